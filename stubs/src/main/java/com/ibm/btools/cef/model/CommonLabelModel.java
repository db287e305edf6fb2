/*
 * Stand-in for the host tool (not the host's code): the label part of a node.
 */
package com.ibm.btools.cef.model;

public interface CommonLabelModel extends CommonNodeModel {
}
