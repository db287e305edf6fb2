/*
 * Stand-in for the host tool (not the host's code): a business item (a class of a data catalog).
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationBusinessEntityNode extends AbstractChildLeafNode {
}
