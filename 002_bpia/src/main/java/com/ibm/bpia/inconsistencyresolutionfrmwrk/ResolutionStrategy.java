package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a Resolution Strategy associated with an Inconsistency in the
 * Model.
 */
@SuppressWarnings("serial")
public class ResolutionStrategy extends Instance {
	/**
	 * Replaced on each computeResolutions pass. Only resolutions whose transformation returns a
	 * non-null set of elementary transformations are added.
	 */
	private Set<Resolution> canBeAppliedBy;

	/**
	 * The inconsistency this strategy was computed for, fixed at construction.
	 */
	private Inconsistency inconsistency;

	/**
	 * Creates a new instance of a {@link ResolutionStrategy} from a
	 * {@link ResolutionStrategyType} and a {@link Context}.
	 * 
	 * @param type The {@link ResolutionStrategyType} for this instance.
	 * @param context The {@link Context} for this instance.
	 * @param inconsistency The {@link Inconsistency} that this
	 *            {@link ResolutionStrategy} can be applied by
	 */
	public ResolutionStrategy(ResolutionStrategyType type, Context context, Inconsistency inconsistency) {
		super(type, context);
		this.inconsistency = inconsistency;
		canBeAppliedBy = new HashSet<Resolution>();
	}

	/**
	 * Gets the set of {@link Resolution} instances that make up this
	 * {@link ResolutionStrategy}.
	 * 
	 * @return The set of {@link Resolution} instances.
	 */
	public Set<Resolution> getCanBeAppliedBy() {
		return canBeAppliedBy;
	}

	/**
	 * Sets the set of {@link Resolution} instances that make up this
	 * {@link ResolutionStrategy}.
	 */
	public void setCanBeAppliedBy(Set<Resolution> canBeAppliedBy) {
		// Stores the given set itself, so later changes to it show through.
		this.canBeAppliedBy = canBeAppliedBy;
	}

	/**
	 * Gets the {@link Inconsistency} of this {@link ResolutionStrategy}.
	 * 
	 * @return The {@link Inconsistency}.
	 */
	public Inconsistency getInconsistency() {
		return inconsistency;
	}

	/**
	 * Gets the {@link ResolutionStrategyType} of this {@link ResolutionStrategy}.
	 * 
	 * @return The {@link ResolutionStrategyType}.
	 */
	public ResolutionStrategyType getType() {
		return (ResolutionStrategyType)type;
	}
}
