/*
 * Creates objects of the life-cycle model and supplies their typed classes. Each class is a
 * dynamic EMF object bound to one of SACLPackage's EClass constants. Its getters and setters look
 * up the feature by name on that EClass and go through eGet and eSet. For this reason the feature
 * names here must match those declared in SACLPackage. Both create(EClass), which EMF calls when
 * it reads or copies objects, and the typed create methods return these classes. Code can
 * therefore cast loaded objects to the model interfaces.
 */
package com.ibm.bpia.sacl.impl;

import com.ibm.bpia.sacl.Automatic;
import com.ibm.bpia.sacl.FinalState;
import com.ibm.bpia.sacl.GenericState;
import com.ibm.bpia.sacl.InitialState;
import com.ibm.bpia.sacl.Operation;
import com.ibm.bpia.sacl.SACLFactory;
import com.ibm.bpia.sacl.SACLPackage;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.bpia.sacl.State;
import com.ibm.bpia.sacl.StateMachine;
import com.ibm.bpia.sacl.StateMachineDefinition;
import com.ibm.bpia.sacl.Transition;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * The factory of the life-cycle file model and its object classes. EMF creates objects through
 * create(EClass) when it loads or copies them, so they always have their typed class.
 */
public class SACLFactoryImpl extends EFactoryImpl implements SACLFactory {

	@Override
	public EObject create(EClass eClass) {
		// The EClass is compared by identity with the package constants. A class from another
		// package with the same name falls through to the exception.
		if (eClass == SACLPackage.SACL_ROOT) return new SACLRootImpl();
		if (eClass == SACLPackage.STATE_MACHINE_DEFINITION) return new StateMachineDefinitionImpl();
		if (eClass == SACLPackage.STATE_MACHINE) return new StateMachineImpl();
		if (eClass == SACLPackage.STATE) return new StateImpl();
		if (eClass == SACLPackage.INITIAL_STATE) return new InitialStateImpl();
		if (eClass == SACLPackage.FINAL_STATE) return new FinalStateImpl();
		if (eClass == SACLPackage.TRANSITION) return new TransitionImpl();
		if (eClass == SACLPackage.OPERATION) return new OperationImpl();
		if (eClass == SACLPackage.AUTOMATIC) return new AutomaticImpl();
		// Any EClass not listed is rejected here, including the abstract GenericState, which has
		// no class of its own.
		throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
	}

	/**
	 * Gives the same kind of object as create(SACL_ROOT), without the lookup chain.
	 */
	public SACLRoot createSACLRoot() {
		return new SACLRootImpl();
	}

	public StateMachineDefinition createStateMachineDefinition() {
		return new StateMachineDefinitionImpl();
	}

	public StateMachine createStateMachine() {
		return new StateMachineImpl();
	}

	public State createState() {
		return new StateImpl();
	}

	public InitialState createInitialState() {
		return new InitialStateImpl();
	}

	public FinalState createFinalState() {
		return new FinalStateImpl();
	}

	public Transition createTransition() {
		return new TransitionImpl();
	}

	public Operation createOperation() {
		return new OperationImpl();
	}

	public Automatic createAutomatic() {
		return new AutomaticImpl();
	}

	/** An object whose feature values are kept by EMF, read and written by feature name. */
	static class SACLObjectImpl extends DynamicEObjectImpl {

		/**
		 * The EClass fixes which features the object has. DynamicEObjectImpl then holds a value
		 * for each of those features.
		 */
		SACLObjectImpl(EClass eClass) {
			super(eClass);
		}

		Object get(String feature) {
			// getEStructuralFeature returns null for a name the EClass does not declare, so every
			// name passed here must match SACLPackage exactly, including case.
			return eGet(eClass().getEStructuralFeature(feature));
		}

		void set(String feature, Object value) {
			// Only single-valued features are set through here. List features have no setter;
			// callers add to the EList that their getter returns.
			eSet(eClass().getEStructuralFeature(feature), value);
		}
	}

	/** A state of any kind: name, display name and description. */
	static class GenericStateImpl extends SACLObjectImpl implements GenericState {

		/**
		 * Subclasses pass their own EClass, so State, InitialState and FinalState share these
		 * accessors. The names resolve because each of those EClasses inherits them from
		 * GENERIC_STATE.
		 */
		GenericStateImpl(EClass eClass) {
			super(eClass);
		}

		public String getName() { return (String) get("name"); }
		public void setName(String value) { set("name", value); }
		public String getDisplayName() { return (String) get("displayName"); }
		public void setDisplayName(String value) { set("displayName", value); }
		public String getDescription() { return (String) get("description"); }
		public void setDescription(String value) { set("description", value); }
	}

	static class SACLRootImpl extends SACLObjectImpl implements SACLRoot {

		SACLRootImpl() {
			super(SACLPackage.SACL_ROOT);
		}

		public StateMachineDefinition getStateMachineDefinition() { return (StateMachineDefinition) get("stateMachineDefinition"); }
		/**
		 * stateMachineDefinition is a containment reference. EMF therefore moves the given
		 * definition under this root, out of any container it had before.
		 */
		public void setStateMachineDefinition(StateMachineDefinition value) { set("stateMachineDefinition", value); }
	}

	static class StateMachineDefinitionImpl extends SACLObjectImpl implements StateMachineDefinition {

		StateMachineDefinitionImpl() {
			super(SACLPackage.STATE_MACHINE_DEFINITION);
		}

		public String getName() { return (String) get("name"); }
		public void setName(String value) { set("name", value); }
		public String getDisplayName() { return (String) get("displayName"); }
		public void setDisplayName(String value) { set("displayName", value); }
		public String getDescription() { return (String) get("description"); }
		public void setDescription(String value) { set("description", value); }
		public StateMachine getMainStateMachine() { return (StateMachine) get("mainStateMachine"); }
		/**
		 * Also a containment reference, so the state machine becomes owned by this definition.
		 */
		public void setMainStateMachine(StateMachine value) { set("mainStateMachine", value); }
	}

	static class StateMachineImpl extends SACLObjectImpl implements StateMachine {

		StateMachineImpl() {
			super(SACLPackage.STATE_MACHINE);
		}

		public String getDescription() { return (String) get("description"); }
		public void setDescription(String value) { set("description", value); }
		/**
		 * This is EMF's live list of contained states. Adding to it moves a state into this
		 * machine, and removing from it detaches the state.
		 */
		public EList getStates() { return (EList) get("states"); }
		public InitialState getInitialState() { return (InitialState) get("initialState"); }
		/**
		 * The initial state is single-valued and contained, so setting a new one replaces the old
		 * one.
		 */
		public void setInitialState(InitialState value) { set("initialState", value); }
		public EList getFinalStates() { return (EList) get("finalStates"); }
		/**
		 * Transitions live here beside the states. Their source and target only point into this
		 * machine's state lists.
		 */
		public EList getTransitions() { return (EList) get("transitions"); }
	}

	static class StateImpl extends GenericStateImpl implements State {

		StateImpl() {
			// Each concrete state passes its own EClass, so create(STATE) and createState give the
			// same class.
			super(SACLPackage.STATE);
		}
	}

	static class InitialStateImpl extends GenericStateImpl implements InitialState {

		InitialStateImpl() {
			super(SACLPackage.INITIAL_STATE);
		}
	}

	static class FinalStateImpl extends GenericStateImpl implements FinalState {

		FinalStateImpl() {
			super(SACLPackage.FINAL_STATE);
		}
	}

	static class TransitionImpl extends SACLObjectImpl implements Transition {

		TransitionImpl() {
			super(SACLPackage.TRANSITION);
		}

		public String getName() { return (String) get("name"); }
		public void setName(String value) { set("name", value); }
		public String getDescription() { return (String) get("description"); }
		public void setDescription(String value) { set("description", value); }
		public GenericState getSourceState() { return (GenericState) get("sourceState"); }
		/**
		 * sourceState and targetState are non-containment references, so setting them leaves the
		 * state inside its state machine.
		 */
		public void setSourceState(GenericState value) { set("sourceState", value); }
		public GenericState getTargetState() { return (GenericState) get("targetState"); }
		public void setTargetState(GenericState value) { set("targetState", value); }
		/**
		 * operation and automatic are separate contained single-valued features, each holding at
		 * most one object.
		 */
		public Operation getOperation() { return (Operation) get("operation"); }
		public void setOperation(Operation value) { set("operation", value); }
		public Automatic getAutomatic() { return (Automatic) get("automatic"); }
		public void setAutomatic(Automatic value) { set("automatic", value); }
	}

	static class OperationImpl extends SACLObjectImpl implements Operation {

		OperationImpl() {
			super(SACLPackage.OPERATION);
		}

		public String getName() { return (String) get("name"); }
		public void setName(String value) { set("name", value); }
	}

	/**
	 * Has no features. A contained instance only marks the transition that holds it.
	 */
	static class AutomaticImpl extends SACLObjectImpl implements Automatic {

		AutomaticImpl() {
			super(SACLPackage.AUTOMATIC);
		}
	}
}
