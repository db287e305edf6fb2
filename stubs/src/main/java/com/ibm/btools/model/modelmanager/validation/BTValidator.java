/*
 * Stand-in for the host tool (not the host's code): checks a project's model.
 * Rules of the stand-in: every element has a uid and no two elements share one.
 * Switched off while an import writes.
 */
package com.ibm.btools.model.modelmanager.validation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

import com.ibm.btools.bom.model.artifacts.Element;

public class BTValidator {

	private static final BTValidator INSTANCE = new BTValidator();

	private boolean enabled = true;

	public static BTValidator instance() {
		return INSTANCE;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The messages for the given root objects and everything they contain; none when switched off. */
	public List<String> validate(List rootObjects) {
		List<String> messages = new ArrayList<String>();
		if (!enabled)
			return messages;
		// a model lying in a file of its own is a root object and a content of its container: checked once
		Set<EObject> objects = new LinkedHashSet<EObject>();
		for (Object root : rootObjects) {
			objects.add((EObject) root);
			for (Iterator<EObject> i = ((EObject) root).eAllContents(); i.hasNext();)
				objects.add(i.next());
		}
		Set<String> uids = new HashSet<String>();
		for (EObject o : objects)
			check(o, uids, messages);
		return messages;
	}

	private void check(EObject o, Set<String> uids, List<String> messages) {
		if (!(o instanceof Element))
			return;
		String uid = ((Element) o).getUid();
		if (uid == null)
			messages.add("ERROR " + o + " has no uid");
		else if (!uids.add(uid))
			messages.add("ERROR " + o + " has the uid " + uid + " of another element");
	}
}
