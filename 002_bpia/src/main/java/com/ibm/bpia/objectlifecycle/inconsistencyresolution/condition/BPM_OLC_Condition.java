package com.ibm.bpia.objectlifecycle.inconsistencyresolution.condition;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Condition;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;

/**
 * 
 * 
 * Supertype for bpm_olc conditions.
 * 
 *
 */
public abstract class BPM_OLC_Condition extends Condition {
	/**
	 * The context passed here is the type this condition expects for the previous context.
	 * Subclasses may replace the next context type afterwards.
	 */
	public BPM_OLC_Condition(Context contextType) {
		super(contextType);
	}

	/**
	 * Returns true if previousContext and nextContext both have the same object
	 * type.
	 * 
	 * @param previousContext
	 * @param nextContext
	 * @return true if previousContext and nextContext both have the same object
	 *         type.
	 */
	protected boolean checkObjectType(Context previousContext, Context nextContext) {
		// Both contexts must be BPM_OLC_Context. A mix of context kinds never matches, even when
		// the object types are equal.
		if (previousContext instanceof BPM_OLC_Context && nextContext instanceof BPM_OLC_Context) {
			return ((BPM_OLC_Context) previousContext).getObjectType()
					.equals(((BPM_OLC_Context) nextContext).getObjectType());
		}
		return false;
	}

	/**
	 * Returns true if previousContext and nextContext both have the same process
	 * model, or if either of them has no process model.
	 * 
	 * @param previousContext
	 * @param nextContext
	 * @return true if previousContext and nextContext both have the same process
	 *         model, or if either of them has no process model.
	 */
	protected boolean checkProcessModel(Context previousContext, Context nextContext) {
		if (previousContext instanceof BPM_OLC_Context && nextContext instanceof BPM_OLC_Context) {
			// A missing process model on either side acts as a wildcard. This null test must stay
			// ahead of the equals call.
			if (((BPM_OLC_Context) previousContext).getProcessModel() == null
					|| ((BPM_OLC_Context) nextContext).getProcessModel() == null) {
				return true;
			}
			return ((BPM_OLC_Context) previousContext).getProcessModel()
					.equals(((BPM_OLC_Context) nextContext).getProcessModel());
		}
		// Contexts outside BPM_OLC_Context fail here, even if neither has a process model.
		return false;
	}

	/**
	 * Returns true if previousContext and nextContext both have the same process
	 * model and the same object type.
	 * 
	 * @param previousContext
	 * @param nextContext
	 * @return true if previousContext and nextContext both have the same process
	 *         model and the same object type.
	 */
	protected boolean checkObjectTypeAndProcessModel(Context previousContext, Context nextContext) {
		// Both checks must hold. When either process model is null, the object type alone decides.
		if (checkProcessModel(previousContext, nextContext) && checkObjectType(previousContext, nextContext)) {
			return true;
		}
		return false;
	}
}
