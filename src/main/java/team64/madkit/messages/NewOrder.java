package team64.madkit.messages;

import madkit.kernel.Message;

/**
 * Asks the spawner for a tote for one order number.
 */
public class NewOrder extends Message {

	private int order;

	public NewOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}
}
