/*
 * Builds the order monitor panel: a bold italic title above a read-only, line-wrapping text area,
 * both placed by fixed coordinates, into which OrderWatcher writes the order and item stop status.
 */
package team64.madkit;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class OrderPanel extends JPanel {
		
	JTextArea textArea;
	
	public OrderPanel() {
		setSize(358, 390);
		setLayout(null);
		
		JLabel lblNewAbel = new JLabel("Order Monitor");
		lblNewAbel.setFont(new Font("Arial", Font.BOLD | Font.ITALIC, 16));
		lblNewAbel.setBounds(10, 0, 205, 39);
		add(lblNewAbel);

		textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setBounds(20, 50, 310, 256);
		add(textArea);
		}
	}
