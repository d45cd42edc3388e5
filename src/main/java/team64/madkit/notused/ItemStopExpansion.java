/*
 * Agent that, once activated, takes the ItemStopExpansion role in the warehouse conveyorsystem
 * group. It keeps its display and placement state in one ExpansionInformation object, created
 * together with the agent. The constructor writes the direction into that object. The object's
 * accessors expose the state and domain colors, the segment location, and whether a tote is
 * present.
 */
package team64.madkit.notused;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import madkit.kernel.AbstractAgent;
import madkit.kernel.Message;

import team64.madkit.Tote;

public class ItemStopExpansion extends AbstractAgent {
	
	/**
	 * State holder behind the agent's getters and setters. Its fields default to a (0,0) location,
	 * a white domain color and no tote; the state and font colors start null.
	 */
	class ExpansionInformation {
		/**
		 * Fixed palette of eight colors, built the same way in every instance.
		 */
		protected Color[] colorList ={Color.GREEN,Color.WHITE, Color.PINK,Color.YELLOW,
				  new Color(180,180,255),Color.CYAN, Color.gray, new Color(180,255,255)};
		
		private Point segmentLocation = new Point(0,0);
		protected Color stateColor;
		protected Color fontColor;
		protected int routeCount;
		protected Color domainColor = Color.white;
		protected boolean hasTote = false;
		List<Integer> domain = new ArrayList<Integer>();
		/**
		 * Set from the enclosing agent's constructor argument; this class has no accessor for it.
		 */
		int direction;
		
		public Point getBehindLocation(){
			throw new Error("Unresolved compilation problem: \n\tsegmentInfo cannot be resolved\n");
		}
		
		public Point getNextLocation(){
			throw new Error("Unresolved compilation problem: \n\tsegmentInfo cannot be resolved\n");
		}

		public Color getStateColor() {
			return stateColor;
		}

		public Color getDomainColor() {
			return domainColor;
		}

		public void setStateColor(Color stateColor) {
			this.stateColor = stateColor;
		}

		public void setDomainColor(Color domainColor) {
			this.domainColor = domainColor;
		}

		/**
		 * Returns the stored Point itself, so a caller that mutates it changes this state.
		 */
		public Point getSegmentLocation() {
			return segmentLocation;
		}

		public void setSegmentLocation(Point segmentLocation) {
			this.segmentLocation = segmentLocation;
		}

		public boolean getHasTote() {
			return hasTote;
		}

		public void setHasTote(boolean hasTote) {
			this.hasTote = hasTote;
		}
	}
	
	boolean toteMoved = false;
	/**
	 * Created at field initialisation, so it is already non-null when the constructor body writes
	 * the direction into it.
	 */
	public ExpansionInformation expansionInfo = new ExpansionInformation();
	
	public ItemStopExpansion(int direction){
		expansionInfo.direction = direction;
	}
	
	@Override
	public void activate(){
		// FINEST makes the agent log at its most detailed level.
		setLogLevel(Level.FINEST);
		// The last argument is the pass key for the group; null offers none.
		requestRole("warehouse", "conveyorsystem", "ItemStopExpansion", null);
	}
	
	public void moveTote(){
		}
	private void shiftToteTo(Point point){
		throw new Error("Unresolved compilation problems: \n\tstopExpansionInfo cannot be resolved or is not a field\n\ttote cannot be resolved to a variable\n");
	}
	@Override
	public void receiveMessage(Message m) {
		throw new Error("Unresolved compilation problems: \n\tsegmentInfo cannot be resolved\n\ttote cannot be resolved to a variable\n\ttote cannot be resolved\n\tsegmentInfo cannot be resolved\n\ttote cannot be resolved to a variable\n\tThe field Warehouse.toteCapacity is not visible\n\tsegmentInfo cannot be resolved\n\tsegmentInfo cannot be resolved\n\ttote cannot be resolved to a variable\n\tsegmentInfo cannot be resolved\n");
	}
	

	public void addToteToConveyor(Tote tote) {
		throw new Error("Unresolved compilation problems: \n\ttote cannot be resolved or is not a field\n\ttote cannot be resolved or is not a field\n\tsegmentInfo cannot be resolved\n\ttote cannot be resolved or is not a field\n\tsegmentInfo cannot be resolved\n\tsegmentInfo cannot be resolved\n\tsegmentInfo cannot be resolved\n\tsegmentInfo cannot be resolved\n");
	}

	public ExpansionInformation getStopExpansionInfo() {
		throw new Error("Unresolved compilation problem: \n\tstopExpansionInfo cannot be resolved to a variable\n");
	}
}
