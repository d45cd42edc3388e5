/*
 * Message that hands a receiver a task: the item numbers to pick at a location, plus the tote they
 * belong to.
 */
package team64.madkit.messages;

import java.awt.Point;
import java.util.ArrayList;

import madkit.kernel.Message;

import team64.madkit.Tote;

public class AddTask extends Message {
	protected ArrayList<Integer> items;
	protected Point location;
	Tote tote;

	/**
	 * The raw items list is stored as the same reference, not copied.
	 */
	public AddTask(Point loc, ArrayList items,Tote tote) {
		this.location = loc;
		this.items = items;
		this.tote = tote;
	}
	public ArrayList getItems() {
		return items;
	}

	public void setItem(ArrayList items) {
		this.items = items;
	}

	public Point getLocation() {
		return location;
	}

	public void setLocation(Point location) {
		this.location = location;
	}
	public Tote getTote() {
		return tote;
	}



}
