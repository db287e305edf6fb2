/*
 * Stand-in for the host tool (not the host's code): names the feature at the
 * other end of a bidirectional reference, kept in step by EMF.
 */
package com.ibm.btools.stub.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Opposite {
	String value();
}
