/*
 * Message wrapping one tote reference, which can be read and replaced through its getter and
 * setter.
 */
package team64.madkit.messages;

import madkit.kernel.Message;

import team64.madkit.Tote;

public class ToteMessage extends Message {
	protected Tote tote;
	public ToteMessage(Tote tote){
		this.tote = tote;
	}
	public Tote getTote() {
		return tote;
	}

	public void setTote(Tote tote) {
		this.tote = tote;
	}
}
