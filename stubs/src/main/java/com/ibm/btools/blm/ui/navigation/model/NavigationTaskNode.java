/*
 * Stand-in for the host tool (not the host's code): a global task (an activity of aspect TASK).
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationTaskNode extends AbstractChildLeafNode {
}
