/*
 * Hosts the state transition matrix of an object life cycle. createPartControl creates a table
 * viewer whose rows and columns ObjectLifeCycleMatrixContentProvider builds itself whenever a
 * state machine becomes the input. The content provider gets this view so it can read the model
 * access given through setPlugin. For that reason setPlugin must be called before a state machine
 * input is set.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

public class ObjectLifeCycleMatrixView extends ViewPart {

	private ObjectLifeCycleModelAccess plugin;
	private TableViewer tableViewer;

	public ObjectLifeCycleMatrixView() {
		super();
	}

	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
		this.plugin = thisPlugin;
	}

	public ObjectLifeCycleModelAccess getPlugin() {
		return plugin;
	}

	public void createPartControl(Composite parent) {
		addTableViewer(parent);
		setContentDescription(
				"State transition table below represents an object life cycle. "
						+ "First column shows source states, top row shows target states. "
						+ "Activities that change object state from source to target are shown in the main body of the table.");
	}

	private void addTableViewer(Composite parent) {
		tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.FULL_SELECTION) {
			// The content provider builds the rows itself when the input changes, so the viewer's
			// own refresh, which would remove every row it has no element for, is left out.
			protected void inputChanged(Object input, Object oldInput) {
			}
		};

		ObjectLifeCycleMatrixContentProvider contentProvider = new ObjectLifeCycleMatrixContentProvider();
		contentProvider.setPlugin(this);

		tableViewer.setContentProvider(contentProvider);
		// The content provider ignores input that is not a SimpleStateMachine, so the table starts
		// with only the placeholder column below.
		tableViewer.setInput(null);

		TableColumn column = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		column.setText("Source\\Target");
		ImageDescriptor imageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/twowaycompare_co.gif");
		final Image matrixImg = imageDes.createImage();
		column.setImage(matrixImg);		
		// This header image is not in the content provider's image list. It is released when the
		// column is disposed, which happens when the provider clears all columns to rebuild the
		// headers.
		column.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				matrixImg.dispose();
			}
		});
		column.setWidth(130);
		
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
	}

	public void setFocus() {
		tableViewer.getControl().setFocus();
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}
}
