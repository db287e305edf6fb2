package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents an Elementary Transformation Type which will be applied to the
 * Model in a transformation transaction.
 */
@SuppressWarnings("serial")
public abstract class ElementaryTransformationType extends Type {
	/**
	 * Starts empty. With no entries, evaluateInducedCCMSideEffects always returns an empty set.
	 */
	protected Map<Condition, CCMSideEffectType> inducedCCMSideEffects;

	/**
	 * Creates a new instance of a {@link ElementaryTransformationType} from a
	 * name.
	 * 
	 * @param name The name which will be used to identify this
	 *            {@link ElementaryTransformationType}.
	 */
	public ElementaryTransformationType(String name) {
		super(name);
		inducedCCMSideEffects = new HashMap<Condition, CCMSideEffectType>();
	}

	/**
	 * Evaluates the induced {@link CCMSideEffect} instances that are caused by
	 * the given {@link ElementaryTransformation} instance.
	 * 
	 * @param elementaryTransformation An {@link ElementaryTransformation} which
	 *            was applied to the Model.
	 * @param workingModel The current working Model.
	 * @return The set of new {@link CCMSideEffect} instances.
	 */
	public Set<CCMSideEffect> evaluateInducedCCMSideEffects(ElementaryTransformation elementaryTransformation,
			Model workingModel) {
		Set<CCMSideEffect> inducedSideEffects = new HashSet<CCMSideEffect>();

		// Candidates are looked up relative to the transformation's context, and that same context
		// is the reference the condition checks against.
		for (Condition sideEffectExpression1 :inducedCCMSideEffects.keySet()) {
			for (Context ccmSideEffectContext :workingModel.getContexts(
					sideEffectExpression1.getNextContextType(), elementaryTransformation.getContext())) {
				if (sideEffectExpression1.check(elementaryTransformation.getContext(), ccmSideEffectContext,
						workingModel)) {
					// Each match gets a fresh CCMSideEffect linked back to this transformation.
					CCMSideEffect ccmSideEffect = new CCMSideEffect(inducedCCMSideEffects.get(sideEffectExpression1),
							ccmSideEffectContext, elementaryTransformation);
					inducedSideEffects.add(ccmSideEffect);
				}
			}
		}

		// A new set on each call. Nothing is stored on the transformation here; the caller adds
		// the results.
		return inducedSideEffects;
	}

	/**
	 * Gets the {@link Condition} to {@link CCMSideEffectType} mappings for this
	 * {@link ElementaryTransformationType}.
	 * 
	 * @return The Map of {@link Condition} keys to {@link CCMSideEffectType}
	 *         values.
	 */
	public Map<Condition, CCMSideEffectType> getInducedCCMSideEffects() {
		return inducedCCMSideEffects;
	}
}
