package com.ibm.bpia.inconsistencyresolutionfrmwrk;

import java.util.Set;

/**
 * The base class for creating a Model.
 */
public abstract class Model {

	/** The {@link InconsistencyResolver} instance of this Model. */
	protected InconsistencyResolver resolver;

	/**
	 * Gets the {@link InconsistencyResolver} instance of this Model.
	 * 
	 * @return The {@link InconsistencyResolver} instance of this Model.
	 */
	public InconsistencyResolver getResolver() {
		// Null until setResolver is called.
		return resolver;
	}

	/**
	 * Sets the {@link InconsistencyResolver} instance of this Model.
	 * 
	 * @param resolver The {@link InconsistencyResolver} instance of this Model.
	 */
	public void setResolver(InconsistencyResolver resolver) {
		// The InconsistencyResolver constructor records its model but does not call this, so this
		// back link must be set separately.
		this.resolver = resolver;
	}

	/**
	 * Gets the {@link Context} instances of the Model that match the given
	 * context type and relate to the given {@link Context}.
	 * 
	 * @param contextClass Additional information about the type of
	 *            {@link Context} to search for in the Model.
	 * @param context The {@link Context} to search for in the Model.
	 * 
	 * @return The set of matching {@link Context} instances.
	 */
	public abstract Set<Context> getContexts(Context contextClass, Context context);

	public abstract Model copy(InconsistencyResolver resolver);
}
