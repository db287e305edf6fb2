/*
 * Defines the preference keys and defaults for how business item state is specified, and picks the
 * plug-in id that images are loaded from. The full id is used when a bundle with that id is
 * installed, and the light id otherwise.
 */
package com.ibm.bpia.objectlifecycle.subplugins;

import com.ibm.bpia.modelaccess.ModelAccessPlugin;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;

public class ObjectLifeCyclePlugin extends ModelAccessPlugin {
	public final static String OPTION_STATE_ATTR = "STATE_ATTR";
	public final static String OPTION_PRE_POST = "PRE_POST";
	public final static String FULL_VERSION_ID = "com.ibm.bpia.objectlifecycle";
	public final static String LIGHT_VERSION_ID = "com.ibm.bpia.objectlifecyclelight";
    /**
     * Defaults make the state-attribute option selected and pre/postconditions unselected, the
     * same pair performDefaults in the preferences page restores.
     */
    protected void initializeDefaultPreferences(IPreferenceStore store) {
        store.setDefault(OPTION_STATE_ATTR, true);
        store.setDefault(OPTION_PRE_POST, false);
    }

	/**
	 * True only when the platform knows a bundle with the full-version id.
	 */
	public static boolean isFullVersion() {
		Bundle bundle = Platform.getBundle(FULL_VERSION_ID);
		if (bundle != null) {
			return true;
		}
		return false;
	}
    public static String getPluginID() {
        if(isFullVersion()){
        	return FULL_VERSION_ID;
        }else{
        	return LIGHT_VERSION_ID;
        }
    }
    /**
     * Resolves the image path inside whichever plug-in getPluginID selects; the library returns
     * null when the image cannot be found.
     */
    public static ImageDescriptor getImageDescriptor(String imagePath) {
        return AbstractUIPlugin.imageDescriptorFromPlugin(getPluginID(), imagePath);
    }
}
