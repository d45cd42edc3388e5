// Stand-in for the MaDKit platform (see README): starts the agents named on the command line.
package madkit.kernel;

import java.util.logging.Level;

/**
 * Reads "--agentLogLevel LEVEL" and "--launchAgents class,gui,count;..." and launches count agents
 * of each class, with a frame when gui is true.
 */
public class Madkit {

	public enum Option {
		launchAgents;

		@Override
		public String toString() {
			return "--" + name();
		}
	}

	public enum LevelOption {
		agentLogLevel;

		@Override
		public String toString() {
			return "--" + name();
		}
	}

	public static void main(String[] args) {
		String launch = "";
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals(LevelOption.agentLogLevel.toString()))
				Roles.defaultLogLevel = Level.parse(args[i + 1]);
			else if (args[i].equals(Option.launchAgents.toString()))
				launch = args[i + 1];
		}
		AbstractAgent kernel = new AbstractAgent();
		for (String spec : launch.split(";")) {
			if (spec.isBlank())
				continue;
			String[] parts = spec.split(",");
			boolean gui = parts.length > 1 && Boolean.parseBoolean(parts[1].trim());
			int count = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 1;
			for (int n = 0; n < count; n++) {
				try {
					kernel.launchAgent((AbstractAgent) Class.forName(parts[0].trim()).getDeclaredConstructor().newInstance(), gui);
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException("cannot launch " + parts[0], e);
				}
			}
		}
	}
}
