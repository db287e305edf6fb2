package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.io.Serializable;

/**
 * A base class for the types of instances (inconsistency, resolution strategy, resolution, side
 * effect ... types). A type is identified by its name; its description is the name until a
 * subclass sets another one.
 */
@SuppressWarnings("serial")
public abstract class Type implements Serializable {

	/** The name which identifies this type. */
	protected String name;

	/** The text shown for instances of this type. */
	protected String description;

	public Type(String name) {
		this.name = name;
		this.description = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
