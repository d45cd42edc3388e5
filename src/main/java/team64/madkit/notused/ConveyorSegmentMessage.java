/*
 * Message carrying one agent address in segmentAddress. A receiver can use that address as a
 * MaDKit sendMessage target to reach the agent directly.
 */
package team64.madkit.notused;

import madkit.kernel.AgentAddress;
import madkit.kernel.Message;

public class ConveyorSegmentMessage extends Message{
	protected AgentAddress segmentAddress;
	public ConveyorSegmentMessage(AgentAddress segment){
		this.segmentAddress=segment;
	}
	
	public AgentAddress getSegmentAddress() {
		return segmentAddress;
	}

	public void setSegmentAddress(AgentAddress segmentAddress) {
		this.segmentAddress = segmentAddress;
	}
}
