/*
 * Keeps one shared registry that loads two bundle icons and serves them by the string keys below.
 * getDefault builds the instance on its first call. The constructor resolves each icon path inside
 * the plug-in bundle, creates the image and stores it, and later lookups return those same images
 * and descriptors.
 */
package com.ibm.bpia.processhierarchytools.finder;

import java.net.URL;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * The central class for image registry handling for the application.
 * Singleton.
 */
public class ProcessFinderImageRegistry {
    private ImageRegistry registry = new ImageRegistry();
    
    private static ProcessFinderImageRegistry instance;
    
    
    public final static String IMAGE_FIND_PROCESS = "image-find-process";
    public final static String IMAGE_FIND_PROCESSES = "image-find-processes";
    
    
	
	private ProcessFinderImageRegistry() {
	    ImageDescriptor descriptor = createImageDescriptor("icons/searchthread_obj.gif"); 
	    // The image is created here at construction, not on first lookup.
	    registry.put(IMAGE_FIND_PROCESS, descriptor.createImage());
	    descriptor = createImageDescriptor("icons/search_results_view.gif");
	    registry.put(IMAGE_FIND_PROCESSES, descriptor.createImage());
	}
	
	public static ProcessFinderImageRegistry getDefault() {
        // The first call builds the instance; every later call reuses it.
        if(instance == null) {
            instance = new ProcessFinderImageRegistry();
        }
        return instance;
    }
	
	
	private static ImageDescriptor createImageDescriptor(String relativePath) {
        Path path = new Path(relativePath);
        // The path is resolved relative to the plug-in bundle root, for example
        // icons/searchthread_obj.gif.
        URL url = Platform.find(ProcessHierarchyToolsPlugin.getDefault().getBundle(), path);
        return  ImageDescriptor.createFromURL(url);
    }
	
	public ImageDescriptor getImageDescriptor(String imageId) {
        // Returns null for a key that was never registered.
        return registry.getDescriptor(imageId);
    }
	
	public Image getImage(String idImage) {
	    return registry.get(idImage);
	}
}
