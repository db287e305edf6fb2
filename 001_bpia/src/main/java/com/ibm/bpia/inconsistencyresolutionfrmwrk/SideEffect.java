package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.Set;

/**
 * Abstract side effect class.
 * Note:<br>
 *  - Instances of this class do belong to ResolutionTypes (and hence are meta level objects) and as such serve as prototypes 
 *    to resolutions.
 *  - Instances must be created programatically (e.g. by a ResolutionType instance)
 *  - New side effect types must subclass this class and implement getInducedIncons and getExpiredIncons
 *    with functionality appropriate for that effect when applying a resolution instance.
 */
public abstract class SideEffect {
	
	protected String name;

	public String getName() {
		return name;
	}
	
	/**
	 * Null until a subclass sets it; computeResolutionCosts calls check on it without a null
	 * check.
	 */
	protected Condition condition = null;

	public Condition getCondition() {
		return condition;
	}
	
	/**
	 * Id passed to InconsistencyResolver.getInconsistencyType so this effect's count change is
	 * weighted by that type's cost.
	 */
	protected int affectedInconType; 
	public int getAffectedInconType() {
		return affectedInconType;
	}

	public abstract Set getInducedIncons(Context theContext, ModelInstance model);
	
	public abstract Set getExpiredIncons(Context theContext, ModelInstance model);
	
	public String toString() {
		return name;
	}
	
}
