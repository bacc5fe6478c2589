package com.st.stm32cube.ide.common.ui.oss.resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;

/**
 * Stand-in for the host IDE's resource manager: system colours, and the images of a bundle's
 * icons folder, each loaded once and cached per bundle until that bundle's images are disposed.
 */
public final class SWTResourceManager {

	private static final Map<Bundle, Map<String, Image>> IMAGES = new HashMap<>();

	private SWTResourceManager() {
	}

	public static Color getColor(final int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}

	public static Image getImage(final Bundle bundle, final String name) {
		return IMAGES.computeIfAbsent(bundle, b -> new HashMap<>()).computeIfAbsent(name, n -> {
			try (InputStream in = bundle.getEntry("icons/" + n).openStream()) { //$NON-NLS-1$
				return new Image(Display.getCurrent(), in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}

	public static void dispose(final Bundle bundle) {
		final Map<String, Image> images = IMAGES.remove(bundle);
		if (images != null) {
			images.values().forEach(Image::dispose);
		}
	}
}
