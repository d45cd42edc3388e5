package team64.madkit.notused;

import java.awt.Point;
import java.util.List;

import madkit.kernel.Message;

/**
 * The pathfinder's answer to a DirectionQuery: the route, the first step first.
 */
public class Directions extends Message {

	protected List<Point> route;

	public Directions(List<Point> route) {
		this.route = route;
	}
}
