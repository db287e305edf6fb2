/*
 * Stand-in for the host tool (not the host's code): how an import treats
 * elements that are already in the project. An element with the uid of one in
 * the project replaces it (always overwrite), is added as a new copy (always new
 * copy) or, with neither, is decided by the session's query, else the project's
 * element is kept. With collision handling, an element that gets a sibling of
 * the same name (another uid) replaces it when overwriting, else is renamed.
 * Resolve references points references to elements of the project (same uid).
 */
package com.ibm.btools.blm.ie.imprt;

import java.util.Map;

public class ImportOptions {

	private boolean alwaysOverwrite;
	private boolean alwaysNewCopy;
	private boolean collisionHandlingEnabled;
	private boolean resolveRef;
	private Map additionalOptions;

	public boolean isAlwaysOverwrite() {
		return alwaysOverwrite;
	}

	public void setAlwaysOverwrite(boolean alwaysOverwrite) {
		this.alwaysOverwrite = alwaysOverwrite;
	}

	public boolean isAlwaysNewCopy() {
		return alwaysNewCopy;
	}

	public void setAlwaysNewCopy(boolean alwaysNewCopy) {
		this.alwaysNewCopy = alwaysNewCopy;
	}

	public boolean isCollisionHandlingEnabled() {
		return collisionHandlingEnabled;
	}

	public void setCollisionHandlingEnabled(boolean collisionHandlingEnabled) {
		this.collisionHandlingEnabled = collisionHandlingEnabled;
	}

	public boolean isResolveRef() {
		return resolveRef;
	}

	public void setResolveRef(boolean resolveRef) {
		this.resolveRef = resolveRef;
	}

	public void setAdditionalOptions(Map additionalOptions) {
		this.additionalOptions = additionalOptions;
	}
}
