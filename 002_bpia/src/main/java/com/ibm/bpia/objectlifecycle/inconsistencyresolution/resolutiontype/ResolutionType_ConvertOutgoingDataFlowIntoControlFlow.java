/*
 * Describes the resolution option that removes data from the outgoing connections of a process
 * node. It supplies a fixed description, registers the elementary transformation kinds such a
 * change may induce, and creates the transformation for a given resolution.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveLastInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveLastOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_ConvertOutgoingDataFlowIntoControlFlow;

public class ResolutionType_ConvertOutgoingDataFlowIntoControlFlow extends ResolutionType {

    public ResolutionType_ConvertOutgoingDataFlowIntoControlFlow() {
        super("Remove data from outgoing connections of this process node.");
    }

    /**
     * Appends five removal kinds without clearing the collection: the last input state, the last
     * output state, a state from input states, a state from output states, and a state from the
     * process output or final node. The list matches the incoming data-to-control option exactly,
     * in the same order.
     */
    protected void setInducedElementaryTransformationTypes() {
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveLastInputState());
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
     * Returns a new transformation on each call, bound only to the resolution argument.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_ConvertOutgoingDataFlowIntoControlFlow(resolution);
    }
}
