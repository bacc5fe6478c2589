package com.st.stm32cube.common.ecosystemintegration.core;

/**
 * Stand-in for the host IDE's list of CPU cores: the cores that the Fault Analyzer view names,
 * each with its Arm architecture.
 */
public enum CpuCoreEnum {
	Cortex_M0(ArmArchitecture.ARMv6_M),
	Cortex_M0plus(ArmArchitecture.ARMv6_M),
	Cortex_M1(ArmArchitecture.ARMv6_M),
	Cortex_M3(ArmArchitecture.ARMv7_M),
	Cortex_M4(ArmArchitecture.ARMv7_M),
	Cortex_M7(ArmArchitecture.ARMv7_M),
	Cortex_M23(ArmArchitecture.ARMv8_M),
	Cortex_M33(ArmArchitecture.ARMv8_M),
	Cortex_M55(ArmArchitecture.ARMv8_M),
	Cortex_M85(ArmArchitecture.ARMv8_M);

	private final ArmArchitecture armArchitecture;

	CpuCoreEnum(final ArmArchitecture armArchitecture) {
		this.armArchitecture = armArchitecture;
	}

	public ArmArchitecture getArmArchitecture() {
		return armArchitecture;
	}
}
