/*
 * Stand-in for the host tool (not the host's code): asked by the import when an
 * imported element has the uid of an element already in the project and the
 * options decide nothing; the answer is one of the constants below.
 */
package com.ibm.btools.blm.ie.imprt;

public interface IImportQuery {

	/** Keep the element in the project, drop the imported one. */
	int KEEP = 0;

	/** Add the imported element as a new copy (new uids). */
	int NEW_COPY = 1;

	/** Replace the element in the project by the imported one. */
	int OVERWRITE = 2;

	int queryImportOption(Object obj);
}
