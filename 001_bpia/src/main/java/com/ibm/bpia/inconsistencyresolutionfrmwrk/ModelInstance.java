/*
 * Holds a model's elements, its metamodel and the mutable set of current inconsistencies, which
 * the resolver reads, prunes and extends in place while resolving.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

public class ModelInstance {

	private Metamodel metamodel;
	public Metamodel getMetamodel() {
		return metamodel;
	}
	
	private Set elements;
	public Set getElements() {
		return elements;
	}
	public void setElements(Set elements) {
		this.elements = elements;
	}
	public void setMetamodel(Metamodel theMetamodel) {
		metamodel = theMetamodel;
	}
	
	private Set incons = new HashSet();
	public Set getIncons() {
		return incons;
	}
	public void setIncons(Set theIncons) {
		incons = theIncons;
	}	
	
}
