/*
 * Describes the resolution option that removes a state from the incoming connections of a process
 * node. It passes a fixed description to the superclass, registers six elementary transformation
 * kinds that such a removal may induce, and builds the transformation for a given resolution.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveLastInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_RemoveInputStateFromDataFlow;

public class ResolutionType_RemoveInputStateFromDataFlow extends ResolutionType {

    public ResolutionType_RemoveInputStateFromDataFlow() {
        super("Remove state from incoming connections.");
    }

    /**
     * Six kinds are appended without clearing the collection. Two are additions, to input states
     * and to output states. The rest are removals: of the last input state, of a state from input
     * states or from output states, and of a state from the process input. Unlike the
     * data-to-control options, the set includes additions as well as removals.
     */
    protected void setInducedElementaryTransformationTypes() {
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToOutputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveLastInputState());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromOutputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromProcessInput());
    }

    /**
     * Each call returns a new transformation bound to the resolution argument, with no further
     * state forwarded.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_RemoveInputStateFromDataFlow(resolution);
    }
}
