/*
 * Fork gateway wrapper; all branch handling is inherited from OutbranchGateway.
 */
package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.cef.model.CommonContainerModel;

/**
 * Represents a fork model element.
 **/
public class Fork extends OutbranchGateway {
    /**
     * Only hands the visual model support and container up to OutbranchGateway.
     */
    public Fork(VisualModelSupport ms, CommonContainerModel node) {
	super(ms, node);
    }
}
