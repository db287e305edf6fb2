/*
 * Labels the state machine table, with columns 0 to 3 showing the object type, the object name, a
 * wording of the life cycle type and the related process names. Column 0 also carries a shared
 * icon.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import java.util.Iterator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ObjectLifeCycleTableLabelProvider extends LabelProvider
		implements ITableLabelProvider {

	/**
	 * Created on the first getImage call and reused for every row until dispose.
	 */
	Image image = null;
	
	public String getColumnText(Object element, int columnIndex) {
      if(element != null && element instanceof SimpleStateMachine){
        SimpleStateMachine sm = (SimpleStateMachine)element;
        
        switch(columnIndex){
          case 0: return sm.getObjectType();
          case 1: return sm.getObjectName();
          // Life cycle type codes 0 to 3 map to fixed wording; any other code, for example 7, also
          // reads "Other".
          case 2: switch (sm.getLifeCycleType())  {
          			case 0: return "End-to-end";
          			case 1: return "Over one process";
          			case 2: return "Over many processes";
          			case 3: return "Other";
					default:
						return "Other";
          	  }
          // Process names are joined with a comma and a space, so P1 and P2 become "P1, P2". Both
          // a null and an empty collection give empty text.
          case 3: if(sm.getRelatedProcesses() != null) {
        	  	  String processStr = "";
        	  	  Iterator<String> it = sm.getRelatedProcesses().iterator();
        	  	  while(it.hasNext()) {
        	  		  processStr += it.next();
        	  		  if(it.hasNext())
        	  			  processStr += ", ";
        	  	  }
        	  	  return processStr;
        	  }else return "";
          default: return null; 
        }
	  }
	 return null;
	}
	
	/**
	 * Unlike the warning label provider, this returns the icon for any element, not only for state
	 * machines.
	 */
	public Image getImage(Object element) {
		ImageDescriptor imageDes;
		// the image is shared by all rows and released in dispose()
		if(image == null){
			imageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/olc.gif");
			image = imageDes.createImage();
		}
		return image;
	}
	
	public Image getColumnImage(Object element, int columnIndex) {
        if(columnIndex == 0) 
        	return getImage(element);
        else 
        	return null;
    } 

	@Override
	public void dispose() {
		super.dispose();
		
		if(image != null) image.dispose();
	}
}
