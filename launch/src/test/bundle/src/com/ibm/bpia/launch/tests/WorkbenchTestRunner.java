package com.ibm.bpia.launch.tests;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs the workbench tests: this bundle is only installed when the launcher is started with --tests.
 * Once the workbench window is up, runs on the UI thread the JUnit 4 classes that bundles list in their
 * manifest header {@code Test-Classes} (comma-separated), prints each failure and finally the line
 * "N passed, N failed", tells the launcher the number of failures and closes the workbench.
 */
public class WorkbenchTestRunner implements IStartup {

	/** Read by com.ibm.bpia.launch.Launcher for its exit code. */
	private static final String TESTS_FAILED = "bpia.workbench.tests.failed";

	/**
	 * The tests run from a thread of their own: the startup job that calls this may hold locks, and a
	 * syncExec from a lock owner would run the tests inside the UI thread's wait for such a lock,
	 * where workspace operations are cancelled.
	 */
	@Override
	public void earlyStartup() {
		new Thread(this::runTests, "Workbench tests").start();
	}

	private void runTests() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		Display display = workbench.getDisplay();
		int[] passed = { 0 };
		int[] failed = { 0 };
		List<Class<?>> classes = new ArrayList<>();
		for (Bundle bundle : FrameworkUtil.getBundle(getClass()).getBundleContext().getBundles()) {
			String header = bundle.getHeaders().get("Test-Classes");
			if (header == null)
				continue;
			for (String name : header.split(",")) {
				try {
					classes.add(bundle.loadClass(name.trim()));
				} catch (ClassNotFoundException e) {
					System.out.println("FAILED: " + name.trim() + " in " + bundle.getSymbolicName() + ": " + e);
					failed[0]++;
				}
			}
		}
		boolean[] windowUp = { false };
		while (!windowUp[0]) {
			display.syncExec(() -> windowUp[0] = workbench.getActiveWorkbenchWindow() != null);
			sleep();
		}

		display.syncExec(() -> {
			Result result = new JUnitCore().run(classes.toArray(new Class<?>[0]));
			for (Failure failure : result.getFailures()) {
				System.out.println("FAILED: " + failure.getTestHeader());
				System.out.println(failure.getTrimmedTrace());
			}
			passed[0] = result.getRunCount() - result.getFailureCount();
			failed[0] += result.getFailureCount();
		});
		System.out.println(passed[0] + " passed, " + failed[0] + " failed");
		System.setProperty(TESTS_FAILED, String.valueOf(failed[0]));

		display.asyncExec(() -> {
			for (IWorkbenchWindow window : workbench.getWorkbenchWindows())
				for (IWorkbenchPage page : window.getPages())
					page.closeAllEditors(false);
			workbench.close();
		});
	}

	private static void sleep() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
