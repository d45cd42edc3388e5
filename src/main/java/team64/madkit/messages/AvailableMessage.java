/*
 * Message carrying one public flag, busy, set straight from the constructor's assigned argument.
 */
package team64.madkit.messages;

import madkit.kernel.Message;

public class AvailableMessage extends Message {
	
	public boolean busy;

	public AvailableMessage(boolean assigned) {
		this.busy = assigned;
	}
}
