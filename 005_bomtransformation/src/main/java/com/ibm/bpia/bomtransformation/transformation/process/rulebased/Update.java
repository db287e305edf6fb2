package com.ibm.bpia.bomtransformation.transformation.process.rulebased;

import java.util.List;

/**
* This class defines changes to the BOM model - lists of elements to create
* and remove.
* This class should be extended by all other transformation definitions for 
* defining exactly what updates were determined by the patterns, and the 
* rule objects they are returned by.
*/
public class Update {
    
    /* The pattern match object which includes all information used for 
     * determining and the location to make the changes to*/
    protected Match patternMatch = null;

    /* The complete model update. Additions are updates that need to be 
     * executed before removals. Both lists are filled by the extending
     * update classes; the getter methods are used to do the actual
     * transformation. */
    protected List additions = null;
    /**
     * Both lists stay null unless a subclass fills them. The getters then return null, not empty
     * lists.
     */
    protected List removals  = null;

    
    /**
     * Only defined constructor. Needs a pattern match object for obvious reasons.
     * 
     * @param match The pattern match object.
	 */   
    public Update(Match match) {
        
        // The match is stored as given and is not checked for null.
        patternMatch = match;
    }
    

    /**
     * Getter method.
     * 
     * @return The list of intended additions.
     */
    public final List getAdditions() {
        
        // Returns the list itself, not a copy, so callers see and can change the pending
        // additions.
        return additions;
    }
    

    /**
     * Getter method.
     * 
     * @return The list of intended removals.
     */
    public final List getRemovals() {
        
        return removals;
    }
}
