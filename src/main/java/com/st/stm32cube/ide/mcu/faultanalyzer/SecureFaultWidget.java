/*
 * Shows the secure fault status as nine check boxes and one read-only address field. The view sets
 * them through the setters after a halt and clears them with reset while the target runs. Two
 * boxes concern the address: the SFARVALID box takes a row of its own, while the box made with the
 * SecureFaultWidget_SFAR text sits beside the address field on the last row. The widget reads
 * nothing from the target and keeps no state beyond its controls.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The secure fault status bits of SFSR and the secure fault address SFAR.
 */
public class SecureFaultWidget extends Composite {
	/**
	 * Every control is created once in the constructor and never replaced, so the setters and
	 * reset work until the widget is disposed.
	 */
	private Button btnINVEP;
	private Button btnINVIS;
	private Button btnINVER;
	private Button btnAUVIOL;
	private Button btnINVTRAN;
	private Button btnSFARVALID;
	private Button btnLSPERR;
	private Button btnLSERR;
	private Button btnSFAR;
	private Text txtSFAR;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public SecureFaultWidget(Composite parent, int style) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Each bit takes a whole row, except the address valid box, which has the address beside it.
		setLayout(new GridLayout(2, false));
		{
			btnINVEP = new Button(this, SWT.CHECK);
			btnINVEP.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnINVEP.setText(Messages.SecureFaultWidget_INVEP);
			// A span of 2 keeps this box alone on its row. Without it, the following control would
			// take the second cell.
			btnINVEP.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnINVIS = new Button(this, SWT.CHECK);
			btnINVIS.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnINVIS.setText(Messages.SecureFaultWidget_INVIS);
			btnINVIS.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnINVER = new Button(this, SWT.CHECK);
			btnINVER.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnINVER.setText(Messages.SecureFaultWidget_INVER);
			btnINVER.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnAUVIOL = new Button(this, SWT.CHECK);
			btnAUVIOL.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnAUVIOL.setText(Messages.SecureFaultWidget_AUVIOL);
			btnAUVIOL.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnINVTRAN = new Button(this, SWT.CHECK);
			btnINVTRAN.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnINVTRAN.setText(Messages.SecureFaultWidget_INVTRAN);
			btnINVTRAN.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			// Unlike the box made at the end, this one spans both columns, so it sits on its own
			// row and not beside the address.
			btnSFARVALID = new Button(this, SWT.CHECK);
			btnSFARVALID.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnSFARVALID.setText(Messages.SecureFaultWidget_SFARVALID);
			btnSFARVALID.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnLSPERR = new Button(this, SWT.CHECK);
			btnLSPERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnLSPERR.setText(Messages.SecureFaultWidget_LSPERR);
			btnLSPERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnLSERR = new Button(this, SWT.CHECK);
			btnLSERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnLSERR.setText(Messages.SecureFaultWidget_LSERR);
			btnLSERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			// With no layout data this box fills one cell, so it shares the last row with the
			// address field.
			btnSFAR = new Button(this, SWT.CHECK);
			btnSFAR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnSFAR.setText(Messages.SecureFaultWidget_SFAR);
		}
		{
			// Read-only, so only setSFAR and reset change the address. FILL with grab gives it the
			// width to the right of the box.
			txtSFAR = new Text(this, SWT.BORDER | SWT.READ_ONLY);
			txtSFAR.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		}
	}

	/**
	 * Sets the box only and sends no event. Like every setter here, it needs the SWT UI thread and
	 * a widget that is not disposed.
	 */
	public void setBtnINVEP(final boolean selected) {
		btnINVEP.setSelection(selected);
	}

	public void setBtnINVIS(final boolean selected) {
		btnINVIS.setSelection(selected);
	}

	public void setBtnINVER(final boolean selected) {
		btnINVER.setSelection(selected);
	}

	public void setBtnAUVIOL(final boolean selected) {
		btnAUVIOL.setSelection(selected);
	}

	public void setBtnINVTRAN(final boolean selected) {
		btnINVTRAN.setSelection(selected);
	}

	public void setBtnSFARVALID(final boolean selected) {
		btnSFARVALID.setSelection(selected);
	}

	public void setBtnLSPERR(final boolean selected) {
		btnLSPERR.setSelection(selected);
	}

	public void setBtnLSERR(final boolean selected) {
		btnLSERR.setSelection(selected);
	}

	/**
	 * This setter is separate from setBtnSFARVALID and drives the box beside the address. It does
	 * not touch the text field.
	 */
	public void setBtnSFAR(final boolean selected) {
		btnSFAR.setSelection(selected);
	}

	/**
	 * The string is shown exactly as given, so the caller formats the address first. SWT rejects
	 * null text.
	 */
	public void setSFAR(final String address) {
		txtSFAR.setText(address);
	}

	/**
	 * Clears every box and the address, as shown while the target runs.
	 */
	public void reset() {
		// Both address-related boxes and the field are cleared, which matches the state just after
		// construction.
		btnINVEP.setSelection(false);
		btnINVIS.setSelection(false);
		btnINVER.setSelection(false);
		btnAUVIOL.setSelection(false);
		btnINVTRAN.setSelection(false);
		btnSFARVALID.setSelection(false);
		btnLSPERR.setSelection(false);
		btnLSERR.setSelection(false);
		btnSFAR.setSelection(false);
		txtSFAR.setText(""); //$NON-NLS-1$
	}
}
