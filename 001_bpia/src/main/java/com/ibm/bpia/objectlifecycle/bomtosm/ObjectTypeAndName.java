package com.ibm.bpia.objectlifecycle.bomtosm;

/**
 * Class used to combine an object type and a name.  This along with all the components will identify a object that can be transitioned around in a process.
 */
class ObjectTypeAndName {
	
	/**
	 * The name of the object.
	 */
	String name;
	
	/**
	 * The type of the object.
	 */
	com.ibm.btools.bom.model.artifacts.Class objectType;
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// The classes must match exactly, so a subclass instance is never equal to this one.
		if (obj==null || !obj.getClass().equals(this.getClass())){
			return false;
		}
		ObjectTypeAndName objTypeAndName = (ObjectTypeAndName)obj;
		return objTypeAndName.name.equals(this.name) && objTypeAndName.objectType.equals(this.objectType);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Both fields must be non-null. Equal fields give equal decimal strings, so the hash
		// agrees with equals.
		String hashCodeStr = Integer.toString(this.name.hashCode()) + Integer.toString(this.objectType.hashCode());
		return hashCodeStr.hashCode();
	}
}
