/*
 * Represents one concrete way to resolve a specific inconsistency, built by the resolver from a
 * resolution type. It records which inconsistencies applying it would induce or expire, plus the
 * resulting change in inconsistency count and total cost. applyResolution uses those sets to
 * update the model's inconsistency set.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

public class Resolution {

	private ResolutionType type;
	public ResolutionType getType() {
		return type;
	}
	public void setType(ResolutionType theType) {
		type = theType;
	}
	
	/**
	 * Net change in the number of inconsistencies; the resolver starts it at -1 for the resolved
	 * one.
	 */
	private int inconCountDelta;
	public int getInconCountDelta() {
		return inconCountDelta;
	}
	public void setInconCountDelta(int theInconCountDelta) {
		inconCountDelta = theInconCountDelta;
	}
	
	/**
	 * Net change in summed inconsistency cost, weighted by each affected type's cost.
	 */
	private int inconCostDelta;
	public int getInconCostDelta() {
		return inconCostDelta;
	}
	public void setInconCostDelta(int theInconCostDelta) {
		inconCostDelta = theInconCostDelta;
	}
	
	private Boolean applicable;
	public Boolean getApplicable() {
		return applicable;
	}
	public void setApplicable(Boolean theApplicable) {
		applicable = theApplicable;
	}
		
	private Inconsistency incon;	
	public Inconsistency getIncon() {
		return incon;
	}
	public void setIncon(Inconsistency theIncon) {
		incon = theIncon;
	}
	
	private Set expiredIncons;
	public Set getExpiredIncons() {
		return expiredIncons;
	}
	public void setExpiredIncons(Set theExpiredIncons) {
		expiredIncons = theExpiredIncons;
	}
	
	private Set inducedIncons =  new HashSet();
	public Set getInducedIncons() {
		return inducedIncons;
	}
	public void setInducedIncons(Set theInducedIncons) {
		inducedIncons = theInducedIncons;
	}
	
	public Resolution() {
		expiredIncons = new HashSet();
	}
	
	private String message;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * Returns the message, which is null unless setMessage was called.
	 */
	public String toString() {
		String resString = message;
		return resString;
	}
}
