/*
 * Message describing a tote move from one point to a destination. The constructor fills all three
 * fields through their setters, and the getters return the stored references unchanged.
 */
package team64.madkit.messages;

import java.awt.Point;

import madkit.kernel.Message;

import team64.madkit.Tote;

public class MoveTote extends Message {

	private Point from;
	private Point destination;
	private Tote tote;

	public MoveTote(Point from, Point destination, Tote tote) {
		setFrom(from);
		setDestination(destination);
		setTote(tote);
	}

	public Point getDestination() {
		return destination;
	}

	public void setDestination(Point destination) {
		this.destination = destination;
	}

	public Tote getTote() {
		return tote;
	}

	public void setTote(Tote tote) {
		this.tote = tote;
	}

	public Point getFrom() {
		return from;
	}

	public void setFrom(Point from) {
		this.from = from;
	}

}
