/*
 * Base class for the view's actions: it holds the table viewer given at construction and the model
 * access that the view later passes in through setPlugin.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TableViewer;

public abstract class ObjectLifeCycleViewAction extends Action {
	protected ObjectLifeCycleModelAccess plugin;
	protected TableViewer tableViewer;
	
	public ObjectLifeCycleViewAction(TableViewer olcViewer){
		this.tableViewer = olcViewer;
	}
	
	public void setPlugin (ObjectLifeCycleModelAccess thisPlugin){
		this.plugin = thisPlugin;
	}
}
