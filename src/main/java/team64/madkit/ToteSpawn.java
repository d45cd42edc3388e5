/*
 * Acts as the conveyor segment where totes enter, building a tote for each new order and handing
 * it as a tote message to the segment on the next cell. Totes it receives are forwarded the same
 * way. The next cell is cached in the segment information, and it is found by scanning neighbours
 * for a segment occupant when unset or when a send fails. It also answers location queries and,
 * when stepped while holding a tote, asks the warehouse role to move it.
 */
package team64.madkit;

import java.awt.Point;
import java.util.List;
import java.util.logging.Level;

import madkit.kernel.Message;
import madkit.message.ActMessage;

import team64.madkit.messages.LocationMessage;
import team64.madkit.messages.LocationQueryMessage;
import team64.madkit.messages.MoveTote;
import team64.madkit.messages.NewOrder;
import team64.madkit.messages.ToteMessage;

public class ToteSpawn extends ConveyorSegment {

	public ToteSpawn(int direction)
	{
		super();
		segmentInfo.direction = direction;
	}

	@Override
	public void activate()
	{
		setLogLevel(Level.FINE);
		requestRole("warehouse","conveyorsystem","spawner",null);
	}
	
	public void spawnTote(int orderNumber) {
		if (logger != null) {
			logger.finer("Scheduler has said to make a tote if there are more orders");
        }
			Tote tote = new Tote(orderNumber);
			// Lazily resolves and caches the next cell on first use.
			Point next = segmentInfo.getNextLocation();
			if(next==null){
				
				next= findNextLocation();
				segmentInfo.setNextLocation(next);
			}
			System.err.println("Warehouse grid conveyor is " + Warehouse.getGrid()[next.x][next.y].getConveyorSegment());
			System.err.println("Next is " + next);
			try {
			sendMessage(Warehouse.getGrid()[next.x][next.y].getConveyorSegment(),
					new ToteMessage(tote));
			} catch (NullPointerException e) 
			{
				// the cached next location has no segment: look it up again and retry
				next= findNextLocation();
				segmentInfo.setNextLocation(next);
				System.err.println("Next is " + next);
				// The retry is not guarded, so a second failure propagates to the caller.
				sendMessage(Warehouse.getGrid()[next.x][next.y].getConveyorSegment(),
						new ToteMessage(tote));
			}
	}
	
	/**
	 * Forwards an existing tote with no lookup, unlike the order overload, so the next location
	 * must already be set.
	 */
	public void spawnTote(Tote tote) {

		if (logger != null) {
			logger.finer("Scheduler has said to make a tote if there are more orders");
        }
		Point next = segmentInfo.getNextLocation();
		sendMessage(Warehouse.getGrid()[next.x][next.y].getConveyorSegment(),
				new ToteMessage(tote));
	}
	
	/** The neighbour that holds a conveyor segment, rather than the cell in this spawner's direction. */
	@Override
	public Point findNextLocation(){
		// Works on a copy so the stored segment location is not handed to the neighbour lookup.
		Point location = (Point) segmentInfo.getSegmentLocation().clone();
		Point nextLocation = null;
		
		
		List<Point> neighbors = Warehouse.getAdjacent(location);
	
		for (Point neighbor : neighbors)
		{

			// A neighbour counts only when its first occupant has the role segment; any other
			// occupants are not checked.
			if (!Warehouse.getGrid()[neighbor.x][neighbor.y].getOccupants()
					.isEmpty()
					&& Warehouse.getGrid()[neighbor.x][neighbor.y]
							.getOccupants().get(0).getRole()
							.equals("segment")) {
				// The last matching neighbour wins; null is returned when none matches, so that
				// spawnTote looks again.
				nextLocation = neighbor;

			}
		}
		return nextLocation;
	}
	
	@Override
	public void ejectTote(){
		if (logger != null) {
			logger.finer("Scheduler has said that if I get a tote to eject it ...");
        }
	}
	private void shiftToteTo(Point target)
	{

		sendMessage("warehouse", "conveyorsystem", "warehouse", new MoveTote(
				segmentInfo.getSegmentLocation(), target, tote));
	}
	
	@Override
	public void receiveMessage(Message m)
	{
		if (m != null) {
			if (logger != null) {
				logger.finer("Tote Spawn got a Message from "
						+ m.getSender() + " says: " + m.toString());
			}
		if (m instanceof NewOrder) {
			int orderNumber = ((NewOrder) m).getOrder();
			spawnTote(orderNumber);	
		}
		if (m instanceof ToteMessage) {
			Tote tote = ((ToteMessage) m).getTote();
			spawnTote(tote);	
		}
		if (m instanceof LocationQueryMessage) {
			// Senders with the end role get the cell after this one, all others this spawner's own
			// cell; the constant-first equals also handles a null role.
			if("end".equals(m.getSender().getRole()))
			sendMessage(m.getSender(), new LocationMessage(segmentInfo.getNextSegmentLocation()));
			else
			sendMessage(m.getSender(), new LocationMessage(segmentInfo.getSegmentLocation()));
		} else if (m instanceof ActMessage && tote != null) {
			// The tote is cleared right after, so a later step moves it again only if a new one is
			// held.
			shiftToteTo(segmentInfo.getNextLocation());
			tote = null;
		}
	}
	}
}
