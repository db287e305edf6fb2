/*
 * Marks a machine's end node; GenericState names it FinalState.
 */
package com.ibm.bpia.objectlifecycle.statemachine;

public class FinalState extends GenericState {
	
}
