/*
 * Shows a one-line fault status as an icon and a clickable link text on a white background. The
 * constructor builds both children. setFault then picks the icon and message for a fault number
 * from CortexMFaultConstants, and it always starts from the reset state, so no text or color from
 * an earlier fault carries over.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.ide.common.ui.exposed.UiHelper;
import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class FaultStatusWidget extends Composite {
	private  Label faultStatusImage;
	private Link faultStatusMessage;

	/**
	 * Create the composite.
	 * @param parent
	 * @param style
	 * @param view
	 */
	public FaultStatusWidget(Composite parent, int style, final FaultAnalyzerView view) {
		super(parent, style);
		setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// GridData only takes effect when the parent composite uses GridLayout; the widget fills
		// its row horizontally but keeps its natural height.
		setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		GridLayout gridLayout = new GridLayout(5, false);
		setLayout(gridLayout);
		{
			faultStatusImage = new Label(this, SWT.NONE);
			faultStatusImage.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			GridData gd_faultStatusImage = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			// Fixes the icon column at 20 pixels, so the message starts at the same place
			// whichever image is shown.
			gd_faultStatusImage.widthHint=20;
			faultStatusImage.setLayoutData(gd_faultStatusImage);
			// This first image stays in place until setFault or reset is called.
			faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "delete.gif"));
		}
		{
			faultStatusMessage = UiHelper.createClickableLinkWidget(this, SWT.NONE);
			faultStatusMessage.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			GridData gd_faultStatusMessage = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
			faultStatusMessage.setLayoutData(gd_faultStatusMessage);
		}
	}

	public void setFault(final int faultType) {

		// Because reset runs first, any fault number not listed below, such as 8, ends up showing
		// the no-fault icon and message.
		reset();
		switch(faultType) {
		case CortexMFaultConstants.HARD_FAULT:
			faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif"));
			faultStatusMessage.setText(Messages.FaultStatusWidget_hard_fault_detected);
			break;

		case CortexMFaultConstants.MEMMANAGE_FAULT:
			faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif"));
			faultStatusMessage.setText(Messages.FaultStatusWidget_memory_management_fault_detected);
			break;

		case CortexMFaultConstants.USAGE_FAULT:
			faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif"));
			faultStatusMessage.setText(Messages.FaultStatusWidget_usage_fault_detected);
			break;

		case CortexMFaultConstants.SECURE_FAULT:
			faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif"));
			faultStatusMessage.setText(Messages.FaultStatusWidget_secure_fault_detected);
			break;

		case CortexMFaultConstants.BUS_FAULT:
			faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "ihigh_obj.gif"));
			faultStatusMessage.setText(Messages.FaultStatusWidget_bus_fault_detected);
			break;

		// Repeats what reset already set, so the result is the same as calling reset alone.
		case CortexMFaultConstants.NO_FAULT:

			faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "102.png"));
			faultStatusMessage.setText(Messages.FaultStatusWidget_no_fault_detected);
			break;

		}
	}

	public void reset() {
		faultStatusImage.setImage(SWTResourceManager.getImage(Activator.getDefault().getBundle(), "102.png"));
		faultStatusMessage.setText(Messages.FaultStatusWidget_no_fault_detected);
		// Display.getCurrent() returns null outside the SWT UI thread, so reset and setFault must
		// be called on that thread.
		faultStatusMessage.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
	}



}
