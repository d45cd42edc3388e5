/*
 * Message naming one item number, the point to pick it at, and the tote it belongs to. The
 * constructor's loc argument becomes the destination and, like the other fields, is set through
 * its setter.
 */
package team64.madkit.messages;

import java.awt.Point;

import madkit.kernel.Message;

import team64.madkit.Tote;

public class RetryPick extends Message {

	private int item;
	private Point destination;
	private Tote tote;

	public RetryPick(Point loc, int itemNumber, Tote tote) {
		setItem(itemNumber);
		setDestination(loc);
		setTote(tote);
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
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

}
