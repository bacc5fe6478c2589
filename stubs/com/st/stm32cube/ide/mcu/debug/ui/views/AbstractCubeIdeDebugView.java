package com.st.stm32cube.ide.mcu.debug.ui.views;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.MemoryByte;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the host IDE's base class of its debug views. It holds the debug context and a
 * stand-in target whose memory the host writes, and gives the host its entry points into the
 * view: a debug context change, the target halting and the target resuming.
 */
public abstract class AbstractCubeIdeDebugView {

	private final ContextManager contextManager = new ContextManager();
	private final Debugger debugger = new Debugger();

	/**
	 * The host calls the entry points below from here on; the stand-in has nothing to set up.
	 */
	public void createPartControl(final Composite parent) {
	}

	/**
	 * The host stops calling the entry points; the stand-in has nothing to release.
	 */
	public void dispose() {
	}

	public abstract void handleDebugContext();

	public abstract void handleUnsupportedContext();

	public abstract void handleResume();

	protected abstract void updateData();

	protected abstract void refreshGUI();

	public ContextManager getContextManager() {
		return contextManager;
	}

	public Debugger getDebugger() {
		return debugger;
	}

	/**
	 * Host entry point: the debug context changed to a session of this launch configuration, or to
	 * no debug session when it is null.
	 */
	public void debugContextChanged(final ILaunchConfiguration launchConfiguration) {
		contextManager.activeLaunchConfiguration = launchConfiguration;
		if (launchConfiguration == null) {
			handleUnsupportedContext();
		} else {
			handleDebugContext();
		}
	}

	/** Host entry point: the target halted. */
	public void targetHalted() {
		updateData();
		refreshGUI();
	}

	/** Host entry point: the target resumed. */
	public void targetResumed() {
		handleResume();
	}

	/**
	 * The debug context that the view shows.
	 */
	public static class ContextManager {
		private ILaunchConfiguration activeLaunchConfiguration;

		public ILaunchConfiguration getActiveLaunchConfiguration() {
			return activeLaunchConfiguration;
		}
	}

	/**
	 * The debugger's access to the stand-in target's memory, which holds only what the host wrote.
	 */
	public static class Debugger {
		private final Map<Long, Byte> memory = new HashMap<>();

		/** Writes a 32-bit word, little-endian, as the target stores it. */
		public void writeWord(final long address, final long value) {
			for (int i = 0; i < 4; i++) {
				memory.put(address + i, (byte) (value >> (8 * i)));
			}
		}

		/**
		 * @return the bytes from the address on, or null when any of them was never written
		 */
		public MemoryByte[] readMemory(final String hexAddress, final int length) {
			final long address = Long.decode(hexAddress);
			final MemoryByte[] bytes = new MemoryByte[length];
			for (int i = 0; i < length; i++) {
				final Byte value = memory.get(address + i);
				if (value == null) {
					return null;
				}
				bytes[i] = new MemoryByte(value);
			}
			return bytes;
		}
	}
}
