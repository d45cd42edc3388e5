package team64.madkit;

import java.awt.Color;
import java.awt.Point;

/**
 * Display and routing state of one conveyor segment: where it is, where it passes to, its colours,
 * its direction and whether it holds a tote.
 */
class SegmentInformation
{
	/** Point to show our location **/
	protected Point segmentLocation;
	
	/** Point to show our destination **/
	protected Point nextSegmentLocation;

	/** The RGB value for State **/
	protected Color stateColor;
	
	/** The font color **/
	protected Color fontColor;
	
	/** Has Tote? */
	protected boolean hasTote = false;
	
	/**
	 * Stored as given; nothing in this class reads a meaning into the value.
	 */
	protected int direction;

	public Point getNextSegmentLocation() {
		return nextSegmentLocation;
	}

	/**
	 * Writes the same field as setNextLocation, and getNextSegmentLocation reads what
	 * getNextLocation reads.
	 */
	public void setNextSegmentLocation(Point nextSegmentLocation) {
		this.nextSegmentLocation = nextSegmentLocation;
	}

	public Color getFontColor() {
		return fontColor;
	}

	public void setFontColor(Color fontColor) {
		this.fontColor = fontColor;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * fontColor is left null, and both locations start at (0,0).
	 */
	public SegmentInformation()
	{
		super();
		this.stateColor=Color.white;
		this.segmentLocation=new Point(0,0);
		this.nextSegmentLocation=new Point(0,0);
	}

	/**
	 * Gets the state color.
	 * 
	 * @return the state color
	 */
	public Color getStateColor() {
		return stateColor;
	}

	/**
	 * Sets the state color.
	 * 
	 * @param stateColor
	 *            the new state color
	 */
	public void setStateColor(Color stateColor) {
		this.stateColor = stateColor;
	}

	/**
	 * Gets the segment location.
	 * 
	 * @return the segment location
	 */
	public Point getSegmentLocation() {
		return segmentLocation;
	}

	/**
	 * Sets the next segment location.
	 * 
	 * @param nextSegmentLocation
	 *            the new next segment location
	 */
	public void setNextLocation(Point nextSegmentLocation) {
		this.nextSegmentLocation = nextSegmentLocation;
	}
	/**
	 * Gets the next segment location.
	 * 
	 * @return the next segment location
	 */
	public Point getNextLocation() {
		return nextSegmentLocation;
	}

	/**
	 * Sets the segment location.
	 * 
	 * @param segmentLocation
	 *            the new segment location
	 */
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
