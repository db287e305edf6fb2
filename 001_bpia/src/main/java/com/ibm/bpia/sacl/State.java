package com.ibm.bpia.sacl;

/**
 * A state an object can be in.
 */
public interface State extends GenericState {
}
