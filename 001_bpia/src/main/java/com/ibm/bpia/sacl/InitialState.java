package com.ibm.bpia.sacl;

/**
 * The state a life cycle starts from.
 */
public interface InitialState extends GenericState {
}
