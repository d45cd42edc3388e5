// Stand-in for the MaDKit platform (see README): the base of every message.
package madkit.kernel;

public class Message {

	AgentAddress sender;

	public AgentAddress getSender() {
		return sender;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
