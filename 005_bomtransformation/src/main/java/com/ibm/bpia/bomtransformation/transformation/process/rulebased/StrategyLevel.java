package com.ibm.bpia.bomtransformation.transformation.process.rulebased;

import java.util.HashSet;
import java.util.Set;

/**
* This class represents a level in a strategy. Has a list of mutually exclusive
* rules and possibly a successor level, which is only applicable when no rule on
* this level could be applied. 
* Levels are meant to be stored in the Strategy classes because there is no 
* need to make strategy levels persistent or reusable. 
*/
public final class StrategyLevel {
    
    /* The set of rules for this level.  */
    private Set ruleSet = null;
    
    /* The successor strategy level. Its rules are only applied when no match
     * was found on this level. */
    private StrategyLevel nextLevel = null;


    /**
     * Constructor.
     * 
     * @param nextStrategyLevel Reference of the next strategy level, if any.  
     * @param levelRuleSet The rules for this level. If null, an empty set will be
     * 		created to which rules can be added. 
	 */    
    public StrategyLevel(StrategyLevel nextStrategyLevel, Set levelRuleSet) {
        
        nextLevel = nextStrategyLevel;
        
        // The caller's set is used directly, not copied. addRule() writes into it, and later
        // changes by the caller affect this level.
        if (levelRuleSet != null) {
            ruleSet = levelRuleSet;
        } else {
            // A HashSet has no iteration order, so the order in which runLevel tries a level's
            // rules is unspecified. This is why rules on one level must be mutually exclusive.
            ruleSet = new HashSet();
        }
    }

    
    /**
     * Single-element constructor.
     * 
     * @param nextStrategyLevel Reference of the next strategy level, if any.  
	 */    
    public StrategyLevel(StrategyLevel nextStrategyLevel) {
        
        this(nextStrategyLevel, null);
    }
    

    /**
     * Default constructor, without a next level and with an empty rule set.
	 */    
    public StrategyLevel() {
        
        this(null, null);
    }
    

    /**
     * @return Set of rules for this level. 
     */    
    protected final Set getRuleSet() {

        return ruleSet;
    }

    
    /**
     * Add rules to this strategy level.
     * 
     * @param rule Rule to be added. 
     */    
    public final void addRule(Rule rule) {
        
        // Under Set semantics, a rule equal to one already present is not added a second time.
        ruleSet.add(rule);
    }


    /**
     * @return Strategy level to be applied when no rule of this level could 
     * 		be matched.
     */    
    protected final StrategyLevel getNextLevel() {
        
        return nextLevel;
    }
    

    /**
     * Not to be overridden.
     * 
     * @return String describing this strategy level.
     */
    public final String toString() {
        
        String result = ruleSet.toString();
        
        // The bottom level has no successor, which ends the recursion.
        if (nextLevel != null) {
            // Example with two levels: "[Rule-A(Pattern-P)], [[Rule-B(Pattern-Q)]]". Each deeper
            // level adds one more pair of outer brackets.
            result = new StringBuilder(result).append(", [")
                    .append(nextLevel.toString()).append("]").toString();
        }
        
        return result;
    }
}
