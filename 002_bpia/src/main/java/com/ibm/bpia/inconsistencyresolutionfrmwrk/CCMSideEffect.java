package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a Cross-Model Consistency Side-Effect which has been discovered in
 * the Model.
 */
@SuppressWarnings("serial")
public class CCMSideEffect extends Instance {
	/**
	 * The transformation whose evaluation produced this side effect. It is set once in the
	 * constructor and never reassigned here.
	 */
	private ElementaryTransformation elementaryTransformation;

	/**
	 * Filled by InconsistencyResolver.computeResolutions, which skips any SideEffect whose
	 * affected inconsistency the owning Resolution already records.
	 */
	private Set<SideEffect> affectedSideEffects;

	/**
	 * Creates a new instance of a {@link CCMSideEffect} from a
	 * {@link CCMSideEffectType} and a {@link Context}.
	 * 
	 * @param type The {@link CCMSideEffectType} for this instance.
	 * @param context The {@link Context} for this instance.
	 * @param elementaryTransformation The {@link ElementaryTransformation} that
	 *            triggered the {@link CCMSideEffect}
	 */
	public CCMSideEffect(CCMSideEffectType type, Context context, ElementaryTransformation elementaryTransformation) {
		super(type, context);
		affectedSideEffects = new HashSet<SideEffect>();
		this.elementaryTransformation = elementaryTransformation;
	}

	/**
	 * Gets a set of the {@link SideEffect} instances that are affected by this
	 * {@link CCMSideEffect}.
	 * 
	 * @return The set of {@link SideEffect} instances.
	 */
	public Set<SideEffect> getAffectedSideEffects() {
		// Returns the live set, so callers that add to it change this instance.
		return affectedSideEffects;
	}

	/**
	 * Gets the {@link ElementaryTransformation} that triggered this
	 * {@link CCMSideEffect}.
	 * 
	 * @return The {@link ElementaryTransformation}.
	 */
	public ElementaryTransformation getElementaryTransformation() {
		return elementaryTransformation;
	}

	/**
	 * Gets the {@link CCMSideEffectType} of this {@link CCMSideEffect}.
	 * 
	 * @return The {@link CCMSideEffectType}.
	 */
	public CCMSideEffectType getType() {
		// The constructor only accepts a CCMSideEffectType, so this cast holds unless type is
		// reassigned elsewhere.
		return (CCMSideEffectType) type;
	}
}
