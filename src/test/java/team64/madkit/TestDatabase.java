/*
 * Starts an in-process HSQLDB server with an in-memory database at most once per JVM, loads the
 * schema script into it, and hands out new connections. filled builds on connect and inserts a
 * seeded set of items and two order tables on its first call only. Both methods share static flags
 * under the class lock, so concurrent callers never start the server or insert the data twice.
 * count returns the first column of the first row of a query.
 */
package team64.madkit;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Random;

import org.hsqldb.Server;

/**
 * The test database: an HSQLDB server in this JVM, in memory, at the address the program uses
 * (jdbc:hsqldb:hsql://localhost/DistriButionCenter), with database/schema.sql loaded. No other
 * server may be listening on its port.
 */
public final class TestDatabase {

	public static final String URL = "jdbc:hsqldb:hsql://localhost/DistriButionCenter";
	private static boolean started = false;
	private static boolean filled = false;

	private TestDatabase() {
	}

	public static synchronized Connection connect() throws Exception {
		Class.forName("org.hsqldb.jdbcDriver");
		if (!started) {
			Server server = new Server();
			server.setDatabaseName(0, "DistriButionCenter");
			server.setDatabasePath(0, "mem:DistriButionCenter");
			server.setSilent(true);
			server.setLogWriter(null);
			server.setErrWriter(null);
			server.start();
			// The schema goes in through a first connection before started is set, so callers only
			// ever get a database with every table created.
			try (Connection conn = DriverManager.getConnection(URL, "SA", ""); Statement st = conn.createStatement()) {
				for (String sql : schema())
					st.execute(sql);
			}
			started = true;
		}
		return DriverManager.getConnection(URL, "SA", "");
	}

	private static String[] schema() throws IOException {
		// Whole lines starting with "--" are blanked out as comments; the split then cuts on each
		// semicolon and the whitespace after it. For "a;\n b;" this gives ["a", "b"], because
		// split drops the trailing empty string.
		String text = Files.readString(Path.of("database/schema.sql")).replaceAll("(?m)^--.*$", "");
		return text.trim().split(";\\s*");
	}

	/** 300 items and 60 random orders each for 100 and for 300 items, as the setup programs make them. */
	public static synchronized Connection filled() throws Exception {
		Connection conn = connect();
		if (!filled) {
			// The fixed seed makes every run insert the same rows.
			Random random = new Random(64);
			try (PreparedStatement item = conn.prepareStatement(
					"insert into items (size, active, suppliercsl, popularity) values (?, true, ?, ?)")) {
				for (int i = 0; i < 300; i++) {
					// Sizes fall in 5..100, supplier values in 1..10 and popularity in 0..99.
					item.setInt(1, 5 + random.nextInt(96));
					item.setInt(2, 1 + random.nextInt(10));
					item.setInt(3, random.nextInt(100));
					item.executeUpdate();
				}
			}
			// Creates ordersFor100items and ordersFor300items.
			for (int items : new int[] {100, 300}) {
				String table = "ordersFor" + items + "items";
				try (Statement st = conn.createStatement()) {
					st.execute("CREATE TABLE " + table + " (id identity, qty smallint, items longvarchar)");
				}
				try (PreparedStatement order = conn.prepareStatement("insert into " + table + " (qty, items) values (?, ?)")) {
					for (int i = 0; i < 60; i++) {
						// Each order lists qty item indices from 0 to items-1, joined by commas,
						// for example "3,17" for qty 2.
						int qty = 1 + random.nextInt(6);
						StringBuilder list = new StringBuilder();
						for (int j = 0; j < qty; j++)
							list.append(j == 0 ? "" : ",").append(random.nextInt(items));
						order.setInt(1, qty);
						order.setString(2, list.toString());
						order.executeUpdate();
					}
				}
			}
			filled = true;
		}
		return conn;
	}

	public static int count(Connection conn, String sql) throws SQLException {
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			// The queries passed here are count(*) queries, which return one row.
			rs.next();
			return rs.getInt(1);
		}
	}
}
