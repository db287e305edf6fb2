/*
 * Holds a replaceable set of elements, referenced by ModelInstance.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.Set;

public class Metamodel {

	private Set elements;
	
	public Set getElements() {
		return elements;
	}

	public void setElements(Set theElements) {
		elements = theElements;
	}

}
