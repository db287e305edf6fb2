/*
 * Stand-in for the host tool (not the host's code): a resource catalog.
 */
package com.ibm.btools.bom.model.models;

public interface ResourceModel extends Model {
}
