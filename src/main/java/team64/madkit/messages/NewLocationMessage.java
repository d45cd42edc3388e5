package team64.madkit.messages;

import java.awt.Point;

import madkit.kernel.Message;

/**
 * A worker asks to step from the old location to the new one; the warehouse answers with the
 * location the worker now stands on, the old one when the step was refused.
 */
public class NewLocationMessage extends Message {

	private Point oldLocation;
	private Point newLocation;

	public NewLocationMessage(Point oldLocation, Point newLocation) {
		this.oldLocation = oldLocation;
		this.newLocation = newLocation;
	}

	public Point getOldLocation() {
		return oldLocation;
	}

	public Point getNewLocation() {
		return newLocation;
	}

	/** True when the new location differs from the old one. */
	public boolean isMove() {
		return !newLocation.equals(oldLocation);
	}
}
