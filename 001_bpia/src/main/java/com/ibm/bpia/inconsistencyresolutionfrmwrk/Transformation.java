/*
 * Model change executed by applyResolution when a chosen resolution's type has one.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

public interface Transformation {

	public void apply();
	
}
