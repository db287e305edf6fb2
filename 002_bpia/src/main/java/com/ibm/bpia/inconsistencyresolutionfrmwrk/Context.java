package com.ibm.bpia.inconsistencyresolutionfrmwrk;

/**
 * Represents the {@link Context} of an Inconsistency, ResolutionStrategy,
 * Resolution, Transformation or SideEffect.
 * 
 */
public abstract class Context {
	/**
	 * Checks if this {@link Context} instance is the same as the given
	 * {@link Context} instance.
	 * 
	 * @param context The {@link Context} to check against.
	 * @return <code>true</code> if the {@link Context} instances are the same;
	 *         otherwise, <code>false</code>.
	 */
	public abstract boolean isTheSame(Context context);
}
