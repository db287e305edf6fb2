/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of InformationModel.
 */
package com.ibm.btools.bom.model.models.impl;

import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.stub.model.StubObject;

public class InformationModelImpl extends StubObject implements InformationModel {
}
