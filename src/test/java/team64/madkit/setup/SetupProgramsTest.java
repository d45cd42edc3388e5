/*
 * Runs ItemsGenerator and OrderListGenerator through their main methods on separate threads,
 * answers the Swing input dialog each one shows, and then checks the database. Both tests share
 * the database from TestDatabase.connect, so they compare counts before and after a run rather
 * than absolute values. runAnswering polls for a showing JDialog and fills in its first text
 * field. It then clicks the dialog's first button on the event thread and waits for the program
 * thread to finish.
 */
package team64.madkit.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import team64.madkit.TestDatabase;

/** The setup programs run as their user runs them, their input dialog answered. */
class SetupProgramsTest {

	/**
	 * Counts the user tables, so a rejected answer can be shown to create no order table.
	 */
	private static final String TABLES = "select count(*) from information_schema.system_tables where table_type = 'TABLE'";

	@Test
	void generatorsFillTheDatabase() throws Exception {
		Connection conn = TestDatabase.connect();
		int before = TestDatabase.count(conn, "select count(*) from items");
		runAnswering(() -> ItemsGenerator.main(new String[0]), "300");
		assertEquals(before + 300, TestDatabase.count(conn, "select count(*) from items"));
		// Every row added by this run must have an allowed size, a supplier from 1 to 10, a
		// popularity from 0 to 100, and be active.
		assertEquals(0, TestDatabase.count(conn, "select count(*) from items where id >= " + before
				+ " and (size not in (5,10,25,33,50,100) or suppliercsl not between 1 and 10"
				+ " or popularity not between 0 and 100 or active = false)"));

		// The answer 50 makes the program write the table ordersFor50items.
		runAnswering(() -> OrderListGenerator.main(new String[0]), "50");
		int orders = 0;
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("select qty, items from ordersFor50items")) {
			while (rs.next()) {
				orders++;
				String[] items = rs.getString("items").split(",");
				// qty must match the number of comma-separated item ids.
				assertEquals(rs.getInt("qty"), items.length);
				assertTrue(items.length >= 1 && items.length <= 12);
				for (String item : items)
					assertTrue(Integer.parseInt(item) >= 0 && Integer.parseInt(item) < 50, item);
			}
		}
		assertEquals(10000, orders);
	}

	@Test
	void anAnswerThatIsNotANumberAborts() throws Exception {
		Connection conn = TestDatabase.connect();
		int items = TestDatabase.count(conn, "select count(*) from items");
		int tables = TestDatabase.count(conn, TABLES);
		// A non-numeric answer must leave both the item count and the table count unchanged.
		runAnswering(() -> ItemsGenerator.main(new String[0]), "many");
		runAnswering(() -> OrderListGenerator.main(new String[0]), "many");
		assertEquals(items, TestDatabase.count(conn, "select count(*) from items"));
		assertEquals(tables, TestDatabase.count(conn, TABLES));
	}

	/** Starts the program, types the answer into its input dialog and waits for the program to end. */
	private static void runAnswering(Runnable program, String answer) throws Exception {
		Thread thread = new Thread(program);
		thread.start();
		JDialog dialog = null;
		// Polls every 50 ms and fails after 30 s; if several dialogs are showing, the last one in
		// Window.getWindows order is taken.
		for (long end = System.currentTimeMillis() + 30000; dialog == null; Thread.sleep(50)) {
			if (System.currentTimeMillis() > end)
				fail("no input dialog");
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		JDialog input = dialog;
		// Swing components are changed only on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> {
			find(input, JTextField.class).setText(answer);
			find(input, JButton.class).doClick();	// the first button is OK
		});
		// join returns quietly on timeout, so the isAlive check is what reports a program that is
		// still running after 120 s.
		thread.join(120000);
		assertTrue(!thread.isAlive(), "the program did not end");
	}

	/**
	 * Searches depth-first in component order and returns the first match, or null when the
	 * container holds none.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container && find((Container) c, type) != null)
				return find((Container) c, type);
		}
		return null;
	}
}
