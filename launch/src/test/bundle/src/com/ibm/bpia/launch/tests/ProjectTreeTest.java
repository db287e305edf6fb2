/*
 * Checks that the project tree view lists the sample project with its process and data catalogs.
 * It runs the startup hook and opens the view, then pumps the SWT event queue until a top-level
 * item "Sample" appears or ten seconds pass. It then expands everything and walks fixed label
 * paths with child, comparing the leaf labels in order with texts.
 */
package com.ibm.bpia.launch.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import com.ibm.btools.stub.ui.ProjectStartup;
import com.ibm.btools.stub.ui.ProjectTreeView;

/** The project tree shows the sample project (stubs/sample/Sample, copied into the workspace by the launcher). */
public class ProjectTreeTest {

	@Test
	public void projectTreeShowsTheSampleProjectsCatalogs() throws Exception {
		new ProjectStartup().earlyStartup();
		ProjectTreeView view = (ProjectTreeView) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(ProjectTreeView.ID);
		TreeItem project = null;
		// Stops when the item is found or 10000 ms after entry; on timeout project stays null and
		// the assertion below reports it. Each round drains pending UI events first, because tree
		// items are only created when those events are processed.
		for (long end = System.currentTimeMillis() + 10000; project == null && System.currentTimeMillis() < end;) {
			while (Display.getCurrent().readAndDispatch())
				;
			project = item(view.getTreeViewer().getTree().getItems(), "Sample");
		}
		assertNotNull("the sample project in the project tree", project);
		// Expanding all nodes makes the child items exist, so the getItems calls in child see
		// them.
		view.getTreeViewer().expandAll();

		TreeItem processes = child(child(child(project, "Process catalogs"), "Orders"), "Processes");
		assertEquals(Arrays.asList("Handle order", "Ship order"), texts(processes.getItems()));
		TreeItem items = child(child(child(project, "Data catalogs"), "Order data"), "Business items");
		assertEquals(Arrays.asList("Order"), texts(items.getItems()));
	}

	/**
	 * Returns the first item whose label equals text exactly, or null when none does.
	 */
	private static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items)
			if (text.equals(item.getText()))
				return item;
		return null;
	}

	/**
	 * Fails the test with a message naming both the missing label and its parent, instead of
	 * returning null.
	 */
	private static TreeItem child(TreeItem parent, String text) {
		TreeItem item = item(parent.getItems(), text);
		assertNotNull(text + " below " + parent.getText(), item);
		return item;
	}

	private static List<String> texts(TreeItem[] items) {
		List<String> texts = new ArrayList<String>();
		for (TreeItem item : items)
			texts.add(item.getText());
		return texts;
	}
}
