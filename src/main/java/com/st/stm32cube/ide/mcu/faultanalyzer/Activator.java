package com.st.stm32cube.ide.mcu.faultanalyzer;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator of the Fault Analyzer bundle. The widgets reach the bundle through it to load the
 * images in its icons folder.
 */
public class Activator implements BundleActivator {

	private static Activator plugin;
	private Bundle bundle;

	@Override
	public void start(final BundleContext context) {
		this.bundle = context.getBundle();
		// Set on start and cleared on stop, so getDefault and getBundle give null before the
		// bundle starts and after it stops.
		plugin = this;
	}

	@Override
	public void stop(final BundleContext context) {
		plugin = null;
		this.bundle = null;
	}

	/**
	 * @return the running instance, or null while the bundle is not started
	 */
	public static Activator getDefault() {
		return plugin;
	}

	public Bundle getBundle() {
		return bundle;
	}
}
