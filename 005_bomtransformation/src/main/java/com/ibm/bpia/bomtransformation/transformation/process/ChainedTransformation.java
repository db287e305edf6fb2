/*
 * Runs a list of transformations as one. Members are added, and optionally a tester chosen, before
 * initializeTransformation locks the list and sizes a per-member flag array. testApplicability
 * records in that array which members apply, and transformElement then runs just those members in
 * list order. Calls must therefore go add, initialize, test, transform; terminate passes the
 * shutdown on to every member.
 */
package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.bomtransformation.exceptions.NotAllowedException;
import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * A ChainedTransformation executes several simple transformation in 
 * a row.
 * To create a chained transformation, you must create it, add all 
 * necessary simple transformations and call initialize. After that,
 * you cannot try to add any other transformation. Otherwise, a 
 * NotAllowedException is thrown. 
 * 
 */
@SuppressWarnings("javadoc")
public final class ChainedTransformation extends CompositeTransformation {

	private List transformations = null;
	private Transformation tester = null;
	
	private boolean canAdd = true;
	/**
	 * One flag per member, set by testApplicability and cleared after transformElement uses it;
	 * null until initialization.
	 */
	private boolean[] testedApplicability = null;
	
	public ChainedTransformation(String name, String shortName, TransformationSupport transformationSupport, TransformationOptions transformationOptions) {
		super(name, shortName, transformationSupport, transformationOptions);
		transformations = new ArrayList();
		canAdd = true;
	}

	public final void addTransformation(Transformation transformation) throws NotAllowedException {
		if(canAdd)
			transformations.add(transformation);
		else throw new NotAllowedException("No more transformations can be added after initialization");		
	}
	
	public final void setTester(Transformation transformation) throws NotAllowedException {
		if(canAdd)
			tester = transformation;
		else throw new NotAllowedException("No tester can be set after initialization");
	}
	
	public final void initializeTransformation() {
		canAdd = false;
		testedApplicability = new boolean[transformations.size()];
		for(int i=0; i<transformations.size(); i++) {
			testedApplicability[i] = false;
			Transformation transformation = (Transformation) transformations.get(i);
			transformation.initializeTransformation();
		}
	}
	
	public final boolean testApplicability(TransformableElement element) {
		boolean isApplicable = false;
		boolean hasTesterTested = false;
		boolean isTesterApplicable = false;
		// Every member is tested, with no early exit, so each flag reflects the current element.
		for(int i=0; i<transformations.size(); i++) {
			Transformation transformation = (Transformation) transformations.get(i);
			testedApplicability[i] = transformation.testApplicability(element);
			if(testedApplicability[i])
				isApplicable = true;
			if(tester != null) {
				if(tester == transformation) {
					hasTesterTested = true;
					isTesterApplicable = testedApplicability[i];
				}
			}
		}
		// A tester overrides the combined result. With results false, true, false and the third
		// member as tester, the chain reports false even though the second member applies. A
		// tester outside the list is tested on its own here.
		if(tester != null) {
			if(!hasTesterTested) {
				hasTesterTested = true;
				isTesterApplicable = tester.testApplicability(element);
			}
			isApplicable = isTesterApplicable;
		}
		return isApplicable;
	}
	
	public void transformElement(TransformableElement element) {
		for(int i=0; i<transformations.size(); i++) {
			Transformation transformation = (Transformation) transformations.get(i);
			if(testedApplicability[i])
				transformation.transformElement(element);
			// Clearing the flag means a repeated transformElement without a new test does nothing.
			testedApplicability[i] = false;
		}
	}
	
	public final void terminateTransformation() {
		canAdd = false;
		for(int i=0; i<transformations.size(); i++) {
			// The array is null when termination comes without prior initialization.
			if(testedApplicability != null)
				testedApplicability[i] = false;
			Transformation transformation = (Transformation) transformations.get(i);
			transformation.terminateTransformation();
		}
	}

	
}
