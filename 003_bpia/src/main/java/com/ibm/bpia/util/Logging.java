package com.ibm.bpia.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logging of the iptf plug-in. Errors and traces carry a level: 0 is the most
 * important one, higher levels are more detailed. Errors are printed up to the
 * level of the system property <code>iptf.error.level</code> (all by default),
 * traces up to the level of <code>iptf.trace.level</code> (level 0 by default).
 */
public final class Logging {

	private static final int ERROR_LEVEL = Integer.getInteger("iptf.error.level", Integer.MAX_VALUE);

	private static final int TRACE_LEVEL = Integer.getInteger("iptf.trace.level", 0);

	private Logging() {
	}

	public static void error(int level, String message) {
		if (level <= ERROR_LEVEL)
			System.err.println("[iptf error " + level + "] " + message);
	}

	public static void error(int level, String message, Throwable t) {
		if (level <= ERROR_LEVEL)
			System.err.println("[iptf error " + level + "] " + message + "\n" + throwable2String(t));
	}

	public static void trace(int level, String message) {
		if (level <= TRACE_LEVEL)
			System.out.println("[iptf trace " + level + "] " + message);
	}

	/** The stack trace of a throwable as text. */
	public static String throwable2String(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
