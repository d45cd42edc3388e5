/*
 * Empty message with no fields; a receiver can act only on its type.
 */
package team64.madkit.messages;

import madkit.kernel.Message;

public class LunchMessage extends Message {

	public LunchMessage() {
	}
}
