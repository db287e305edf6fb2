/*
 * Supplies a two-level tree to a JFace viewer. The top-level ObjectTypeTreeElements come from a
 * Set input, and each type's object names are its leaf children. No parent links are kept.
 */
package com.ibm.bpia.objectlifecycle.ui.wizards;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ObjectLifeCycleTreeContentProvider implements ITreeContentProvider {

	/**
	 * The names are copied in iteration order, so a type with two names yields a two-element
	 * array. Any other element, including a name element, yields null and is therefore a leaf.
	 */
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof ObjectTypeTreeElement) {
			final ObjectTypeTreeElement objectType = (ObjectTypeTreeElement) parentElement;
			final ObjectNameTreeElement[] objectNameAr = new ObjectNameTreeElement[objectType
					.getObjectNames().size()];
			final Iterator it = objectType.getObjectNames().iterator();
            int i = 0;
            while (it.hasNext()) {
                final ObjectNameTreeElement objectName = (ObjectNameTreeElement) it
                        .next();
                objectNameAr[i] = objectName;
                i++;
            }

            return objectNameAr;
        } else {
            return null;
        }
	}

	public Object getParent(Object element) {
		return null;
	}

	/**
	 * A type with an empty name collection gives a zero-length array and counts as childless, the
	 * same as a null result.
	 */
	public boolean hasChildren(Object element) {
		if (getChildren(element) == null)
			return false;
		if (getChildren(element).length > 0)
			return true;
		return false;
	}

	/**
	 * Each member of the Set must be an ObjectTypeTreeElement, or the cast throws. A null or
	 * non-Set input gives null, not an empty array.
	 */
	public Object[] getElements(Object inputElement) {

		if (inputElement == null || !(inputElement instanceof Set))
			return null;

		final Iterator it = ((Set) inputElement).iterator();

		final ObjectTypeTreeElement[] objectTypesAr = new ObjectTypeTreeElement[((Set) inputElement)
				.size()];
        int i = 0;
        while (it.hasNext()) {
            final ObjectTypeTreeElement objectType = (ObjectTypeTreeElement) it.next();
            objectTypesAr[i] = objectType;
            i++;
        }

        return objectTypesAr;
    }

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
