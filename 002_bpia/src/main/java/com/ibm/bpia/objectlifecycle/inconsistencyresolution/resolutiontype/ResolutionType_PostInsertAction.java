/*
 * Defines a resolution type whose transformation places a new node after a process node. It
 * registers the elementary kinds such an insertion may induce and creates a transformation for
 * each resolution.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstOutputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddNewNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromOutputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_PostInsertAction;

/**
 * Post-insert action: inserts a new task between this process node and its successor nodes.
 */
public class ResolutionType_PostInsertAction extends ResolutionType {

    public ResolutionType_PostInsertAction() {
        super("Insert a new task between this process node and its successor nodes.");
    }

    /**
     * Appends four kinds. The first adds a new node, and the other three touch only output states:
     * adding the first one, adding one and removing one. No input-state kind appears here, whereas
     * the pre-insert option uses the input-state counterparts.
     */
    protected void setInducedElementaryTransformationTypes() {
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddNewNode());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddFirstOutputState());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToOutputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromOutputStates());
    }

    /**
     * Returns a new transformation for the given resolution on each call; the type itself holds no
     * per-resolution state.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_PostInsertAction(resolution);
    }
}
