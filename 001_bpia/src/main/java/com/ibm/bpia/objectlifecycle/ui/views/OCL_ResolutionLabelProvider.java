/*
 * Supplies the text and an icon for each Resolution row of an eight-column table. The columns show
 * the change in inconsistency count and cost, the resolution type, the object type, the action and
 * state named by the resolution type for the inconsistency's context, and a side-effect summary.
 * The summary lists the inconsistencies the resolution resolves and the ones it introduces, each
 * followed by its context as rendered by getContextDescription. A single icon image, created on
 * first use and disposed with the provider, marks the rows whose count delta is negative.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_ResolutionType;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.Context_ActionState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.Context_ActionStateState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.Context_State;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.Context_StateState;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import java.util.Iterator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * Label provider that represents one resolution in the explorer 
 * Provides column information. That is which column shows which information.
 *  
 */

public class OCL_ResolutionLabelProvider extends LabelProvider implements
	ITableLabelProvider {
	Image image = null;

	public String getColumnText(Object element, int columnIndex) {
		if (element != null && element instanceof Resolution) {
			Resolution res = (Resolution) element;
			switch (columnIndex) {
			case 0:
				return "";
			case 1:
				// The count delta is shown unchanged, so -2 displays as "-2".
				return "" + res.getInconCountDelta();
			case 2:
				// The cost delta is negated for display, so a delta of -5 shows as "5" and a cost
				// drop reads as a positive number.
				return "" + (res.getInconCostDelta() * (-1));
			case 3:
				return res.getType().getDescription();
			case 4:
				return ((BPM_OLC_Context) res.getIncon().getContext())
					.getObjectType();
			case 5:
				// Only a BPM_OLC_ResolutionType can name an action or state for the context; any
				// other type leaves these columns empty.
				if (res.getType() instanceof BPM_OLC_ResolutionType) {
					return ((BPM_OLC_ResolutionType) res.getType())
						.getAction(res.getIncon().getContext());
				} else {
					return "";
				}
			case 6:	
				if (res.getType() instanceof BPM_OLC_ResolutionType) {
					return ((BPM_OLC_ResolutionType) res.getType())
						.getState(res.getIncon().getContext());
				} else {
					return "";
				}
			case 7:
				return getSideEffectDescription(res);
			default:
				break;
			}
			return null;
		} else
			return null;
	}

	private String getSideEffectDescription(Resolution res) {
		if (res == null) {
			return "Side-effect description";
		}
		// The count includes the resolution's own inconsistency, so 2 expired inconsistencies give
		// "Resolves(3)". The own inconsistency is listed first, then each expired one, each
		// followed by a space.
		String description = "Resolves(" + add(res.getExpiredIncons().size(),1)
			+ "): " + res.getIncon().toString()
			+ getContextDescription(res.getIncon().getContext()) + " ";
		Iterator it1 = res.getExpiredIncons().iterator();
		while (it1.hasNext()) {
			Inconsistency i = (Inconsistency) it1.next();
			description += i.toString() + getContextDescription(i.getContext())
				+ " ";
		}
		// The introduced count is written first, followed by either "none" or each induced
		// inconsistency with its context.
		description += "; Introduces(" + res.getInducedIncons().size() + "): ";
		if (res.getInducedIncons() == null
			|| res.getInducedIncons().size() < 1) {
			description += "none";
		} 
		else {
			Iterator it2 = res.getInducedIncons().iterator();
			while (it2.hasNext()) {
				Inconsistency i = (Inconsistency) it2.next();
				description += i.toString()
					+ getContextDescription(i.getContext()) + " ";
			}
		}
		return description;
	}

	private int add(int num1, int num2) {
		return num1 + num2;
	}
	
	/**
	 * Renders a context as its action and states in parentheses; a null context or an unrecognised
	 * class gives an empty string.
	 */
	private String getContextDescription(Context c) {
		if (c == null) {
			return "";
		} 
		if (c instanceof Context_ActionStateState) {
			Context_ActionStateState cAss = (Context_ActionStateState) c;
			// For example, action A from s1 to s2 renders as "(A,s1,s2)".
			return "(" + cAss.getAction() + "," + cAss.getSrcState() + ","
				+ cAss.getTgtState() + ")";
		} 
		else if (c instanceof Context_ActionState) {
			Context_ActionState cAs = (Context_ActionState) c;
			return "(" + cAs.getAction() + "," + cAs.getState() + ")";
		} 
		else if (c instanceof Context_StateState) {
			Context_StateState cSS = (Context_StateState) c;
			return "(" + cSS.getSrcState() + "," + cSS.getTgtState() + ")";
		}
		else if (c instanceof Context_State) {
			Context_State cS = (Context_State)c;
			return "(" + cS.getState() + ")";
		} 
		else
			return "";
	}
	
	public String getText(Object element) {
		if (!(element instanceof Resolution)) {
			return "";
		}
		// Unlike column 2, this text shows the cost delta without negation.
		return "" + ((Resolution) element).getInconCostDelta();
	}

	public Image getImage(Object element) {
		if (!(element instanceof Resolution)) {
			return null;
		}
		Resolution res = (Resolution) element;
		// Only resolutions that lower the number of inconsistencies get the icon; all other rows
		// get none.
		if (res.getInconCountDelta() < 0) {
			// the image is shared by all rows and released in dispose()
			if (image == null) {
				ImageDescriptor imageDes = ObjectLifeCyclePlugin
					.getImageDescriptor("icons/cash_bag.gif"); //$NON-NLS-1$
				image = imageDes.createImage();
			}
			return image;
		}
		return null;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		// Only column 0 carries the icon.
		if (columnIndex == 0) {
			return getImage(element);
		}
		return null;
	}

	public void dispose() {
		super.dispose();
		if (image != null) {
			image.dispose();
		}
	}
}
