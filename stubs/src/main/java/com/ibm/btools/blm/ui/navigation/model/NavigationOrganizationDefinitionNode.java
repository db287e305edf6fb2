/*
 * Stand-in for the host tool (not the host's code): an organization unit type.
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationOrganizationDefinitionNode extends AbstractChildLeafNode {
}
