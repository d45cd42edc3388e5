package team64.madkit;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import madkit.kernel.Message;

import team64.madkit.messages.AreYouAssignedMessage;
import team64.madkit.messages.MoveTote;
import team64.madkit.messages.ToteMessage;

/**
 * Conveyor segment where a tote waits while its picker fetches the items of the tote's order that
 * belong to this stop.
 */
public class ItemStop extends ConveyorSegment {
	
	// a reference to the picker that stops at this icon
	Picker picker;

	/**
	 * Field initializers run after super(direction) returns, so the no-arg StopInformation
	 * constructor sees segmentInfo as the superclass left it.
	 */
	protected StopInformation stopInfo = new StopInformation();
	
	public ItemStop(int direction){
		super(direction);
		this.segmentInfo.direction = direction;
	}
	
	public void activate(){
		this.setLogLevel(Level.FINE);
		requestRole("warehouse", "conveyorsystem", "itemstop", null);
	}
	
	/**
	 * Direction counts quarter turns. The cell behind is one step against it: direction 0 gives
	 * (x-1, y), 1 gives (x, y-1), 2 gives (x+1, y) and 3 gives (x, y+1). The int cast truncates
	 * residues like cos(PI/2) ≈ 6e-17 to 0.
	 */
	public Point getBehindLocation(){
		Point behind = (Point)this.segmentInfo.getSegmentLocation().clone();
		behind = new Point(behind.x - (int)Math.cos((Math.PI * this.segmentInfo.direction)/2 ) , behind.y - (int)Math.sin((Math.PI * this.segmentInfo.direction)/2));
		return behind;
	}
	
	public void toteNotMoved(){
		this.toteMoved = false;
	}
	
	/**
	 * Hands this stop's tote to an idle picker, fills its fetch list and sets it to gettingItem.
	 * It does nothing when the picker is busy or no tote is here, so repeated calls are harmless.
	 */
	public void botherPicker(){
		if (picker == null){
			this.broadcastMessage("warehouse", "workers", "pickers", new AreYouAssignedMessage());
			return; // no picker to bother yet
		}
		
		if (picker.state == Workers.idle){ // picker is available and we'll send him the tote
			if (this.tote != null){ // and there is actually a tote (sometimes everyone many gets bothered in a row)
				int orderToPick = tote.toteInfo.getOrderNumber();
				picker.tote = this.tote;
				picker.fetchList = Warehouse.getItemsAtStop(orderToPick, this);
				picker.reorderFetchList();  // reorder according to shortest path distance
				
				// if the picking mode is single, then we only allow one pick per order in a tote
				if ((Warehouse.pickingMode == Warehouse.zoneSingle)||(Warehouse.pickingMode == Warehouse.discreteSingle))
				{
					// Trimming happens after reorderFetchList, so the single item kept is whatever
					// sits first in fetchList at this point.
					if ((picker.fetchList != null)&&(!picker.fetchList.isEmpty()))
					{
						ArrayList<Integer> oneItemList = new ArrayList<Integer>();
						oneItemList.add(picker.fetchList.get(0)); 
						picker.fetchList = oneItemList;
					}
				}
				
				// An itemFetch of -1 makes Picker.move return at once, so a picker with nothing to
				// fetch stays put.
				if ((picker.fetchList == null)||(picker.fetchList.isEmpty())){
					picker.itemFetch = -1;
				}
				else {
					picker.itemFetch = picker.fetchList.get(0); // set first item to fetch.  That is stored in the picker class ...
				}
				// Picker.move removes entries from fetchList as bins are visited. This separate
				// copy is what gets added to the tote on delivery.
				picker.originalFetchList = new ArrayList<Integer>();
				for (int i=0; i < picker.fetchList.size(); i++){
					picker.originalFetchList.add(picker.fetchList.get(i));
				}
				picker.state = Workers.gettingItem;
			}
			else return; // if there is no tote... return without setting any state variable...
		}
		
		
	} // botherPicker
	
	/**
	 * Once the warehouse reports no next item for this stop (-1), the tote is pushed on and both
	 * the stop and its picker let go of it.
	 */
	public void checkToteStatus(){
		if (this.tote == null) return;
		if (Warehouse.getNextItemAtStop(this.tote.toteInfo.orderNumber, this) == -1){
			// then the warehouse manager already fulfilled the tote as far as this item stop is concerned
			// then we need to push the tote off the conveyor ...
			// clear the picker as well
			logger.fine("Pushing tote off");
			// This must come before this.tote is cleared, because the MoveTote message carries
			// this.tote.
			shiftToteTo(this.segmentInfo.getNextLocation());
			this.tote = null;
			this.picker.tote = null;
			this.segmentInfo.setStateColor(Color.white);
			this.segmentInfo.setHasTote(false);
		}
	}
	
	/**
	 * Sent to the "warehouse" role in the conveyorsystem group with the current location, the
	 * target and the tote.
	 */
	private void shiftToteTo(Point p){
		sendMessage("warehouse", "conveyorsystem", "warehouse", new MoveTote(this.segmentInfo.getSegmentLocation(), p, this.tote));
	}
	
	/**
	 * A ToteMessage places the tote here and gives the picker the same tote in the idle state, so
	 * the next botherPicker call assigns the work.
	 */
	public void receiveMessage(Message m){
		if(m != null)
		{
			if (this.logger != null) this.logger.finer("Item Stop got a Message from " + m.getSender() + " says: " + m.toString());
			
			if (m instanceof ToteMessage){
				
				Tote tote = ((ToteMessage) m).getTote();
				List<Integer> order = Warehouse.getOrders().get(tote.toteInfo.getOrderNumber());
				logger.fine("We got a message that a new tote has arrived with an order (number " + tote.toteInfo.getOrderNumber() + ") that has " + order.size() + " items to fetch in it");
				//Add Tote to conveyor system
				this.addToteToConveyor(tote);
				this.picker.tote = tote;
				this.picker.state = Workers.idle;
				return;				
			}
			else
			{
				System.out.println("Item Stop got a strange message from " + m.getSender());
			}
		} // if !null
	}

	/**
	 * An existing tote is kept; the first one wins. The colour and hasTote follow the argument,
	 * though: null marks the stop empty and white. toteMoved is always set.
	 */
	public void addToteToConveyor(Tote tote) {
		if (this.tote == null){
			this.tote = tote;
			this.logger.fine("tote on conveyor");
		}
		
		if (tote != null){
			this.segmentInfo.setStateColor(Color.green);
			this.segmentInfo.setHasTote(true);
		}
		else {
			this.segmentInfo.setStateColor(Color.white);
			this.segmentInfo.setHasTote(false);
		}
		
		this.toteMoved = true;
	}
	
	public StopInformation getStopInfo() {
		return this.stopInfo;
	}

	/**
	 * The StopInformation is a nested class that retains a set of properties
	 * For this item stop. It could define expected properties, such an order number
	 * Bags of totes, or others... but for now if a tote enters the domain of an item stop
	 * then it should be just picked.
	 */
	class StopInformation {
		
		/**
		 * if we decide to add color coded domains to the zones, then we will
		 * need to know what can be filled in. We could make a color combo box with these
		 * options.
		 */
		protected Color[] colorList = {Color.GREEN, Color.WHITE,
			Color.PINK, Color.YELLOW, new Color(180, 180, 255),
				Color.CYAN, Color.gray, new Color(180, 255, 255)};
	
		
		/**
		 * this member will be used to indicate the color of the domain of this stop
		 * so we can paint them in GraphicsPanel
		 */
		protected Color domainColor = Color.white;
		
		/**
		 * this member could be used in a couple of modes of operation.
		 * 1) if an item stop can build totes from many bins, then the picker list could be stored in a list
		 * 1.1) the list would be thus a set of orders, or a set of items orderNumbers -> groups
		 * 1.2) the item stop would have to know that it want to show and
		 * 1.2.1) the item stop (regardless of its domain) would have to make a list of items it wants
		 * 1.2.2) the item stop would have to have methods of informing the pickers of the trips
		 * 2) the conveyor system agents (segments) would have to inform or partition the worker agents
		 */
		
		ArrayList<Integer> domain = new ArrayList<Integer>();
		
		public StopInformation(){
			ItemStop.this.segmentInfo.stateColor = Color.white;
		}
		
		/**
		 * colorIndex must be 0..7, the bounds of colorList.
		 */
		public StopInformation(int colorIndex){
			domainColor = colorList[colorIndex];
		}
		
		public StopInformation(Color c){
			domainColor = c;
		}
		
		public Color getDomainColor() {
			return domainColor;
		}

		public void setDomainColor(Color domainColor) {
			this.domainColor = domainColor;
		}
	}
	
	
}
