/*
 * Page for choosing process models and extraction options. createControl stacks a process checkbox
 * tree, a traversal label, and a group holding three radio buttons and a self-transition check
 * box. The getters turn the widgets' current states into the numeric codes the sub-plugins take.
 * The fields are protected, so a subclass that builds its own layout can fill them and keep the
 * getters working.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.Set;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SelectBusinessProcessesWizardPage extends WizardPage {

	/**
	 * The model access is passed on to the process tree when createControl builds it.
	 */
	protected ObjectLifeCycleModelAccess plugin;
	protected BusinessProcessModelCheckboxTree bpmTree;
	protected Button radioButton1;
	protected Button radioButton2;
	protected Button radioButton3;
	protected Button checkBox;

	public SelectBusinessProcessesWizardPage(String pageName,
			ObjectLifeCycleModelAccess plugin) {
		super(pageName);
		this.plugin = plugin;
	}

	public void createControl(final Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		composite.setLayout(rowLayout);

		bpmTree = new BusinessProcessModelCheckboxTree(composite, plugin);

		Label label = new Label(composite, SWT.NONE);
		label.setText("Subprocess Traversal Options:");
		label.setAlignment(132096);

		Composite composite_radioButton = new Composite(composite, SWT.NONE);
		RowLayout rowLayout2 = new RowLayout();
		rowLayout2.type = SWT.VERTICAL;
		composite_radioButton.setLayout(rowLayout2);

		radioButton1 = new Button(composite_radioButton, SWT.RADIO);
		radioButton1.setText("Do not traverse subprocesses");

		radioButton2 = new Button(composite_radioButton, SWT.RADIO);
		radioButton2.setText("Traverse local processes only");

		radioButton3 = new Button(composite_radioButton, SWT.RADIO);
		radioButton3.setText("Traverse local and global processes");

		// Preselecting the first radio button makes traversal code 10 the default. The check box
		// starts cleared, so self-transition code 21 is the default.
		radioButton1.setSelection(true);

		checkBox = new Button(composite_radioButton, SWT.CHECK);
		checkBox.setText("Create self-transitions");
		
		composite.pack();
		setControl(composite);
	}

	// 10: no subprocesses, 11: local only, 12: local and global
	public int getTraversalOption() {
		// The final else returns 10 when no radio button is selected, which matches the
		// preselected default.
		if (radioButton1.getSelection())
			return 10;
		else if (radioButton2.getSelection())
			return 11;
		else if (radioButton3.getSelection())
			return 12;
		else
			return 10;
	}

	// 20: create self-transitions, 21: do not
	public int getSelfTransitionOption() {
		if (checkBox.getSelection())
			return 20;
		else
			return 21;
	}

	/**
	 * This is valid only after createControl has created bpmTree.
	 */
	public Set<Activity> getSelectedProcesses() {
		return bpmTree.getSelectedProcesses();
	}
}
