package team64.madkit;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import madkit.kernel.Message;

import team64.madkit.messages.AddTask;
import team64.madkit.messages.ColorMessage;
import team64.madkit.messages.LocationMessage;
import team64.madkit.messages.LocationQueryMessage;
import team64.madkit.messages.NewLocationMessage;
import team64.madkit.notused.DirectionQuery;

/**
 * An agent Picker exhibits the behaviour of an item picker: it walks from its
 * item stop to the bins of the items to fetch for the tote at that stop, and
 * brings them back to the item stop.
 */
public class Picker extends Workers{
	
	/**
	 * -1 means nothing to fetch, and move() does nothing while it holds.
	 */
	int itemFetch = -1;
	ArrayList<Integer> fetchList = null;
	/**
	 * Kept unchanged while fetchList is consumed; this is what goes into the tote at delivery.
	 */
	ArrayList<Integer> originalFetchList = null;
	protected Point destination;
	protected Tote tote;
	/**
	 * isAssigned is true only once this is set.
	 */
	protected ItemStop myPickingStation;
	protected Router myRouteFinder = new Router();

	public Picker()
	{
		super();
		workerInfo = new WorkerInformation();
		workerInfo.setWorkerColor(Color.orange);
		state = idle;
	}

	protected void setPickerStopAssignment(ItemStop stop){
		myPickingStation = stop;
	}

	@Override
	public void activate() {
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.FINE);

		createGroupIfAbsent("warehouse", "workers", true, null);
		requestRole("warehouse", "workers","worker", null);
		requestRole("warehouse", "workers", "picker", null);

	}

	/**
	 * Measures the route length from the picking station to each item's bin and orders fetchList
	 * by those lengths, nearest first. Requires fetchList and myPickingStation to be non-null.
	 */
	public void reorderFetchList(){
		Hashtable<Integer,List<Integer>> itemDistance = new Hashtable<Integer,List<Integer>>();
		List<Integer> newList = new ArrayList<Integer>();

		for (int i = 0; i < this.fetchList.size(); i++) {
			int distance = myRouteFinder.getBestPath(this.myPickingStation.segmentInfo.getSegmentLocation(), (Warehouse.getItemLocations().get(fetchList.get(i))).getLocation()).size();
			itemDistance.computeIfAbsent(distance, d -> new ArrayList<Integer>()).add(fetchList.get(i));
		}

		Set<Integer> distances = itemDistance.keySet();
		Integer [] distancesArray = distances.toArray(new Integer[0]);
		Arrays.sort(distancesArray);
		for (int i = 0; i < distancesArray.length; i++) {
			newList.addAll(itemDistance.get(distancesArray[i]));
		}
		this.fetchList = new ArrayList<Integer>(newList);

	}

	/**
	 * Called by the scheduler, and does at most one thing per call: plan a route, change state at
	 * a bin or the stop, or request one step.
	 */
	public void move() {
		if (this.logger != null) 
		{
			if (tote != null) 
				this.logger.finer("Scheduler has said that this picker worker should move to work on order " + tote.toteInfo.orderNumber);
			else this.logger.finer("Scheduler has said that this picker worker should wait for an order");
			this.logger.finer("Route is empty? " + this.route.isEmpty());
			if (this.state == idle) this.logger.finer("Worker is idle");		
		}

		Point myLocation = this.workerInfo.getLocation();

		// bail here if the picker is idle or has no item to fetch
		if (this.state == idle || itemFetch==-1) return;

		// With no route, plan one from the current cell: to the bin while gettingItem, otherwise
		// back to the picking station.
		if (this.route.isEmpty()){
			myRouteFinder = new Router();
			if (this.state == gettingItem){
				Point binLocation = Warehouse.getItemLocation(itemFetch);
				this.route = myRouteFinder.getBestPath(myLocation, binLocation);
			}
			else { // we have fetched the item and route is empty, so we need a route back to the picking station
				this.route = myRouteFinder.getBestPath(myLocation, this.myPickingStation.segmentInfo.getSegmentLocation());
			}
			// debugging code
			if (this.state == gettingItem) this.logger.finer("Route was empty so now we have a new one to get an item.  Route is size " + this.route.size());
			if (this.state == hasItem) this.logger.finer("Route was empty so now we have a new one to return to item stop Route is size " + this.route.size());
			if (this.state == gettingItem) this.logger.finer("Route to get item " + itemFetch + " is from " + myLocation + " to " + Warehouse.getItemLocation(itemFetch));
			if (this.state == hasItem) this.logger.finer("Route to put item " + itemFetch + " into tote is " + myLocation + " to " + this.myPickingStation.segmentInfo.getSegmentLocation());
		}
		else {
			// take the next step of the route (i.e. remove from the start of the list)
			Point nextPoint = this.route.get(0);
			// The step is consumed even when blocked. A blocked step clears the route, so the next
			// call plans again.
			this.route.remove(0);
			GridUnit newLoc = Warehouse.getGridUnit(nextPoint.x, nextPoint.y);
			boolean blocked = newLoc.isBlocked();
			
			// if we still have items to fetch and we are at the bin location
			// then get the item ...
			if (this.state == gettingItem && atBinLocation()){
				if (fetchList.isEmpty()){
					this.state = hasItem;
				}
				else{
					this.itemFetch = fetchList.get(0);
					fetchList.remove(0);
					this.state = gettingItem;
				}
				// after we handle the change in state,
				// it is time to return  so that we never jump three steps at once (violating the 1 step at a time rule)
				return;
			}
			else {
				// if we are here then this tote needs to be returned to the item stop to complete an order
				if (this.state == hasItem && atItemStop()){
					// After the last location for this order is visited the fetched items are
					// added to the tote's contents, even if the ItemStop might be expecting to wait for more items.
					if (this.tote!=null)
					{
						// Every item assigned at the start goes into the tote at once, whatever
						// the stop still expects.
						this.tote.toteInfo.addToContents(originalFetchList);
					}
					this.resetParamsAfterDeliveringItem();
					return;
				}
				else {
					// all other cases are handled by moving the worker through the route...
					if (!blocked){ // if there is no agent in the space
						// The location is not changed here; it changes only when the warehouse
						// replies with a NewLocationMessage whose isMove is true.
						this.sendMessage("warehouse", "workers", "warehouse", new NewLocationMessage(this.workerInfo.getLocation(), nextPoint));
					} // if
					else route.clear();
				} // else 
			} // else
		} // else none empty route
	} //move

	protected boolean atBinLocation(){
			// "At" means the bin's location is among the cells getSorrounding returns for the
			// worker's cell.
			List adjacent = Warehouse.getSorrounding(this.workerInfo.getLocation());
			if (adjacent.contains(Warehouse.getItemLocation(this.itemFetch))) return true;
			return false;
	}
	
	protected boolean atItemStop(){
			List adjacent = Warehouse.getSorrounding(this.workerInfo.getLocation());
			if (adjacent.contains(this.myPickingStation.getSegmentInfo().segmentLocation)) return true;
			return false;
	}
	
	/**
	 * Both lists are cleared in place, so they must be non-null by now.
	 */
	protected void resetParamsAfterDeliveringItem(){
			this.state = idle;
			this.itemFetch = -1;
			this.fetchList.clear();
			this.originalFetchList.clear();
			this.route.clear();
	}
	
	protected boolean isAssigned(){
			if (myPickingStation == null) return false;
			else return true;
	}

	public void receiveMessage(Message m)
	{
		if(m != null)
		{
			if (this.logger != null) {
				this.logger.finest("Picker got a Message from " + m.getSender() + " says: " + m.toString());
			}

			if(m instanceof ColorMessage){
				this.workerInfo.setWorkerColor(((ColorMessage) m).getColor());
			}

			if (m instanceof AddTask){
				// A task is taken only when its location equals this picker's destination. Its
				// item list must be non-empty, since the first item is read at once.
				if(((AddTask) m).getLocation().equals(destination)){
					this.fetchList = ((AddTask) m).getItems();
					this.originalFetchList = new ArrayList<>();
					for (int i=0; i < this.fetchList.size(); i++){
						originalFetchList.add(this.fetchList.get(i));
					}
					this.tote = ((AddTask) m).getTote();
					this.itemFetch = this.fetchList.get(0);
					this.state = gettingItem;
				}
			}

			// Location queries are answered whether or not a logger is present.
			if (m instanceof LocationQueryMessage){
				LocationMessage message = new LocationMessage(this.workerInfo.getLocation());
				sendReply(m,message);
				logger.finest("Location Query Recieved");
			}
			if (m instanceof NewLocationMessage){
				/*
				 * Warehouse told the worker that it was ok to move,
				 * so it updates itself with its new location
				 */
				if(((NewLocationMessage) m).isMove()){
					Point p2 = ((NewLocationMessage) m).getNewLocation();
					this.workerInfo.setLocation(p2);
				}
				/*
				 * Warehouse told the worker that has something in the path, so it requests a new route from the Pathfinder
				 */
				else {
					// The last route point, the current target, is read before the route is cleared;
					// a refused last step leaves no route, and move() plans a new one.
					if (!this.route.isEmpty())
						this.sendMessage("warehouse", "workers", "pathfinder", new DirectionQuery(this.workerInfo.getLocation(), this.route.get(this.route.size() - 1)));
					this.route.clear();
				}
			}			
		}
	}
}
