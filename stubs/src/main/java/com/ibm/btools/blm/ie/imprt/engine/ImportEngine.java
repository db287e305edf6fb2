/*
 * Stand-in for the host tool (not the host's code): runs an import operation of
 * the registry on files, into a project: the root objects of the files are put
 * into the project's model (BOMProcessor, asking the query about elements the
 * project has already) and the project is saved (BOMUpdateProcessor). When the
 * import fails and removeProject is set, the project is deleted.
 */
package com.ibm.btools.blm.ie.imprt.engine;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

import com.ibm.btools.blm.ie.imprt.IImportQuery;
import com.ibm.btools.blm.ie.imprt.ImportOptions;
import com.ibm.btools.blm.ie.imprt.ImportResult;
import com.ibm.btools.blm.ie.imprt.ImportSession;
import com.ibm.btools.blm.ie.imprt.registry.ImportOperationRegistryReader;
import com.ibm.btools.model.resourcemanager.ResourceMGR;
import com.ibm.btools.stub.model.StubModel;

public class ImportEngine {

	private final String operationId;
	private final String projectName;
	private final IImportQuery query;
	private final List files;
	private final Map options;
	private final boolean removeProject;
	private ImportSession session;

	public ImportEngine(String operationId, String projectName, IImportQuery query, List files, Map options,
			boolean removeProject) {
		this.operationId = operationId;
		this.projectName = projectName;
		this.query = query;
		this.files = files;
		this.options = options;
		this.removeProject = removeProject;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			if (!ImportOperationRegistryReader.isRegistered(operationId))
				throw new IllegalArgumentException("no import operation " + operationId);
			StubModel.packages();
			ResourceSet set = new ResourceSetImpl();
			set.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION,
					new XMIResourceFactoryImpl());
			EList models = new BasicEList();
			monitor.beginTask(operationId, files.size() + 1);
			for (Object file : files) {
				if (monitor.isCanceled())
					throw new InterruptedException();
				models.addAll(set.getResource(URI.createFileURI(((File) file).getAbsolutePath()), true).getContents());
				monitor.worked(1);
			}
			session = new ImportSession();
			session.setImportQuery(query);
			ImportOptions importOptions = new ImportOptions();
			importOptions.setAdditionalOptions(new HashMap(options));
			importOptions.setResolveRef(true);
			session.setImportOption(importOptions);
			BOMProcessor processor = new BOMProcessor();
			processor.setProjectName(projectName);
			processor.setImportSession(session);
			processor.setModels(models);
			processor.setIsRootModels(true);
			processor.init();
			processor.process();
			BOMUpdateProcessor updateProcessor = new BOMUpdateProcessor();
			updateProcessor.setProjectName(projectName);
			updateProcessor.setImportSession(session);
			updateProcessor.process();
			monitor.done();
		} catch (RuntimeException e) {
			if (removeProject)
				removeProject();
			throw new InvocationTargetException(e);
		} finally {
			ImportOperationRegistryReader.dispose();
		}
	}

	public ImportResult getImportResult() {
		return session;
	}

	private void removeProject() {
		ResourceMGR.getResourceManger().unload(projectName);
		try {
			ResourcesPlugin.getWorkspace().getRoot().getProject(projectName).delete(true, true, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
