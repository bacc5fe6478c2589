/*
 * Shows the hard fault status as three check boxes that the view sets after a halt and clears with
 * reset when the target runs. The widget holds no state of its own beyond its boxes.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The hard fault status bits of HFSR.
 */
public class HardFaultWidget extends Composite {
	private Button btnFORCED;
	private Button btnVECTBL;
	private Button btnDEBUGEVT;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public HardFaultWidget(Composite parent, int style) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// With a single column and no layout data, each box gets its own row in the order it is
		// created.
		setLayout(new GridLayout(1, false));
		{
			btnFORCED = new Button(this, SWT.CHECK);
			btnFORCED.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnFORCED.setText(Messages.HardFaultWidget_FORCED);
		}
		{
			btnVECTBL = new Button(this, SWT.CHECK);
			btnVECTBL.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnVECTBL.setText(Messages.HardFaultWidget_VECTBL);
		}
		{
			btnDEBUGEVT = new Button(this, SWT.CHECK);
			btnDEBUGEVT.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnDEBUGEVT.setText(Messages.HardFaultWidget_DEBUGEVT);
		}
	}

	/**
	 * Sets the box only and sends no event. This must be called on the SWT UI thread while the
	 * widget is not disposed.
	 */
	public void setBtnFORCED(final boolean selected) {
		btnFORCED.setSelection(selected);
	}

	public void setBtnVECTBL(final boolean selected) {
		btnVECTBL.setSelection(selected);
	}

	public void setBtnDEBUGEVT(final boolean selected) {
		btnDEBUGEVT.setSelection(selected);
	}

	/**
	 * Clears every box, as shown while the target runs.
	 */
	public void reset() {
		// Unchecked is also the state of a newly built box, so reset returns the widget to how it
		// was constructed.
		btnFORCED.setSelection(false);
		btnVECTBL.setSelection(false);
		btnDEBUGEVT.setSelection(false);
	}
}
