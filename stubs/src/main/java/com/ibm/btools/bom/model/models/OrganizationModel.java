/*
 * Stand-in for the host tool (not the host's code): an organization catalog.
 */
package com.ibm.btools.bom.model.models;

public interface OrganizationModel extends Model {
}
