/*
 * Describes a kind of resolution for a target inconsistency type. Its side effects are evaluated
 * by the resolver to predict induced and expired inconsistencies, and its optional transformation
 * runs when a resolution of this kind is applied.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

public abstract class ResolutionType {
	
	public ResolutionType(InconsistencyType theTargetInconType) {
		targetInconType = theTargetInconType;
		// Starts empty so the resolver can iterate side effects without a null check.
		sideEffects = new HashSet();
	}
	
	protected String name = null;
	public String getName() {
		return name;
	}
	
	protected Condition applicationCondition = null;
	public Condition getApplicationCondition() {
		return applicationCondition;
	}
	
	protected Set sideEffects = null;
	public Set getSideEffects() {
		return sideEffects;
	}
	
	protected Transformation transformation = null;
	public Transformation getTransformation() {
		return transformation;
	}

	protected InconsistencyType targetInconType = null;
	public InconsistencyType getTargetInconType() {
		return targetInconType;
	}

	protected String description;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
