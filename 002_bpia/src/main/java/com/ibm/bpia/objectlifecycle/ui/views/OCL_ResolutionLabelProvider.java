/*
 * Supplies the text and icon for each Resolution row of a table. Columns hold the count and cost
 * deltas, the message, and the object type, action and states from the contexts. A side-effect
 * column lists which inconsistencies the resolution removes and which it introduces, each with its
 * context in parentheses. Any element that is not a Resolution gets null column text, empty plain
 * text and no image. One icon is created lazily, shared by all rows, and released in dispose.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import java.util.Iterator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the resolution
 */
public class OCL_ResolutionLabelProvider extends LabelProvider implements ITableLabelProvider
{
	  /**
	   * Shared icon created on first use and disposed with the provider.
	   */
	  Image image = null;

	  /**
	   * Columns, as the resolution view's headings: 0 icon only, 1 change in inconsistency count,
	   * 2 cost reduction, 3 message, 4 object type from the resolution's inconsistency, 5 action and
	   * 6 states of the resolution's own context, 7 side effects.
	   */
	  public String getColumnText(Object element, int columnIndex)
	  {
	    if(element == null || !(element instanceof Resolution))
	    {
	      return null;
	    }
	    Resolution res = (Resolution)element;
	    switch(columnIndex)
	    {
	       case 0: return "";
	       case 1: return ""+res.getInconCountDelta(); 
	       // The cost delta is negated so the column shows a reduction: a delta of -3 displays as
	       // "3".
	       case 2: return ""+(res.getInconCostDelta() * (-1));
	       case 3: return res.getMessage();	  
		   // Each case returns, so listing case 5 before case 4 does not change which text a
		   // column gets.
		   case 5: if (res.getContext() instanceof BPM_OLC_Context)
		    	   		return ((BPM_OLC_Context)res.getContext()).getAction();
		    	   	else
		    	  		return "";
	       // The resolution's inconsistency must carry a BPM_OLC_Context; the cast is not guarded
	       // the way columns 5 and 6 are.
	       case 4: return ((BPM_OLC_Context)res.getIncon().getContext()).getObjectType(); 
	       case 6: if (res.getContext() instanceof BPM_OLC_Context)
	    	   	   		return ((BPM_OLC_Context)res.getContext()).getStates();
	    	   	    else
	    	   	    	return "";
	       case 7: return getSideEffectDescription(res); 		
	       default: return null;
	    }
	  }

	  /**
	   * Builds the text from the expired and induced inconsistency sets, each entry being the
	   * inconsistency's string, its context and a space. For example, one expired item and no
	   * induced ones gives "Resolves(1): <incon>(a,s1) ; Introduces(0): none".
	   */
	  private String getSideEffectDescription(Resolution res)
	  {
		  // A null resolution yields a fixed caption text instead of a description.
		  if (res == null)
			  return "Side-effect description";
		  String description = "Resolves(" + res.getExpiredIncons().size() + "): ";
		  for (Iterator it = res.getExpiredIncons().iterator(); it.hasNext(); )
		  {
			  Inconsistency i = (Inconsistency)it.next();
			  description += i.toString() + getContextDescription(i.getContext()) + " ";
		  }
		  description += "; Introduces(" + res.getInducedIncons().size() + "): ";
		  // An empty induced set is written as "none" so the part after the count is never blank.
		  if (res.getInducedIncons() == null || res.getInducedIncons().size() < 1)
			  description += "none";
		  else
		  {  
		      for (Iterator it = res.getInducedIncons().iterator(); it.hasNext(); )
		      {
			      Inconsistency i = (Inconsistency)it.next();
		          description += i.toString() + getContextDescription(i.getContext()) + " ";
		      }
		  }
		  
		  
		  return description;
	  }

	  /**
	   * Formats the context's action and states in parentheses, comma-separated. The checks run in
	   * this order and the first matching type wins. A null or unrecognised context contributes
	   * nothing.
	   */
	  private String getContextDescription(Context c)
	  {
		  if (c == null)
			  return "";
	      else if (c instanceof Context_ActionSourceTarget)
	      {
	          Context_ActionSourceTarget cAss = (Context_ActionSourceTarget)c;
	    	  // E.g. action ship with source open and target closed gives "(ship,open,closed)".
	    	  return "(" + cAss.getAction() + "," + cAss.getSrcState() + "," + cAss.getTgtState() + ")";
	      }
	      else if (c instanceof Context_ActionSource)
	      {
	          Context_ActionSource cAs = (Context_ActionSource)c;
	    	  return "(" + cAs.getAction() + "," + cAs.getSrcState() + ")";
	      }
	      else if (c instanceof Context_ActionTarget)
	      {
	          Context_ActionTarget cAt = (Context_ActionTarget)c;
	    	  return "(" + cAt.getAction() + "," + cAt.getTgtState() + ")";
	      }
	      else if (c instanceof Context_SourceTarget)
	      {
	          Context_SourceTarget cSS = (Context_SourceTarget)c;
	    	  return "(" + cSS.getSrcState() + "," + cSS.getTgtState() + ")";
	      }
	      else if (c instanceof Context_Source)
	      {
	          Context_Source cS = (Context_Source)c;
	    	  return "(" + cS.getSource() + ")";
	      }
	      else if (c instanceof Context_Target)
	      {
	          Context_Target cT = (Context_Target)c;
	    	  return "(" + cT.getTarget() + ")";
	      }
	      else
	    	  return "";
		  
	  }
	  
	  /**
	   * Return the text for the resolution cost delta
	   */
	  public String getText(Object element)
	  {
		if (!(element instanceof Resolution))
		{
			return "";
		}
		// Unlike column 2, the raw delta is returned, not its negation.
		return ""+((Resolution)element).getInconCostDelta();
	  }

	  /**
	   * Image of the resolution is a cash bag if its inconsistency count delta is
	   * negative and null otherwise.
	   */
	  public Image getImage(Object element)
	  {
		if (!(element instanceof Resolution))
		{
			return null;
		}
		Resolution res = (Resolution)element;
		// Only resolutions that lower the inconsistency count get an icon; a delta of 0 or more
		// gets none.
		if (res.getInconCountDelta() < 0)
		{
			// The image is created once, on the first call with a negative count delta.
			if (image == null)
			{
				ImageDescriptor imageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/cash_bag.gif");
			    image = imageDes.createImage();
			}
			return image;
		}
		return null;
	  }

	  /**
	   * Only column 0 shows the icon; the other columns get none.
	   */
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
			  // Clearing the field after dispose means a later getImage creates a new image rather
			  // than returning a disposed one.
			  image = null;
		  }
	  }
}
