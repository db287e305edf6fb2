/*
 * Stand-in for the host tool (not the host's code): runs a model command (EMF or
 * GEF) on a GEF command stack.
 */
package com.ibm.btools.cef.command;

import org.eclipse.gef.commands.Command;

public class GefWrapperCommand extends Command {

	private final Object command;

	public GefWrapperCommand(Object command) {
		this.command = command;
	}

	public Object getCommand() {
		return command;
	}

	public boolean canExecute() {
		if (command instanceof Command)
			return ((Command) command).canExecute();
		return ((org.eclipse.emf.common.command.Command) command).canExecute();
	}

	public boolean canUndo() {
		if (command instanceof Command)
			return ((Command) command).canUndo();
		return ((org.eclipse.emf.common.command.Command) command).canUndo();
	}

	public void execute() {
		if (command instanceof Command)
			((Command) command).execute();
		else
			((org.eclipse.emf.common.command.Command) command).execute();
	}

	public void undo() {
		if (command instanceof Command)
			((Command) command).undo();
		else
			((org.eclipse.emf.common.command.Command) command).undo();
	}

	public void redo() {
		if (command instanceof Command)
			((Command) command).redo();
		else
			((org.eclipse.emf.common.command.Command) command).redo();
	}
}
