/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of RetrieveArtifactAction.
 */
package com.ibm.btools.bom.model.processes.actions.impl;

import com.ibm.btools.bom.model.processes.actions.RetrieveArtifactAction;
import com.ibm.btools.stub.model.StubObject;

public class RetrieveArtifactActionImpl extends StubObject implements RetrieveArtifactAction {
}
