/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Datastore.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.Datastore;
import com.ibm.btools.stub.model.StubObject;

public class DatastoreImpl extends StubObject implements Datastore {
}
