/*
 * Stand-in for the host tool (not the host's code): a value of a category.
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationCategoryValueInstanceNode extends AbstractNode {
}
