/*
 * Stand-in for the host tool (not the host's code): a location.
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationLocationNode extends AbstractChildLeafNode {
}
