/*
 * Stand-in for the host tool (not the host's code): creates the model objects
 * of its package.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.bom.model.processes.activities.impl.ActivityImpl;
import com.ibm.btools.bom.model.processes.activities.impl.ControlFlowImpl;
import com.ibm.btools.bom.model.processes.activities.impl.DecisionOutputSetImpl;
import com.ibm.btools.bom.model.processes.activities.impl.FlowFinalNodeImpl;
import com.ibm.btools.bom.model.processes.activities.impl.InitialNodeImpl;
import com.ibm.btools.bom.model.processes.activities.impl.InputControlPinImpl;
import com.ibm.btools.bom.model.processes.activities.impl.InputObjectPinImpl;
import com.ibm.btools.bom.model.processes.activities.impl.InputPinSetImpl;
import com.ibm.btools.bom.model.processes.activities.impl.LoopNodeImpl;
import com.ibm.btools.bom.model.processes.activities.impl.ObjectFlowImpl;
import com.ibm.btools.bom.model.processes.activities.impl.OutputControlPinImpl;
import com.ibm.btools.bom.model.processes.activities.impl.OutputObjectPinImpl;
import com.ibm.btools.bom.model.processes.activities.impl.OutputPinSetImpl;
import com.ibm.btools.bom.model.processes.activities.impl.RetrieveArtifactPinImpl;
import com.ibm.btools.bom.model.processes.activities.impl.StoreArtifactPinImpl;
import com.ibm.btools.bom.model.processes.activities.impl.StructuredActivityNodeImpl;
import com.ibm.btools.bom.model.processes.activities.impl.TerminationNodeImpl;
import com.ibm.btools.bom.model.processes.activities.impl.VariableImpl;

/**
 * Unlike the host tool's EMF-generated factory interface, which extends EFactory and has its
 * eINSTANCE set up through its package, this stub is a plain interface. It offers no
 * create(EClass) or getEPackage. Each default method only returns a new stub Impl object, and
 * eINSTANCE is an anonymous instance of it.
 */
public interface ActivitiesFactory {

	ActivitiesFactory eINSTANCE = new ActivitiesFactory() {
	};

	default Activity createActivity() {
		return new ActivityImpl();
	}

	default ControlFlow createControlFlow() {
		return new ControlFlowImpl();
	}

	default DecisionOutputSet createDecisionOutputSet() {
		return new DecisionOutputSetImpl();
	}

	default FlowFinalNode createFlowFinalNode() {
		return new FlowFinalNodeImpl();
	}

	default InitialNode createInitialNode() {
		return new InitialNodeImpl();
	}

	default InputControlPin createInputControlPin() {
		return new InputControlPinImpl();
	}

	default InputObjectPin createInputObjectPin() {
		return new InputObjectPinImpl();
	}

	default InputPinSet createInputPinSet() {
		return new InputPinSetImpl();
	}

	default LoopNode createLoopNode() {
		return new LoopNodeImpl();
	}

	default ObjectFlow createObjectFlow() {
		return new ObjectFlowImpl();
	}

	default OutputControlPin createOutputControlPin() {
		return new OutputControlPinImpl();
	}

	default OutputObjectPin createOutputObjectPin() {
		return new OutputObjectPinImpl();
	}

	default OutputPinSet createOutputPinSet() {
		return new OutputPinSetImpl();
	}

	default RetrieveArtifactPin createRetrieveArtifactPin() {
		return new RetrieveArtifactPinImpl();
	}

	default StoreArtifactPin createStoreArtifactPin() {
		return new StoreArtifactPinImpl();
	}

	default StructuredActivityNode createStructuredActivityNode() {
		return new StructuredActivityNodeImpl();
	}

	default TerminationNode createTerminationNode() {
		return new TerminationNodeImpl();
	}

	default Variable createVariable() {
		return new VariableImpl();
	}
}
