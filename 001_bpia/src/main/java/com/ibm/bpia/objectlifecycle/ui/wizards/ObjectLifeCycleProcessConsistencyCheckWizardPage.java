/*
 * Settings page for the consistency check. It stacks a checkbox tree of object life cycles above
 * the inherited process tree and the subprocess traversal radio buttons. The life cycle set given
 * to the constructor becomes the tree's input when createControl runs. Because createControl fills
 * the inherited bpmTree and radio button fields, the inherited getSelectedProcesses and
 * getTraversalOption work unchanged.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;

import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ObjectLifeCycleProcessConsistencyCheckWizardPage extends SelectBusinessProcessesWizardPage {

    private Set objectLifeCyclesInput;
    private ObjectLifeCycleCheckBoxTree olcTree;
    
    protected ObjectLifeCycleProcessConsistencyCheckWizardPage(String pageName, ObjectLifeCycleModelAccess plugin, Set input) {
        super(pageName, plugin);
        objectLifeCyclesInput = input;
    }

    /**
     * This replaces the parent's layout instead of extending it. The first radio button is
     * preselected, so traversal defaults to code 10.
     */
    public void createControl( final Composite parent ) {
         
       final Composite composite = new Composite(parent, SWT.NONE);
       RowLayout rowLayout = new RowLayout();
       rowLayout.type = SWT.VERTICAL;
       composite.setLayout(rowLayout);

       olcTree = new ObjectLifeCycleCheckBoxTree(composite, objectLifeCyclesInput);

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

        radioButton1.setSelection(true);

        composite.pack();
        setControl(composite);
   }
   
   /**
    * This is valid only after createControl has built olcTree. The wizard treats a null return as
    * an invalid selection.
    */
   public List getSelectedLifeCycles(){
      return olcTree.getSelectedLifeCycles();
   }
}
