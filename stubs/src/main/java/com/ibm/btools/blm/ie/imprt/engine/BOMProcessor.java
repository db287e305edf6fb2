/*
 * Stand-in for the host tool (not the host's code): puts the given model
 * elements into a project's model (ResourceMGR), each with its contents, as the
 * session's options say (see ImportOptions):
 * - an element already in the project's model stays where it is, and one whose
 *   container (or an outer one) is given too comes with it;
 * - an element with the uid of one of the project replaces it, is added beside it
 *   as a new copy, or is dropped;
 * - a new element goes into the element of the project that has its container's
 *   uid, else into the first catalog of its kind (processes into a process
 *   catalog, resources into a resource catalog, organization elements into an
 *   organization catalog, the others into a data catalog); a model without such a
 *   container becomes a new catalog of the root model of its kind.
 * A model put into the project lies in a file of its own (<uid>.xmi). With root
 * models off, each new element becomes a root model in a file of its own.
 * BOMUpdateProcessor then resolves references and saves the files.
 */
package com.ibm.btools.blm.ie.imprt.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;

import com.ibm.btools.blm.ie.imprt.IImportQuery;
import com.ibm.btools.blm.ie.imprt.ImportOptions;
import com.ibm.btools.blm.ie.imprt.ImportSession;
import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.Model;
import com.ibm.btools.bom.model.models.OrganizationModel;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.models.ResourceModel;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

public class BOMProcessor {

	private String projectName;
	private ImportSession importSession;
	private EList models;
	private boolean isRootModels;
	private ResourceSet resourceSet;
	private final Map<String, EObject> elements = new HashMap<String, EObject>();

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setImportSession(ImportSession importSession) {
		this.importSession = importSession;
	}

	public void setModels(EList models) {
		this.models = models;
	}

	public void setIsRootModels(boolean isRootModels) {
		this.isRootModels = isRootModels;
	}

	/** Reads the project's model and notes its elements by uid. */
	public void init() {
		resourceSet = ResourceMGR.getResourceManger().getResourceSet(projectName);
		elements.clear();
		for (Iterator<Notifier> i = resourceSet.getAllContents(); i.hasNext();)
			note(i.next());
	}

	public void process() {
		ImportOptions options = importSession.getImportOption();
		for (Object o : new ArrayList(models)) {
			EObject element = (EObject) o;
			if (comesWithContainer(element)
					|| element.eResource() != null && element.eResource().getResourceSet() == resourceSet)
				continue;
			EObject existing = elements.get(uid(element));
			if (existing == null) {
				place(element);
				continue;
			}
			int answer = IImportQuery.KEEP;
			if (options.isAlwaysOverwrite())
				answer = IImportQuery.OVERWRITE;
			else if (options.isAlwaysNewCopy())
				answer = IImportQuery.NEW_COPY;
			else if (importSession.getImportQuery() != null)
				answer = importSession.getImportQuery().queryImportOption(element);
			if (answer == IImportQuery.OVERWRITE) {
				replace(existing, element);
			} else if (answer == IImportQuery.NEW_COPY) {
				for (Iterator<EObject> i = EcoreUtil.getAllContents(element, false); i.hasNext();)
					renew(i.next());
				renew(element);
				if (existing.eContainer() != null)
					add(existing.eContainer(), existing.eContainmentFeature(), element);
				else
					addInFile(element);
			}
		}
	}

	private boolean comesWithContainer(EObject element) {
		for (EObject c = element.eContainer(); c != null; c = c.eContainer())
			if (models.contains(c))
				return true;
		return false;
	}

	private void place(EObject element) {
		EObject container = element.eContainer() != null ? elements.get(uid(element.eContainer())) : null;
		if (container != null) {
			add(container, element.eContainmentFeature(), element);
		} else if (!isRootModels) {
			addInFile(element);
		} else {
			Class kind = kind(element);
			EObject root = null;
			for (Resource resource : resourceSet.getResources())
				for (EObject o : resource.getContents())
					if (root == null && o.eContainer() == null && kind.isInstance(o))
						root = o;
			if (root == null)
				throw new IllegalStateException("project " + projectName + " has no " + kind.getSimpleName());
			EObject catalog = root;
			if (!(element instanceof Model))
				for (Object member : ((Model) root).getOwnedMember())
					if (catalog == root && kind.isInstance(member))
						catalog = (EObject) member;
			add(catalog, catalog.eClass().getEStructuralFeature("ownedMember"), element);
		}
	}

	/** The root model kind an element belongs in, by its own kind or its package. */
	private static Class kind(EObject element) {
		Class[] kinds = { ProcessModel.class, ResourceModel.class, OrganizationModel.class, InformationModel.class };
		for (Class kind : kinds)
			if (kind.isInstance(element))
				return kind;
		String type = element.eClass().getInstanceClass().getName();
		if (type.startsWith("com.ibm.btools.bom.model.processes."))
			return ProcessModel.class;
		if (type.startsWith("com.ibm.btools.bom.model.resources."))
			return ResourceModel.class;
		if (type.startsWith("com.ibm.btools.bom.model.organizationstructures."))
			return OrganizationModel.class;
		return InformationModel.class;
	}

	/**
	 * Adds the element to the feature of the container. With collision handling, a
	 * sibling of the same kind and name is replaced when overwriting, else the element
	 * is renamed "<name> (n)".
	 */
	private void add(EObject container, EStructuralFeature feature, EObject element) {
		if (!feature.isMany()) {
			EObject old = (EObject) container.eGet(feature);
			if (old != null) {
				replace(old, element);
				return;
			}
			container.eSet(feature, element);
		} else {
			EList siblings = (EList) container.eGet(feature);
			ImportOptions options = importSession.getImportOption();
			if (options.isCollisionHandlingEnabled() && element instanceof NamedElement) {
				NamedElement named = (NamedElement) element;
				EObject same = sibling(siblings, element, named.getName());
				if (same != null && options.isAlwaysOverwrite()) {
					replace(same, element);
					return;
				}
				for (int n = 1; same != null; n++) {
					String name = ((NamedElement) same).getName() + " (" + n + ")";
					if (sibling(siblings, element, name) == null) {
						named.setName(name);
						same = null;
					}
				}
			}
			siblings.add(element);
		}
		if (element instanceof Model)
			addInFile(element);
		noteAll(element);
	}

	private static EObject sibling(List siblings, EObject element, String name) {
		for (Object o : siblings)
			if (o != element && o.getClass() == element.getClass() && name != null
					&& name.equals(((NamedElement) o).getName()))
				return (EObject) o;
		return null;
	}

	/** Puts the element in the file of the project that is its own. */
	private void addInFile(EObject element) {
		String file = uid(element) + "." + ResourceMGR.MODEL_EXTENSION;
		ResourceMGR.getResourceManger().createResource(projectName, file).getContents().add(element);
		noteAll(element);
	}

	/** The element takes the place of the project's element, in its container and in its file. */
	private void replace(EObject existing, EObject element) {
		Resource file = ((InternalEObject) existing).eDirectResource();
		if (existing.eContainer() != null)
			EcoreUtil.replace(existing, element);
		if (file != null && file.getContents().contains(existing))
			file.getContents().set(file.getContents().indexOf(existing), element);
		forget(existing);
		for (Iterator<EObject> i = existing.eAllContents(); i.hasNext();)
			forget(i.next());
		noteAll(element);
		importSession.getReplacedElements().put(existing, element);
	}

	private void noteAll(EObject element) {
		note(element);
		for (Iterator<EObject> i = element.eAllContents(); i.hasNext();)
			note(i.next());
	}

	private void note(Object o) {
		if (o instanceof Element && ((Element) o).getUid() != null)
			elements.put(((Element) o).getUid(), (EObject) o);
	}

	private void forget(EObject o) {
		if (elements.get(uid(o)) == o)
			elements.remove(uid(o));
	}

	private static void renew(EObject o) {
		if (o instanceof Element)
			((Element) o).setUid(EcoreUtil.generateUUID());
	}

	private static String uid(EObject o) {
		return o instanceof Element ? ((Element) o).getUid() : null;
	}
}
