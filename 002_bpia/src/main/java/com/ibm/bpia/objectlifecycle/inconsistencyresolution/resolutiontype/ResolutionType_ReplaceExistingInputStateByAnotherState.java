/*
 * Describes one kind of inconsistency resolution for the resolution framework. It passes a fixed
 * label to the ResolutionType base class. It fills the inherited
 * inducedElementaryTransformationTypes collection with the elementary transformation types this
 * resolution can cause. It also acts as a factory that builds the transformation object carrying
 * out a chosen resolution of this kind.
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
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_ReplaceExistingInputStateByAnotherState;

public class ResolutionType_ReplaceExistingInputStateByAnotherState extends ResolutionType {

	public ResolutionType_ReplaceExistingInputStateByAnotherState() {
		// The label is a fixed string. It and the transformation class created below are the only
		// ways this type differs from the output-state variant.
		super("Replace existing input state by another state");		
	}

	@Override
	protected void setInducedElementaryTransformationTypes() {
		// Eight types are added: an add and a remove for each of four places a state can sit.
		// Those places are activity input states, activity output states, process input, and
		// process output or final node. So replacing an input state is declared as possibly
		// touching states on both sides of activities and of the process.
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
		// Each call builds a new transformation bound to the given resolution, so no
		// transformation state is shared between resolutions of this type.
		return new Transformation_ReplaceExistingInputStateByAnotherState(resolution);
	}

}
