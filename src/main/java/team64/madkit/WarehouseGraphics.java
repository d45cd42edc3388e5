/*
 * Sizes the warehouse panel and maps grid cells to pixel positions at gridSize pixels per cell, so
 * cell (3,2) maps to (60,40).
 */
package team64.madkit;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JPanel;

public class WarehouseGraphics extends JPanel {
	public static int gridSize = 20;
	
	public WarehouseGraphics()
	{
		setSize(new Dimension(Warehouse.warehouseWidth*gridSize,Warehouse.warehouseHeight*gridSize));
	}
	
	public static Point convertGridToDisplay(int x, int y){
		return new Point(x*gridSize,y*gridSize);
	}
	
	public static Point convertGridToDisplay(Point point){
		return new Point(point.x*gridSize,point.y*gridSize);
	}
	
	public static Dimension convertGridToDimension(){
		return new Dimension(gridSize*Warehouse.warehouseWidth,gridSize*Warehouse.warehouseHeight);
	}
}
