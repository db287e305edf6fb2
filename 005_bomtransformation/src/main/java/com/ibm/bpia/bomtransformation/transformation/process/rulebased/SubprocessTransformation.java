package com.ibm.bpia.bomtransformation.transformation.process.rulebased;

import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.Iterator;
import java.util.Set;

/**
* This is the base class for all transformations applying rule-based 
* transformations on a subprocess. It implements the strategy loop. 
*/
public abstract class SubprocessTransformation {

	/* The strategy which is being applied. Extending classes need
	 * to provide that, so this class leaves it as a plain attribute. */
	protected Strategy transformationStrategy = null;

	/* Access to information and services of the transformation. */
    protected TransformationSupport transformationSupport = null;

	    
    /**
     * Constructor. Initializes transformation parameters.
     * 
     * @param support Reference to the TransformationSupport instance.
	 */    
    public SubprocessTransformation(TransformationSupport support) {
        
        transformationSupport = support;
    }
    
    
    /**
     * Set the strategy to apply for the current subprocess.
     * 
     * @param strategy Strategy for this subprocess.
     */
    public final void setTransformationStrategy(Strategy strategy) {
        
        transformationStrategy = strategy;
    }

    
    /**
     * In debug mode, report the strategy to be used. 
     */
    public void initializeSubtransformation() {
        
        if (transformationSupport.isDebugModeOn()) {
            transformationSupport.getModelAccess().addResultLine("Strategy:");
            // Throws NullPointerException in debug mode if no strategy has been set yet.
            transformationSupport.getModelAccess().addResultLine(transformationStrategy.toString());
        }
    }
    
	
	/**
	 * Perform the transformation strategy: 
	 * Initialize everything for the subprocess. 
	 * While there are levels in the strategy, recursively match the rules, 
	 * and if such rules are found, unless they are to be ignored, apply changes.
	 * 
	 * @param subprocess The subprocess to process.
	 * @return If changes to the BOM model were done.
	 */
	public final boolean perform(StructuredActivityNode subprocess) {
		
		boolean result = false;
        boolean foundMatch = true;
        StrategyLevel strategyLevel;
        
        // Runs before the validity check, so subclasses can decide validity from the prepared
        // state.
        initializeSubprocess(subprocess);
        
        // For an invalid model, no rule runs and cleanUp() is skipped. The result is false without
        // asking hasChanged().
        if (isModelValid()) {
            
            // Each pass restarts at the top level after a rule is applied. The loop ends only when
            // a full pass over all levels applies nothing. A rule that keeps matching and keeps
            // reporting success therefore loops forever, so applied rules must change the model
            // enough to stop matching.
            while (foundMatch) {
                
                /* The next level is always the top level, so higher level
                 * rules are always tested first. */
                strategyLevel = transformationStrategy.getTopStrategyLevel();
                
                // foundMatch starts as true, which guarantees at least one pass.
                foundMatch = runLevel(strategyLevel);
            }
            
            // Cleanup runs before hasChanged() is read, so the result covers changes made during
            // cleanup.
            cleanUp();
            
            result = hasChanged();
        }
		
		return result;
	}


    /** 
     * Take the next subprocess to be transformed and do all the necessary preparations
     * to prepare the model and the object to process that subprocess. 
	 *
     * @param subprocess Subprocess to be transformed.
	 */
	protected abstract void initializeSubprocess(StructuredActivityNode subprocess);
	

    /**
     * Apply rules in the current strategy level. These rules are mutually exclusive; 
     * only one of them will be applied, if any. If no rule matches, the next
     * level is tried.
     * 
     * @param strategyLevel The level to apply, may be null.
     * @return If a rule has been matched.
	 */
	protected boolean runLevel(StrategyLevel strategyLevel) {
		
		boolean matchedRule = false;
		
		// A null level marks the bottom of the stack. It ends the recursion with no match.
		if (strategyLevel != null) {
			Set    ruleSet = strategyLevel.getRuleSet();
			Rule   rule;
			Iterator ruleSetIterator = ruleSet.iterator();
			
			// Stops at the first rule whose runRule() reports a match. The remaining rules on this
			// level are not tried in this pass.
			while (ruleSetIterator.hasNext() && !matchedRule) {
				rule = (Rule) ruleSetIterator.next();
				
				matchedRule = runRule(rule);
			}
			
			if (!matchedRule) {
				// Lower levels are tried only when nothing on this level matched. Recursion depth
				// equals the number of levels below.
				matchedRule = runLevel(strategyLevel.getNextLevel());
			} 
		}
		
		return matchedRule;
	}


    /**
     * Check whether this rule matches, and if so, apply the changes. 
     * Return whether the rule was matched. 
     * 
     * @param rule Rule to be applied. 
	 */
	protected abstract boolean runRule(Rule rule);
	

    /** 
     * Clean up the activity after it had been processed. 
	 */
	protected abstract void cleanUp();
	
	
    /**
     * @return If the model the subtransformation works on still seems valid.
     */
    protected abstract boolean isModelValid();
    	
    
    /**
     * @return If changes were done to the BOM model during this subtransformation. 
     */
    protected abstract boolean hasChanged();
    
    
    /**
     * @return If the last activity that was meant to be transformed by this
     * 		  subtransformation was transformed successfully. If a single 
     * 		  activity was partially transformed, this flag will return 
     * 		  'false'. 
     */
    protected abstract boolean wasSuccessful();
}
