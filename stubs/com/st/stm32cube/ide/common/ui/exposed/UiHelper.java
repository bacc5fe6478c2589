package com.st.stm32cube.ide.common.ui.exposed;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;

/**
 * Stand-in for the host IDE's UI helper: a clickable link is a plain SWT link here.
 */
public final class UiHelper {

	private UiHelper() {
	}

	public static Link createClickableLinkWidget(final Composite parent, final int style) {
		return new Link(parent, style);
	}
}
