package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a Cross-Model Consistency Side-Effect Type which can possibly lead
 * to one or several {@link SideEffectType} in the Model.
 */
@SuppressWarnings("serial")
public abstract class CCMSideEffectType extends Type {
	/**
	 * Each Condition selects Contexts in the Model, and every selected Context that passes the
	 * check yields one SideEffect of the mapped type. Condition defines no equals of its own, so
	 * keys compare by identity unless a subclass overrides it.
	 */
	protected Map<Condition, SideEffectType> inducedSideEffects;

	/**
	 * Creates a new instance of a {@link CCMSideEffectType} from a name.
	 * 
	 * @param name The name which will be used to identify this
	 *            {@link CCMSideEffectType}.
	 */
	public CCMSideEffectType(String name) {
		super(name);
		inducedSideEffects = new HashMap<Condition, SideEffectType>();
	}

	/**
	 * Computes the {@link SideEffect} instances that must be evaluated for this
	 * {@link CCMSideEffectType}.
	 * 
	 * @param ccmSideEffect The {@link CCMSideEffect} to compute the
	 *            {@link SideEffect} instances for.
	 * @param workingModel The current working Model.
	 * @return The set of {@link SideEffect} instances.
	 */
	public Set<SideEffect> getSideEffects(CCMSideEffect ccmSideEffect, Model workingModel) {
		Set<SideEffect> sideEffects = new HashSet<SideEffect>();
		// Candidates are looked up relative to the CCM side effect's own context. The condition
		// then checks each candidate against that same context.
		for (Condition sideEffectExpression2 :inducedSideEffects.keySet()) {
			for (Context sideEffectContext :workingModel.getContexts(
					sideEffectExpression2.getNextContextType(), ccmSideEffect.getContext())) {
				if (sideEffectExpression2.check(ccmSideEffect.getContext(), sideEffectContext, workingModel)) {
					SideEffect sideEffect = new SideEffect(inducedSideEffects.get(sideEffectExpression2),
							sideEffectContext, ccmSideEffect);
					// This must be set before the SideEffect is returned, because
					// computeResolutions reads it at once for duplicate checks and cost deltas.
					sideEffect.setAffectedInconsistency(sideEffect.getType().getAffectedInconsistency(sideEffectContext));
					sideEffects.add(sideEffect);
				}
			}
		}

		// This is a new set on every call, and it is empty when no condition matches.
		return sideEffects;
	}

	/**
	 * Applies the {@link CCMSideEffectType} to the given
	 * {@link Context}.
	 * 
	 * @param context The {@link Context} this {@link CCMSideEffectType} is
	 *            applied to.
	 * @param workingModel The current working model.
	 */
	public abstract void apply(Context context, Model workingModel);

	/**
	 * Gets the {@link Condition} to {@link SideEffectType} mappings for this
	 * {@link CCMSideEffectType}.
	 * 
	 * @return The Map of {@link Condition} keys to {@link SideEffectType}
	 *         values.
	 */
	public Map<Condition, SideEffectType> getInducedSideEffects() {
		return inducedSideEffects;
	}
}
