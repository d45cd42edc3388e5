/*
 * Carries a route as a list of points, stored by reference with no accessor.
 */
package team64.madkit.messages;

import java.awt.Point;
import java.util.List;

import madkit.kernel.Message;

/**
 * The Class RouteMessage.
 */
public class RouteMessage extends Message {
	List<Point> route;
	public RouteMessage(List<Point> list) {
		this.route=list;
	}

}
