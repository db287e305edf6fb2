package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a Resolution.
 */
@SuppressWarnings("serial")
public class Resolution extends Instance {
	/**
	 * Net change in inconsistency count, adjusted by computeResolutions: -1 per expired, +1 per
	 * induced.
	 */
	private int inconCountDelta;

	/**
	 * Net change in total cost, weighted by each inconsistency type's cost. Expiring one of cost 4
	 * and inducing one of cost 1 gives -3.
	 */
	private int inconCostDelta;

	/**
	 * Null until computeResolutions sets it.
	 */
	private Inconsistency incon;

	/**
	 * applyResolution removes the resolver's inconsistencies that match these by type name and
	 * context.
	 */
	private Set<Inconsistency> expiredIncons;

	/**
	 * applyResolution adds these to the resolver's inconsistency set.
	 */
	private Set<Inconsistency> inducedIncons;

	private String message;

	private ResolutionStrategy resolutionStrategy;

	/**
	 * Empty until computeResolutions fills it from the transformation.
	 */
	private Set<ElementaryTransformation> elementaryTransformations;

	private Transformation transformation;

	/**
	 * Creates a new instance of a {@link Resolution} from a
	 * {@link ResolutionType} and a {@link Context}.
	 * 
	 * @param type The {@link ResolutionType} for this instance.
	 * @param context The {@link Context} for this instance.
	 * @param resolutionStrategy The {@link ResolutionStrategy} this
	 *            {@link Resolution} is a part of.
	 */
	public Resolution(ResolutionType type, Context context, ResolutionStrategy resolutionStrategy) {
		super(type, context);
		inducedIncons = new HashSet<Inconsistency>();
		expiredIncons = new HashSet<Inconsistency>();
		this.resolutionStrategy = resolutionStrategy;
		elementaryTransformations = new HashSet<ElementaryTransformation>();
		inconCostDelta = 0;
		inconCountDelta = 0;
		// Called with this before message is assigned. Type, context, strategy, collections and
		// deltas are already set at this point.
		transformation = type.getTransformationInstance(this);
		// Default display text. setMessage may replace it, and toString returns it.
		message = ((ResolutionType) getType()).getDescription();
	}

	/**
	 * Gets the {@link ResolutionType} of this {@link Resolution}.
	 * 
	 * @return The {@link ResolutionType}.
	 */
	public ResolutionType getType() {
		return ((ResolutionType) type);
	}

	/**
	 * Gets the change in the number number of Inconsistencies in the Model
	 * after this {@link Resolution} is applied.
	 * 
	 * @return The change in the number of Inconsistencies in the Model.
	 */
	public int getInconCountDelta() {
		return inconCountDelta;
	}

	/**
	 * Sets the change in the number of Inconsistencies in the Model after this
	 * {@link Resolution} is applied.
	 */
	public void setInconCountDelta(int theInconCountDelta) {
		this.inconCountDelta = theInconCountDelta;
	}

	/**
	 * Gets the change in the number cost of Inconsistencies in the Model after
	 * this {@link Resolution} is applied.
	 * 
	 * @return The change in the cost of Inconsistencies in the Model.
	 */
	public int getInconCostDelta() {
		return inconCostDelta;
	}

	/**
	 * Sets the change in the number cost of Inconsistencies in the Model after
	 * this {@link Resolution} is applied.
	 */
	public void setInconCostDelta(int theInconCostDelta) {
		this.inconCostDelta = theInconCostDelta;
	}

	/**
	 * Gets the {@link Inconsistency} this {@link Resolution} can resolve.
	 * 
	 * @return The {@link Inconsistency}.
	 */
	public Inconsistency getIncon() {
		return this.incon;
	}

	/**
	 * Gets the {@link Inconsistency} instances that will be resolved by this
	 * {@link Resolution}.
	 * 
	 * @return The set of {@link Inconsistency} instances.
	 */
	public Set<Inconsistency> getExpiredIncons() {
		return expiredIncons;
	}

	/**
	 * Gets the new {@link Inconsistency} instances that will be induced by this
	 * {@link Resolution}.
	 * 
	 * @return The set of new {@link Inconsistency} instances.
	 */
	public Set<Inconsistency> getInducedIncons() {
		return inducedIncons;
	}

	/**
	 * Gets the displayable message text of this {@link Resolution}.
	 * 
	 * @return The message text.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the displayable message text of this {@link Resolution}.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// Null when the type's description is null.
		String resString = message;
		return resString;
	}

	/**
	 * Gets the {@link ResolutionStrategy} this {@link Resolution} is a part of.
	 * 
	 * @return The {@link ResolutionStrategy}.
	 */
	public ResolutionStrategy getResolutionStrategy() {
		return resolutionStrategy;
	}

	/**
	 * Gets the {@link ElementaryTransformation} instances that make up this
	 * {@link Resolution}.
	 * 
	 * @return The set of {@link ElementaryTransformation} instances.
	 */
	public Set<ElementaryTransformation> getElementaryTransformations() {
		return elementaryTransformations;
	}

	/**
	 * Gets the instance of the Transformation that applies this
	 * {@link Resolution}.
	 * 
	 * @return The Transformation.
	 */
	public Transformation getTransformation() {
		return transformation;
	}

	/**
	 * Sets the {@link Inconsistency} this {@link Resolution} can resolve.
	 */
	public void setIncon(Inconsistency inconsistency) {
		this.incon = inconsistency;
	}

	/**
	 * Checks whether this {@link Resolution} can generate a duplicated
	 * {@link SideEffect}.
	 * 
	 * @param sideEffect The {@link SideEffect} to check against.
	 */
	public boolean hasDuplicatedSideEffect(SideEffect sideEffect) {
		Set<Inconsistency> inconsistencySet = new HashSet<Inconsistency>();
		// Only the set the side effect would add to is searched, so the same inconsistency can end
		// up in both the expired and induced sets.
		if (sideEffect.getType().resolveInconsistency()) {
			inconsistencySet = expiredIncons;
		}
		else {
			inconsistencySet = inducedIncons;
		}
		for (Inconsistency inconsistency :inconsistencySet) {
			// Same sameness rule as elsewhere: type name plus Context.isTheSame. The affected
			// inconsistency must be non-null.
			if (sideEffect.getAffectedInconsistency().getType().getName().equals(inconsistency.getType().getName())&&
					sideEffect.getAffectedInconsistency().getContext().isTheSame(inconsistency.getContext())) return true;
		}
		return false;
	}
}
