/*
 * Stand-in for the host tool (not the host's code): runs a host command on a GEF
 * command stack.
 */
package com.ibm.btools.cef.gef.commands;

import com.ibm.btools.cef.command.GefWrapperCommand;

public class GefBtCommandWrapper extends GefWrapperCommand {

	public GefBtCommandWrapper(Object command) {
		super(command);
	}
}
