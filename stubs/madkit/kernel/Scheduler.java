// Stand-in for the MaDKit platform (see README): an agent that steps its activators.
package madkit.kernel;

import java.util.ArrayList;
import java.util.List;

import madkit.action.SchedulingAction;
import madkit.message.SchedulingMessage;
import madkit.simulation.GenericBehaviorActivator;

/**
 * Once a SchedulingMessage RUN has arrived, each step runs the activators in the order they were
 * added, then the scheduler waits its delay.
 */
public class Scheduler extends Agent {

	private final List<GenericBehaviorActivator<?>> activators = new ArrayList<>();
	private volatile int delay = 0;
	private boolean running = false;

	public void addActivator(GenericBehaviorActivator<?> activator) {
		activators.add(activator);
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	protected void checkMail(Message m) {
		if (m instanceof SchedulingMessage && ((SchedulingMessage) m).getAction() == SchedulingAction.RUN)
			running = true;
	}

	@Override
	protected void live() {
		while (isAlive()) {
			for (Message m = nextMessage(); m != null; m = nextMessage())
				checkMail(m);
			if (running) {
				synchronized (Roles.LOCK) {
					for (GenericBehaviorActivator<?> activator : activators)
						activator.execute();
				}
			}
			pause(Math.max(delay, 1));
		}
	}
}
