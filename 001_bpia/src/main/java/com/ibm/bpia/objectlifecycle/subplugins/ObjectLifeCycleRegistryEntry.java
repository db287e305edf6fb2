package com.ibm.bpia.objectlifecycle.subplugins;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.sacl.SACLRoot;

import java.text.Collator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Class that represents the information of a registry entry. The
 * ObjectLifeCycleRegistry maintains a collection of these objects at run-time.
 * Only some of the information of a life cycle is presented in these objects to
 * keep the persisted (SACL-encapsulated) XML slim and facilitate quick lookups
 * of the registry contents.
 * 
 */
public class ObjectLifeCycleRegistryEntry {

	/**
	 * Method for returning the filename of the serialized statemachine related
	 * to this registry entry.
	 * 
	 * @return the filename
	 */
	public String getFileName() {
		// The file name comes from the id alone, so id 42 gives "42.sacl". The export also looks
		// for this name with "ex" appended.
		return id + ".sacl";
	}

	// attribute for life cycle type, defaults to type 3
	private int lifeCycleType = 3;

	/**
	 * Getter
	 * 
	 * @return the life cycle type
	 */
	public int getLifeCycleType() {
		return lifeCycleType;
	}

	/**
	 * Setter.
	 * 
	 * @param lifeCycleType
	 *            the life cycle type
	 */
	public void setLifeCycleType(int lifeCycleType) {
		this.lifeCycleType = lifeCycleType;
	}

	// attribute for object name
	private String objectName;

	/**
	 * Getter.
	 * 
	 * @return Name of business object (in repository)
	 */
	public String getObjectName() {
		return objectName;
	}

	/**
	 * Setter
	 * 
	 * @param objectName
	 *            Name of business object (found in repository)
	 */
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	// attribute for object type
	private String objectType;

	/**
	 * Getter.
	 * 
	 * @return Type of business object
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Setter.
	 * 
	 * @param objectType
	 *            Type of business object
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	// attribute for related processes. Stores process (names) for the
	// corresponding object life cycle.
	// Type is List and each entry is a String.
	private List relatedProcesses; // each entry is a String

	/**
	 * Getter.
	 * 
	 * @return Related processes for the life cycles
	 */
	public List getRelatedProcesses() {
		return relatedProcesses;
	}

	/**
	 * Setter. Sorting ensures that two lists with the same ordered elements are
	 * also reported as such, even if the elements were added in different order
	 * in the two lists (the sorting is based on collator comparison). A null
	 * list is ignored.
	 * 
	 * @param relatedProcesses
	 *            Related processes for the life cycle(s)
	 */
	public void setRelatedProcesses(List relatedProcesses) {
		if (relatedProcesses != null) {
			// A null argument leaves any earlier list in place. The given list is sorted in place
			// and stored as is, so it must allow set() and hold only Strings, and the caller sees
			// its order change.
			this.relatedProcesses = sortRelatedProcesses(relatedProcesses);
		}
	}

	// attribute for id
	private int id;

	/**
	 * Getter.
	 * 
	 * @return The id associated to the life cycle
	 */
	public int getId() {
		return id;
	}

	/**
	 * Setter.
	 * 
	 * @param id
	 *            Id associated with life cycle
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Method for checking if a StateMachine is presented in this object,
	 * allowing a lightweight check whether a given state machine is already
	 * registered.
	 * 
	 * @param sm
	 *            state machine
	 * @return true: yes, false: no
	 */
	public boolean correspondsToStateMachine(SimpleStateMachine sm) {
		// Object name and life cycle type must match. Object type and id play no part here.
		boolean corresponds = sm.getObjectName().equals(objectName)
				&& sm.getLifeCycleType() == lifeCycleType;

		// also consider related processes
		if (relatedProcesses != null) {
			// Processes are compared only when this entry has a list. An entry without one accepts
			// any machine's list, while an entry with one rejects a machine that has none.
			if (sm.getRelatedProcesses() != null) {
				corresponds = corresponds
						&& hasSameRelatedProcesses(sm.getRelatedProcesses());
			} else {
				corresponds = false;
			}
		}
		return corresponds;
	}

	/**
	 * Method for getting back a SimpleStateMachine based on the information in
	 * the registry entry.
	 * 
	 * @param projectPath
	 *            Directory (path) of project
	 * @return the deserialized state machine
	 */
	public SimpleStateMachine getSimpleStateMachine(String projectPath) {
		// Only the state machine definition is read from the file. Object type, name, life cycle
		// type and related processes come from this entry.
		SACLRoot rootSACL = SACLFileUtil.loadFileSACL(projectPath,
				getFileName());

		SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(rootSACL
				.getStateMachineDefinition());
		// some state machine info were left aside (to keep serialized size
		// small),
		// let's add it again:
		sm.setObjectType(getObjectType());
		sm.setObjectName(getObjectName());
		sm.setLifeCycleType(getLifeCycleType());
		sm.setRelatedProcesses(getRelatedProcesses());

		return sm;
	}

	/**
	 * Helper method for sorting a list of strings based on their "normal"
	 * alphabetical sorting
	 * 
	 * @param relatedProcs
	 * @return the same list, sorted in place
	 */
	private List sortRelatedProcesses(List relatedProcs) {
		// The order depends on the default-locale collator, so the same names can sort differently
		// under another locale, which also changes getUniqueName.
		Collator collator = Collator.getInstance(Locale.getDefault());
		// This is an in-place exchange sort. For example, [b, c, a] becomes [a, c, b] at i=2, j=0,
		// then [a, b, c] at j=1.
		for (int i = 1; i < relatedProcs.size(); i++) {
			for (int j = 0; j < i; j++) {
				// Position i is read again on every pass because an exchange puts a new value
				// there.
				String value1 = (String) relatedProcs.get(i);
				String value2 = (String) relatedProcs.get(j);
				if (collator.compare(value1, value2) < 0) { // value1 is
															// alphabetically
															// before value2
					relatedProcs.set(j, value1);
					relatedProcs.set(i, value2);
				}
			}
		}

		return relatedProcs;
	}

	/**
	 * Method for checking if two object life cycles (in the context of this
	 * project at least - thus the method's place in this class) are the same
	 * based on the list of related processes.
	 * 
	 * @param entry
	 *            The other registry entry to compare own related processes against
	 * @return true: related processes are the same, false: related processes
	 *         are different
	 */
	public boolean hasSameRelatedProcesses(
			ObjectLifeCycleRegistryEntry entry) {
		// The lists are compared as sets, so order and duplicates are ignored: [a, a, b] equals
		// [b, a]. Both null counts as the same, but null and an empty list do not.
		if (entry.getRelatedProcesses() != null
				&& getRelatedProcesses() != null) {
			if (entry.getRelatedProcesses().containsAll(getRelatedProcesses())
					&& getRelatedProcesses().containsAll(
							entry.getRelatedProcesses())) {
				return true;
			}
		} else {
			if (entry.getRelatedProcesses() == null
					&& getRelatedProcesses() == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Method for checking if two object life cycles (in the context of this
	 * project at least - thus the method's place in this class) are the same
	 * based on the list of related processes.
	 * 
	 * @param relatedProcesses
	 *            The other life cycle's related processes to compare against
	 * @return true: related processes are the same, false: related processes
	 *         are different
	 */
	public boolean hasSameRelatedProcesses(List relatedProcesses) {
		// This uses the same set rule as the overload taking a registry entry.
		if (relatedProcesses != null && getRelatedProcesses() != null) {
			if (relatedProcesses.containsAll(getRelatedProcesses())
					&& getRelatedProcesses().containsAll(relatedProcesses)) {
				return true;
			}
		} else {
			if ((relatedProcesses == null && getRelatedProcesses() == null)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Method for querying a unique name for this entry for easy recognition by
	 * user. This name is built using object type and name as well as related
	 * processes (if any are available)
	 * 
	 * @return String containing unique name of registry entry
	 */
	public String getUniqueName() {
		// For example, type T, name N and processes [p1, p2] give "T_N_p1_p2". The setter's sort
		// keeps the suffix order the same for lists with the same elements.
		String uniqueName = objectType + "_" + objectName;
		if (relatedProcesses == null) {
			return uniqueName;
		}
		Iterator it = relatedProcesses.iterator();
		while (it.hasNext()) {
			uniqueName += "_" + (String) it.next();
		}

		return uniqueName;
	}
}
