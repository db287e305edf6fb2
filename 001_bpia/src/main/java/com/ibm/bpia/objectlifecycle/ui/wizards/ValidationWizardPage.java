/*
 * Builds a wizard page where the user picks two object life cycles, one in each of two
 * side-by-side trees fed from the same input set, and can then mark one of them as the main life
 * cycle in a combo box. createControl builds the widgets, then creates the selection actions and
 * hooks them to tree selection changes, so the getters return null until it has run.
 * getSelectedLifeCycle1 and getSelectedLifeCycle2 read the current tree selections. updateCombo
 * turns both selections into "type_name" labels, and getMainLifeCycle maps the chosen label back
 * to the matching selection.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class ValidationWizardPage extends WizardPage{
	
	private Combo combo;
	
	/**
	 * Set of tree root elements handed in by the constructor; both trees get this same set as
	 * input, so they show identical content.
	 */
	private Set objectLifeCyclesInput = null;
	
	private TreeViewer treeViewer1;
	private TreeViewer treeViewer2;
	
	private LifeCycleTreeSelectionAction selectionAction1;
	private LifeCycleTreeSelectionAction selectionAction2;
	
	protected ValidationWizardPage(String pageName, Set input) {
		super(pageName);
		objectLifeCyclesInput = input;
		
	}

	/**
	 * Lays the page out top to bottom: a group holding both trees, then an options row with the
	 * label and combo. The actions are made only after the viewers exist because they take the
	 * viewers as arguments.
	 */
	public void createControl(Composite parent) {
		
		Composite composite = new Composite(parent, SWT.NONE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		composite.setLayout(rowLayout);
		
		Group group = new Group(composite, SWT.SHADOW_ETCHED_IN);
		group.setText("Object life cycles:"); //$NON-NLS-1$
		// A horizontal FillLayout splits the group's width evenly between the two trees.
		FillLayout fillLayoutHor2 = new FillLayout();
		fillLayoutHor2.type = SWT.HORIZONTAL;
		group.setLayout(fillLayoutHor2);
		
		treeViewer1 = new TreeViewer(group);
		
		treeViewer1.setContentProvider(new ObjectLifeCycleTreeContentProvider());
		treeViewer1.setLabelProvider(new ObjectLifeCycleTreeLabelProvider());
		treeViewer1.setInput(objectLifeCyclesInput);
		// The default ViewerSorter orders siblings by their label text, so both trees list life
		// cycles in the same order.
		treeViewer1.setSorter(new ViewerSorter());		
		
		treeViewer2 = new TreeViewer(group);
		
		treeViewer2.setContentProvider(new ObjectLifeCycleTreeContentProvider());
		treeViewer2.setLabelProvider(new ObjectLifeCycleTreeLabelProvider());
		treeViewer2.setInput(objectLifeCyclesInput);
		treeViewer2.setSorter(new ViewerSorter());	
		
		group.setLayoutData(new RowData(420, 200));
		
		Composite optionsComposite = new Composite(composite, SWT.NONE);
		RowLayout rowLayoutHor3 = new RowLayout();
		rowLayoutHor3.type = SWT.HORIZONTAL;
		optionsComposite.setLayout(rowLayoutHor3);
		
		Label label = new Label(optionsComposite, SWT.NONE);
		label.setText("Main Life Cycle:"); //$NON-NLS-1$
		label.setAlignment(132096);
		label.setLayoutData(new RowData(80, 22));
		
		// The combo starts with the single item "none" and disabled; updateCombo fills and enables
		// it once both trees have a selection.
		this.combo = new Combo(optionsComposite, SWT.NONE);		
		String[] comboStrings = new String[1];
		comboStrings[0] = "none"; //$NON-NLS-1$
		combo.setItems(comboStrings);
		combo.setText("none"); //$NON-NLS-1$	
		combo.setEnabled(false);
		combo.setLayoutData(new RowData(300, 22));
		
		optionsComposite.setLayoutData(new RowData(420, 24));
		
		optionsComposite.pack();

		composite.pack();

		setControl(composite);

		makeActions();
		hookSelectionActions();
		
	}
	
	/**
	 * Creates the actions for this composite.
	 */
	private void makeActions() {
		selectionAction1 = new LifeCycleTreeSelectionAction(treeViewer1, "Selection Action 1", this);		 //$NON-NLS-1$
		selectionAction2 = new LifeCycleTreeSelectionAction(treeViewer2, "Selection Action 2", this);		 //$NON-NLS-1$
	}

	private void hookSelectionActions() {
		
		treeViewer1.addSelectionChangedListener(
				new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						selectionAction1.run();
					}
				});
		
		treeViewer2.addSelectionChangedListener(
				new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						selectionAction1.run();
					}
				});
	}
	
	/**
	 * Walks the first tree's structured selection and returns its first ObjectNameTreeElement,
	 * skipping other element kinds. Returns null before createControl has run, on an empty
	 * selection, or when no selected element is a name element.
	 */
	public ObjectNameTreeElement getSelectedLifeCycle1() {
		
		if(this.treeViewer1 == null) {
			return null;
		}
		
		ISelection selection = treeViewer1.getSelection();		
		if(selection != null && selection instanceof StructuredSelection) {
			for(Iterator it = ((StructuredSelection)selection).iterator(); it.hasNext();) {
				Object currentSelection = it.next();
				if(currentSelection instanceof ObjectNameTreeElement) {
					ObjectNameTreeElement currentLifeCycle = (ObjectNameTreeElement)currentSelection;					
					return currentLifeCycle;
				}					
			}				
		}		
		return null;
	}
	
	/**
	 * Same lookup as getSelectedLifeCycle1, applied to the second tree.
	 */
	public ObjectNameTreeElement getSelectedLifeCycle2() {
		
		if(this.treeViewer2 == null) {
			return null;
		}
		
		ISelection selection = treeViewer2.getSelection();		
		if(selection != null && selection instanceof StructuredSelection) {
			for(Iterator it = ((StructuredSelection)selection).iterator(); it.hasNext();) {
				Object currentSelection = it.next();
				if(currentSelection instanceof ObjectNameTreeElement) {
					ObjectNameTreeElement currentLifeCycle = (ObjectNameTreeElement)currentSelection;					
					return currentLifeCycle;
				}					
			}				
		}		
		return null;
	}
	
	/**
	 * Returns null while the combo shows "none" or either tree lacks a selection; otherwise
	 * compares the combo text with each selection's "type_name" label, e.g. type "Order" and name
	 * "PO" give "Order_PO". The first tree wins when both selections yield the same label, and the
	 * result is null if the text matches neither.
	 */
	public ObjectNameTreeElement getMainLifeCycle() {
		
		if(combo.getText() == null || combo.getText().equals("none")) { //$NON-NLS-1$
			return null;
		}
		
		ObjectNameTreeElement selection1 = getSelectedLifeCycle1();		
		ObjectNameTreeElement selection2 = getSelectedLifeCycle2();
		
		if(selection1 == null || selection2 == null) {
			return null;
		}
		
		if(this.combo.getText().equals(selection1.getObjectType() + "_" + selection1.getObjectName()) ) { //$NON-NLS-1$
			return selection1;
		} else if(this.combo.getText().equals(selection2.getObjectType() + "_" + selection2.getObjectName())) { //$NON-NLS-1$
			return selection2;
		}
		
		return null;
	}
	
	/**
	 * Does nothing unless both trees have a selection, leaving the previous items in place.
	 * Otherwise it replaces the items, enables the combo and resets the choice to "none", so any
	 * earlier main life cycle choice is dropped.
	 */
	public void updateCombo() {
		ObjectNameTreeElement selection1 = getSelectedLifeCycle1();		
		ObjectNameTreeElement selection2 = getSelectedLifeCycle2();
		
		if(selection1 == null || selection2 == null) {
			return;
		} 
		
		// Labels must use the same "type_name" form that getMainLifeCycle rebuilds for its
		// comparison.
		String comboStrings[] = {"none", //$NON-NLS-1$
								 selection1.getObjectType() + "_" + selection1.getObjectName(), //$NON-NLS-1$
								 selection2.getObjectType() + "_" + selection2.getObjectName()}; //$NON-NLS-1$
		
		combo.setItems(comboStrings);
		combo.setEnabled(true);
		combo.setText("none");	 //$NON-NLS-1$		
	}
}
