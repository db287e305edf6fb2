/*
 * Base for all nodes, holding the transitions that enter and leave each one; both sets start empty
 * so the add*Transition methods can add to them directly.
 */
package com.ibm.bpia.objectlifecycle.statemachine;

import java.util.HashSet;
import java.util.Set;

public abstract class GenericState extends ProcessChild {
	private Set outgoing;
	private Set incoming;
	
	public Set getOutgoing() {
		return outgoing;
	}

	public void setOutgoing(Set theOutgoing) {
		outgoing = theOutgoing;
	}
	
	public Set getIncoming() {
		return incoming;
	}

	public void setIncoming(Set theIncoming) {
		incoming = theIncoming;
	}

	public GenericState() {
		this.incoming = new HashSet();
		this.outgoing = new HashSet();
	}

	/**
	 * InitialState and FinalState get fixed names; any other subclass that is not a State gets "".
	 */
	public String getName() {
		if (this instanceof InitialState) {
			return "InitialState";
		}
		else if (this instanceof FinalState) {
			return "FinalState";
		}
		else if (this instanceof State)
			return ((State)this).getName();
		else
			return "";
	}
	
}
