/*
 * Stand-in for the host tool (not the host's code): makes the visual model of a
 * process from its BOM activity: the document, the activity's view, one view per
 * node (with pins, branches and pin sets), one link per edge, comments, and a
 * left-to-right layout.
 */
package com.ibm.btools.blm.gef.processeditor.workbench;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.gef.processeditor.layouts.PeLayoutManager;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.Variable;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.Content;
import com.ibm.btools.cef.model.VisualModelDocument;
import com.ibm.btools.cef.model.impl.ContentImpl;
import com.ibm.btools.cef.model.impl.VisualModelDocumentImpl;

public final class ProcessViewBuilder {

	private ProcessViewBuilder() {
	}

	public static VisualModelDocument build(Activity activity) {
		VisualModelDocument vmd = new VisualModelDocumentImpl();
		Content root = new ContentImpl();
		vmd.setRootContent(root);
		vmd.setCurrentContent(root);
		CommonContainerModel top = PeModelUtil.newContainer("san", activity);
		PeModelUtil.setBound(top, 0, 0, 2000, 1500);
		root.getContentChildren().add(top);
		Content content = PeModelUtil.addContent(top);
		if (activity.getImplementation() != null)
			fill(content, activity.getImplementation());
		new PeLayoutManager().layout(content);
		return vmd;
	}

	/** Adds the views of a structured activity node's elements to a content (sub-processes too). */
	private static void fill(Content content, StructuredActivityNode san) {
		for (Object o : san.getNodeContents()) {
			CommonContainerModel v = PeModelUtil.nodeView((ActivityNode) o, 0, 0);
			content.getContentChildren().add(v);
			if (o instanceof StructuredActivityNode && v.getContent() != null)
				fill(v.getContent(), (StructuredActivityNode) o);
		}
		for (Object o : san.getVariable()) {
			CommonNodeModel v = PeModelUtil.newNode("datastore", (Variable) o);
			content.getContentChildren().add(v);
		}
		for (Object o : san.getOwnedComment()) {
			CommonNodeModel v = PeModelUtil.newNode("comment", (Comment) o);
			content.getContentChildren().add(v);
		}
		Map<EObject, CommonVisualModel> views = PeModelUtil.viewsByDomain(content);
		for (Object o : san.getEdgeContents()) {
			ActivityEdge e = (ActivityEdge) o;
			CommonNodeModel s = end(views.get(e.getSource()));
			CommonNodeModel t = end(views.get(e.getTarget()));
			if (s == null || t == null)
				continue;
			PeModelUtil.linkView(content, e, s instanceof ConnectorModel ? (CommonNodeModel) s.eContainer() : s,
					s instanceof ConnectorModel ? (ConnectorModel) s : null,
					t instanceof ConnectorModel ? (CommonNodeModel) t.eContainer() : t,
					t instanceof ConnectorModel ? (ConnectorModel) t : null);
		}
	}

	private static CommonNodeModel end(CommonVisualModel v) {
		return v instanceof CommonNodeModel ? (CommonNodeModel) v : null;
	}
}
