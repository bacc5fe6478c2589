/*
 * Runs the Fault Analyzer view the way the start does. Equinox and the bundle are started once for
 * the class, while every test gets a fresh shell and view. Tests drive the view through
 * FaultAnalyzerExample.debug, which writes words to the target, sets the debug context and then
 * halts, or call the view's entry points directly. Results are read by walking the controls of the
 * page on top of the view's stack, so every check depends on the order in which the view creates
 * its groups and controls.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;
import com.st.stm32cube.ide.mcu.debug.MCUDebugPlugin;
import com.st.stm32cube.ide.mcu.debug.ui.views.AbstractCubeIdeDebugView;
import com.st.stm32cube.ide.mcu.faultanalyzer.example.FaultAnalyzerExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.launch.Framework;

/**
 * The view's jobs, run as the start runs them: in Equinox, in a shell, driven through the host's
 * entry points.
 */
class FaultAnalyzerViewTest {

	/** The start's example: a hard fault escalated from a precise bus fault at 0x20001000. */
	private static final String[] ESCALATED_BUS_FAULT = { "Cortex_M4", "0xE000ED04=0x803",
			"0xE000ED2C=0x40000000", "0xE000ED28=0x8200", "0xE000ED38=0x20001000", "0xE000ED34=0" };

	/**
	 * Shared by all tests: started in startFramework and stopped in stopFramework. It is static
	 * because JUnit runs BeforeAll and AfterAll methods as static.
	 */
	private static Framework framework;
	private Shell shell;
	private AbstractCubeIdeDebugView view;

	@BeforeAll
	static void startFramework() throws Exception {
		// Creates the default display on the test thread before the bundle starts, so the shells
		// below and the bundle's widgets all use this one display and this thread.
		Display.getDefault();
		framework = FaultAnalyzerExample.startFramework();
	}

	@AfterAll
	static void stopFramework() throws Exception {
		framework.stop();
		framework.waitForStop(10000);
	}

	@BeforeEach
	void openView() throws Exception {
		// Each test gets a new shell. The FillLayout lets the view's base composite fill it, and
		// page() relies on that base being the shell's first child.
		shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		view = FaultAnalyzerExample.openView(framework, shell);
	}

	@AfterEach
	void closeShell() {
		// Disposing the shell disposes all of the view's controls with it. The view object itself
		// is disposed only in disposingTheViewDisposesTheBundleImages.
		shell.dispose();
	}

	@Test
	void openingShowsNoDebugSessionAndRegistersTheEvent() throws Exception {
		// System.out is swapped so that the output printed while the view is created can be
		// inspected. The view made in openView is closed and made again inside the capture, and
		// the finally block restores stdout even if reopening throws.
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			closeShell();
			openView();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("CubeIDE_viewFaultAnalyzer"));
		// With no debug session, the first label on the top page carries the no-session message.
		assertEquals(Messages.FaultAnalyzerView_NoDebugSession, find(page(), Label.class).get(0).getText());
	}

	@Test
	void supportedCoresShowTheGroupsOfTheirArchitecture() {
		// The same view is reused across all three calls. Cortex_M0 (ARMv6_M) shows no group,
		// Cortex_M7 (ARMv7_M) shows the first four, and Cortex_M33 (ARMv8_M) shows all five.
		FaultAnalyzerExample.debug(view, "Cortex_M0");
		assertEquals("[false, false, false, false, false]", visibleGroups());
		FaultAnalyzerExample.debug(view, "Cortex_M7");
		assertEquals("[true, true, true, true, false]", visibleGroups());
		FaultAnalyzerExample.debug(view, "Cortex_M33");
		assertEquals("[true, true, true, true, true]", visibleGroups());
	}

	@Test
	void unsupportedLaunchesShowTheUnsupportedPage() {
		FaultAnalyzerExample.debug(view, "Cortex_M1");
		assertEquals(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU, "Cortex_M1"), find(page(), Label.class).get(0).getText());
		final StyledText cores = find(page(), StyledText.class).get(0);
		assertTrue(cores.getText().contains("Cortex_M85"));
		assertNotNull(cores.getLineBullet(1));

		// A launch with a null core, followed by a halt, binds an empty name into the same
		// message.
		view.debugContextChanged(MCUDebugPlugin.createLaunchConfiguration(
				FaultAnalyzerExample.EMBEDDED_LAUNCH_TYPE, null));
		view.targetHalted();
		assertEquals(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU, ""), find(page(), Label.class).get(0).getText());

		// Even right after a supported session, a launch of another type switches to the
		// unsupported page with an empty name, and no halt is needed for that.
		FaultAnalyzerExample.debug(view, "Cortex_M4");
		view.debugContextChanged(MCUDebugPlugin.createLaunchConfiguration("other.launchType", "Cortex_M4"));
		assertEquals(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU, ""), find(page(), Label.class).get(0).getText());
	}

	@Test
	void haltShowsTheFaultBitsAndAddresses() {
		// The expected results are FORCED, PRECISERR and the BFAR valid box checked, with IBUSERR
		// left clear. Only the hard and bus groups are enabled. The first Text found is the bus
		// fault address, since the hard fault group before it has no text field.
		FaultAnalyzerExample.debug(view, ESCALATED_BUS_FAULT);
		assertEquals(Messages.FaultStatusWidget_hard_fault_detected, find(page(), Link.class).get(0).getText());
		assertTrue(button(Messages.HardFaultWidget_FORCED).getSelection());
		assertTrue(button(Messages.BusFaultWidget_PRECISERR).getSelection());
		assertTrue(button(Messages.BusFaultWidget_BFAR).getSelection());
		assertFalse(button(Messages.BusFaultWidget_IBUSERR).getSelection());
		assertEquals("0x20001000", find(page(), Text.class).get(0).getText());
		assertEquals("[true, true, false, false, false]", enabledGroups());
	}

	@Test
	void haltWithAnUnreadableRegisterLeavesTheDisplay() {
		// CFSR is never written, so the stand-in target can't read it.
		FaultAnalyzerExample.debug(view, "Cortex_M4", "0xE000ED04=0x803", "0xE000ED2C=0x40000000");
		// When a register can't be read, the halt leaves the page as it was: no fault link, no box
		// checked and every group disabled.
		assertEquals(Messages.FaultStatusWidget_no_fault_detected, find(page(), Link.class).get(0).getText());
		assertFalse(button(Messages.HardFaultWidget_FORCED).getSelection());
		assertEquals("[false, false, false, false, false]", enabledGroups());
	}

	@Test
	void haltInThreadModeShowsNoFault() {
		// A zero first word makes the view report no fault. PRECISERR stays clear even though the
		// third word matches the escalated example.
		FaultAnalyzerExample.debug(view, "Cortex_M4", "0xE000ED04=0x0", "0xE000ED2C=0x40000000",
				"0xE000ED28=0x8200");
		assertEquals(Messages.FaultStatusWidget_no_fault_detected, find(page(), Link.class).get(0).getText());
		assertFalse(button(Messages.BusFaultWidget_PRECISERR).getSelection());
	}

	@Test
	void secureFaultShowsTheInvisBit() {
		// On Cortex_M33 only the secure group is enabled, and of its boxes INVIS is checked while
		// INVER is not.
		FaultAnalyzerExample.debug(view, "Cortex_M33", "0xE000ED04=0x7", "0xE000ED2C=0", "0xE000ED28=0",
				"0xE000ED38=0", "0xE000ED34=0", "0xE000EDE8=0", "0xE000EDE4=0x2");
		assertEquals(Messages.FaultStatusWidget_secure_fault_detected, find(page(), Link.class).get(0).getText());
		assertTrue(button(Messages.SecureFaultWidget_INVIS).getSelection());
		assertFalse(button(Messages.SecureFaultWidget_INVER).getSelection());
		assertEquals("[false, false, false, false, true]", enabledGroups());
	}

	@Test
	void resumeClearsAndDisablesEverything() {
		// Resuming after a halt unchecks every button and empties every text field on the page,
		// whatever group they are in, and disables all five groups.
		FaultAnalyzerExample.debug(view, ESCALATED_BUS_FAULT);
		view.targetResumed();
		assertEquals(Messages.FaultStatusWidget_no_fault_detected, find(page(), Link.class).get(0).getText());
		for (Button button : find(page(), Button.class)) {
			assertFalse(button.getSelection(), button.getText());
		}
		for (Text text : find(page(), Text.class)) {
			assertEquals("", text.getText());
		}
		assertEquals("[false, false, false, false, false]", enabledGroups());
	}

	@Test
	void leavingTheDebugSessionShowsNoDebugSession() {
		FaultAnalyzerExample.debug(view, ESCALATED_BUS_FAULT);
		// A null debug context returns the view to the no-session page, even while a halt is being
		// shown.
		view.debugContextChanged(null);
		assertEquals(Messages.FaultAnalyzerView_NoDebugSession, find(page(), Label.class).get(0).getText());
	}

	@Test
	void disposingTheViewDisposesTheBundleImages() {
		// Activator.getDefault() is non-null here because startFramework started the bundle. The
		// image is loaded before view.dispose(), so the check shows that disposing the view also
		// disposes images fetched through SWTResourceManager.
		final Image image = SWTResourceManager.getImage(Activator.getDefault().getBundle(), "102.png");
		view.dispose();
		assertTrue(image.isDisposed());
	}

	/** The page on top of the view's stack. */
	private Composite page() {
		// The cast fails if the shell's first child is not a Composite, or if its layout is not a
		// StackLayout. topControl is the page currently shown.
		final Composite base = (Composite) shell.getChildren()[0];
		return (Composite) ((StackLayout) base.getLayout()).topControl;
	}

	private Button button(final String text) {
		// Takes the first button on the page whose text matches exactly. get() throws
		// NoSuchElementException when none matches, which fails the test.
		return find(page(), Button.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}

	/** Hard, bus, usage, memory management and secure groups, in the view's order. */
	private List<Group> groups() {
		// The order comes from find's depth-first walk, so it follows the order in which the view
		// creates its groups.
		return find(page(), Group.class);
	}

	private String visibleGroups() {
		// List.toString produces the "[true, false, ...]" form that the tests compare against.
		return groups().stream().map(Group::getVisible).toList().toString();
	}

	private String enabledGroups() {
		return groups().stream().map(Group::getEnabled).toList().toString();
	}

	/**
	 * Walks the tree depth-first in child order. A matching composite is added before its
	 * descendants, and every composite is searched, matching or not, so boxes inside a Group are
	 * found. Returns an empty list when nothing matches.
	 */
	private static <T extends Control> List<T> find(final Composite parent, final Class<T> type) {
		final List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}
}
