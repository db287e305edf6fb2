/*
 * Stand-in for the host tool (not the host's code): lays out the process shown
 * under an edit part (the process editor's root or process part) with a layout
 * manager; the layout id names the kind of layout (left to right is the only
 * one of the stand-in).
 */
package com.ibm.btools.blm.gef.processeditor.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;

import com.ibm.btools.blm.gef.processeditor.layouts.PeLayoutManager;
import com.ibm.btools.cef.command.ModelChangeCommand;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.Content;
import com.ibm.btools.cef.model.VisualModelDocument;

public class PeLayoutCommand extends ModelChangeCommand {

	private final EditPart root;
	private final String layoutId;
	private final PeLayoutManager manager;

	public PeLayoutCommand(EditPart root, String layoutId, Object manager) {
		super(layoutId);
		this.root = root;
		this.layoutId = layoutId;
		this.manager = (PeLayoutManager) manager;
	}

	protected boolean prepare() {
		return content() != null;
	}

	/** The content to lay out: the process content of the document or view under the part. */
	private Content content() {
		Object model = root.getModel();
		if (model instanceof VisualModelDocument) {
			List children = ((VisualModelDocument) model).getRootContent().getContentChildren();
			model = children.isEmpty() ? null : children.get(0);
		}
		return model instanceof CommonVisualModel ? ((CommonVisualModel) model).getContent() : null;
	}

	protected Collection<? extends EObject> getChangedObjects() {
		List<EObject> l = new ArrayList<EObject>();
		l.add(content());
		return l;
	}

	protected void doExecute() {
		manager.layout(content());
	}
}
