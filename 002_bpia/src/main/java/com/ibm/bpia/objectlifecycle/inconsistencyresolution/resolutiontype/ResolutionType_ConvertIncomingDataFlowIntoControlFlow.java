/*
 * Describes the resolution option that strips data from the incoming connections of a process
 * node. It registers only removal kinds and builds a matching transformation for each resolution.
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
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_ConvertIncomingDataFlowIntoControlFlow;

public class ResolutionType_ConvertIncomingDataFlowIntoControlFlow extends ResolutionType {

    public ResolutionType_ConvertIncomingDataFlowIntoControlFlow() {
        // Fixed description text passed to the superclass; no other state is kept.
        super("Remove data from incoming connections of this process node.");
    }

    /**
     * Appends five removal kinds without clearing the collection first. The set and its order are
     * the same as in the outgoing data-to-control option; the two types differ only in their
     * description and in the transformation class they create.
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
     * Creates a new transformation for the given resolution on each call; no flag or other state
     * is passed along.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_ConvertIncomingDataFlowIntoControlFlow(resolution);
    }
}
