/*
 * Builds the Ecore metamodel of life-cycle files in code when the class loads. The static block
 * creates the package, then its ten classes, then their string attributes and references. It then
 * attaches the factory and registers the package under its namespace. The order matters: classes
 * must exist before references name them as types. SACLFactoryImpl compares against these EClass
 * constants, so they are set before any object can be made. The private helpers add each new class
 * or feature straight to the package or to the owning class.
 */
package com.ibm.bpia.sacl;

import com.ibm.bpia.sacl.impl.SACLFactoryImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The EMF package of the life-cycle file model, built in code: its classes, their features and
 * the factory. It is registered under its namespace so that .sacl files can be read back.
 */
public final class SACLPackage {

	public static final String eNS_URI = "http://www.ibm.com/bpia/sacl";

	public static final String eNS_PREFIX = "sacl";

	/**
	 * These fields are final, so each is assigned exactly once in the static block.
	 */
	public static final EClass SACL_ROOT, STATE_MACHINE_DEFINITION, STATE_MACHINE, GENERIC_STATE, STATE,
			INITIAL_STATE, FINAL_STATE, TRANSITION, OPERATION, AUTOMATIC;

	public static final EPackage eINSTANCE;

	static {
		EcoreFactory f = EcoreFactory.eINSTANCE;
		eINSTANCE = f.createEPackage();
		eINSTANCE.setName("sacl");
		eINSTANCE.setNsURI(eNS_URI);
		eINSTANCE.setNsPrefix(eNS_PREFIX);

		SACL_ROOT = eClass("SACLRoot", null);
		STATE_MACHINE_DEFINITION = eClass("StateMachineDefinition", null);
		STATE_MACHINE = eClass("StateMachine", null);
		GENERIC_STATE = eClass("GenericState", null);
		// Being abstract, GenericState cannot be instantiated. State, InitialState and FinalState
		// name it as their supertype and so inherit its name, displayName and description.
		GENERIC_STATE.setAbstract(true);
		STATE = eClass("State", GENERIC_STATE);
		INITIAL_STATE = eClass("InitialState", GENERIC_STATE);
		FINAL_STATE = eClass("FinalState", GENERIC_STATE);
		TRANSITION = eClass("Transition", null);
		OPERATION = eClass("Operation", null);
		AUTOMATIC = eClass("Automatic", null);

		reference(SACL_ROOT, "stateMachineDefinition", STATE_MACHINE_DEFINITION, true, false);
		attributes(STATE_MACHINE_DEFINITION, "name", "displayName", "description");
		reference(STATE_MACHINE_DEFINITION, "mainStateMachine", STATE_MACHINE, true, false);
		attributes(STATE_MACHINE, "description");
		// Containment with no upper bound: a state machine owns any number of states, and they are
		// saved nested inside it.
		reference(STATE_MACHINE, "states", STATE, true, true);
		reference(STATE_MACHINE, "initialState", INITIAL_STATE, true, false);
		reference(STATE_MACHINE, "finalStates", FINAL_STATE, true, true);
		reference(STATE_MACHINE, "transitions", TRANSITION, true, true);
		attributes(GENERIC_STATE, "name", "displayName", "description");
		attributes(TRANSITION, "name", "description");
		// Source and target are plain references, not containment, because they point at states
		// that the state machine already owns.
		reference(TRANSITION, "sourceState", GENERIC_STATE, false, false);
		reference(TRANSITION, "targetState", GENERIC_STATE, false, false);
		reference(TRANSITION, "operation", OPERATION, true, false);
		reference(TRANSITION, "automatic", AUTOMATIC, true, false);
		attributes(OPERATION, "name");

		eINSTANCE.setEFactoryInstance(new SACLFactoryImpl());
		// Registering lets EMF find this package when a file names its namespace.
		EPackage.Registry.INSTANCE.put(eNS_URI, eINSTANCE);
	}

	private SACLPackage() {
	}

	/**
	 * Adds the class to the package as soon as it is made. A null superType gives a class with no
	 * supertype.
	 */
	private static EClass eClass(String name, EClass superType) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		if (superType != null) {
			eClass.getESuperTypes().add(superType);
		}
		eINSTANCE.getEClassifiers().add(eClass);
		return eClass;
	}

	private static void attributes(EClass owner, String... names) {
		for (String name : names) {
			EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
			attribute.setName(name);
			// Every attribute of this model is an EString.
			attribute.setEType(EcorePackage.Literals.ESTRING);
			owner.getEStructuralFeatures().add(attribute);
		}
	}

	private static void reference(EClass owner, String name, EClass type, boolean containment, boolean many) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		// -1 is EMF's unbounded upper bound; 1 makes the feature single-valued.
		reference.setUpperBound(many ? -1 : 1);
		owner.getEStructuralFeatures().add(reference);
	}
}
