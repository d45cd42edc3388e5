// Stand-in for the MaDKit platform (see README): the stub kernel's registry of groups and roles.
package madkit.kernel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Registry of the roles held in each community and group. Every message delivery, launch and
 * scheduler step runs while holding LOCK, so the agents never act at the same time.
 */
public final class Roles {

	public static final Object LOCK = new Object();

	static Level defaultLogLevel = Level.INFO;

	private static final Map<List<String>, List<AgentAddress>> roles = new LinkedHashMap<>();

	private Roles() {
	}

	static List<AgentAddress> holders(String community, String group, String role) {
		synchronized (LOCK) {
			return new ArrayList<>(roles.getOrDefault(List.of(community, group, role), List.of()));
		}
	}

	static AgentAddress add(AbstractAgent agent, String community, String group, String role) {
		synchronized (LOCK) {
			List<AgentAddress> list = roles.computeIfAbsent(List.of(community, group, role), k -> new ArrayList<>());
			for (AgentAddress a : list)
				if (a.agent == agent)
					return a;
			AgentAddress address = new AgentAddress(agent, community, group, role);
			list.add(address);
			return address;
		}
	}

	static void remove(AbstractAgent agent, String community, String group, String role) {
		synchronized (LOCK) {
			List<AgentAddress> list = roles.get(List.of(community, group, role));
			if (list != null)
				list.removeIf(a -> a.agent == agent);
		}
	}

	/** The first address the agent holds in the group, or null when it holds no role there. */
	static AgentAddress addressIn(AbstractAgent agent, String community, String group) {
		synchronized (LOCK) {
			for (Map.Entry<List<String>, List<AgentAddress>> e : roles.entrySet())
				if (e.getKey().get(0).equals(community) && e.getKey().get(1).equals(group))
					for (AgentAddress a : e.getValue())
						if (a.agent == agent)
							return a;
			return null;
		}
	}

	/** The agents holding the role, in the order they took it. */
	public static List<AbstractAgent> agents(String community, String group, String role) {
		List<AbstractAgent> agents = new ArrayList<>();
		for (AgentAddress a : holders(community, group, role))
			agents.add(a.agent);
		return agents;
	}
}
