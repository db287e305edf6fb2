/*
 * Checks that the workbench has started: an active window exists, the bundle named in the
 * assertion is installed, and every installed bundle with the checked name prefix has at least
 * been resolved.
 */
package com.ibm.bpia.launch.tests;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class WorkbenchStartTest {

	/** The workbench window is open, and the host stand-in and every bundle of the project are resolved. */
	@Test
	public void workbenchWindowOpensWithTheProjectBundlesResolved() {
		assertNotNull(PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		assertNotNull("stand-in installed", Platform.getBundle("com.ibm.btools.stub"));
		for (Bundle bundle : FrameworkUtil.getBundle(getClass()).getBundleContext().getBundles())
			if (bundle.getSymbolicName().startsWith("com.ibm."))
				assertTrue(bundle.getSymbolicName() + " resolved",
					(bundle.getState() & (Bundle.RESOLVED | Bundle.STARTING | Bundle.ACTIVE)) != 0);
	}
}
