/*
 * Page for choosing object life cycles and naming the process model to generate from them.
 * createControl places a life cycle checkbox tree above a row that holds a label and a single-line
 * text field. The wizard later reads both through the getters.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import java.util.List;
import java.util.Set;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ObjectLifeCycleSelectionWizardPage extends WizardPage {

    private Set objectLifeCyclesInput;
    private ObjectLifeCycleCheckBoxTree checkTree;
    private Text nameTextField; 
    
    protected ObjectLifeCycleSelectionWizardPage(String pageName, Set input) {
        super(pageName);
        objectLifeCyclesInput = input;
    }

    public void createControl( final Composite parent ) {
        
        final Composite composite = new Composite(parent, SWT.NONE);
        RowLayout rowLayout = new RowLayout();
        rowLayout.type = SWT.VERTICAL;
        composite.setLayout(rowLayout);       
       
        checkTree = new ObjectLifeCycleCheckBoxTree(composite, objectLifeCyclesInput);
        

        Composite line = new Composite(composite, SWT.NONE);
        RowLayout rowLayoutHor = new RowLayout();
        rowLayoutHor.type = SWT.HORIZONTAL;
        line.setLayout(rowLayoutHor);
        
        Label label = new Label(line, SWT.NONE);
        label.setText("Process Model Name:");
        label.setAlignment(132096);
        // The label is 190 pixels wide and the field 200, together 390, so both fit in the
        // 420-pixel row set below. Each is 22 pixels high inside the row's 34.
        label.setLayoutData(new RowData(190, 22));

        nameTextField = new Text(line, SWT.SINGLE | SWT.BORDER);
        nameTextField.setLayoutData(new RowData(200, 22));

        line.setLayoutData(new RowData(420, 34));
        line.pack();

        composite.pack();
        setControl(composite);
   }
   
   /**
    * This returns the widget, not its text, so the caller gets whatever was typed at the moment it
    * calls getText.
    */
   public Text getNameTextField(){
      return nameTextField;
   }

   public List getSelectedLifeCycles(){
      return checkTree.getSelectedLifeCycles();
   }
}
