/*
 * Shows the memory management fault status as six check boxes and one read-only address field. The
 * view fills them in through the setters after a halt and clears them with reset. Nothing is read
 * from the target here, so the widget shows only what its caller last set.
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
 * The memory management fault status bits of CFSR and the fault address MMFAR.
 */
public class MemFaultWidget extends Composite {
	/**
	 * Each control is created once in the constructor and never replaced, so the setters and reset
	 * stay valid until the widget is disposed.
	 */
	private Button btnIACCVIOL;
	private Button btnDACCVIOL;
	private Button btnMUNSTKERR;
	private Button btnMSTKERR;
	private Button btnMLSPERR;
	private Button btnMMFARVALID;
	private Text txtMMFAR;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public MemFaultWidget(Composite parent, int style) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Each bit takes a whole row, except the address valid box, which has the address beside it.
		setLayout(new GridLayout(2, false));
		{
			btnIACCVIOL = new Button(this, SWT.CHECK);
			btnIACCVIOL.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnIACCVIOL.setText(Messages.MemFaultWidget_IACCVIOL);
			// A span of 2 gives this box a whole row. Without it, the next control would move into
			// the second cell of this row.
			btnIACCVIOL.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnDACCVIOL = new Button(this, SWT.CHECK);
			btnDACCVIOL.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnDACCVIOL.setText(Messages.MemFaultWidget_DACCVIOL);
			btnDACCVIOL.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnMUNSTKERR = new Button(this, SWT.CHECK);
			btnMUNSTKERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnMUNSTKERR.setText(Messages.MemFaultWidget_MUNSTKERR);
			btnMUNSTKERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnMSTKERR = new Button(this, SWT.CHECK);
			btnMSTKERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnMSTKERR.setText(Messages.MemFaultWidget_MSTKERR);
			btnMSTKERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnMLSPERR = new Button(this, SWT.CHECK);
			btnMLSPERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnMLSPERR.setText(Messages.MemFaultWidget_MLSPERR);
			btnMLSPERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			// This box has no layout data, so it takes one cell and leaves the second cell of the
			// last row for the address.
			btnMMFARVALID = new Button(this, SWT.CHECK);
			btnMMFARVALID.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnMMFARVALID.setText(Messages.MemFaultWidget_MMFAR);
		}
		{
			// Read-only, so the address changes only through setMMFAR or reset. FILL with grab
			// lets it take the spare width to the right of the box.
			txtMMFAR = new Text(this, SWT.BORDER | SWT.READ_ONLY);
			txtMMFAR.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		}
	}

	/**
	 * Sets the box only and sends no event. It must run on the SWT UI thread while the widget is
	 * not disposed.
	 */
	public void setBtnIACCVIOL(final boolean selected) {
		btnIACCVIOL.setSelection(selected);
	}

	public void setBtnDACCVIOL(final boolean selected) {
		btnDACCVIOL.setSelection(selected);
	}

	public void setBtnMUNSTKERR(final boolean selected) {
		btnMUNSTKERR.setSelection(selected);
	}

	public void setBtnMSTKERR(final boolean selected) {
		btnMSTKERR.setSelection(selected);
	}

	public void setBtnMLSPERR(final boolean selected) {
		btnMLSPERR.setSelection(selected);
	}

	public void setBtnMMFARVALID(final boolean selected) {
		btnMMFARVALID.setSelection(selected);
	}

	/**
	 * The string is shown exactly as given, so the caller formats the address first. SWT rejects
	 * null text.
	 */
	public void setMMFAR(final String address) {
		txtMMFAR.setText(address);
	}

	/**
	 * Clears every box and the address, as shown while the target runs.
	 */
	public void reset() {
		// Unchecked boxes and an empty field are also the state just after construction, so reset
		// restores the widget as it was built.
		btnIACCVIOL.setSelection(false);
		btnDACCVIOL.setSelection(false);
		btnMUNSTKERR.setSelection(false);
		btnMSTKERR.setSelection(false);
		btnMLSPERR.setSelection(false);
		btnMMFARVALID.setSelection(false);
		txtMMFAR.setText(""); //$NON-NLS-1$
	}
}
