/*
 * Shows the usage fault status as six check boxes that the view sets after a halt and clears with
 * reset while the target runs. The widget has no state beyond its boxes and reads nothing from the
 * target.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The usage fault status bits of CFSR.
 */
public class UsageFaultWidget extends Composite {
	private Button btnUNDEFINSTR;
	private Button btnINVSTATE;
	private Button btnINVPC;
	private Button btnNOCP;
	private Button btnUNALIGNED;
	private Button btnDIVBYZERO;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public UsageFaultWidget(Composite parent, int style) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// With one column and no layout data, each box gets its own row in the order of creation.
		// A new box added below therefore appears last.
		setLayout(new GridLayout(1, false));
		{
			btnUNDEFINSTR = new Button(this, SWT.CHECK);
			btnUNDEFINSTR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnUNDEFINSTR.setText(Messages.UsageFaultWidget_UNDEFINSTR);
		}
		{
			btnINVSTATE = new Button(this, SWT.CHECK);
			btnINVSTATE.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnINVSTATE.setText(Messages.UsageFaultWidget_INVSTATE);
		}
		{
			btnINVPC = new Button(this, SWT.CHECK);
			btnINVPC.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnINVPC.setText(Messages.UsageFaultWidget_INVPC);
		}
		{
			btnNOCP = new Button(this, SWT.CHECK);
			btnNOCP.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnNOCP.setText(Messages.UsageFaultWidget_NOCP);
		}
		{
			btnUNALIGNED = new Button(this, SWT.CHECK);
			btnUNALIGNED.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnUNALIGNED.setText(Messages.UsageFaultWidget_UNALIGNED);
		}
		{
			btnDIVBYZERO = new Button(this, SWT.CHECK);
			btnDIVBYZERO.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnDIVBYZERO.setText(Messages.UsageFaultWidget_DIVBYZERO);
		}
	}

	/**
	 * Sets the box only and sends no event. Like every setter here, it must run on the SWT UI
	 * thread while the widget is not disposed.
	 */
	public void setBtnUNDEFINSTR(final boolean selected) {
		btnUNDEFINSTR.setSelection(selected);
	}

	public void setBtnINVSTATE(final boolean selected) {
		btnINVSTATE.setSelection(selected);
	}

	public void setBtnINVPC(final boolean selected) {
		btnINVPC.setSelection(selected);
	}

	public void setBtnNOCP(final boolean selected) {
		btnNOCP.setSelection(selected);
	}

	public void setBtnUNALIGNED(final boolean selected) {
		btnUNALIGNED.setSelection(selected);
	}

	public void setBtnDIVBYZERO(final boolean selected) {
		btnDIVBYZERO.setSelection(selected);
	}

	/**
	 * Clears every box, as shown while the target runs.
	 */
	public void reset() {
		// Unchecked is also the state of a newly built box, so after reset the widget looks just
		// as it did when constructed.
		btnUNDEFINSTR.setSelection(false);
		btnINVSTATE.setSelection(false);
		btnINVPC.setSelection(false);
		btnNOCP.setSelection(false);
		btnUNALIGNED.setSelection(false);
		btnDIVBYZERO.setSelection(false);
	}
}
