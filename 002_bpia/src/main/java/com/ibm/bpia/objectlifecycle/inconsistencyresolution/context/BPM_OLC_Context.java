/*
 * Base for lifecycle contexts identified by an object type and an optional process model.
 * isTheSame first compares these shared fields, then hands the rest of the check to each
 * subclass's isTheSameBPM_OLC_Context. getAction and getStates give one view over whichever
 * subclass an instance is.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;

public abstract class BPM_OLC_Context extends Context {
	/**
	 * isTheSame calls equals on this field, so a context built with a null object type throws
	 * there.
	 */
	private String objectType;
	public void setProcessModel(String processModel) {
		this.processModel = processModel;
	}

	public BPM_OLC_Context (String objectType) {
		this.objectType = objectType;
	}

	public BPM_OLC_Context(String objectType, String processModel) {
		this.objectType = objectType;
		this.processModel = processModel;
	}

	public String getObjectType() {
		return this.objectType;
	}
	
	private String processModel = null;
	
	/**
	 * Get the value of processModel
	 *
	 * @return the value of processModel
	 */
	public String getProcessModel() {
		return processModel;
	}

	/**
	 * Process models pass when both are set and equal, or when the argument has none. If only this
	 * one is null and the argument's is set, the result is false.
	 */
	@Override
	public boolean isTheSame(Context context) {
		if (context instanceof BPM_OLC_Context) {
			BPM_OLC_Context bpm_olc_context = (BPM_OLC_Context) context;
			if (this.objectType.equals(bpm_olc_context.getObjectType())) {
				if (processModel != null && bpm_olc_context.getProcessModel() != null) {
					if (processModel.equals(bpm_olc_context.getProcessModel()))
						return isTheSameBPM_OLC_Context(bpm_olc_context);
				} else if (bpm_olc_context.getProcessModel() == null) 
					  return isTheSameBPM_OLC_Context(bpm_olc_context);
			}
		}
		return false;
	}

	protected abstract boolean isTheSameBPM_OLC_Context(BPM_OLC_Context bpm_olc_context);
	
	/**
	 * Context_Action and its subclasses override this, so this body runs only for source, target
	 * and source-target contexts, where it returns null.
	 */
	public String getAction() {
		if (this instanceof Context_Action) {
			return ((Context_Action)this).getAction();
		}
		return null;
	}

	/**
	 * Builds a state label by subclass: source "A" and target "B" give "A->B", single-state types
	 * give their one state, and any other type gives null.
	 */
	public String getStates() {
		if (this instanceof Context_ActionSourceTarget) {
			return ((Context_ActionSourceTarget)this).getSrcState() + "->" + ((Context_ActionSourceTarget)this).getTgtState();
		}
		if (this instanceof Context_ActionSource) {
			return ((Context_ActionSource)this).getSrcState();
		}
		if (this instanceof Context_ActionTarget) {
			return ((Context_ActionTarget)this).getTgtState();
		}
		if (this instanceof Context_SourceTarget) {
			return ((Context_SourceTarget)this).getSrcState() + "->" + ((Context_SourceTarget)this).getTgtState();
		}
		if (this instanceof Context_Source) {
			return ((Context_Source)this).getSource();
		}
		if (this instanceof Context_Target) {
			return ((Context_Target)this).getTarget();
		}
		return null;
	}

}
