/*
 * Stand-in for the host tool (not the host's code): a datastore of a process catalog.
 */
package com.ibm.btools.blm.ui.navigation.model;

public interface NavigationDatastoreNode extends AbstractChildLeafNode {
}
