package team64.madkit.messages;

import madkit.kernel.Message;

/**
 * The Class SuccessMessage.
 */
public class SuccessMessage extends Message {
	
	/**
	 * Package-private with no getter, so code outside this package cannot read it.
	 */
	boolean success;

	/**
	 * Instantiates a new success message.
	 *
	 * @param success the success state
	 */
	public SuccessMessage(boolean success) {
		this.success = success;
	}
}
