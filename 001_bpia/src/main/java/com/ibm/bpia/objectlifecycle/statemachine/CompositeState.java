/*
 * Models a combined state as an ordered list of object/type/state-name pairs that grows one pair
 * at a time. Each add appends a pair and remembers it as the most recent addition, which lets
 * callers rebuild the state as it was before that addition or read its state name. Copies and
 * comparisons look only at the name, type and state-name fields of each pair, and comparisons also
 * depend on list order.
 */
package com.ibm.bpia.objectlifecycle.statemachine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeState extends State {

    /**
     * Pairs keep insertion order, which hasSameContents and toString both rely on.
     */
    private List/*ObjectStatePair*/ objectStatePairs;
    
    /**
     * Set by every add path, so it stays null until something is added.
     */
    private ObjectStatePair lastAddedPair = null;
    
    public CompositeState() {
        objectStatePairs = new ArrayList();
    }
    
    public List getObjectStatePairs() {
        return objectStatePairs;
    }
    
    public void setObjectStatePairs(List objectStatePairs) {
        // Stores the given list reference itself, so later adds also change the caller's list.
        this.objectStatePairs = objectStatePairs; 
    }
    
    public ObjectStatePair addObjectState(String objectName, String objectType, String state) {
        ObjectStatePair objStatePair = new ObjectStatePair();
        
        objStatePair.setObjectName(objectName);
        objStatePair.setObjectType(objectType);
        objStatePair.setStateName(state);
        objectStatePairs.add(objStatePair);
        lastAddedPair = objStatePair;
        
        return objStatePair;
    }
    
    public void addInitialObjectState(String objectName, String objectType, String state) {
        ObjectStatePair pair = this.addObjectState(objectName, objectType, state);
        pair.setInitial(true);
    }
    
    public void addFinalObjectState(String objectName, String objectType, String state) {
        // Shares the add path, so this pair also becomes lastAddedPair.
        ObjectStatePair pair = this.addObjectState(objectName, objectType, state);
        pair.setFinal(true);
    }

    public CompositeState cloneState() {
		// The copy has new pair objects but no initial or final flags, and its lastAddedPair is
		// null.
		CompositeState clone = new CompositeState();
		for (java.util.Iterator it = objectStatePairs.iterator(); it.hasNext(); ) {
			ObjectStatePair pair = (ObjectStatePair) it.next();
			ObjectStatePair newPair = new ObjectStatePair();
			newPair.setObjectName(pair.getObjectName());
			newPair.setObjectType(pair.getObjectType());
			newPair.setStateName(pair.getStateName());
			clone.getObjectStatePairs().add(newPair);
		}
		return clone;
	}

    public CompositeState getStateBeforeLastComposition() {
    	if (lastAddedPair == null) {
    		return null;
    	}
    	// Works on a copy, so this state is left unchanged.
    	CompositeState oldState = cloneState();
		for (java.util.Iterator it = oldState.getObjectStatePairs().iterator(); it.hasNext(); ) {
			ObjectStatePair pair = (ObjectStatePair) it.next();
			// Removes only the first pair whose three fields match the last added pair.
			if( pair.getObjectName().equals(lastAddedPair.getObjectName()) &&
				pair.getObjectType().equals(lastAddedPair.getObjectType()) &&
				pair.getStateName().equals(lastAddedPair.getStateName())) {
				oldState.getObjectStatePairs().remove(pair);
				// Returning right after the remove means the iterator is never advanced over the
				// changed list.
				return oldState;
			}
						
		}
    	return null;
    }
    
    public String getLastAddedStateName() {
    	if (lastAddedPair == null) {
    		return null;
    	}
    	else {
    		return lastAddedPair.getStateName();
    	}
    }
    
    protected boolean hasSameContents(CompositeState state) {
    	if (state == null) {
    		return false;
    	}
    	// Different sizes end the check early and guard the lock-step loop below from running past
    	// the other list.
    	if ((state.getObjectStatePairs() == null && this.getObjectStatePairs() != null) ||
    		(state.getObjectStatePairs() != null && this.getObjectStatePairs() == null) ||
    		(state.getObjectStatePairs() != null && this.getObjectStatePairs() != null && state.getObjectStatePairs().size() != this.getObjectStatePairs().size())) {
    		return false;
    	}
    	if (state.getObjectStatePairs() == null && this.getObjectStatePairs() == null) {
    		return true;
    	}
    	Iterator itThis = this.getObjectStatePairs().iterator();
 		Iterator itOther = state.getObjectStatePairs().iterator();
 		while (itThis.hasNext()) {
 			ObjectStatePair pairThis = (ObjectStatePair) itThis.next();
 			ObjectStatePair pairOther = (ObjectStatePair) itOther.next();
 			// Pairs are compared by position, so [A:open, B:draft] and [B:draft, A:open] differ.
 			if (!(pairThis.getObjectName().equals(pairOther.getObjectName()) &&
 					pairThis.getObjectType().equals(pairOther.getObjectType()) &&
 					pairThis.getStateName().equals(pairOther.getStateName()))) {
 				return false;
 			}
		}
 		return true;
    }

    public String toString() {
        String ret = "";
        
        Iterator it = objectStatePairs.iterator();
        while (it.hasNext()) {
            ObjectStatePair pair = (ObjectStatePair) it.next();
            // Each name gets a leading space: states open and draft give " open draft", and an
            // empty list gives "".
            ret += " " + pair.getStateName(); 
        }
        return ret;
    }
}
