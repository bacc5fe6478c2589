/*
 * Shows the bus fault status as seven check boxes and one read-only address field, filled in from
 * outside. The view sets each box and the address through the setters once the target halts, and
 * calls reset to clear them all again. The widget reads nothing from the target and keeps no state
 * of its own beyond its controls, so what it shows is only what its last caller set.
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
 * The bus fault status bits of CFSR and the bus fault address BFAR.
 */
public class BusFaultWidget extends Composite {
	/**
	 * Each control is created once in the constructor and never replaced. The setters and reset
	 * therefore work at any time after construction, as long as the widget is not disposed.
	 */
	private Button btnIBUSERR;
	private Button btnPRECISERR;
	private Button btnIMPRECISERR;
	private Button btnUNSTKERR;
	private Button btnSTKERR;
	private Button btnLSPERR;
	private Button btnBFARVALID;
	private Text txtBFAR;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 */
	public BusFaultWidget(Composite parent, int style) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Each bit takes a whole row, except the address valid box, which has the address beside it.
		setLayout(new GridLayout(2, false));
		{
			btnIBUSERR = new Button(this, SWT.CHECK);
			btnIBUSERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnIBUSERR.setText(Messages.BusFaultWidget_IBUSERR);
			// A horizontal span of 2 puts this box alone on its row. Without it, the next control
			// would take the second cell of this row and the layout would shift.
			btnIBUSERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnPRECISERR = new Button(this, SWT.CHECK);
			btnPRECISERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnPRECISERR.setText(Messages.BusFaultWidget_PRECISERR);
			btnPRECISERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnIMPRECISERR = new Button(this, SWT.CHECK);
			btnIMPRECISERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnIMPRECISERR.setText(Messages.BusFaultWidget_IMPRECISERR);
			btnIMPRECISERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnUNSTKERR = new Button(this, SWT.CHECK);
			btnUNSTKERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnUNSTKERR.setText(Messages.BusFaultWidget_UNSTKERR);
			btnUNSTKERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnSTKERR = new Button(this, SWT.CHECK);
			btnSTKERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnSTKERR.setText(Messages.BusFaultWidget_STKERR);
			btnSTKERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			btnLSPERR = new Button(this, SWT.CHECK);
			btnLSPERR.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnLSPERR.setText(Messages.BusFaultWidget_LSPERR);
			btnLSPERR.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		}
		{
			// With no layout data this box takes a single cell, the first of the last row, which
			// leaves the second cell of that row for the address field.
			btnBFARVALID = new Button(this, SWT.CHECK);
			btnBFARVALID.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			btnBFARVALID.setText(Messages.BusFaultWidget_BFAR);
		}
		{
			// READ_ONLY keeps the user from editing the address, so only setBFAR and reset change
			// what it shows.
			txtBFAR = new Text(this, SWT.BORDER | SWT.READ_ONLY);
			// FILL with horizontal grab lets the address take all the width to the right of the
			// valid box and stretch as the widget grows.
			txtBFAR.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		}
	}

	/**
	 * Sets the box only and sends no event. Like every setter here, it must run on the SWT UI
	 * thread, because SWT throws for calls from other threads or on a disposed widget.
	 */
	public void setBtnIBUSERR(final boolean selected) {
		btnIBUSERR.setSelection(selected);
	}

	public void setBtnPRECISERR(final boolean selected) {
		btnPRECISERR.setSelection(selected);
	}

	public void setBtnIMPRECISERR(final boolean selected) {
		btnIMPRECISERR.setSelection(selected);
	}

	public void setBtnUNSTKERR(final boolean selected) {
		btnUNSTKERR.setSelection(selected);
	}

	public void setBtnSTKERR(final boolean selected) {
		btnSTKERR.setSelection(selected);
	}

	public void setBtnLSPERR(final boolean selected) {
		btnLSPERR.setSelection(selected);
	}

	public void setBtnBFARVALID(final boolean selected) {
		btnBFARVALID.setSelection(selected);
	}

	/**
	 * The string is shown exactly as given, with no formatting, so the caller passes an address
	 * that is already formatted, for example "0x20001000" as the test expects. SWT rejects null
	 * text.
	 */
	public void setBFAR(final String address) {
		txtBFAR.setText(address);
	}

	/**
	 * Clears every box and the address, as shown while the target runs.
	 */
	public void reset() {
		// An unchecked box and an empty field are also how the controls start out, so reset
		// returns the widget to the state it had just after construction.
		btnIBUSERR.setSelection(false);
		btnPRECISERR.setSelection(false);
		btnIMPRECISERR.setSelection(false);
		btnUNSTKERR.setSelection(false);
		btnSTKERR.setSelection(false);
		btnLSPERR.setSelection(false);
		btnBFARVALID.setSelection(false);
		txtBFAR.setText(""); //$NON-NLS-1$
	}
}
