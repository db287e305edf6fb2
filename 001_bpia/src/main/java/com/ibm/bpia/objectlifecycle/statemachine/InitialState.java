package com.ibm.bpia.objectlifecycle.statemachine;

/**
 * A pseudo state that represents the initial state of a state machine
 */
public class InitialState extends GenericState {

}
