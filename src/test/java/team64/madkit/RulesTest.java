/*
 * Tests the conveyor, domain and routing rules on a real laid-out floor. One MaDKit kernel is
 * started with Floor, a Warehouse that only claims the warehouse roles and lays out large3.t64,
 * and the test keeps the conveyor agents by location. Steps are taken by hand, in the scheduler's
 * order, instead of by a running scheduler. Each test begins with an empty conveyor, empty stop
 * domains and no orders.
 */
package team64.madkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import madkit.kernel.Madkit;
import team64.madkit.messages.NewLocationMessage;
import team64.madkit.messages.ToteMessage;

/**
 * The rules a run rests on, on the floor of large3.t64 as WarehouseLayout lays it out: a conveyor
 * along row 1 from the spawner at (1,1) to the end at (22,1), stops at (5,2), (12,2) and (19,2),
 * shelves in pairs of columns from row 5 to row 12.
 */
public class RulesTest {

	/** A warehouse that takes the warehouse's roles and lays out the floor, without database or life of its own. */
	public static class Floor extends Warehouse {
		static Floor current;

		@Override
		protected void activate() {
			// Kept in a static field so the test can reach the instance the kernel launched.
			current = this;
			requestRole("warehouse", "warehouse", "warehouse");
			requestRole("warehouse", "conveyorsystem", "warehouse");
			layoutFileName = "large3.t64";
			shelfHeight = 1;
			launchAgent(warehouseLayout);
			warehouseLayout.initialize(true);
			for (ItemStop stop : warehouseLayout.itemStops) {
				itemStopLocations.add(stop.segmentInfo.getSegmentLocation());
				// Each stop gets a picker, so stop behaviour that calls on it has one.
				stop.picker = new Picker();
			}
		}

		@Override
		protected void live() {
		}

		@Override
		protected void end() {
		}
	}

	private static Floor floor;
	private static final Map<Point, ConveyorSegment> conveyor = new LinkedHashMap<>();

	@BeforeAll
	static void layOut() {
		// The launch string names one Floor agent, false for no frame and 1 for one instance;
		// floor is read from current right after, so the agent must be activated by then.
		Madkit.main(new String[] {"--launchAgents", Floor.class.getName() + ",false,1;"});
		floor = Floor.current;
		// putIfAbsent keeps the first segment listed for a location, and the LinkedHashMap keeps
		// the layout's order for step().
		for (ConveyorSegment segment : floor.warehouseLayout.conveyorSegments)
			conveyor.putIfAbsent(segment.segmentInfo.getSegmentLocation(), segment);
	}

	@BeforeEach
	void emptyConveyor() {
		// Only the tote is cleared; the moved flags are reset by the next step.
		for (ConveyorSegment segment : conveyor.values())
			segment.tote = null;
		for (ItemStop stop : floor.warehouseLayout.itemStops)
			stop.stopInfo.domain.clear();
		Warehouse.setOrders(new Hashtable<Integer, List<Integer>>());
		Warehouse.ordersInProcess.clear();
		Warehouse.incompleteToteList.clear();
	}

	private static ConveyorSegment at(int x, int y) {
		return conveyor.get(new Point(x, y));
	}

	private static ItemStop stopAt(int x) {
		return (ItemStop) at(x, 2);
	}

	/** One conveyor step, as the ConveyorScheduler takes it: flags cleared first, then every segment moves. */
	private static void step() {
		// Every flag is cleared before any segment moves; clearing and moving segment by segment
		// would let a tote just pushed into a later segment move again in the same step.
		for (ConveyorSegment segment : conveyor.values())
			segment.toteNotMoved();
		for (ConveyorSegment segment : conveyor.values())
			if (!(segment instanceof ItemStop))
				segment.moveTote();
	}

	private static Tote toteFor(int order, Integer... items) {
		// Registers the order's remaining items in the shared orders table before making a tote
		// for that order.
		Warehouse.getOrders().put(order, new ArrayList<Integer>(List.of(items)));
		return new Tote(order);
	}

	@Test
	void eachItemGoesToTheNearestStopAndOnlyStopsWithItemsAreActive() {
		// Every bin is emptied first, so only the two set below count.
		for (StorageBin bin : floor.warehouseLayout.allBins)
			bin.setItemId(-1);
		for (StorageBin bin : floor.warehouseLayout.allBins) {
			if (bin.getLocation().equals(new Point(2, 5)))
				bin.setItemId(1);
			if (bin.getLocation().equals(new Point(21, 12)))
				bin.setItemId(2);
		}
		// The bin at (2,5) is nearest the stop at (5,2) and the one at (21,12) nearest the stop at
		// (19,2), so the middle stop gets nothing and two stations are active.
		floor.calculateDomains();
		assertEquals(List.of(1), stopAt(5).stopInfo.domain);
		assertEquals(List.of(), stopAt(12).stopInfo.domain);
		assertEquals(List.of(2), stopAt(19).stopInfo.domain);
		assertEquals(2, Warehouse.activeStations);
		// The shelf cell takes the very colour object of the stop whose domain covers it.
		Color shelf = Warehouse.getGrid()[2][5].stopDomainColor;
		assertSame(stopAt(5).stopInfo.getDomainColor(), shelf);
	}

	@Test
	void aToteMovesOneSegmentAStepAndPushesOnAToteInItsWay() {
		Tote first = toteFor(1);
		Tote second = toteFor(2);
		// addToteToConveyor marks the tote as moved, but step() clears that flag first, so the
		// tote advances exactly one cell, to (3,1).
		at(2, 1).addToteToConveyor(first);
		step();
		assertNull(at(2, 1).tote);
		assertSame(first, at(3, 1).tote);
		assertNull(at(4, 1).tote);

		// A segment that already holds a tote sends it on before taking the new one, which puts
		// first at (4,1).
		at(3, 1).receiveMessage(new ToteMessage(second));
		assertSame(second, at(3, 1).tote);
		assertSame(first, at(4, 1).tote);
	}

	@Test
	void aToteEntersAFreeStopThatHoldsItsNextItemAndReturnsOncePicked() {
		stopAt(5).stopInfo.domain.add(7);
		Tote tote = toteFor(1, 7, 8);
		// (5,1) lies above the stop at (5,2); the step turns the tote into the stop because item
		// 7, next on its order, is in the stop's domain.
		at(5, 1).addToteToConveyor(tote);
		step();
		assertSame(tote, stopAt(5).tote);
		assertNull(at(6, 1).tote);

		stopAt(5).checkToteStatus();			// item 7 not yet picked: the tote stays
		assertSame(tote, stopAt(5).tote);
		// With item 7 gone from the order, the stop returns the tote to (5,1) and turns white.
		Warehouse.removeItemFromOrder(1, 7);
		stopAt(5).checkToteStatus();
		assertNull(stopAt(5).tote);
		assertSame(tote, at(5, 1).tote);
		assertEquals(Color.white, stopAt(5).segmentInfo.getStateColor());

		Tote other = toteFor(2, 7);				// the stop is busy: the tote passes by
		// Putting a tote straight into the stop makes it busy without a step.
		stopAt(5).tote = tote;
		at(5, 1).tote = other;
		step();
		assertSame(other, at(6, 1).tote);
	}

	@Test
	void atTheEndAFinishedOrderLeavesAndAnUnfinishedToteWaitsToComeRound() {
		Tote finished = toteFor(1);
		Tote unfinished = toteFor(2, 9);
		Warehouse.ordersInProcess.addAll(List.of(1, 2));
		// Both totes enter at (21,1), the cell before the end at (22,1), one step apart.
		at(21, 1).addToteToConveyor(finished);
		step();
		at(21, 1).addToteToConveyor(unfinished);
		step();
		// The complete order leaves the orders and ordersInProcess; the incomplete one stays in
		// the orders, and its tote waits in incompleteToteList.
		assertFalse(Warehouse.getOrders().containsKey(1));
		assertTrue(Warehouse.getOrders().containsKey(2));
		assertTrue(Warehouse.ordersInProcess.isEmpty());
		assertEquals(List.of(unfinished), Warehouse.incompleteToteList);
	}

	@Test
	void aStopThatNoBinCanReachGetsNoItemsAndACellIsNoStepsFromItself() {
		for (StorageBin bin : floor.warehouseLayout.allBins)
			bin.setItemId(-1);
		// Finds the bin nearest the stop at (12,2) in straight-line distance and gives it the only
		// item.
		StorageBin nearest = floor.warehouseLayout.allBins.get(0);
		for (StorageBin bin : floor.warehouseLayout.allBins)
			if (bin.getLocation().distance(12, 2) < nearest.getLocation().distance(12, 2))
				nearest = bin;
		nearest.setItemId(1);
		List<GridUnit> walls = new ArrayList<>();
		// Bins on the cells left, right and below the stop block them, and with the conveyor
		// above, no walk can reach it.
		for (Point p : List.of(new Point(11, 2), new Point(13, 2), new Point(11, 3), new Point(12, 3), new Point(13, 3)))
			walls.add(Warehouse.getGrid()[p.x][p.y]);
		for (GridUnit wall : walls)
			wall.addBin(new StorageBin(100, new Point()));
		// The walls are cleared in finally even if calculateDomains throws, so later tests see the
		// floor as laid out.
		try {
			floor.calculateDomains();
		} finally {
			for (GridUnit wall : walls)
				wall.bins.clear();
		}
		assertEquals(List.of(), stopAt(12).stopInfo.domain);
		// The item goes to one of the other two stops instead.
		assertEquals(1, stopAt(5).stopInfo.domain.size() + stopAt(19).stopInfo.domain.size());

		// A route from a cell to itself has no steps.
		assertEquals(List.of(), new Router().getBestPath(new Point(12, 3), new Point(12, 3)));
	}

	@Test
	void aStopWithoutPickerAndARefusedLastStepAreNoErrors() {
		Picker picker = stopAt(5).picker;
		// botherPicker must cope with a stop that has no picker; the real picker is put back in
		// finally.
		stopAt(5).picker = null;
		try {
			stopAt(5).botherPicker();
		} finally {
			stopAt(5).picker = picker;
		}
		Picker walker = new Picker();
		walker.workerInfo.setLocation(new Point(5, 3));
		// An answer equal to the old location is a refused step; the picker must take it without
		// error and be left with no route.
		walker.receiveMessage(new NewLocationMessage(new Point(5, 3), new Point(5, 3)));
		assertTrue(walker.route.isEmpty());
	}
}
