/*
 * Stand-in for the host tool (not the host's code): loads and saves the model of a
 * host project. The model of a project lies in the XMI files (*.xmi) of the
 * project's folder, one file per root model (the root process model, one file per
 * process catalog, the root information model, one file per data catalog, ...); a
 * model may contain models that lie in other files of the folder. All files of a
 * project are loaded into one ResourceSet, kept until the project is unloaded.
 *
 * A model URI names a file of the project folder, optionally followed by
 * "#<uid>" naming an element of that file by its uid (or "#<fragment>" by its
 * XMI fragment): "orders.xmi" stands for the root objects of the file,
 * "orders.xmi#P1" for the element with uid P1.
 */
package com.ibm.btools.model.resourcemanager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.stub.model.StubModel;

public class ResourceMGR {

	/** The extension of the model files of a project. */
	public static final String MODEL_EXTENSION = "xmi";

	private static final ResourceMGR INSTANCE = new ResourceMGR();

	private final Map<String, ResourceSet> sets = new HashMap<String, ResourceSet>();
	private final Map<String, String> paths = new HashMap<String, String>();
	private final Map<String, Long> written = new HashMap<String, Long>();

	private ResourceMGR() {
		StubModel.packages();
	}

	public static ResourceMGR getResourceManger() {
		return INSTANCE;
	}

	/**
	 * The objects a model URI of the project names: the root objects of the file, or
	 * the one element named after '#'. Empty when the file or element is missing.
	 */
	public EList getRootObjects(String projectName, String projectPath, String modelURI) {
		EList result = new BasicEList();
		if (modelURI == null || modelURI.length() == 0)
			return result;
		ResourceSet set = getResourceSet(projectName, projectPath);
		int hash = modelURI.indexOf('#');
		String file = hash < 0 ? modelURI : modelURI.substring(0, hash);
		Resource resource = getResource(set, fileURI(projectPath, file));
		if (resource == null)
			return result;
		if (hash < 0) {
			result.addAll(resource.getContents());
		} else {
			EObject element = find(resource, modelURI.substring(hash + 1));
			if (element != null)
				result.add(element);
		}
		return result;
	}

	/** The model of the project, read from its folder on first use. */
	public synchronized ResourceSet getResourceSet(String projectName, String projectPath) {
		ResourceSet set = sets.get(projectName);
		if (set == null) {
			set = new ResourceSetImpl();
			set.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION,
					new XMIResourceFactoryImpl());
			sets.put(projectName, set);
			paths.put(projectName, projectPath);
			String[] files = new File(projectPath).list();
			if (files != null) {
				Arrays.sort(files);
				for (String name : files)
					if (isModelFile(name))
						getResource(set, fileURI(projectPath, name));
			}
			EcoreUtil.resolveAll(set);
		}
		return set;
	}

	public ResourceSet getResourceSet(String projectName) {
		String path = paths.get(projectName);
		return getResourceSet(projectName, path != null ? path : FileMGR.getProjectPath(projectName));
	}

	/** Whether the project's model has been read (and not unloaded since). */
	public synchronized boolean isLoaded(String projectName) {
		return sets.containsKey(projectName);
	}

	/** Forgets the project's model; the next use reads the files again. */
	public synchronized void unload(String projectName) {
		ResourceSet set = sets.remove(projectName);
		paths.remove(projectName);
		if (set != null)
			for (Resource resource : new ArrayList<Resource>(set.getResources()))
				resource.unload();
	}

	/**
	 * A new model file of the project, empty until objects are added to its contents
	 * (for a new root model, or for a model that is to lie in a file of its own).
	 */
	public Resource createResource(String projectName, String fileName) {
		ResourceSet set = getResourceSet(projectName);
		URI uri = fileURI(paths.get(projectName), fileName);
		Resource resource = set.getResource(uri, false);
		return resource != null ? resource : set.createResource(uri);
	}

	/** Writes every file of the project's model whose content has changed. */
	public synchronized void save(String projectName) throws IOException {
		ResourceSet set = sets.get(projectName);
		if (set == null)
			return;
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		options.put(Resource.OPTION_SAVE_ONLY_IF_CHANGED, Resource.OPTION_SAVE_ONLY_IF_CHANGED_MEMORY_BUFFER);
		for (Resource resource : new ArrayList<Resource>(set.getResources())) {
			if (!resource.isLoaded() || !resource.getURI().isFile())
				continue;
			resource.save(options);
			File file = new File(resource.getURI().toFileString());
			written.put(file.getAbsolutePath(), Long.valueOf(file.lastModified()));
		}
	}

	/** Whether the file is as the last save of a project left it. */
	public synchronized boolean isSavedVersion(File file) {
		Long stamp = written.get(file.getAbsolutePath());
		return stamp != null && stamp.longValue() == file.lastModified();
	}

	/**
	 * The model URI of an element of a project's model: its file, followed by '#' and
	 * its uid (or fragment) unless it is the first root object of the file.
	 */
	public String getModelURI(EObject element) {
		Resource resource = element.eResource();
		if (resource == null)
			return null;
		String file = resource.getURI().lastSegment();
		if (!resource.getContents().isEmpty() && resource.getContents().get(0) == element)
			return file;
		String uid = element instanceof Element ? ((Element) element).getUid() : null;
		return file + "#" + (uid != null ? uid : resource.getURIFragment(element));
	}

	/** The root objects of every model file of the project. */
	public List<EObject> getAllRootObjects(String projectName) {
		List<EObject> roots = new ArrayList<EObject>();
		for (Resource resource : new ArrayList<Resource>(getResourceSet(projectName).getResources()))
			roots.addAll(resource.getContents());
		return roots;
	}

	public static boolean isModelFile(String fileName) {
		return fileName.endsWith("." + MODEL_EXTENSION);
	}

	private static URI fileURI(String projectPath, String file) {
		return URI.createFileURI(new File(projectPath, file).getAbsolutePath());
	}

	private static Resource getResource(ResourceSet set, URI uri) {
		Resource resource = set.getResource(uri, false);
		if (resource != null && resource.isLoaded())
			return resource;
		if (!new File(uri.toFileString()).isFile())
			return resource;
		try {
			return set.getResource(uri, true);
		} catch (RuntimeException e) {
			throw new IllegalStateException("cannot read " + uri.toFileString(), e);
		}
	}

	private static EObject find(Resource resource, String id) {
		for (TreeIterator<EObject> i = resource.getAllContents(); i.hasNext();) {
			EObject o = i.next();
			if (o instanceof Element && id.equals(((Element) o).getUid()))
				return o;
		}
		return resource.getEObject(id);
	}
}
