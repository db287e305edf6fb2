package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.bpia.objectlifecycle.subplugins.validate.ValidationError;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the inconsistency
 */
public class OCL_InconsistencyLabelProvider extends LabelProvider implements ITableLabelProvider 
{  
	  /**
	   * Holds only the most recently created image; dispose releases that one.
	   */
	  Image image = null;

	  /**
	   * Column 0 carries only the icon, so its text is empty. Columns 3 and 4 are read from a
	   * BPM_OLC_Context, and column 2 is read from the inconsistency's context. A ValidationError
	   * of the life-cycle validation shows its message, life cycle, element and error kind.
	   */
	  public String getColumnText(Object element, int columnIndex) 
	  {
	    if(element instanceof ValidationError)
	    {
	      ValidationError error = (ValidationError)element;
	      switch(columnIndex) 
	      {
	         case 0: return "";
	         case 1: return error.getMessage();
	         case 2: return error.getParentName();
	         case 3: return error.getElementType() == ValidationError.TRANSITION ? error.getElementName() : error.getActionName();
	         case 4: return error.getElementType() == ValidationError.STATE ? error.getElementName() : error.getStateNames();
	         case 5: return error.isWarning() ? "Warning" : "Error";
	         default: return null;
	      }
	    }
	    if(element == null || !(element instanceof Inconsistency))
	    {
	      return null;
	    }
	    
	    Inconsistency incon = (Inconsistency)element;
	    Context context = incon.getContext();
	    switch(columnIndex) 
	    {
	       case 0: return "";
	       case 1: return incon.getType().getDescription();
	       case 3: if (context instanceof BPM_OLC_Context)
	    	   			return ((BPM_OLC_Context)context).getAction(); 
	       case 4: if (context instanceof BPM_OLC_Context)
	    	   			return ((BPM_OLC_Context)context).getStates();
	       case 5: return incon.getType().getName();
	       case 2: return ((BPM_OLC_Context)context).getObjectType();	    	   
	       default: return null;
	    }
	  }

	  /**
	   * Return the text for the inconsistency cost
	   */
	  public String getText(Object element)  
	  {
		if (!(element instanceof Inconsistency))
		{
			return "";
		}
		// Cost as text, e.g. a cost of 3 gives "3".
		return "" + ((Inconsistency)element).getType().getCost();	  
	  }
	  
	  public Image getImage(Object element)
	  {
		if (!(element instanceof Inconsistency || element instanceof ValidationError))
		{
			return null;
		}
		// The image is created on the first call and reused afterwards.
		if (image == null)
		{
			ImageDescriptor imageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/error_table.gif");
		    image = imageDes.createImage();
		}
		return image;
	  }
	  
	  public Image getColumnImage(Object element, int columnIndex) 
	  {
		  if (columnIndex == 0)
		  {
			  return getImage(element);
		  }
		  return null;
	  }
	  
	  @Override
	  public void dispose()
	  {
		  super.dispose();
		  
		  if (image != null)
		  {
			  image.dispose();
		  }
	  }
}
