/*
 * Builds a snapshot of the floor from the grid and from probes on the segmentInfo and workerInfo
 * fields of the conveyor and picker agents, then paints it in a Swing panel. updateDisplay, called
 * each step by the display scheduler, fills a fresh list of marks and swaps it into the volatile
 * field in one assignment, so paintComponent on the Swing thread always walks a whole list.
 * setupFrame creates the panel that updateDisplay repaints, so it has to run first. Marks are
 * painted in list order, so later marks cover earlier ones.
 */
package team64.madkit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JFrame;

import madkit.kernel.Watcher;
import madkit.simulation.PropertyProbe;

/**
 * The WarehouseWatcher draws the warehouse floor: shelves in the colour of their item stop's
 * domain, the conveyor segments, item stops, spawner and end in their state colour, and the
 * pickers where they stand.
 */
public class WarehouseWatcher extends Watcher
{
	protected Warehouse warehouse;
	private WarehouseGraphics display;

	/** What was last read from the agents and the grid; the panel paints only this. */
	private volatile List<Mark> marks = new ArrayList<Mark>();

	private PropertyProbe<ConveyorSegment, SegmentInformation> segments;
	private PropertyProbe<ItemStop, SegmentInformation> stops;
	private PropertyProbe<ToteSpawn, SegmentInformation> spawner;
	private PropertyProbe<End, SegmentInformation> end;
	private PropertyProbe<Picker, Workers.WorkerInformation> pickers;

	public WarehouseWatcher(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

	@Override
	protected void activate()
	{
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.INFO);
		// This role is how the display scheduler's activator finds the agent.
		requestRole("warehouse", "warehouse", "warehousewatcher");
		// Each probe reads the named field from every agent holding the role, so the drawing
		// follows the agents without their sending anything.
		segments = new PropertyProbe<>("warehouse", "conveyorsystem", "segment", "segmentInfo");
		stops = new PropertyProbe<>("warehouse", "conveyorsystem", "itemstop", "segmentInfo");
		spawner = new PropertyProbe<>("warehouse", "conveyorsystem", "spawner", "segmentInfo");
		end = new PropertyProbe<>("warehouse", "conveyorsystem", "end", "segmentInfo");
		pickers = new PropertyProbe<>("warehouse", "workers", "picker", "workerInfo");
		addProbe(segments);
		addProbe(stops);
		addProbe(spawner);
		addProbe(end);
		addProbe(pickers);
	}

	@Override
	protected void end()
	{
		// Dropping the probes and the role stops the scheduler from calling this agent again.
		removeProbe(segments);
		removeProbe(stops);
		removeProbe(spawner);
		removeProbe(end);
		removeProbe(pickers);
		leaveRole("warehouse", "warehouse", "warehousewatcher");
	}

	/** Reads the floor as it is now and has the panel repainted. */
	public void updateDisplay() {
		List<Mark> now = new ArrayList<Mark>();
		GridUnit[][] grid = Warehouse.getGrid();
		for (int x = 0; x < grid.length; x++) {
			for (int y = 0; y < grid[x].length; y++) {
				// A cell with at least one bin is a shelf; null cells are skipped.
				if (grid[x][y] != null && !grid[x][y].bins.isEmpty()) {
					// Light grey marks a shelf whose bins no item stop serves.
					Color shelf = grid[x][y].stopDomainColor != null ? grid[x][y].stopDomainColor : Color.lightGray;
					now.add(new Mark(new Point(x, y), shelf, ' '));
				}
			}
		}
		// Conveyor marks come after the shelves and before the pickers, so a picker is painted
		// over whatever cell it stands on.
		addSegments(now, segments.getPropertyValues(), ' ');
		addSegments(now, stops.getPropertyValues(), 'I');
		addSegments(now, spawner.getPropertyValues(), 'S');
		addSegments(now, end.getPropertyValues(), 'E');
		for (Workers.WorkerInformation worker : pickers.getPropertyValues()) {
			// A picker that has no location yet is left out.
			if (worker.getLocation() != null)
				now.add(new Mark(worker.getLocation(), worker.workerColor, 'P'));
		}
		// One assignment hands the complete list to the paint thread.
		marks = now;
		display.repaint();
	}

	private void addSegments(List<Mark> now, List<SegmentInformation> infos, char kind) {
		for (SegmentInformation info : infos)
			now.add(new Mark(info.getSegmentLocation(), info.getStateColor(), kind));
	}

	@Override
	public void setupFrame(JFrame frame) {
		display = new WarehouseGraphics() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				int size = WarehouseGraphics.gridSize;
				for (Mark mark : marks) {
					Point p = WarehouseGraphics.convertGridToDisplay(mark.location);
					g.setColor(mark.color);
					// Pickers are ovals inset two pixels from each edge; with a gridSize of 20 the
					// oval is 16 by 16.
					if (mark.kind == 'P') {
						g.fillOval(p.x + 2, p.y + 2, size - 4, size - 4);
						g.setColor(Color.black);
						g.drawOval(p.x + 2, p.y + 2, size - 4, size - 4);
					} else {
						g.fillRect(p.x, p.y, size, size);
						g.setColor(Color.darkGray);
						// The outline is one pixel smaller than the cell so it stays inside it.
						g.drawRect(p.x, p.y, size - 1, size - 1);
						// Shelves and plain segments carry no letter.
						if (mark.kind != ' ')
							g.drawString(String.valueOf(mark.kind), p.x + size / 3, p.y + size * 3 / 4);
					}
				}
			}
		};
		display.setBackground(Color.white);
		display.setPreferredSize(WarehouseGraphics.convertGridToDimension());
		frame.setTitle("Warehouse Floor");
		frame.getContentPane().add(display);
		frame.pack();
	}

	/** One cell to paint: a shelf, a conveyor agent (kind I, S or E for stop, spawner, end) or a picker (P). */
	private static class Mark {
		final Point location;
		final Color color;
		final char kind;

		Mark(Point location, Color color, char kind) {
			this.location = location;
			this.color = color;
			this.kind = kind;
		}
	}
}
