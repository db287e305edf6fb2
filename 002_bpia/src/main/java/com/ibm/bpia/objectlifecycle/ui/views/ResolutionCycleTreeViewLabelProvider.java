/*
 * Gives icons and labels for the nodes of a resolution tree. Inconsistency nodes and resolution
 * nodes each get one image, created on first use and kept in a field until dispose releases it. A
 * label joins the name of the node value's type, a bracketed list of the context's arguments built
 * by getContextDescription, an underscore, and the node's safety status. Objects of other types
 * get a null label.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTreeInconsistencyNode;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTreeResolutionNode;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class ResolutionCycleTreeViewLabelProvider implements ILabelProvider {

	/**
	 * Created lazily by getImage and shared by every inconsistency node; dispose releases it and
	 * resets the field, so a later call creates it again.
	 */
	private Image inconsistencyImage;
	/**
	 * Same lifecycle as inconsistencyImage, but shared by every resolution node.
	 */
	private Image resolutionImage;

	@Override
	public Image getImage(Object element) {
		ImageDescriptor imageDes = null;
		// inconsistency node
		if (element instanceof ResolutionTreeInconsistencyNode) {
			if (inconsistencyImage == null) {
				inconsistencyImage = ObjectLifeCyclePlugin.getImageDescriptor("icons/warn_table.gif").createImage();
			}
			return inconsistencyImage;
		}
		// resolution node.
		else if (element instanceof ResolutionTreeResolutionNode) {
			if (resolutionImage == null) {
				resolutionImage = ObjectLifeCyclePlugin.getImageDescriptor("icons/repair_unit.gif").createImage();
			}
			return resolutionImage;
		}
		// get image.
		return imageDes.createImage();		
	}

	@Override
	public String getText(Object element) {
		// inconsistency node
		if (element instanceof ResolutionTreeInconsistencyNode) {
			// cast
			ResolutionTreeInconsistencyNode inconsistencyNode = (ResolutionTreeInconsistencyNode)element;
			// Example: a value whose type is named T, with a context of action a and source state
			// s, and a safety status that prints as X, gives the label T(a,s)_X; a null context
			// drops the bracket part, giving T_X.
			return 	inconsistencyNode.getValue().getType().getName() + 
					getContextDescription(inconsistencyNode.getValue().getContext()) +
					"_" + 
					inconsistencyNode.getSafetyStatus()
					;
		}
		// resolution node.
		if (element instanceof ResolutionTreeResolutionNode) {
			// cast
			ResolutionTreeResolutionNode resolutionNode = (ResolutionTreeResolutionNode)element;
			// Built the same way as an inconsistency label, from the resolution node's value and
			// safety status.
			return 	resolutionNode.getValue().getType().getName() + 
					getContextDescription(resolutionNode.getValue().getContext()) +
					"_" + 
					resolutionNode.getSafetyStatus()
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
		// release the cached images
		if (inconsistencyImage != null) {
			inconsistencyImage.dispose();
			// Resetting the field keeps a second dispose from disposing the same image twice and
			// lets getImage create a fresh one.
			inconsistencyImage = null;
		}
		if (resolutionImage != null) {
			resolutionImage.dispose();
			resolutionImage = null;
		}
		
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
	
	/**
	 * The first matching instanceof check decides the format, so if one context class extends
	 * another, the order of these checks chooses which arguments appear; null and unmatched
	 * contexts give an empty string.
	 */
	private String getContextDescription(Context c) {
		if (c==null) return "";
		//Identify Arguments
		if (c instanceof Context_ActionSourceTarget) {
			Context_ActionSourceTarget cAss = (Context_ActionSourceTarget)c;
			// Gives (action,source,target), for example (a,s,t), with each part printed by string
			// concatenation.
			return "(" + cAss.getAction() + "," + cAss.getSrcState() + "," + cAss.getTgtState() +")";			 
		}
		if (c instanceof Context_ActionSource) {
			Context_ActionSource cAs = (Context_ActionSource)c;
			return "(" + cAs.getAction() + "," + cAs.getSrcState() +")";
		}		
		if (c instanceof Context_ActionTarget) {
			Context_ActionTarget cAt = (Context_ActionTarget)c;
			return "(" + cAt.getAction() + "," + cAt.getTgtState() +")";
		}
		// Source and target without an action, for example (s,t).
		if (c instanceof Context_SourceTarget) {
			Context_SourceTarget cSS = (Context_SourceTarget)c;
			return "(" + cSS.getSrcState() + "," + cSS.getTgtState() +")";			 
		}		
		if (c instanceof Context_Source) {
			Context_Source cS = (Context_Source)c;
			return "(" + cS.getSource() +")";			 
		}		
		if (c instanceof Context_Target) {
			Context_Target cT = (Context_Target)c;
			return "(" + cT.getTarget() +")";			 
		}		
			
		return "";
	}

}
