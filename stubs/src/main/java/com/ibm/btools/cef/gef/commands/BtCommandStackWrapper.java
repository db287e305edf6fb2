/*
 * Stand-in for the host tool (not the host's code): the command stack of an
 * editor; the attributes-view and cost actions run their commands on it.
 */
package com.ibm.btools.cef.gef.commands;

import org.eclipse.gef.commands.CommandStack;

public class BtCommandStackWrapper extends CommandStack {
}
