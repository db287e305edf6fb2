package com.ibm.bpia.sacl;

/**
 * A state a life cycle ends in.
 */
public interface FinalState extends GenericState {
}
