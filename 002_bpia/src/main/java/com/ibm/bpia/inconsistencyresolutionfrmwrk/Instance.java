package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

/**
 * A base class for types of instances.
 */
@SuppressWarnings("serial")
public abstract class Instance {
	/** The {@link Type} of this instance. */
	protected Type type;

	/** The {@link Context} of this instance. */
	protected Context context;

	/**
	 * Neither argument is checked; getType and getContext return them as given.
	 */
	public Instance(Type type, Context context) {
		this.type = type;
		this.context = context;
	}

	/**
	 * Gets the {@link Context} of this {@link Instance}.
	 * 
	 * @return The {@link Context} of this {@link Instance}.
	 */
	public Context getContext() {
		return context;
	}

	public abstract Type getType();

	/**
	 * Removes from the given set every instance that has the same type name and
	 * context as another instance in the set.
	 */
	public static void removeDuplicates(Set instances) {
		// Duplicates are collected first and removed after the loops, since removing from a
		// HashSet while iterating it throws ConcurrentModificationException.
		Set<Instance> duplicates = new HashSet<Instance>();
		for (Object instanceObj: instances) {
			if (!(instanceObj instanceof Instance)) continue;
			Instance instance = (Instance) instanceObj;
			// An instance already marked is skipped, so the first one met from each group
			// survives. With A, B and C alike and A met first, B and C are removed.
			if (duplicates.contains(instance)) continue;
			for (Object instanceObj2: instances) {
				if (!(instanceObj2 instanceof Instance)) continue;
				Instance instance2 = (Instance) instanceObj2;
				// Skips the instance itself. equals compares identity unless a subclass overrides
				// it.
				if (instance.equals(instance2)) continue;
				if (!instance.getType().getName().equals(instance2.getType().getName())) continue;
				if (!instance.getContext().isTheSame(instance2.getContext())) continue;
				duplicates.add(instance2);
			}
		}
		instances.removeAll(duplicates);
	}

}
