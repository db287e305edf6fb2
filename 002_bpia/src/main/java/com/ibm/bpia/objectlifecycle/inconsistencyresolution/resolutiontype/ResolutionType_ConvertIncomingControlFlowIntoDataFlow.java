/*
 * Describes the resolution option that attaches data and state to the incoming connections of a
 * process node. A boolean chosen at construction is stored and passed on to every transformation
 * this type creates. The list of induced elementary transformation kinds is the same whichever
 * value the boolean holds.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_ConvertIncomingControlFlowIntoDataFlow;

public class ResolutionType_ConvertIncomingControlFlowIntoDataFlow extends ResolutionType {

    /**
     * Set only in the constructor and read only in getTransformationInstance, so one type object
     * always yields transformations with the same setting.
     */
    private boolean addFirstInputState;

    public ResolutionType_ConvertIncomingControlFlowIntoDataFlow(boolean addFirstInputState) {
        super("Associate data and state with incoming connections of this process node.");
        this.addFirstInputState = addFirstInputState;
    }

    /**
     * Both first-state kinds, input and output, are registered regardless of addFirstInputState,
     * so the flag does not filter this set. Five kinds are appended without clearing the
     * collection, all of them additions and none a removal.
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
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode());
    }

    /**
     * Forwards the resolution and the stored flag to a new transformation on each call; type
     * objects built with true and with false differ only in what they pass here.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_ConvertIncomingControlFlowIntoDataFlow(resolution,
                addFirstInputState);
    }
}
