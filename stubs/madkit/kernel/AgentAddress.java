// Stand-in for the MaDKit platform (see README): the address of one role held by one agent.
package madkit.kernel;

public class AgentAddress {

	final AbstractAgent agent;
	final String community;
	final String group;
	final String role;

	AgentAddress(AbstractAgent agent, String community, String group, String role) {
		this.agent = agent;
		this.community = community;
		this.group = group;
		this.role = role;
	}

	public String getRole() {
		return role;
	}

	@Override
	public String toString() {
		return agent.getName() + "@(" + community + "," + group + "," + role + ")";
	}
}
