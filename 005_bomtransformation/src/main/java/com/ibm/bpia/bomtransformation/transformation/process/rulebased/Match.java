package com.ibm.bpia.bomtransformation.transformation.process.rulebased;

import com.ibm.btools.bom.model.artifacts.NamedElement;

/**
 * This class represents a match between objects of the BOM model from a pattern.
 * Logical OR combinations are not supported. Rules can, however, provide several 
 * different patterns, where any of these patterns can be logically ORed. 
 */
public abstract class Match {
    
    // Reference to the matching elements (might be more than one)
    private NamedElement[] matchingElements = null;
    

    /**
     * Constructor. Initializes match parameters.
     * 
     * @param matchingElements Reference to the matching elements (might be more than 
     * 		  one).
	 */    
    public Match(NamedElement[] matchingElements) {
        
        // The array is kept as passed in, not copied, so later changes the caller makes to it show
        // through getMatchingElements().
        this.matchingElements = matchingElements;
    }
    
    
    /**
     * Constructor. Initializes match parameters.
     * 
     * @param matchingElement Reference to the matching element.
	 */    
    public Match(NamedElement matchingElement) {
        
        // A single element is wrapped in a one-slot array so subclasses always read matches the
        // same way. A null element still gives a length-1 array holding null.
        matchingElements = new NamedElement[1];
        matchingElements[0] = matchingElement;
    }


    /**
     * @return The matching elements.
     */
    protected final NamedElement[] getMatchingElements() {
        
        // Returns the stored array itself, so callers can change this match's elements in place.
        return matchingElements;
    }
    
    
    /**
     * May be overridden by each particular Match class.
     *  
     * @return String representation of this object. 
     */
    public String toString() {
        
        return "Match";
    }
}
