/*
 * Preference page with a single checkbox that edits the debug-mode flag in the plugin's preference
 * store. Its default is registered in the constructor, before the field editors are created and
 * load their values.
 */
package com.ibm.bpia.modelaccess.preferences;

import com.ibm.bpia.modelaccess.ModelAccessPlugin;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * General preferences page
 */
public class CommonPreferencePage
	extends FieldEditorPreferencePage
	implements IWorkbenchPreferencePage {
	    
    /**
     * Nothing needs the workbench; all setup happens in the constructor.
     */
    public void init(IWorkbench workbench) { }
       
    /**
     * Generate the preference page
     */
    public CommonPreferencePage() {
        // GRID lays the field editors out in a grid of label and control.
        super(FieldEditorPreferencePage.GRID);
        setPreferenceStore(ModelAccessPlugin.getDefault().getPreferenceStore());
        setDescription(CommonPreferences.PREFERENCES_PAGE_TITLE);
        
        // Registers the default before createFieldEditors runs, so the checkbox and its
        // restore-defaults action see false for an unset key.
        initializeDefaults();
    }
    
    protected void createFieldEditors() {
    	// Bound to the same key that CommonPreferences.isDebugModeOn reads.
    	BooleanFieldEditor debugModeField =
    	new BooleanFieldEditor(
    		CommonPreferences.DEBUG_MODE_ON_ID,
    		CommonPreferences.DEBUG_MODE_ON_TEXT,
    		getFieldEditorParent());
    	addField(debugModeField);
    }

    
    private void initializeDefaults() {
    	// Initialize the preference store ...
		IPreferenceStore store = getPreferenceStore();
		store.setDefault(
			CommonPreferences.DEBUG_MODE_ON_ID,
			CommonPreferences.DEBUB_MODE_ON_DEFAULT);
    }
}
