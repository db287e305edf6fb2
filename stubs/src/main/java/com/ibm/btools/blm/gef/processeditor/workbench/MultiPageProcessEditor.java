/*
 * Stand-in for the host tool (not the host's code): the process editor
 * (id com.ibm.btools.blm.gef.processeditor.editor), opened on a process node of
 * the project tree (tasks too); its one page is the ProcessEditorPart.
 */
package com.ibm.btools.blm.gef.processeditor.workbench;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.ui.PartInitException;

import com.ibm.btools.blm.ui.taskeditor.TaskEditorPart;
import com.ibm.btools.blm.ui.taskeditor.input.IActivityEditorObjectInput;

public class MultiPageProcessEditor extends TaskEditorPart {

	private ProcessEditorPart page;

	protected void createPages() {
		page = new ProcessEditorPart(this);
		try {
			setPageText(addPage(page, getEditorInput()), "Diagram");
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
		setPartName(getEditorInput().getName());
	}

	public ProcessEditorPart getProcessEditorPage() {
		return page;
	}

	public IActivityEditorObjectInput getEditorObjectInput() {
		return page.getEditorObjectInput();
	}

	public void doSave(IProgressMonitor monitor) {
		page.doSave(monitor);
	}

	public void doSaveAs() {
	}

	public boolean isSaveAsAllowed() {
		return false;
	}

	public <T> T getAdapter(Class<T> type) {
		if (page != null && (type == GraphicalViewer.class || type == CommandStack.class))
			return page.getAdapter(type);
		return super.getAdapter(type);
	}
}
