package com.ibm.bpia.bomtransformation.transformation.process.rulebased;

import com.ibm.btools.bom.model.artifacts.NamedElement;

/**
* This is the basis class for all transformation rules. Other transformations 
* can extend this class. To decide which rule matches the current model, Rule 
* objects are asked for their Match objects. Actual transformation updates are
* defined using Update objects, and having matched rules do the changing.
* Every rule must provide one (or more) patterns for the comparison. 
*/
public abstract class Rule {
    
    // The rule name, for identification 
    private String ruleName = null;
    
    /* The rule's patterns. As soon as one of these patterns matches, the rule's 
     * match() operation returns that pattern's Match object. 
     */
    private Pattern[] rulePatterns = null;


    /**
     * Constructor. Initializes rule parameters.
     * 
     * @param name Name of the rule.
     * @param patterns OR-combined array of patterns -- at least one pattern has to 
     * match.
	 */   
    public Rule(String name, Pattern[] patterns) {
        
        ruleName = name;
        // The array is kept by reference. A null array or a null entry makes match() and
        // toString() throw NullPointerException. An empty array makes match() always return null.
        rulePatterns = patterns;
    }
    

    /**
     * Constructor. Initializes rule parameters.
     * 
     * @param name Rule's name.
     * @param pattern First (and only) pattern in the array.
	 */   
    public Rule(String name, Pattern pattern) {
        
        ruleName = name;
        // Wraps the single pattern so match() and toString() can loop over an array whatever
        // constructor was used.
        rulePatterns = new Pattern[1];
        rulePatterns[0] = pattern;
    }


    /**
     * Constructor. Initializes rule parameters.
     * 
     * @param name Rule's name.
     * @param pattern1 First pattern in the array
     * @param pattern2 Second pattern in the array.
	 */   
    public Rule(String name, Pattern pattern1, Pattern pattern2) {
        
        ruleName = name;
        rulePatterns = new Pattern[2];
        rulePatterns[0] = pattern1;
        rulePatterns[1] = pattern2;
    }
    
    
    /**
     * @return The rule's name.
     */
    protected final String getName() {
        
        return ruleName;
    }
    

    /**
     * For every pattern in the array, ask it to match. As soon as one pattern 
     * returns its Match instance, return that result. If no Match instance was 
     * returned, no match was found and processing can continue.
     * 
     * @param matchingElements Array containing one or more BOM elements for matching. 
     * @return Match instance if there was a match, null otherwise.
     */
    public final Match match(NamedElement[] matchingElements) {
        
        Match patternMatch = null;
        
        // Patterns are tried in array order, and the loop ends at the first non-null Match.
        // Earlier patterns therefore take precedence, and later ones are not asked once one
        // matches. This is the OR combination of the rule's patterns.
        for (int i = 0; i < rulePatterns.length && patternMatch == null; i++) {            
            patternMatch = rulePatterns[i].match(matchingElements);
        }
        
        // Null means no pattern matched. The strategy loop then moves on to other rules or levels.
        return patternMatch;
    }
    
    
    /**
     * For every pattern in the array, ask it to match. As soon as one pattern 
     * returns its Match instance, return that result. If no Match instance was 
     * returned, no match was found and processing can continue.
     * 
     * @param matchingElement BOM element for matching. 
     * @return Match instance if there was a match, null otherwise.
     */
    public final Match match(NamedElement matchingElement) {
        
        Match patternMatch = null;
        
        // Same first-match-wins order as the array overload, but each pattern's single-element
        // match() is called.
        for (int i = 0; i < rulePatterns.length && patternMatch == null; i++) {            
            patternMatch = rulePatterns[i].match(matchingElement);
        }
        
        return patternMatch;
    }
    
    
    /**
     * Create and return updates to that were found in the given match. Unless updates
     * are to be ignored, they need to be executed on the model by the user.
     * 
     * @param patternMatch The pattern match object (include all necessary
     * 		information).
     * @return The Update instance, ready for execution.
     */
    public abstract Update update(Match patternMatch);
    
    
    /**
     * Not to be overridden.
     * 
     * @return A String representing this object's value.
     */
    public final String toString() {
        
        // Example: rule "R" with patterns "A" and "B" gives "Rule-R(Pattern-A,Pattern-B)".
        StringBuffer sb = new StringBuffer();

        sb.append(new StringBuilder("Rule-").append(ruleName).toString());
        sb.append("(");
        
        for (int i = 0; i < rulePatterns.length; i++) {
            
            // Commas go only between entries, never before the first or after the last.
            if (i > 0) {
                sb.append(",");
            }
            
            sb.append(rulePatterns[i].toString());
        }
        
        sb.append(")");
        
        return sb.toString();
    }
}
