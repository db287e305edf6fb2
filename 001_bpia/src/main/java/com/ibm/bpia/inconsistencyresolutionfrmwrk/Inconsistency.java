/*
 * Holds one detected inconsistency: its type, the context it was found in, and the concrete
 * resolutions currently offered for it, which the resolver clears and rebuilds on each cost
 * computation.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

public class Inconsistency {

	protected InconsistencyType type;
	protected Context context;
	protected Set canBeResolvedBy = new HashSet();
	
	public InconsistencyType getType() {
		return type;
	}
	public void setType(InconsistencyType theType) {
		type = theType;
	}
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context theContext) {
		context = theContext;
	}

	public Set getCanBeResolvedBy() {
		return canBeResolvedBy;
	}
	public void setCanBeResolvedBy(Set theCanBeResolvedBy) {
		canBeResolvedBy = theCanBeResolvedBy;
	}
	
	/**
	 * Throws NullPointerException if no type has been set.
	 */
	public String toString() {
		String inconString = type.getName();
		return inconString;
	}
	
}
