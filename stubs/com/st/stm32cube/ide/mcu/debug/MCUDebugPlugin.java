package com.st.stm32cube.ide.mcu.debug;

import com.st.stm32cube.common.ecosystemintegration.core.CpuCoreEnum;

import java.lang.reflect.Proxy;
import java.util.Optional;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;

/**
 * Stand-in for the host IDE's debug plug-in: it reads the core that a launch configuration names,
 * and makes the host's launch configurations, which answer only getType(), its getIdentifier(),
 * and getAttribute.
 */
public final class MCUDebugPlugin {

	/** The launch configuration attribute that names the target's core. */
	public static final String CPU_CORE_ATTRIBUTE = "com.st.stm32cube.ide.mcu.debug.cpuCore"; //$NON-NLS-1$

	private MCUDebugPlugin() {
	}

	/**
	 * @return the core named by the configuration, empty when it is missing, unknown or unreadable
	 */
	public static Optional<CpuCoreEnum> getCpuCoreFromConfig(final ILaunchConfiguration config) {
		try {
			return Optional.of(CpuCoreEnum.valueOf(config.getAttribute(CPU_CORE_ATTRIBUTE, ""))); //$NON-NLS-1$
		} catch (CoreException | IllegalArgumentException e) {
			return Optional.empty();
		}
	}

	/**
	 * @param typeId the launch configuration type's identifier
	 * @param core the value of the core attribute, or null for a launch that names none
	 */
	public static ILaunchConfiguration createLaunchConfiguration(final String typeId, final String core) {
		final ILaunchConfigurationType type = (ILaunchConfigurationType) Proxy.newProxyInstance(
				MCUDebugPlugin.class.getClassLoader(), new Class<?>[] { ILaunchConfigurationType.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getIdentifier")) { //$NON-NLS-1$
						return typeId;
					}
					throw new UnsupportedOperationException(method.getName());
				});
		return (ILaunchConfiguration) Proxy.newProxyInstance(MCUDebugPlugin.class.getClassLoader(),
				new Class<?>[] { ILaunchConfiguration.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getType": //$NON-NLS-1$
						return type;
					case "getAttribute": //$NON-NLS-1$
						return CPU_CORE_ATTRIBUTE.equals(args[0]) && core != null ? core : args[1];
					// equals, hashCode and toString also reach this handler and throw here, unlike
					// Eclipse's launch configurations, which answer them.
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}
}
