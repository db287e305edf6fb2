/*
 * Describes the resolution option that removes a state from the outgoing connections of a process
 * node. It passes a fixed description to the superclass, registers six elementary transformation
 * kinds that such a removal may induce, and builds the transformation for a given resolution.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveLastOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_RemoveOutputStateFromDataFlow;

public class ResolutionType_RemoveOutputStateFromDataFlow extends ResolutionType {

    public ResolutionType_RemoveOutputStateFromDataFlow() {
        super("Remove state from outgoing connections.");
    }

    /**
     * Appends six kinds without clearing the collection, mirroring the incoming variant with
     * output in place of input. The last-output-state removal replaces the last-input-state one,
     * and the process output or final node removal replaces the process input one. The two
     * additions come in the order output then input, the reverse of the incoming variant.
     */
    protected void setInducedElementaryTransformationTypes() {
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToOutputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveLastOutputState());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromOutputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode());
    }

    /**
     * Each call returns a new transformation bound to the resolution argument, with no further
     * state forwarded.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_RemoveOutputStateFromDataFlow(resolution);
    }
}
