/*
 * Message carrying one order number, set once in the constructor and exposed only through
 * getOrderNumber.
 */
package team64.madkit.notused;

import madkit.kernel.Message;

public class OrderStartedMessage extends Message{
	int orderNumber;
	public OrderStartedMessage(int orderNumber) {
		this.orderNumber = orderNumber;
	}
	public int getOrderNumber(){
		return this.orderNumber;
	}
}
