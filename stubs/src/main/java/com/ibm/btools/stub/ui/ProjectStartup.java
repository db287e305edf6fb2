/*
 * Stand-in for the host tool (not the host's code): at workbench start, makes every
 * folder of the workspace that holds model files an open project of the
 * workspace, and shows the project tree.
 */
package com.ibm.btools.stub.ui;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ProjectStartup implements IStartup {

	public void earlyStartup() {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		File[] folders = root.getLocation().toFile().listFiles(File::isDirectory);
		if (folders != null)
			for (File folder : folders) {
				if (folder.getName().startsWith(".") || !NavigationModel.isHostProject(new Path(folder.getPath())))
					continue;
				IProject project = root.getProject(folder.getName());
				try {
					if (!project.exists())
						project.create(null);
					if (!project.isOpen())
						project.open(null);
				} catch (CoreException e) {
					Platform.getLog(ProjectStartup.class).error("cannot open project " + folder.getName(), e);
				}
			}
		Display.getDefault().asyncExec(() -> {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (window == null || window.getActivePage() == null)
				return;
			try {
				window.getActivePage().showView(ProjectTreeView.ID);
			} catch (PartInitException e) {
				Platform.getLog(ProjectStartup.class).error("cannot show the project tree", e);
			}
		});
	}
}
