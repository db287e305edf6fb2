package com.ibm.bpia.bomtransformation.transformation.process.rulebased;

/**
* A strategy is composed as a stack of StrategyLevel objects. Each level contains
* a set of mutually exclusive rules. An object containing that strategy will
* proceed from level to level, and within each apply the rule set and execute
* only one of the rules. If no rule was applicable, continue one level down.
* If there are no levels left, iteration continues until no rule can be applied
* anymore.
* 
* Strategies are meant to be stored in the SubprocessTransformation classes
* because there is no need to make strategies persistent or reusable. 
*/
public final class Strategy {

	/* The top level of this strategy. Since a strategy can be initialized using 
     * a single rule (just to be used by classes with only a single rule), there
	 * is a constructor that builds the top strategy level from a single rule. It
	 * is ensured that this top strategy level is built, regardless of the 
	 * constructor that was used. The other constructor allows users of this
	 * class to build any arbitrary strategy. */
    private StrategyLevel topStrategyLevel = null;
    
    
    /**
     * Single-element constructor. Initializes transformation parameters.
     * 
     * @param singleRule The only rule for this strategy. 
	 */    
    public Strategy(Rule singleRule) {
        
        // Builds one level with no successor that holds only this rule. perform() then keeps
        // applying that rule until it stops matching.
        topStrategyLevel = new StrategyLevel();
        topStrategyLevel.addRule(singleRule);
    }
    
    
    /**
     * Constructor taking a prepared stack of strategy levels.
     * 
     * @param topLevel The top level of a StrategyLevel stack (get subsequent  
     * 		levels from the level from there). 
	 */    
    public Strategy(StrategyLevel topLevel) {
        
        // Stored as given. With a null top level, perform() ends after one empty pass, because
        // runLevel treats null as "no match". toString() throws in that case.
        topStrategyLevel = topLevel;
    }

    
    /**
     * @return Top level of this strategy.
     */
    protected final StrategyLevel getTopStrategyLevel() {
        
        return topStrategyLevel;
    }


    /**
     * Not to be overridden.
     * 
     * @return A String describing this strategy.
     */
    public final String toString() {
        
        // The output lists levels from top to bottom, with nested brackets for each deeper level
        // (see StrategyLevel.toString).
        return topStrategyLevel.toString();
    }
}
