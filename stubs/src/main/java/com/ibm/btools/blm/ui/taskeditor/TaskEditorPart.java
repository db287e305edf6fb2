/*
 * Stand-in for the host tool (not the host's code): an editor of an activity
 * (task or process). The stand-in's process editor serves tasks too.
 */
package com.ibm.btools.blm.ui.taskeditor;

import org.eclipse.ui.part.MultiPageEditorPart;

import com.ibm.btools.blm.ui.taskeditor.input.IActivityEditorObjectInput;

public abstract class TaskEditorPart extends MultiPageEditorPart {

	/** What the editor edits. */
	public abstract IActivityEditorObjectInput getEditorObjectInput();
}
