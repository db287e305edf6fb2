/*
 * Stand-in for the host tool (not the host's code): keeps the dependency model
 * of the projects (which model file refers to which). Switched off while an
 * import writes many elements; the dependencies are then worked out again when
 * it is saved (SaveDependencyModelCmd), which needs it on.
 */
package com.ibm.btools.model.modelmanager.dependencymanager;

public class DependencyManager {

	private static final DependencyManager INSTANCE = new DependencyManager();

	private boolean enabled = true;

	public static DependencyManager instance() {
		return INSTANCE;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
