/*
 * Stand-in for the host tool (not the host's code): works out the dependency
 * model of a project (for each model file, the other files its elements refer
 * to or contain) and saves it in the project's folder, in the file
 * DEPENDENCIES_FILE, one line a model file: "<file>: <file> <file> ...".
 * It can run only while the dependency manager is on.
 */
package com.ibm.btools.model.modelmanager.dependencymanager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

import com.ibm.btools.model.resourcemanager.ResourceMGR;

public class SaveDependencyModelCmd {

	public static final String DEPENDENCIES_FILE = "model.dependencies";

	private String projectName;
	private String projectPath;

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}

	public boolean canExecute() {
		return projectName != null && projectPath != null && DependencyManager.instance().isEnabled();
	}

	public void execute() {
		List<String> lines = new ArrayList<String>();
		for (Resource resource : ResourceMGR.getResourceManger().getResourceSet(projectName, projectPath).getResources()) {
			Set<String> files = new TreeSet<String>();
			for (Iterator<EObject> i = resource.getAllContents(); i.hasNext();) {
				EObject o = i.next();
				if (o.eResource() != resource)
					continue;
				List<EObject> targets = new ArrayList<EObject>(o.eCrossReferences());
				targets.addAll(o.eContents());
				for (EObject target : targets)
					if (target.eResource() != null && target.eResource() != resource)
						files.add(target.eResource().getURI().lastSegment());
			}
			lines.add(resource.getURI().lastSegment() + ":" + (files.isEmpty() ? "" : " " + String.join(" ", files)));
		}
		try {
			Files.write(new File(projectPath, DEPENDENCIES_FILE).toPath(), lines);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
