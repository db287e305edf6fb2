/*
 * Exports the state transition table to a file. run asks for a file name in an SWT save dialog
 * opened at the project path, then saveStateTransitionTable writes one line per row with the four
 * column texts separated by tabs. Each state or activity cell with an icon gets a type label in
 * parentheses, found by comparing the icon with the label provider's static images. The file
 * follows the rows as the view's table currently shows them, including their sort order.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

public class ObjectLifeCycleStateTransitionTableSaveToFileAction extends Action {

	/**
	 * The owning view gives access to the table rows and the project path.
	 */
	private ObjectLifeCycleStateTransitionTableView view;

	public ObjectLifeCycleStateTransitionTableSaveToFileAction(ObjectLifeCycleStateTransitionTableView view) {
		this.view = view;
	}

	public ObjectLifeCycleStateTransitionTableSaveToFileAction(ObjectLifeCycleStateTransitionTableView view, String text, int style) {
		super(text, style);
		this.view = view;
	}

	public ObjectLifeCycleStateTransitionTableSaveToFileAction(ObjectLifeCycleStateTransitionTableView view, String text) {
		super(text);
		this.view = view;
	}
	
	public void run() {
		// A temporary shell parents the dialog and is disposed in finally, whether the dialog is
		// cancelled or the write fails.
		Shell shell = null;
		try {
			shell = new Shell();
			FileDialog dialog = new FileDialog(shell, SWT.SAVE);
			dialog.setText("Save State Transition Table");
			dialog.setFilterPath(view.getPlugin().getProjectPath());
			// The filters only guide the dialog; the content is always tab-separated text,
			// whatever extension is chosen.
			dialog.setFilterExtensions(new String[] { "*.xls", "*.txt" });
			String fileName = dialog.open();
			// open returns null when the user cancels, and then nothing is written.
			if (fileName != null) {
				saveStateTransitionTable(fileName);
			}
		}
		catch (Exception e) {
			// Failures are only printed to the error stream, and the user sees no message.
			e.printStackTrace();
		}
		finally {
			if (shell != null)
				shell.dispose();
		}
	}

	public void saveStateTransitionTable(String filename) throws IOException {	
		// Rows are read from the live table widget, not from the model, so the file holds exactly
		// the displayed strings in their displayed order. For example, a row could come out as
		// "Draft(Initial)<tab>Approve(Global Task)<tab>Approved<tab>Order Process".
		FileOutputStream fos = new FileOutputStream(filename);
		PrintWriter pw = new PrintWriter(fos);
		
		TableItem[] tableItems = view.getTableViewer().getTable().getItems();
		for (int i = 0; i < tableItems.length; i++) {
			pw.print(tableItems[i].getText(0));
			if (tableItems[i].getImage(0) != null)
				pw.print(getStateType(tableItems[i].getImage(0)));
			pw.print("\t");
			pw.print(tableItems[i].getText(1));
			if (tableItems[i].getImage(1) != null)
				pw.print(getParentType(tableItems[i].getImage(1)));
			pw.print("\t");
			pw.print(tableItems[i].getText(2));
			if (tableItems[i].getImage(2) != null)
				pw.print(getStateType(tableItems[i].getImage(2)));
			pw.print("\t");
			pw.print(tableItems[i].getText(3));
			pw.println("");
		}
		// PrintWriter swallows IOExceptions, so checkError after close is the only way a failed
		// write is reported. Closing the writer also closes the underlying stream.
		pw.close();
		if (pw.checkError())
			throw new IOException("Could not write " + filename);
		fos.close();
	}
	
	/**
	 * A plain state icon maps to an empty string, so ordinary states get no suffix.
	 */
	private String getStateType(Image image) {
		if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.INITIAL_STATE_IMAGE))
			return "(Initial)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.FINAL_STATE_IMAGE))
			return "(Final)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.INITIAL_FINAL_STATE_IMAGE))
			return "(Initial/Final)";
		else
			return "";
	}

	/**
	 * Images not matched here, such as a null-free but unknown icon, add no label.
	 */
	private String getParentType(Image image) {
		if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.LOCAL_TASK_IMAGE))
			return "(Local Task)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.LOCAL_PROCESS_IMAGE))
			return "(Local Process)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.LOCAL_SERVICE_IMAGE))
			return "(Local Service)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.LOCAL_HUMAN_TASK_IMAGE))
			return "(Local Human Task)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.LOCAL_BUSINESS_RULE_TASK_IMAGE))
			return "(Local Business Rule Task)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.GLOBAL_TASK_IMAGE))
			return "(Global Task)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.GLOBAL_PROCESS_IMAGE))
			return "(Global Process)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.GLOBAL_SERVICE_IMAGE))
			return "(Global Service)";		
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.GLOBAL_HUMAN_TASK_IMAGE))
			return "(Global Human Task)";	
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.GLOBAL_BUSINESS_RULE_TASK_IMAGE))
			return "(Global Business Rule Task)";	
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.DO_WHILE_LOOP_IMAGE))
			return "(Do-While Loop)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.WHILE_LOOP_IMAGE))
			return "(While Loop)";
		else if (image.equals(ObjectLifeCycleStateTransitionTableLabelProvider.FOR_LOOP_IMAGE))
			return "(For Loop)";
		else
			return "";
	}
}
