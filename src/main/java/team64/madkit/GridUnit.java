package team64.madkit;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import madkit.kernel.AgentAddress;

/**
 * One cell of the warehouse floor: the agents standing on it (conveyor segments and pickers), the
 * storage bins of a shelf, and whether it is kept free as a path.
 */
public class GridUnit {

	protected List<AgentAddress> occupants = new ArrayList<AgentAddress>();
	protected List<StorageBin> bins = new ArrayList<StorageBin>();
	protected boolean path = false;
	/** Colour of the domain of the item stop that serves this cell's bins; null when none does. */
	protected Color stopDomainColor;

	public void addAgent(AgentAddress address) {
		occupants.add(address);
	}

	public void removeAgent(AgentAddress address) {
		occupants.remove(address);
	}

	public List<AgentAddress> getOccupants() {
		return occupants;
	}

	public void addBin(StorageBin bin) {
		bins.add(bin);
	}

	public void addPath() {
		path = true;
	}

	/** A cell with an agent or a shelf on it cannot be walked onto. */
	public boolean isBlocked() {
		return !occupants.isEmpty() || !bins.isEmpty();
	}

	public boolean containsConveyor() {
		return getConveyorSegment() != null;
	}

	/** The address of the conveyor agent on this cell, or null. */
	public AgentAddress getConveyorSegment() {
		for (AgentAddress address : occupants) {
			String role = address.getRole();
			if (role.equals("segment") || role.equals("itemstop") || role.equals("end") || role.equals("spawner"))
				return address;
		}
		return null;
	}

	public void setStopDomainColor(Color color) {
		stopDomainColor = color;
	}
}
