/*
 * Supplies the text and icon for each Inconsistency row of a six-column table. getColumnText maps
 * each column to the inconsistency type or to a field of its context, and picks the action and
 * state text by the context's concrete class. Column 0 shows only an icon, which getColumnImage
 * takes from getImage. The icon image is created on first use, shared by all rows and disposed
 * along with the provider.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.Context_ActionState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.Context_ActionStateState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.Context_State;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.Context_StateState;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * Label provider that represents one inconsistency in the explorer 
 * Provides column information. That is which column shows which information.
 *  
 */
public class OCL_InconsistencyLabelProvider extends LabelProvider implements
	ITableLabelProvider {
	/**
	 * Created lazily by getImage, so it stays null until the first inconsistency row is drawn.
	 */
	Image image = null;

	public String getColumnText(Object element, int columnIndex) {
		// A null element or any element that is not an Inconsistency gets null text for every
		// column.
		if (element != null && element instanceof Inconsistency) {
			Inconsistency incon = (Inconsistency) element;
			Context context = incon.getContext();
			switch (columnIndex) {
			case 0:
				// Column 0 is the icon column, so its text is empty.
				return "";
			case 1:
				return incon.getType().getDescription();
			case 2:
				// Column 2 requires the context to be a BPM_OLC_Context in order to read its
				// object type.
				return ((BPM_OLC_Context) context).getObjectType();
			case 3:
				// Only action-bearing contexts fill the Activity column; state-only contexts leave
				// it empty.
				if(context instanceof Context_ActionStateState) 
					return ((Context_ActionStateState) context).getAction();
				else if(context instanceof Context_ActionState) 
					return ((Context_ActionState) context).getAction();
				else
					return "";
			case 4:
				// A two-state context is shown as "source->target", for example "open->closed",
				// and a single-state context shows its state alone.
				if(context instanceof Context_ActionStateState) 
					return 
					((Context_ActionStateState) context).getSrcState() + "->" +
					((Context_ActionStateState) context).getTgtState();
				else if (context instanceof Context_ActionState)
					return ((Context_ActionState) context).getState();
				else if(context instanceof Context_StateState) 
					return 
					((Context_StateState) context).getSrcState() + "->" +
					((Context_StateState) context).getTgtState();
				else if(context instanceof Context_State) 
					return 
					((Context_State)context).getState();
				else
					return "";
			case 5:
				return incon.getType().getName();
			// Indices above 5 fall through to null.
			default:
				break;
			}
			return null;
		} else
			return null;
	}

	public String getText(Object element) {
		if (!(element instanceof Inconsistency)) {
			return "";
		}
		// Gives the type's cost as text, so a cost of 3 yields "3".
		return "" + ((Inconsistency) element).getType().getCost();
	}

	public Image getImage(Object element) {
		if (!(element instanceof Inconsistency)) {
			return null;
		}
		// the image is shared by all rows and released in dispose()
		if (image == null) {
			ImageDescriptor imageDes = ObjectLifeCyclePlugin
				.getImageDescriptor("icons/error_table.gif"); //$NON-NLS-1$
			image = imageDes.createImage();
		}
		return image;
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
