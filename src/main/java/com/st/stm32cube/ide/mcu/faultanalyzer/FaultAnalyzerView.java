package com.st.stm32cube.ide.mcu.faultanalyzer;

import com.st.stm32cube.common.ecosystemintegration.core.ArmArchitecture;
import com.st.stm32cube.common.ecosystemintegration.core.CpuCoreEnum;
import com.st.stm32cube.ide.common.ui.oss.resources.SWTResourceManager;
import com.st.stm32cube.ide.mcu.analytics.core.MCUAnalytics;
import com.st.stm32cube.ide.mcu.debug.MCUDebugPlugin;
import com.st.stm32cube.ide.mcu.debug.ui.views.AbstractCubeIdeDebugView;

import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.model.MemoryByte;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.Bullet;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.GlyphMetrics;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.osgi.framework.Bundle;

public class FaultAnalyzerView extends AbstractCubeIdeDebugView {

  private static final String EMPTY_STRING = ""; //$NON-NLS-1$
  private CpuCoreEnum cpuCore;
  private Composite baseComposite;
  private StackLayout stackLayout;
  private Composite baseCompositeSupported;
  private ScrolledComposite scrolledCompositeSupported;
  private Composite scrolledCompositeSupportedContent;
  private Label lblUnsupportedCpu;

  private FaultStatusWidget faultStatusWidget;
  private HardFaultWidget hardFaultWidget;
  private BusFaultWidget busFaultWidget;
  private UsageFaultWidget usageFaultWidget;
  private MemFaultWidget memFaultWidget;
  private SecureFaultWidget secureFaultWidget;

  private Group hardFaultGrp;
  private Group busFaultGrp;
  private Group usageFaultGrp;
  private Group memFaultGrp;
  private Group secureFaultGrp;


  private Composite baseCompositeUnsupported;

  private Composite baseCompositeNoDebugSession;


  public FaultAnalyzerView() {
  }

  @Override
  public void createPartControl(final Composite parent) {
    parent.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    
    // One GridLayout instance is shared by three composites. A change to it affects all three
    // pages.
    final GridLayout gl_baseComposite = new GridLayout(1, false);

    this.stackLayout = new StackLayout(); 
    this.baseComposite = new Composite(parent, SWT.NONE);
    this.baseComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    this.baseComposite.setLayout(this.stackLayout);

    this.baseCompositeNoDebugSession = new Composite(this.baseComposite, SWT.NONE);
    baseCompositeNoDebugSession.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    baseCompositeNoDebugSession.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    baseCompositeNoDebugSession.setLayout(gl_baseComposite);

    this.baseCompositeUnsupported = new Composite(this.baseComposite, SWT.NONE);
    this.baseCompositeUnsupported.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    baseCompositeUnsupported.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    baseCompositeUnsupported.setLayout(gl_baseComposite);

    this.baseCompositeSupported = new Composite(this.baseComposite, SWT.NONE);
    baseCompositeSupported.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    baseCompositeSupported.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    baseCompositeSupported.setLayout(gl_baseComposite); 

    
    createNoDebugSessionPart(this.baseCompositeNoDebugSession);
    createUnsupportedCpuPart(this.baseCompositeUnsupported);
    createSupportedCpuPart(this.baseCompositeSupported);  

    // At startup no debug context exists, so the no-session page is shown first.
    this.stackLayout.topControl = this.baseCompositeNoDebugSession;

   
    // do this last, view is ready
    super.createPartControl(parent);

    // register view
    MCUAnalytics.registerEvent(null, "CubeIDE_viewFaultAnalyzer");    //$NON-NLS-1$
  }

  private void createSupportedCpuPart(final Composite parent) {
    this.faultStatusWidget = new FaultStatusWidget(parent, SWT.NONE,this);
    faultStatusWidget.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    faultStatusWidget.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    
    scrolledCompositeSupported = new ScrolledComposite(parent, SWT.V_SCROLL);
    GridDataFactory.fillDefaults().grab(true, true).applyTo(scrolledCompositeSupported);
    scrolledCompositeSupported.setExpandHorizontal(true);
    scrolledCompositeSupported.setExpandVertical(true);


    scrolledCompositeSupportedContent = new Composite(scrolledCompositeSupported, SWT.NONE);
    scrolledCompositeSupportedContent.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    scrolledCompositeSupportedContent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    scrolledCompositeSupportedContent.setLayout(new GridLayout(1, false));

    this.hardFaultGrp = new Group(scrolledCompositeSupportedContent, SWT.NONE);
    hardFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    hardFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    hardFaultGrp.setLayout(new GridLayout(1, false));
    hardFaultGrp.setText(Messages.FaultAnalyzerView_hard_fault_details);

    hardFaultWidget = new HardFaultWidget(hardFaultGrp, SWT.NONE);
    // The hard fault group starts disabled, as resetGUI does for every group, and is enabled only
    // when refreshGUICortexM finds a matching fault.
    hardFaultGrp.setEnabled(false);

    this.busFaultGrp = new Group(scrolledCompositeSupportedContent, SWT.NONE);
    busFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    busFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    busFaultGrp.setLayout(new GridLayout(1, false));
    busFaultGrp.setText(Messages.FaultAnalyzerView_bus_fault_details);

    
    busFaultWidget = new BusFaultWidget(busFaultGrp, SWT.NONE);

    this.usageFaultGrp = new Group(scrolledCompositeSupportedContent, SWT.NONE);
    usageFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    usageFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    usageFaultGrp.setLayout(new GridLayout(1, false));
    usageFaultGrp.setText(Messages.FaultAnalyzerView_usage_fault_details);

    usageFaultWidget = new UsageFaultWidget(usageFaultGrp, SWT.NONE);

    this.memFaultGrp = new Group(scrolledCompositeSupportedContent, SWT.NONE);
    memFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    memFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    memFaultGrp.setLayout(new GridLayout(1, false));
    memFaultGrp.setText(Messages.FaultAnalyzerView_memory_managment_fault_details);

    memFaultWidget = new MemFaultWidget(memFaultGrp, SWT.NONE);

    this.secureFaultGrp = new Group(scrolledCompositeSupportedContent, SWT.NONE);
    secureFaultGrp.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    secureFaultGrp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
    secureFaultGrp.setLayout(new GridLayout(1, false));
    secureFaultGrp.setText(Messages.FaultAnalyzerView_secure_fault_details);

    secureFaultWidget = new SecureFaultWidget(secureFaultGrp, SWT.NONE);

    scrolledCompositeSupported.setContent(scrolledCompositeSupportedContent);
  }

  private void createNoDebugSessionPart(final Composite parent) {
    Label lbl = new Label(parent, SWT.NONE);
    lbl.setLayoutData(new GridData(132, SWT.FILL, true, true, 1, 1));
    lbl.setText(Messages.FaultAnalyzerView_NoDebugSession);
  }

  private void createUnsupportedCpuPart(final Composite parent) {
    // lblUnsupportedCpu 
    this.lblUnsupportedCpu = new Label(parent, SWT.NONE);
    this.lblUnsupportedCpu.setLayoutData(new GridData(132, SWT.FILL, true, false, 1, 1));
    // cpuCore is still null here, so this text is a placeholder until showUnsupportedCpu rebinds
    // it.
    this.lblUnsupportedCpu.setText(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU, cpuCore));
    // listSupportedCpus
  
    final StyleRange styleRange = new StyleRange();
    styleRange.metrics = new GlyphMetrics(0, 0, 25);
    styleRange.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_GREEN);
    styleRange.fontStyle = SWT.BOLD;
    final Bullet bullet = new Bullet(ST.BULLET_TEXT, styleRange);

    // The bullet is a check mark drawn with the green bold style. Its 25-pixel glyph width indents
    // the core names.
    bullet.text = "\u2713"; //$NON-NLS-1$


    final CpuCoreEnum[] supportedCpuCores = { 
        CpuCoreEnum.Cortex_M0, 
        CpuCoreEnum.Cortex_M0plus,
        CpuCoreEnum.Cortex_M3, 
        CpuCoreEnum.Cortex_M4, 
        CpuCoreEnum.Cortex_M7,
        CpuCoreEnum.Cortex_M23,
        CpuCoreEnum.Cortex_M33,
        CpuCoreEnum.Cortex_M55,
        CpuCoreEnum.Cortex_M85
    }; 



    final StringBuilder sb = new StringBuilder();
    sb.append(Messages.FaultAnalyzerView_FeatureOnlyAvailable).append("\n"); //$NON-NLS-1$
    for(CpuCoreEnum cces:supportedCpuCores) {
      sb.append(cces).append("\n"); //$NON-NLS-1$
    }

    final StyledText styledSupportedCpus = new StyledText(parent, SWT.READ_ONLY);
    styledSupportedCpus.setLayoutData(new GridData(132, SWT.FILL, true, true, 1, 1));
    styledSupportedCpus.setText(sb.toString());

    // CHECKSTYLE:OFF
    styledSupportedCpus.setLineBullet(1, supportedCpuCores.length, bullet); 
    // CHECKSTYLE:ON
    styledSupportedCpus.setCursor(null);
    // The text is disabled and the cursor is removed, so the list reads as static content.
    styledSupportedCpus.setEnabled(false);
  }

  @Override
  public void dispose() {
    super.dispose();
    // Resources cached for this plugin bundle are released after the view itself is disposed.
    final Bundle bundle = Activator.getDefault().getBundle();
    SWTResourceManager.dispose(bundle);
  }

  @Override
  public void handleResume() {
    // handle continue as 'reset gui'
    resetGUI();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void refreshGUI() {
    // The cases below must stay in step with handleDebugContext and updateData. A core added to
    // one switch and not the others would show the supported page without data, or data without
    // the page.
    // Without a core, as in updateData, nothing is shown.
    if (this.cpuCore == null) {
      return;
    }
    switch (this.cpuCore) {
      case Cortex_M0:
      case Cortex_M0plus:
      case Cortex_M3:
      case Cortex_M4:
      case Cortex_M7:
      case Cortex_M23:
      case Cortex_M33:
      case Cortex_M55:
      case Cortex_M85:
        refreshGUICortexM();
        break;
      // Cortex_M1 is listed explicitly so that it is clearly unsupported, not merely missing.
      case Cortex_M1: 
      default:
        // unsupported - should not come here
        break;
    }
  }

  @Override
  public void handleUnsupportedContext() {
    resetGUI();
    // show the 'no debug session' page
    this.stackLayout.topControl = this.baseCompositeNoDebugSession;
    this.baseComposite.layout();
  }
  @Override
  public void handleDebugContext() {
    // Widgets are reset before the new core is evaluated, so values from a previous session never
    // show on the new page.
    resetGUI();
    
    // A null core means the launch is not an embedded launch, there is no active configuration, or
    // the core could not be read from the configuration. All of these go to the unsupported page.
    this.cpuCore = getCpuCore();
    if (this.cpuCore != null) {
      switch (this.cpuCore) {
        case Cortex_M0:
        case Cortex_M0plus:
        case Cortex_M3:
        case Cortex_M4:
        case Cortex_M7:
        case Cortex_M23:
        case Cortex_M33:
        case Cortex_M55:
        case Cortex_M85:
          this.stackLayout.topControl = this.baseCompositeSupported;

          // On ARMv8-M cores the secure fault group is shown. exclude must change together with
          // setVisible, otherwise GridLayout keeps an empty gap for the hidden group.
          if (this.cpuCore.getArmArchitecture().equals(ArmArchitecture.ARMv8_M)) {
            ((GridData) this.secureFaultGrp.getLayoutData()).exclude = false;
            secureFaultGrp.setVisible(true);
          } else {
            ((GridData) this.secureFaultGrp.getLayoutData()).exclude = true;
            secureFaultGrp.setVisible(false);
          }

          // ARMv6-M cores have no HFSR or CFSR, so every configurable fault group is hidden and
          // only the fault status widget remains.
          if (this.cpuCore.getArmArchitecture().equals(ArmArchitecture.ARMv6_M)) {
            ((GridData) this.hardFaultGrp.getLayoutData()).exclude = true;
            hardFaultGrp.setVisible(false);

            ((GridData) this.busFaultGrp.getLayoutData()).exclude = true;
            busFaultGrp.setVisible(false);

            ((GridData) this.usageFaultGrp.getLayoutData()).exclude = true;
            usageFaultGrp.setVisible(false);

            ((GridData) this.memFaultGrp.getLayoutData()).exclude = true;
            memFaultGrp.setVisible(false);
          } else {
            ((GridData) this.hardFaultGrp.getLayoutData()).exclude = false;
            hardFaultGrp.setVisible(true);

            ((GridData) this.busFaultGrp.getLayoutData()).exclude = false;
            busFaultGrp.setVisible(true);

            ((GridData) this.usageFaultGrp.getLayoutData()).exclude = false;
            usageFaultGrp.setVisible(true);

            ((GridData) this.memFaultGrp.getLayoutData()).exclude = false;
            memFaultGrp.setVisible(true);
          }

          // The minimum size is recomputed after groups are included or excluded. Otherwise the
          // scrolled area keeps its old height and scrolls wrongly.
          this.scrolledCompositeSupported
               .setMinSize(this.scrolledCompositeSupportedContent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
           

          // changed to supported view. wrap in a layout call that updates all arrangements
          this.baseComposite.layout(true, true);
          break;
        case Cortex_M1:
        default:
          // unsupported core
          showUnsupportedCpu();
          break;
      }
    } else {
      showUnsupportedCpu();
    }
  }

  @Override
  protected void updateData() {
    // Before any debug context is handled, or after an unsupported launch, there is no core and
    // nothing is read.
    if (this.cpuCore == null) {
      return;
    }
    switch (this.cpuCore) {
      case Cortex_M0:
      case Cortex_M0plus:
      case Cortex_M3:
      case Cortex_M4:
      case Cortex_M7:
      case Cortex_M23:
      case Cortex_M33:    
      case Cortex_M55:
      case Cortex_M85:     
        updateDataCortexM();
        break;
      case Cortex_M1:
      default:
        // unsupported
        break;
    }
  }


  private void showUnsupportedCpu() {
    this.lblUnsupportedCpu.setText(NLS.bind(Messages.FaultAnalyzerView_DetectedUnsupportedCPU,
            this.cpuCore == null ? EMPTY_STRING : this.cpuCore));
    // Force a new computation of all controls
    this.lblUnsupportedCpu.getParent().layout();
    this.stackLayout.topControl = this.baseCompositeUnsupported;
    this.baseComposite.layout();
  }

  /**
   * get launch type and check for STM32C Ide Launch
   * 
   * @return if current launch configuration represents an embedded target.
   */
  private boolean isEmbeddedLaunch() {
    try {
      // Any failure, such as a missing launch configuration or context manager, is caught below
      // and treated as a non-embedded launch.
      final ILaunchConfigurationType type = getContextManager().getActiveLaunchConfiguration().getType();
      // Only this launch configuration type counts as an embedded target.
      if (!type.getIdentifier().equals("com.st.stm32cube.ide.mcu.debug.launch.launchConfigurationType")) { //$NON-NLS-1$
        return false;
      }
      return true;
    } catch (Exception e) {

    }
    return false;
  }

  /**
   * Gets the cpu core.
   * 
   * @return the cpu core
   */
  private CpuCoreEnum getCpuCore() {
    if (isEmbeddedLaunch()) {
      // do we have a valid launch?
      final ILaunchConfiguration launchConfig = getContextManager().getActiveLaunchConfiguration();
      // This guards against the active configuration changing between the type check and this
      // call.
      if (launchConfig != null) {
        // if we do have a valid config - get core (if CubeIde/Embedded)
        return MCUDebugPlugin.getCpuCoreFromConfig(launchConfig).orElse(null);
      }
    }
    return null;
  }



  private void refreshGUICortexM() {
    if (this.targetStatus.updateOK()) {
      if (this.targetStatus.inFaultHandler()) {
        // The active vector (3 to 7 here) is passed to the status widget, while 0 means no fault.
        this.faultStatusWidget.setFault((int) this.targetStatus.getActiveVector());

        long val = this.targetStatus.getHFSR();

        /* 30th FORCED bit: This bit is set if a fault with configurable priority has been escalated 
         * to a hard fault */
        long bit = (val & CortexMFaultConstants.FORCED_MASK) >> 30;
        boolean escalated = bit == 1;
        this.hardFaultWidget.setBtnFORCED(escalated);
       
        /* 1st VECTBL bit: This bit is set if a fault occurred because of a vector table read on 
         * exception processing */
        bit = (val & CortexMFaultConstants.VECTBL_MASK) >> 1;
        boolean vectBl = bit == 1;
        this.hardFaultWidget.setBtnVECTBL(vectBl);

        /* 31st DEBUGEVT bit: This bit is set if there is a fault related to debug. This register 
         * is read/write-clear */
        bit = (val & CortexMFaultConstants.DEBUGEVT_MASK) >> 31;
        boolean debugEvt = bit == 1;
        this.hardFaultWidget.setBtnDEBUGEVT(debugEvt);

        // Only a forced (escalated) hard fault enables the hard fault group. A hard fault with
        // only VECTBL or DEBUGEVT set leaves the group disabled.
        if (escalated) {
          this.hardFaultGrp.setEnabled(true);
        }

        val = this.targetStatus.getCFSR();

        /* 8th IBUSERR bit: This bit is set if Instruction bus error occurred, and is only valid 
         * when the BFARVALID bit is clear */
        bit = (val & CortexMFaultConstants.SCB_CFSR_IBUSERR_MASK) >> 8;
        boolean ibusError = bit == 1;
        busFaultWidget.setBtnIBUSERR(ibusError);

        /* 9th PRECISERR bit: This bit is set if Precise data access error has occurred */
        bit = (val & CortexMFaultConstants.SCB_CFSR_PRECISERR_MASK) >> 9;
        boolean precisError = bit == 1;
        busFaultWidget.setBtnPRECISERR(precisError);
        
        /* 10th IMPRECISERR bit: This bit is set if Imprecise data access error has occurred */
        bit = (val & CortexMFaultConstants.SCB_CFSR_IMPRECISERR_MASK) >> 10;
        boolean imprecisError = bit == 1;
        busFaultWidget.setBtnIMPRECISERR(imprecisError);

        /* 11th UNSTKERR bit: This bit is set if BusFault on unstacking for a return from exception */
        bit = (val & CortexMFaultConstants.SCB_CFSR_UNSTKERR_MASK) >> 11;
        boolean unstkError = bit == 1;
        busFaultWidget.setBtnUNSTKERR(unstkError);

        /* 12th STKERR bit: This bit is set if BusFault on stacking for exception entry (reset) */
        bit = (val & CortexMFaultConstants.SCB_CFSR_STKERR_MASK) >> 12;
        boolean stkErr = bit == 1;
        this.busFaultWidget.setBtnSTKERR(stkErr);

        /* 13th LSPERR bit: This bit is set if Bus-fault occurred during floating-point lazy state 
         * preservation */
        bit = (val & CortexMFaultConstants.SCB_CFSR_LSPERR_MASK) >> 13;
        boolean lspError = bit == 1;
        this.busFaultWidget.setBtnLSPERR(lspError);

        /* 15th BFARVALID bit: This bit is set when the BFAR register contains the address of the 
         * faulting instruction */
        bit = (val & CortexMFaultConstants.SCB_CFSR_BFARVALID_MASK) >> 15;
        boolean bfarValid = bit == 1;
        this.busFaultWidget.setBtnBFARVALID(bfarValid);
        
        // BFAR is shown even when BFARVALID is clear. Its value is meaningful only when that bit
        // is set.
        val = this.targetStatus.getBFAR();
        
        /* 32 bit */
        this.busFaultWidget.setBFAR("0x" + Long.toHexString(val));

        if (ibusError || precisError || imprecisError || unstkError || stkErr || lspError || bfarValid) {
          this.busFaultGrp.setEnabled(true);
        }

        // CFSR is reloaded from targetStatus rather than reused, so each fault section starts from
        // the full register value.
        val = this.targetStatus.getCFSR();

        /**
         *  8 bit values 
         */

        /* 0th IACCVIOL bit: The processor attempted an instruction fetch from a location 
         * that does not permit execution */
        boolean iaccessViol = (val & CortexMFaultConstants.SCB_CFSR_IACCVIOL_MASK) == 1;
        this.memFaultWidget.setBtnIACCVIOL(iaccessViol);

        /* 1st DACCVIOL bit: The processor attempted a load or store at a location that does not 
           permits the operation */
        bit = (val & CortexMFaultConstants.SCB_CFSR_DACCVIOL_MASK) >> 1;
        boolean daccViol = bit == 1;
        this.memFaultWidget.setBtnDACCVIOL(daccViol);

        /* 3rd MUNSTKERR bit: This bit is set if unstack for a return from exception causes one or 
           more access violations */
        bit = (val & CortexMFaultConstants.SCB_CFSR_MUNSTKERR_MASK) >> 3;
        boolean munstkError = bit == 1;
        this.memFaultWidget.setBtnMUNSTKERR(munstkError);

        /* 4th MSTKERR bit: This bit is set if Stacking for an exception entry has caused one or more
           access violations */
        bit = (val & CortexMFaultConstants.SCB_CFSR_MSTKERR_MASK) >> 4;
        boolean mstkErr = bit == 1;
        this.memFaultWidget.setBtnMSTKERR(mstkErr);

        /* 5th MLSPERR bit: This bit is set if Memory manager fault occurred during floating-point 
           lazy state preservation */
        bit = (val & CortexMFaultConstants.SCB_CFSR_MLSPERR_MASK) >> 5;
        boolean mlspErr = bit == 1;
        this.memFaultWidget.setBtnMLSPERR(mlspErr);

        /** 7th MMARVALID bit: This bit is set when the MMAR register contains the address of the 
          * location that generated the memory management fault. */
        bit = (val & CortexMFaultConstants.SCB_CFSR_MMARVALID_MASK) >> 7;
        boolean mmarValid = bit == 1;
        this.memFaultWidget.setBtnMMFARVALID(mmarValid);
        
        val = this.targetStatus.getMMFAR();
        
        /* 32 bit */
        this.memFaultWidget.setMMFAR("0x" + Long.toHexString(val)); 

        if (iaccessViol || daccViol || munstkError || mstkErr || mlspErr || mmarValid) {
          this.memFaultGrp.setEnabled(true);
        }

        /* top bits */
        val = this.targetStatus.getCFSR();

        /* 16th UNDEFINSTR bit: The processor has attempted to execute an undefined instruction */
        bit = (val & CortexMFaultConstants.SCB_CFSR_UNDEFINSTR_MASK) >> 16;
        boolean undefInstr = bit == 1;
        this.usageFaultWidget.setBtnUNDEFINSTR(undefInstr);

        /* 17th INVSTATE bit: The processor has attempted to execute an instruction that makes 
           illegal use of the EPSR */
        bit = (val & CortexMFaultConstants.SCB_CFSR_INVSTATE_MASK) >> 17;
        boolean invState = bit == 1;
        this.usageFaultWidget.setBtnINVSTATE(invState);

        /* 18th INVPC bit: The processor has attempted an illegal load of EXC_RETURN to the PC, as a
           result of an invalid context, or an invalid EXC_RETURN value */
        bit = (val & CortexMFaultConstants.SCB_CFSR_INVPC_MASK) >> 18;
        boolean invPc = bit == 1;
        this.usageFaultWidget.setBtnINVPC(invPc);
        
        /* 19th NOCP bit: The processor has attempted to access a coprocessor */
        bit = (val & CortexMFaultConstants.SCB_CFSR_NOCP_MASK) >> 19;
        boolean noCp = bit == 1;
        this.usageFaultWidget.setBtnNOCP(noCp);      

        /* 24th UNALIGNED bit: An unaligned multi-word transfer */
        bit = (val & CortexMFaultConstants.SCB_CFSR_UNALIGNED_MASK) >> 24;
        boolean unAligned = bit == 1;
        this.usageFaultWidget.setBtnUNALIGNED(unAligned);

        /* 25th DIVBYZERO bit: Divide by zero error */
        bit = (val & CortexMFaultConstants.SCB_CFSR_DIVBYZERO_MASK) >> 25;
        boolean divByZero = bit == 1;
        this.usageFaultWidget.setBtnDIVBYZERO(divByZero);


        if (undefInstr || invState || invPc || noCp || unAligned || divByZero) {
          this.usageFaultGrp.setEnabled(true);
        }

        // The secure fault registers are decoded only on ARMv8-M cores, matching the cores for
        // which updateDataCortexM reads them and for which the secure group is made visible.
        if (this.cpuCore.getArmArchitecture().equals(ArmArchitecture.ARMv8_M)) {

          val = this.targetStatus.getSFAR();
          this.secureFaultWidget.setSFAR("0x" + Long.toHexString(val)); //$NON-NLS-1$

          val = this.targetStatus.getSFSR();

          // SFSR flags are tested by comparing the masked value with the mask itself, which is
          // equivalent to shifting and comparing with 1.
          boolean lserr = (val & CortexMFaultConstants.SCB_SFSR_LSERR_MASK)
              == CortexMFaultConstants.SCB_SFSR_LSERR_MASK;
          this.secureFaultWidget.setBtnLSERR(lserr);

          boolean sfarvalid = (val & CortexMFaultConstants.SCB_SFSR_SFARVALID_MASK)
              == CortexMFaultConstants.SCB_SFSR_SFARVALID_MASK;
          this.secureFaultWidget.setBtnSFARVALID(sfarvalid);
          this.secureFaultWidget.setBtnSFAR(sfarvalid);

          boolean lsperr = (val & CortexMFaultConstants.SCB_SFSR_LSPERR_MASK)
              == CortexMFaultConstants.SCB_SFSR_LSPERR_MASK;
          this.secureFaultWidget.setBtnLSPERR(lsperr);

          boolean invtran = (val & CortexMFaultConstants.SCB_SFSR_INVTRAN_MASK)
              == CortexMFaultConstants.SCB_SFSR_INVTRAN_MASK;
          this.secureFaultWidget.setBtnINVTRAN(invtran);

          boolean auviol = (val & CortexMFaultConstants.SCB_SFSR_AUVIOL_MASK)
              == CortexMFaultConstants.SCB_SFSR_AUVIOL_MASK;
          this.secureFaultWidget.setBtnAUVIOL(auviol);

          boolean inver = (val & CortexMFaultConstants.SCB_SFSR_INVER_MASK)
              == CortexMFaultConstants.SCB_SFSR_INVER_MASK;
          this.secureFaultWidget.setBtnINVER(inver);

          boolean invis = (val & CortexMFaultConstants.SCB_SFSR_INVIS_MASK)
              == CortexMFaultConstants.SCB_SFSR_INVIS_MASK;
          this.secureFaultWidget.setBtnINVIS(invis);

          boolean invep = (val & CortexMFaultConstants.SCB_SFSR_INVEP_MASK)
              == CortexMFaultConstants.SCB_SFSR_INVEP_MASK;
          this.secureFaultWidget.setBtnINVEP(invep);

          if (lserr || sfarvalid || lsperr || invtran || auviol || inver || invis || invep) {
            this.secureFaultGrp.setEnabled(true);
          }
        }
      } else {
        /* no fault */
        this.faultStatusWidget.setFault(CortexMFaultConstants.NO_FAULT);
      }
    }

  }

  CortexMStatus targetStatus = new CortexMStatus();

  private void updateDataCortexM() {

    long icsrVal = 0; 
    long hfsrVal = 0; 
    long cfsrVal = 0;
    long bfarVal = 0;
    long mmfarVal = 0;
    long sfarVal = 0;
    long sfsrVal = 0;

    // Which registers are read depends on the core. ARMv6-M cores only read ICSR, and only the
    // M23/M33/M55/M85 branch reads the security registers SFAR and SFSR. Registers that are not
    // read stay 0.
    switch (this.cpuCore) {
      case Cortex_M0:
      case Cortex_M0plus:
        icsrVal = getRegisterValue(CortexMFaultConstants.SCB_ICSR);
        break;
      case Cortex_M3:
      case Cortex_M4:
      case Cortex_M7:
        icsrVal = getRegisterValue(CortexMFaultConstants.SCB_ICSR);
        hfsrVal = getRegisterValue(CortexMFaultConstants.SCB_HFSR);
        cfsrVal = getRegisterValue(CortexMFaultConstants.SCB_CFSR);
        bfarVal = getRegisterValue(CortexMFaultConstants.SCB_BFAR);
        mmfarVal = getRegisterValue(CortexMFaultConstants.SCB_MMFAR);
        break;
      case Cortex_M23:
      case Cortex_M33:
      case Cortex_M55:
      case Cortex_M85:
        icsrVal = getRegisterValue(CortexMFaultConstants.SCB_ICSR);
        hfsrVal = getRegisterValue(CortexMFaultConstants.SCB_HFSR);
        cfsrVal = getRegisterValue(CortexMFaultConstants.SCB_CFSR);
        bfarVal = getRegisterValue(CortexMFaultConstants.SCB_BFAR);
        mmfarVal = getRegisterValue(CortexMFaultConstants.SCB_MMFAR);
        sfarVal = getRegisterValue(CortexMFaultConstants.SCB_SFAR);
        sfsrVal = getRegisterValue(CortexMFaultConstants.SCB_SFSR);
        break;
      case Cortex_M1:
      default:
        break;
    }

    /** 
     *  register errors are indicated by -1
     */

    if (-1 == icsrVal || -1 == hfsrVal || -1 == cfsrVal) {
      this.targetStatus.setUpdateOK(false);
      return;
    }

    this.targetStatus.setUpdateOK(true);
    // The low nine bits of ICSR hold the active exception number, for example ICSR 0x00000803
    // gives 3, which is HardFault.
    long activeVector = icsrVal & CortexMFaultConstants.VECT_ACTIVE_MASK;

    // update TargetStatus 
    if (inFaultHandler(activeVector)) {
      this.targetStatus.setInFaultHandler(true);
      this.targetStatus.setActiveVector(activeVector);
      this.targetStatus.setICSR(icsrVal);
      this.targetStatus.setHFSR(hfsrVal);
      this.targetStatus.setCFSR(cfsrVal);
      this.targetStatus.setBFAR(bfarVal);
      this.targetStatus.setMMFAR(mmfarVal);
      this.targetStatus.setSFAR(sfarVal);
      this.targetStatus.setSFSR(sfsrVal);
    } else {
      this.targetStatus.setInFaultHandler(false);
    }
  }

  /**
   * Reads value of the specified register
   * 
   * @param address
   * @return 32bit unsigned (-1 in case the register is not accessible)
   */
  private long getRegisterValue(final long address) {
    String addressString = "0x" + Long.toHexString(address);
    MemoryByte[] bytes = getDebugger().readMemory(addressString, 4);
    // A null read is the only case mapped to -1. A read returning fewer than four bytes still
    // yields a smaller value rather than an error.
    if (bytes == null) {
      return -1;
    }
    long resultLong = 0;

    // as currently max address size is 4 byte we can start from simple implementation
    // CHECKSTYLE:OFF
    for (int i = 0; i < bytes.length; i++) {
      // Bytes are assembled little-endian, byte i shifted by 8*i. The mask strips sign extension,
      // so bytes 0x78,0x56,0x34,0x12 give 0x12345678 as a non-negative long and a real register
      // can never read as -1.
      resultLong += ((long) bytes[i].getValue() & 0x000000FF) << (8 * i);
    }
    // CHECKSTYLE:ON
    return resultLong;
  }

  /**
   * Checks whether the given exception number is one of the fault handlers.
   * 
   * @param exception active exception number
   * @return true if the exception is a fault exception
   */
  private boolean inFaultHandler(long exception) {
    // The exception numbers 3 to 7 are the fault handlers, and only these count as a fault. NMI
    // (2) and everything above 7 do not.
    switch ((int) exception) {
      case CortexMFaultConstants.HARD_FAULT:
      case CortexMFaultConstants.MEMMANAGE_FAULT:
      case CortexMFaultConstants.BUS_FAULT:
      case CortexMFaultConstants.USAGE_FAULT:
      case CortexMFaultConstants.SECURE_FAULT:
        return true;
      default:
        return false;
    }
  }

  /**
   * Every widget is cleared and every group disabled. Groups are re-enabled only by
   * refreshGUICortexM when their flags are set.
   */
  private void resetGUI() {
    faultStatusWidget.reset();
    busFaultWidget.reset();
    hardFaultWidget.reset();
    memFaultWidget.reset();
    secureFaultWidget.reset();
    usageFaultWidget.reset();

    hardFaultGrp.setEnabled(false);
    busFaultGrp.setEnabled(false);
    memFaultGrp.setEnabled(false);
    secureFaultGrp.setEnabled(false);
    usageFaultGrp.setEnabled(false);
  }
}
