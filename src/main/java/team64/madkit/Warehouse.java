/*
 * Runs a warehouse order-picking simulation as a MadKit agent. main either reads positional
 * command-line settings into static fields or shows a setup window, and then starts MadKit with
 * one Warehouse agent. activate connects to an HSQLDB database, builds the layout, stocks bins and
 * assigns each stocked item to its closest item stop. It then loads orders and launches one picker
 * per stop, the schedulers and, optionally, the display agents. During the run, orderProcessor
 * feeds orders to the spawner up to a cap, receiveMessage moves workers on the static grid and
 * routes totes past item stops, and static helpers let other agents read and shrink the shared
 * order table. When live finds no orders left and none in process, recordEnd writes the run to the
 * xruns table and exits the JVM.
 */
package team64.madkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import madkit.kernel.Agent;
import madkit.kernel.AgentAddress;
import madkit.kernel.Madkit;
import madkit.kernel.Message;

import team64.madkit.messages.GoToDestinationMessage;
import team64.madkit.messages.LunchMessage;
import team64.madkit.messages.MoveTote;
import team64.madkit.messages.NewLocationMessage;
import team64.madkit.messages.NewOrder;
import team64.madkit.messages.SetLocationMessage;
import team64.madkit.messages.ToteMessage;
import team64.madkit.notused.ConveyorSystem;

public class Warehouse extends Agent {
	
	// TODO
	// move item domain to own class (see duplicates)
	
	// default settings for simulation
	protected static int updateSpeed = 50;
	protected static int graphicsSpeed = 50;
	
	/**
	 * getOrders uses this both as the id bound in its query and as the number of rows it reads. If
	 * the table holds fewer matching rows, the read fails and the process exits with status 99.
	 */
	public static int numberOfOrders = 10;
	/**
	 * Bounds the item query, sets how many bins are stocked, and picks the order table, e.g. 100
	 * selects OrdersFor100Items.
	 */
	public static int numberOfItemsInWarehouse = 100;
	/**
	 * Cap checked by orderProcessor. With 2, a third order waits until removeOrderFromLists drops
	 * one of the two in process.
	 */
	static int maxOrdersInProcess = 2;
	protected static int toteSpacing = 2;
	/**
	 * Loop condition of live; end clears it.
	 */
	static boolean simulationRunning = true;
	/**
	 * setupFrame replaces this with the agent's own frame, and activate hides whichever frame is
	 * current.
	 */
	static JFrame waitDialog = new JFrame();
	
	/**
	 * Decides whether activate launches the warehouse watcher, display scheduler and order
	 * watcher; set from args[8].
	 */
	protected static boolean showWarehouseGraphics = true;
	/**
	 * Only affects recordEnd, which appends " with path" to the default layout name when this is
	 * set.
	 */
	protected static boolean usingPath = true;
	/**
	 * Written as-is to the itemsorting column by recordEnd.
	 */
	protected static String itemSetup = "database asc order";		// sorting setup
	protected static boolean sortByPopularity = false;
	protected static boolean distributeItemsEvenly = false;

	// TODO when these change, the warehouse layout needs to be redeclared. specifically grid[][]
	static protected int warehouseWidth;
	static protected int warehouseHeight;

	/**
	 * Incremented once per picker launched in activate and stored in the pickers column at the
	 * end.
	 */
	protected static int numberOfPickers = 0;
	protected static int numberOfItemStops = 0;
	/**
	 * Counts only item stops whose domain ended up non-empty after calculateDomains.
	 */
	static protected int activeStations = 0;
	protected static ArrayList<ItemStop> itemStops;

	/**
	 * Built in activate as "[x,y] " per stop, e.g. stops at (3,4) and (5,4) give "[3,4] [5,4] ".
	 */
	protected static String stopListString = "";
	/**
	 * Point compares by coordinates, so handleMoveToteMessage can intersect freshly built
	 * neighbour points with this set.
	 */
	protected static HashSet<Point> itemStopLocations = new HashSet<Point>();

	protected static Point workerStartingLocation;
	/**
	 * From args[0]; recordEnd reduces it to a bare file name for the layout column.
	 */
	protected static String layoutFileName = null;

	/**
	 * Advanced by tic. recordStart copies it to startStep and recordEnd to endStep, and their
	 * difference is the run length.
	 */
	static protected long steps = 0;
	static protected long startStep = 0;
	static protected long endStep = 0;
	/**
	 * Lets orderProcessor call recordStart exactly once, on its first call.
	 */
	private boolean firstOrder = true;

	protected Timer simulationScheduler;
	protected Random r = new Random();
	protected WorkerScheduler workerScheduler;
	protected ConveyorScheduler conveyorScheduler;
	protected ConveyorSystem conveyorSystem;
	protected DisplayScheduler displayScheduler;
	protected WarehouseWatcher warehouseWatcher;
	protected OrderWatcher orderWatcher;
	/**
	 * Created with the agent and launched in activate before anything reads its item stops or
	 * bins.
	 */
	protected WarehouseLayout warehouseLayout = new WarehouseLayout();

	/**
	 * Shared by getRandomStep; static so the static helper can use it.
	 */
	protected static Random rand = new Random();

	/** Totes whose orders are not yet complete. They are fed to the spawner
	 * once there are no new orders left. */
	public static List<Tote> incompleteToteList = new ArrayList<Tote>();

	/**  Grid of units making up the warehouse floor */
	private static GridUnit[][] grid = null;

	/**
	 * Allocates the array once, sized by the width and height current at the first call; the cells
	 * themselves are left null here.
	 */
	public static GridUnit[][] getGrid() {
		if (grid == null)
			grid = new GridUnit[warehouseWidth][warehouseHeight];
		return grid;
	}

	/**
	 * Reads the array directly with no bounds check, so getGrid must have allocated it first.
	 */
	public static GridUnit getGridUnit(int x, int y) {
		return grid[x][y];
	}

/** 	Simple entity for database connection */
	static Connection conn;
	/**
	 * HSQLDB server-mode URL; the database server must already be running, or activate exits.
	 */
	protected String dburl = "jdbc:hsqldb:hsql://localhost/DistriButionCenter";
	protected String user = "SA";
	protected String password = "";
	/**
	 * Set by recordStart from the new xruns row; every update in recordEnd is keyed by it.
	 */
	protected static int runID = 0;		// used for database reporting

	/* Variables for looking up orders */
	protected long processSteps;		// used for steps calculations

	/**
	 * Maps order id to the item ids still to be picked. Items are removed as they are picked, and
	 * the entry is removed when the order completes; live ends the run once it is empty.
	 */
	private static Hashtable<Integer,List<Integer>> orders;

	/**
	 * Taken from the table's keys after loading, so orders are issued in Hashtable key order,
	 * which need not be ascending id order.
	 */
	protected Enumeration<Integer> orderIDs;
	/**
	 * Last order id handed to the spawner, -1 before any.
	 */
	protected static int nextOrderID = -1;
	/**
	 * Order ids sent to the spawner and not yet completed; its size is compared with
	 * maxOrdersInProcess.
	 */
	protected static ArrayList<Integer> ordersInProcess = new ArrayList<Integer>();

	/**  Track the bin locations of items and where the workers get the items */
	private static Hashtable<Integer,StorageBin> itemLocations;


	/**
	 * handleMoveToteMessage only offers a tote to item stops while its filled count is below this.
	 */
	static int toteCapacity = 15;
	static int shelfHeight = 1;

	/**
	 * Picking-mode codes. recordEnd maps modes 1 and 2 to zone=true and modes 2 and 4 to
	 * multi=true, e.g. mode 4 gives zone=false, multi=true.
	 */
	protected static int zoneSingle = 1;
	protected static int zoneMulti = 2;
	protected static int discreteSingle = 3;
	protected static int discreteMulti = 4;
	public static int workerSteps;

	/**
	 * Set from args[6]: "true" selects zoneMulti and anything else zoneSingle.
	 */
	protected static int pickingMode = zoneSingle;

	protected static boolean useDemoStop1;
	protected static boolean useDemoStop2;
	protected static boolean useDemoStop3;
	protected static boolean useDemoStop4;
	/**
	 * From args[9]; recordEnd binds it through a prepared statement, so quotes in it do not break
	 * the SQL.
	 */
	static String notes;
	/**
	 * Setup order matters. The database must be open before stocking and order loading; bins must
	 * be stocked before calculateDomains, which skips empty bins; and stops must have domains
	 * before pickers start working from them.
	 */
	@Override
	protected void activate() {

		waitDialog.setVisible(false);
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.FINE);

		// Creates the three groups used for all messaging, so later role requests and messages to
		// them resolve.
		createGroupIfAbsent("warehouse","conveyorsystem",true,null);
		createGroupIfAbsent("warehouse","workers", true, null);
		createGroupIfAbsent("warehouse","warehouse", true, null);
		requestRole("warehouse","warehouse","warehouse");
		requestRole("warehouse","warehouse","manager");		// stepped by the Timer
		requestRole("warehouse","workers","warehouse");
		requestRole("warehouse","conveyorsystem","warehouse");


		// An empty table must exist before getOrders puts rows into it.
		setOrders(new Hashtable<Integer,List<Integer>>());

		try {
			// Loads the HSQLDB JDBC driver so DriverManager can resolve the jdbc:hsqldb URL.
			Class.forName("org.hsqldb.jdbcDriver" ).newInstance();
			conn =
					DriverManager.getConnection(dburl, user, password);
			System.out.println("Database connection established");
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, "Database is not running");
			System.out.println("Exception: " + ex.getMessage() + ". Did you forget to start the database?");
			// Without a database nothing can be stocked or recorded, so the process stops with
			// status 99.
			System.exit(99);
		}

		// Generate the warehouse layout and worker locations
		launchAgent(warehouseLayout);
		warehouseLayout.initialize(true);
		// The layout's entrance becomes the shared starting point for workers.
		workerStartingLocation = warehouseLayout.entranceLocation;

		itemStops = warehouseLayout.itemStops;

		// Stock the warehouse in item id order
		stockShelves(numberOfItemsInWarehouse);

		// Assign domains of responsibility to ItemStops;
		calculateDomains();

		// Fetch pregenerated orders from DB
		System.out.println("getting orders from database");
		getOrders(numberOfItemsInWarehouse, numberOfOrders);

		// setup pickers at Item Stops
		Picker picker;
		// One picker per item stop. Its destination is the stop's segment, its colour is the
		// stop's domain colour, and it starts on the cell behind the stop.
		for (int i = 0; i < warehouseLayout.itemStops.size(); i++) {
			picker = new Picker();
			picker.destination = warehouseLayout.itemStops.get(i).getSegmentInfo().getSegmentLocation();
			warehouseLayout.itemStops.get(i).picker = picker;
			picker.setPickerStopAssignment(warehouseLayout.itemStops.get(i));
			Color domainColor = warehouseLayout.itemStops.get(i).stopInfo.domainColor;
			picker.workerInfo.setWorkerColor(domainColor);
			// Launched before the SetLocationMessage is sent, so the picker has an address for the
			// warehouse to put on the grid cell.
			launchAgent(picker, 10, false);
			warehouseLayout.itemStops.get(i).picker = picker;
			picker.workerInfo.setLocation(warehouseLayout.itemStops.get(i).getBehindLocation());
			picker.sendMessage("warehouse", "workers", "warehouse", new SetLocationMessage(warehouseLayout.itemStops.get(i).getBehindLocation()));
			numberOfPickers++;
		}
		numberOfItemStops = warehouseLayout.itemStops.size();

		// make a string that contains the location for each item stop.
		Warehouse.stopListString = "";
		for (int i = 0; i < warehouseLayout.itemStops.size(); i++) {
			Point stopLocation = warehouseLayout.itemStops.get(i).getSegmentInfo().getSegmentLocation();
			String stopString = "[" + stopLocation.x + "," + stopLocation.y + "] ";
			Warehouse.stopListString += stopString;
			itemStopLocations.add(stopLocation);
		}

		// Initialize schedulers
		simulationScheduler = new Timer();
		if (logger != null)
			logger.info("Started the Simulation Scheduler");
		launchAgent( simulationScheduler, false);

		workerScheduler = new WorkerScheduler();
		if (logger != null)
			logger.info("Launching worker scheduler");
		launchAgent(workerScheduler, false);

		conveyorScheduler = new ConveyorScheduler();
		if (logger != null)
			logger.info("Launching conveyor scheduler");
		launchAgent(conveyorScheduler);

		if (showWarehouseGraphics) {
			warehouseWatcher = new WarehouseWatcher(this);
			launchAgent(warehouseWatcher, true);
			displayScheduler = new DisplayScheduler();
			launchAgent(displayScheduler, false);
			orderWatcher = new OrderWatcher();
			launchAgent(orderWatcher, true);
		}


	}

	// randomly put items in bins within the warehouse
	protected void stockShelvesbyPopularity(int numberOfItems) {
		setItemLocations(new Hashtable<Integer, StorageBin>( numberOfItems));
		ResultSet rs=null;

		try {
			if (conn != null) {
				System.out.println("Database connection exists");
			}
			Statement st = conn.createStatement();
			String sql = "SELECT id,popularity,size FROM items where id<"+numberOfItems+" ORDER BY RAND()";
			rs = st.executeQuery(sql);

			for (int i = 0; i < numberOfItems; i++) {
				rs.next();
				int itemID = rs.getInt("id");
				int popularity = rs.getInt("popularity");
				int size = rs.getInt("size");
				getItemLocations().put(itemID, warehouseLayout.allBins.get(i));
				warehouseLayout.allBins.get(i).setItemId(itemID);
				warehouseLayout.allBins.get(i).setQuantity(warehouseLayout.allBins.get(i).getMax());
				logger.fine("Stocked item " + itemID + " in bin at " + warehouseLayout.allBins.get(i).getLocation());
			}
			System.out.println("Stocked " + numberOfItems + " items in the warehouse.");

		}
		catch(SQLException se){
			System.out.println("SQLException: " + se.getMessage());
			se.printStackTrace();
			System.out.println("Could not stock " + numberOfItems + " items from the database");
			System.exit(99);
		}
	}

	/**
	 * Same random placement: each of the shuffled rows fills the next bin in allBins to its
	 * maximum and is recorded in itemLocations.
	 */
	protected void randomlyStockShelves(int numberOfItems) {
		setItemLocations(new Hashtable<Integer, StorageBin>( numberOfItems));
		ResultSet rs=null;

		try {
			if (conn != null) {
				System.out.println("Database connection exists");
			}
			Statement st = conn.createStatement();
			String sql = "SELECT id,popularity,size FROM items where id<"+numberOfItems+" ORDER BY RAND()";
			rs = st.executeQuery(sql);

			for (int i = 0; i < numberOfItems; i++) {
				rs.next();
				int itemID = rs.getInt("id");
				int popularity = rs.getInt("popularity");
				int size = rs.getInt("size");
				getItemLocations().put(itemID, warehouseLayout.allBins.get(i));
				warehouseLayout.allBins.get(i).setItemId(itemID);
				warehouseLayout.allBins.get(i).setQuantity(warehouseLayout.allBins.get(i).getMax());
				logger.fine("Stocked item " + itemID + " in bin at " + warehouseLayout.allBins.get(i).getLocation());
			}
			System.out.println("Stocked " + numberOfItems + " items in the warehouse.");

		}
		catch(SQLException se){
			System.out.println("SQLException: " + se.getMessage());
			se.printStackTrace();
			System.out.println("Could not stock " + numberOfItems + " items from the database");
			System.exit(99);
		}
	}

	// put items in bins in the warehouse sorted by item id
	protected void stockShelves(int numberOfItems) {
		setItemLocations(new Hashtable<Integer, StorageBin>( numberOfItems));
		ResultSet rs=null;

		try {
			if (conn != null) {
				System.out.println("Database connection exists");
			}
			Statement st = conn.createStatement();
			String sql = "SELECT id,popularity FROM items where id<"+numberOfItems+" ORDER BY id asc";
			rs = st.executeQuery(sql);

			for (int i = 0; i < numberOfItems; i++) {
				rs.next();
				int itemID = rs.getInt("id");
				int popularity = rs.getInt("popularity");
				getItemLocations().put(itemID, warehouseLayout.allBins.get(i));
				warehouseLayout.allBins.get(i).setItemId(itemID);
				warehouseLayout.allBins.get(i).setQuantity(warehouseLayout.allBins.get(i).getMax());
				logger.fine("Stocked item " + itemID + " in bin at " + warehouseLayout.allBins.get(i).getLocation());
			}
			System.out.println("Stocked " + numberOfItems + " items in the warehouse.");

		}
		catch(SQLException se){
			System.out.println("SQLException: " + se.getMessage());
			se.printStackTrace();
			System.out.println("Could not stock " + numberOfItems + " items from the database");
			System.exit(99);
		}
	}

	/** Assign each item in the warehouse to the closest item stop. This is the
	 * domain of an item stop. The pickerWorker will check the domain of the item stop
	 * before allowing an item to be put on a tote.
	 */
	public void calculateDomains() {
		activeStations = 0;
		if (warehouseLayout.itemStops.size() > 0 && warehouseLayout.allBins.size() > 0) {
			// go through all bins which contain an item
			for (int i = 0; i < warehouseLayout.allBins.size(); i++) {
				StorageBin bin = warehouseLayout.allBins.get(i);
				if (bin.getItemId() < 0)
					continue;
				else {
					// Calculate distance to each item stop
					Router pather = new Router();
					// Starting value larger than any real path length. With paths of 12 and 8
					// cells, the stop 8 cells away wins; on equal lengths the earlier stop is kept
					// because the test is strict.
					int bestPath = 9999;
					ItemStop bestStop = null;
					List<Point> path;
					// go through all stops assigned to a picker. choose the closest one
					for (int p = 0; p < warehouseLayout.itemStops.size(); p++) {
						ItemStop stop = warehouseLayout.itemStops.get(p);
						path = pather.getBestPath(bin.getLocation(),stop.segmentInfo.getSegmentLocation());
						// Clears the start and end flags on this pair's overlay cells before the
						// same Router is asked about the next stop.
						pather.overlayElement[bin.getLocation().x][bin.getLocation().y].setStart(false);
						pather.overlayElement[stop.segmentInfo.getSegmentLocation().x][stop.segmentInfo.getSegmentLocation().y].setEnd(false);
						// A stop that this bin cannot reach (no path) is skipped.
						if(path == null || path.size() ==0) {
							System.out.println("Skipping");
							continue;
						}
						if (path.size() < bestPath) {
							bestPath = path.size();
							bestStop = stop;
						}
					}
					// add bin to domain for best stop
					bestStop.stopInfo.domain.add(bin.getItemId());
					// Colours the bin's grid cell with the winning stop's colour, which requires
					// that cell to exist in grid already.
					grid[bin.getLocation().x][bin.getLocation().y].setStopDomainColor(bestStop.stopInfo.getDomainColor());
					logger.fine("Added item " + bin.getItemId() +
							" to domain for item stop at " + bestStop.segmentInfo.getSegmentLocation().x +
							"," + bestStop.segmentInfo.getSegmentLocation().y);
				}
			}
			// print summary
			for (int p = 0; p < warehouseLayout.itemStops.size(); p++) {
				ItemStop stop = warehouseLayout.itemStops.get(p);
				if (stop.stopInfo.domain.size() > 0 )
					activeStations++;		// only counting stations with items in their domain
				logger.fine("Item Stop at " + stop.segmentInfo.getSegmentLocation().x + "," +
						stop.segmentInfo.getSegmentLocation().y + " has " +
						stop.stopInfo.domain.size() + " items in its domain");
			}
		}
	}


	// Orders are stored in database precreated. This method is basically a database
	// connection which fetches the orders for the simulation from the database
	// the table is named based on number of items in warehouse.
	protected void getOrders(int numberOfItems, int numberOfOrders) {
		String orderTableName = "OrdersFor"+numberOfItems+"Items";
		ResultSet rs=null;

		try {
			Statement st = conn.createStatement();
			String sql = "SELECT id,qty,items FROM "+orderTableName+" where id<"+numberOfOrders+" ORDER BY ID ASC";
			rs = st.executeQuery(sql);

			for (int i = 0; i < numberOfOrders; i++) {
				rs.next();
				int orderID = rs.getInt("id");
				int qty = rs.getInt("qty");
				String orderList = rs.getString("items");
				List<Integer> order = new ArrayList<Integer>();
				String[] items = orderList.split(",");
				for (int item = 0; item < qty; item++) {
					order.add(Integer.parseInt(items[item]));				
				}
				orders.put(orderID, order);
				logger.fine("Order " + orderID + " contains items " + orderList);
			}
		}
		catch(SQLException se){
			System.out.println("SQLException: " + se.getMessage());
			se.printStackTrace();
			System.out.println("Could not read " + numberOfOrders + " orders from " + orderTableName);
			System.exit(99);
		}
		// Snapshot of the order ids after loading; orderProcessor draws from it one id at a time.
		orderIDs = orders.keys();
	}

	// feed new orders, or incomplete totes once orders run out, to the spawner
	protected void orderProcessor() {

		if (firstOrder) {
			recordStart();
			firstOrder = false;
		}

		// feed into the spawner agent
		if (ordersInProcess.size() < maxOrdersInProcess &&
				spawnerExists() && !orders.isEmpty()) {
			if(orderIDs.hasMoreElements()) {
				nextOrderID = orderIDs.nextElement();
				ordersInProcess.add(nextOrderID);
				sendMessage("warehouse", "conveyorsystem", "spawner", new NewOrder(nextOrderID));
			} else if (!incompleteToteList.isEmpty()) {
				sendMessage("warehouse", "conveyorsystem", "spawner",
						new ToteMessage(incompleteToteList.get(0)));
				ordersInProcess.add(incompleteToteList.get(0).toteInfo.getOrderNumber());
				// Removed after sending, so each incomplete tote is resent once per entry in the
				// list.
				incompleteToteList.remove(0);
			}
		}
	}

	/**
	 * A null result from the role lookup is treated as no spawner.
	 */
	protected boolean spawnerExists() {
		// returns true if a spawner agent is present
		if (getAgentsWithRole("warehouse","conveyorsystem","spawner") != null)
			return true;
		else
			return false;
	}

	@Override
	// Main live cycle for warehouse manager. When no orders remain and none
	// are in process, records end data and the simulation stops.
	protected void live() {

		boolean color = false;

		while(simulationRunning) {
			pause(updateSpeed);

			// Record results if no more orders
			if (getOrders().isEmpty() && ordersInProcess.isEmpty()) {
				recordEnd();
			}
		}
	}


	/* Find the grid unit occupied by the given agent */
	private GridUnit findAgent(AgentAddress address) {
		for (int i=0; i < warehouseWidth; i += 1) {
			for (int p=0; p < warehouseHeight; p += 1) {
				if(grid[i][p].getOccupants().contains(address)){
					return grid[i][p];
				}
			}
		}
		return null;
	}

	/** Returns a value between -1 and 1 for the rand() free space calculation method
	 */
	public static int getRandomStep() {
		int step = rand.nextInt(3);
		return (step-1);
	}

	private AgentAddress getPickerAtLocation(int x, int y) {
		sendMessage("warehouse", "workers", "pickers", new Message());
		return null;
	}

	/**
	 * Appends every point of the nested lists in order to the given list and returns that same
	 * list.
	 */
	private List<Point> addPoints(List<List<Point>> points, List<Point> list) {
		for (int i = 0; i < points.size(); i++) {
			List<Point> innerList = points.get(i);
			for (int p = 0; p < innerList.size(); p++) {
				list.add(innerList.get(p));
			}
		}
		return list;
	}

	/* Returns a list of all orthogonal and diagonal squares from a point */

	public static List<Point> getSorrounding(Point p ) {
		List<Point> open = new ArrayList<Point>();
		open.add(new Point(p.x+1,p.y));
		open.add(new Point(p.x,p.y+1));
		open.add(new Point(p.x+1,p.y+1));
		open.add(new Point(p.x-1,p.y));
		open.add(new Point(p.x-1,p.y-1));
		open.add(new Point(p.x,p.y-1));
		open.add(new Point(p.x+1,p.y-1));
		open.add(new Point(p.x-1,p.y+1));
		return open;
	}

	/* Returns only the orthogonal locations from a point. */
	public static List<Point> getAdjacent(Point p){
		List<Point> open = new ArrayList<Point>();
		// add only the orthagonal squares
		open.add(new Point(p.x+1,p.y));
		open.add(new Point(p.x,p.y+1));
		open.add(new Point(p.x-1,p.y));
		open.add(new Point(p.x,p.y-1));		
		return open;
	}


	/**
	 * Launches bare pickers with no stop assignment or starting location.
	 */
	private void launchPickers(int pickerCount) {
		if (logger != null)
			logger.info("Launching " + pickerCount + " pickers");
		for (int i = 0; i < pickerCount; i++) {
			launchAgent(new Picker(), 10, false);
		}
	}

	/**
	 * Clearing the flag ends live's loop. The display scheduler exists only when graphics were on,
	 * hence the null check.
	 */
	@Override
	protected void end() {
		// TODO fix ending to clean up after GUI is closed
		simulationRunning = false;
		if (logger != null)
			logger.info("Stopping Warehouse Simulation");
		// end schedulers
		conveyorScheduler.end();
		workerScheduler.end();
		if (displayScheduler != null)	// launched only with graphics
			displayScheduler.end();
	}

	@Override
	public void setupFrame(JFrame frame) {
		JPanel panel = new JPanel();
		panel.setBounds(0, 0, 240, 280);
		panel.add(new JLabel("Please wait while the simulation is initialized..."));
		frame.setTitle("Please Wait...");
		frame.add(panel);
		frame.setSize(500,350);
		waitDialog = frame;
	}

	/**
	 * The target is the last column, row 2.
	 */
	protected void lunch() {
		// Send all pickers to a fixed point on the far side of the warehouse
		broadcastMessage("warehouse", "workers", "picker", new GoToDestinationMessage(new Point(warehouseWidth-1,2)));
	}

	/**
	 * Moves are answered by replying with (old, new) when accepted and (old, old) when refused, so
	 * the sender can tell which happened.
	 */
	@Override
	public void receiveMessage (Message m) {
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.FINE);

		if (m != null) {
			if (logger != null)
				logger.finest("Warehouse got a Message from " + m.getSender() + " says: " + m.toString());

			if (m instanceof LunchMessage) {
				lunch();
			}
			if (m instanceof MoveTote) {
				handleMoveToteMessage(m);
			} else if (m instanceof NewLocationMessage) {
				AgentAddress address = m.getSender();
				// move agent from old location to new location
				logger.finest("New Location Message Received by Warehouse, reply will be sent back to sender.");

				Point oldLocation = ((NewLocationMessage)m).getOldLocation();
				Point newLocation = ((NewLocationMessage)m).getNewLocation();

				logger.finer( "Worker moving from " + oldLocation + " to " + newLocation);
				// Only the target is checked; the old location is used as a grid index as sent.
				boolean locationInBounds = checkBounds(newLocation);

				if (locationInBounds) {
					GridUnit newLoc = grid[newLocation.x][newLocation.y];
					GridUnit oldLoc = grid[oldLocation.x][oldLocation.y];
					// A blocked cell refuses the move, and the worker stays registered on its old
					// cell.
					if (! newLoc.isBlocked()) {
						// Move worker onto space
						oldLoc.removeAgent(address);
						newLoc.addAgent(address);
						// send new loc back to sender
						sendReply(m, new NewLocationMessage(oldLocation, newLocation));
					} else {
						logger.severe("Agents not compatible (move not completed) at " +
								oldLocation + " to " + newLocation);
						// Keep worker in old space
						sendReply(m, new NewLocationMessage(oldLocation, oldLocation));
					}
				} else {
					logger.fine("New Location was not in the warehouse bounds (move not completed) at " +
							oldLocation + " to " + newLocation);
					// send message to keep worker in old location
					sendReply(m, new NewLocationMessage(oldLocation, oldLocation));
				}

			} else if (m instanceof SetLocationMessage) {
				AgentAddress address = m.getSender();
				// place agent at the given location
				logger.finer("Set Location Message Received by Warehouse.");
				// Adds the sender to the cell without removing it from any other cell or checking
				// bounds; activate uses this for a picker's first placement.
				Point location = ((SetLocationMessage)m).getlocation();
				GridUnit loc = grid[location.x][location.y];
				loc.addAgent(address);

			} else {
				System.out.println("Warehouse got a strange message from " + m.getSender());
			}

		}
	}

	/** Handle a tote moving along the conveyor. A tote whose order still needs
	 * an item from an adjacent free item stop is sent to that stop; otherwise it
	 * is passed on to the conveyor at the destination.
	 * */

	protected void handleMoveToteMessage(Message m){

		Point destination = ((MoveTote) m).getDestination();

		MoveTote mt = (MoveTote) m;
		Tote tote = mt.getTote();
		if (tote == null) {
			System.out.println("tote is null, cannot move tote");
		}
		try{
			int orderNumber = tote.toteInfo.orderNumber;

			// An order missing from the table yields null here, and the resulting
			// NullPointerException is caught below, so the tote is still forwarded to the
			// destination.
			if (getOrders().get(orderNumber).isEmpty()) {
				logger.finest("tote has a complete order ...");
				if (grid[destination.x][destination.y].containsConveyor()){
					sendMessage(grid[destination.x][destination.y].occupants.get(0),new ToteMessage(tote));
				}
				return;
			}

			// only consider item stops if the tote has room
			if ((orderNumber != -1) && (tote.toteInfo.filled < toteCapacity)){

				// check the item stops next to where the tote is coming from
				List<Point> neighbors = getAdjacent(mt.getFrom());

				ArrayList<Point> intersection = new ArrayList<Point>(neighbors);
				// Keeps only neighbours that are item stop locations, e.g. coming from (5,5) with
				// a stop at (5,6) leaves [(5,6)].
				intersection.retainAll(itemStopLocations);

				if (!intersection.isEmpty()){
					for (int i = 0; i < intersection.size(); i++) {
						Point itemStopLocation = intersection.get(i);
						ItemStop is = getItemStopAtLocation(itemStopLocation);
						if (is != null){
							// Only the first remaining item is tested, so an order [12, 40] is not
							// sent to a stop whose domain holds 40 but not 12.
							int nextItem = getNextItemAtStop(orderNumber, is );
							// if tote has an item the item stop neeeds, dont pass along to other item stop
							if (nextItem != -1) {
								// A stop already holding a tote is passed over, and the next
								// adjacent stop or the conveyor is tried.
								if (is.tote == null) {
									sendMessage(grid[itemStopLocation.x][itemStopLocation.y].occupants.get(0),
											new ToteMessage(tote));
									return;
								}
							}
						}
					}
				}

			}}catch(NullPointerException e){
				System.err.println(e);
				System.err.println(tote);
				System.out.println("Warehouse NPE in message handler .. THIS IS THE ONE ^^^^^^^^^^^^^^^^^^^^^");
			}
		if (grid[destination.x][destination.y].containsConveyor()){
			sendMessage(grid[destination.x][destination.y].occupants.get(0),new ToteMessage(tote));
		}
	}
	// Return the location for the lunchroom for pathfinding
	protected Point getLunchroomLocation(){
		return warehouseLayout.lunchroomLocation;
	}
	// Return the size of the lunchroom for fitting workers in lunchroom
	protected Dimension getLunchroomSize(){
		return new Dimension(warehouseLayout.lunchroomWidth, warehouseLayout.lunchroomDepth );
	}
	// Check if the worker in the GUI wants to move out of bounds
	private boolean checkBounds(Point location) {
		if (location.x <= warehouseWidth - 1 && location.x >= 0) {
			if (location.y <=  warehouseHeight - 1 && location.y >= 0) {
				return true;
			}
		}
		return false;
	}	

	/**
	 * Madkit.main creates the Warehouse agent from the launchAgents option, and its activate then
	 * builds the simulation.
	 */
	public static void startupSimulation() {
		// launch one warehouse agent without a GUI
		String[] argss = {Madkit.LevelOption.agentLogLevel.toString(), "FINE",
				Madkit.Option.launchAgents.toString(), Warehouse.class.getName()+",false,1;"};
		Madkit.main(argss);
	}

	/**
	 * Settings are positional, and each one is parsed in its own try, so a missing or malformed
	 * value keeps its default. For example, "plan.txt 200 50" sets 200 items and 50 orders and
	 * leaves the rest unchanged.
	 */
	public static void main(String[] args) {

		if (args.length > 0) {
			layoutFileName = args[0];
			System.out.println("filename of warehouse is " + layoutFileName);
			try {
				numberOfItemsInWarehouse = Integer.parseInt(args[1]);
			} catch (Exception e) {}
			try {
				numberOfOrders = Integer.parseInt(args[2]);
			} catch (Exception e) {}
			try {
				maxOrdersInProcess = Integer.parseInt(args[3]);
			} catch (Exception e) {}
			try {
				updateSpeed = Integer.parseInt(args[4]);
			} catch (Exception e) {}
			try {
				shelfHeight = Integer.parseInt(args[5]);
			} catch (Exception e) {}
			try {
				// as front end evolve, make sure the texts match
				if (args[6].equals("true"))
					pickingMode = zoneMulti;
				else
					pickingMode = zoneSingle;
			} catch (Exception e) {}
			try {
				// Batch identifier; recordEnd writes RUNSETID only when this is set.
				setID = args[7];
			} catch (Exception e) {}
			try {
				if (args[8].equals("true")) 
					showWarehouseGraphics = true;
				else
					showWarehouseGraphics = false;
			} catch (Exception e) {}
			try {
				// read in notes
				notes = args[9];
			} catch (Exception e) {}

			startupSimulation();
		} else {
			// With no arguments, settings come from the form, and the simulation starts only when
			// its window is closed.
			JFrame setup = new SetupFrame();
			setup.setName("SetupFrame");
			setup.setSize(600, 500);
			ParameterPanel pp = new ParameterPanel();
			setup.add(pp);
			// Closing the setup window saves the form fields, disposes the window (so it starts one
			// simulation only) and then starts the simulation.
			setup.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			setup.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent windowEvent) {
					pp.saveFormFields();
					setup.dispose();
					startupSimulation();
				}
			});
			setup.setVisible(true);
		}
	}

	/** Notifies the registered end listeners.
	 * 
	 */
	public void sendEndToListeners() {
		System.out.println("Trying to run end listeners");
		for(BehaviorSpace space : listeners){
			System.out.println("Running end listener");
		}
	}

	ArrayList<BehaviorSpace> listeners = new ArrayList<BehaviorSpace>();

	public void addEndListener(BehaviorSpace space) {
		System.out.println("Adding end listener");
		listeners.add(space);
	}

	/**
	 * One call per simulation step; the step count stored for the run is the count between
	 * recordStart and recordEnd.
	 */
	public void tic() {
		steps++;
	}

	/**
	 * Shared static table; every agent reads and changes the same lists through the helpers below.
	 */
	public static Hashtable<Integer,List<Integer>> getOrders() {
		return orders;
	}

	public static void setOrders(Hashtable<Integer,List<Integer>> orders) {
		Warehouse.orders = orders;
	}

	public static Hashtable<Integer,StorageBin> getItemLocations() {
		return itemLocations;
	}

	public static void setItemLocations(Hashtable<Integer,StorageBin> itemLocations) {
		Warehouse.itemLocations = itemLocations;
	}

	/**
	 * Integer.valueOf makes List.remove remove the value rather than an index, e.g. order 3 in
	 * [7,3] removes 3 and not element 3.
	 */
	public static void removeOrderFromLists(int orderNumber){
		orders.remove(Integer.valueOf(orderNumber));
		ordersInProcess.remove(Integer.valueOf(orderNumber));
		System.out.println("ORDER " + orderNumber + " IS COMPLETE");
	}

	/**
	 * Removes only the first matching entry, so an order listing item 5 twice still holds one 5.
	 * Unknown orders are ignored.
	 */
	public static void  removeItemFromOrder(int orderNumber, int itemID) {
		List<Integer> orderList = orders.get(orderNumber);
		if (orderList != null) {
			if (orderList.isEmpty()) {
				System.out.println("Order list is empty for order " + orderNumber +
						". This order is complete");
			} else {
				orderList.remove(Integer.valueOf(itemID));
			}
		}
	}

	/**
	 * Returns the first remaining item, or -1 when the order is empty, so item ids are taken to be
	 * non-negative.
	 */
	public static int getNextItem(int orderNumber) {
		List<Integer> orderList = orders.get(orderNumber);
		if (orderList.isEmpty()) {
			return -1;
		} else {
			return orderList.get(0);
		}
	}

	/**
	 * Gives -1 for an unknown or empty order, or when the first remaining item is outside the
	 * stop's domain. For example, order [12, 40] with domain {40} gives -1.
	 */
	public static int getNextItemAtStop(int orderNumber, ItemStop is) {
		int itemToReturn = -1;
		List<Integer> orderList = orders.get(orderNumber);
		if (orderList != null) {
			if (orderList.isEmpty()) {
				itemToReturn = -1;
			} else {
				int nextItem = orderList.get(0);
				if (is.stopInfo.domain.contains(nextItem)) {
					itemToReturn = nextItem;
				}
			}
		} else {
			itemToReturn = -1;
		}
		return itemToReturn;
	}

	/**
	 * Returns the remaining items that fall in the stop's domain, in order and with duplicates
	 * kept, e.g. [12,40,41] with domain {40,41} gives [40,41]. An empty order gives an empty list,
	 * and an unknown order gives null.
	 */
	public static ArrayList<Integer> getItemsAtStop(int orderNumber, ItemStop is) {
		List<Integer> orderList = orders.get(orderNumber);
		ArrayList<Integer> ordersForThisStop = new ArrayList<Integer>();
		if (orderList != null) {
			if (orderList.isEmpty()) {
				return ordersForThisStop;
			} else {
				for (int i = 0; i < orderList.size(); i++) {
					int nextItem = orderList.get(i);
					if (is.stopInfo.domain.contains(nextItem)) {
						ordersForThisStop.add(nextItem);
					}
				}
				return ordersForThisStop;
			}
		}
		return null;
	}

	/**
	 * Looks up the bin recorded by the stocking method; an unknown id has no bin.
	 */
	public static Point getItemLocation(int itemID) {
		StorageBin bin = getItemLocations().get(itemID);
		Point itemLocation = bin.getLocation();

		return itemLocation;
	}

	/**
	 * Linear search; setting x to the size ends the loop at the first match. Returns null when no
	 * stop sits at loc.
	 */
	public ItemStop getItemStopAtLocation(Point loc) {
		ItemStop stop = null;
		for (int x = 0; x < warehouseLayout.itemStops.size(); x++) {
			if (warehouseLayout.itemStops.get(x).segmentInfo.getSegmentLocation().equals(loc)) {
				stop = warehouseLayout.itemStops.get(x);
				x = warehouseLayout.itemStops.size();
			}
		}
		return stop;
	}

	/**
	 * Inserts a row stamped with the current time and then reads its id back by matching that same
	 * timestamp. Either failure stops the process with status 99.
	 */
	public static void recordStart() {

		ResultSet rs=null;
		startStep = steps;
		long timeMillis = System.currentTimeMillis();
		Timestamp startTime = new Timestamp(timeMillis);
		try {
			Statement st = conn.createStatement();
			String sql = "insert into xruns (rundate) values ('"+ startTime + "')";
			System.out.println(sql);
			rs = st.executeQuery(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("Could not start a simulation run because couuld not record start time in database");
			System.exit(99);
		}

		try {
			Statement st = conn.createStatement();
			rs = st.executeQuery("select id from xruns where rundate='"+ startTime + "'");
			rs.next();
			runID = rs.getInt("id");
		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("Could not start a simulation run because couuld not get run id from the database");
			System.exit(99);
		}

	}

	static String setID = null;

	/**
	 * Writes the step count and settings into the row for runID, then exits. For example,
	 * startStep 120 and endStep 4120 store steps = 4000, and mode 1 stores zone=true, multi=false.
	 */
	public static void recordEnd() {
		endStep = steps;
		long timeMillis = System.currentTimeMillis();
		Date startTime = new Date(timeMillis);

		try {
			Statement st = conn.createStatement();
			String sql = "update xruns set steps = " + (endStep-startStep) + " where id=" + runID;
			System.out.println(sql);
			ResultSet rs = st.executeQuery(sql);

			sql = "update xruns set pickers = " + numberOfPickers + " ,stations =" + numberOfItemStops +
					" where id=" + runID;
			System.out.println(sql);
			rs = st.executeQuery(sql);

			sql = "update xruns set orders = " + numberOfOrders + " ,items =" + numberOfItemsInWarehouse +
					" where id=" + runID;
			System.out.println(sql);
			rs = st.executeQuery(sql);

			sql = "update xruns set systemMax = " + maxOrdersInProcess + ", speed=" + updateSpeed + ",shelfheight="+shelfHeight+"  where id=" + runID;
			
			System.out.println(sql);
			rs = st.executeQuery(sql);
			if (pickingMode == zoneSingle || pickingMode == zoneMulti)
				sql = "update xruns set zone = true where id=" + runID;
			else
				sql = "update xruns set zone = false where id=" + runID;
			System.out.println(sql);
			rs = st.executeQuery(sql);
			if (pickingMode == zoneMulti || pickingMode == discreteMulti)
				sql = "update xruns set multi = true where id=" + runID;
			else
				sql = "update xruns set multi = false where id=" + runID;
			System.out.println(sql);
			rs = st.executeQuery(sql);
			
			sql = "update xruns set itemsorting = '" + itemSetup + "',distributeEvenly = " + distributeItemsEvenly + " where id=" + runID;
			System.out.println(sql);
			rs = st.executeQuery(sql);
			sql = "update xruns set activestations = " + activeStations + " where id=" + runID;
			System.out.println(sql);
			rs = st.executeQuery(sql);
			
			String pathAdd = "";
			// With no layout file or the demo entry, the name recorded is "default", plus " with
			// path" when usingPath is set.
			if (layoutFileName == null || layoutFileName.equals("Demo Test")) {
				layoutFileName = "default";
				if (usingPath)
					pathAdd = " with path";
			}
			File layout = new File(layoutFileName);
			// getName drops the directories, e.g. "layouts/big.txt" is stored as "big.txt".
			layoutFileName = layout.getName();
			sql = "update xruns set layout = ? where id=" + runID;
			System.out.println(sql);
			PreparedStatement layoutStatement = conn.prepareStatement(sql);
			layoutStatement.setString(1, layoutFileName + pathAdd);
			layoutStatement.executeUpdate();
			sql = "update xruns set graphics = " + showWarehouseGraphics + " where id=" + runID;
			System.out.println(sql);
			rs = st.executeQuery(sql);
			sql = "update xruns set notes = ? where id=" + runID;
			System.out.println(sql);
			PreparedStatement notesStatement = conn.prepareStatement(sql);
			notesStatement.setString(1, notes);
			notesStatement.executeUpdate();
			if (setID != null) {
				sql = "update xruns set RUNSETID = ? where id=" + runID;
				System.out.println(sql);
				PreparedStatement setIdStatement = conn.prepareStatement(sql);
				setIdStatement.setString(1, setID);
				setIdStatement.executeUpdate();
			}

		} catch (SQLException e) {
			e.printStackTrace();
			System.out.println("FAILURE: Could not record end data in database");
			System.exit(99);
		}

		System.out.println("Your simulation is now ready to exit for the enjoyment of the world.");
		// Ends the JVM, which also stops live and all other agents.
		System.exit(0);
	}
}
