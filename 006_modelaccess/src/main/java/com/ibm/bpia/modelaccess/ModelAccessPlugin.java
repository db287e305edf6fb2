package com.ibm.bpia.modelaccess;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in class of the model access bundle, and the base of the plug-in classes built on it
 * (ObjectLifeCyclePlugin). Each instance is the default one as it is created, so getDefault() and
 * its preference store belong to the last plug-in started of this kind.
 */
public class ModelAccessPlugin extends AbstractUIPlugin {

	private static ModelAccessPlugin plugin;

	public ModelAccessPlugin() {
		plugin = this;
	}

	public static ModelAccessPlugin getDefault() {
		return plugin;
	}
}
