package com.ibm.bpia.objectlifecycle.ui.views;

import org.eclipse.jface.action.Action;

/**
 * Adds no behaviour of its own; run is inherited unchanged from Action.
 */
public class ShowResolutionPropertiesAction extends Action {

}
