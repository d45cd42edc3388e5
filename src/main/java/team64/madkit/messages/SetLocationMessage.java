/*
 * Message carrying a single location point, stored and read through the lowercase setlocation and
 * getlocation accessors.
 */
package team64.madkit.messages;

import java.awt.Point;

import madkit.kernel.Message;

public class SetLocationMessage extends Message {

	private Point location;

	public SetLocationMessage(Point loc) {
		setlocation(loc);
	}

	public Point getlocation() {
		return location;
	}

	public void setlocation(Point location) {
		this.location = location;
	}
}
