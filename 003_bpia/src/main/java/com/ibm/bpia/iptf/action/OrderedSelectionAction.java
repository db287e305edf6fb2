package com.ibm.bpia.iptf.action;

/**
 * BaseAction that preserves the selection order.
 **/
public class OrderedSelectionAction extends BaseAction {
    public OrderedSelectionAction() {
        // Sets the order tracking explicitly, so it holds even if the base default changes.
        trackSelectionOrder = true;
    }
}
