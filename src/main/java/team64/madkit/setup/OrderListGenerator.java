/*
 * Connects to a local HSQLDB server, asks how many distinct items to draw from, and creates a new
 * table named after that count. It fills the table with 10000 random orders. Each order row stores
 * its item count in qty and a comma-separated list of randomly picked item ids in items. Both the
 * aborted-input path and the generation path end in close(), which shares the conn and st fields.
 */
package team64.madkit.setup;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Random;

import javax.swing.JOptionPane;

public class OrderListGenerator {

    Connection conn = null;
    Statement st = null;

    /**
     * Executable Java Application
     */
    public static void main(String[] args) {
        new OrderListGenerator();
    }

    /**
     * Creates a table of random orders in the DB (one line per Order, listing its item ids)
     * 
     */
    public OrderListGenerator() {
        String dburl = "jdbc:hsqldb:hsql://localhost/DistriButionCenter";
        String user = "SA";
        String password = "";
        ResultSet rs = null;
        
        try {
            Class.forName("org.hsqldb.jdbcDriver").newInstance();
            conn = DriverManager.getConnection(dburl, user, password);
            System.out.println("Database connection established");

        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Exception: " + ex.getMessage()
                    + ". Did you forget to start the database?");
            return;
        }

        // Ask initial params
        int numberOfItems;
        int numberOfOrders;
        
        try{
            numberOfItems = Integer.parseInt(JOptionPane.showInputDialog(
                "How many different items in the warehouse for this run?"));
            // The order count is fixed and does not come from the user.
            numberOfOrders = 10000;
        } catch (NumberFormatException ex) {
            System.err.println("Order Generation Aborted!");
            close();
            return;
        }
        
        try {
            
            // An input of 50 gives ordersFor50items; if that table already exists, CREATE TABLE
            // fails and the catch below reports it without inserting anything.
            String tableName = "ordersFor"+numberOfItems+"items";
            st = conn.createStatement();
            st.execute("CREATE TABLE "+tableName+" (id identity,qty smallint,items longvarchar);");
            Random rand = new Random();

            for (int i = 0; i < numberOfOrders; i++) {
            
                int possOrderSizes[] = {1,1,2,2,2,3,3,3,4,4,4,4,5,5,5,5,6,6,6,6,6,6,7,7,8,9,10,12};
                // Picks one of 28 entries, so sizes 1 to 3 cover 8 in 28 orders and size 12
                // appears once in 28.
                int orderSizeIndex = (int)(Math.random()*28);
                int orderSize = possOrderSizes[orderSizeIndex];
                
                if(orderSize > 1){
                    String orderList="";
                    
                    //Create order list
                    for(int j=0; j<orderSize; j++){
                        // Each pick is an independent random query over ids below the input, so
                        // one order can list the same id more than once.
                        String sql="SELECT id FROM items where id<"+numberOfItems+" ORDER BY RAND()LIMIT 1";
                        
                        rs=st.executeQuery(sql);
                        // If no item id is below the input, next() returns false and getInt
                        // throws, which ends the run in the catch block.
                        rs.next();
                        int itemID = rs.getInt("id");
                        orderList = orderList+","+itemID;
                    }
                    // Drops the leading comma; for example, ids 3 and 7 build ",3,7" and store
                    // "3,7".
                    orderList=orderList.substring(1);
                    String sql =  "insert into "+tableName+" (qty,Items) values ("+orderSize+",'"+orderList+"')";
                    st.executeUpdate(sql);
                    
                } else {
                    // A single-item order needs no separator, so the id is stored alone.
                    String sql="SELECT id FROM items where id<"+numberOfItems+" ORDER BY RAND()LIMIT 1";
                    rs=st.executeQuery(sql);
                    rs.next();
                    int itemID = rs.getInt("id");
                    sql =  "insert into "+tableName+" (qty,Items) values ("+orderSize+",'"+itemID+"')";
                    st.executeUpdate(sql);
                }
           }
            
         st.close();
         System.out.println("Wrote "+numberOfOrders+" orders to the database");
            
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
