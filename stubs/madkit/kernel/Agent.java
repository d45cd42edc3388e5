// Stand-in for the MaDKit platform (see README): an agent with a life of its own.
package madkit.kernel;

/** After activate, live runs in the agent's own thread, then end. */
public class Agent extends AbstractAgent {

	protected void live() {
	}

	protected void pause(int milliSeconds) {
		try {
			Thread.sleep(milliSeconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void startLife() {
		new Thread(() -> {
			live();
			end();
		}, getName()).start();
	}
}
