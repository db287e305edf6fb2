/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of RetrieveArtifactPin.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.RetrieveArtifactPin;
import com.ibm.btools.stub.model.StubObject;

public class RetrieveArtifactPinImpl extends StubObject implements RetrieveArtifactPin {
}
