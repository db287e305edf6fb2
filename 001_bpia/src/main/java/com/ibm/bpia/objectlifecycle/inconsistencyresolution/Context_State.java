/*
 * Holds the object type and state that a non-covered initial or final state inconsistency refers
 * to. isTheSame matches another context only when it is also a Context_State with equal type and
 * equal state.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;

/**
 * For the inconsistencies NonCoveredInitialState and NonCoveredFinalState
 * it will record the object type and the state.
 */
public class Context_State extends Context {

	private String objectType;
	private String state;

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public boolean isTheSame(Context context) {
		if (context instanceof Context_State) {
			Context_State other = (Context_State) context;
			// String.valueOf turns null into "null", so two contexts with both fields unset still
			// match, and no NullPointerException is raised.
			return String.valueOf(objectType).equals(String.valueOf(other.getObjectType()))
					&& String.valueOf(state).equals(String.valueOf(other.getState()));
		}
		return false;
	}

	@Override
	public String toString() {
		return "State";
	}
}
