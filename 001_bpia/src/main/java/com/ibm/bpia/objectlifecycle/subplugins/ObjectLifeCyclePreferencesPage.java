/*
 * Preference page where the user chooses how business item state is specified and gives the path
 * to Graphviz's dot.exe. createContents builds the widgets and then loads their values from the
 * plug-in's preference store. performOk writes them back, and performDefaults resets the two
 * option buttons. The two radio buttons map to separate boolean keys, and the path maps to a
 * string key.
 */
package com.ibm.bpia.objectlifecycle.subplugins;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ObjectLifeCyclePreferencesPage extends PreferencePage implements IWorkbenchPreferencePage {
	private Button radioButton1;
	private Button radioButton2;
	private Button browseButton;
	private Text graphvizInstallationDir;
	public final static String	DOT_EXE_PATH = "DOT.EXE_PATH";
	/**
	 * Widgets are added to a composite under parent; the method then returns a separate new empty
	 * composite as the page control.
	 */
	protected Control createContents(Composite parent) {
		// Create the Composite for the Preference Page
		Composite composite_tab = createComposite(parent, SWT.NONE);
		createLabel(composite_tab, 
		    	"Options for specifying business item state:");
		// Both radio buttons share this parent, so SWT makes selecting one deselect the other.
		Composite composite_radioButton = createComposite(composite_tab, SWT.NONE);
		radioButton1 = createRadioButton(composite_radioButton, "WBM State Attribute");
		radioButton2 = createRadioButton(composite_radioButton, "Pre/Postconditions");
		createLabel(composite_tab, 
		    	"Locate dot.exe from Graphviz for image generation:");
		Composite composite_graphviz = createComposite(composite_tab, SWT.NONE);
		graphvizInstallationDir = new Text(composite_graphviz, SWT.BORDER | SWT.SINGLE);
		// Fixes the text field at 220 by 22 pixels inside the row layout.
		graphvizInstallationDir.setLayoutData(new RowData(220, 22));
		browseButton = new Button(composite_graphviz, SWT.NONE);
		browseButton.setText("Browse..");
		browseButton.addListener(SWT.Selection, new Listener(){
	        public void handleEvent(Event e){
	        	FileDialog dialog = new FileDialog(browseButton.getShell(), SWT.OPEN);
	        	dialog.setText("Select the dot executable (dot.exe)");
	        	dialog.setFilterExtensions(new String[]{"*.exe"});
	        	String dotPath = dialog.open();
	        	// A cancelled dialog returns null, which leaves the current text unchanged.
	        	if(dotPath!=null && dotPath.length()!=0){
	        		graphvizInstallationDir.setText(dotPath);
	        	}
	        }
	    });

		composite_graphviz.setLayoutData(new RowData(420, 34));
		composite_graphviz.pack();
		// Must run after the buttons and text field exist, because it writes their initial state.
		initializeValues();
		final Composite displayField = new Composite(parent, SWT.NONE);
		return displayField;
	}
    /**
     * Every composite made here stacks its children vertically using a RowLayout.
     */
    private Composite createComposite(Composite parent, int style) {
      Composite composite = new Composite(parent, SWT.NONE);      
      RowLayout rowLayout = new RowLayout ();
      rowLayout.type = SWT.VERTICAL;
      composite.setLayout(rowLayout);
      return composite;
    }
    private Button createRadioButton(Composite parent, String text) {
      Button button = new Button(parent, SWT.RADIO);
      button.setText(text);
      return button;
    }
    private Label createLabel(Composite parent, String text) {
      Label label = new Label(parent, SWT.NONE);
      label.setText(text);
      label.setAlignment(SWT.RIGHT | SWT.BOTTOM);
      return label;
    }
	public void init(IWorkbench workbench) {
	}
    /**
     * Uses the plug-in's own store, the one whose defaults ObjectLifeCyclePlugin sets.
     */
    protected IPreferenceStore doGetPreferenceStore() {        	
        return ObjectLifeCyclePlugin.getDefault().getPreferenceStore();
    }
    private void initializeValues() {
        IPreferenceStore store = getPreferenceStore();
        radioButton1.setSelection(store.getBoolean(ObjectLifeCyclePlugin.OPTION_STATE_ATTR));
        radioButton2.setSelection(store.getBoolean(ObjectLifeCyclePlugin.OPTION_PRE_POST));
        // Shows the stored dot path, or the store's default string when none was saved.
        graphvizInstallationDir.setText(store.getString(DOT_EXE_PATH));
        
    }
    private void storeValues() {
        IPreferenceStore store = getPreferenceStore();
        // Each radio button's selection is saved under its own boolean key.
        store.setValue(ObjectLifeCyclePlugin.OPTION_STATE_ATTR, radioButton1.getSelection());
        store.setValue(ObjectLifeCyclePlugin.OPTION_PRE_POST, radioButton2.getSelection());
        store.setValue(DOT_EXE_PATH, graphvizInstallationDir.getText());
    }
    /**
     * Values are written to the store before the superclass completes the OK.
     */
    public boolean performOk() {
        storeValues();
        return super.performOk();
    }
    /**
     * Only the two radio buttons are reset; the dot path text keeps what the user entered.
     */
    public void performDefaults() {
        radioButton1.setSelection(true);
        radioButton2.setSelection(false);
    }

}
