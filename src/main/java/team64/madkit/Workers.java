package team64.madkit;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import madkit.kernel.AbstractAgent;

/**
 * A worker walking the warehouse floor, one grid cell per step of its route.
 */
public class Workers extends AbstractAgent {

	public static final int idle = 0;
	public static final int gettingItem = 1;
	public static final int hasItem = 2;

	protected int state = idle;
	/** The cells still to walk, the next one first. */
	protected List<Point> route = new ArrayList<Point>();
	protected WorkerInformation workerInfo;

	/**
	 * Where the worker stands and the colour it is drawn in.
	 */
	class WorkerInformation {

		protected Color workerColor;
		protected Point location;

		public void setWorkerColor(Color workerColor) {
			this.workerColor = workerColor;
		}

		public void setLocation(Point location) {
			this.location = location;
		}

		public Point getLocation() {
			return location;
		}
	}
}
