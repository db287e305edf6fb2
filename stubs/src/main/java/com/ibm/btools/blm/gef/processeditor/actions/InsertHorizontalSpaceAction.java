/*
 * Stand-in for the host tool (not the host's code): makes room in a process
 * diagram: the nodes right of a location (in the content of the selected part)
 * move 200 to the right.
 */
package com.ibm.btools.blm.gef.processeditor.actions;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.Point;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.cef.command.GefWrapperCommand;
import com.ibm.btools.cef.command.ModelChangeCommand;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.Content;
import com.ibm.btools.cef.model.NodeBound;
import com.ibm.btools.cef.model.VisualModelDocument;

public class InsertHorizontalSpaceAction {

	public static final int SPACE = 200;

	private final ProcessEditorPart editor;
	private Point location;
	private EditPart selection;

	public InsertHorizontalSpaceAction(ProcessEditorPart editor) {
		this.editor = editor;
	}

	public void setLocation(Point location) {
		this.location = location;
	}

	public void setSelection(EditPart selection) {
		this.selection = selection;
	}

	/** The content the selected part shows or lies in; the process content without a selection. */
	private Content content() {
		Object model = selection == null ? null : selection.getModel();
		if (model instanceof CommonVisualModel && ((CommonVisualModel) model).getContent() != null)
			return ((CommonVisualModel) model).getContent();
		if (model instanceof EObject && PeModelUtil.contentOf((EObject) model) != null)
			return PeModelUtil.contentOf((EObject) model);
		VisualModelDocument vmd = editor.getVisualModelDocument();
		return ((CommonVisualModel) vmd.getCurrentContent().getContentChildren().get(0)).getContent();
	}

	public Command getCommand() {
		final Content content = content();
		final int x = location.x;
		return new GefWrapperCommand(new ModelChangeCommand("Insert horizontal space") {
			protected Collection<? extends EObject> getChangedObjects() {
				return Collections.singletonList(content);
			}

			protected void doExecute() {
				for (Object o : content.getContentChildren())
					if (o instanceof CommonNodeModel && ((CommonNodeModel) o).getNodeBound() != null) {
						NodeBound b = ((CommonNodeModel) o).getNodeBound();
						if (b.getX() >= x)
							b.setX(b.getX() + SPACE);
					}
			}
		});
	}
}
