package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a Resolution Type associated with an Inconsistency in the Model.
 */
@SuppressWarnings("serial")
public abstract class ResolutionType extends Type {
	/**
	 * Null until getInducedElementaryTransformationTypes is first called.
	 */
	protected Set<ElementaryTransformationType> inducedElementaryTransformationTypes;

	/**
	 * Creates a new instance of a {@link ResolutionType} from a name.
	 * 
	 * @param name The name which will be used to identify this
	 *            {@link ResolutionType}.
	 */
	public ResolutionType(String name) {
		super(name);
	}

	/**
	 * Gets the {@link ElementaryTransformationType} instances that make up this
	 * {@link ResolutionType}.
	 * 
	 * @return The set of {@link ElementaryTransformationType} instances.
	 */
	public Set<ElementaryTransformationType> getInducedElementaryTransformationTypes() {
		// Rebuilt on every call: a fresh set is assigned and the subclass fills it, discarding the
		// result of earlier calls.
		inducedElementaryTransformationTypes = new HashSet<ElementaryTransformationType>();
		setInducedElementaryTransformationTypes();
		return inducedElementaryTransformationTypes;
	}

	/**
	 * Sets the set of {@link ElementaryTransformationType} instances that make
	 * up this {@link ResolutionType}.
	 */
	protected abstract void setInducedElementaryTransformationTypes();

	/**
	 * Gets the instance of the Transformation that applies this
	 * {@link ResolutionType}.
	 * 
	 * @return The Transformation.
	 */
	public abstract Transformation getTransformationInstance(Resolution resolution);
}
