/*
 * Wizard page with two labelled rows: a greyed, read-only field showing the business item type,
 * and an editable name field. The wizard reads the typed name through getLifeCycleName; nothing
 * else on the page is read back.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewObjectLifeCycleWizardPage extends WizardPage {

    /**
     * Created in createControl, so it is null before the page control exists.
     */
    private Text nameTextField;
    /**
     * Only displayed; the page never changes it.
     */
    private String objectType;
    
	protected NewObjectLifeCycleWizardPage(final String pageName, String theObjectType) {
        super(pageName);
        objectType = theObjectType;
    }
    
    /**
     * Stacks two horizontal rows vertically, with fixed sizes: labels 100 by 22 pixels, fields 220
     * by 22, and each row 350 by 34.
     */
    public void createControl(Composite parent){
        
        Composite composite = new Composite(parent, SWT.NONE);
        RowLayout rowLayout = new RowLayout();
        rowLayout.type = SWT.VERTICAL;
        composite.setLayout(rowLayout);
        
        Composite line1 = new Composite(composite, SWT.NONE);
        RowLayout rowLayoutHor2 = new RowLayout();
        rowLayoutHor2.type = SWT.HORIZONTAL;
        line1.setLayout(rowLayoutHor2);

        Label label1 = new Label(line1, SWT.NONE);
        label1.setText("Business Item:");
        label1.setAlignment(SWT.RIGHT | SWT.BOTTOM);
        label1.setLayoutData(new RowData(100, 22));

        Text objectTypeTextField = new Text(line1, SWT.SINGLE | SWT.BORDER);
        // SWT rejects null text here, so the object type passed to the constructor must not be
        // null.
        objectTypeTextField.setText(objectType);
		objectTypeTextField.setEditable(false);
		// Disabled as well as non-editable, so the field is greyed and cannot receive input.
		objectTypeTextField.setEnabled(false);
        objectTypeTextField.setLayoutData(new RowData(220, 22));
        
        line1.setLayoutData(new RowData(350, 34));
        line1.pack();
        
		Composite line2 = new Composite(composite, SWT.NONE);
		RowLayout rowLayoutHor3 = new RowLayout();
		rowLayoutHor3.type = SWT.HORIZONTAL;
		line2.setLayout(rowLayoutHor3);

		Label label2 = new Label(line2, SWT.NONE);
		label2.setText("Name:");
		label2.setAlignment(SWT.RIGHT | SWT.BOTTOM);
		label2.setLayoutData(new RowData(100, 22));

		nameTextField = new Text(line2, SWT.SINGLE | SWT.BORDER);
		nameTextField.setLayoutData(new RowData(220, 22));
        
		line2.setLayoutData(new RowData(350, 34));
		line2.pack();

		composite.pack();
        // WizardPage requires the page's top control to be registered here before the page can be
        // shown.
        setControl(composite);
    }
    
    /**
	 * @return Returns the name of the created life cycle.
	 */
	public String getLifeCycleName() {
    	// Null until createControl has run. The text is returned untrimmed; performFinish rejects a
    	// name made only of spaces.
    	if(nameTextField==null) {
			return null;
		}
		return nameTextField.getText();
    }

}
