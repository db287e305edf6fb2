package com.ibm.bpia.objectlifecycle.statemachine;

/**
 * A process (or task, service, loop ...) that a state or transition comes from: its name and its
 * node type label (e.g. "Local Process", "Global Task"). Two entries with the same name and type
 * are equal, so a set holds each parent once.
 */
public class ParentProcess {

	private String name;
	private String type;

	public ParentProcess(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ParentProcess)) {
			return false;
		}
		ParentProcess other = (ParentProcess) obj;
		return equal(name, other.name) && equal(type, other.type);
	}

	@Override
	public int hashCode() {
		return (name == null ? 0 : name.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public String toString() {
		return name + ":" + type;
	}
}
