package com.ibm.bpia.bomtransformation.transformation.process.rulebased;

import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.bomtransformation.transformation.process.SimpleTransformation;
import com.ibm.bpia.bomtransformation.transformation.process.TransformableElement;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

/**
* This is the base class for all transformations using a strategy of transformation 
* rules to transform subprocesses.
* It simply takes each subprocess and runs it through its SubprocessTransformation.
*/
public abstract class RuleBasedTransformation extends SimpleTransformation {
    
    /* The rule-based subtransformation that does the actual transformation.
     * The purpose of this implementation is to exchange the subtransformation
     * depending on the transformation type. */
    private SubprocessTransformation subprocessTransformation = null;
    
    
	/**
     * Constructor. Initializes transformation parameters.
     * 
     * @param name Name of the transformation.
	 */    
    public RuleBasedTransformation(String            name, 
								   String            shortname, 
								   TransformationSupport support,
								   TransformationOptions options,
								   SubprocessTransformation subtransformation) {
        
        // The subtransformation is not checked. If it is null, initializeTransformation() and
        // transform() throw NullPointerException.
        super(name, shortname, support, options);
        
        subprocessTransformation = subtransformation;
    }
    
    
    /**
     * Set up the subtransformation and transformation strategy for it.
     */
    public void initializeTransformation() {
        
        // When debug mode is on, this prints the subtransformation's strategy, so the strategy
        // must already be set before this call.
        subprocessTransformation.initializeSubtransformation();
    }
    

    /**
     * Retrieve all subprocesses and transform each one with the subprocess
     * transformation, reporting the outcome for each.
     * 
     * @param element The current element to be transformed (marked as changed
     * 		if any subprocess was changed).
     */
    public final void transform(TransformableElement element) {
        
        String processPlural = "subprocess";
        
        // Only counts above one take the plural, so 0 and 1 both print "subprocess". For example,
        // 3 gives "  Processing 3 subprocesses:".
        if (getNumberOfSubprocesses() > 1) {
            processPlural = "subprocesses";
        }
        
        transformationSupport.getModelAccess().addResultLine(
                new StringBuilder("  Processing ").append(getNumberOfSubprocesses())
                .append(" ").append(processPlural).append(":").toString());
        
        // Each subprocess gets its own "Transform" header line, followed by exactly one outcome
        // line.
        while (hasNext()) {
            
            /* Set up to do the actual transformation in the subtransformation
             * class. */
            StructuredActivityNode subprocess = getNextSubprocess();
            
            transformationSupport.getModelAccess().addResultLine(
                    new StringBuilder("  - Transform '").append(subprocess.getName())
                    .append("':").toString());
            
            boolean hasChanged = subprocessTransformation.perform(subprocess);
            
            // The element is marked changed if any one subprocess changed. wasSuccessful() is only
            // consulted for changed subprocesses. A change without full success is reported as
            // "Partially transformed".
            if (hasChanged) {
                element.markChanged();
                
                if (subprocessTransformation.wasSuccessful()) {
                    transformationSupport.getModelAccess().addResultLine(
                            "    Successfully transformed");
                } else {
                    transformationSupport.getModelAccess().addResultLine(
                            "    Partially transformed");
                }                
            } else {
                transformationSupport.getModelAccess().addResultLine(
                        "    Not transformed");
            }
        }
    }
}
