package com.ibm.bpia.bomtransformation.transformation;

/**
 * <p>TransformationOptions contains input parameter for the 
 * decomposition.</p>
 *
 * <p>The following attributes exist:
 * <ul>
 * <li> transformSelectedOnly: if this flag is true, only the selected
 * 		process is transformed. 
 * <li> allowCyclicDependencies: if this flag is true, recursive process
 * 		references are accepted.
 * <li> resolveReferences: if this flag is true, global references are
 * 		resolved.
 * <li> cloneType: the CloneType used for references.
 * </ul>
 *
 */
@SuppressWarnings("javadoc")
public final class TransformationOptions {

	/**
	 * Defaults: only the selected process is transformed, cyclic references are rejected, and
	 * global references are resolved.
	 */
	private boolean transformSelectedOnly = true;
	private boolean allowCyclicDependencies = false; // accept recursive process references
	private boolean resolveReferences = true;
	
	/* clone type for references */
	private CloneType cloneType = null;
	
	/**
	 * The default clone type is the shared CLONE_ONCE instance, the only type
	 * SimpleTransformation's constructor accepts.
	 */
	public TransformationOptions() {
		cloneType = CloneType.createCloneTypeForCloneOnce();
	}
	
	/**
	 * Returns the value of the attribute transformSelectedOnly.
	 * @return the attribute transformSelectedOnly.
	 */
	public boolean getTransformSelectedOnly() {
		return transformSelectedOnly;
	}
	
	/**
	 * Sets the attribute transformSelectedOnly.
	 * @param flag is stored in the attribute transformSelectedOnly.
	 */
	public void setTransformSelectedOnly(boolean flag) {
		transformSelectedOnly = flag;
	}

	/**
	 * Returns the value of the attribute "allowCyclicDependencies".
	 * @return the value of the attribute "allowCyclicDependencies".
	 */
	public boolean getAllowCyclicDependencies() {
		return allowCyclicDependencies;
	}

	/**
	 * Sets the value of the attribute "allowCyclicDependencies"
	 * @param flag is the new value of attribute "allowCyclicDependencies"
	 */
	public void setAllowCyclicDependencies(boolean flag) {
		this.allowCyclicDependencies = flag;
	}

	/**
	 * Returns the value of the attribute "resolveReferences".
	 * @return the value of the attribute "resolveReferences".
	 */
	public boolean getResolveReferences() {
		return resolveReferences;
	}

	/**
	 * Sets the value of the attribute "resolveReferences"
	 * @param flag is the new value of attribute "resolveReferences"
	 */
	public void setResolveReferences(boolean flag) {
		this.resolveReferences = flag;
	}

	/**
	 * Returns the value of the attribute "cloneType".
	 * @return the value of the attribute "cloneType", by default CloneType.createCloneTypeForCloneOnce().
	 */
	public CloneType getCloneType() {
		return cloneType;
	}

	/**
	 * Sets the value of the attribute "cloneType"
	 * @param type is the new value of attribute "cloneType"
	 */
	public void setCloneType(CloneType type) {
		// Nothing is checked here; a type other than CLONE_ONCE, or null, is only rejected when a
		// SimpleTransformation is built, null by a NullPointerException.
		this.cloneType = type;
	}

}
