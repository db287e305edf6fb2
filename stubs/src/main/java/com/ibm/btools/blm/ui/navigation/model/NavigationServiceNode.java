/*
 * Stand-in for the host tool (not the host's code): a service (an activity of aspect SERVICE).
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationServiceNode extends AbstractChildLeafNode {
}
