/*
 * Plain holder for one snapshot of fault-related register values and flags, filled through setters
 * and read back through matching getters; it does no register access or decoding itself.
 */
package com.st.stm32cube.ide.mcu.faultanalyzer;

public class CortexMStatus {

	/**
	 * Kept inverted so that a new instance, whose boolean defaults to false, reports updateOK() as
	 * true until setUpdateOK(false) records a failed update.
	 */
	private boolean updateFail;
	private boolean inFaultHandler;
	private long icsrVal;
	private long hfsrVal;
	private long cfsrVal;
	/**
	 * Held separately from icsrVal; nothing here derives it from the ICSR value, so a caller must
	 * set both.
	 */
	private long activeVector;
	private long bfarVal;
	private long mmfarVal;
	private long sfarVal;
	private long sfsrVal;

	public boolean updateOK() {
		return !updateFail;
	}

	public void setUpdateOK(final boolean updateOK) {
		this.updateFail = !updateOK;
	}

	public boolean inFaultHandler() {
		return inFaultHandler;
	}

	public void setInFaultHandler(final boolean inFaultHandler) {
		this.inFaultHandler = inFaultHandler;
	}

	public long getICSR() {
		return icsrVal;
	}

	public void setICSR(final long icsrVal) {
		this.icsrVal = icsrVal;
	}

	public long getHFSR() {
		return hfsrVal;
	}

	public void setHFSR(final long hfsrVal) {
		this.hfsrVal = hfsrVal;
	}

	public long getCFSR() {
		return cfsrVal;
	}

	public void setCFSR(final long cfsrVal) {
		this.cfsrVal = cfsrVal;
	}

	public long getActiveVector() {
		return activeVector;
	}

	public void setActiveVector(final long activeVector) {
		this.activeVector = activeVector;
	}

	public long getBFAR() {
		return bfarVal;
	}

	public void setBFAR(final long bfarVal) {
		this.bfarVal = bfarVal;
	}

	public long getMMFAR() {
		return mmfarVal;
	}

	public void setMMFAR( final long mmfarVal) {
		this.mmfarVal = mmfarVal;
	}

	public long getSFAR() {
		return sfarVal;
	}

	public void setSFAR( final long sfarVal) {
		this.sfarVal = sfarVal;
	}

	public long getSFSR() {
		return sfsrVal;
	}

	public void setSFSR( final long sfsrVal) {
		this.sfsrVal = sfsrVal;
	}


}
