/*
 * Checks, through ParameterPanel's package-visible controls, that saveFormFields copies each
 * control into the static Warehouse settings that a run reads. A second save, after some controls
 * change, shows that the layout and the picking mode are overwritten, while a text that is not a
 * number leaves the earlier value in place.
 */
package team64.madkit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Closing the form stores what it shows into the settings the simulation reads. */
class ParameterPanelTest {

	@Test
	void theFormsValuesReachTheSettingsTheRunReads() {
		ParameterPanel form = new ParameterPanel();
		form.comboBoxItems.setSelectedItem(200);
		form.textFieldOrders.setText("5");			// typed, not yet committed
		form.txtMaxOrdersInProcess.setText("3");
		form.txtUpdateSpeed.setText("20");
		form.txtShelfHeight.setText("2");
		form.chckbxMulti.setSelected(false);
		form.chkLoc1.setSelected(false);
		form.chkLoc2.setSelected(true);
		form.chkLoc3.setSelected(true);
		form.saveFormFields();
		// The layout combo box was never touched here, and Demo Test is what it yields.
		assertEquals("Demo Test", Warehouse.layoutFileName);
		assertEquals(200, Warehouse.numberOfItemsInWarehouse);
		assertEquals(5, Warehouse.numberOfOrders);
		assertEquals(3, Warehouse.maxOrdersInProcess);
		assertEquals(20, Warehouse.updateSpeed);
		assertEquals(2, Warehouse.shelfHeight);
		// With multi unchecked the mode is single-zone picking.
		assertEquals(Warehouse.zoneSingle, Warehouse.pickingMode);
		assertFalse(Warehouse.useDemoStop1);
		assertTrue(Warehouse.useDemoStop2);
		assertTrue(Warehouse.useDemoStop3);
		assertTrue(Warehouse.useDemoStop4);

		form.comboBox.setSelectedItem("Aisles.t64");
		form.chckbxMulti.setSelected(true);
		form.txtShelfHeight.setText("two");			// not a number: the last value stays
		form.saveFormFields();
		assertEquals("Aisles.t64", Warehouse.layoutFileName);
		assertEquals(Warehouse.zoneMulti, Warehouse.pickingMode);
		// The earlier 2 survives the failed parse of "two".
		assertEquals(2, Warehouse.shelfHeight);
	}
}
