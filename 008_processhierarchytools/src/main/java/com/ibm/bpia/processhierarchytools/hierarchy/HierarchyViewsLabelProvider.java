/*
 * A single shared label provider for the activity trees. The constructor creates six activity
 * icons and one search icon and stores them by key. getText labels a node with the wrapper's name.
 * getImage chooses a key from two tests: whether the object is a local or global wrapper, and
 * whether it is a task, process or service. It then looks that key up, and a key left empty yields
 * null, so the node gets no image.
 */
package com.ibm.bpia.processhierarchytools.hierarchy;

import com.ibm.bpia.processhierarchytools.elements.AbstractActivity;
import com.ibm.bpia.processhierarchytools.elements.GlobalActivity;
import com.ibm.bpia.processhierarchytools.elements.LocalActivity;
import com.ibm.bpia.processhierarchytools.finder.ProcessHierarchyToolsPlugin;

import java.net.URL;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Provides custom images for activities.
 */

public class HierarchyViewsLabelProvider extends LabelProvider {
	
	private static HierarchyViewsLabelProvider hierarchyViewsLabelProvider;
	
	private ImageRegistry registry = new ImageRegistry();
    
	public static final String ICON_ID_GLOBAL_PROCESS = "global-process";

	public static final String ICON_ID_LOCAL_PROCESS = "local-process";

	public static final String ICON_ID_GLOBAL_TASK = "global-task";
	
	public static final String ICON_ID_LOCAL_TASK = "local-task";

	public static final String ICON_ID_GLOBAL_SERVICE = "global-service";
	
	public static final String ICON_ID_LOCAL_SERVICE = "local-service";

	public static final String ICON_ID_FIND_PROCESSES = "find-processes";

	public static final String ICON_ID_FIND = "find";
	
	private HierarchyViewsLabelProvider() {
		// Each key maps to an image created once at construction, and getImage only looks these
		// up.
		registry.put(ICON_ID_GLOBAL_PROCESS, createImage("icons/reusable_process.gif") );
		registry.put(ICON_ID_LOCAL_PROCESS, createImage("icons/nonreusable_process.gif"));
		registry.put(ICON_ID_GLOBAL_TASK, createImage("icons/reusable_task.gif"));
		registry.put(ICON_ID_LOCAL_TASK, createImage("icons/nonreusable_task.gif"));
		registry.put(ICON_ID_GLOBAL_SERVICE, createImage("icons/reusable_service.gif"));
		registry.put(ICON_ID_LOCAL_SERVICE, createImage("icons/nonreusable_service.gif"));
		registry.put("search-processes", createImage("icons/search_results_view.gif"));
	}
	
	/**
	 * The first call builds the provider and loads its images; every later call returns that one
	 * instance.
	 */
	public static HierarchyViewsLabelProvider getInstance() {
	    if (hierarchyViewsLabelProvider == null) {
	    	hierarchyViewsLabelProvider = new HierarchyViewsLabelProvider();
	    }
		return hierarchyViewsLabelProvider;
	}

	/**
     * Returns a <code>String</code> that is used as
     * a text for a node in a tree.
     * @param obj an activity
     * @return <code>activity's</code> name
     */
	public String getText(Object obj) {
		// Any object that is not an AbstractActivity gets an empty label instead of its toString
		// value.
		if (obj instanceof AbstractActivity) {
		    AbstractActivity activity = (AbstractActivity) obj;
		    return activity.getName();
		}
		return "";
	}

	/**
     * Returns an <code>Image</code> used to 
     * decorate the node in a tree that represents
     * <code>activity</code>.
     * @param activity an acitivity
     * @return a custom image that corresponds to this <code>activity</code>
     */
    public Image getImage(Object activity) {
       
        // This stays empty when no branch matches, for example for a wrapper that is neither task,
        // process nor service, or for a non-activity object. registry.get then returns null.
        String imageKey = "";
	    // LocalActivity is tested before GlobalActivity.
	    if (activity instanceof LocalActivity) {
	        LocalActivity localActivity = (LocalActivity) activity;
	        // local	
	        if (localActivity.isTask()) {
	            imageKey = ICON_ID_LOCAL_TASK;
	        } else if (localActivity.isProcess()) {
	            imageKey = ICON_ID_LOCAL_PROCESS;
	        } else if (localActivity.isService()) {
	        	imageKey = ICON_ID_LOCAL_SERVICE;
	        }
	    } else if (activity instanceof GlobalActivity){
	        GlobalActivity globalActivity = (GlobalActivity) activity;
	        // global
	        if (globalActivity.isTask()) {
	            imageKey = ICON_ID_GLOBAL_TASK;
	        } else if (globalActivity.isProcess()) {
	            imageKey = ICON_ID_GLOBAL_PROCESS;
	        } else if (globalActivity.isService()) {
	        	imageKey = ICON_ID_GLOBAL_SERVICE;
	        }
	    } 
	    
	    return registry.get(imageKey);
	}
    
    /**
     * Resolves the path against the plug-in bundle, wraps it in a descriptor and creates a new
     * image on each call.
     */
    public Image createImage(String relativePath) {
        Path path = new Path(relativePath);
        URL url = Platform.find(ProcessHierarchyToolsPlugin.getDefault().getBundle(), path);
        ImageDescriptor id = ImageDescriptor.createFromURL(url);
        return  id.createImage();
    }
}
