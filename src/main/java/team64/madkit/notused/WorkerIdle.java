/*
 * MadKit message carrying a location point and an item-fetch number; location is package-private
 * and has no getter.
 */
package team64.madkit.notused;

import java.awt.Point;

import madkit.kernel.Message;

public class WorkerIdle extends Message{
    Point location;
    private int itemFetch;
    
    public WorkerIdle(Point location, int itemFetch){
        this.location=location;
        this.setItemFetch(itemFetch);
    }

    public int getItemFetch() {
        return itemFetch;
    }

    public void setItemFetch(int itemFetch) {
        this.itemFetch = itemFetch;
    }
    
}
