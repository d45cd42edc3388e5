/*
 * Data-free message; only its type carries meaning to whoever receives it.
 */
package team64.madkit.messages;

import madkit.kernel.Message;

public class LocationQueryMessage extends Message {

	public LocationQueryMessage() {
	}

}
