/*
 * Shows, in a sorted table, the resolutions offered for the inconsistency selected in the
 * inconsistency view. createPartControl builds the table and its columns, creates the two actions
 * and the context menu, and subscribes to selections from that view. dispose unsubscribes using
 * the same view id. Each selection yields a set of resolutions, which
 * OLC_ResolutionContentProvider turns into rows. setPlugin must follow createPartControl because
 * it passes the model access to the apply action created there.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategy;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

public class OLC_ResolutionView extends ViewPart implements ISelectionListener {

	private ObjectLifeCycleModelAccess plugin;
	private TableViewer tableViewer;
	private Action showResolutionPropertiesAction;
	private ApplyResolutionAction applyResolutionAction;
	/**
	 * While false, selectionChanged returns at once and the table keeps its rows. It starts true,
	 * so the table follows selections from creation.
	 */
	private boolean enableSelectionListener = true;

	public OLC_ResolutionView() {
		super();
	}

	public void createPartControl(Composite parent) {
		// draw table
		tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.FULL_SELECTION);

		tableViewer.setContentProvider(new OLC_ResolutionContentProvider());
		tableViewer.setLabelProvider(new OCL_ResolutionLabelProvider());
		tableViewer.setSorter(new ResolutionSorter());
		// With null input the content provider returns no element array, so the table starts
		// without rows until an inconsistency is selected.
		tableViewer.setInput(null);

		// set headers
		String[] STD_HEADINGS = new String[] { "Effect", "Cost Reduction",
				"Description", "Object Type", "Action", "States", "Effect Description" };

		
		// The first column is an unlabeled column of width 20, so the seven headings go to the
		// columns after it: "Effect" is in the second column.
		final TableColumn tc00 = new TableColumn(tableViewer.getTable(),
				SWT.LEFT);
		tc00.setWidth(20);
		
		final TableColumn tc01 = new TableColumn(tableViewer.getTable(),
				SWT.LEFT);
		tc01.setWidth(50);
		tc01.setText(STD_HEADINGS[0]);
		
		final TableColumn tc0 = new TableColumn(tableViewer.getTable(),
				SWT.LEFT);
		tc0.setWidth(100);
		tc0.setText(STD_HEADINGS[1]);

		final TableColumn tc1 = new TableColumn(tableViewer.getTable(),
				SWT.LEFT);
		tc1.setText(STD_HEADINGS[2]);
		tc1.setWidth(400);

		final TableColumn tc2 = new TableColumn(tableViewer.getTable(),
				SWT.LEFT);
		tc2.setText(STD_HEADINGS[3]);
		tc2.setWidth(90);

		final TableColumn tc3 = new TableColumn(tableViewer.getTable(),
				SWT.LEFT);
		tc3.setText(STD_HEADINGS[4]);
		tc3.setWidth(110);

		final TableColumn tc4 = new TableColumn(tableViewer.getTable(),
				SWT.LEFT);
		tc4.setText(STD_HEADINGS[5]);
		tc4.setWidth(110);

		final TableColumn tc5 = new TableColumn(tableViewer.getTable(),
				SWT.LEFT);
		tc5.setText(STD_HEADINGS[6]);
		tc5.setWidth(2000);

		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);

		makeActions();
		hookContextMenu();

		// Only selections published by the part with this id reach selectionChanged. dispose must
		// pass the same id to remove this listener.
		getSite().getPage().addSelectionListener(
				"com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView", this);
	}

	public void setFocus() {
		tableViewer.getControl().setFocus();
	}

	public TableViewer getTableViewer() {
		return tableViewer;
	}

	private void makeActions() {
		showResolutionPropertiesAction = new ShowResolutionPropertiesAction();
		showResolutionPropertiesAction.setText("Properties");
		showResolutionPropertiesAction
				.setToolTipText("Show resolution properties");

		// The apply action is given the viewer here, and setPlugin later hands it the model access
		// as well.
		applyResolutionAction = new ApplyResolutionAction(tableViewer);
		applyResolutionAction.setText("Apply");
		applyResolutionAction.setToolTipText("Apply resolution");
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing and menuAboutToShow refills it, so the enabled
		// state of the actions is recomputed from the current selection every time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				OLC_ResolutionView.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr,
				tableViewer);
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(showResolutionPropertiesAction);

		manager.add(applyResolutionAction);

		IStructuredSelection selection = (IStructuredSelection) tableViewer
				.getSelection();
		// Both actions need exactly one selected row. With no row or several rows selected, both
		// appear disabled.
		if (selection == null || selection.size() != 1) {
			showResolutionPropertiesAction.setEnabled(false);
			applyResolutionAction.setEnabled(false);
		}
		 else {
			showResolutionPropertiesAction.setEnabled(true);
			applyResolutionAction.setEnabled(true);
		}

		// Other plug-ins can contribute their actions here
		manager.add(new Separator("additions"));
	}

	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
		this.plugin = thisPlugin;
		applyResolutionAction.setPlugin(thisPlugin);
	}

	/**
	 * When disabled, selecting an inconsistency leaves the resolution table as it is.
	 */
	public void setEnableSelectionListener(boolean enable) {
		this.enableSelectionListener = enable;
	}

	/**
	 * Only the first selected element is used. An empty selection or a first element that is not
	 * an Inconsistency clears the table.
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		if (!enableSelectionListener) {
			return;
		}
		IStructuredSelection ssel = (IStructuredSelection) selection;
		if (ssel.getFirstElement() instanceof Inconsistency) {
			Inconsistency incon = (Inconsistency) ssel.getFirstElement();
			// A HashSet keeps one row for resolutions that are equal under equals. For example,
			// strategies A and B that both offer resolution R give a set of one.
			Set<Object> resolutionSet = new HashSet<Object>();

			for (ResolutionStrategy strategy : incon.getCanBeResolvedBy()) {
				resolutionSet.addAll(strategy.getCanBeAppliedBy());
			}
			tableViewer.setInput(resolutionSet);
		} else {
			tableViewer.setInput(null);
		}
	}
	
	public void dispose() {
		// Uses the same view id as createPartControl, so this listener is removed before the part
		// is disposed.
		getSite().getPage().removeSelectionListener(
				"com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView", this);
		super.dispose();
	}
}
