// Stand-in for the MaDKit platform (see README): an agent that observes others through probes.
package madkit.kernel;

import java.util.ArrayList;
import java.util.List;

import madkit.simulation.PropertyProbe;

public class Watcher extends AbstractAgent {

	private final List<PropertyProbe<?, ?>> probes = new ArrayList<>();

	public void addProbe(PropertyProbe<?, ?> probe) {
		probes.add(probe);
	}

	public void removeProbe(PropertyProbe<?, ?> probe) {
		probes.remove(probe);
	}
}
