/*
 * Stand-in for the host tool (not the host's code): names the host's common
 * messages (e.g. the display names of the primitive types); the messages are
 * looked up through UtilResourceBundleSingleton.
 */
package com.ibm.btools.util.resource;

public interface CommonMessageKeys {
}
