/*
 * Holds the fixed addresses of Cortex-M System Control Block registers read during fault analysis,
 * the bit masks that pick single flags out of each register's 32-bit value, the exception numbers
 * that name each fault kind, and the bit masks of an EXC_RETURN value. Values are declared long so
 * 32-bit addresses such as 0xE000ED28 stay positive instead of wrapping to negative ints. Callers
 * AND a register value with a mask and test the result for non-zero.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

public class CortexMFaultConstants {

	public static final long SCB_CCR = 0xe000ed14L;
	public static final long SCB_CCR_DIV_0_TRAP = 0x00000010L;
	public static final long SCB_CCR_UNALIGN_TRAP = 0x00000008L;

	public static final long SCB_ICSR = 0xE000ED04L;
	/**
	 * VECTACTIVE field, ICSR bits 8..0, holding the number of the exception now being handled,
	 * which is compared against the fault numbers below, for example 3 for HardFault.
	 */
	public static final long VECT_ACTIVE_MASK = 0x1FF;
	public static final long RETTOBASE_MASK = 0x800;

	public static final long SCB_HFSR = 0xE000ED2CL;
	public static final long FORCED_MASK = 0x40000000L;
	public static final long VECTBL_MASK = 0x2L;
	public static final long DEBUGEVT_MASK = 0x80000000L;

	public static final long SCB_CFSR = 0xE000ED28L;


	/**
	 * These masks apply to the whole CFSR word: bits 15..8 hold the BusFault status, so IBUSERR,
	 * bit 0 of that byte, becomes 0x100.
	 */
	public static final long SCB_CFSR_IBUSERR_MASK = 0x00000100L;
	public static final long SCB_CFSR_PRECISERR_MASK = 0x00000200L;
	public static final long SCB_CFSR_IMPRECISERR_MASK = 0x00000400L;
	public static final long SCB_CFSR_UNSTKERR_MASK = 0x00000800L;
	public static final long SCB_CFSR_STKERR_MASK = 0x00001000L;
	public static final long SCB_CFSR_LSPERR_MASK = 0x00002000L;
	public static final long SCB_CFSR_BFARVALID_MASK = 0x00008000L;


	/**
	 * MemManage status occupies CFSR bits 7..0, so these masks need no shift.
	 */
	public static final long SCB_CFSR_IACCVIOL_MASK = 0x00000001L;
	public static final long SCB_CFSR_DACCVIOL_MASK = 0x00000002L;
	public static final long SCB_CFSR_MUNSTKERR_MASK = 0x00000008L;
	public static final long SCB_CFSR_MSTKERR_MASK = 0x00000010L;
	public static final long SCB_CFSR_MLSPERR_MASK = 0x00000020L;
	public static final long SCB_CFSR_MMARVALID_MASK = 0x00000080L;

	/**
	 * UsageFault status occupies CFSR bits 31..16, so UNDEFINSTR, bit 0 of that half, becomes
	 * 0x10000.
	 */
	public static final long SCB_CFSR_UNDEFINSTR_MASK = 0x00010000L;
	public static final long SCB_CFSR_INVSTATE_MASK = 0x00020000L;
	public static final long SCB_CFSR_INVPC_MASK = 0x00040000L;
	public static final long SCB_CFSR_NOCP_MASK = 0x00080000L;
	public static final long SCB_CFSR_UNALIGNED_MASK = 0x01000000L;
	public static final long SCB_CFSR_DIVBYZERO_MASK = 0x02000000L;

	public static final long SCB_MMFAR = 0xE000ED34L;

	public static final long SCB_SFAR = 0xE000EDE8L;

	public static final long SCB_SFSR = 0xE000EDE4L;
	public static final long SCB_SFSR_LSERR_MASK = 0x00000080L;
	public static final long SCB_SFSR_SFARVALID_MASK = 0x00000040L;
	public static final long SCB_SFSR_LSPERR_MASK = 0x00000020L;
	public static final long SCB_SFSR_INVTRAN_MASK = 0x00000010L;
	public static final long SCB_SFSR_AUVIOL_MASK = 0x00000008L;
	public static final long SCB_SFSR_INVER_MASK = 0x00000004L;
	public static final long SCB_SFSR_INVIS_MASK = 0x00000002L;
	public static final long SCB_SFSR_INVEP_MASK = 0x00000001L;

	public static final long SCB_DSCSR = 0xE000EE08L;
	public static final long SCS_DSCSR_CDS_MASK = 0x10000L;


	public static final long SCB_BFAR = 0xE000ED38L;

	/**
	 * Exception numbers as they appear in the ICSR active vector field; NO_FAULT (0) matches the
	 * value seen in Thread mode, when no exception is active.
	 */
	public static final int HARD_FAULT = 3;
	public static final int MEMMANAGE_FAULT = 4;
	public static final int BUS_FAULT = 5;
	public static final int USAGE_FAULT = 6;
	public static final int SECURE_FAULT = 7;

	public static final int NO_FAULT = 0;

	public static final long EXC_RETURN_ES_MASK = 0x1L;
	public static final long EXC_RETURN_SPSEL_MASK = 0x4L;
	public static final long EXC_RETURN_MODE_MASK = 0x8L;
	public static final long EXC_RETURN_FTYPE_MASK = 0x10L;
	public static final long EXC_RETURN_DCRS_MASK = 0x20L;
	public static final long EXC_RETURN_S_MASK = 0x40L;

}
