package team64.madkit;

import java.util.logging.Level;

import madkit.action.SchedulingAction;
import madkit.kernel.Scheduler;
import madkit.message.SchedulingMessage;
import madkit.simulation.GenericBehaviorActivator;

public class ConveyorScheduler extends Scheduler {

	private GenericBehaviorActivator<ConveyorSegment> segmentsNotMoved;
	private GenericBehaviorActivator<ItemStop> stopsNotMoved;
	private GenericBehaviorActivator<End> endNotMoved;
	private GenericBehaviorActivator<ConveyorSegment> segments;
	private GenericBehaviorActivator<End> end;
	private GenericBehaviorActivator<ItemStop> toteStatus;
	private GenericBehaviorActivator<ItemStop> pickers;

	/**
	 * Default constructor for ConveyorScheduler
	 *
	 * The scheduler is responsible for executing and scheduling the conveyor agents
	 */
	ConveyorScheduler() {
		super();
	}

	@Override
	public void activate() {
		super.activate();
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.INFO);
		requestRole("warehouse", "conveyorsystem", "scheduler", null);
		// Each step first clears the moved flags, then moves the totes one segment on, then lets
		// the item stops push off finished totes and hand new ones to their idle pickers.
		segmentsNotMoved = new GenericBehaviorActivator<>("warehouse", "conveyorsystem", "segment", "toteNotMoved");
		stopsNotMoved = new GenericBehaviorActivator<>("warehouse", "conveyorsystem", "itemstop", "toteNotMoved");
		endNotMoved = new GenericBehaviorActivator<>("warehouse", "conveyorsystem", "end", "toteNotMoved");
		segments = new GenericBehaviorActivator<>("warehouse", "conveyorsystem", "segment", "moveTote");
		end = new GenericBehaviorActivator<>("warehouse", "conveyorsystem", "end", "moveTote");
		toteStatus = new GenericBehaviorActivator<>("warehouse", "conveyorsystem", "itemstop", "checkToteStatus");
		pickers = new GenericBehaviorActivator<>("warehouse", "conveyorsystem", "itemstop", "botherPicker");
		addActivator(segmentsNotMoved);
		addActivator(stopsNotMoved);
		addActivator(endNotMoved);
		addActivator(segments);
		addActivator(end);
		addActivator(toteStatus);
		addActivator(pickers);
		// The conveyor runs at twice the walking speed: pickers wait updateSpeed * 2 per step.
		setDelay(Warehouse.updateSpeed);
		receiveMessage(new SchedulingMessage(SchedulingAction.RUN));			// Start the scheduler
	}

	@Override
	protected void end() {
		setDelay(99999);
		if(logger != null)
			logger.info("Conveyor is finished");
	}
}
