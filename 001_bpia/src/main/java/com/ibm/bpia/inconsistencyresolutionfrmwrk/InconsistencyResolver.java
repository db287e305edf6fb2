/*
 * Runs a loop that detects inconsistencies in a working model and resolves them one at a time.
 * Subclasses fill the model's inconsistency set in checkModelForInconsistencies. checkAndResolve
 * then repeats four steps: rebuild each inconsistency's resolutions with count and cost deltas,
 * print them, take a choice and apply it. It stops when the set is empty or no choice is given.
 * The model's inconsistency set is the state that every step reads and rewrites.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.Iterator;
import java.util.Set;

public abstract class InconsistencyResolver {

	protected Set handledInconsistencyTypes;
	protected ModelInstance workingModel;
	
	public InconsistencyResolver(Set theHandledInconsistencyTypes, ModelInstance theWorkingModel) {
		handledInconsistencyTypes = theHandledInconsistencyTypes;
		workingModel = theWorkingModel;
	}
	
	public Set getHandledInconsistencyTypes() {
		return handledInconsistencyTypes;
	}

	public void setHandledInconsistencyTypes(Set theHandledInconsistencyTypes) {
		handledInconsistencyTypes = theHandledInconsistencyTypes;
	}

	public ModelInstance getWorkingModel() {
		return workingModel;
	}

	public void setWorkingModel(ModelInstance theWorkingModel) {
		workingModel = theWorkingModel;
	}

	public void checkAndResolve() {
		checkModelForInconsistencies();
		resolveInconsistencies();			
	}
	
	public void resolveInconsistencies() {
		// With nothing to resolve, the header is still printed once before the loop exits.
		if (workingModel.getIncons().size() == 0) {
			displayInconsistencies();
		}
		do {
			if (workingModel.getIncons().size() <= 0) {
				break;
			}
			
			computeResolutionCosts();	
			displayInconsistencies();
			
			Resolution r = getUsersChoice();
			// A null choice ends the loop, and the base getUsersChoice returns null, so without an
			// override only one pass runs.
			if (!applyResolution(r)) {
				break;
			}
			
		} while (true);		
	}

	public boolean applyResolution(Resolution r) {
		if (r == null) {
			return false;
		}
		
		if (r.getType().getTransformation() != null) {
			r.getType().getTransformation().apply();
		}
		// Expired ones are removed after induced ones are added, so an inconsistency in both sets
		// ends up removed.
		workingModel.getIncons().remove(r.getIncon());
		workingModel.getIncons().addAll(r.getInducedIncons());
		workingModel.getIncons().removeAll(r.getExpiredIncons());
		return true;
	}

	protected Resolution getUsersChoice() {
		return null;
	}

	protected void displayInconsistencies() {
		System.out.println("Inconsistencies and resolutions:");
		Iterator inconIt = workingModel.getIncons().iterator();
		while (inconIt.hasNext()) {
			Inconsistency i = (Inconsistency)inconIt.next();
			System.out.println(i.toString() + " can be resolved by:");
			Iterator resIt = i.getCanBeResolvedBy().iterator();
			while (resIt.hasNext()) {
				Resolution r = (Resolution)resIt.next();
				System.out.println(r.toString());
			}
		}
	}

	protected void computeResolutionCosts() {
		Iterator inconIt = workingModel.getIncons().iterator();
		while (inconIt.hasNext()) {
			Inconsistency i = (Inconsistency)inconIt.next();

			// Cleared first so repeated passes do not keep stale resolutions from earlier rounds.
			i.getCanBeResolvedBy().clear();
			Iterator resIt = i.getType().getCanBeResolvedBy().iterator();
			while (resIt.hasNext()) {
				ResolutionType rt = (ResolutionType)resIt.next();

				Resolution r = new Resolution();
				r.setType(rt);
				i.getCanBeResolvedBy().add(r);
				r.setIncon(i);
	
				// Example: with a target cost of 5 and one applicable side effect that induces 2
				// and expires 1 of a type costing 3, the count delta is -1+1=0 and the cost delta
				// is -5+3=-2.
				int inconCountDelta = -1;
				int inconCostDelta = -1 * i.getType().getCost();
				
				Iterator efIt = rt.getSideEffects().iterator();
				while (efIt.hasNext()) {
					SideEffect e = (SideEffect)efIt.next();
					
					if (e.getCondition().check(i.getContext(), workingModel)) {
						int efCountDelta = e.getInducedIncons(i.getContext(), workingModel).size() - e.getExpiredIncons(i.getContext(), workingModel).size();
						inconCountDelta += efCountDelta;
						inconCostDelta += efCountDelta * this.getInconsistencyType(e.getAffectedInconType()).getCost();
						
						r.getInducedIncons().addAll(e.getInducedIncons(i.getContext(), workingModel));
						r.getExpiredIncons().addAll(e.getExpiredIncons(i.getContext(), workingModel));
					}
				}

				r.setInconCountDelta(inconCountDelta);
				r.setInconCostDelta(inconCostDelta);
			}			
		}
	}

	abstract protected void checkModelForInconsistencies();
	/**
	 * Maps a side effect's integer affected-type code to its type, whose cost weights that
	 * effect's count change.
	 */
	abstract protected InconsistencyType getInconsistencyType(int affectedInconType);

}
