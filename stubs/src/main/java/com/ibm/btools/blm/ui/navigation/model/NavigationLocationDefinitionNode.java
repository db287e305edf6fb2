/*
 * Stand-in for the host tool (not the host's code): a location type.
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationLocationDefinitionNode extends AbstractChildLeafNode {
}
