/*
 * Gathers the models, types and behaviors reachable from a list of project models, and redirects
 * process calls to replacement behaviors. Redirecting uses one traversal in two modes.
 * prepareGlobalProcessReferences runs it as a dry run and, on any hit, has the element clone its
 * process and mark itself changed. fixGlobalProcessReferences then rewrites the calls in the
 * process the element returns. The references map is keyed by the old Behavior and holds its
 * replacement.
 */
package com.ibm.bpia.bomtransformation;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomtransformation.transformation.process.TransformableElement;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.models.Model;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.services.Behavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BOMReferenceUtil {
	
	/**
	 * Returns elements in depth-first order, with each model before its owned members, and each
	 * element kept once.
	 */
	public static List collectExistingElementsInProject(List projectModels) {
		List existingElements = new ArrayList();
		collectExistingElementsInProject(projectModels, existingElements);
		return existingElements;
	}

	private static void collectExistingElementsInProject(List furtherElements, List foundElements) {
		for(int i=0; i<furtherElements.size(); i++) {
			Object element = furtherElements.get(i);
			if(element instanceof Model || element instanceof Type || element instanceof Behavior) {
				// Skipping already-found elements also keeps a model that is reached twice from
				// being descended into again.
				if(!foundElements.contains(element)) {
					foundElements.add(element);
					if(element instanceof Model) {
						Model model = (Model) element;
						List nextLevelElements = model.getOwnedMember();
						collectExistingElementsInProject(nextLevelElements, foundElements);
					}
				}
			}
		}
	}
	
	public static boolean prepareGlobalProcessReferences(TransformableElement element) {
		boolean changed = false;
		if(!element.hasChanged()) {
			Map references = element.getReferencesMap();
			StructuredActivityNode process = element.getProcess().getImplementation();
			boolean needsChanges = fixGlobalProcessReferences(process, references, false);
			if(needsChanges) {
				element.cloneProcess();
				element.markChanged();
				changed = true;
			}
		}
		return changed;
	}

	public static boolean fixGlobalProcessReferences(TransformableElement element) {
		Map references = element.getReferencesMap();
		StructuredActivityNode process = element.getProcess().getImplementation();
		boolean hasChanged = fixGlobalProcessReferences(process, references, true);
		return hasChanged;
	}
	
	private static boolean fixGlobalProcessReferences(StructuredActivityNode process, Map references, boolean makeChange) {
		boolean changes = false;
		// Only local processes and loop nodes are searched; any other structured node yields
		// false, so its calls are never rewritten.
		if(BOMGeneralSupportUtil.isLocalProcess(process) || process instanceof LoopNode) {
			List nodes = process.getNodeContents();
			// In a dry run the loop stops at the first match, since one hit answers the question;
			// with makeChange set it visits every node.
			for(int i=0; i<nodes.size() && (makeChange || !changes); i++) {
				ActivityNode node = (ActivityNode) nodes.get(i);
				if(node instanceof StructuredActivityNode) {
					StructuredActivityNode subprocess = (StructuredActivityNode) node;
					boolean subprocessHasChanged = BOMReferenceUtil.fixGlobalProcessReferences(subprocess, references, makeChange);
					if(subprocessHasChanged)
						changes = true;
				}
				else if(node instanceof CallBehaviorAction) {
					CallBehaviorAction action = (CallBehaviorAction) node;
					Behavior oldBehavior = action.getBehavior();
					// Unmapped behaviors give null and stay as they are: with A mapped to A', a
					// call of A becomes A' and a call of B is untouched.
					Behavior newBehavior = (Behavior) references.get(oldBehavior);
					if(newBehavior != null) {
						if(makeChange)
							action.setBehavior(newBehavior);  // note that this only changes the CallBehaviorAction's behavior reference
						changes = true;
					}
				}
			}
		}
		return changes;
	}
	
}
