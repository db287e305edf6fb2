/*
 * Stand-in for the host tool (not the host's code): one import run: its options,
 * its query, and the elements of the project the import replaced (each with the
 * element that took its place), so that references to them can be moved on.
 */
package com.ibm.btools.blm.ie.imprt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

public class ImportSession implements ImportResult {

	private IImportQuery importQuery;
	private ImportOptions importOption = new ImportOptions();
	private final Map<EObject, EObject> replacedElements = new HashMap<EObject, EObject>();

	public IImportQuery getImportQuery() {
		return importQuery;
	}

	public void setImportQuery(IImportQuery importQuery) {
		this.importQuery = importQuery;
	}

	public ImportOptions getImportOption() {
		return importOption;
	}

	public void setImportOption(ImportOptions importOption) {
		this.importOption = importOption;
	}

	/** Replaced element of the project -> the element now in its place. */
	public Map<EObject, EObject> getReplacedElements() {
		return replacedElements;
	}
}
