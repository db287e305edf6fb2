/*
 * Bundles what transformations share: the model access given at construction, one naming helper
 * created with true, and the debug flag read from common preferences on each call.
 */
package com.ibm.bpia.bomtransformation.transformation;

import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.modelaccess.IModelAccess;
import com.ibm.bpia.modelaccess.preferences.CommonPreferences;

/**
 * TransformationSupport provides support for all transformations.  
 * 
 */
@SuppressWarnings("javadoc")
public class TransformationSupport {

	private IModelAccess modelAccess = null;
	private BOMElementNamingAndLinking elementNaming = null;
	
	public TransformationSupport(IModelAccess access) {
		modelAccess = access;
		elementNaming = new BOMElementNamingAndLinking(true);
	}
	
	public final IModelAccess getModelAccess() {
		return modelAccess;
	}
	
	public final BOMElementNamingAndLinking getElementNaming() {
		return elementNaming;
	}
	
	public final boolean isDebugModeOn() {
		return CommonPreferences.isDebugModeOn();
	}
	
	/**
	 * Unlike the other accessors this is not final, so a subclass can replace the fixed false
	 * answer.
	 */
	public boolean askUser() {
		return false;
	}
	
	
}
