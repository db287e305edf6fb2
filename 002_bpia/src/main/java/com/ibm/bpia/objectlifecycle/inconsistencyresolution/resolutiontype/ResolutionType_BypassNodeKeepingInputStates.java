/*
 * Describes one resolution option that takes a process node out of the data flow while keeping its
 * input states. It supplies a description string, names the elementary transformation kinds the
 * option may induce, and builds the transformation that carries the option out for a given
 * resolution.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_BypassNodeKeepingInputStates;

public class ResolutionType_BypassNodeKeepingInputStates extends ResolutionType {

    public ResolutionType_BypassNodeKeepingInputStates() {
        // The superclass receives this fixed text as the option's description; the class keeps no
        // fields of its own.
        super("Remove node from data flow while keeping input states");
    }

    /**
     * Registers five elementary transformation kinds, two that add states and three that remove
     * them, by appending new instances to the inherited collection without clearing it first. The
     * keeping-output variant adds to output states and the process input; here the additions go to
     * input states and the process output or final node.
     */
    protected void setInducedElementaryTransformationTypes() {
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToProcessOutputOrFinalNode());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromOutputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromProcessOutputOrFinalNode());
    }

    /**
     * Each call builds a new transformation bound to the given resolution, which is passed on
     * unchanged with no null check here.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_BypassNodeKeepingInputStates(resolution);
    }
}
