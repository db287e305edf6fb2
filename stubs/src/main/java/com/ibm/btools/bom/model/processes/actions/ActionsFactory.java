/*
 * Stand-in for the host tool (not the host's code): creates the model objects
 * of its package.
 */
package com.ibm.btools.bom.model.processes.actions;

import com.ibm.btools.bom.model.processes.actions.impl.AcceptSignalActionImpl;
import com.ibm.btools.bom.model.processes.actions.impl.BroadcastSignalActionImpl;
import com.ibm.btools.bom.model.processes.actions.impl.CallBehaviorActionImpl;
import com.ibm.btools.bom.model.processes.actions.impl.DecisionImpl;
import com.ibm.btools.bom.model.processes.actions.impl.ForkImpl;
import com.ibm.btools.bom.model.processes.actions.impl.JoinImpl;
import com.ibm.btools.bom.model.processes.actions.impl.LoopProbabilityImpl;
import com.ibm.btools.bom.model.processes.actions.impl.MapImpl;
import com.ibm.btools.bom.model.processes.actions.impl.MergeImpl;
import com.ibm.btools.bom.model.processes.actions.impl.ObserverActionImpl;
import com.ibm.btools.bom.model.processes.actions.impl.OperationalProbabilitiesImpl;
import com.ibm.btools.bom.model.processes.actions.impl.OutputSetProbabilitiesImpl;
import com.ibm.btools.bom.model.processes.actions.impl.OutputSetProbabilityImpl;
import com.ibm.btools.bom.model.processes.actions.impl.PrimitiveFunctionImpl;
import com.ibm.btools.bom.model.processes.actions.impl.TimerActionImpl;

/**
 * Unlike the host tool's EMF-generated factory interface, which extends EFactory and has its
 * eINSTANCE set up through its package, this stub is a plain interface. Its default methods only
 * construct the stub Impl classes, and eINSTANCE is an anonymous instance with no package behind
 * it.
 */
public interface ActionsFactory {

	ActionsFactory eINSTANCE = new ActionsFactory() {
	};

	default AcceptSignalAction createAcceptSignalAction() {
		return new AcceptSignalActionImpl();
	}

	default BroadcastSignalAction createBroadcastSignalAction() {
		return new BroadcastSignalActionImpl();
	}

	default CallBehaviorAction createCallBehaviorAction() {
		return new CallBehaviorActionImpl();
	}

	default Decision createDecision() {
		return new DecisionImpl();
	}

	default Fork createFork() {
		return new ForkImpl();
	}

	default Join createJoin() {
		return new JoinImpl();
	}

	default LoopProbability createLoopProbability() {
		return new LoopProbabilityImpl();
	}

	default Map createMap() {
		return new MapImpl();
	}

	default Merge createMerge() {
		return new MergeImpl();
	}

	default ObserverAction createObserverAction() {
		return new ObserverActionImpl();
	}

	default OperationalProbabilities createOperationalProbabilities() {
		return new OperationalProbabilitiesImpl();
	}

	default OutputSetProbabilities createOutputSetProbabilities() {
		return new OutputSetProbabilitiesImpl();
	}

	default OutputSetProbability createOutputSetProbability() {
		return new OutputSetProbabilityImpl();
	}

	default PrimitiveFunction createPrimitiveFunction() {
		return new PrimitiveFunctionImpl();
	}

	default TimerAction createTimerAction() {
		return new TimerActionImpl();
	}
}
