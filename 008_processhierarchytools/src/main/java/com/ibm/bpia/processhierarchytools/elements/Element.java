package com.ibm.bpia.processhierarchytools.elements;

/**
 * This is the base class of the hierarchy elements.
 */
public abstract class Element {

}
