/*
 * Stand-in for the host tool (not the host's code): labels and icons of
 * navigation nodes.
 */
package com.ibm.btools.stub.ui;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;

/**
 * Nodes show their label, other objects their string; icons: project, file for leaves, else
 * folder.
 */
public class NavigationLabelProvider extends LabelProvider {

	public String getText(Object element) {
		return element instanceof AbstractNode ? ((AbstractNode) element).getLabel() : String.valueOf(element);
	}

	public Image getImage(Object element) {
		ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
		if (element instanceof NavigationProjectNode)
			return images.getImage(IDE.SharedImages.IMG_OBJ_PROJECT);
		if (element instanceof AbstractChildLeafNode)
			return images.getImage(ISharedImages.IMG_OBJ_FILE);
		return images.getImage(ISharedImages.IMG_OBJ_FOLDER);
	}
}
