/*
 * Stand-in for the host tool (not the host's code): a data catalog.
 */
package com.ibm.btools.bom.model.models;

public interface InformationModel extends Model {
}
