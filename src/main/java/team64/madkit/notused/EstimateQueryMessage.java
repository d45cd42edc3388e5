/*
 * Empty message whose only content is its type.
 */
package team64.madkit.notused;

import madkit.kernel.Message;

public class EstimateQueryMessage extends Message {

	public EstimateQueryMessage() {
	}

}
