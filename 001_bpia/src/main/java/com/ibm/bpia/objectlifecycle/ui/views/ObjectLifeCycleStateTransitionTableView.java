/*
 * Eclipse view that shows an object life cycle as a four-column table of transitions. It is filled
 * by the content and label providers that addTableViewer wires together. Clicking a column header
 * stores that column as the sort index and resets the viewer input so the rows are rebuilt. The
 * view listens to selections in the warning view and shades in gray the rows whose transition
 * names match those related to the selected warning. The save-to-file action is placed on the
 * view's toolbar and reads the table back through getTableViewer.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

public class ObjectLifeCycleStateTransitionTableView extends ViewPart implements ISelectionListener
{
	
	private TableViewer tableViewer;		//The table
	private ObjectLifeCycleStateTransitionTableContentProvider contentProvider; // contentProvider supplies the rows of the table
	private ObjectLifeCycleStateTransitionTableLabelProvider labelProvider;
	/**
	 * Created when the field is initialised and handed this view, so it can read the table
	 * whenever it runs.
	 */
	private Action saveToFileAction = new ObjectLifeCycleStateTransitionTableSaveToFileAction(this, "Save to File");
	/**
	 * Read through getSortColumnIndex; it starts at 0, the source-state column.
	 */
	private int sortColumnIndex;
	/**
	 * Supplies the project path that the save dialog opens in.
	 */
	private ObjectLifeCycleModelAccess plugin;
	
	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin)
	{
		plugin = thisPlugin;
	}

	public ObjectLifeCycleModelAccess getPlugin()
	{
		return plugin;
	}
	
	public ObjectLifeCycleStateTransitionTableView()
	{
		saveToFileAction.setToolTipText("Save state transition table to file");
		saveToFileAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/save.gif"));
		sortColumnIndex = 0;
	}
	
	/*
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent)
	{
		addTableViewer(parent);
		setContentDescription("State transition table below represents an object life cycle.");
		contributeToActionBars();
	}
	
	/*
	 * Creates the table viewer with its providers and columns
	 */
	private void addTableViewer(Composite parent)
	{
		tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		contentProvider = new ObjectLifeCycleStateTransitionTableContentProvider();
		// The content provider is given the view and the label provider, while the viewer is given
		// both providers; all of this happens before the input is set.
		contentProvider.setView(this);
		labelProvider = new ObjectLifeCycleStateTransitionTableLabelProvider();
		
		contentProvider.setLabelProvider(labelProvider);
		tableViewer.setContentProvider(contentProvider);
		tableViewer.setLabelProvider(labelProvider);
		// The table starts empty until another caller sets a real input.
		tableViewer.setInput(null);
		
		final String STD_HEADINGS[] = {
				"Source State",
				"Activity",
				"Target State",
				"In Process"
		};
				

		// column 1
		TableColumn column1 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		column1.setWidth(150);
		column1.setText(STD_HEADINGS[0]);
		// Each header listener passes its own fixed column index, 0 to 3, matching the order of
		// STD_HEADINGS.
		column1.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				sort(0);
			}
		});	
		
		// column 2
		TableColumn column2 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		column2.setText(STD_HEADINGS[1]);
		column2.setWidth(200);
		column2.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				sort(1);
			}
		});	
		
		// column3:
		TableColumn column3 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		column3.setText(STD_HEADINGS[2]);
		column3.setWidth(150);
		column3.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e)
			{ 
				sort(2);
			}
		});	
		
		// column 4
		TableColumn column4 = new TableColumn(tableViewer.getTable(), SWT.LEFT);
		column4.setText(STD_HEADINGS[3]);
		column4.setWidth(150);
		column4.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				sort(3);
			}
		});	
		
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(false);

		// Selections are taken only from the part with this id, and dispose removes the listener
		// under the same id.
		getSite().getPage().addSelectionListener("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleStateTransitionTableWarningView", this);
	}
	

	/*
	 * Sort
	 */
	public void sort(int sortColumnIndex)
	{
		setSortColumnIndex(sortColumnIndex);	//remember the new sorting column
		// The index is stored first, and then setting the unchanged input again makes the viewer
		// rebuild every row through the content provider.
		tableViewer.setInput(tableViewer.getInput()); //update input
	}
	
	
	/*
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus()
	{
		tableViewer.getControl().setFocus();
	}


	public TableViewer getTableViewer()
	{
		return tableViewer;
	}

	
	public void setBusinessItemName(String businessItemType, String businessItemName)
	{
		// Replaces the generic description set in createPartControl with the business item type
		// and life cycle name.
		setContentDescription("State transition table below represents the object life cycle " + businessItemName + " for " + businessItemType + " business item.");
	}
	
	public void setSortColumnIndex(int sortColumnIndex)
	{
		this.sortColumnIndex = sortColumnIndex;
	}

	private void createOurContextMenuActions()
	{
		MenuManager contextMenu = new MenuManager();
		Menu menu = contextMenu.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(menu);
		contextMenu.add(saveToFileAction);
	}
	
	/*
	 * Adds the save action to the view's toolbar
	 */
	private void contributeToActionBars()
	{
        IActionBars actionBars = getViewSite().getActionBars();
        IToolBarManager toolBar = actionBars.getToolBarManager();
        toolBar.add(new Separator());
        // Separators on both sides keep the save button apart from other toolbar contributions.
        toolBar.add(saveToFileAction);
        toolBar.add(new Separator());
	}
	
	public void selectionChanged(IWorkbenchPart part, ISelection selection)
	{
		try
		{
			// A selection that is not structured, or a row whose data is not a Transition, throws,
			// and the catch below leaves the colours as they are at that point.
			IStructuredSelection ssel = (IStructuredSelection)selection;
			Table table = tableViewer.getTable();
			Display display = tableViewer.getTable().getDisplay();
			TableItem[] tableItems = table.getItems();
			// Every row is reset to white first, so the highlight from an earlier warning is
			// cleared even when the new selection is not a warning.
			for (TableItem tableItem : tableItems)
			{
				tableItem.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			}
			
			// Only the first selected element is considered.
			if (ssel.getFirstElement() instanceof ObjectLifeCycleStateTransitionTableWarning)
			{
				for (Transition transition : ((ObjectLifeCycleStateTransitionTableWarning)ssel.getFirstElement()).getRelatedTransitions())
				{
					for (TableItem tableItem : tableItems)
					{
						Transition tableTransition = (Transition)tableItem.getData();
						// Matching is by transition name, so every row sharing a name with a
						// related transition is shaded. For example, two rows both named "Approve"
						// turn gray together.
						if (tableTransition.getName().equals(transition.getName()))
							tableItem.setBackground(display.getSystemColor(SWT.COLOR_GRAY));
					}
				}
			}
		}
		catch (Exception ex)
		{
		}	
	}
	
	public void dispose()
	{
		// Uses the same part id as in addTableViewer, so the listener registered there is removed
		// before the part is disposed.
		getSite().getPage().removeSelectionListener("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleStateTransitionTableWarningView", this);
		super.dispose();
	}

	public int getSortColumnIndex() {
		return sortColumnIndex;
	}
}
