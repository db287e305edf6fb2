/*
 * Integer constants for six inconsistency kinds, numbered 0 to 5, plus -1 for an undefined kind.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

public class ResolutionUtil {
	
	public static final int UNDEFINED = -1;
	public static final int NCNF_TRAN = 0;
	public static final int NCNF_FIRST = 1;
	public static final int NCNF_LAST = 2;
	public static final int NCOV_TRAN = 3;
	public static final int NCOV_INIT = 4;
	public static final int NCOV_FINAL = 5;
}
