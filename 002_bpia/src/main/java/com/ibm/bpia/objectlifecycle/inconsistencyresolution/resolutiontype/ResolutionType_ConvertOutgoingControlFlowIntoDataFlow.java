/*
 * Describes the resolution option that attaches data and state to the outgoing connections of a
 * process node. The boolean given at construction is stored and handed to each transformation this
 * type creates. It does not change which elementary transformation kinds are registered.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_ConvertOutgoingControlFlowIntoDataFlow;

public class ResolutionType_ConvertOutgoingControlFlowIntoDataFlow extends ResolutionType {

    /**
     * Assigned once in the constructor; the shown code never changes it afterwards.
     */
    private boolean addFirstOutputState;

    public ResolutionType_ConvertOutgoingControlFlowIntoDataFlow(boolean addFirstOutputState) {
        super("Associate data and state with outgoing connections of this process node.");
        this.addFirstOutputState = addFirstOutputState;
    }

    /**
     * Registers four addition kinds, including both first-state kinds whatever addFirstOutputState
     * holds. Unlike the incoming control-to-data option, this set has no addition to the process
     * output or final node.
     */
    protected void setInducedElementaryTransformationTypes() {
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddFirstInputState());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddFirstOutputState());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToOutputStates());
    }

    /**
     * Each call returns a new transformation carrying the resolution and the stored flag.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_ConvertOutgoingControlFlowIntoDataFlow(resolution,
                addFirstOutputState);
    }
}
