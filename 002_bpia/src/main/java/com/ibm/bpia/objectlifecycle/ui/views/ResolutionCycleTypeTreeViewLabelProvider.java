/*
 * Gives icons and labels for the nodes of a resolution type tree. getImage picks an icon path by
 * node type and caches one Image per path in a map, so each icon is created once and shared.
 * dispose releases every cached image and empties the map. Labels are the name of the node's
 * value, or null for other objects.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTypeTreeInconsistencyTypeNode;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTypeTreeResolutionTypeNode;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class ResolutionCycleTypeTreeViewLabelProvider implements ILabelProvider {

	/**
	 * Keyed by icon path; the images belong to this provider and are freed only by dispose.
	 */
	private final Map<String, Image> images = new HashMap<String, Image>();

	@Override
	public Image getImage(Object element) {
		ImageDescriptor imageDes = null;
		String path = null;
		// inconsistency node
		if (element instanceof ResolutionTypeTreeInconsistencyTypeNode) {
			path = "icons/warn_table.gif";
		}
		// resolution node.
		else if (element instanceof ResolutionTypeTreeResolutionTypeNode) {
			path = "icons/repair_unit.gif";
		}
		// get image, created once per path and reused.
		Image image = images.get(path);
		if (image == null) {
			imageDes = ObjectLifeCyclePlugin.getImageDescriptor(path);
			image = imageDes.createImage();
			images.put(path, image);
		}
		return image;
	}

	@Override
	public String getText(Object element) {
		// inconsistency node
		if (element instanceof ResolutionTypeTreeInconsistencyTypeNode) {
			// cast
			ResolutionTypeTreeInconsistencyTypeNode inconsistencyNode = (ResolutionTypeTreeInconsistencyTypeNode)element;
			return 	inconsistencyNode.getValue().getName()
					;
		}
		// resolution node.
		if (element instanceof ResolutionTypeTreeResolutionTypeNode) {
			// cast
			ResolutionTypeTreeResolutionTypeNode resolutionNode = (ResolutionTypeTreeResolutionTypeNode)element;
			return 	resolutionNode.getValue().getName()
					;
		}
		return null;
	}

	@Override
	public void addListener(ILabelProviderListener arg0) {
		// nothing to do
		
	}

	@Override
	public void dispose() {
		for (Image image : images.values()) {
			image.dispose();
		}
		// Clearing the map after disposing means a later getImage creates new images instead of
		// returning disposed ones.
		images.clear();
	}

	@Override
	public boolean isLabelProperty(Object arg0, String arg1) {
		// nothing to do
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener arg0) {
		// nothing to do
		
	}

}
