/*
 * Holds one search hit: the catalog path where an activity was found and the activity wrapper
 * itself. getName reads the name from the wrapper on each call.
 */
package com.ibm.bpia.processhierarchytools.finder;

import com.ibm.bpia.processhierarchytools.elements.AbstractActivity;

public class FoundProcess {
	private String path;
	private AbstractActivity activity;
	
	public FoundProcess(String path, AbstractActivity activity) {
		super();
		this.path = path;
		this.activity = activity;
	}
	
	
	public String getName() {
		// Throws NullPointerException if the activity was set to null.
		return this.activity.getName();
	}


	public String getPath() {
		return path;
	}


	public void setPath(String path) {
		this.path = path;
	}


	public AbstractActivity getActivity() {
		return activity;
	}


	public void setActivity(AbstractActivity activity) {
		this.activity = activity;
	}
	
}
