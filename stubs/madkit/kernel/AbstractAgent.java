// Stand-in for the MaDKit platform (see README): the base of every agent.
package madkit.kernel;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Level;

import javax.swing.JFrame;

/**
 * An agent takes roles in groups and exchanges messages with the agents holding roles. A message
 * is delivered by calling the receiver's receiveMessage at once; by default that puts it in the
 * mailbox.
 */
public class AbstractAgent {

	protected AgentLogger logger;
	private final Queue<Message> mailbox = new ConcurrentLinkedQueue<>();
	private volatile boolean alive;

	public AbstractAgent() {
		logger = new AgentLogger(getName());
		logger.setLevel(Roles.defaultLogLevel);
	}

	public String getName() {
		return getClass().getSimpleName() + "-" + Integer.toHexString(System.identityHashCode(this));
	}

	protected void activate() {
	}

	protected void end() {
	}

	public boolean isAlive() {
		return alive;
	}

	/** Called with a new frame before activate when the agent is launched with a GUI. */
	public void setupFrame(JFrame frame) {
	}

	protected void launchAgent(AbstractAgent agent) {
		launchAgent(agent, false);
	}

	protected void launchAgent(AbstractAgent agent, int timeOutSeconds, boolean createFrame) {
		launchAgent(agent, createFrame);
	}

	protected void launchAgent(AbstractAgent agent, boolean createFrame) {
		synchronized (Roles.LOCK) {
			if (createFrame) {
				JFrame frame = new JFrame(agent.getClass().getSimpleName());
				frame.setSize(400, 300);
				agent.setupFrame(frame);
				frame.setVisible(true);
			}
			agent.alive = true;
			agent.activate();
		}
		if (agent instanceof Agent)
			((Agent) agent).startLife();
	}

	public boolean createGroupIfAbsent(String community, String group, boolean isDistributed, Object keyMaster) {
		return true;
	}

	public void requestRole(String community, String group, String role) {
		Roles.add(this, community, group, role);
	}

	public void requestRole(String community, String group, String role, Object passKey) {
		requestRole(community, group, role);
	}

	public void leaveRole(String community, String group, String role) {
		Roles.remove(this, community, group, role);
	}

	/** The holders of the role other than this agent, or null when there are none. */
	public List<AgentAddress> getAgentsWithRole(String community, String group, String role) {
		List<AgentAddress> others = new ArrayList<>();
		for (AgentAddress a : Roles.holders(community, group, role))
			if (a.agent != this)
				others.add(a);
		return others.isEmpty() ? null : others;
	}

	/** Sends to one holder of the role; nothing happens when nobody else holds it. */
	public void sendMessage(String community, String group, String role, Message message) {
		List<AgentAddress> others = getAgentsWithRole(community, group, role);
		if (others != null)
			sendMessage(others.get(0), message);
	}

	/** The receiver must be a real address; the sender needs a role in the receiver's group. */
	public void sendMessage(AgentAddress receiver, Message message) {
		AgentAddress sender = Roles.addressIn(this, receiver.community, receiver.group);
		if (sender == null)
			return;
		synchronized (Roles.LOCK) {
			message.sender = sender;
			try {
				receiver.agent.receiveMessage(message);
			} catch (RuntimeException e) {
				// the receiver's failure stays with the receiver, as it would in its own thread
				e.printStackTrace();
			}
		}
	}

	public void sendReply(Message original, Message reply) {
		sendMessage(original.getSender(), reply);
	}

	public void broadcastMessage(String community, String group, String role, Message message) {
		List<AgentAddress> others = getAgentsWithRole(community, group, role);
		if (others != null)
			for (AgentAddress a : others)
				sendMessage(a, message);
	}

	public void receiveMessage(Message message) {
		mailbox.add(message);
	}

	/** The oldest message of the mailbox, or null. */
	protected Message nextMessage() {
		return mailbox.poll();
	}

	public AgentLogger getLogger() {
		return logger;
	}

	public void setLogLevel(Level level) {
		logger.setLevel(level);
	}
}
