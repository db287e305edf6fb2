/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of StoreArtifactAction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.StoreArtifactAction;
import com.ibm.btools.stub.model.StubObject;

public class StoreArtifactActionImpl extends StubObject implements StoreArtifactAction {
}
