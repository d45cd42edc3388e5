/*
 * Each step calls updateDisplay on every agent holding the warehousewatcher role, then on every
 * agent holding the orderwatcher role, both in the warehouse group. Warehouse.graphicsSpeed is the
 * pause between steps. The scheduler takes a role of its own in that group and starts itself from
 * activate, so launching it is enough.
 */
package team64.madkit;

import java.util.logging.Level;

import madkit.action.SchedulingAction;
import madkit.kernel.Scheduler;
import madkit.message.SchedulingMessage;
import madkit.simulation.GenericBehaviorActivator;

/**
 * Redraws the warehouse floor and the order monitor every graphicsSpeed milliseconds.
 */
public class DisplayScheduler extends Scheduler {

	private GenericBehaviorActivator<WarehouseWatcher> floor;
	private GenericBehaviorActivator<OrderWatcher> orders;

	DisplayScheduler() {
		super();
	}

	@Override
	public void activate() {
		super.activate();
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.INFO);
		requestRole("warehouse", "warehouse", "displayscheduler", null);
		floor = new GenericBehaviorActivator<>("warehouse", "warehouse", "warehousewatcher", "updateDisplay");
		orders = new GenericBehaviorActivator<>("warehouse", "warehouse", "orderwatcher", "updateDisplay");
		addActivator(floor);
		addActivator(orders);
		setDelay(Warehouse.graphicsSpeed);
		// Handing RUN to itself starts the stepping at once, with no outside command.
		receiveMessage(new SchedulingMessage(SchedulingAction.RUN));
	}

	@Override
	protected void end() {
		setDelay(99999);
		if(logger != null)
			logger.info("Display is finished");
	}
}
