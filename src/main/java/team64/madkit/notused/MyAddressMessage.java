/*
 * Message carrying one agent address in a package-private field that starts null.
 */
package team64.madkit.notused;

import madkit.kernel.AgentAddress;
import madkit.kernel.Message;

public class MyAddressMessage extends Message {
	
	AgentAddress a = null;
	
	public MyAddressMessage(AgentAddress a){
		this.a = a;
	}
	
}
