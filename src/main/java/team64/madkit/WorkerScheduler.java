package team64.madkit;

import java.util.logging.Level;

import madkit.action.SchedulingAction;
import madkit.kernel.Message;
import madkit.kernel.Scheduler;
import madkit.message.SchedulingMessage;
import madkit.simulation.GenericBehaviorActivator;

public class WorkerScheduler extends Scheduler {

	private GenericBehaviorActivator<Picker> pickers;
	private int humanfactor = 2;			// 2x times slower humans?

	/**
	 * Default constructor for WorkerScheduler
	 *
	 * The scheduler is responsible for executing and scheduling the Picker agents
	 */
	WorkerScheduler() {
		super();
	}

	@Override
	public void activate() {
		super.activate();
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.INFO);
		requestRole("warehouse", "workers", "scheduler", null);					// Request the scheduler role
		pickers = new GenericBehaviorActivator<>("warehouse", "workers", "picker", "move");	// All activators have to be configured and added to the scheduler
		addActivator(pickers);
		// Picker steps wait twice the warehouse update interval because humanfactor is 2, so with
		// updateSpeed 100 each step waits 200.
		setDelay(Warehouse.updateSpeed * humanfactor);
		// This must come after addActivator, so the scheduler already drives the pickers' move
		// behavior when it starts running.
		receiveMessage(new SchedulingMessage(SchedulingAction.RUN));			// Start the scheduler
	}

	@Override
	protected void checkMail(Message m) {
		super.checkMail(m);
	}

	@Override
	protected void end() {
		setDelay(99999);
		if(logger != null) 
			logger.info("Workers are finished");
	}
}
