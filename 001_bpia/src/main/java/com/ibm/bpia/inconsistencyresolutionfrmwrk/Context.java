/*
 * Empty abstract base; subclasses describe where an inconsistency occurs and are passed to
 * conditions and side effects.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk;

public abstract class Context {
}
