package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;

/**
 * Data container class that contains data used to describe a context of the inconsistency.
 * Tailored for BPM-OLC to include the data object type in the context of an inconsistency.
 */
public class BPM_OLC_Context extends Context {
	/**
	 * The object type is held as a plain string and stays null until set.
	 */
	private String objectType;

	/**
	 * @return the objectType
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * @param theObjectType the objectType to set
	 */
	public void setObjectType(String theObjectType) {
		this.objectType = theObjectType;
	}

}
