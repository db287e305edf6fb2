/*
 * Eclipse view that lists inconsistencies in a multi-selection table. Rows come from
 * OLC_InconsistencyContentProvider, text and icons from OCL_InconsistencyLabelProvider, and order
 * from InconsistencySorter. createPartControl builds the table and its columns, registers the
 * table as the site's selection provider, creates the three context-menu actions and hooks up the
 * menu. setPlugin passes the plug-in to those actions, so it has to be called after
 * createPartControl has created them. setUpdateContentDescriptor writes the size of a given set
 * into the view's description line.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.ViewPart;

/**
 * Inconsistency explorer views that shows the list of inconsistencies
 *
 */
public class OLC_InconsistencyView extends ViewPart  {

	private TableViewer tableViewer;

	private ObjectLifeCycleModelAccess plugin;

	private DetectCyclesAction detectCyclesAction;

	private ShowResolutionTreeAction showResolutionTreeAction;

	private ShowResolutionTypeTreeAction showResolutionTypeTreeAction;

	/**
	 * The view pane used for the tabular view of entries
	 */
	public void createPartControl(Composite parent) {
            tableViewer = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
            tableViewer.setContentProvider(new OLC_InconsistencyContentProvider());
            tableViewer.setLabelProvider(new OCL_InconsistencyLabelProvider());
            tableViewer.setSorter(new InconsistencySorter());
            // The view starts with no input; rows appear once a Set of inconsistencies is set as
            // the input.
            tableViewer.setInput(null);
            // The columns are created in the same order as the label provider's indices 0 to 5.
            // Heading 0, "Cost", is never applied, because the first column is an unlabeled icon
            // column.
            String[] STD_HEADINGS = {
                    "Cost",
                    "Description",
                    "Business Item",
                    "Activity",
                    "States",
                    "Inconsistency Type"};
            // Column 0 is 20 pixels wide with no heading and holds only the icon from
            // getColumnImage.
            TableColumn tc00 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
            tc00.setWidth(20);
            TableColumn tc0 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
            tc0.setWidth(480);
            tc0.setText(STD_HEADINGS[1]);
            TableColumn tc1 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
            tc1.setText(STD_HEADINGS[2]);
            tc1.setWidth(90);          
            TableColumn tc2 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
            tc2.setText(STD_HEADINGS[3]);
            tc2.setWidth(110);
            TableColumn tc3 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
            tc3.setText(STD_HEADINGS[4]);
            tc3.setWidth(110);
            TableColumn tc4 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
            tc4.setText(STD_HEADINGS[5]);
            tc4.setWidth(180);
            tableViewer.getTable().setHeaderVisible(true);
            tableViewer.getTable().setLinesVisible(true);
            // The table becomes the site's selection provider, so other workbench parts see the
            // selected inconsistencies.
            getSite().setSelectionProvider(tableViewer);
            makeActions();
            hookContextMenu();
	}

	/**
	 * Each action is given the table viewer, so it acts on whatever rows are selected when it
	 * runs.
	 */
	private void makeActions() {
		detectCyclesAction = new DetectCyclesAction(tableViewer);
		detectCyclesAction.setText("Detect Cycles");
		detectCyclesAction.setToolTipText("Compute the resolution tree of the selected inconsistencies");

		showResolutionTreeAction = new ShowResolutionTreeAction(tableViewer);
		showResolutionTreeAction.setText("Show Resolution Tree");
		showResolutionTreeAction.setToolTipText("Show the resolution tree of the selected inconsistencies");

		showResolutionTypeTreeAction = new ShowResolutionTypeTreeAction(tableViewer);
		showResolutionTypeTreeAction.setText("Show Resolution Type Tree");
		showResolutionTypeTreeAction.setToolTipText("Show the resolution type tree");
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// With remove-all-when-shown set, the listener rebuilds the menu each time it opens, so
		// the three actions are added again on every showing.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				manager.add(detectCyclesAction);
				manager.add(showResolutionTreeAction);
				manager.add(showResolutionTypeTreeAction);
				// Other plug-ins can contribute their actions here
				manager.add(new Separator("additions"));
			}
		});
		Menu menu = menuMgr.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(menu);
		// Registering the menu with the site lets other plug-ins contribute entries at the
		// "additions" separator.
		getSite().registerContextMenu(menuMgr, tableViewer);
	}

	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
		this.plugin = thisPlugin;
		detectCyclesAction.setPlugin(thisPlugin);
		showResolutionTreeAction.setPlugin(thisPlugin);
		showResolutionTypeTreeAction.setPlugin(thisPlugin);
	}

	public void setFocus() {
		tableViewer.getControl().setFocus();
	}

	/**
	 * Returns the table viewer of this view.
	 *
	 * @return the table viewer
	 */
	public TableViewer getTableViewer() {
		return tableViewer;
	}

	/**
	 * These selection-provider methods do nothing and getSelection returns null; the selection is
	 * published through the table viewer registered with the site instead.
	 */
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		// NOP
	}

	public ISelection getSelection() {
		return null;
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		// NOP
	}

	/**
	 * A null set leaves the description unchanged. Every element must be an Inconsistency for the
	 * cast in the loop to succeed. A set of 4 gives "Found 4 inconsistencies.".
	 */
	public void setUpdateContentDescriptor(Set inconsistencies){
		if (inconsistencies == null){
			return;
		}
		int inconsistencyCount = inconsistencies.size();
		int inconsistencyCost = 0;
		Iterator it = inconsistencies.iterator();
		while (it.hasNext()){
			Inconsistency i = (Inconsistency) it.next();
			inconsistencyCost += i.getType().getCost();
		}
		setContentDescription("Found " + inconsistencyCount + " inconsistencies.");
	}

}
