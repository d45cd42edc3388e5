package team64.madkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.UUID;

public class BehaviorSpace {
	
	UUID setID = UUID.randomUUID();

	public static void main(String[] args) {
		new BehaviorSpace();
	}
	
	public String[] toArray(
		String WarehouseName,
		int numberOfItems,
		int numberOfOrders,
		int maxOrdersAtSameTime,
		int updateSpeed,
		int shelfHeight,
		boolean Multipick,
		UUID setID,
		boolean showGraphics,
		String notes
	) {
		// Slot order follows the argument list printed by the constructor, and the command line
		// copies the slots in this order.
		String[] args = new String[10];
		args[0] = WarehouseName;
		args[1] = ""+numberOfItems;
		args[2] = ""+numberOfOrders;
		args[3] = ""+maxOrdersAtSameTime;
		args[4] = ""+updateSpeed;
		args[5] = ""+shelfHeight;
		if(Multipick){
			args[6] = "true";
		} else {
			args[6] = "false";
		}
		// Hyphens become '0', so the id is passed as a single token of 36 characters with no
		// hyphens.
		args[7] = setID.toString().replace('-', '0');
		if(showGraphics){
			args[8] = "true";
		} else {
			args[8] = "false";
		}
		args[9] = notes;
		
		return args;
	}
	
	int simulationsRun = 0;
	int simulationsLaunched = 0;
	// Run Simulation
	public BehaviorSpace() { 									// constructor
		System.out.println("Args in order of: WarehouseName, # of items, # of orders, max orders at one time, speed, shelf height, MultiPick (true/false), UUID, showGraphics (true/false), notes, totecapacity");
		// Three trials of five runs give 15 launches in sequence. Each launch blocks until the
		// previous simulation reports it is ready to exit.
		for(int x = 0; x<3;x++){//num of trials
			//Start Simulation Runs
			for(int i = 0; i<5;i++){
				// All 15 runs use the same parameters and the same setID, so their results share
				// one set id.
				String[] args = toArray("large3.t64", 100, 25, 5, 5, 1, true, setID, false, "Iterating number of orders at the same time with multipick");

			
			System.out.println("Simulation "+i+" is starting with parameters " + Arrays.toString(args));

			// The Warehouse command to execute, with the java and class path this program runs with
			String[] simulation = {System.getProperty("java.home")+"/bin/java", "-classpath", System.getProperty("java.class.path"), "team64.madkit.Warehouse", args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9]};
				
			// Run command
			
			try {
				 Runtime rt = Runtime.getRuntime();
				 // The exit line on stdout marks the end of a run.
				 Process proc = rt.exec(simulation, null, null);
				 final BufferedReader stdOut = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				 final BufferedReader stdErr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));

				 new Thread() {

					public void run() {
					}

				}.start();

				 // drain the error stream so the process does not block
				 new Thread() {

					public void run() {
						String line;
						try {
								while ((line = stdErr.readLine()) != null){
								}
						} catch (Exception e) {
							throw new Error(e);
						}
						try {
							stdErr.close();
						} catch (IOException e) {
						}
					}

				 }.start();

				 String line = "";
				 // When the simulation exits it will print the line we check for here.
				 // This is our trigger to start the next simulation run.
				try {
					// The loop ends when stdout reaches end of stream or when the exit line sets
					// line to null.
					while((line != null)){
						line = stdOut.readLine();
						if (line != null && line.contains("Your simulation is now ready to exit for the enjoyment of the world.")) {	
						System.out.println("Simulation "+i+" is closing");
						try {
							stdOut.close();
						} catch (IOException e) {
						}
						line = null;
						}
					}
				} catch (Exception e) {
					throw new Error(e);
				}
				 
				 try {
					 stdOut.close();
				 } catch (IOException e) {
				 }
			 } catch (IOException e1) {
				 e1.printStackTrace();
 			 	}
			}
		}
		// Exits only after all runs have finished, which also stops the stderr drain threads.
		System.exit(0);
		}
		private class RunThread extends Thread {
			   int runNumber;
			   public RunThread(int i) {
				   runNumber = i;
			   }

}	}
