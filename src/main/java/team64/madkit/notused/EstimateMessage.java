/*
 * Message carrying one integer estimate; the setter's parameter is named estimatedDistance, but it
 * writes the same estimatedTask field.
 */
package team64.madkit.notused;

import madkit.kernel.Message;

public class EstimateMessage extends Message {

	protected int estimatedTask;

	public EstimateMessage(int estimated) {
		this.estimatedTask = estimated;
	}

	public int getEstimatedTask() {
		return estimatedTask;
	}

	public void setEstimatedTask(int estimatedDistance) {
		this.estimatedTask = estimatedDistance;
	}

}
