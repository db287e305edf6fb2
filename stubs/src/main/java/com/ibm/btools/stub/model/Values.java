/*
 * Stand-in for the host tool (not the host's code): marks a model getter whose
 * list holds plain values (strings, numbers) rather than model objects.
 */
package com.ibm.btools.stub.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Values {
}
