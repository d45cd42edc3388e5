package team64.madkit.messages;

import java.awt.Point;

import madkit.kernel.Message;

/**
 * Answers a LocationQueryMessage with one grid point.
 */
public class LocationMessage extends Message {

	private Point point;

	public LocationMessage(Point point) {
		this.point = point;
	}

	public Point getPoint() {
		return point;
	}
}
