// Stand-in for the MaDKit platform (see README): an agent's logger, printing to the console.
package madkit.kernel;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Records below the warning level go to standard output, the others to standard error. */
public class AgentLogger extends Logger {

	private Level warningLogLevel = Level.WARNING;

	AgentLogger(String name) {
		super(name, null);
		setUseParentHandlers(false);
		addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				String line = "[" + getName() + "] " + record.getLevel() + " : " + record.getMessage();
				if (record.getLevel().intValue() >= warningLogLevel.intValue())
					System.err.println(line);
				else
					System.out.println(line);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void setWarningLogLevel(Level level) {
		warningLogLevel = level;
	}
}
