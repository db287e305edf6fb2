/*
 * Shows object life cycles in a four-column SWT table and wires up the actions that work on its
 * rows. createPartControl builds the table, then creates the actions, then hooks double-click,
 * selection, toolbar and context menu, in that order, because each later step reads the viewer or
 * the action fields set by an earlier one. setPlugin wraps the given model access in a static
 * access, refreshes it and hands it to the actions, so it must come after createPartControl.
 * Clicking a column header reorders the table items in place through sortArray and changeOrder.
 * updateActionEnablement switches the actions on or off from the current selection.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleStaticModelAccess;

import java.text.Collator;
import java.util.Iterator;
import java.util.Locale;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.ViewPart;

public class ObjectLifeCycleView extends ViewPart {
	
	private RenameObjectLifeCycleAction renameSelectedLifeCycleAction;
	private DeleteObjectLifeCycleAction deleteSelectedLifeCycleAction;
	private SynchronizeStatesFromBusinessItemAction synchronizeStatesFromBusinessItemAction;
	private SynchronizeStatesToBusinessItemAction synchronizeStatesToBusinessItemAction;
	private OpenObjectLifeCycleStateTransitionTableAction openObjectLifeCycleStateTransitionTableAction;
	private OpenObjectLifeCycleMatrixAction openObjectLifeCycleMatrixAction;
	private LifeCycleViewSelectionAction selectionAction;
	private ShowAllObjectLifeCyclesAction showAllObjectLifeCycleAction;
	private SaveAsImageAction saveAsImageAction;
	private CopyObjectLifeCycleAction copyObjectLifeCycleAction;
	/**
	 * The static access built by setPlugin, not the object passed to it; null until setPlugin has
	 * run.
	 */
	private ObjectLifeCycleModelAccess plugin;
	
	public void setPlugin (ObjectLifeCycleModelAccess thisPlugin){
		// A new static access is built on each call and given the caller's model access support,
		// so the view and the actions below all share this one refreshed instance.
		ObjectLifeCycleStaticModelAccess staticPlugin = new ObjectLifeCycleStaticModelAccess("OLC View Action Static Access");

		//Set the model access
		staticPlugin.setModelAccessSupport(thisPlugin.getModelAccessSupport());
		
		//Refresh the model access
		staticPlugin.refreshModel();
		
		plugin = staticPlugin;
		
		//Set static plugin for actions
		doubleClickAction.setPlugin(staticPlugin);
		renameSelectedLifeCycleAction.setPlugin(staticPlugin);
		copyObjectLifeCycleAction.setPlugin(staticPlugin);
		deleteSelectedLifeCycleAction.setPlugin(staticPlugin);
		synchronizeStatesFromBusinessItemAction.setPlugin(staticPlugin);
		synchronizeStatesToBusinessItemAction.setPlugin(staticPlugin);
		openObjectLifeCycleStateTransitionTableAction.setPlugin(staticPlugin);
		openObjectLifeCycleMatrixAction.setPlugin(staticPlugin);
		showAllObjectLifeCycleAction.setPlugin(staticPlugin);
		saveAsImageAction.setPlugin(staticPlugin);
	}
	
	public ObjectLifeCycleModelAccess getPlugin (){
		return plugin;
	}

	
	/**
	 * Created in addTableViewer and passed to most of the actions when makeActions constructs
	 * them.
	 */
	private TableViewer tableViewer;
	/**
	 * Set in makeActions to an OpenObjectLifeCycleEditorAction in the full version, otherwise to
	 * an OpenObjectLifeCycleStateTransitionTableAction.
	 */
	private ObjectLifeCycleViewAction doubleClickAction;

	public void createPartControl(Composite parent) {
		
		// The viewer must exist before makeActions, because the actions are constructed with it,
		// and each hook step after makeActions dereferences the action fields.
		addTableViewer(parent);
		
		makeActions();
		hookDoubleClickAction();
		hookSelectionActions();
		contributeToActionBars();
		hookContextMenu();
	}
	
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(new Separator());
		manager.add(deleteSelectedLifeCycleAction);
		manager.add(showAllObjectLifeCycleAction);
		manager.add(new Separator());
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing, so the listener rebuilds it every time and can
		// check the selection at that moment.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				ObjectLifeCycleView.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(tableViewer.getControl());
		tableViewer.getControl().setMenu(menu);
		// Registering with the site, with the viewer as selection provider, lets other plug-ins
		// add entries at the additions separator.
		getSite().registerContextMenu(menuMgr, tableViewer);
	}

	private void fillContextMenu(IMenuManager manager) {
		// The order of these adds is the order of the menu entries.
		manager.add(renameSelectedLifeCycleAction);
		manager.add(copyObjectLifeCycleAction);
		manager.add(deleteSelectedLifeCycleAction);
		manager.add(openObjectLifeCycleStateTransitionTableAction);
		manager.add(openObjectLifeCycleMatrixAction);
		manager.add(synchronizeStatesFromBusinessItemAction);
		manager.add(synchronizeStatesToBusinessItemAction);
		manager.add(saveAsImageAction);
		
		//Disable the 'Save as image', 'Open state transition table' and 'Open matrix' actions
		// unless exactly one OLC is selected
		IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
		// With exactly one row selected, these three actions keep the state set by the selection
		// listener.
		if(selection != null && selection.size() == 1) {
			Iterator selectionIter = selection.iterator();
			while(selectionIter.hasNext()) {
				selectionIter.next();
			}
		} else {
			//not exactly one selected
			saveAsImageAction.setEnabled(false);
			// These three settings override enableActions, which turns the actions on for any
			// non-empty selection; with two rows selected, for example, they appear disabled in
			// this menu.
			openObjectLifeCycleStateTransitionTableAction.setEnabled(false);
			openObjectLifeCycleMatrixAction.setEnabled(false);
		}
		
		// Other plug-ins can contribute their actions here
		manager.add(new Separator("additions"));

	}

	
	private void addTableViewer(Composite parent) {
		// SWT.MULTI allows several rows to be selected at once, which is why the context menu
		// checks for exactly one; FULL_SELECTION highlights the whole row.
		tableViewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		tableViewer.setContentProvider(new ObjectLifeCycleTableContentProvider());
		tableViewer.setLabelProvider(new ObjectLifeCycleTableLabelProvider());
        tableViewer.setInput(null);
		
		//Headings of the columns
		String [] STD_HEADINGS = { "Business Item", // item0
								   "Life Cycle Name", // item1
								   "Life Cycle Type", // item2
								   "Processes" };

		//Setting the column sorting buttons
		TableColumn tc0=new TableColumn(tableViewer.getTable(),SWT.LEFT);
		tc0.setWidth(150);
		tc0.setText(STD_HEADINGS[0]);
		
		// Each header passes its own column index to sortArray, which reads values through
		// ObjectLifeCycleTableLabelProvider.getColumnText, so the heading order must match that
		// provider's column order.
		tc0.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	sortArray(0);
            }
        });
	
		TableColumn tc1=new TableColumn(tableViewer.getTable(),SWT.LEFT);
		tc1.setText(STD_HEADINGS[1]);
		tc1.setWidth(150);
		tc1.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	sortArray(1);
            }
        });
		
		TableColumn tc2=new TableColumn(tableViewer.getTable(),SWT.LEFT);
		tc2.setText(STD_HEADINGS[2]);
		tc2.setWidth(150);
		tc2.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
                sortArray(2);
               
            }
        });
		
		TableColumn tc3=new TableColumn(tableViewer.getTable(),SWT.LEFT);
		tc3.setText(STD_HEADINGS[3]);
		tc3.setWidth(310);
		tc3.addListener(SWT.Selection, new Listener() {
            public void handleEvent(Event e) {
            	sortArray(3);
               
            }
        });
		
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(false);

	}

	/**
	 * Sorts the rows in ascending order by one column, comparing each row i with every earlier row
	 * j and moving row i in front of row j whenever its text collates lower. No sort direction is
	 * kept, so a second click on the same header sorts ascending again. Rows are moved in the SWT
	 * table directly, not through a viewer sorter.
	 */
	public void sortArray (int columnIndex) {
		 // A fresh label provider is used only to turn each item's data into column text.
		 ObjectLifeCycleTableLabelProvider labelProvider = new ObjectLifeCycleTableLabelProvider();
		  TableItem[] items = tableViewer.getTable().getItems();
		  // The default locale's collation decides the order, not raw character codes.
		  Collator collator = Collator.getInstance(Locale.getDefault());
		  for (int i = 1; i < items.length; i++) {
		      for (int j = 0; j < i; j++) {
		    	  
		    	  
		    	  String value1 = labelProvider.getColumnText(items[i].getData(), columnIndex);
		    	  
			      String value2 = labelProvider.getColumnText(items[j].getData(), columnIndex);

			      //If the 2 items have identical values, sort them according to the first other column whose values differ. 
			      for (int columnIndex2 = 0; (value1.equals(value2)) && (columnIndex2 <= 3); columnIndex2++) {
			    	  
			    	  // The sorted column itself is skipped. The loop tests equality before each
			    	  // pass, so it stops at the first column whose texts differ; if all four
			    	  // match, the values stay equal and the pair is left in place. Example:
			    	  // sorting by column 1 with two rows both named Order, column 0 is read next,
			    	  // so business items Invoice at j and Claim at i move Claim first.
			    	  if (columnIndex != columnIndex2) {

			    		  value1 = labelProvider.getColumnText(items[i].getData(), columnIndex2);
			    	  
			    		  value2 = labelProvider.getColumnText(items[j].getData(), columnIndex2);
			    	  }
			      }
			 
			      // Only a strictly lower value moves row i. items is reassigned because
			      // changeOrder disposes a TableItem, leaving a disposed entry in the old array.
			      if (collator.compare(value1, value2) < 0) {
			          items = changeOrder(i, j, columnIndex, items);
			      }
			  }
		  }
	}
	
	/**
	 * Moves row i to index j by copying its four column texts and its data, disposing it and
	 * inserting a new TableItem at j, which shifts rows j to i-1 down by one. Example: rows A, B,
	 * C with i=2 and j=0 become C, A, B. The image is taken from the viewer's label provider for a
	 * new plain Object, so it cannot depend on the row's data.
	 */
	private TableItem[] changeOrder (int i, int j, int columnIndex, TableItem[] items) {
		  String[] text = new String[4];
		  text[0] = items[i].getText(0);
		  text[1] = items[i].getText(1);
		  text[2] = items[i].getText(2);
		  text[3] = items[i].getText(3);
		  Object data = items[i].getData();
		  items[i].dispose();
		  TableItem item = new TableItem(tableViewer.getTable(), SWT.NONE, j);
		  item.setData(data);
		  item.setText(text);
		  item.setImage(((ObjectLifeCycleTableLabelProvider)getTableViewer().getLabelProvider()).getImage (new Object()));
		  
		  // Fetched again because the caller's array still refers to the disposed item.
		  return (tableViewer.getTable().getItems());
	}
	
	public void setFocus() {
		tableViewer.getControl().setFocus();
	}
	
	public TableViewer getTableViewer() {
		return tableViewer;
	}
	
	private void makeActions() {
		
		// The version flag decides which action a double-click runs; the text set below is the
		// same for both.
		if(ObjectLifeCyclePlugin.isFullVersion()) {
			doubleClickAction = new OpenObjectLifeCycleEditorAction(tableViewer);

		} else {
			doubleClickAction = new OpenObjectLifeCycleStateTransitionTableAction(tableViewer);
		}

		doubleClickAction.setText("Open in object life cycle editor");
		doubleClickAction.setToolTipText("Open in object life cycle editor");
	
		renameSelectedLifeCycleAction = new RenameObjectLifeCycleAction(tableViewer);
		renameSelectedLifeCycleAction.setText("Edit object life cycle name");
		renameSelectedLifeCycleAction.setToolTipText("Edit object life cycle name");
		renameSelectedLifeCycleAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/edit.gif"));
		// Each selection-dependent action starts disabled; updateActionEnablement turns them on
		// for a non-empty selection.
		renameSelectedLifeCycleAction.setEnabled(false);
		copyObjectLifeCycleAction = new CopyObjectLifeCycleAction(tableViewer);
		copyObjectLifeCycleAction.setText("Copy object life cycle");
		copyObjectLifeCycleAction.setToolTipText("Copy object life cycle");
		copyObjectLifeCycleAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/copy.gif"));
		copyObjectLifeCycleAction.setEnabled(false);
		// The delete action receives the view itself rather than the viewer.
		deleteSelectedLifeCycleAction = new DeleteObjectLifeCycleAction(this);
		deleteSelectedLifeCycleAction.setText("Delete object life cycle");
		deleteSelectedLifeCycleAction.setToolTipText("Delete object life cycle");
		deleteSelectedLifeCycleAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/delete.gif"));
		deleteSelectedLifeCycleAction.setEnabled(false);
		synchronizeStatesFromBusinessItemAction = new SynchronizeStatesFromBusinessItemAction(tableViewer);
		synchronizeStatesFromBusinessItemAction.setText("Business item states -> Object life cycle states");
		synchronizeStatesFromBusinessItemAction.setToolTipText("Business item states -> Object life cycle states");
		synchronizeStatesFromBusinessItemAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/update.gif"));
		synchronizeStatesFromBusinessItemAction.setEnabled(false);
		synchronizeStatesToBusinessItemAction = new SynchronizeStatesToBusinessItemAction(tableViewer);
		synchronizeStatesToBusinessItemAction.setText("Object life cycle states -> Business item states");
		synchronizeStatesToBusinessItemAction.setToolTipText("Object life cycle states -> Business item states");
		synchronizeStatesToBusinessItemAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/update-reverse.gif"));
		synchronizeStatesToBusinessItemAction.setEnabled(false);
		openObjectLifeCycleStateTransitionTableAction = new OpenObjectLifeCycleStateTransitionTableAction(tableViewer);
		openObjectLifeCycleStateTransitionTableAction.setText("Open state transition table");
		openObjectLifeCycleStateTransitionTableAction.setToolTipText("Open state transition table");
		openObjectLifeCycleStateTransitionTableAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/table.gif"));
		openObjectLifeCycleStateTransitionTableAction.setEnabled(false);
		openObjectLifeCycleMatrixAction = new OpenObjectLifeCycleMatrixAction(tableViewer);
		openObjectLifeCycleMatrixAction.setText("Open object life cycle matrix");
		openObjectLifeCycleMatrixAction.setToolTipText("Open object life cycle matrix");
		openObjectLifeCycleMatrixAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/twowaycompare_co.gif"));
		openObjectLifeCycleMatrixAction.setEnabled(false);
		showAllObjectLifeCycleAction = new ShowAllObjectLifeCyclesAction();
		showAllObjectLifeCycleAction.setText("Show all object life cycles for project");
		showAllObjectLifeCycleAction.setToolTipText("Show all object life cycles for project");
		showAllObjectLifeCycleAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/show-all.gif"));
		showAllObjectLifeCycleAction.setEnabled(false);
		
		// Run on every selection change through hookSelectionActions, with a reference to this
		// view.
		selectionAction = new LifeCycleViewSelectionAction(tableViewer,"Selection Action",this);
		saveAsImageAction = new SaveAsImageAction(tableViewer);
		saveAsImageAction.setText("Save as image");
		saveAsImageAction.setToolTipText("Save as image");
		saveAsImageAction.setImageDescriptor(ObjectLifeCyclePlugin.getImageDescriptor("icons/image.gif"));
		saveAsImageAction.setEnabled(false);
	}

	private void hookDoubleClickAction() {
		tableViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Runs whatever the current selection is, including none.
				doubleClickAction.run();
			}
		});
	}
	
	private void hookSelectionActions() {
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener (){
			public void selectionChanged(SelectionChangedEvent event){
				selectionAction.run();
			}
		});
	}
	
	/**
	 * A null or empty selection disables the actions and any other selection enables them;
	 * fillContextMenu then narrows three of them to a single selected row.
	 */
	protected void updateActionEnablement() {
		if((this.tableViewer.getSelection() == null) || (this.tableViewer.getSelection().isEmpty())){
			//DISABLE ACTIONS
			disableActions();
		}else{
			//ENABLE ACTIONS based on version
			enableActions();
		}
	}
	
	private void enableActions(){
		// In the reduced version, copy and both synchronize actions stay disabled even with a
		// selection; the rest need only a non-empty selection.
		boolean isFullVersion = ObjectLifeCyclePlugin.isFullVersion();
		
		renameSelectedLifeCycleAction.setEnabled(true);
		copyObjectLifeCycleAction.setEnabled(isFullVersion);
		deleteSelectedLifeCycleAction.setEnabled(true);
		synchronizeStatesFromBusinessItemAction.setEnabled(isFullVersion);
		synchronizeStatesToBusinessItemAction.setEnabled(isFullVersion);
		openObjectLifeCycleStateTransitionTableAction.setEnabled(true);
		openObjectLifeCycleMatrixAction.setEnabled(true);
		showAllObjectLifeCycleAction.setEnabled(true);
		saveAsImageAction.setEnabled(true);
	}
	
	private void disableActions(){
		renameSelectedLifeCycleAction.setEnabled(false);
		copyObjectLifeCycleAction.setEnabled(false);
		deleteSelectedLifeCycleAction.setEnabled(false);
		synchronizeStatesFromBusinessItemAction.setEnabled(false);
		synchronizeStatesToBusinessItemAction.setEnabled(false);
		openObjectLifeCycleStateTransitionTableAction.setEnabled(false);
		openObjectLifeCycleMatrixAction.setEnabled(false);
	}

}
