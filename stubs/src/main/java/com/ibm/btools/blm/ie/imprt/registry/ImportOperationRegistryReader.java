/*
 * Stand-in for the host tool (not the host's code): the registry of import
 * operations, by id, read on first use and dropped by dispose(). The stand-in
 * offers one operation: the XML import, which reads model files (XMI, as the
 * stand-in writes them) into a project.
 */
package com.ibm.btools.blm.ie.imprt.registry;

import java.util.HashSet;
import java.util.Set;

public class ImportOperationRegistryReader {

	public static final String XML_IMPORT_OPERATION = "com.ibm.btools.te.xml.XmlImportOperation";

	private static Set<String> operations;

	public static synchronized boolean isRegistered(String operationId) {
		if (operations == null) {
			operations = new HashSet<String>();
			operations.add(XML_IMPORT_OPERATION);
		}
		return operations.contains(operationId);
	}

	public static synchronized void dispose() {
		operations = null;
	}
}
