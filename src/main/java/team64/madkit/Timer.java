/*
 * Drives the warehouse simulation clock through MadKit scheduling. On activation it takes the
 * timer role and registers two activators that call the manager agent's tic and orderProcessor
 * behaviours on each step. It then sets the step delay from the warehouse update speed and starts
 * itself running; end stretches the delay so steps come far apart.
 */
package team64.madkit;

import java.util.logging.Level;

import madkit.action.SchedulingAction;
import madkit.kernel.Message;
import madkit.kernel.Scheduler;
import madkit.message.SchedulingMessage;
import madkit.simulation.GenericBehaviorActivator;

public class Timer extends Scheduler
{	
	private GenericBehaviorActivator<Warehouse> ticker;
	private GenericBehaviorActivator<Warehouse> orderProcessor;
	
	Timer(){
		super();
	}
	 
	
	@Override
	public void activate()
	{
		super.activate();
		getLogger().setWarningLogLevel(Level.INFO);
		setLogLevel(Level.FINE);
		
		requestRole("warehouse","warehouse","timer",null);
		
		ticker = new GenericBehaviorActivator<Warehouse>("warehouse", "warehouse", "manager", "tic");
		orderProcessor = new GenericBehaviorActivator<Warehouse>("warehouse", "warehouse", "manager", "orderProcessor");
		addActivator(ticker);
		addActivator(orderProcessor);
		// Three update periods per step, e.g. an updateSpeed of 100 gives a delay of 300.
		setDelay(Warehouse.updateSpeed * 3);
		receiveMessage(new SchedulingMessage(SchedulingAction.RUN));
	}

	@Override
	protected void checkMail(Message m)
	{
		super.checkMail(m);
	}
	
	@Override
	protected void end()
	{
		setDelay(99999);
		if (logger != null) {
			logger.info("Workers are finished");
		}
	}
}
