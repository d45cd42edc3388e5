/*
 * Holds a pickup point, an id, a quantity and a list of direction points, and exposes only the
 * directions, pickup and id through getters.
 */
package team64.madkit.notused;

import java.awt.Point;
import java.util.List;

public class Task {
    
    Point pickup;
    int id;
    int quantity;
    boolean toPickup=true;
    List<Point> directions;
    
    public Task(Point pickup, int id, List<Point> directions, int quantity){
        this.pickup = pickup;       
        this.id=id;
        this.quantity = quantity;
        this.directions = directions;
    }
    /**
     * Leaves pickup null, id and quantity zero, and toPickup true.
     */
    public Task(List<Point> directions){
        this.directions = directions;
    }
    public List<Point> getDirections(){
        return directions;
    }
    
    
    public Point getPickup(){
        return pickup;
    }
    
    public int getId(){
        return id;
    }
}
