package com.ibm.bpia.processhierarchytools.hierarchy;

import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Sorter that keeps the default <code>ViewerSorter</code> ordering.
 */
public class NameSorter extends ViewerSorter {
}
