/*
 * Runs two kinds of file import into a named project. One loads an importer class from its bundle
 * by reflection and calls its importFiles method, logging any failure instead of throwing; the
 * other drives the platform import engine for a fixed XML operation and returns its result.
 */
package com.ibm.bpia.iptf.utils;

import com.ibm.bpia.util.Logging;
import com.ibm.btools.blm.ie.imprt.IImportQuery;
import com.ibm.btools.blm.ie.imprt.ImportResult;
import com.ibm.btools.blm.ie.imprt.engine.ImportEngine;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class Import {
	
	private static final String ARISXMLIMPORT_BUNDLE = "com.ibm.btools.arisxmlimport";
	private static final String ARISXMLIMPORT_CLASS = ARISXMLIMPORT_BUNDLE + ".ImportSubPlugin";
	
    public static void runARISXMLImport (String projectName, List<File> files) throws Exception {
    	try {
			NavigationProjectNode project = NavigatorUtil.getProjectNode(projectName);
			// Platform.getBundle returns null when the bundle is not installed; the resulting
			// exception lands in the Throwable handler and is logged.
			Bundle b = Platform.getBundle(ARISXMLIMPORT_BUNDLE);
			Class importPlugin = b.loadClass(ARISXMLIMPORT_CLASS);
			Object loaderInstance = importPlugin.newInstance();
			Method m = importPlugin.getMethod("importFiles", new Class[]{IProgressMonitor.class, NavigationProjectNode.class, List.class});
			// The monitor argument is passed as null; the parameter types must match the
			// importFiles signature exactly or getMethod throws NoSuchMethodException.
			m.invoke(loaderInstance, new Object[]{null, project, files});
		} catch (Throwable t) {
			Logging.error(1, "could not invoke ARIS XML importer", t);
			t.printStackTrace();
		}
    }
	
	/**
	 * Answers every import query with the same fixed option, whatever object is asked about.
	 */
	public static class ImportQuery implements IImportQuery
	{
		public int queryImportOption(Object obj) {
			return 2;
		}
	}
	
	public static ImportResult runXMLImport (String projectName, List<File> files)
	{
		String opId = "com.ibm.btools.te.xml.XmlImportOperation";
		IImportQuery query = new ImportQuery();
		Map options = new HashMap();
		boolean removeProject = false;
		ImportEngine engine = new ImportEngine(opId, projectName, query, files, options, removeProject);
		try {
			engine.run(new NullProgressMonitor());
			return engine.getImportResult();
		} catch (InvocationTargetException e) {
			Logging.error(1,"import operation failed",e);
		} catch (InterruptedException e) {
			// Restores the interrupt flag before logging so callers can still see the
			// interruption; both failures return null.
			Thread.currentThread().interrupt();
			Logging.error(1,"import operation failed",e);
		}
		return null;
	}
}
