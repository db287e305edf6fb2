package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.Set;

/**
 * Meta-level description of one kind of inconsistency; subclasses fill the protected fields, as
 * only description has a setter.
 */
public abstract class InconsistencyType {

	/**
	 * Null until a subclass sets it; computeResolutionCosts iterates it without a null check.
	 */
	protected Set canBeResolvedBy = null;
	public Set getCanBeResolvedBy() {
		return canBeResolvedBy;
	}

	protected Context context = null;
	public Context getContext() {
		return context;
	}

	protected String name = null;
	public String getName() {
		return name;
	}

	/**
	 * Weight used in resolution cost deltas; 0 unless a subclass sets it.
	 */
	protected int cost;
	public int getCost() {
		return cost;
	}
	
	
	/** 
	 * Returns true, if the given context is a potential context of this inconsistency type,
	 * i.e. the given context is of the correct type and satisfies the context condition.
	 * The context condition check WILL NOT take place in case the given type is wrong.
	 * <p>
	 * In many situations it might be easier to directly check the context condition without 
	 * explicit type check since that is implicit.
	 */
	public abstract boolean containedInContext(Context theContext);
	
	protected String description;
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
