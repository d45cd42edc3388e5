package team64.madkit.messages;

import java.awt.Color;

import madkit.kernel.Message;

/**
 * Gives the receiver the colour to be drawn in.
 */
public class ColorMessage extends Message {

	private Color color;

	public ColorMessage(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
