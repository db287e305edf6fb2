package com.ibm.bpia.objectlifecycle.ui.views;

/**
 * list item for TransformationWarningView life cycle table
 */
public class TransformationWarning {

    /**
     * TransformationWarning
     * @param relatedState
     * @param objectType
     * @param description
     */
    public TransformationWarning(String relatedState, String objectType, String description) {
        // Values are fixed at construction and only read afterwards. Nulls are kept as given.
        this.relatedState = relatedState;
        this.objectType = objectType;
        this.Description = description;
    }

    private String relatedState;
    private String objectType;
    private String Description;
    
    /**
     * get Related State
     * @return relatedState
     */
    public String getRelatedState() {
        return relatedState;
    }

    /**
     * get Object Type
     * @return objectType
     */
    public String getObjectType() {
        return objectType;
    }

    /**
     * get Description
     * @return description
     */
    public String getDescription() {
        return Description;
    }
}
