package com.st.stm32cube.ide.mcu.faultanalyzer.example;

import com.st.stm32cube.ide.mcu.debug.MCUDebugPlugin;
import com.st.stm32cube.ide.mcu.debug.ui.views.AbstractCubeIdeDebugView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.w3c.dom.Element;

/**
 * The start: it plays the host IDE. It runs the plug-in in Equinox, opens the Fault Analyzer view
 * in a window and, given a core, makes a debug session on that core whose target halts with the
 * given words in its memory.
 * <p>
 * Arguments: {@code [core [address=value ...]]}, for example
 * {@code Cortex_M4 0xE000ED04=0x803 0xE000ED2C=0x40000000 0xE000ED28=0x8200 0xE000ED38=0x20001000 0xE000ED34=0}
 */
public final class FaultAnalyzerExample {

	/** The launch configuration type of the host's embedded debug sessions. */
	public static final String EMBEDDED_LAUNCH_TYPE = "com.st.stm32cube.ide.mcu.debug.launch.launchConfigurationType"; //$NON-NLS-1$

	/** The project root, which is the bundle's root. */
	private static final File ROOT = new File("").getAbsoluteFile(); //$NON-NLS-1$

	/** Where the bundle is installed from: the project root, in place. */
	private static final String BUNDLE_LOCATION = "reference:" + ROOT.toURI(); //$NON-NLS-1$

	private FaultAnalyzerExample() {
	}

	/**
	 * The Display made here makes this thread the UI thread. Every widget call below, including
	 * those in debug, must stay on this thread.
	 */
	public static void main(final String[] args) throws Exception {
		final Display display = new Display();
		final Framework framework = startFramework();
		final Shell shell = new Shell(display);
		shell.setText("Fault Analyzer"); //$NON-NLS-1$
		shell.setLayout(new FillLayout());
		shell.setSize(640, 720);
		final AbstractCubeIdeDebugView view = openView(framework, shell);
		if (args.length > 0) {
			debug(view, args);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// The view is disposed before the display, while its widgets and images still exist. The
		// framework stops last, and the wait for it is at most 10 seconds.
		view.dispose();
		display.dispose();
		framework.stop();
		framework.waitForStop(10000);
	}

	/**
	 * Starts Equinox and in it the project root as a bundle, which runs its activator.
	 */
	public static Framework startFramework() throws Exception {
		final Map<String, String> config = new HashMap<>();
		// A fresh temporary storage on each run, so no bundle state from an earlier run is reused.
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("faultanalyzer").toString()); //$NON-NLS-1$
		// The framework's own loader is the parent and every package is boot delegated. The bundle
		// and this class therefore share one copy of SWT and the host classes; without that, the
		// cast of the view in openView would fail.
		config.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
		config.put(Constants.FRAMEWORK_BOOTDELEGATION, "*"); //$NON-NLS-1$
		// The system bundle exports, from the class path, the packages the bundle imports, so the
		// bundle resolves with no other bundle installed.
		try (InputStream in = new FileInputStream(new File(ROOT, "META-INF/MANIFEST.MF"))) { //$NON-NLS-1$
			config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA,
					new Manifest(in).getMainAttributes().getValue(Constants.IMPORT_PACKAGE));
		}
		// The first framework factory on the class path is used; with none, next() throws
		// NoSuchElementException.
		final Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
				.newFramework(config);
		framework.start();
		framework.getBundleContext().installBundle(BUNDLE_LOCATION).start();
		return framework;
	}

	/**
	 * Creates the view class that plugin.xml names, through the bundle, in the parent.
	 */
	public static AbstractCubeIdeDebugView openView(final Framework framework, final Composite parent)
			throws Exception {
		// The bundle is found by its install location, so startFramework must have installed it;
		// otherwise this is null.
		final Bundle bundle = framework.getBundleContext().getBundle(BUNDLE_LOCATION);
		final Element view;
		try (InputStream in = bundle.getEntry("plugin.xml").openStream()) { //$NON-NLS-1$
			// Only the first view element counts.
			view = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("view").item(0); //$NON-NLS-1$
		}
		// The class is loaded through the bundle so that it sees its own bundle and activator. It
		// needs a public constructor with no arguments.
		final AbstractCubeIdeDebugView part = (AbstractCubeIdeDebugView) bundle
				.loadClass(view.getAttribute("class")).getConstructor().newInstance(); //$NON-NLS-1$
		part.createPartControl(parent);
		return part;
	}

	/**
	 * Writes the words into the target, makes an embedded launch on the core the debug context and
	 * halts the target.
	 *
	 * @param args the core, then {@code address=value} words
	 */
	public static void debug(final AbstractCubeIdeDebugView view, final String... args) {
		// Index 0 is the core, and each later argument needs one "=". Long.decode takes 0x, # or a
		// leading 0 for octal, so "010" is 8.
		for (int i = 1; i < args.length; i++) {
			final String[] word = args[i].split("="); //$NON-NLS-1$
			// The words are written before the launch and the halt, so the halt reads them.
			view.getDebugger().writeWord(Long.decode(word[0]), Long.decode(word[1]));
		}
		// The core is required; main calls this only when at least one argument is given.
		view.debugContextChanged(MCUDebugPlugin.createLaunchConfiguration(EMBEDDED_LAUNCH_TYPE, args[0]));
		view.targetHalted();
	}
}
