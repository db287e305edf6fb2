/*
 * Interface for changing a Model in a Context: list elementary steps, apply them, or apply for
 * cycle detection.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.Set;

public interface Transformation {

	public Set<ElementaryTransformation> getElementaryTransformations(Context context, Model businessProcess);

	public void apply(Context context, Model businessProcess);
	
	public void applyForCycleDetection(Context context, Model businessProcess);
	
}
