package team64.madkit.notused;

import java.awt.Point;

import madkit.kernel.Message;

/**
 * Asks the pathfinder for a route from start to end.
 */
public class DirectionQuery extends Message {

	private Point start;
	private Point end;

	public DirectionQuery(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	public Point getStart() {
		return start;
	}

	public Point getEnd() {
		return end;
	}
}
