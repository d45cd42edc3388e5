/*
 * Empty message; PathFinder answers it with a StatusMessage holding its busy flag.
 */
package team64.madkit.messages;

import madkit.kernel.Message;

/**
 * The Class RequestStatusMessage.
 */
public class RequestStatusMessage extends Message {
	
	public RequestStatusMessage() {	}

}
