/*
 * Adds no state or behavior to InbranchGateway; the constructor only forwards its arguments.
 */
package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.cef.model.CommonContainerModel;

public class Join extends InbranchGateway {
  public Join(VisualModelSupport ms, CommonContainerModel node) {
    super(ms, node);
  }
}
