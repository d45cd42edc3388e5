/*
 * Message carrying one destination point; the constructor goes through the setter, so both ways of
 * setting it write the same field.
 */
package team64.madkit.messages;

import java.awt.Point;

import madkit.kernel.Message;

public class GoToDestinationMessage extends Message {

	private Point destination;

	public GoToDestinationMessage(Point destn) {
		setDestination(destn);
	}

	public Point getDestination() {
		return destination;
	}

	public void setDestination(Point destination) {
		this.destination = destination;
	}
}
