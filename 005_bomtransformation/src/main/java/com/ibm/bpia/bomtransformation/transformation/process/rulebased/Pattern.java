package com.ibm.bpia.bomtransformation.transformation.process.rulebased;

import com.ibm.btools.bom.model.artifacts.NamedElement;

/**
* This is the basis class for all pattern classes. Other transformations and/or test
* programs can extend this class. To decide whether it matches the current model,
*  Pattern objects are asked to provide the match() method.
*/
public abstract class Pattern {
    
    /* The pattern name, for identification */
    private String patternName = null;
    

    /**
	 * Constructor. Initializes pattern parameters.
	 * 
	 * @param name Name of the pattern.
	 */    
    public Pattern(String name) {
        
        // The name is not checked. A null name prints as "Pattern-null", because StringBuilder
        // appends "null" for a null String.
        patternName = name;
    }
    
    
    /**
     * @return Name of this pattern.
     */
    public final String getName() {
        
        return patternName;
    }

    
    /**
     * To be implemented by extending classes.
     * 
     * @param matchingElements Array containing one or more BOM elements for matching.
     * @return Match instance if there was a match, null otherwise.
     */
    protected abstract Match match(NamedElement[] matchingElements);
    
    
    /**
     * To be implemented by extending classes.
     * 
     * @param matchingElement BOM element for matching.
     * @return Match instance if there was a match, null otherwise.
     */
    protected abstract Match match(NamedElement matchingElement);
    
    
    /**
     * Not to be overridden.
     * 
     * @return String representation of this object
     */
    public final String toString() {
        
        // Rule.toString joins these strings, so a rule with patterns "A" and "B" shows
        // "Pattern-A,Pattern-B" inside its brackets. Keeping this final keeps that form fixed.
        return new StringBuilder("Pattern-").append(patternName).toString();
        
    }
}
