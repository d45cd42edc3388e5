/*
 * Serves as the search node for one warehouse cell during Router's path search. Router builds a
 * grid of these, sets the start and end flags and calls calculateNewAdjacencies on every cell to
 * link passable neighbours. It then repeatedly picks the open node with the lowest getPassThrough
 * and records parents, and the path is read back by following parent links to the start.
 * getAdjacencies returns the live set, so callers edit it directly.
 */
package team64.madkit;

import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

public class WarehouseGridOverlay
{
	/**
	 * <code>Boolean</code> true if this data object is part of the start location
	 * otherwise false.
	 */
	private boolean start;

	/**
	 * <code>Boolean</code> true if this data object is part of the end location
	 * otherwise false.
	 */
	private boolean end;

	/** An <code>INT</code> for the row (y) of this cell */
	private int row;

	/** An <code>INT</code> for the column (x) of this cell */
	private int column;
	/**
	 * Last value from getLocalCost, recomputed on every call.
	 */
	private double localCost;
	/**
	 * Cached by getParentCost; zero means not yet computed.
	 */
	private double parentCost;
	private double passThroughCost;
	/**
	 * Neighbours reachable from this cell; links need not be two-way, see calculateAdjacencies.
	 */
	private Set<WarehouseGridOverlay> adjacencies = new HashSet<WarehouseGridOverlay>();
	/**
	 * Previous cell on the current best route; null after calculateNewAdjacencies.
	 */
	private WarehouseGridOverlay parent;
	
	public WarehouseGridOverlay(int column, int row)
	{
		super();
		this.row = row;
		this.column = column;
	}
	
	public boolean isStart()
	{
		return start;
	}
	
	public Point toPoint()
	{
		return new Point(column, row);
	}

	public void setStart(boolean start)
	{
		this.start = start;
	}

	public boolean isEnd()
	{
		return end;
	}

	public void setEnd(boolean end)
	{
		this.end = end;
	}

	public int getColumn()
	{
		return column;
	}

	public void setColumn(int column)
	{
		this.column = column;
	}

	public int getRow()
	{
		return row;
	}

	public void setRow(int row)
	{
		this.row = row;
	}

	public Set<WarehouseGridOverlay> getAdjacencies()
	{
		return adjacencies;
	}

	public void setAdjacencies(Set<WarehouseGridOverlay> adjacencies)
	{
		this.adjacencies = adjacencies;
	}

	public WarehouseGridOverlay getParent()
	{
		return parent;
	}

	public void setParent(WarehouseGridOverlay parent)
	{
		this.parent = parent;
	}

	public void clearAdjacencies()
	{
		this.adjacencies.clear();
	}

	/**
	 * Links this cell with its south and east neighbours only; scanning every cell covers the
	 * north and west pairs from the other side. Between two passable cells the link is two-way, a
	 * blocked non-end neighbour only gains a link back to this cell, and a blocked cell only links
	 * forward to passable or end neighbours.
	 */
	public void calculateAdjacencies(WarehouseGridOverlay[][] elements)
	{
		if (!Warehouse.getGrid()[this.column][this.row].isBlocked())
		{
			int bottom = this.row + 1;
			int right = this.column + 1;

			if (bottom < Warehouse.warehouseHeight)
			{
				if (Warehouse.getGrid()[this.column][bottom].isBlocked()
						&& !elements[this.column][bottom].isEnd())
				{
					elements[this.column][bottom].addAdjacency(this);
				}
				else
				{
					elements[this.column][bottom].addAdjacency(this);
					this.addAdjacency(elements[this.column][bottom]);
				}
			}

			if (right < Warehouse.warehouseWidth)
			{
				if (Warehouse.getGrid()[right][this.row].isBlocked()
						&& !elements[right][this.row].isEnd())
				{
					elements[right][this.row].addAdjacency(this);
				}
				else
				{
					elements[right][this.row].addAdjacency(this);
					this.addAdjacency(elements[right][this.row]);
				}
			}
		}
		else
		{
			int bottom = row + 1;
			int right = column + 1;

			if (bottom < Warehouse.warehouseHeight)
			{
				if (!Warehouse.getGrid()[column][bottom].isBlocked()
						|| elements[column][bottom].isEnd())
				{
					this.addAdjacency(elements[column][bottom]);
				}
			}

			if (right < Warehouse.warehouseWidth)
			{
				if (!Warehouse.getGrid()[right][row].isBlocked()
						|| elements[right][row].isEnd())
				{
					this.addAdjacency(elements[right][row]);
				}
			}

			// A blocked end cell must still be reachable, so its passable south and east
			// neighbours get a link into it.
			if (this.isEnd())
			{
				if (right < Warehouse.warehouseWidth && !Warehouse.getGrid()[right][row].isBlocked())
				{
					elements[right][row].addAdjacency(this);
				}

				if (bottom < Warehouse.warehouseHeight && !Warehouse.getGrid()[column][bottom].isBlocked())
				{
					elements[column][bottom].addAdjacency(this);
				}
			}
		}
	}
	
	/**************************************************************************************
	 * Recalculates the adjacencies for the current
	 * <code>WarehouseGridOverlay</code>. The adjacencies and the parent are cleared,
	 * then each of the eight surrounding cells inside the grid is added as an
	 * adjacency if it is not blocked or if it is the end location.
	 * 
	 * @param elements
	 *            The <code>WarehouseGridOverlay</code> cells of the whole grid
	 **************************************************************************************/
	public void calculateNewAdjacencies(WarehouseGridOverlay[][] elements)
	{
		int bottom = this.row + 1;
		int right = this.column + 1;
		int top = this.row - 1;
		int left = this.column - 1;

		// Clearing first keeps repeated calls from piling up old links, and dropping the parent
		// resets the search state.
		this.adjacencies.clear();
		this.setParent(null);

		// South
		if (bottom < Warehouse.warehouseHeight)
		{
			// The end check lets a blocked goal cell still be entered; it relies on the end flag
			// being set before this runs, as Router does.
			if (!Warehouse.getGrid()[this.column][bottom].isBlocked()
					|| elements[this.column][bottom].isEnd())
			{
				this.addAdjacency(elements[this.column][bottom]);
			}
		}

		// Southeast
		if (bottom < Warehouse.warehouseHeight && right < Warehouse.warehouseWidth)
		{
			if (!Warehouse.getGrid()[right][bottom].isBlocked()
					|| elements[right][bottom].isEnd())
			{
				this.addAdjacency(elements[right][bottom]);
			}
		}

		// Southwest
		if (bottom < Warehouse.warehouseHeight && left >= 0)
		{
			if (!Warehouse.getGrid()[left][bottom].isBlocked()
					|| elements[left][bottom].isEnd())
			{
				this.addAdjacency(elements[left][bottom]);
			}
		}

		// North
		if (top >= 0)
		{
			if (!Warehouse.getGrid()[this.column][top].isBlocked()
					|| elements[this.column][top].isEnd())
			{
				this.addAdjacency(elements[this.column][top]);
			}
		}

		// Northeast
		if (top >= 0 && right < Warehouse.warehouseWidth)
		{
			if (!Warehouse.getGrid()[right][top].isBlocked()
					|| elements[right][top].isEnd())
			{
				this.addAdjacency(elements[right][top]);
			}
		}

		// Northwest
		if (top >= 0 && left >= 0)
		{
			if (!Warehouse.getGrid()[left][top].isBlocked()
					|| elements[left][top].isEnd())
			{
				this.addAdjacency(elements[left][top]);
			}
		}

		// East
		if (right < Warehouse.warehouseWidth)
		{
			if (!Warehouse.getGrid()[right][this.row].isBlocked()
					|| elements[right][this.row].isEnd())
			{
				this.addAdjacency(elements[right][this.row]);
			}
		}

		// West
		if (left >= 0)
		{
			if (!Warehouse.getGrid()[left][this.row].isBlocked()
					|| elements[left][this.row].isEnd())
			{
				this.addAdjacency(elements[left][this.row]);
			}
		}
	}

	public void addAdjacency(WarehouseGridOverlay gridOverlay)
	{
		adjacencies.add(gridOverlay);
	}

	public void removeAdjacency(WarehouseGridOverlay gridOverlay)
	{
		adjacencies.remove(gridOverlay);
	}

	/**
	 * Ranks open cells in Router as estimated distance to the goal plus accumulated step cost,
	 * e.g. a cell 5 steps from the goal and one link from the start scores 5 + 0.5 = 5.5.
	 */
	public double getPassThrough(WarehouseGridOverlay goal)
	{
		if (this.isStart())
		{
			return 0;
		}

		return this.getLocalCost(goal) + this.getParentCost();
	}

	public double getLocalCost(WarehouseGridOverlay goal)
	{
		if (this.isStart())
		{
			return 0;
		}

		// Manhattan distance even though moves may be diagonal: cell (2,3) against goal (5,1)
		// gives 3 + 2 = 5.
		localCost = 1.0 * (Math.abs(this.column - goal.getColumn()) + Math
				.abs(this.row - goal.getRow()));

		return localCost;
	}

	public double getParentCost()
	{
		if (this.isStart())
		{
			return 0;
		}

		// Computed once per cell, since a computed value is at least 0.5 and so never zero again;
		// a later change of parent does not alter it.
		if (parentCost == 0)
		{
			// Each step halves the gap to 1: a child of the start gets 1 + 0.5 * (0 - 1) = 0.5,
			// its child 0.75, then 0.875, so the cost never reaches 1.
			parentCost = 1 + 0.5 * (parent.getParentCost() - 1.0);
		}

		return parentCost;
	}

	@Override
	public String toString()
	{
		// Reads the parent's coordinates, so the parent must be set.
		return "(" + this.column + "," + this.row + ") prnt:"
				+ this.getParent().column + "," + this.getParent().row;
	}
}
