/*
 * Stand-in for the host tool (not the host's code): a process catalog.
 */
package com.ibm.btools.bom.model.models;

public interface ProcessModel extends Model {
}
