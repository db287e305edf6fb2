/*
 * Defines a resolution type whose transformation places a new node before a process node. It
 * registers the elementary kinds such an insertion may induce and creates a transformation for
 * each resolution.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddFirstInputState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddNewNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_AddStateToInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.elementarytransformationtype.ElementaryTransformationType_RemoveStateFromInputStates;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation.Transformation_PreInsertAction;

/**
 * Pre-insert action: inserts a new task between this process node and its predecessor nodes.
 */
public class ResolutionType_PreInsertAction extends ResolutionType {

    public ResolutionType_PreInsertAction() {
        super("Insert a new task between this process node and its predecessor nodes.");
    }

    /**
     * Appends four kinds. The first adds a new node, and the other three touch only input states:
     * adding the first one, adding one and removing one. This mirrors the post-insert option,
     * which uses the output-state counterparts.
     */
    protected void setInducedElementaryTransformationTypes() {
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddNewNode());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddFirstInputState());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_AddStateToInputStates());
        inducedElementaryTransformationTypes
                .add(new ElementaryTransformationType_RemoveStateFromInputStates());
    }

    /**
     * Returns a new transformation for the given resolution on each call; no state of this type
     * object is passed along.
     */
    public Transformation getTransformationInstance(Resolution resolution) {
        return new Transformation_PreInsertAction(resolution);
    }
}
