// Stand-in for the MaDKit platform (see README): a command for a scheduler.
package madkit.message;

import madkit.action.SchedulingAction;
import madkit.kernel.Message;

public class SchedulingMessage extends Message {

	private final SchedulingAction action;

	public SchedulingMessage(SchedulingAction action) {
		this.action = action;
	}

	public SchedulingAction getAction() {
		return action;
	}
}
