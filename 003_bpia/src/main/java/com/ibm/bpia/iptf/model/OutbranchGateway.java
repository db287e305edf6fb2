/*
 * Adds no state or behavior to Gateway; the constructor only passes its arguments upward.
 */
package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.cef.model.CommonContainerModel;

public class OutbranchGateway extends Gateway {
  public OutbranchGateway(VisualModelSupport ms, CommonContainerModel node) {
    super(ms, node);
  }
}
