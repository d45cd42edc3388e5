/*
 * Plain class with no fields and only a no-argument constructor.
 */
package team64.madkit.notused;

public class LunchRoomArea {
	
	public LunchRoomArea() {
		throw new Error("Unresolved compilation problem: \n\tSyntax error on token \"}\", delete this token\n");
	}
}
