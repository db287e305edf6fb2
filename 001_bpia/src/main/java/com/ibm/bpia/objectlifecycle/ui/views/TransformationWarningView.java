/*
 * Shows transformation warnings in a multi-select, full-row table. Cells are filled by
 * TransformationWarningLabelProvider, and rows come from TransformationWarningContentProvider,
 * which is given both this view and the label provider. Clicking the Description, Business Item or
 * State header stores that column index and re-sets the current input so the rows are rebuilt;
 * getSortColumnIndex exposes the stored index. The table starts with no input until some caller
 * sets one through getTableViewer.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * Contains a tableviewer to show transformation warnings in a table.
 * 
 */
public class TransformationWarningView extends ViewPart {
	
	private TableViewer tableViewer;
	/**
	 * Stays 0, the icon column, until a header is clicked; header clicks set 1 to 3, the same
	 * indexes the label provider uses for its columns.
	 */
	private int sortColumnIndex;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);

		//Initialize and set the content provider
		TransformationWarningContentProvider contentProvider = new TransformationWarningContentProvider(this);
		tableViewer.setContentProvider(contentProvider);
	
		//Initialize and set the label provider
		TransformationWarningLabelProvider labelProvider = new TransformationWarningLabelProvider();
		tableViewer.setLabelProvider(labelProvider);
		// The content provider gets the same label provider instance that the viewer uses.
		contentProvider.setLabelProvider(labelProvider);
		
		//Start without input
		tableViewer.setInput(null);
		
		// These headings label columns 1 to 3; column 0 gets no heading and only 20 pixels because
		// it holds just the warning icon.
		final String[] STD_HEADINGS = {
			"Description",
			"Business Item",
			"State"
		};

		TableColumn tc0 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		tc0.setWidth(20);

		TableColumn tc1 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		tc1.setWidth(700);
		tc1.setText(STD_HEADINGS[0]);
		// Each header passes its own table column index, so sort(1) means the description column.
		tc1.addListener(SWT.Selection, new Listener() {
			public void handleEvent(final Event e) {
				sort(1);
			}
		});

		TableColumn tc2 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		tc2.setWidth(130);
		tc2.setText(STD_HEADINGS[1]);
		tc2.addListener(SWT.Selection, new Listener() {
			public void handleEvent(final Event e) {
				sort(2);
			}
		});

		TableColumn tc3 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		tc3.setText(STD_HEADINGS[2]);
		tc3.setWidth(130);
		tc3.addListener(SWT.Selection, new Listener() {
			public void handleEvent(final Event e) {
				sort(3);
			}
		});

		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
	}


	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
		tableViewer.getControl().setFocus();
	}
	
	
	/**
	 * @return Returns the tableViewer.
	 */
	public TableViewer getTableViewer() {
		return tableViewer;
	}
	
	
	/**
	 * Sort the tableviewers content table.
	 * 
	 * @param sortColumnIndex, column to be sorted
	 */
	public void sort(final int sortColumnIndex) {
		this.sortColumnIndex = sortColumnIndex;
		// Re-setting the unchanged input makes the viewer reload from the content provider; the
		// index is stored first so the reload can already read the new value.
		tableViewer.setInput(tableViewer.getInput());
	}
	
	/**
	 * @return Index of the sort column.
	 */
	public int getSortColumnIndex() {
		return sortColumnIndex;
	}
}
