package team64.madkit;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

/**
 * Finds paths between two cells of the warehouse grid.
 */
public class Router 
{
    /** The open list */
	private List<WarehouseGridOverlay> opened = new ArrayList<WarehouseGridOverlay>();

    /** The closed list */
    private List<WarehouseGridOverlay> closed = new ArrayList<WarehouseGridOverlay>();

    /** BestList: Holds the cells which are in the best path */
    private List<WarehouseGridOverlay> bestList = new ArrayList<WarehouseGridOverlay>();
    /**
     * Cells are indexed [column][row], one per warehouse cell. Both resetPather methods rebuild
     * the grid from scratch.
     */
    WarehouseGridOverlay[][] overlayElement = null;
    
    /**
     * When false, the returned points run from the cell after the start up to the goal. When true,
     * they run from the goal back towards the start.
     */
    public boolean reversedPath = false;
    
    /**
     * Set when getBestPath begins and cleared only in generateBestPathPoints, so it stays true
     * after a search that returns null.
     */
    public boolean busy = false;
    
    /**
     * Instantiates a new pather. Note that this is not yet the process of
     * configuring/calculating the path to be used.
     */
    public Router()
    {
		// Builds the cell grid so that getBestPath and resetPather(Point, Point) have cells to
		// work on.
		resetPather();
	}
    
	/**
	 * Clears the flags on the current cells at both points before the grid is replaced. Needs a
	 * built grid and both points inside it.
	 */
	public  void resetPather(Point startPoint,Point endPoint)
	{
		overlayElement[startPoint.x][startPoint.y].setStart(false);
		overlayElement[endPoint.x][endPoint.y].setEnd(false);
		opened =new ArrayList<WarehouseGridOverlay>();
        closed =new ArrayList<WarehouseGridOverlay>();
        bestList = new ArrayList<WarehouseGridOverlay>();
		overlayElement = new WarehouseGridOverlay[Warehouse.warehouseWidth][Warehouse.warehouseHeight];
		for (int row = 0; row < Warehouse.warehouseHeight; row++) {
			for (int column = 0; column < Warehouse.warehouseWidth; column++) {
				overlayElement[column][row] = new WarehouseGridOverlay(column,
						row);
				overlayElement[column][row].setStart(false);
				overlayElement[column][row].setEnd(false);
			}
		}
	}
	
	/**
	 * Every new cell starts with no flags, no parent, no cached cost and no neighbours. The grid
	 * size is read from Warehouse on each call.
	 */
	public  void resetPather()
	{
		opened =new ArrayList<WarehouseGridOverlay>();
        closed =new ArrayList<WarehouseGridOverlay>();
        bestList = new ArrayList<WarehouseGridOverlay>();
		overlayElement = new WarehouseGridOverlay[Warehouse.warehouseWidth][Warehouse.warehouseHeight];
		for (int row = 0; row < Warehouse.warehouseHeight; row++) {
			for (int column = 0; column < Warehouse.warehouseWidth; column++) {
				overlayElement[column][row] = new WarehouseGridOverlay(column,
						row);
				overlayElement[column][row].setStart(false);
				overlayElement[column][row].setEnd(false);
			}
		}
	}
	
    /**
     * Computes the best path from start to end over the warehouse grid.
     * 
     * @param start The start cell
     * @param end The end cell
     * 
     * @return the list of points denoting the best path (empty when start is end), or null if
     *         none was found
     */
    protected List<Point> getBestPath(Point start, Point end)
    {	
    	// One cell cannot carry both the start and the end flag, so a cell is no steps from itself.
    	if (start.equals(end))
    		return new ArrayList<Point>();
		// Each search gets fresh cells, so parents and costs cached by an earlier search never
		// carry over. The clear calls below then act on lists that are already empty.
		resetPather();
    	busy = true;
    	bestList.clear();
        opened.clear();
        closed.clear();
    	// Copies of the caller's points; only their coordinates are used.
    	Point thisStart = new Point(start.x,start.y);
    	Point thisEnd = new Point(end.x,end.y);
        // assign all single cells values for the path calculation
    	WarehouseGridOverlay gridStart = overlayElement[thisStart.x][thisStart.y];
        // The start flag makes the start's costs 0. That ends both the parent-cost recursion and
        // the walk in populateBestList.
        gridStart.setStart(true);
        gridStart.setEnd(false);

        WarehouseGridOverlay goal = overlayElement[thisEnd.x][thisEnd.y];
        goal.setEnd(true);
        goal.setStart(false);        
        
        // calculate the adjacencies for each cell that the path will be
        // traveling through
        for (int i = 0; i < Warehouse.warehouseHeight; i++)
        {
            for (int j = 0; j < Warehouse.warehouseWidth; j++)
            {
            	// Runs after the flags are set because an end cell is accepted as a neighbour even
            	// when its warehouse cell is blocked.
            	overlayElement[j][i].calculateNewAdjacencies(overlayElement);
            }
        }

        // prepare the open and close lists of nodes to make a path around
        Set<WarehouseGridOverlay> adjacencies = gridStart.getAdjacencies();
        // Seeds the open list with the start's neighbours, each parented to the start; the start
        // itself is never opened.
        for (WarehouseGridOverlay adjacency : adjacencies)
        {
            adjacency.setParent(gridStart);

            if (!adjacency.isStart())
            {
                opened.add(adjacency);
            }
        }
        // path finding loop
        while (opened.size() > 0)
        {
            // get the next cell to jump to
            WarehouseGridOverlay best = findBestPassThrough(goal);
            opened.remove(best);
            // Closed at once, so a cell sits in at most one list.
            closed.add(best);

            // if we've arrived at the best spot, then the path is now
            // contained in the bestList.
            if (best.isEnd()) {
            	// bestList now holds the goal and its ancestors, not including the start.
            	populateBestList(goal);
                // clear the start/end flags and detach the start cell from the end's neighbours
            	overlayElement[thisStart.x][thisStart.y].setStart(false);
            	overlayElement[thisEnd.x][thisEnd.y].setEnd(false);
            	List<Point> adjacents = Warehouse.getAdjacent(thisEnd);
                for(int i = 0;i < adjacents.size(); i++)
                {
                	WarehouseGridOverlay adjacent = overlayElement[adjacents.get(i).x][adjacents.get(i).y];
                	adjacent.getAdjacencies().remove(overlayElement[thisStart.x][thisStart.y]);
                }
            	overlayElement[thisStart.x][thisStart.y].setStart(false);
            	overlayElement[thisEnd.x][thisEnd.y].setEnd(false);
                return generateBestPathPoints();
            }
            
            // The goal is next to the current cell: link it and finish the path.
            Set<WarehouseGridOverlay> neighbors = best.getAdjacencies();
            // Taken as soon as the goal is a neighbour, before it is ever picked from the open
            // list.
            if (neighbors.contains(goal))
            {
                opened.remove(goal);
                closed.remove(goal);
                opened.add(0, goal);                
                goal.setParent(best);
                populateBestList(goal);
                Warehouse.getAdjacent(end);
                return generateBestPathPoints();
            }

            // Otherwise iterate through the neighboring cells and
            // reparent those reached more cheaply through the current cell
            for (WarehouseGridOverlay neighbor : neighbors)
            {
                // if it's already in the open list, check the cost (calculate
                // the passthrough cost from the current cell to here).
                // If the passthrough is greater, bypass it for now
                if (opened.contains(neighbor))
                {
                	// A throwaway cell with the same position and best as parent prices the route
                	// through best without touching the neighbour. An equal or higher cost keeps
                	// the existing parent.
                	WarehouseGridOverlay tmp = new WarehouseGridOverlay(neighbor.getColumn(), neighbor.getRow());
                    tmp.setParent(best);
                    if (tmp.getPassThrough(goal) >= neighbor.getPassThrough(goal))
                    {
                        continue;
                    }
                }

                // if it's already in the close list, check the cost (calculate
                // the passthrough cost from the current cell to here).
                // If the passthrough is greater, bypass it for now
                if (closed.contains(neighbor))
                {
                	WarehouseGridOverlay tmp = new WarehouseGridOverlay(neighbor.getColumn(), neighbor.getRow());
                    tmp.setParent(best);
                    if (tmp.getPassThrough(goal) >= neighbor.getPassThrough(goal))
                    {
                        continue;
                    }
                }

                // Add the overlay element to the opened list
                neighbor.setParent(best);
                opened.remove(neighbor);
                closed.remove(neighbor);
                opened.add(0, neighbor);
            }
        }
        // Reached when the open list runs dry without meeting the goal.
        System.out.println("BAD!");
        return null;
    }
    
    /**
     * Adds the given cell, then its ancestors, stopping before the start. Example: start S, then
     * A, B, goal G gives [G, B, A]. Every cell on the chain needs a parent, and recursion depth
     * equals path length.
     */
    private void populateBestList(WarehouseGridOverlay overlay)
    {
        bestList.add(overlay);

        if (!overlay.getParent().isStart())
        {
            populateBestList(overlay.getParent());
        }
    }
    
	private List<WarehouseGridOverlay> added = new ArrayList<WarehouseGridOverlay>();
    
    /**
     * With bestList [G, B, A], returns A, B, G as (column, row) points, or G, B, A when
     * reversedPath is set. The start is never included.
     */
    private List<Point> generateBestPathPoints()
    {
        List<Point> pathPoints = new ArrayList<Point>();
        if(!reversedPath){
	        for (int i = 0; i < bestList.size(); i++)
	        {
	            int row = bestList.get(bestList.size() - i - 1).getRow();
	            int column = bestList.get(bestList.size() - i - 1).getColumn();
	            pathPoints.add(new Point(column, row));
	        }
        }else{
	        for (int i = 0; i < bestList.size(); i++)
	        {
	            int row = bestList.get(i).getRow();
	            int column = bestList.get(i).getColumn();
	            pathPoints.add(new Point(column, row));
	        }
        }
        busy = false;
        return pathPoints;
    }
    
    /**
     * Linear scan for the lowest pass-through cost; on ties the earliest cell in the list wins.
     * Returns null only for an empty open list, which the caller's loop excludes.
     */
    private WarehouseGridOverlay findBestPassThrough(WarehouseGridOverlay goal)
    {
        WarehouseGridOverlay best = null;

        for (WarehouseGridOverlay overlay : opened)
        {
            if (best == null || overlay.getPassThrough(goal) < best.getPassThrough(goal))
            {
                best = overlay;
            }
        }

        return best;
    }
    
    /**
     * getBestPath rebuilds all of these through resetPather, so a later search still works.
     */
    protected void end() {
		opened = null;
		closed = null;
		bestList = null;
		overlayElement = null;
    }
    
    public void setupFrame(JFrame theFrame)
    {
        theFrame.setSize(500, 350);
    }
}
