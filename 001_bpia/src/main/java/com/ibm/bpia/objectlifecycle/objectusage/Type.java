package com.ibm.bpia.objectlifecycle.objectusage;

/**
 * For an Object, the type=class
 * @see ObjectUsed
 */

public class Type {
	/**
	 * Objects are matched on this name, so equal names mean the same type.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String theName) {
		this.name = theName;
	}
}
