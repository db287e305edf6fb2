package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents an Elementary Transformation which will be applied to the Model in
 * a transformation transaction.
 */
@SuppressWarnings("serial")
public class ElementaryTransformation extends Instance {
	/**
	 * Filled by computeResolutions. applyResolution applies each entry's type to the model after
	 * the main transformation.
	 */
	protected Set<CCMSideEffect> ccmSideEffects;

	/**
	 * Null until computeResolutions assigns the owning Resolution.
	 */
	protected Resolution resolution;

	/**
	 * Creates a new instance of a {@link ElementaryTransformation} from a
	 * {@link ElementaryTransformationType} and a {@link Context}.
	 * 
	 * @param type The {@link ElementaryTransformationType} for this instance.
	 * @param context The {@link Context} for this instance.
	 */
	public ElementaryTransformation(ElementaryTransformationType type, Context context) {
		super(type, context);
		ccmSideEffects = new HashSet<CCMSideEffect>();
	}

	/**
	 * Gets the {@link CCMSideEffect} instances induced by this
	 * {@link ElementaryTransformation}.
	 * 
	 * @return The set of {@link CCMSideEffect} instances.
	 */
	public Set<CCMSideEffect> getCCMSideEffects() {
		// Live set: computeResolutions adds to it directly.
		return ccmSideEffects;
	}

	/**
	 * Gets the {@link Resolution} this {@link ElementaryTransformation} is a
	 * part of.
	 * 
	 * @return The {@link Resolution}.
	 */
	public Resolution getResolution() {
		return resolution;
	}

	/**
	 * Gets the {@link ElementaryTransformationType} of this
	 * {@link ElementaryTransformation}.
	 * 
	 * @return The {@link ElementaryTransformationType}.
	 */
	public ElementaryTransformationType getType() {
		return (ElementaryTransformationType) type;
	}

	/**
	 * Sets the {@link Resolution} this {@link ElementaryTransformation} is a
	 * part of.
	 * 
	 * @param resolution The {@link Resolution}.
	 */
	public void setResolution(Resolution resolution) {
		this.resolution = resolution;
	}
}
