/*
 * Describes the resolution for replacing an existing output state, for the inconsistency
 * resolution framework. The constructor gives the ResolutionType base a fixed label. An override
 * fills the inherited collection of induced elementary transformation types. A factory method
 * turns a chosen Resolution into the transformation object that performs it.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_ReplaceExistingOutputStateByAnotherState;

public class ResolutionType_ReplaceExistingOutputStateByAnotherState extends ResolutionType {

	public ResolutionType_ReplaceExistingOutputStateByAnotherState() {
		// Only this label and the transformation class returned below set this type apart from its
		// input-state counterpart.
		super("Replace existing output state by another state");
	}

	@Override
	protected void setInducedElementaryTransformationTypes() {
		// These are the same eight elementary types as the input-state variant, paired add and
		// remove for input states, output states, process input, and process output or final node.
		// Replacing an output state is thus recorded as able to change states at each of these
		// four places, not only at the activity's outputs.
		this.inducedElementaryTransformationTypes.add(new ElementaryTransformationType_AddStateToInputStates());
		this.inducedElementaryTransformationTypes.add(new ElementaryTransformationType_AddStateToOutputStates());
		this.inducedElementaryTransformationTypes.add(new ElementaryTransformationType_AddStateToProcessInput());
		this.inducedElementaryTransformationTypes.add(new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode());
		this.inducedElementaryTransformationTypes.add(new ElementaryTransformationType_RemoveStateFromInputStates());
		this.inducedElementaryTransformationTypes.add(new ElementaryTransformationType_RemoveStateFromOutputStates());
		this.inducedElementaryTransformationTypes.add(new ElementaryTransformationType_RemoveStateFromProcessInput());
		this.inducedElementaryTransformationTypes.add(new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode());
	}

	@Override
	public Transformation getTransformationInstance(Resolution resolution) {
		// A fresh transformation is created on every call and holds the resolution it was given,
		// so each resolution is carried out by its own object.
		return new Transformation_ReplaceExistingOutputStateByAnotherState(resolution);
	}

}
