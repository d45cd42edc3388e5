package team64.madkit;

import java.awt.Point;

/**
 * One bin of a shelf. It holds a quantity of one item, up to its maximum; item id -1 marks an
 * empty bin.
 */
public class StorageBin {

	protected int max;
	protected Point location;
	protected int itemId = -1;
	protected int quantity = 0;

	public StorageBin(int max, Point location) {
		this.max = max;
		this.location = location;
	}

	public Point getLocation() {
		return location;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getMax() {
		return max;
	}
}
