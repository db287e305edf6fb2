/*
 * Supplies the text and icon for each cell of the warning table. Column 0 holds only the warning
 * icon, column 1 a sentence naming the two transitions and their state, column 2 the object type
 * and column 3 the state name. One icon image is created on first use and released in dispose.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import java.util.Iterator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label Provider for the Object Life Cycle State Transition Table Warning viewer
 *
 */
public class ObjectLifeCycleStateTransitionTableWarningLabelProvider
		extends LabelProvider implements ITableLabelProvider {

	/**
	 * Created lazily by getImage and shared by all rows; stays null until the first warning row is
	 * drawn.
	 */
	Image image = null;
	
	public String getColumnText(Object element, int columnIndex) {
      if(element != null && element instanceof ObjectLifeCycleStateTransitionTableWarning){
        ObjectLifeCycleStateTransitionTableWarning warning = (ObjectLifeCycleStateTransitionTableWarning)element;

        switch(columnIndex){
          case 0: return "";
          case 1: 
        	  StringBuilder descriptionTxt = new StringBuilder();
        	  descriptionTxt.append("Possible deadlock: the transitions ");
        	  // Reads the first two related transitions, so the warning must hold at least two.
        	  // For transitions t1 and t2 leaving state S the text is "Possible deadlock: the
        	  // transitions t1 and t2 coming out S were extracted from different processes".
        	  Iterator<Transition> it = warning.getRelatedTransitions().iterator();
        	  Transition t1 = it.next();
        	  Transition t2 = it.next();
        	  descriptionTxt.append(t1.getName());
        	  descriptionTxt.append(" and ");
        	  descriptionTxt.append(t2.getName());
        	  descriptionTxt.append(" coming out ");
        	  descriptionTxt.append(warning.getRelatedState().getName());
        	  descriptionTxt.append(" were extracted from different processes");
        	  return descriptionTxt.toString();
          case 2: return warning.getObjectType();
          case 3: return warning.getRelatedState().getName();
          // Column indexes above 3, and elements that are not warnings, get null text.
          default: return null; 
        }
	  }
	 return null;
	}
	
	@Override
	public String getText(Object element) {
		ObjectLifeCycleStateTransitionTableWarning warning;
		if(!(element instanceof ObjectLifeCycleStateTransitionTableWarning))
			return "";
		else{
			warning = (ObjectLifeCycleStateTransitionTableWarning) element;
		}
		// Plain labels show the warning type, for example POSSIBLE DEADLOCK; any other element
		// gets empty text.
		return warning.getWarningType();
	}	
	
	@Override
	public Image getImage(Object element) {
		ImageDescriptor imageDes;
		// Elements that are not warnings get no icon, and no image is created for them.
		if(!(element instanceof ObjectLifeCycleStateTransitionTableWarning))
			return null;
		// the image is shared by all rows and released in dispose()
		if(image == null){
			imageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/warn_table.gif");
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
		if (image != null) {
			image.dispose();
		}
	}
}
