/*
 * Runs the real entry points end to end as child processes and checks their exit status, their
 * console output and the row each run writes to the xruns table. start sends stdout and stderr to
 * one temp file; run waits within a time limit and puts the exit status in front of the log, so
 * each check reads both from one string. The number of IS COMPLETE markers in the output counts
 * the finished orders.
 */
package team64.madkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The programs run as their users run them, each in a JVM of its own with this
 * JVM's java and class path, against the test database.
 */
class RunsTest {

	/**
	 * The line a run prints at its end; finding it shows the run got that far.
	 */
	private static final String END_LINE = "Your simulation is now ready to exit for the enjoyment of the world.";

	private static Process start(File output, String mainClass, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
				"-classpath", System.getProperty("java.class.path"), mainClass));
		command.addAll(List.of(args));
		// Merging stderr into the same file keeps both streams in one log.
		return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
	}

	/** Runs the program to its end and returns its exit status followed by what it printed. */
	private static String run(long minutes, String mainClass, String... args) throws Exception {
		File output = File.createTempFile("run", ".log");
		Process process = start(output, mainClass, args);
		// A run that outlives the limit is killed, and the test fails showing what it printed so
		// far.
		if (!process.waitFor(minutes, TimeUnit.MINUTES)) {
			process.destroyForcibly();
			throw new AssertionError("no end within " + minutes + " minutes:\n" + Files.readString(output.toPath()));
		}
		// The status comes first so startsWith("0\n") tests it, while the whole log stays at hand
		// for failure messages.
		return process.exitValue() + "\n" + Files.readString(output.toPath());
	}

	@ParameterizedTest
	@CsvSource({
		"Aisles.t64,     100, true,  Aisles.t64",
		"Aisles.t64,     100, false, Aisles.t64",
		"BoxyLayout.t64, 300, true,  BoxyLayout.t64",
		"Warehouse 1,    100, true,  large3.T64" })
	void aCommandLineRunCompletesAndRecordsItself(String layout, int items, boolean multi, String recorded) throws Exception {
		Connection conn = TestDatabase.filled();
		String setId = UUID.randomUUID().toString();
		// Arguments in order: layout, items, orders, max orders in process, speed, shelf height,
		// multi, run set id, graphics, notes; the checks on the recorded row below match each one.
		String result = run(3, "team64.madkit.Warehouse", layout, "" + items, "10", "2", "5", "1", "" + multi, setId, "false", "notes of " + layout);
		assertTrue(result.startsWith("0\n"), result);
		assertTrue(result.contains(END_LINE), result);
		// Splitting on the marker gives one more piece than there are markers; ten orders mean ten
		// completions.
		assertEquals(10, result.split("IS COMPLETE").length - 1, result);

		try (PreparedStatement st = conn.prepareStatement("select * from xruns where runsetid = ?")) {
			st.setString(1, setId);
			ResultSet rs = st.executeQuery();
			assertTrue(rs.next());
			assertTrue(rs.getLong("steps") > 0);
			assertTrue(rs.getInt("pickers") > 0);
			// A run records as many pickers as stations.
			assertEquals(rs.getInt("pickers"), rs.getInt("stations"));
			assertEquals(10, rs.getInt("orders"));
			assertEquals(items, rs.getInt("items"));
			assertEquals(2, rs.getInt("systemMax"));
			assertEquals(5, rs.getInt("speed"));
			assertEquals(1, rs.getInt("shelfheight"));
			assertTrue(rs.getBoolean("zone"));
			assertEquals(multi, rs.getBoolean("multi"));
			// The last CSV row passes Warehouse 1 and expects large3.T64, so the recorded layout
			// can differ from the name given.
			assertEquals(recorded, rs.getString("layout"));
			assertEquals(false, rs.getBoolean("graphics"));
			assertEquals("notes of " + layout, rs.getString("notes"));
		}
	}

	@Test
	void aRunWhoseOrdersAreMissingStopsUnrecorded() throws Exception {
		Connection conn = TestDatabase.filled();
		String setId = UUID.randomUUID().toString();
		String result = run(3, "team64.madkit.Warehouse", "Aisles.t64", "200", "10", "2", "5", "1", "true", setId, "false", "no orders for 200 items");
		// With 200 items the test database has no orders to run, so the program exits with 99 and
		// writes no row.
		assertTrue(result.startsWith("99\n"), result);
		assertEquals(0, TestDatabase.count(conn, "select count(*) from xruns where runsetid = '" + setId + "'"));
	}

	/** The setup window as its user takes it, in a JVM of its own: fill it in, then close it. */
	public static class SetupWindowUser {
		public static void main(String[] args) throws Exception {
			// With no arguments, Warehouse.main opens the setup window; the form is then touched
			// only on the Swing thread.
			Warehouse.main(new String[0]);
			SwingUtilities.invokeAndWait(() -> {
				for (Window setup : Window.getWindows())
					if (setup instanceof SetupFrame) {
						ParameterPanel form = (ParameterPanel) ((SetupFrame) setup).getContentPane().getComponent(0);
						form.comboBox.setSelectedItem("Aisles.t64");
						form.textFieldOrders.setText("5");
						form.txtUpdateSpeed.setText("5");
						// Closing the window starts the run with the form's values; isDisplayable
						// printing false shows the window was disposed.
						setup.dispatchEvent(new WindowEvent(setup, WindowEvent.WINDOW_CLOSING));
						System.out.println("setup window still open: " + setup.isDisplayable());
					}
			});
		}
	}

	@Test
	void closingTheSetupWindowClosesItAndRunsWhatItShows() throws Exception {
		TestDatabase.filled();
		String result = run(3, SetupWindowUser.class.getName());
		assertTrue(result.startsWith("0\n"), result);
		assertTrue(result.contains("setup window still open: false"), result);
		assertTrue(result.contains(END_LINE), result);
		// Five completions, one for each of the five orders typed into the form.
		assertEquals(5, result.split("IS COMPLETE").length - 1, result);
	}

	@Test
	void aRunWithGraphicsShowsBothWindowsAndCompletes() throws Exception {
		TestDatabase.filled();
		File output = File.createTempFile("run", ".log");
		Process process = start(output, "team64.madkit.Warehouse", "Aisles.t64", "100", "5", "2", "20", "1", "true", "graphics", "true", "graphics");
		boolean floor = false;
		boolean orders = false;
		// Polls the X window tree every 200 ms until both titles appear or the process exits; this
		// needs xwininfo and a display.
		while (process.isAlive() && !(floor && orders)) {
			Process list = new ProcessBuilder("xwininfo", "-root", "-tree").redirectErrorStream(true).start();
			String windows = new String(list.getInputStream().readAllBytes());
			// Warehouse Floor is the title WarehouseWatcher gives its frame in setupFrame.
			floor = windows.contains("\"Warehouse Floor\"");
			orders = windows.contains("\"OrderWatcher\"");
			Thread.sleep(200);
		}
		assertTrue(floor && orders, "both windows open during the run");
		assertTrue(process.waitFor(3, TimeUnit.MINUTES), "the run ends");
		assertEquals(0, process.exitValue());
		assertTrue(Files.readString(output.toPath()).contains(END_LINE));
	}

	@Test
	void behaviorSpaceRunsItsBatchUnderOneSetId() throws Exception {
		Connection conn = TestDatabase.filled();
		String result = run(10, "team64.madkit.BehaviorSpace");
		assertTrue(result.startsWith("0\n"), result);
		// The set id is taken from the settings line the batch prints, as the word after the multi
		// flag.
		Matcher setId = Pattern.compile("large3\\.t64, 100, 25, 5, 5, 1, true, (\\w+), false").matcher(result);
		assertTrue(setId.find(), result);
		try (PreparedStatement st = conn.prepareStatement("select count(*) from xruns where runsetid = ? and layout = 'large3.t64' and orders = 25")) {
			st.setString(1, setId.group(1));
			ResultSet rs = st.executeQuery();
			rs.next();
			// The batch records fifteen runs under that one id.
			assertEquals(15, rs.getInt(1));
		}
	}
}
