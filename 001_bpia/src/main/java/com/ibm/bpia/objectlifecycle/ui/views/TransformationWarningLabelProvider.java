/*
 * Supplies the text and icon for each TransformationWarning row of a table. Column 0 carries only
 * a warning icon, and columns 1 to 3 show the description, object type and related state. The icon
 * is created on first request, shared by every row and released in dispose, so dispose must run
 * once the viewer no longer needs it. Elements of any other type get no text and no image.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class TransformationWarningLabelProvider extends LabelProvider implements ITableLabelProvider {
	
	/**
	 * Warning icon created by getImage; stays null until getImage first sees a
	 * TransformationWarning.
	 */
	Image image = null;

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public String getColumnText(Object element, int columnIndex) {

		// Any element that is not a warning yields null for every column, so its cells stay empty.
		if (element == null || !(element instanceof TransformationWarning)) {
			return null;
		}

		TransformationWarning warning = (TransformationWarning) element;

		switch (columnIndex) {
			case 0 :
				// Column 0 holds only the icon from getColumnImage, so its text is empty rather
				// than null.
				return "";
			case 1 :
				return warning.getDescription();
			case 2 :
				return warning.getObjectType();
			case 3 :
				return warning.getRelatedState();
			default :
				// Any index past 3, or a negative one, has no text.
				return null;
		}

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {

		if (!(element instanceof TransformationWarning)) {
			return ""; //$NON-NLS-1$
		}

		return((TransformationWarning)element).getDescription();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {

		if (!(element instanceof TransformationWarning)) {
			return null;
		}
		
		// one shared image for all rows, released in dispose()
		if (image == null) {
			ImageDescriptor imageDes = ObjectLifeCyclePlugin.getImageDescriptor("icons/warn_table.gif");	//$NON-NLS-1$
			image = imageDes.createImage();
		}
		return image;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		
			// Only column 0 shows the icon; for example index 2 returns null even for a warning.
			if (columnIndex==0) {
				return getImage(element);
			}
			else {
				return null;
			}
	}
	
	public void dispose() {
		super.dispose();
		// Skips disposal when no warning was ever rendered, because the image was then never
		// created.
		if (image!=null) {
			image.dispose();
		}
	}

}
