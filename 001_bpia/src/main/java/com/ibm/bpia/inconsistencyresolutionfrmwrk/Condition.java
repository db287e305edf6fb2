package com.ibm.bpia.inconsistencyresolutionfrmwrk;

/**
 * Subclasses decide satisfaction; computeResolutionCosts counts a side effect only when its
 * condition holds.
 */
public abstract class Condition {
	/**
	 * Inspects the given context using the given model 
	 * to decide whether the condition is satisfied  
	 */
	public abstract boolean check(Context theContext, ModelInstance theModel);

}
