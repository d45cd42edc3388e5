/*
 * Watcher agent declaring an OrderPanel display and a static PropertyProbe over Warehouse agents
 * for OrderInformation values. Because the probe field is static, it is one slot shared by every
 * instance of this class.
 */
package team64.madkit.notused;

import java.awt.Graphics;

import javax.swing.JFrame;

import madkit.kernel.Watcher;
import madkit.simulation.PropertyProbe;

import team64.madkit.OrderPanel;
import team64.madkit.Warehouse;

import unnamed.OrderInformation;

public class OrderWatcher extends Watcher {
	
	/** The display component. */
	private OrderPanel display;
	
	/** Properties connected to the warehouse agnets. */
	protected static PropertyProbe<Warehouse, OrderInformation > ppOrders;
	
	public OrderWatcher() {
		throw new Error("Unresolved compilation problems: \n\tThe import team64.madkit.ConveyorSegment.SegmentInformation cannot be resolved\n\tThe type team64.madkit.ItemStop.StopInformation is not visible\n\tThe import team64.madkit.Warehouse.OrderInformation cannot be resolved\n\tThe type team64.madkit.Workers.WorkerInformation is not visible\n\tOrderInformation cannot be resolved to a type\n\tOrderInformation cannot be resolved to a type\n\tOrderInformation cannot be resolved to a type\n\tOrderInformation cannot be resolved to a type\n\tOrderInformation cannot be resolved to a type\n");
	}

	/**
	 * Overrides the hook MaDKit runs at launch, the place where a Watcher usually registers its
	 * probes.
	 */
	@Override
	protected void activate() {
		throw new Error("Unresolved compilation problems: \n\tOrderInformation cannot be resolved to a type\n\tOrderInformation cannot be resolved to a type\n\tOrderInformation cannot be resolved to a type\n");
	}

	/**
	 * MaDKit runs this hook when the agent is terminated.
	 */
	@Override
	protected void end() {
		throw new Error("Unresolved compilation problem: \n\tOrderInformation cannot be resolved to a type\n");
	}

	public void updateDisplay() {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	private void paintLunchRoom(Graphics g) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	/**
	 * MaDKit calls this to configure the Swing frame it opens for the agent.
	 */
	@Override
	public void setupFrame(JFrame frame) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
