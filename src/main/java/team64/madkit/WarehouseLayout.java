/*
 * Builds the warehouse the simulation runs in: it sizes the shared grid held by Warehouse,
 * launches the conveyor, item-stop, spawn and end agents, and places shelves of storage bins.
 * initialize picks the source, either the hard-coded demo layout or a gzipped serialized layout
 * file, and every path calls setupGrid before anything is placed, because setupGrid replaces every
 * cell. Each conveyor-type agent gets its location set, is launched, and then announces its
 * position to the "warehouse" role in the "conveyorsystem" group. Agents are also collected in
 * conveyorSegments, stops in itemStops and bins in allBins.
 */
package team64.madkit;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import madkit.kernel.AbstractAgent;

import team64.madkit.messages.SetLocationMessage;

public class WarehouseLayout extends AbstractAgent{

	/**
	 * Only ArrayList, String and Integer instances may appear in a layout file; Number is listed
	 * because Integer's stream form carries its superclass, and Object because ArrayList reads its
	 * elements into an Object[], which the filter checks by element type. "!*" rejects every other
	 * class, so readObject throws and the import stops.
	 */
	private static final ObjectInputFilter LAYOUT_FILE_FILTER = ObjectInputFilter.Config.createFilter(
			"java.util.ArrayList;java.lang.String;java.lang.Integer;java.lang.Number;java.lang.Object;!*");

	/**
	 * Grid size in cells; set by the private setters and copied into Warehouse by setupGrid.
	 */
	protected int warehouseWidth;
	protected int warehouseHeight;
	/**
	 * Source of the random item-stop domain colours.
	 */
	protected Random r = new Random();
	
	protected int lunchroomWidth;
	protected int lunchroomDepth;
	/**
	 * Top-left corner of the lunchroom rectangle; only the demo setups assign it, and inLunchRoom
	 * dereferences it.
	 */
	protected Point lunchroomLocation;
	protected Point entranceLocation;
	protected Point toteLauncherLocation;
	protected Hashtable<Integer, StorageBin> itemLocations;
	protected ArrayList<StorageBin> allBins = new ArrayList<StorageBin>();
	protected ArrayList<ConveyorSegment> conveyorSegments = new ArrayList<ConveyorSegment>();
	protected ArrayList<ItemStop> itemStops = new ArrayList<ItemStop>();
	/**
	 * Fixed demo positions for up to four item stops; each is used only when the matching useStop
	 * flag is set.
	 */
	protected Point demoStop1 = new Point(4,4);
	protected Point demoStop2 = new Point(10,4);
	protected Point demoStop3 = new Point(4,11);
	protected Point demoStop4 = new Point(14,11);
	
	/**
	 * Defaults only: both demo setups overwrite all four flags from Warehouse before reading them.
	 */
	protected boolean useStop1 = true;
	protected boolean useStop2 = true;
	protected boolean useStop3 = false;
	protected boolean useStop4 = false;
	
	/**
	 * Declared with a return type, so Java treats it as an ordinary method named like the class;
	 * creating the agent runs the implicit no-argument constructor, not this.
	 */
	void WarehouseLayout() {

	}

	/**
	 * Runs when MadKit launches the agent and does nothing, so the layout is built only when
	 * initialize is called.
	 */
	@Override
	public void activate() {
			
		
	}

	/**
	 * Chooses how the layout is built from Warehouse.layoutFileName and, for the three named
	 * layouts, rewrites that static to a file name.
	 */
	public void initialize(boolean inputFile) {
		
		//check to see if demo test loaded, then check if path available and 
		//input warehouse data accordingly
		if(Warehouse.layoutFileName.equals("Demo Test")) {
			// Both demo variants build a 25 by 25 grid with the same conveyor loop; the path
			// variant also keeps a strip free of shelves.
			if(Warehouse.usingPath) {
				setupWarehouseWithTestDefaultsAndPathway();
			} else {
				setupWarehouseWithTestDefaults();
			}
			
		}
		else if (Warehouse.layoutFileName.equals("Warehouse 1")) {
			// read file and initialize the Grid
			Warehouse.layoutFileName = "large3.T64";
			
		}
		else if (Warehouse.layoutFileName.equals("Warehouse 2")) {
			// read file and initialize the Grid
			Warehouse.layoutFileName = "large3.T64";
		}
		else if (Warehouse.layoutFileName.equals("Warehouse 3")) {
			// read file and initialize the Grid
			Warehouse.layoutFileName = "large3.T64";
		}

		// Reached for any name other than "Demo Test", so "Warehouse 1" to "3" and any other value
		// are all read as a file path.
		if(!Warehouse.layoutFileName.equals("Demo Test")) {
			importGrid(Warehouse.layoutFileName);
		}
		
		System.out.println("Initialized Warehouse Layout");
		
	}
	
	/**
	 * Must run after the width and height are set, since it copies them into Warehouse and loops
	 * over them.
	 */
	public void setupGrid() {
		// publish the layout size to the warehouse
		Warehouse.warehouseWidth = getWarehouseWidth();
		Warehouse.warehouseHeight = getWarehouseHeight();
		// The grid is indexed [x][y]; every cell gets a fresh GridUnit, so anything placed earlier
		// is lost.
		Warehouse.getGrid();

		for (int column = 0; column < warehouseWidth; column++) {
			for (int row = 0; row < warehouseHeight; row++) {
				Warehouse.getGrid()[column][row] = new GridUnit();
			}
		}
	}
	
	/**
	 * Stacks Warehouse.shelfHeight bins in one cell, each with item id -1, and records each in
	 * allBins.
	 */
	public void placeShelf(Point p) {
		
		for (int i=0;i < Warehouse.shelfHeight;i++) {
			StorageBin bin = new StorageBin(100, p);
			Warehouse.getGrid()[p.x][p.y].addBin(bin);
			bin.setItemId(-1);
			this.allBins.add(bin);
		
		}
	}
	
	/**
	 * Uses Rectangle.contains, so the far edges are excluded: with the demo lunchroom at (21,0), 4
	 * by 4, (22,2) is inside and (25,2) is not.
	 */
	public boolean inLunchRoom(Point p) {
		
		Rectangle lunch = new Rectangle(lunchroomLocation.x, lunchroomLocation.y, lunchroomWidth, lunchroomDepth);
		if (lunch.contains(p)){
			return true;
		}
		return false;

	}
	
	private List<ConveyorSegment> setupConveyorSystem() {
		
		List<ConveyorSegment> conveyorSegments = null;
		
		return conveyorSegments;

	}

	/**
	 * Lays a closed rectangle of segments: row 3 runs right from x=1 to 19, column 20 runs up from
	 * y=3 to 9, row 10 runs left from x=2 to 20, and column 1 runs down at y=4, 5, 9 and 10.
	 */
	private void createDefaultConveyorCircle() {
		//draw conveyor side by side creating segments/slots with directions and locations
		//top segments
		Point location = new Point(0, 0);

		// Each pass places one top cell (x,3) and one bottom cell (x,10); the corners x=1 and x=20
		// are added after the loop with their own directions.
		for (int x = 2; x < 20; x++){
			location = new Point(x, 3);
			addConveyorSegment(ConveyorSegment.right, location);
			location = new Point(x, 10);
			addConveyorSegment(ConveyorSegment.left, location);
		}
		location = new Point(20, 10);
		addConveyorSegment(ConveyorSegment.left, location);

		location = new Point(1, 3);
		addConveyorSegment(ConveyorSegment.right, location);	

		//side segments
		for (int y = 4; y < 10; y++){
			location = new Point(20, y);
			addConveyorSegment(ConveyorSegment.up, location);
			// Rows 6 to 8 of column 1 get no segment here; the demo setups put the spawn at (1,6)
			// and the end at (1,8).
			if (y == 8)
			{
				//this is intentionally left blank
			}
			else if (y == 7)
			{
				//this is intentionally left blank
			}
			else if (y == 6)
			{
				//this is intentionally left blank
			}
			else
			{
				location = new Point(1, y);
				addConveyorSegment(ConveyorSegment.down, location);
			}
		}

		location = new Point(20, 3);
		addConveyorSegment(ConveyorSegment.up, location);

		location = new Point(1, 10);
		addConveyorSegment(ConveyorSegment.down, location);
	}

	/**
	 * The location is set before findNextLocation is called, so the next cell can be derived from
	 * it.
	 */
	protected void addConveyorSegment(int direction, Point location) {
		ConveyorSegment cs = new ConveyorSegment(direction);
		cs.segmentInfo.setSegmentLocation(location);
		cs.segmentInfo.setNextSegmentLocation(cs.findNextLocation());
		// The agent is launched before it sends, so the location message goes out from a running
		// agent.
		launchAgent(cs);
		cs.sendMessage("warehouse", "conveyorsystem", "warehouse", new SetLocationMessage(new Point(cs.segmentInfo.getSegmentLocation().x, cs.segmentInfo.getSegmentLocation().y)));
		conveyorSegments.add(cs);
	}

	
	/**
	 * Scans column by column and puts a shelf on each free cell whose eight neighbours hold no
	 * occupants and whose vertical and diagonal neighbours hold no bins, so shelves form
	 * horizontal runs separated from other runs by at least one row.
	 */
	private void placeBinsWhereOpen(){
	
		for (int i = 0; i < warehouseWidth; i++){
			for (int p = 0; p < warehouseHeight; p++){
				
				// Border cells are skipped: looking up a neighbour outside the grid throws, and
				// the catch below drops that cell and the scan goes on.
				if (Warehouse.getGrid()[i][p].occupants.isEmpty()){
					//don't put in the lunch room
					try{
						// Skips the lunchroom and cells marked as path, so paths carved earlier
						// stay open.
						if (!inLunchRoom(new Point(i,p))){
							//don't block a path
							if (!Warehouse.getGrid()[i][p].path){
								if (Warehouse.getGrid()[i+1][p].occupants.isEmpty()){
									if (Warehouse.getGrid()[i-1][p].occupants.isEmpty()){
										if (Warehouse.getGrid()[i][p+1].occupants.isEmpty()){
											if (Warehouse.getGrid()[i][p-1].occupants.isEmpty()){
												if (Warehouse.getGrid()[i+1][p-1].occupants.isEmpty()){
													if (Warehouse.getGrid()[i-1][p-1].occupants.isEmpty()){
														if (Warehouse.getGrid()[i-1][p+1].occupants.isEmpty()){
															if (Warehouse.getGrid()[i+1][p+1].occupants.isEmpty()){
																// First case: no bins left or right either, so the
																// cell starts a new run.
																if(Warehouse.getGrid()[i+1][p].bins.isEmpty()&&Warehouse.getGrid()[i-1][p].bins.isEmpty()){
																	if (Warehouse.getGrid()[i][p+1].bins.isEmpty()){
																		if (Warehouse.getGrid()[i][p-1].bins.isEmpty()){
																			if (Warehouse.getGrid()[i+1][p-1].bins.isEmpty()){
																				if (Warehouse.getGrid()[i-1][p-1].bins.isEmpty()){
																					if (Warehouse.getGrid()[i-1][p+1].bins.isEmpty()){
																						if (Warehouse.getGrid()[i+1][p+1].bins.isEmpty()){
																							placeShelf(new Point(i,p));
																						}
																	
																					}
																				}
																			}
																		}
																	}
																}
																else if (Warehouse.getGrid()[i][p+1].bins.isEmpty()){
																	if (Warehouse.getGrid()[i][p-1].bins.isEmpty()){
																		if (Warehouse.getGrid()[i+1][p-1].bins.isEmpty()){
																			if (Warehouse.getGrid()[i-1][p-1].bins.isEmpty()){
																				if (Warehouse.getGrid()[i-1][p+1].bins.isEmpty()){
																					if (Warehouse.getGrid()[i+1][p+1].bins.isEmpty()){
																						// In this case the cell gets one extra bin before
																						// placeShelf, so it holds shelfHeight + 1 bins, and
																						// the extra one is not recorded in allBins.
																						StorageBin bin = new StorageBin(100, new Point(i,p));
																						Warehouse.getGrid()[i][p].addBin(bin);
																						bin.setItemId(-1);
																						placeShelf(new Point(i,p));
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
					catch(ArrayIndexOutOfBoundsException e){
						
					}
				}
				
			}
			
		}
	}
	
	
	/**
	 * Asks Router for a route from start to end and marks each cell on it that is not blocked; it
	 * must run after setupGrid and before placeBinsWhereOpen so shelves avoid the route.
	 */
	private void makeAPathThroughShelves(Point start, Point end) {
		Router pathGenerator = new Router();
		List<Point> path = pathGenerator.getBestPath(start, end);
		
		for (int p = 0;p < path.size(); p++) {
			int x = path.get(p).x;
			int y = path.get(p).y;
			if (Warehouse.getGrid()[x][y].isBlocked() == false) {
				Warehouse.getGrid()[x][y].addPath();
			}
		}
	}
    
	/**
	 * Reads a layout file and builds the grid from it in two passes: the first finds the largest
	 * coordinates to size the grid, the second places agents and shelves.
	 */
	public void importGrid(String filename) {
        try {
        	String state = null;
        	ArrayList<String> s1 = new ArrayList<String>(200);
        	int sx, sy;
        	sx=0;
        	sy=0;
        	System.out.println(filename);
            // The file is closed however the reading ends.
            try (FileInputStream fis = new FileInputStream (filename)) {
			// The file must be gzip-compressed and hold, in order, an ArrayList of strings and two
			// Integers.
			GZIPInputStream gzis = new GZIPInputStream(fis);
	     	ObjectInputStream in = new ObjectInputStream(gzis);
	     	in.setObjectInputFilter(LAYOUT_FILE_FILTER);
	     	// Each string holds x in chars 0-3, y in chars 5-8 and a five-letter tag in chars
	     	// 10-14. A string shorter than 15 chars throws and ends the run.
	     	s1 = (ArrayList<String>)in.readObject();
	     	// The two Integers must still be read so a malformed file fails here, but this method
	     	// does not use them.
	     	int cx = ((Integer) in.readObject()).intValue();
	     	int cy =  ((Integer) in.readObject()).intValue();
	     	in.close(); 
            }
	     	
	     	int maxX = 0;
	     	int maxY = 0;
	     	for (String s : s1){
	     		// Parses as a double and truncates, so "0012" gives 12 and a fractional coordinate
	     		// is rounded toward zero.
	     		sx = (int)Double.parseDouble(s.substring(0, 4));
	     		sy = (int)Double.parseDouble(s.substring(5, 9));
	     		if (sx > maxX) {
	     			maxX = sx;
	     		}
	     		if (sy > maxY) {
	     			maxY = sy;
	     		}
	     	}
	     	//TODO magic number. This number is used in how big of a buffer must be used
	     	setWarehouseWidth(maxX + 2);
		     // Two cells beyond the largest coordinate: with a largest x of 30 the width is 32,
		     // indices 0 to 31.
		     setWarehouseHeight(maxY + 2);
		     setupGrid();
		     
		     // The entrance sits on the left edge at half the height, for example (0,16) when the
		     // height is 32.
		     this.entranceLocation = new Point(0,warehouseHeight/2);
		     
        	for (String s : s1){
        		sx = (int)Double.parseDouble(s.substring(0, 4));
        		sy = (int)Double.parseDouble(s.substring(5, 9));
	     		// Each tag selects the agent to create; shelf cells get bins, and an unknown tag
	     		// changes only the local image name, so its cell stays empty.
	     		if(s.substring(10, 15).equals("start")){
	     			state = "images/BoxStart.png"; 
	     			System.out.println("miracle");
	     			this.conveyorSegments.add(initiateBasicSpawn(new Point(sx, sy)));
	     		}
	     		else if(s.substring(10, 15).equals("end00")){
	     			state = "images/BoxEnd.png";  
	     			this.conveyorSegments.add(initiateBasicEnd(new Point(sx, sy)));
	     		}
	     		else if(s.substring(10, 15).equals("cn090")){
	     			state = "images/ConveyerStraight.png"; 
	     			addConveyorSegment(ConveyorSegment.down, new Point(sx, sy));
	     		}
	     		else if(s.substring(10, 15).equals("cn180")){
	     			state = "images/ConveyerLeft.png";  
	     			addConveyorSegment(ConveyorSegment.left, new Point(sx, sy));
	     		}
	     		else if(s.substring(10, 15).equals("cn270")){
	     			state = "images/ConveyerBack.png";  
	     			addConveyorSegment(ConveyorSegment.up, new Point(sx, sy));
	     		}
	     		else if(s.substring(10, 15).equals("cn360")){
	     			state = "images/ConveyerRight.png";
	     			addConveyorSegment(ConveyorSegment.right, new Point(sx, sy));
	     		}
	     		else if(s.substring(10, 15).equals("iddwn")){
	     			state = "images/itemdrop-down.png";
	     			this.conveyorSegments.add(initiateBasicStop(new Point(sx, sy), ConveyorSegment.up));
	     		}
	     		else if(s.substring(10, 15).equals("idlft")){
	     			state = "images/itemdrop-left.png";   
	     			this.conveyorSegments.add(initiateBasicStop(new Point(sx, sy), ConveyorSegment.left));
	     		}
	     		else if(s.substring(10, 15).equals("idrgt")){
	     			state = "images/itemdrop-right.png"; 
	     			this.conveyorSegments.add(initiateBasicStop(new Point(sx, sy), ConveyorSegment.right));
	     		}
	     		else if(s.substring(10, 15).equals("idup0")){
	     			state = "images/itemdrop-up.png";
	     			this.conveyorSegments.add(initiateBasicStop(new Point(sx, sy), ConveyorSegment.down));
	     		}
	     		else if(s.substring(10, 15).equals("shelf")){
	     			state = "images/Shelf.png";
	     			placeShelf(new Point(sx, sy));
	     		}
	     		else {
	     			state = "images/ConveyerIntersection.png"; 
	     		}
    		}
        }
     	catch (Exception e){
     		System.out.println(e);
     		e.printStackTrace();
     		System.out.println("Could not build the warehouse from the layout file " + filename);
     		System.exit(99);
     	}
	}	
	
	/**
	 * Lets the user pick a .t64 file and builds the layout from it the same way, except that the
	 * spawn is placed at the two Integers read after the string list, and errors are printed
	 * rather than ending the program.
	 */
	public void importGrid() {
		
		JFileChooser chooser = new JFileChooser();
        
        //filter so that the user is only able to select "*.t64" extension files
        FileFilter filter = new FileFilter() {
            // Directories are always accepted so the user can browse; files need an extension of
            // exactly "t64" in any case, so "large3.T64" passes while "a." and ".t64" give an
            // empty extension and fail.
            public boolean accept(File f) {
                String ext = "";
                String s = f.getName();
                int i = s.lastIndexOf('.');
                if (f.isDirectory())	// so the user can browse into folders
                    return true;
                
                if (i>0 && i<s.length()-1)
                    ext = s.substring(i+1).toLowerCase();
                
                if (ext.equals("t64"))
                    return true;
                else
                    return false;
            }
            
	    public String getDescription() {
                return "*.t64";
            }
        };
        
        //set filefilter 
        chooser.setFileFilter(filter);
        
	    //present opendialog
	    chooser.showOpenDialog(null);
	    
	    //nothing chosen
	    if (chooser.getSelectedFile() == null)
	        return;
	    
	    //retrieve filepath
	    String filename = chooser.getSelectedFile().getPath();
	    
        // If reading fails partway, the error is printed and the method returns, and any grid
        // cells and agents already created stay in place.
        try {
        	String state = null;
        	ArrayList<String> s1 = new ArrayList<String>(200);
        	int sx, sy, cx, cy;
        	sx=0;
        	sy=0;
        	
            // The file is closed however the reading ends.
            try (FileInputStream fis = new FileInputStream (filename)) {
			GZIPInputStream gzis = new GZIPInputStream(fis);
	     	ObjectInputStream in = new ObjectInputStream(gzis);
	     	in.setObjectInputFilter(LAYOUT_FILE_FILTER);
	     	s1 = (ArrayList<String>) in.readObject();
	     	cx = ((Integer) in.readObject()).intValue();
	     	cy = ((Integer) in.readObject()).intValue();
	     	in.close(); 
            }
        	
	     	int maxX = 0;
	     	int maxY = 0;
	     	
	     	for (String s : s1){
	     		sx = (int)Double.parseDouble(s.substring(0, 4));
	     		sy = (int)Double.parseDouble(s.substring(5, 9));
	     		if (sx > maxX) {
	     			maxX = sx;
	     		}
	     		if (sy > maxY) {
	     			maxY = sy;
	     		}
	     	}
	     	
	     	//TODO magic number. This number is used in how big of a buffer must be used
	     	setWarehouseWidth(maxX + 2);
		     	setWarehouseHeight(maxY + 2);
		     	setupGrid();
		     
		     	this.entranceLocation = new Point(0,warehouseHeight/2);
		     
        	for (String s : s1){
        		sx = (int)Double.parseDouble(s.substring(0, 4));
        		sy = (int)Double.parseDouble(s.substring(5, 9));
	     		if(s.substring(10, 15).equals("start")){
	     			state = "images/BoxStart.png"; 
	     			System.out.println("miracle");
	     			// The spawn uses the file's stored coordinates, not the position of the
	     			// "start" string.
	     			this.conveyorSegments.add(initiateBasicSpawn(new Point(cx, cy)));
	     		}
	     		else if(s.substring(10, 15).equals("end00")){
	     			state = "images/BoxEnd.png";  
	     			this.conveyorSegments.add(initiateBasicEnd(new Point(sx, sy)));
	     		}
	     		else if(s.substring(10, 15).equals("cn090")){
	     			state = "images/ConveyerStraight.png"; 
	     			addConveyorSegment(ConveyorSegment.down, new Point(sx, sy));
	     		}
	     		else if(s.substring(10, 15).equals("cn180")){
	     			state = "images/ConveyerLeft.png";  
	     			addConveyorSegment(ConveyorSegment.left, new Point(sx, sy));
	     		}
	     		else if(s.substring(10, 15).equals("cn270")){
	     			state = "images/ConveyerBack.png";  
	     			addConveyorSegment(ConveyorSegment.up, new Point(sx, sy));
	     		}
	     		else if(s.substring(10, 15).equals("cn360")){
	     			state = "images/ConveyerRight.png";
	     			addConveyorSegment(ConveyorSegment.right, new Point(sx, sy));
	     		}
	     		else if(s.substring(10, 15).equals("iddwn")){
	     			state = "images/itemdrop-down.png";
	     			this.conveyorSegments.add(initiateBasicStop(new Point(sx, sy), ConveyorSegment.up));
	     		}
	     		else if(s.substring(10, 15).equals("idlft")){
	     			state = "images/itemdrop-left.png";   
	     			this.conveyorSegments.add(initiateBasicStop(new Point(sx, sy), ConveyorSegment.left));
	     		}
	     		else if(s.substring(10, 15).equals("idrgt")){
	     			state = "images/itemdrop-right.png"; 
	     			this.conveyorSegments.add(initiateBasicStop(new Point(sx, sy), ConveyorSegment.right));
	     		}
	     		else if(s.substring(10, 15).equals("idup0")){
	     			state = "images/itemdrop-up.png";
	     			this.conveyorSegments.add(initiateBasicStop(new Point(sx, sy), ConveyorSegment.down));
	     		}
	     		else if(s.substring(10, 15).equals("shelf")){
	     			state = "images/Shelf.png";
	     			placeShelf(new Point(sx, sy));
	     		}
	     		else {
	     			state = "images/ConveyerIntersection.png"; 
	     		}
    		}
        }
     	catch (Exception e){
     		System.out.println(e);
     		e.printStackTrace();
     	}
	}
	
	/**
	 * Registers the stop in itemStops; callers also add it to conveyorSegments, so a stop appears
	 * in both lists.
	 */
	protected ItemStop initiateBasicStop(Point p, int direction) {
		ItemStop stop = new ItemStop(direction);
		itemStops.add(stop);
		stop.segmentInfo.setSegmentLocation(p);
		stop.segmentInfo.setNextLocation(stop.findNextLocation());
		// Each colour channel is drawn from 50 to 179.
		stop.stopInfo.setDomainColor(new Color(r.nextInt(130)+50,r.nextInt(130)+50,r.nextInt(130)+50));
		launchAgent(stop);
		stop.sendMessage("warehouse", "conveyorsystem", "warehouse", new SetLocationMessage(new Point(stop.segmentInfo.getSegmentLocation().x, stop.segmentInfo.getSegmentLocation().y)));
		return stop;
	}
	
	/**
	 * The end segment always faces down and gets no next location set through segmentInfo before
	 * launch.
	 */
	protected End initiateBasicEnd(Point p) {
		End end = new End(ConveyorSegment.down);
		end.segmentInfo.setSegmentLocation(p);
		launchAgent(end);
		end.getNextLocation();
		end.sendMessage("warehouse", "conveyorsystem", "warehouse", new SetLocationMessage(new Point(end.segmentInfo.getSegmentLocation().x, end.segmentInfo.getSegmentLocation().y)));
		return end;
	}
	
	/**
	 * Like a stop, the spawn gets its next location before launch; it always faces down.
	 */
	protected ToteSpawn initiateBasicSpawn(Point p) {
		System.out.println("Spawner Made!");
		ToteSpawn spawn = new ToteSpawn(ConveyorSegment.down);
		spawn.segmentInfo.setSegmentLocation(p);
		spawn.segmentInfo.setNextLocation(spawn.findNextLocation());
		launchAgent(spawn);
		spawn.sendMessage("warehouse", "conveyorsystem", "warehouse", new SetLocationMessage(new Point(spawn.segmentInfo.getSegmentLocation().x, spawn.segmentInfo.getSegmentLocation().y)));
		return spawn;
	}

	/**
	 * True only when 0 <= x < width and 0 <= y < height; with a width of 25, x = 24 passes and x =
	 * 25 fails.
	 */
	private boolean checkBounds(Point location) {
		
		if (location.x <= warehouseWidth - 1 && location.x >= 0){
			
			if (location.y <= warehouseHeight - 1 && location.y >= 0){
				
				return true;			  
			}
			else {
					return false;
			}
			
		}
		else {
			
			return false;
		}
		
	}
	
	/**
	 * Order matters: grid first, then the lunchroom so shelves can avoid it, then all conveyor
	 * agents, and shelves last so they fill only the cells left empty.
	 */
	private void setupWarehouseWithTestDefaults() {
		
		System.out.println("warehouse using test defaults");
		
		//initialize defaults
		setWarehouseWidth(25);
		setWarehouseHeight(25);
		
		setupGrid();

		this.entranceLocation = new Point(0,warehouseHeight/2);
		
		this.lunchroomWidth = 4;
		this.lunchroomDepth = 4;
		// With a width of 25 and a lunchroom width of 4 this is (21,0), the top-right corner.
		lunchroomLocation = new Point(warehouseWidth - lunchroomWidth, 0);
		
		
		toteLauncherLocation = new Point(1, 3);
		
		createDefaultConveyorCircle();
		
		this.useStop1 = Warehouse.useDemoStop1;
		this.useStop2 = Warehouse.useDemoStop2;
		this.useStop3 = Warehouse.useDemoStop3;
		this.useStop4 = Warehouse.useDemoStop4;
		
		if (useStop1) {
			ItemStop itemStop = initiateBasicStop(demoStop1, ConveyorSegment.down);
			conveyorSegments.add(itemStop);
		}
		
		if (useStop2) {
			ItemStop itemStop2 = initiateBasicStop(demoStop2, ConveyorSegment.down);
			conveyorSegments.add(itemStop2);
		}
		
		if (useStop3) {
			ItemStop itemStop3 = initiateBasicStop(demoStop3, ConveyorSegment.down);
			conveyorSegments.add(itemStop3);
		}
		
		if (useStop4) {
			ItemStop itemStop4 = initiateBasicStop(demoStop4, ConveyorSegment.down);
			conveyorSegments.add(itemStop4);
		}
		
		ToteSpawn spawn = initiateBasicSpawn(new Point(1, 6));
		conveyorSegments.add(spawn);
		
		End end = initiateBasicEnd(new Point(1, 8));
		conveyorSegments.add(end);
		
		placeBinsWhereOpen();

	}
	
	/**
	 * Same as the plain demo setup except that the end is launched before the spawn and a path is
	 * carved before the shelves are placed.
	 */
	private void setupWarehouseWithTestDefaultsAndPathway() {
		
		System.out.println("warehouse using test defaults and a path through shelves");
		
		//initialize defaults
		setWarehouseWidth(25);
		setWarehouseHeight(25);
		
		setupGrid();

		this.entranceLocation = new Point(0,warehouseHeight/2);
		
		this.lunchroomWidth = 4;
		this.lunchroomDepth = 4;
		
		lunchroomLocation = new Point(warehouseWidth - lunchroomWidth, 0);
		
		
		toteLauncherLocation = new Point(1, 3);
		
		createDefaultConveyorCircle();
		
		this.useStop1 = Warehouse.useDemoStop1;
		this.useStop2 = Warehouse.useDemoStop2;
		this.useStop3 = Warehouse.useDemoStop3;
		this.useStop4 = Warehouse.useDemoStop4;
		
		if (useStop1) {
			ItemStop itemStop = initiateBasicStop(demoStop1, ConveyorSegment.down);
			conveyorSegments.add(itemStop);
		}
		
		if (useStop2) {
			ItemStop itemStop2 = initiateBasicStop(demoStop2, ConveyorSegment.down);
			conveyorSegments.add(itemStop2);
		}
		
		if (useStop3) {
			ItemStop itemStop3 = initiateBasicStop(demoStop3, ConveyorSegment.down);
			conveyorSegments.add(itemStop3);
		}
		
		if (useStop4) {
			ItemStop itemStop4 = initiateBasicStop(demoStop4, ConveyorSegment.down);
			conveyorSegments.add(itemStop4);
		}
		
		End end = initiateBasicEnd(new Point(1, 8));
		conveyorSegments.add(end);
		
		ToteSpawn spawn = initiateBasicSpawn(new Point(1, 6));
		conveyorSegments.add(spawn);

		//start and end of the path kept free through the shelves
		Point pathStart = new Point(10,12);
		Point pathEnd = new Point(10,22);
		makeAPathThroughShelves(pathStart, pathEnd);
		
		placeBinsWhereOpen();

	}
	
	
	private void setWarehouseHeight(int wh) {
		this.warehouseHeight = wh;
		
	}
	
	private void setWarehouseWidth(int ww) {
		this.warehouseWidth = ww;		
	}

	/**
	 * Valid only after a setup or import has set it; it stays 0 before that.
	 */
	public int getWarehouseWidth() {
		return this.warehouseWidth;		
	}
	
	public int getWarehouseHeight() {
		return this.warehouseHeight;		
	}
	
	
	
	private void readInputFile(String inputFileName) {

		// doesn't really do anything right now
		setupGrid();
		
	}

}
