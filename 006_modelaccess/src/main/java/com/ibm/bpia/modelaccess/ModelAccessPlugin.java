package com.ibm.bpia.modelaccess;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in class of the model access bundle, and the base of the plug-in classes built on it
 * (ObjectLifeCyclePlugin). The first instance created stays the default one, so getDefault() and its
 * preference store are the same for the whole run; each plug-in of this kind registers its
 * preference defaults in that store as it starts.
 */
public class ModelAccessPlugin extends AbstractUIPlugin {

	private static ModelAccessPlugin plugin;

	public ModelAccessPlugin() {
		if (plugin == null)
			plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		initializeDefaultPreferences(getDefault().getPreferenceStore());
	}

	public static ModelAccessPlugin getDefault() {
		return plugin;
	}
}
