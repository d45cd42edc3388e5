// Stand-in for the MaDKit platform (see README): what a SchedulingMessage asks a scheduler to do.
package madkit.action;

public enum SchedulingAction {
	RUN
}
