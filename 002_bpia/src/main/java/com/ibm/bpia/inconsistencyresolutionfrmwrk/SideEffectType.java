/*
 * Abstract Type subclass that names the inconsistency type it affects and whether it resolves it;
 * getAffectedInconsistency builds a fresh Inconsistency of that type for a given Context.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

public abstract class SideEffectType extends Type {
	protected boolean resolveInconsistency;
	protected InconsistencyType affectedInconsistencyType;
	
	
	public SideEffectType(String name, InconsistencyType affectedInconsistencyType, boolean resolveInconsistency) {
		super(name);
		this.affectedInconsistencyType = affectedInconsistencyType;
		this.resolveInconsistency = resolveInconsistency;
	}

	public InconsistencyType getAffectedInconsistencyType() {
		return affectedInconsistencyType;
	}

	public boolean resolveInconsistency() {
		return resolveInconsistency;
	}
	
	/**
	 * Creates a new Inconsistency on every call.
	 */
	public Inconsistency getAffectedInconsistency(Context context) {
		return new Inconsistency(affectedInconsistencyType, context);
	}
}
