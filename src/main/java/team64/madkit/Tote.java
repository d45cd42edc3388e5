/*
 * Models a tote tied to an order, with its display colour and the item IDs put into it; adding
 * items also strikes them off the order in Warehouse.
 */
package team64.madkit;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Tote
{
	
	static int capacity = 100;
	ToteInformation toteInfo = new ToteInformation();

	public Tote() {
	}
	
	public Tote(int orderNumber) {
		toteInfo.orderNumber = orderNumber;
	}

	class ToteInformation
	{
		/**
		 * -1 marks a tote built without an order number.
		 */
		int orderNumber = -1;
		/** Color Object for the states to be drawn in. **/
		protected Color stateColor;
		List<Integer> contents = new ArrayList<Integer>();
		int filled = 0;

		public ToteInformation()
		{
			this.stateColor=Color.green;
		}
		

		public Color getStateColor() {
			return stateColor;
		}

		public void setStateColor(Color stateColor) {
			this.stateColor = stateColor;
		}
		
		public int getOrderNumber() {
			return orderNumber;
		}

		public void setOrderNumber(int orderNumber) {
			this.orderNumber = orderNumber;
		}
		
		/**
		 * Each item is appended, removed from this tote's order and counted, so three IDs raise
		 * filled by three.
		 */
		public void addToContents(ArrayList<Integer> items){
			for(int i = 0; i < items.size(); i++){
			int itemID = items.get(i);
			contents.add(itemID); 
			Warehouse.removeItemFromOrder(orderNumber, itemID);
			filled++;
			}
		}
	}


}
