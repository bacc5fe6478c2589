package com.st.stm32cube.ide.mcu.analytics.core;

/**
 * Stand-in for the host IDE's usage analytics: an event is sent nowhere, only written to standard
 * output.
 */
public final class MCUAnalytics {

	private MCUAnalytics() {
	}

	public static void registerEvent(final Object context, final String event) {
		System.out.println("analytics event: " + event); //$NON-NLS-1$
	}
}
