/*
 * Models the last conveyor segment: it holds at most one tote, forwards it by sending a MoveTote
 * message to the warehouse role, and closes or requeues orders. The forwarding target comes from
 * the spawner, asked through getNextLocation and answered with a LocationMessage.
 * addToteToConveyor sets toteMoved, and toteNotMoved clears it, so moveTote forwards a tote only
 * when the flag is clear.
 */
package team64.madkit;

import java.awt.Color;
import java.awt.Point;
import java.util.logging.Level;

import madkit.kernel.Message;
import madkit.message.ActMessage;

import team64.madkit.messages.LocationMessage;
import team64.madkit.messages.LocationQueryMessage;
import team64.madkit.messages.MoveTote;
import team64.madkit.messages.NewLocationMessage;
import team64.madkit.messages.ToteMessage;

public class End extends ConveyorSegment {

	public End(int direction){
		segmentInfo.direction = direction;
		
		// the end segment has no following segment
		segmentInfo.nextSegmentLocation = null;
	}
	
	@Override
	public void activate() {
		
		setLogLevel(Level.FINE);
		requestRole("warehouse", "conveyorsystem", "end", null);
	}

	@Override
	public void toteNotMoved() {
		// Clears the flag so the next moveTote call may forward the held tote again.
		toteMoved = false;
		
	}

	@Override
	public void moveTote() {
		// A tote placed by addToteToConveyor in this step is not forwarded until toteNotMoved has
		// run.
		if(!toteMoved) {
		
			if(logger !=null) logger.finer("Scheduler has said to move my tote to the next segment if I have one...");
			if(tote != null){
				shiftToteTo(segmentInfo.getNextLocation());
				tote = null;
				segmentInfo.setHasTote(false);
			}
			
			
		
		}
	}

	@Override
	public void ejectTote() {
		// Does nothing here besides logging
		if(logger !=null) logger.finer("Scheduler has said that if I get a tote to eject it ...");
		
	}

	private void shiftToteTo(Point p) {
		sendMessage("warehouse", 
					"conveyorsystem", 
					"warehouse", 
					new MoveTote(segmentInfo.getSegmentLocation(), p, tote)
		);
		
	}

	protected void getNextLocation() {
		// The spawner's reply is stored as the next location when receiveMessage gets a
		// LocationMessage from the spawner role.
		sendMessage("warehouse", "conveyorsystem", "spawner", new LocationQueryMessage());
	
	}

	@Override
	public void receiveMessage(Message m) {
		if(m!=null) {
			if(logger!=null){
				logger.finer("End Segment got a Message from "+ m.getSender()+" says: "+m.toString());
			}
			if ( m instanceof LocationMessage ){
				if("spawner".equals(m.getSender().getRole())) {
					segmentInfo.setNextLocation(((LocationMessage)m).getPoint());
				}
			}
			else if (m instanceof ToteMessage){
				Tote tote = ((ToteMessage) m).getTote();
				int orderNumber = tote.toteInfo.orderNumber;
				// An empty entry for the order removes it from the warehouse lists; otherwise the
				// order leaves ordersInProcess and the tote joins incompleteToteList.
				if(Warehouse.getOrders().get(orderNumber) != null)
				{
					if(Warehouse.getOrders().get(orderNumber).isEmpty())
					{
						Warehouse.removeOrderFromLists(orderNumber);
						this.tote = null;
					}
					else
					{
						Warehouse.ordersInProcess.remove(Integer.valueOf(orderNumber));
						Warehouse.incompleteToteList.add(tote);
						this.tote = null;	
					}
				}
				
			}
			else if(m instanceof NewLocationMessage) {
				Point newLocation = ((NewLocationMessage)m).getNewLocation();
				if(logger != null) logger.finer("Warehouse has said to set new location to: "+newLocation);
				segmentInfo.setSegmentLocation(newLocation);
			}
			
			else if(m instanceof ActMessage) {
				// Unlike moveTote, this forwards the tote whether or not toteMoved is set.
				if (tote != null ){
					shiftToteTo(segmentInfo.getNextLocation());
					tote = null;
				}
				
				
			}
			else {
				System.out.println("End Segment got a strange message from " + m.getSender());
				}
			
			
		}
		
	}

	@Override
	public void addToteToConveyor(Tote tote) {
		if (this.tote == null){
			this.tote = tote;
		}else{
			// A tote arriving while one is held pushes the held tote on first, so the segment
			// keeps only the newest.
			shiftToteTo(segmentInfo.getNextLocation());
			this.tote = tote;
		}
		
		if(this.tote != null){
			segmentInfo.setStateColor(Color.green);
			segmentInfo.setHasTote(true);
		}else {
			segmentInfo.setStateColor(Color.white);
			segmentInfo.setHasTote(false);
		}
		
		toteMoved = true;
	}

}
