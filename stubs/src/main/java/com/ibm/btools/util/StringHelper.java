/*
 * Stand-in for the host tool (not the host's code): string helpers.
 */
package com.ibm.btools.util;

import java.util.ArrayList;
import java.util.List;

public final class StringHelper {

	private StringHelper() {
	}

	/**
	 * The parts of the text between occurrences of the separator, empty parts
	 * included: "a/b//c" split at "/" gives "a", "b", "", "c".
	 */
	public static String[] split(String text, String separator) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = text.indexOf(separator); i >= 0 && separator.length() > 0; i = text.indexOf(separator, start)) {
			parts.add(text.substring(start, i));
			start = i + separator.length();
		}
		parts.add(text.substring(start));
		return parts.toArray(new String[parts.size()]);
	}
}
