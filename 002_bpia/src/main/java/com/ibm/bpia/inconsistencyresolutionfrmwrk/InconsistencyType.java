package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents an Inconsistency Type which can be detected in the Model.
 */
@SuppressWarnings("serial")
public abstract class InconsistencyType extends Type {
	/**
	 * Starts empty. With no entries, getResolutionStrategies returns an empty set and the
	 * inconsistency gets no strategies.
	 */
	protected Map<Condition, ResolutionStrategyType> canBeResolvedBy;

	/** The cost of this inconsistency. */
	protected int cost;

	/**
	 * Creates a new instance of the {@link InconsistencyType} from a name.
	 * 
	 * @param name The name which will be used to identify this instance.
	 */
	public InconsistencyType(String name) {
		super(name);
		canBeResolvedBy = new HashMap<Condition, ResolutionStrategyType>();
	}

	/**
	 * Never assigned in this class, so it stays 0 unless a subclass sets it. Resolution cost
	 * deltas add or subtract this value.
	 */
	public int getCost() {
		return cost;
	}

	/**
	 * Gets all {@link ResolutionStrategy} instances associated with this
	 * {@link Inconsistency}.
	 * 
	 * @param inconsistency The {@link Inconsistency} to compute the
	 *            {@link ResolutionStrategy} instances for.
	 * @param workingModel The current working Model
	 * @return The set of {@link ResolutionStrategy} instances.
	 */
	public Set<ResolutionStrategy> getResolutionStrategies(Inconsistency inconsistency, Model workingModel) {
		Set<ResolutionStrategy> resolutionStrategies = new HashSet<ResolutionStrategy>();
		for (Condition condition :canBeResolvedBy.keySet()) {
			// Candidates are found relative to the inconsistency's context and checked against it.
			// Each match yields a new strategy bound to this inconsistency.
			for (Context resolutionStrategyContext :workingModel.getContexts(condition.getNextContextType(),
					inconsistency.getContext())) {
				if (condition.check(inconsistency.getContext(), resolutionStrategyContext, workingModel)) {
					ResolutionStrategy resolutionStrategy = new ResolutionStrategy(canBeResolvedBy.get(condition),
							resolutionStrategyContext, inconsistency);
					resolutionStrategies.add(resolutionStrategy);
				}
			}
		}

		// A new set each call; nothing is stored on the inconsistency here.
		return resolutionStrategies;
	}

	/**
	 * Gets the Map of which {@link Condition} instances resolve this
	 * {@link InconsistencyType} to which {@link ResolutionStrategyType}
	 * instances.
	 * 
	 * @return The Map of {@link Condition} instances and the
	 *         {@link ResolutionStrategyType} instances they resolve the
	 *         {@link InconsistencyType}.
	 */
	public Map<Condition, ResolutionStrategyType> getCanBeResolvedBy() {
		return canBeResolvedBy;
	}

}
