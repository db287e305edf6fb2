/*
 * Stand-in for the host tool (not the host's code): a set of pins of an
 * action.
 */
package com.ibm.btools.bom.model.processes.activities;

import com.ibm.btools.bom.model.artifacts.NamedElement;

public interface PinSet extends NamedElement {
}
