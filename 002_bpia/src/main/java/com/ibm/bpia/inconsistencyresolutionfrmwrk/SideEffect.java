package com.ibm.bpia.inconsistencyresolutionfrmwrk;

/**
 * Represents a Side-Effect which has been discovered in the Model.
 */
@SuppressWarnings("serial")
public class SideEffect extends Instance {
	/**
	 * The CCM side effect that triggered this one, fixed at construction.
	 */
	private CCMSideEffect ccmSideEffect;

	/**
	 * Null until set. CCMSideEffectType.getSideEffects sets it right after construction, and the
	 * resolver and Resolution.hasDuplicatedSideEffect read it.
	 */
	private Inconsistency affectedInconsistency;

	/**
	 * Creates a new instance of a {@link SideEffect} from a
	 * {@link SideEffectType} and a {@link Context}.
	 * 
	 * @param type The {@link SideEffectType} for this instance.
	 * @param context The {@link Context} for this instance.
	 * @param ccmSideEffect The {@link CCMSideEffect} that triggered the
	 *            {@link SideEffect}
	 */
	public SideEffect(SideEffectType type, Context context, CCMSideEffect ccmSideEffect) {
		super(type, context);
		this.ccmSideEffect = ccmSideEffect;
	}

	/**
	 * Gets the {@link Inconsistency} that is affected by this
	 * {@link SideEffect}.
	 * 
	 * @return The {@link Inconsistency}.
	 */
	public Inconsistency getAffectedInconsistency() {
		return affectedInconsistency;
	}

	/**
	 * Gets the {@link CCMSideEffect} that triggered this {@link SideEffect}.
	 * 
	 * @return The {@link CCMSideEffect}.
	 */
	public CCMSideEffect getCcmSideEffect() {
		return ccmSideEffect;
	}

	/**
	 * Gets the {@link SideEffectType} of this {@link SideEffect}.
	 * 
	 * @return The {@link SideEffectType}.
	 */
	public SideEffectType getType() {
		// Holds because the constructor accepts only a SideEffectType.
		return (SideEffectType) type;
	}

	/**
	 * Sets the {@link Inconsistency} that is affected by this
	 * {@link SideEffect}.
	 */
	public void setAffectedInconsistency(Inconsistency affectedInconsistency) {
		this.affectedInconsistency = affectedInconsistency;
	}
}
