/*
 * Stand-in for the host tool (not the host's code): after BOMProcessor, moves
 * the references of the project's model on: a reference to an element the import
 * replaced goes to the element in its place and, with resolve references on, a
 * reference to an element outside the project goes to the project's element of
 * the same uid. Then it saves the project (files and project tree).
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
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.ResourceSet;

import com.ibm.btools.blm.ie.imprt.ImportSession;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

public class BOMUpdateProcessor {

	private String projectName;
	private ImportSession importSession;
	private ResourceSet resourceSet;
	private final Map<String, EObject> elements = new HashMap<String, EObject>();

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setImportSession(ImportSession importSession) {
		this.importSession = importSession;
	}

	public void process() {
		resourceSet = ResourceMGR.getResourceManger().getResourceSet(projectName);
		elements.clear();
		List<EObject> objects = new ArrayList<EObject>();
		for (Iterator<Notifier> i = resourceSet.getAllContents(); i.hasNext();) {
			Notifier o = i.next();
			if (o instanceof EObject)
				objects.add((EObject) o);
			if (o instanceof Element && ((Element) o).getUid() != null)
				elements.put(((Element) o).getUid(), (EObject) o);
		}
		for (EObject o : objects)
			for (EReference r : o.eClass().getEAllReferences()) {
				if (r.isContainment() || r.isContainer() || r.isDerived() || r.isTransient() || !r.isChangeable())
					continue;
				if (r.isMany()) {
					EList values = (EList) o.eGet(r);
					for (int i = 0; i < values.size(); i++) {
						EObject value = (EObject) values.get(i);
						EObject target = target(value);
						if (target != value && values.contains(target))
							values.remove(i--);
						else if (target != value)
							values.set(i, target);
					}
				} else {
					EObject value = (EObject) o.eGet(r);
					if (value != null && target(value) != value)
						o.eSet(r, target(value));
				}
			}
		NavigatorUtil.save(projectName);
	}

	private EObject target(EObject value) {
		while (importSession.getReplacedElements().containsKey(value))
			value = importSession.getReplacedElements().get(value);
		if (value.eResource() != null && value.eResource().getResourceSet() == resourceSet
				|| !importSession.getImportOption().isResolveRef() || !(value instanceof Element))
			return value;
		EObject element = elements.get(((Element) value).getUid());
		return element != null ? element : value;
	}
}
