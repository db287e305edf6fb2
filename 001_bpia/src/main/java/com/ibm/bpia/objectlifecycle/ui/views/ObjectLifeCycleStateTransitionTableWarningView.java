/*
 * Eclipse view that shows deadlock warnings in a four-column table wired to the warning content
 * and label providers. The table starts empty, and rows appear only once input is set on the
 * viewer returned by getTableViewer.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * View for displaying warnings related to the analysis of the table display
 *
 */
public class ObjectLifeCycleStateTransitionTableWarningView extends ViewPart {
	private TableViewer tableViewer;
	private ObjectLifeCycleStateTransitionTableView stateTransitionTable;

	@Override
	public void createPartControl(Composite parent) {
		tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		tableViewer.setContentProvider(new ObjectLifeCycleStateTransitionTableWarningContentProvider());
		tableViewer.setLabelProvider(new ObjectLifeCycleStateTransitionTableWarningLabelProvider());
		tableViewer.setInput(null);
		
		// There are three headings for four columns because the first column is a 20-pixel
		// untitled icon column, matching column 0 of the label provider, which shows only the
		// warning icon.
		String[] headings = {"Description", "Object Type", "States"};
		
		TableColumn iconCol = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		iconCol.setWidth(20);
		TableColumn col = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		col.setWidth(700);
		col.setText(headings[0]);
		TableColumn col21 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		col21.setWidth(130);
		col21.setText(headings[1]);
		TableColumn col2 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		col2.setText(headings[2]);
		col2.setWidth(130);
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);

		// Publishes the selected warning rows to the workbench selection service.
		getSite().setSelectionProvider(tableViewer);
	}

	@Override
	public void setFocus() {
		// Needs createPartControl to have run first, because until then tableViewer is null.
		tableViewer.getControl().setFocus();
	}
	
	public TableViewer getTableViewer(){
		return tableViewer;
	}
	
	public void setStateTransitionTableView(ObjectLifeCycleStateTransitionTableView sttView){
		this.stateTransitionTable = sttView;
	}
}
