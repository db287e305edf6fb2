/*
 * Maps a selection to a list of Element wrappers with three shortcuts: empty gives a new empty
 * list, a single diagram edit part whose parent model is the document gives all process elements,
 * and a list starting and ending with Element is returned as is. Otherwise each entry is unwrapped
 * to its model and wrapped as a node or connector link.
 */
package com.ibm.bpia.iptf.utils;

import com.ibm.bpia.iptf.model.Element;
import com.ibm.bpia.util.Logging;
import com.ibm.btools.blm.gef.processeditor.editparts.PeSanGraphicalEditPart;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.VisualModelDocument;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;

/**
 * Translates an editor selection into a list of wrapped model elements.
 */
public class ConvertSelection {
	
	public static List<Element> toIPTF(VisualModelSupport iptf, List selection)
	{
		int sz = selection.size();
		if(sz == 0)
		{
			return new ArrayList<Element>();
		}
		Object sel0 = selection.get(0);
		if(sz == 1 && sel0 instanceof PeSanGraphicalEditPart && ((EditPart)sel0).getParent().getModel() instanceof VisualModelDocument)
		{
			return iptf.getIPTFProcessElements();
		}
		// Only the first and last entries are checked, and the same list object is returned rather
		// than a new one.
		if(sel0 instanceof Element && selection.get(sz-1) instanceof Element)
		{
			return (List<Element>) selection;
		}
		
		List<Element> selectedNodes = new ArrayList<Element>(sz);
		for ( Object o : selection )
		{
			// Every remaining entry must be an EditPart, or the cast throws ClassCastException.
			Object o2 = ((EditPart) o).getModel();
			if (o2 instanceof CommonVisualModel)
			{
				CommonVisualModel obj = (CommonVisualModel) o2;
				// Internal links of control nodes are skipped without logging.
				if(VisualModelSupport.isControlNodeInternalLink(obj))
				{
					continue;
				}
				if ( obj instanceof CommonNodeModel )
				{
					CommonNodeModel cnm = (CommonNodeModel) obj;
					Element element = iptf.wrapCommonNode(cnm);
					if(element != null)
					{
						selectedNodes.add(element);
					}
					else
					{
						Logging.trace(3,"cannot wrap node with descriptorId " + cnm.getDescriptor().getId() + " - ignored");
					}
				}
				else if ( obj instanceof LinkWithConnectorModel )
				{
					selectedNodes.add(iptf.wrapCommonLink((CommonLinkModel) obj));
				}
				else
				{
					Logging.trace(3,"object of type " + o.getClass().getName() + " - ignored");
				}
			}
			else
			{
				Logging.error(1,"object that is not of type CommonVisualModel but of type " + o.getClass().getName() + " - ignored");
			}
		}
		return selectedNodes;
	}

}
