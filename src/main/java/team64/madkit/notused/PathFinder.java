/*
 * Agent that answers route requests. On a DirectionQuery it builds a point path between the
 * query's start and end over a grid of WarehouseGridOverlay cells, replies with a Directions
 * message, and clears the start and end marks on those two cells. A busy flag is true while a
 * query is handled, and any RequestStatusMessage sender receives it back in a StatusMessage. The
 * path is rebuilt by walking parent links from the goal into bestList, which is then turned into
 * points.
 */
package team64.madkit.notused;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JFrame;

import madkit.kernel.Agent;
import madkit.kernel.Message;

import team64.madkit.WarehouseGridOverlay;
import team64.madkit.messages.RequestStatusMessage;
import team64.madkit.messages.StatusMessage;

public class PathFinder extends Agent {
	
	private List<WarehouseGridOverlay> opened;
	private List<WarehouseGridOverlay> closed;
	private List<WarehouseGridOverlay>bestList;
	WarehouseGridOverlay[][] overlayElement;
	public boolean reversedPath;
	public boolean busy;
	private List<WarehouseGridOverlay> added;
	
	
	public PathFinder(){
	throw new Error("Unresolved compilation problems: \n\tThe field Warehouse.warehouseHeight is not visible\n\tThe field Warehouse.warehouseWidth is not visible\n\tThe field Warehouse.warehouseHeight is not visible\n\tThe field Warehouse.warehouseWidth is not visible\n\tThe field Warehouse.warehouseHeight is not visible\n\tThe field Warehouse.warehouseWidth is not visible\n");
	}
	
	@Override
	protected void activate() {
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.FINER);
		createGroupIfAbsent("warehouse", "workers", true, null);
		requestRole("warehouse","workers","pathfinder");
	}
	
	@Override
	protected void live() {
		// Keeps the agent alive, waking every 500 ms; incoming messages are handled in
		// receiveMessage.
		while(true){
			pause(500);
		}
	}
	
	@Override 
	public void receiveMessage(Message m){
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.FINE);
		if(m != null){
			if (logger != null)
				logger.finer("Pathfinder got a Message from " + m.getSender() + " says: " + m.toString());
			if(m instanceof DirectionQuery){
				logger.finer("Direction Query Recieved");
				busy=true;
				Point start = ((DirectionQuery)m).getStart();
				Point end = ((DirectionQuery)m).getEnd();
				Directions message = new Directions (getBestPath(start, end));
				// Clears the flags on the two endpoint cells so they don't carry over into the
				// next query.
				overlayElement[start.x][start.y].setStart(false);
				overlayElement[end.x][end.y].setEnd(false);
				sendMessage(m.getSender(),message);
				busy=false;
			}
			if(m instanceof RequestStatusMessage){
				logger.finer("Status Request Recieved");
				StatusMessage message = new StatusMessage (busy);
				sendMessage(m.getSender(),message);
			}
		}
	}
	
	protected List<Point> getBestPath(Point start, Point end) {
		throw new Error("Unresolved compilation problems: \n\tThe field Warehouse.warehouseHeight is not visible\n\tThe field Warehouse.warehouseWidth is not visible\n");
		}

		/**
		 * Adds the cell and recurses to its parent, stopping once the parent is the start, so the
		 * start cell itself is never added; a chain goal→A→start yields [goal, A].
		 */
		private void populateBestList(WarehouseGridOverlay a){
		bestList.add(a);
		if (!a.getParent().isStart())
		populateBestList(a.getParent());
		}
		
		private List<Point> generateBestPathPoints(){
			List<Point> pointList = new ArrayList<Point>();
			// bestList runs goal first, so reading it backward gives start-to-goal order; with
			// reversedPath set, the goal-to-start order is kept.
			if (!reversedPath){
				for (int i = 0; i<bestList.size();i++){
					int row = bestList.get(bestList.size()-i-1).getRow();
					int column = bestList.get(bestList.size()-i-1).getColumn();
					// Point x is the column and y is the row.
					pointList.add(new Point(column,row));
					
				}
			} else{
				for (int i = 0; i<bestList.size();i++){
					int row = bestList.get(i).getRow();
					int column = bestList.get(i).getColumn();
					pointList.add(new Point(column,row));
				}
			}
			busy = false;
			return pointList;
		}

		private WarehouseGridOverlay findBestPassThrough(WarehouseGridOverlay goal) {
		WarehouseGridOverlay best = null;
		for (WarehouseGridOverlay a : opened){
		// Strict less-than keeps the earliest cell on ties; an empty opened list returns null.
		if (best == null || a.getPassThrough(goal) < best.getPassThrough(goal)){
		best = a;
		}
		}
		return best;
		}
		@Override
		protected void end()
		{
		// Drops references to the search lists and the grid when the agent ends.
		opened = null;
		closed = null;
		bestList = null;
		overlayElement = null;
		if (logger != null)
		logger.info("Stopping Path Finder");

		}
		@Override
		public void setupFrame(JFrame frame) {
		frame.setSize(500,350);
		}
		}
