/*
 * Stand-in for the host tool (not the host's code): the process an editor
 * works on: the BOM activity of a navigation node and its visual model. The
 * visual model lies in the project folder beside the BOM model (the node's
 * second entity reference, "<uid>.vmd"); when it is missing or no longer
 * shows the activity's elements, it is made anew from the activity.
 */
package com.ibm.btools.blm.gef.processeditor.workbench;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.taskeditor.input.IActivityEditorObjectInput;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.cef.model.CommonModel;
import com.ibm.btools.cef.model.VisualModelDocument;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

public class ProcessEditorObjectInput implements IActivityEditorObjectInput {

	private final AbstractChildLeafNode node;
	private final Activity activity;
	private final VisualModelDocument viewModel;

	public ProcessEditorObjectInput(AbstractChildLeafNode node) {
		this.node = node;
		String projectName = node.getProjectNode().getLabel();
		String projectPath = FileMGR.getProjectPath(projectName);
		ResourceMGR resources = ResourceMGR.getResourceManger();
		List roots = resources.getRootObjects(projectName, projectPath, (String) node.getEntityReferences().get(0));
		if (roots.isEmpty() || !(roots.get(0) instanceof Activity))
			throw new IllegalArgumentException("no process behind " + node.getLabel());
		activity = (Activity) roots.get(0);
		String vmdFile = node.getEntityReferences().size() > 1 ? (String) node.getEntityReferences().get(1)
				: activity.getUid() + ".vmd";
		VisualModelDocument vmd = null;
		roots = resources.getRootObjects(projectName, projectPath, vmdFile);
		if (!roots.isEmpty() && roots.get(0) instanceof VisualModelDocument && shows((VisualModelDocument) roots.get(0)))
			vmd = (VisualModelDocument) roots.get(0);
		if (vmd == null) {
			vmd = ProcessViewBuilder.build(activity);
			Resource r = resources.createResource(projectName, vmdFile);
			r.getContents().clear();
			r.getContents().add(vmd);
		}
		viewModel = vmd;
	}

	/** Whether the visual model shows exactly the elements of the activity. */
	private boolean shows(VisualModelDocument vmd) {
		if (vmd.getRootContent() == null || vmd.getRootContent().getContentChildren().isEmpty()
				|| PeModelUtil.domain(vmd.getRootContent().getContentChildren().get(0)) != activity)
			return false;
		Set<EObject> shown = new HashSet<EObject>();
		for (Object o : vmd.getRootContent().getContentChildren())
			collect(o, shown);
		Set<EObject> elements = new HashSet<EObject>();
		if (activity.getImplementation() != null) {
			elements.addAll(activity.getImplementation().getNodeContents());
			elements.addAll(activity.getImplementation().getEdgeContents());
		}
		for (EObject e : elements)
			if (!shown.contains(e))
				return false;
		for (EObject e : shown)
			if (e.eIsProxy() || e.eResource() == null)
				return false;
		return true;
	}

	private static void collect(Object view, Set<EObject> shown) {
		shown.addAll(((CommonModel) view).getDomainContent());
		if (((com.ibm.btools.cef.model.CommonVisualModel) view).getContent() != null)
			for (Object o : ((com.ibm.btools.cef.model.CommonVisualModel) view).getContent().getContentChildren())
				collect(o, shown);
	}

	public AbstractChildLeafNode getNode() {
		return node;
	}

	public Activity getActivity() {
		return activity;
	}

	public NavigationProjectNode getNavigationModel() {
		return node.getProjectNode();
	}

	public VisualModelDocument getViewModel() {
		return viewModel;
	}
}
