/*
 * Holds the key, label and default of the debug-mode preference and reads the current value from
 * the plugin's preference store.
 */
package com.ibm.bpia.modelaccess.preferences;

import com.ibm.bpia.modelaccess.ModelAccessPlugin;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * General prefereces
 *
 */

public class CommonPreferences {
	
	public static final String PREFERENCES_PAGE_TITLE = "Preferences for the BPIA-Plugins: ";
	
	public static final String DEBUG_MODE_ON_ID = "debug-mode-on"; 
	public static final boolean DEBUB_MODE_ON_DEFAULT = false;
	/**
	 * The '&' marks the following letter as the keyboard mnemonic in the JFace label.
	 */
	public static final String DEBUG_MODE_ON_TEXT = "&Set Debug Mode on";
    
	/**
	 * An unset key yields the store's default value, false here.
	 */
	public static boolean isDebugModeOn() {
		IPreferenceStore store = ModelAccessPlugin.getDefault().getPreferenceStore();
        return store.getBoolean(DEBUG_MODE_ON_ID);
    }
}
