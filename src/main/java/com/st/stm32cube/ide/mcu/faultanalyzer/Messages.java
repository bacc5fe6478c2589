/*
 * Supplies the plug-in's user-visible strings through the Eclipse NLS mechanism: loading the class
 * fills each public static String field from the messages properties bundle, matching each field's
 * name to a key. The fields are grouped by the widget or view named in their prefix.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("javadoc")
public class Messages extends NLS {
  /**
   * Base name of the properties bundle, which NLS resolves against locale variants of the file in
   * this package.
   */
  private static final String BUNDLE_NAME = "com.st.stm32cube.ide.mcu.faultanalyzer.messages"; //$NON-NLS-1$

  static {
    // Runs once, on first use of the class, so every field is filled before any caller reads it;
    // renaming a field without renaming its key leaves that field without its translated text.
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * Private, so the class serves only as a holder of static fields.
   */
  private Messages() {}

  /**
   * The name after each prefix repeats a register flag name used in CortexMFaultConstants, for
   * example BusFaultWidget_IBUSERR alongside SCB_CFSR_IBUSERR_MASK.
   */
  public static String BusFaultWidget_BFAR;
  public static String BusFaultWidget_IBUSERR;
  public static String BusFaultWidget_IMPRECISERR;
  public static String BusFaultWidget_LSPERR;
  public static String BusFaultWidget_PRECISERR;
  public static String BusFaultWidget_STKERR;
  public static String BusFaultWidget_UNSTKERR;

  public static String FaultAnalyzerView_bus_fault_details;
  public static String FaultAnalyzerView_DetectedUnsupportedCPU;
  public static String FaultAnalyzerView_FeatureOnlyAvailable;
  public static String FaultAnalyzerView_hard_fault_details;
  public static String FaultAnalyzerView_memory_managment_fault_details;
  public static String FaultAnalyzerView_secure_fault_details;
  public static String FaultAnalyzerView_NoDebugSession;
  public static String FaultAnalyzerView_usage_fault_details;
  
  public static String FaultStatusWidget_bus_fault_detected;
  public static String FaultStatusWidget_hard_fault_detected;
  public static String FaultStatusWidget_memory_management_fault_detected;
  public static String FaultStatusWidget_no_fault_detected;
  public static String FaultStatusWidget_usage_fault_detected;
  public static String FaultStatusWidget_secure_fault_detected;
 
  public static String FaultTrapWidget_Trap_divide_by_zero;
  public static String FaultTrapWidget_Trap_unaligned_access;
  
  public static String HardFaultWidget_FORCED;
  public static String HardFaultWidget_DEBUGEVT;
  public static String HardFaultWidget_VECTBL;
  
  public static String MemFaultWidget_DACCVIOL;
  public static String MemFaultWidget_IACCVIOL;
  public static String MemFaultWidget_MLSPERR;
  public static String MemFaultWidget_MMFAR;
  public static String MemFaultWidget_MSTKERR;
  public static String MemFaultWidget_MUNSTKERR;
  
  public static String UsageFaultWidget_DIVBYZERO;
  public static String UsageFaultWidget_INVPC;
  public static String UsageFaultWidget_INVSTATE;
  public static String UsageFaultWidget_NOCP;
  public static String UsageFaultWidget_UNALIGNED;
  public static String UsageFaultWidget_UNDEFINSTR;
  
  public static String SecureFaultWidget_INVEP;
  public static String SecureFaultWidget_INVIS;
  public static String SecureFaultWidget_INVER;
  public static String SecureFaultWidget_AUVIOL;
  public static String SecureFaultWidget_INVTRAN;
  public static String SecureFaultWidget_SFARVALID;
  public static String SecureFaultWidget_LSERR;
  public static String SecureFaultWidget_LSPERR;
  public static String SecureFaultWidget_SFAR;
}
