package team64.madkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.logging.Level;

import javax.swing.JFrame;

import madkit.kernel.Watcher;
import madkit.simulation.PropertyProbe;

/**
 * The OrderWatcher monitors the progress of orders as they pass through the
 * conveyor system. It shows the orders in process and, for each item stop,
 * whether it holds a tote and how many items remain to be fetched for it.
 */
public class OrderWatcher extends Watcher
{
	/*
	 * Create an instance of a new panel. The orderpanel
	 * contains all of the interface objects (JTextBoxes and Lables)
	 */
	private OrderPanel display;
	
	/*
	 * Create a static instance of PropertyProbe that can be accessed from other agents
	 * to notify the Watcher that it needs to be updated.
	 */
	protected static PropertyProbe<Warehouse, Warehouse> ppOrders;
	
	
	/*
	 * Activate the agent by setting the log levels and by asking for the warehouse role
	 */
	@Override
	protected void activate() 
	{
		super.activate();
		getLogger().setWarningLogLevel(Level.FINEST);
		setLogLevel(Level.FINE);
		// The probe below reads the ordersUpdate property of agents playing "warehouse" in the
		// same group.
		requestRole("warehouse", "warehouse", "orderwatcher");
		
		// Create a probe for this watcher on the warehouse's ordersUpdate property
		ppOrders = new PropertyProbe<>("warehouse","warehouse","warehouse", "ordersUpdate");
		// ppOrders is static, so each activated watcher replaces the probe the others see.
		addProbe(ppOrders);
	}
	
	/*
	 * When the watcher has been terminated, it should remove the probe and it should also leave its role
	 */
	@Override
	protected void end() 
	{
		removeProbe(ppOrders);
		leaveRole("warehouse", "warehouse", "orderwatcher");
	}
	
	
	// update the display only when the panel is visible and the agent is alive
	public void updateDisplay() {
		// display is only created in setupFrame, so that must run before the first update.
		if (display.isVisible() && this.isAlive()) {
		
			if (this.logger!=null) this.logger.finest("Updating orders display ...");
			
			int oip = Warehouse.ordersInProcess.size();
			String orderList = "";
			if (oip > 0) {
				for (int i=0; i < oip; i++)
				{
					orderList +=  "," + Warehouse.ordersInProcess.get(i);
				}
				// Each number is prefixed with a comma and the first comma is dropped: orders 3
				// and 7 build ",3,7", which becomes "3,7". The oip > 0 guard keeps substring off
				// an empty string.
				orderList = orderList.substring(1,orderList.length());
			}
			
			// setText replaces the previous report, and the per-stop lines are then appended.
			display.textArea.setText(oip + " Order(s) are in process (" + orderList + ")\n");
			
			// Bounded by numberOfItemStops rather than the list size, so the two must agree.
			for (int i=0; i < Warehouse.numberOfItemStops; i++){
				ItemStop stop = Warehouse.itemStops.get(i);
				if (stop.tote == null) {
					display.textArea.append("Item Stop at " + stop.segmentInfo.segmentLocation.x + "," + stop.segmentInfo.segmentLocation.y + " does not have a tote\n");
				}
				else {
					int orderNumber = stop.tote.toteInfo.orderNumber;
					int itemCount = Warehouse.getItemsAtStop(orderNumber, stop).size();
					display.textArea.append("Item Stop at " + stop.segmentInfo.segmentLocation.x + "," + stop.segmentInfo.segmentLocation.y + " has " + itemCount + " items to fetch for order " + orderNumber + "\n");
				}
			}
			
			return;
		}
	}
	
	/**
	 * just a basic method to paint the graphics for the GUI of the watcher
	 * right now it is not called and just paints a red box
	 */
	private void paintLunchRoom(Graphics g){
		g.setColor(Color.red);
		g.fillRect(0,0,30,30);
	}
	
	/*
	 * When setting up the frame, just initialize the panel, add it the frame, set the frame
	 * to visible, and set it's size
	 */
	public void setupFrame(JFrame frame){
		display = new OrderPanel();
		frame.getContentPane().add(display);
		frame.setVisible(true);
		frame.setPreferredSize(new Dimension(300,300));
	}
	
}
