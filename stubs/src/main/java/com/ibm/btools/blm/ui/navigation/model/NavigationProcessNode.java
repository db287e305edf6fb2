/*
 * Stand-in for the host tool (not the host's code): a process (an activity of aspect PROCESS).
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationProcessNode extends AbstractChildLeafNode {
}
