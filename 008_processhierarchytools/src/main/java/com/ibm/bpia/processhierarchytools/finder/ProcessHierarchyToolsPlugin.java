package com.ibm.bpia.processhierarchytools.finder;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the process hierarchy tools bundle. Its bundle holds the icons that the
 * hierarchy views and the process finder load.
 */
public class ProcessHierarchyToolsPlugin extends AbstractUIPlugin {

	/**
	 * Set as soon as the plug-in is instantiated, because ProcessHierarchyViewPlugin subclasses
	 * resolve their icons through getDefault() in their constructors, before start().
	 */
	private static ProcessHierarchyToolsPlugin plugin;

	public ProcessHierarchyToolsPlugin() {
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance, or null before the bundle's activator is created
	 */
	public static ProcessHierarchyToolsPlugin getDefault() {
		return plugin;
	}
}
