package com.ibm.bpia.inconsistencyresolutionfrmwrk;

/**
 * A base class for creating a selection condition.
 */
public abstract class Condition {
	/** The context that the selection condition potentially should consider. */
	protected Context nextContextType;

	/**
	 * Construct the condition base object with the type of context that it
	 * considers.
	 * 
	 * @param contextType The context type of this condition.
	 */
	public Condition(Context contextType) {
		// Stored as given. Null is not rejected here and is later passed to Model.getContexts.
		nextContextType = contextType;
	}

	/**
	 * Check the given context against the reference context of the current
	 * resolution for the selection condition.
	 * 
	 * @param referrenceContext The reference {@link Context}.
	 * @param contextToCheck The {@link Context} to the check the selection
	 *            condition on.
	 * @param workingModel The current working Model.
	 * @return <code>true</code> if the selection condition succeeds for the
	 *         specified {@link Context}.
	 */
	public abstract boolean check(Context referrenceContext, Context contextToCheck, Model workingModel);

	/**
	 * Get the type of {@link Context} this condition considers.
	 * @return The {@link Context} type.
	 */
	public Context getNextContextType() {
		return nextContextType;
	}

	/**
	 * Set the type of {@link Context} this condition considers.
	 */
	public void setNextContextType(Context nextContextType) {
		// Changing this affects every later getContexts lookup made through this Condition,
		// including lookups by types that already hold it as a map key.
		this.nextContextType = nextContextType;
	}
}
