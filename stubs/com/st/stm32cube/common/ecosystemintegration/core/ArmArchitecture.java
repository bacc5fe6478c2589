package com.st.stm32cube.common.ecosystemintegration.core;

/**
 * Stand-in for the host IDE's Arm architecture profiles of the Cortex-M cores.
 */
public enum ArmArchitecture {
	ARMv6_M,
	ARMv7_M,
	ARMv8_M
}
