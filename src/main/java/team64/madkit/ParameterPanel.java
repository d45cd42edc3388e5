/*
 * Builds the parameter form shown before a simulation run and copies its choices into Warehouse's
 * static settings. The constructor places labels, a layout combo box, an item-count combo box,
 * integer fields and check boxes at fixed coordinates. The layout combo's listener enables the
 * four demo stop boxes only while "Demo Test" is selected. Warehouse settings change only when
 * saveFormFields runs, which reads each control's current state at that moment.
 */
package team64.madkit;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ParameterPanel extends JPanel {

	protected JFormattedTextField txtMaxOrdersInProcess;
	protected JFormattedTextField txtUpdateSpeed;
	protected JFormattedTextField txtShelfHeight;
	protected JFormattedTextField textFieldOrders;
	protected JComboBox comboBoxItems;
	protected JComboBox comboBox;
	protected JCheckBox chckbxZone;
	protected JCheckBox chckbxMulti;
	protected JCheckBox chkRandomSorting;
	protected JCheckBox chckbxUsePopularity;
	protected JCheckBox chkLoc1;
	protected JCheckBox chkLoc2;
	protected JCheckBox chkLoc3;
	protected JCheckBox chkLoc4;
	/**
	 * Stays false while the constructor runs so the layout combo's listener ignores events;
	 * addItem on the still-empty combo selects "Demo Test" and fires an action event before the
	 * chkLoc boxes exist, and acting on it would dereference null.
	 */
	private boolean enableChange = false;
	private JLabel lblNewLabel_7;
	public ParameterPanel() 
	{
		// With no layout manager each component is placed only by its setBounds rectangle, so
		// moving or resizing one means editing those numbers by hand.
		setLayout(null);
	
		JLabel lblNewLabel = new JLabel("Warehouse Simulation Parameters");
		lblNewLabel.setForeground(Color.BLUE);
		lblNewLabel.setFont(new Font("Arial", Font.PLAIN, 18));
		lblNewLabel.setBounds(10, 0, 353, 38);
		add(lblNewLabel);

		comboBox = new JComboBox();
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				// the demo picking stations only apply to the Demo Test layout
				if (enableChange){
					// Any layout other than "Demo Test" only disables the four demo stop boxes;
					// their selected state is kept, and saveFormFields still copies it.
					if (!comboBox.getSelectedItem().equals("Demo Test"))
					{
						chkLoc1.setEnabled(false);
						chkLoc2.setEnabled(false);
						chkLoc3.setEnabled(false);
						chkLoc4.setEnabled(false);
					}
					else
					{
						chkLoc1.setEnabled(true); 
						chkLoc2.setEnabled(true); 
						chkLoc3.setEnabled(true); 
						chkLoc4.setEnabled(true);
					}
				}
				
			}
		});
		comboBox.setToolTipText("select a pre-configured warehouse or use default for the test layout");
		comboBox.setBounds(20, 38, 247, 32);
		comboBox.addItem(new String("Demo Test"));
		comboBox.addItem(new String("Aisles.t64"));
		comboBox.addItem(new String("BoxyLayout.t64"));
		add(comboBox);

		JLabel lblNewLabel_1 = new JLabel("Warehouse Layout");
		lblNewLabel_1.setBounds(277, 43, 123, 22);
		add(lblNewLabel_1);
		
		comboBoxItems = new JComboBox();
		// Entries are Integer objects because saveFormFields casts the selected item to Integer;
		// an entry of another type would throw ClassCastException there.
		comboBoxItems.addItem(new Integer(100));
		comboBoxItems.addItem(new Integer(200));
		comboBoxItems.addItem(new Integer(300));
		
		comboBoxItems.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
			}
		});
		comboBoxItems.setBounds(20, 103, 123, 32);
		add(comboBoxItems);

		JLabel lblNewLabel_2 = new JLabel("Items in Warehouse");
		lblNewLabel_2.setBounds(30, 138, 123, 22);
		add(lblNewLabel_2);
		
		JLabel lblOrdersToProcess = new JLabel("Orders To Process");
		lblOrdersToProcess.setBounds(214, 138, 123, 22);
		add(lblOrdersToProcess);

		// The Integer initial value gives the field a number formatter and is what intValue
		// returns until a new entry is committed; the default cap here is 2.
		txtMaxOrdersInProcess = new JFormattedTextField(Integer.valueOf(2));
		txtMaxOrdersInProcess.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
			}
		});
		txtMaxOrdersInProcess.setBounds(30, 171, 58, 30);
		add(txtMaxOrdersInProcess);
		txtMaxOrdersInProcess.setColumns(10);

		JLabel lblNewLabel_3 = new JLabel("Maximum Orders In Process at the Same Time");
		lblNewLabel_3.setToolTipText("Orders in the conveyor system at one time");
		lblNewLabel_3.setBounds(30, 203, 302, 22);
		add(lblNewLabel_3);

		txtUpdateSpeed = new JFormattedTextField(Integer.valueOf(50));
		txtUpdateSpeed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
			}
		});
		txtUpdateSpeed.setColumns(10);
		txtUpdateSpeed.setBounds(31, 247, 58, 32);
		add(txtUpdateSpeed);

		JLabel lblUpdateSpeedms = new JLabel("Update Speed (ms)");
		lblUpdateSpeedms.setToolTipText("Orders in the conveyor system at one time");
		lblUpdateSpeedms.setBounds(99, 255, 161, 22);
		add(lblUpdateSpeedms);

		txtShelfHeight = new JFormattedTextField(Integer.valueOf(1));
		txtShelfHeight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
			}
		});
		txtShelfHeight.setColumns(10);
		txtShelfHeight.setBounds(277, 244, 58, 32);
		add(txtShelfHeight);

		// Selected by default, so an untouched form saves zoneMulti as the picking mode.
		chckbxMulti = new JCheckBox("Multiple Item Pick Per Order");
		chckbxMulti.setSelected(true);
		chckbxMulti.setBounds(20, 348, 230, 23);
		add(chckbxMulti);

		JLabel lblNewLabel_4 = new JLabel("Conveyor runs 2x worker walking speed");
		lblNewLabel_4.setBounds(21, 290, 246, 14);
		add(lblNewLabel_4);
		
		textFieldOrders = new JFormattedTextField(Integer.valueOf(10));
		textFieldOrders.setColumns(10);
		textFieldOrders.setBounds(204, 103, 112, 32);
		add(textFieldOrders );

		JLabel txt = new JLabel("Close this Panel afer you set the parameters to start the simulation");
		txt.setForeground(Color.RED);
		txt.setFont(new Font("Arial", Font.BOLD, 14));
		txt.setBounds(30, 378, 503, 47);
		add(txt);
		
		JLabel lblNewLabel_5 = new JLabel("Demo Picking Stations");
		lblNewLabel_5.setFont(new Font("Arial", Font.PLAIN, 12));
		lblNewLabel_5.setBounds(376, 120, 142, 14);
		add(lblNewLabel_5);
		
		JLabel lblNewLabel_6 = new JLabel("(only applies to Demo Test layout)");
		lblNewLabel_6.setFont(new Font("Arial", Font.ITALIC, 12));
		lblNewLabel_6.setBounds(347, 138, 206, 14);
		add(lblNewLabel_6);
		
		// Labels give grid coordinates; boxes 1 and 4 start selected, 2 and 3 do not, and
		// saveFormFields maps chkLoc1 to chkLoc4 onto useDemoStop1 to useDemoStop4 by number, not
		// by screen position.
		chkLoc1 = new JCheckBox("(4,4)");
		chkLoc1.setSelected(true);
		chkLoc1.setBounds(350, 165, 58, 23);
		add(chkLoc1);
		
		chkLoc2 = new JCheckBox("(10,4)");
		chkLoc2.setSelected(false);
		chkLoc2.setBounds(347, 202, 60, 23);
		add(chkLoc2);

		chkLoc4 = new JCheckBox("(14,11)");
		chkLoc4.setSelected(true);
		chkLoc4.setBounds(433, 202, 85, 23);
		add(chkLoc4);
		
		chkLoc3 = new JCheckBox("(4,11)");
		chkLoc3.setSelected(false);
		chkLoc3.setBounds(433, 165, 85, 23);
		add(chkLoc3);	
		
		// Set last, once every check box exists, so later selection changes in the layout combo
		// toggle the demo stop boxes.
		enableChange = true;
			
	}

	/**
	 * Stores every field the form shows into the settings the simulation reads. A value typed but
	 * not yet committed is committed first; an unparsable one keeps the field's last value.
	 */
	public void saveFormFields()
	{
		// Stores the combo text as is, either "Demo Test" or one of the .t64 file names.
		Warehouse.layoutFileName = (String) comboBox.getSelectedItem();
		Warehouse.numberOfItemsInWarehouse = (Integer) comboBoxItems.getSelectedItem();
		Warehouse.numberOfOrders = intValue(textFieldOrders);
		Warehouse.maxOrdersInProcess = intValue(txtMaxOrdersInProcess);
		Warehouse.updateSpeed = intValue(txtUpdateSpeed);
		Warehouse.shelfHeight = intValue(txtShelfHeight);
		// as the command line's multi flag: multi pick selects zoneMulti, otherwise zoneSingle
		Warehouse.pickingMode = chckbxMulti.isSelected() ? Warehouse.zoneMulti : Warehouse.zoneSingle;
		Warehouse.useDemoStop1 = chkLoc1.isSelected();
		Warehouse.useDemoStop2 = chkLoc2.isSelected();
		Warehouse.useDemoStop3 = chkLoc3.isSelected();
		Warehouse.useDemoStop4 = chkLoc4.isSelected();
	}

	/**
	 * Commits pending text first so a number typed without pressing Enter is still read; for
	 * example, typing 7 in the orders field yields 7, while typing abc makes commitEdit fail and
	 * returns the last committed value, 10 if nothing else was committed.
	 */
	private int intValue(JFormattedTextField field)
	{
		try {
			field.commitEdit();
		} catch (ParseException e) {
			// keeps the last valid value
		}
		return ((Number) field.getValue()).intValue();
	}
}
