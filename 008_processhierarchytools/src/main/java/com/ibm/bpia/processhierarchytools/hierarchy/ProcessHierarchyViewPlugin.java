package com.ibm.bpia.processhierarchytools.hierarchy;

import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.processhierarchytools.finder.ProcessFinderModelAccess;
import com.ibm.bpia.processhierarchytools.finder.ProcessHierarchyToolsPlugin;

import java.net.URL;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Base class for plugins that support process hierarchy views.
 * 
 */
public abstract class ProcessHierarchyViewPlugin extends AbstractUIPlugin
		implements IActivityActionsPlugin {

	/**
	 * Holds descriptors, not images, so the registry creates each image only when first requested.
	 */
	private ImageRegistry registry = new ImageRegistry();
	
	public final static String IMAGE_FIND_PROCESS = "find-process";
    public final static String IMAGE_FIND_PROCESSES = "find-processes";
    
    public final static String IMAGE_FILTER_PROCESSES_ONLY = "filter-processes";
    public final static String IMAGE_FILTER_GLOBAL_ACTIVITIES_ONLY = "filter-global-activities";
	
	
    /**
     * Model access held for the process finder.
     */
    protected ProcessFinderModelAccess processFinderModelAccess;
	
	/**
	 * Runs before start(), yet resolves icons through ProcessHierarchyToolsPlugin.getDefault().
	 * That plugin must already be instantiated when any subclass is constructed.
	 */
	public ProcessHierarchyViewPlugin() {
		registry.put(IMAGE_FIND_PROCESS, createImageDescriptor("icons/searchthread_obj.gif"));
		registry.put(IMAGE_FIND_PROCESSES, createImageDescriptor("icons/search_results_view.gif"));
		registry.put(IMAGE_FILTER_PROCESSES_ONLY, createImageDescriptor("icons/nonreusable_process.gif"));
		registry.put(IMAGE_FILTER_GLOBAL_ACTIVITIES_ONLY, createImageDescriptor("icons/reusable_task.gif"));
	}
	
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		
	}
	
	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		
		
	}
	
	/**
	 * @param relativePath relative path to image in bundle, e.g. <code>icons/icon.gif</code>
	 * @return image descriptor for image in bundle
	 */
	private ImageDescriptor createImageDescriptor(String relativePath) {
	    Path path = new Path(relativePath);
	    getBundle();
	    // Icons come from the ProcessHierarchyToolsPlugin bundle, not this plugin's own, so every
	    // subclass shares the same icon files.
	    URL url = Platform.find(ProcessHierarchyToolsPlugin.getDefault().getBundle(), path);
	    return  ImageDescriptor.createFromURL(url);
	}
	
	/**
	 * Returns null for ids other than the four registered in the constructor.
	 */
	public ImageDescriptor getImageDescriptor(String imageId) {
	    return registry.getDescriptor(imageId);
	}
	
	/**
	 * @return the held model access
     */
	public ProcessFinderModelAccess getProcessFinderModelAccess() {
		// Null until setProcessFinderModelAccess has been called.
		return this.processFinderModelAccess;
	}
	
	public void setProcessFinderModelAccess(ProcessFinderModelAccess pfma) {
		this.processFinderModelAccess = pfma;
	}
	
	
	
	/**
	 * @return tree viewer that corresponds to particular plug-in
	 * that supports Process Hierarchy Views
	 */
	public abstract TreeViewer getViewer(); 

    /**
     * @return model access of the particular plugin
     */
    public abstract ModelAccessSupport getModelAccessSupport();

}
