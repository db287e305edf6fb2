/*
 * Stand-in for the host tool (not the host's code): brings calls of global
 * processes or tasks (call behavior actions) in step with the called activity:
 * the call takes the activity's name, and gets an object pin for each object
 * pin of the activity's implementation (its parameters) that it lacks.
 */
package com.ibm.btools.blm.gef.processeditor.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.cef.command.ModelChangeCommand;
import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.model.CommonContainerModel;

public class UpdateCbaFromActivityCommand extends ModelChangeCommand {

	private List cbaListToUpdate = new ArrayList();
	private ProcessEditorPart editorPart;

	public void setCbaListToUpdate(List cbaListToUpdate) {
		this.cbaListToUpdate = cbaListToUpdate;
	}

	public void setEditorPart(ProcessEditorPart editorPart) {
		this.editorPart = editorPart;
	}

	protected Collection<? extends EObject> getChangedObjects() {
		List<EObject> l = new ArrayList<EObject>(cbaListToUpdate);
		for (Object o : cbaListToUpdate)
			l.add(PeModelUtil.domain(o));
		return l;
	}

	protected void doExecute() {
		for (Object o : cbaListToUpdate) {
			CommonContainerModel view = (CommonContainerModel) o;
			if (!(PeModelUtil.domain(view) instanceof CallBehaviorAction))
				continue;
			CallBehaviorAction cba = (CallBehaviorAction) PeModelUtil.domain(view);
			if (!(cba.getBehavior() instanceof Activity))
				continue;
			Activity activity = (Activity) cba.getBehavior();
			cba.setName(activity.getName());
			StructuredActivityNode san = activity.getImplementation();
			if (san == null)
				continue;
			add(view, cba.getInputObjectPin(), san.getInputObjectPin(), ConnectorType.INPUT_OBJECT);
			add(view, cba.getOutputObjectPin(), san.getOutputObjectPin(), ConnectorType.OUTPUT_OBJECT);
		}
	}

	/** Adds a pin (and its connector) for each parameter whose type no pin of the call has. */
	private static void add(CommonContainerModel view, List pins, List parameters, ConnectorType kind) {
		List<Type> types = new ArrayList<Type>();
		for (Object p : pins)
			types.add(((ObjectPin) p).getType());
		for (Object p : parameters) {
			Type t = ((ObjectPin) p).getType();
			if (types.remove(t))
				continue;
			Pin pin = PeModelUtil.newPin((com.ibm.btools.bom.model.processes.activities.Action) PeModelUtil.domain(view),
					kind, t);
			pin.setName(((ObjectPin) p).getName());
			PeModelUtil.connectorView(view, pin);
		}
	}
}
