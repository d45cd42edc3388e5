package team64.madkit;

import java.awt.Color;
import java.awt.Point;

import madkit.kernel.AbstractAgent;
import madkit.kernel.Message;

import team64.madkit.messages.MoveTote;
import team64.madkit.messages.NewLocationMessage;
import team64.madkit.messages.ToteMessage;

/**
 * One slot of the conveyor. Each conveyor step it passes its tote, through the warehouse, to the
 * location it points at; ItemStop, End and ToteSpawn are special segments.
 */
public class ConveyorSegment extends AbstractAgent {

	/** Directions count quarter turns: the next location is (x + cos, y + sin) of direction * 90 degrees. */
	public static final int right = 0;
	public static final int up = 1;
	public static final int left = 2;
	public static final int down = 3;

	protected SegmentInformation segmentInfo = new SegmentInformation();
	protected Tote tote;
	/** Set when a tote arrives, so a tote moves at most one segment per conveyor step. */
	protected boolean toteMoved = false;

	public ConveyorSegment() {
	}

	public ConveyorSegment(int direction) {
		segmentInfo.direction = direction;
	}

	@Override
	public void activate() {
		requestRole("warehouse", "conveyorsystem", "segment", null);
	}

	/** The location one step in this segment's direction. */
	public Point findNextLocation() {
		Point location = segmentInfo.getSegmentLocation();
		return new Point(location.x + (int)Math.cos((Math.PI * segmentInfo.direction)/2),
				location.y + (int)Math.sin((Math.PI * segmentInfo.direction)/2));
	}

	public SegmentInformation getSegmentInfo() {
		return segmentInfo;
	}

	public void toteNotMoved() {
		toteMoved = false;
	}

	public void moveTote() {
		if (!toteMoved && tote != null) {
			shiftToteTo(segmentInfo.getNextLocation());
			tote = null;
			segmentInfo.setStateColor(Color.white);
			segmentInfo.setHasTote(false);
		}
	}

	public void ejectTote() {
		if (logger != null) logger.finer("Scheduler has said that if I get a tote to eject it ...");
	}

	private void shiftToteTo(Point p) {
		sendMessage("warehouse", "conveyorsystem", "warehouse", new MoveTote(segmentInfo.getSegmentLocation(), p, tote));
	}

	/** A tote already here is passed on first, so no tote is lost. */
	public void addToteToConveyor(Tote tote) {
		if (this.tote != null)
			shiftToteTo(segmentInfo.getNextLocation());
		this.tote = tote;
		segmentInfo.setStateColor(tote != null ? Color.green : Color.white);
		segmentInfo.setHasTote(tote != null);
		toteMoved = true;
	}

	@Override
	public void receiveMessage(Message m) {
		if (m instanceof ToteMessage) {
			addToteToConveyor(((ToteMessage) m).getTote());
		} else if (m instanceof NewLocationMessage) {
			segmentInfo.setSegmentLocation(((NewLocationMessage) m).getNewLocation());
		} else if (m != null) {
			System.out.println("Conveyor Segment got a strange message from " + m.getSender());
		}
	}
}
