/*
 * Message carrying one order number, set at construction and read through getOrderNumber; it has
 * no setter.
 */
package team64.madkit.notused;

import madkit.kernel.Message;

public class OrderCompletedMessage extends Message{
	int orderNumber;
	public OrderCompletedMessage(int orderNumber) {
		this.orderNumber = orderNumber;
	}
	public int getOrderNumber(){
		return this.orderNumber;
	}
}
