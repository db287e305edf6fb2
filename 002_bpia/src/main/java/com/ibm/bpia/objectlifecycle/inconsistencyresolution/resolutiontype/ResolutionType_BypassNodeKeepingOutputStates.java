/*
 * Describes the resolution option that removes a process node from the data flow while keeping its
 * output states. It has the same shape as the keeping-input-states option, but its additions go to
 * output states and the process input.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessInput;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_BypassNodeKeepingOutputStates;

public class ResolutionType_BypassNodeKeepingOutputStates extends ResolutionType {

    public ResolutionType_BypassNodeKeepingOutputStates() {
        // Fixed description text handed to the superclass; this class holds no state of its own.
        super("Remove node from data flow while keeping output states");
    }

    /**
     * Appends five new elementary transformation kinds to the inherited collection without
     * clearing it. These are additions to output states and to the process input, and removals
     * from input states, output states and the process input. The removals from input and output
     * states also appear in the keeping-input variant.
     */
    protected void setInducedElementaryTransformationTypes() {
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToOutputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToProcessInput());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromOutputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromProcessInput());
    }

    /**
     * Returns a fresh transformation on each call, built only from the resolution argument.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_BypassNodeKeepingOutputStates(resolution);
    }
}
