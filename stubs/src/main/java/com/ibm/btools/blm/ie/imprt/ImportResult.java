/*
 * Stand-in for the host tool (not the host's code): the outcome of an import
 * run by the ImportEngine (the session it ran in).
 */
package com.ibm.btools.blm.ie.imprt;

public interface ImportResult {
}
