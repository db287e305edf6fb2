/*
 * Stand-in for the host tool (not the host's code): generates unique ids for
 * model elements.
 */
package com.ibm.btools.infrastructure.util;

import java.util.UUID;

public final class UIDGenerator {

	private UIDGenerator() {
	}

	/** A new id, unique across calls and sessions, starting with the prefix. */
	public static String getUID(String prefix) {
		return (prefix != null ? prefix : "") + UUID.randomUUID().toString().replace("-", "");
	}
}
