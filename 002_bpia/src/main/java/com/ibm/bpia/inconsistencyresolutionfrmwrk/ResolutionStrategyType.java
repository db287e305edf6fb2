package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a Resolution Strategy Type associated with an Inconsistency in the
 * Model.
 */
@SuppressWarnings("serial")
public abstract class ResolutionStrategyType extends Type {
	/**
	 * Starts empty. With no entries, getResolutions returns an empty set and the strategy offers
	 * nothing.
	 */
	protected Map<Condition, ResolutionType> canbeAppliedBy;

	/**
	 * Creates a new instance of a {@link ResolutionStrategyType} from a name.
	 * 
	 * @param name The name which will be used to identify this
	 *            {@link ResolutionStrategyType}.
	 */
	public ResolutionStrategyType(String name) {
		super(name);
		canbeAppliedBy = new HashMap<Condition, ResolutionType>();
	}

	/**
	 * Gets all {@link Resolution} instances that make up this
	 * {@link ResolutionStrategyType}.
	 * 
	 * @param resolutionStrategy The {@link ResolutionStrategy} to compute the
	 *            {@link Resolution} instances for.
	 * @param workingModel The current working Model.
	 * @return The set of {@link Resolution} instances.
	 */
	public Set<Resolution> getResolutions(ResolutionStrategy resolutionStrategy, Model workingModel) {
		Set<Resolution> resolutions = new HashSet<Resolution>();

		// Candidates come from the model relative to the strategy's context. Each one that passes
		// the check becomes a Resolution, whose constructor builds its Transformation.
		for (Condition condition :canbeAppliedBy.keySet()) {
			for (Context resolutionContext :workingModel.getContexts(condition.getNextContextType(),
					resolutionStrategy.getContext())) {
				if (condition.check(resolutionStrategy.getContext(), resolutionContext, workingModel)) {
					Resolution resolution = new Resolution(canbeAppliedBy.get(condition), resolutionContext,
							resolutionStrategy);
					resolutions.add(resolution);
				}
			}
		}

		// A new set each call; the caller attaches the results to the strategy.
		return resolutions;
	}

	/**
	 * Gets the Map of which {@link Condition} instances can apply this
	 * {@link ResolutionStrategyType} to which {@link ResolutionType} instances.
	 * 
	 * @return The Map of {@link Condition} instances and the
	 *         {@link ResolutionType} instances they can apply this
	 *         {@link ResolutionStrategyType} to.
	 */
	public Map<Condition, ResolutionType> getCanbeAppliedBy() {
		return canbeAppliedBy;
	}

}
