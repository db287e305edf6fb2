/*
 * Labels the life cycle tree. An object type shows its type string with a business item icon, and
 * an object name shows getName, which appends its related processes, with a life cycle icon. Each
 * icon is created once on first use, shared by every element of its kind, and disposed in dispose.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class ObjectLifeCycleTreeLabelProvider implements ILabelProvider {
   
	Image image = null;
	Image olcImage = null;
	
    public Image getImage(Object element) {
	   if(element == null)
		  return null;
	   
	   ImageDescriptor imageDes = null;
	   
 	   if(element instanceof ObjectTypeTreeElement)
 	      imageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/business_item.gif");
 	   else if(element instanceof ObjectNameTreeElement)
	      imageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/olc.gif");
       else
    	  return null;
 	   
 	   // The descriptor is resolved on every call, but createImage runs only on the first call for
 	   // each kind; later calls reuse the cached image.
 	   if(element instanceof ObjectTypeTreeElement){
 	      if(image == null)
 	         image = imageDes.createImage();
 	      return image;
 	   }
 	   if(olcImage == null)
 	      olcImage = imageDes.createImage();
 	   return olcImage;
    }

    public String getText(Object element) {
       if(element == null)
          return null;
       
       if(element instanceof ObjectTypeTreeElement){
          return ((ObjectTypeTreeElement)element).getObjectType();
       }
       else if(element instanceof ObjectNameTreeElement){
          return ((ObjectNameTreeElement)element).getName();
       }
       
       return null;
    }

    public void addListener(ILabelProviderListener listener) {
    }

    public void dispose() {
    	if( image!=null ){
    		image.dispose();
    	}
    	if( olcImage!=null ){
    		olcImage.dispose();
    	}
    }

    /**
     * A false return means no property change makes the viewer refresh a label.
     */
    public boolean isLabelProperty(Object element, String property) {
        return false;
    }

    public void removeListener(ILabelProviderListener listener) {
    }

}
