/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of StoreArtifactPin.
 */
package com.ibm.btools.bom.model.processes.activities.impl;

import com.ibm.btools.bom.model.processes.activities.StoreArtifactPin;
import com.ibm.btools.stub.model.StubObject;

public class StoreArtifactPinImpl extends StubObject implements StoreArtifactPin {
}
