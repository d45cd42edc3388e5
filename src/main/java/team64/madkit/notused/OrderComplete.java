/*
 * Message reporting an item at a stop location, together with its tote. The constructor fills the
 * three fields through their setters, and each getter returns the stored value.
 */
package team64.madkit.notused;

import java.awt.Point;

import madkit.kernel.Message;

import team64.madkit.Tote;

public class OrderComplete extends Message {

	private Point stopLocation;
	private Tote tote;
	private int item;
	
	public OrderComplete(Point stopLocation, Tote tote, int item){
		setStopLocation(stopLocation);
		setTote(tote);
		setItem(item);
	}

	public Tote getTote() {
		return tote;
	}

	public void setTote(Tote tote) {
		this.tote = tote;
	}

	public Point getStopLocation() {
		return stopLocation;
	}

	public void setStopLocation(Point stopLocation) {
		this.stopLocation = stopLocation;
	}

	public int getItem() {
		return item;
	}

	public void setItem(int item) {
		this.item = item;
	}

}
