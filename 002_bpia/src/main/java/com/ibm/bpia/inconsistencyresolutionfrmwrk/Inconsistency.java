package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTree;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents an inconsistency detected in the Model.
 */
@SuppressWarnings("serial")
public class Inconsistency extends Instance {
	/**
	 * Replaced with a fresh set on each computeResolutions pass.
	 */
	protected Set<ResolutionStrategy> canBeResolvedBy;
	/**
	 * Null until computeResolutionTree is called.
	 */
	private ResolutionTree resolutionTree;

	public ResolutionTree getResolutionTree() {
		return resolutionTree;
	}

	/**
	 * Creates a new instance of an {@link Inconsistency} from an
	 * {@link InconsistencyType} and a {@link Context}.
	 * 
	 * @param type The {@link InconsistencyType} for this instance.
	 * @param context The {@link Context} for this instance.
	 */
	public Inconsistency(InconsistencyType type, Context context) {
		super(type, context);
		canBeResolvedBy = new HashSet<ResolutionStrategy>();
	}

	/**
	 * Gets the {@link ResolutionStrategy} instances associated with this
	 * {@link Inconsistency}.
	 * 
	 * @return The set of {@link ResolutionStrategy} instances.
	 */
	public Set<ResolutionStrategy> getCanBeResolvedBy() {
		return canBeResolvedBy;
	}

	/**
	 * Sets the {@link ResolutionStrategy} instances associated with this
	 * {@link Inconsistency}.
	 * 
	 * @param theCanBeResolvedBy The set of {@link ResolutionStrategy} instances
	 * 
	 */
	public void setCanBeResolvedBy(Set<ResolutionStrategy> theCanBeResolvedBy) {
		canBeResolvedBy = theCanBeResolvedBy;
	}

	/**
	 * Shows only the type name, so two inconsistencies of the same type print alike whatever their
	 * context.
	 */
	@Override
	public String toString() {
		String inconString = type.getName();

		return inconString;
	}

	/**
	 * Gets the {@link InconsistencyType} of this {@link Inconsistency}.
	 * 
	 * @return The {@link InconsistencyType}.
	 */
	public InconsistencyType getType() {
		return (InconsistencyType) type;
	}

	/**
	 * Creates a new copy of this {@link Inconsistency}.
	 * 
	 * @return A newly created {@link Inconsistency} copy of this instance.
	 */
	public Inconsistency copy() {
		// The copy holds the same canBeResolvedBy set object as this instance. computeResolutions
		// replaces the set rather than clearing it, so a later pass leaves the copy's set as it
		// was.
		Inconsistency copy = new Inconsistency(getType(), context);
		copy.setCanBeResolvedBy(canBeResolvedBy);

		return copy;
	}

	/**
	 * Checks if the given {@link Inconsistency} instance is the same as this
	 * instance.
	 * 
	 * @param inconsistency The given {@link Inconsistency} instance.
	 * @return <code>true</code> if the given instance is the same as this
	 *         instance.
	 */
	public boolean isTheSame(Inconsistency inconsistency) {
		// Sameness here means equal type name plus Context.isTheSame, not object equality. The
		// resolver and Instance.removeDuplicates use the same rule.
		if (getType().getName().equals(inconsistency.getType().getName())) { return getContext().isTheSame(
				inconsistency.getContext()); }
		return false;
	}

	public void computeResolutionTree(InconsistencyResolver resolver, int lookAheadValue, boolean showView) {
		// Builds the tree at once and replaces any earlier one.
		resolutionTree = new ResolutionTree(this, lookAheadValue, resolver, showView);
	}
}
