package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTypeTree;

import java.util.HashSet;
import java.util.Set;

/**
 * The base class for creating an Inconsistency Resolver.
 */
public abstract class InconsistencyResolver {
	/**
	 * Shared with the types and conditions, which query it through getContexts and change it
	 * through apply.
	 */
	protected Model workingModel;

	/**
	 * The constructor does not assign this. checkModelForInconsistencies or setInconsistencies
	 * must set it before the methods here that iterate or modify it.
	 */
	protected Set<Inconsistency> inconsistencies;

	/**
	 * Built lazily by getResolutionTypeTree.
	 */
	private ResolutionTypeTree resolutionTypeTree;

	protected Set<InconsistencyType> handledinconsistencyTypes;

	/**
	 * Creates a new instance of an {@link InconsistencyResolver} from a Model.
	 * This call initializes the list of {@link InconsistencyType} instances
	 * that are handled by this {@link InconsistencyResolver} instance.
	 * 
	 * @param theWorkingModel The Model.
	 */
	public InconsistencyResolver(Model theWorkingModel) {
		workingModel = theWorkingModel;
		handledinconsistencyTypes = new HashSet<InconsistencyType>();
	}

	/**
	 * Gets the current working Model.
	 * 
	 * @return The current working Model.
	 */
	public Model getWorkingModel() {
		return workingModel;
	}

	/**
	 * Sets the current working Model.
	 */
	public void setWorkingModel(Model theWorkingModel) {
		workingModel = theWorkingModel;
	}

	/**
	 * Checks the Model for the applicable {@link Inconsistency} instances and
	 * then resolves the identified {@link Inconsistency} instances. The
	 * {@link InconsistencyResolver} displays the identified
	 * {@link Inconsistency} instances at each step.
	 * 
	 */
	public void checkAndResolve() {
		// Order matters: detection fills the set that resolution then loops over.
		checkModelForInconsistencies();
		resolveInconsistencies();
		displayInconsistencies();
	}

	/**
	 * Resolves the identified {@link Inconsistency} instances by iteratively
	 * getting the user choice of the {@link Resolution} instance to apply from
	 * an enumerated list of applicable {@link Resolution} instances. The
	 * {@link InconsistencyResolver} displays the identified
	 * {@link Inconsistency} instances at each step.
	 * 
	 */
	public void resolveInconsistencies() {
		// With nothing to resolve, the loop body never runs, so the display is refreshed here
		// once.
		if (getInconsistencies().size() == 0) {
			displayInconsistencies();
		}
		while (getInconsistencies().size() > 0) {
			try {
				// A failure is printed and drops the resolutions computed so far, so partly
				// computed resolutions are never offered to the user.
				computeResolutions();
			}
			catch (Exception e) {
				e.printStackTrace();
				for (Inconsistency inconsistency :getInconsistencies())
					inconsistency.setCanBeResolvedBy(new HashSet<ResolutionStrategy>());
			}
			displayInconsistencies();
			Resolution r = getUsersChoice();
			// A null choice ends the loop. Otherwise it runs until the inconsistency set is empty.
			if (!applyResolution(r)) break;
		}
	}

	/**
	 * Applies the given {@link Resolution} to the Model and updates the
	 * {@link Inconsistency} instances based on the {@link Resolution}
	 * application.
	 * 
	 * @param resolution A {@link Resolution} to apply to the Model.
	 * @return <code>false</code> if no {@link Resolution} was given or its
	 *         application failed; otherwise, <code>true</code>.
	 */
	public boolean applyResolution(Resolution resolution) {
		try {
			// Null is the stop signal from getUsersChoice, not an error.
			if (resolution == null) { return false; }

			/*
			 * apply elementary transformation including the induced side-effects
			 */
			if (resolution.getTransformation() != null) {
				// The main transformation runs first, so each CCM side effect is applied to the
				// already transformed model.
				resolution.getTransformation().apply(resolution.getContext(), workingModel);
			}

			/* apply all side effects including the induced side-effects */

			for (ElementaryTransformation elementaryTransformation :resolution.getElementaryTransformations()) {
				for (CCMSideEffect ccmSideEffect :elementaryTransformation.getCCMSideEffects()) {
					ccmSideEffect.getType().apply(ccmSideEffect.getContext(), workingModel);
				}
			}

			/* add inconsistencies induced by the resolution */
			inconsistencies.addAll(resolution.getInducedIncons());

			/*
			 * remove expired inconsistencies by removing the same
			 * inconsistencies from the current set
			 */
			for (Inconsistency resolvedInconsistency :resolution.getExpiredIncons()) {
				// Matching is by type name and context, because the recorded inconsistencies need
				// not be the objects held in this set. getInconsistency returns only the first
				// match or null, and removing null leaves the set unchanged.
				inconsistencies.remove(getInconsistency(resolvedInconsistency.getType(),
						resolvedInconsistency.getContext()));
			}

			/* fire any events to update the display of the inconsistencies */
			resolutionApplied();

			return true;
		}
		catch (Exception e) {
			// Any failure during apply is printed, and the method returns false, so
			// resolveInconsistencies stops looping.
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Applies the given {@link Resolution} to the Model and updates the
	 * {@link Inconsistency} instances based on the {@link Resolution}
	 * application.
	 * 
	 * @param resolution A {@link Resolution} to apply to the Model.
	 * @return <code>false</code> if no {@link Resolution} was given;
	 *         otherwise, <code>true</code>.
	 */
	public boolean applyResolutionForCycleDetection(Resolution resolution) {
		if (resolution == null) { return false; }

		/*
		 * apply elementary transformation including the induced side-effects
		 */
		if (resolution.getTransformation() != null) {
			// This mirrors applyResolution, but it uses the transformation's cycle-detection path.
			// There is no exception handling and no resolutionApplied call, so failures reach the
			// caller.
			resolution.getTransformation().applyForCycleDetection(resolution.getContext(), workingModel);
		}

		/* apply all side effects including the induced side-effects */

		for (ElementaryTransformation elementaryTransformation :resolution.getElementaryTransformations()) {
			for (CCMSideEffect ccmSideEffect :elementaryTransformation.getCCMSideEffects()) {
				ccmSideEffect.getType().apply(ccmSideEffect.getContext(), workingModel);
			}
		}

		/* add inconsistencies induced by the resolution */
		inconsistencies.addAll(resolution.getInducedIncons());

		/*
		 * remove expired inconsistencies by removing the same inconsistencies
		 * from the current set
		 */
		for (Inconsistency resolvedInconsistency :resolution.getExpiredIncons()) {
			inconsistencies.remove(getInconsistency(resolvedInconsistency.getType(), resolvedInconsistency.getContext()));
		}

		return true;
	}

	/**
	 * Computes the {@link ResolutionStrategy} and {@link Resolution} instances
	 * associated with the identified {@link Inconsistency} instances.
	 */
	public void computeResolutions() {
		// Inconsistencies with the same type name and context are collapsed first, so each one
		// gets its strategies computed once.
		Instance.removeDuplicates(this.inconsistencies);
		for (Inconsistency inconsistency :inconsistencies) {
			// Fresh sets on every pass keep strategies and resolutions from earlier passes from
			// piling up.
			inconsistency.setCanBeResolvedBy(new HashSet<ResolutionStrategy>());
			for (ResolutionStrategy resolutionStrategy :inconsistency.getType().getResolutionStrategies(inconsistency,
					workingModel)) {
				inconsistency.getCanBeResolvedBy().add(resolutionStrategy);
				resolutionStrategy.setCanBeAppliedBy(new HashSet<Resolution>());
				for (Resolution resolution :resolutionStrategy.getType().getResolutions(resolutionStrategy, workingModel)) {
					resolution.setIncon(inconsistency);
					// Assumes every Resolution has a non-null Transformation, which the resolution
					// type supplies at construction.
					Set<ElementaryTransformation> elementaryTransformations = resolution.getTransformation()
							.getElementaryTransformations(resolution.getContext(), workingModel);
					// A null set drops this resolution: it is never added to the strategy and so
					// never offered.
					if (elementaryTransformations == null) continue;
					resolutionStrategy.getCanBeAppliedBy().add(resolution);
					resolution.getElementaryTransformations().addAll(elementaryTransformations);

					for (ElementaryTransformation elementaryTransformation :elementaryTransformations) {
						elementaryTransformation.setResolution(resolution);
						for (CCMSideEffect ccmSideEffect :elementaryTransformation.getType().evaluateInducedCCMSideEffects(
								elementaryTransformation, workingModel)) {
							elementaryTransformation.getCCMSideEffects().add(ccmSideEffect);
							for (SideEffect sideEffect :ccmSideEffect.getType().getSideEffects(ccmSideEffect,
									workingModel)) {
								// Each affected inconsistency is counted once per Resolution in
								// the deltas below.
								if (resolution.hasDuplicatedSideEffect(sideEffect)) continue;
								/* adds as an affected side effect */
								ccmSideEffect.getAffectedSideEffects().add(sideEffect);
								/* adds to the inconsistencies list. */
								Inconsistency affectedInconsistency = sideEffect.getAffectedInconsistency();
								// Example: expiring one inconsistency of cost 3 and inducing one
								// of cost 5 gives a count delta of 0 and a cost delta of +2.
								if (sideEffect.getType().resolveInconsistency()) {
									resolution.getExpiredIncons().add(affectedInconsistency);
									resolution.setInconCostDelta(resolution.getInconCostDelta()
											- affectedInconsistency.getType().getCost());
									resolution.setInconCountDelta(resolution.getInconCountDelta() - 1);
								}
								else {
									resolution.getInducedIncons().add(affectedInconsistency);
									resolution.setInconCostDelta(resolution.getInconCostDelta()
											+ affectedInconsistency.getType().getCost());
									resolution.setInconCountDelta(resolution.getInconCountDelta() + 1);
								}
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Checks the Model for applicable {@link InconsistencyType}s.
	 */
	protected abstract void checkModelForInconsistencies();

	/**
	 * Instructs the {@link InconsistencyResolver} to display the identified
	 * {@link Inconsistency} instances.
	 */
	protected abstract void displayInconsistencies();

	/**
	 * Gets the set of identified {@link Inconsistency} instances.
	 * 
	 * @return A set of the identified {@link Inconsistency} instances.
	 */
	public Set<Inconsistency> getInconsistencies() {
		return inconsistencies;
	}

	/**
	 * Sets the set of identified {@link Inconsistency} instances.
	 */
	public void setInconsistencies(Set<Inconsistency> theIncons) {
		inconsistencies = theIncons;
	}

	/**
	 * Gets an identified {@link Inconsistency} instance.
	 * 
	 * @param type The {@link InconsistencyType} of the {@link Inconsistency}
	 *            instance to get.
	 * @param context The {@link Context} of the {@link Inconsistency} instance
	 *            to get.
	 * @return The matching {@link Inconsistency}, or <code>null</code> if none
	 *         matches.
	 */
	public Inconsistency getInconsistency(InconsistencyType type, Context context) {
		for (Inconsistency inconsistency :inconsistencies) {
			// The first match in set iteration order is returned.
			if (inconsistency.getType().getName().equals(type.getName())
					&& inconsistency.getContext().isTheSame(context)) return inconsistency;
		}
		return null;
	}

	/**
	 * Gets the set of {@link InconsistencyType} instances handled by this
	 * {@link InconsistencyResolver}.
	 * 
	 * @return The set of handled {@link InconsistencyType} instances.
	 */
	public Set<InconsistencyType> getHandledinconsistencyTypes() {
		return handledinconsistencyTypes;
	}

	/**
	 * Refreshes the {@link InconsistencyResolver} display after a
	 * {@link Resolution} instance is applied.
	 * 
	 */
	protected abstract void resolutionApplied();

	/**
	 * Asks the user which {@link Resolution} instance should be applied. The
	 * result will be used by {@link #resolveInconsistencies()} to resolve the
	 * inconsistencies for another step.
	 * 
	 * @return The chosen {@link Resolution}, or <code>null</code> to stop.
	 */
	public abstract Resolution getUsersChoice();

	public ResolutionTypeTree getResolutionTypeTree() {
		if (resolutionTypeTree == null) {
			// Built on first use and reused afterwards, even if the working model is replaced
			// later.
			resolutionTypeTree = new ResolutionTypeTree(this, false);
		}
		return resolutionTypeTree;
	}

	public abstract InconsistencyResolver copy();
}
