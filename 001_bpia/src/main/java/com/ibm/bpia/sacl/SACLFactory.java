/*
 * Declares one typed create method for each concrete class of the life-cycle model. eINSTANCE is
 * the factory that SACLPackage's static block attaches, so reading it first builds that package.
 */
package com.ibm.bpia.sacl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the life-cycle file model.
 */
public interface SACLFactory extends EFactory {

	SACLFactory eINSTANCE = (SACLFactory) SACLPackage.eINSTANCE.getEFactoryInstance();

	SACLRoot createSACLRoot();

	StateMachineDefinition createStateMachineDefinition();

	StateMachine createStateMachine();

	State createState();

	InitialState createInitialState();

	FinalState createFinalState();

	Transition createTransition();

	Operation createOperation();

	Automatic createAutomatic();
}
