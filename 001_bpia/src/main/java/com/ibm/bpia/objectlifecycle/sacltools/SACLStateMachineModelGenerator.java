package com.ibm.bpia.objectlifecycle.sacltools;

import com.ibm.bpia.objectlifecycle.processtosm.ConcreteStateMachineModelGenerator;
import com.ibm.bpia.objectlifecycle.statemachine.FinalState;
import com.ibm.bpia.objectlifecycle.statemachine.InitialState;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.State;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.sacl.SACLFactory;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.bpia.sacl.StateMachineDefinition;

import java.util.Iterator;

/**
 * generates concrete SACL state machines and saves them to the file system 
 */
public class SACLStateMachineModelGenerator extends
		ConcreteStateMachineModelGenerator {

	/**
	 * Ignores models that are not SACLRoot. An empty state machine is written only when force is
	 * set. Assumes the definition and its main state machine are non-null. A failed write is shown
	 * by saveFileSACL; other errors are printed, not rethrown.
	 */
	public void saveConcreteStateMachine(Object smModel, String pathName, String fileName, boolean force) {
		if (!(smModel instanceof SACLRoot)) {
			return;
		}
		boolean isEmpty = ((SACLRoot)smModel).getStateMachineDefinition().getMainStateMachine().getStates().size() == 0; 
		if (isEmpty && !force) {
			return;
		}
		
		try {
			SACLFileUtil.saveFileSACL((SACLRoot)smModel, pathName, fileName);
		} catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * generate the SACL model
	 */
	@Override
	public Object generateConcreteStateMachine(SimpleStateMachine sm) {
		if (sm == null) {
			return null;
		}
		
		// Create the state machine
		StateMachineDefinition stateMachineDefinitionSACL = SACLFactory.eINSTANCE.createStateMachineDefinition();
		// The description has the form "type:name", for example "Order:PO".
		stateMachineDefinitionSACL.setName(sm.getUniqueName());
		stateMachineDefinitionSACL.setDisplayName(sm.getUniqueName());
		stateMachineDefinitionSACL.setDescription(sm.getObjectType()+ ":" + sm.getObjectName());
		
		// Generate SACL using wrapper 
		SACLStateMachineWrapper stateMachineSACLWrapper = new SACLStateMachineWrapper(stateMachineDefinitionSACL);
		
		// Generate states
		Iterator stateIt = sm.getStates().iterator();
		while (stateIt.hasNext()) {
			State currentState = (State)stateIt.next();
			// States are appended without a duplicate check, so repeated names in sm produce
			// repeated SACL states.
			stateMachineSACLWrapper.addState(currentState.getName(), currentState.getParentProcesses());
		}
		
		// Add initial and final states
		if (sm.getInitialState() != null) {
			// The initial and final states must exist before the transitions are added, because
			// addInitialFinalTransition does not create them and adds nothing when either is
			// missing.
			stateMachineSACLWrapper.addInitialState();
		}
		if (sm.getFinalState() != null) {
			stateMachineSACLWrapper.addFinalState();
		}
	
		// Generate transitions
		Iterator transIt = sm.getTransitions().iterator();
		while (transIt.hasNext()) {
			Transition currentTrans = (Transition)transIt.next(); 
			
			// Initial transitions
			if (currentTrans.getSource() instanceof InitialState) {
				// Only add transitions to full states
				if (currentTrans.getTarget() instanceof State) {
					State tgtState = (State)currentTrans.getTarget();
					// This name matches the wrapper's initial-transition constant, which makes the
					// transition Automatic. Initial transitions with any other name get an
					// Operation.
					if (currentTrans.getName().equals("InitialTransition")) {
						stateMachineSACLWrapper.addInitialTransition(tgtState.getName());
					}
					else {
						stateMachineSACLWrapper.addInitialTransition(tgtState.getName(), currentTrans.getName(), currentTrans.getParentProcesses());
					}
				}
				// Initial final transitions
				else if (currentTrans.getTarget() instanceof FinalState) {
					stateMachineSACLWrapper.addInitialFinalTransition();

				}
			}
						
			// Final transitions
			else if (currentTrans.getTarget() instanceof FinalState) {
				// Only add transitions to full states
				if (currentTrans.getSource() instanceof State) {
					State srcState = (State)currentTrans.getSource();
					stateMachineSACLWrapper.addFinalTransition(srcState.getName());
				}
				
			}
			else if (currentTrans.getSource() instanceof State && currentTrans.getTarget() instanceof State) {
				State srcState = (State)currentTrans.getSource();
				State tgtState = (State)currentTrans.getTarget();
				stateMachineSACLWrapper.addTransition(srcState.getName(), tgtState.getName(), currentTrans.getName(),
														currentTrans.getParentProcesses());
			}
			else {
				// A transition with any other kind of endpoint makes the whole generation return
				// null, and everything built so far is discarded.
				return null;
			}
		}
		
		// Final object
		SACLRoot rootSACL = SACLFactory.eINSTANCE.createSACLRoot();
		rootSACL.setStateMachineDefinition(stateMachineSACLWrapper.getStateMachineDefinition());
		
		return rootSACL;
	}

}
