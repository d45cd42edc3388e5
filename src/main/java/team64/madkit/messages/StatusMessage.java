/*
 * Reply carrying a public busy flag; PathFinder sends it in answer to RequestStatusMessage.
 */
package team64.madkit.messages;

import madkit.kernel.Message;

/**
 * The Class StatusMessage.
 */
public class StatusMessage extends Message {
	
	public boolean busy;
	public StatusMessage(boolean status) {
		busy = status;
	}
}
