/*
 * Connects to a local HSQLDB server, asks the user how many items to add, then inserts that many
 * active item rows with a random size, supplier and popularity. The conn and st fields are shared
 * with close(). Both the aborted-input path and the insert path call close().
 */
package team64.madkit.setup;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Random;

import javax.swing.JOptionPane;

public class ItemsGenerator {

    Connection conn = null;
    Statement st = null;

    /**
     * Executable Java Application
     */
    public static void main(String[] args) {
        new ItemsGenerator();
    }

    /**
     * Inserts randomly generated active items into the DB
     * 
     */
    public ItemsGenerator() {
        String dburl = "jdbc:hsqldb:hsql://localhost/DistriButionCenter";
        String user = "SA";
        String password = "";

        try {
            Class.forName("org.hsqldb.jdbcDriver").newInstance();
            conn = DriverManager.getConnection(dburl, user, password);
            System.out.println("Database connection established");

        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception: " + ex.getMessage()
                    + ". Did you forget to start the database?");
            // Returning here skips close(), since conn may still be null.
            return;
        }

        // Ask initial params
        int itemsToAdd;
        try{
            // A cancelled dialog yields null, which parseInt also rejects with
            // NumberFormatException, so cancelling aborts the run.
            itemsToAdd = Integer.parseInt(JOptionPane.showInputDialog(
                "How many active items would you like in the database?"));
        } catch (NumberFormatException ex) {
            System.err.println("Item Generation Aborted!");
            close();
            return;
        }
        
        try {
            st = conn.createStatement();
            Random rand = new Random();

            for (int i = 0; i < itemsToAdd; i++) {
                int supplier;
                // Supplier is uniform over 1 to 10.
                supplier = (int)(Math.random()*10)+1;
                double popularityBase=rand.nextFloat();
                double p1=Math.pow(popularityBase,.5);
                // The square root of a uniform float in [0,1) skews popularity upward within 0 to
                // 99; for example, 0.25 gives 0.5, which becomes 50.
                int popularity= (int)(p1*100);
                int sizeIndex = (int)(Math.random()*26);
                // The index runs from 0 to 25 over 26 entries, so size 5 comes up 9 times in 26
                // and size 100 once in 26.
                int possSizes[] = {5,5,5,5,5,5,5,5,5,10,10,10,10,10,10,10,25,25,25,25,33,33,33,50,50,100};
                st.executeUpdate("insert into items (Size, Active, Suppliercsl,popularity) values ("
                    + possSizes[sizeIndex] + ", true, " + supplier+ ", " + popularity+")");
           }
            
         // close() closes st again later; under JDBC, closing an already closed Statement has no
         // effect.
         st.close();
         System.out.println("Wrote "+itemsToAdd+" items to the database");
            
        }
        catch (Exception ex) {
            System.out.println("SQLException: " + ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            close();
        }
    }

    /** Closes the statement, if any, and the connection. */
    private void close() {
        try {
            if (st != null) st.close();
            conn.close();
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
