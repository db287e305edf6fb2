/*
 * Stand-in for the host tool (not the host's code): names the messages of the
 * compound commands (default catalog names of new projects); the messages are
 * looked up through UtilResourceBundleSingleton.
 */
package com.ibm.btools.blm.compoundcommand.resource;

public interface CompoundCommandTranslatedMessageKeys {

	/** Default name of the external service catalog. */
	String CCB9685I = "CCB9685I";

	/** Default name of the business object catalog. */
	String CCB9686I = "CCB9686I";
}
