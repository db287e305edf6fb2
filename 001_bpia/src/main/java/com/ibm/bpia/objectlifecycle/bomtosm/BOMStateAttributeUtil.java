package com.ibm.bpia.objectlifecycle.bomtosm;

import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.actions.Join;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helpers for reading and writing the states on object pins. Only the first state set of a pin is
 * ever read or written; any others are ignored.
 */
public class BOMStateAttributeUtil {

	/**
	 * Add the states to the corresponding state set of the pin.
	 * @param pin The pin to add states to.
	 * @param states The states to add to the pin.
	 * @param replaceFlag If this is true then the existing given state set will be removed.
	 * @return True if it was added or replaced and false indicates duplicate.
	 */
	static public boolean addStatesToPin(ObjectPin pin, Set<State> states, boolean replaceFlag) {
		// Null input also returns false, so callers cannot tell it apart from the duplicate
		// result.
		if (pin == null || pin.getStateSets()==null || states==null) return false;

		StateSet rg;
		// A pin with no state set gets a new one with a fresh uid, owned by the pin, before states
		// are added.
		if (pin.getStateSets().size() == 0) {
			rg = ArtifactsFactory.eINSTANCE.createStateSet();
			
			// Add 1 to 1 relations
			rg.setOwningPin(pin);
			rg.setUid(BOMGenerationSupportUtil.generateNewUid());
			pin.getStateSets().add(rg);
		}
		else {
			// An existing pin reuses its first state set. Without replaceFlag, new states are
			// appended to the states already there.
			rg = (StateSet) pin.getStateSets().get(0);
		}
		
		// Check for duplicate.
		if (sameStateNames(states, rg.getStates())) return false;
		
		// Replace existing state group with new one.
		if (replaceFlag) rg.getStates().clear();
		
		// Add new states
		rg.getStates().addAll(states);
		return true;
	}

	
	/**
	 * Add the states to the corresponding state set of the pin.
	 * @param pin The pin to add states to.
	 * @param states The names of the states to add to the pin and possibly add them to the data item.
	 * @param replaceFlag If this is true then the existing given state set will be removed.
	 */
	static public void addStatesWithNameToPin(ObjectPin pin, Set<String> states, boolean replaceFlag) {
		if (pin == null || pin.getStateSets()==null || states==null) return;
		
		// If the pin has no state set there is nothing to clear; addStateWithNameToPin creates it.
		if (pin.getStateSets().size() != 0) {
			StateSet rg = (StateSet) pin.getStateSets().get(0);
			
			if (replaceFlag) rg.getStates().clear();
		}
		
		// Go through the state names and add the state to the pin.
		for (String stateName: states) {
			// Each name is created on, or looked up in, the pin's class. If the pin's type is not
			// a Class, nothing is added.
			addStateWithNameToPin(pin, stateName);
		}
	}
	
	/**
	 * Add the state with the given name to the corresponding state set of the pin.
	 * @param pin The pin to add the state to.
	 * @param stateName The name of the state to add to the pin and possibly add to the data item.
	 * @return The state that was created or found.
	 */
	static public State addStateWithNameToPin(ObjectPin pin, String stateName) {
		if (pin == null || pin.getStateSets()==null) return null;
		
		Type t = pin.getType();
		// A null or non-Class type returns null before any state set is created on the pin.
		if (!(t instanceof com.ibm.btools.bom.model.artifacts.Class)) return null;
		com.ibm.btools.bom.model.artifacts.Class bomClass = (com.ibm.btools.bom.model.artifacts.Class) t;
		
		// The state is registered on the class even when the pin already holds it.
		State s = createOrGetState(bomClass, stateName);
		
		StateSet rg = null;
		// The state set is created lazily, just as in addStatesToPin.
		if (pin.getStateSets().size() == 0) {
			rg = ArtifactsFactory.eINSTANCE.createStateSet();
			rg.setOwningPin(pin);
			rg.setUid(BOMGenerationSupportUtil.generateNewUid());
			pin.getStateSets().add(rg);	
		}
		else {
			rg = (StateSet) pin.getStateSets().get(0);
		}
		
		// Add the state to the group.
		rg.getStates().add(s);
		return s;
	}
	
	/**
	 * Get a state from a bom class with the given name. If the state does not exist then it will create one.
	 * @param bomClass The class to find the state in.
	 * @param stateName The name of the state to find in the class.
	 * @return The state from the class with the given name or a new one that was created for the class.
	 */
	static public State createOrGetState(com.ibm.btools.bom.model.artifacts.Class bomClass, String stateName) {
		
		if (bomClass==null) return null;
		
		// Check if the state already exists.  If it does then use that one.
		State s = getState(stateName, bomClass);
		
		// If there was no state then create the state and add it to the possible states of the data item.
		if (s==null) {
			s = ArtifactsFactory.eINSTANCE.createState();
			s.setName(stateName);
			s.setUid(BOMGenerationSupportUtil.generateNewUid());
			bomClass.getPossibleStates().add(s);
			s.setContext(bomClass);
		} 
		
		return s;
	}
	
	/**
	 * Get a state from a bom class with the given name.
	 * @param stateName The name of the state to find in the class.
	 * @param bomClass The class to find the state in.
	 * @return The state from the class with the given name.  Null if one does not exist.
	 */
	static public State getState(String stateName, com.ibm.btools.bom.model.artifacts.Class bomClass) {
		if (bomClass==null) return null;
		
		for (Iterator it2 = bomClass.getPossibleStates().iterator(); it2.hasNext();) {
			State curState = (State)it2.next();
			// Every possible state must have a non-null name. A null stateName never matches, so
			// createOrGetState adds a new state on each call.
			if (curState.getName().equals(stateName)){
				return curState;
			}
		}
		return null;
	}
	
	/**
	 * Check if the states in both sets have the same list of state names.
	 * @param states1 The first set of states.
	 * @param states2 The second set of states.
	 * @return If the states1 has the same states names as states2 then this returns true.  It returns false is they are different.
	 */
	static public boolean sameStateNames(Set<State> states1, Collection<State> states2) {
		// Two nulls, or one null, count as the same, which makes addStatesToPin report a
		// duplicate.
		if (states1 == null || states2 == null) return true;
		
		// If the number of states does not match then they are not the same.
		if (states1.size() != states2.size()) return false;
		
		// Otherwise check that the names are all equal.  If one differs then false is returned.
		Iterator<State> it2 = states2.iterator();
		// Names are compared pairwise in iteration order, so the same names in a different order
		// count as different.
		for (State curState: states1) {
			State curState2 = it2.next();
			
			if (!curState.getName().equals(curState2.getName())) return false;
		}
		return true;
	}
	
	/**
	 * Get the states of the out pins that correspond to the index.
	 * @param act The action to get the pins for.
	 * @param index The index of the outpin sets to look at.
	 * @return The states of all matching pins.
	 */
	static public Set<State> getStatesForOutPinsAtIndex(Action act, int index) {
		// Invalid input gives null. Valid input with no matching pins gives an empty set.
		if (act == null || act.getOutputPinSet()==null || index<0) return null;

		Set<State> summaryStates = new HashSet<State>();
		for (Iterator out1 = act.getOutputPinSet().iterator(); out1.hasNext();) {
			OutputPinSet pinSet = (OutputPinSet) out1.next();
			// Pin sets with fewer than index+1 pins are skipped. The result is the union over all
			// pin sets.
			if (pinSet.getOutputObjectPin()!=null && pinSet.getOutputObjectPin().size() >= index+1) {
				OutputObjectPin outPin = (OutputObjectPin) pinSet.getOutputObjectPin().get(index);
				
				if (outPin.getStateSets()!=null && outPin.getStateSets().size()!=0) {
					StateSet rg = (StateSet) outPin.getStateSets().get(0);
					summaryStates.addAll(rg.getStates());
				}
			}
		}
		return summaryStates;
	}
	
	/**
	 * Get the states of all the in pins that correspond to the index.
	 * @param act The action to get the pins for.
	 * @param index The index of the inpin sets to look at.
	 * @return The states of all matching pins.
	 */
	static public Set getStatesForInPinsAtIndex(Action act, int index) {
		// Actions other than Merge and Join return null.
		if (act == null || act.getInputPinSet()==null || index<0) return null;
			
		if (act instanceof Merge) {
			return getStatesForInPinsOfMergeAtIndex((Merge) act, index);
		}
		else if (act instanceof Join) {
			return getStatesForInPinsOfJoinAtIndex((Join) act, index);
		}
		return null;
	}
	
	/**
	 * Get the states of all the in pins that correspond to the index.
	 * @param merge The merge to get the pins for.
	 * @param index The index of the inpin sets to look at.
	 * @return The states of all matching pins.
	 */
	static public Set getStatesForInPinsOfMergeAtIndex(Merge merge, int index) {
		if (merge == null || merge.getInputPinSet()==null || index<0) return null;
			
		Set summaryStates = new HashSet();
		for (Iterator out1 = merge.getInputPinSet().iterator(); out1.hasNext();) {
			InputPinSet pinSet = (InputPinSet) out1.next();
			if (pinSet.getInputObjectPin()!=null && pinSet.getInputObjectPin().size() >= index+1) {
				InputObjectPin outPin = (InputObjectPin) pinSet.getInputObjectPin().get(index);
				
				if (outPin.getStateSets()!=null && outPin.getStateSets().size()!=0) {
					StateSet rg = (StateSet) outPin.getStateSets().get(0);
					summaryStates.addAll(rg.getStates());
				}
			}
		}
		return summaryStates;
	}
	
	/**
	 * Get the states of the input pins of a join at a given index.
	 * @param join The Join node to find the pin states in.
	 * @param index The index of the pins to get.  This refers to the out object pins.
	 * @return The set of states for the pins.
	 */
	static public Set getStatesForInPinsOfJoinAtIndex(Join join, int index) {
		if (join == null || join.getInputPinSet()==null || index<0) return null;
			
		Set summaryStates = new HashSet();
		
		// Find the number of input pins connected to each output pin.
		int numInputs = join.getInputObjectPin().size()/join.getOutputObjectPin().size();
		for (int i=0; i<numInputs; i++){
			InputObjectPin inPin = (InputObjectPin)join.getInputObjectPin().get(index*numInputs+i);
			
			if (inPin.getStateSets()!=null && inPin.getStateSets().size()!=0) {
				StateSet rg = (StateSet) inPin.getStateSets().get(0);
				summaryStates.addAll(rg.getStates());
			}
		}
		return summaryStates;
	}
	
	/**
	 * Get the names of the states of the pin.
	 * @param pin The pin to get state names for.
	 * @return The set of state names.  Null if the parameter is null.  A set with no state names can be returned.
	 */
	static public Set<String> getStateNames(ObjectPin pin) {
		if (pin == null) return null;
			
		Set<String> stateNameSet = new HashSet<String>();

		// Only the first state set is read, so states in later sets are left out.
		if (pin.getStateSets()!=null && pin.getStateSets().size()!=0) {
				
			// Assume that there is only one possible state set.
			// Add Only state names of the state set.
			StateSet rg1 = (StateSet) pin.getStateSets().get(0);
			List<State> states = rg1.getStates();
			for (State s: states) {
				stateNameSet.add(s.getName());
			}
		}
		return stateNameSet;
	}
	
	/**
	 * Get the state names of the object pin on one side of the edge.
	 * @param edge The edge to get state names from.
	 * @return The state names of the source pin if it is an object pin, otherwise those of the target pin if it is an object pin, otherwise null.
	 */
	static public Set<String> getStateNames(ObjectFlow edge) {
		if (edge == null) return null;

		// Take the state names from the source if it is an object pin, otherwise from the target.
		ConnectableNode fromPin = edge.getSource();
		// The source wins whenever it is an object pin, even if it has no state names. The target
		// is checked only otherwise.
		if (fromPin instanceof ObjectPin) {
			return getStateNames((ObjectPin) fromPin);
		}
		ConnectableNode toPin = edge.getTarget();
		if (toPin instanceof ObjectPin) {
			return getStateNames((ObjectPin) toPin);
		}
		return null;
	}
}
