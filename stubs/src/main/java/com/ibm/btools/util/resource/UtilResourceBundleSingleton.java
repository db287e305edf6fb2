/*
 * Stand-in for the host tool (not the host's code): looks up translated
 * messages. The messages named by a message-keys class K are the resource
 * bundle K (K.properties beside the class); a key it does not hold is its own
 * message.
 */
package com.ibm.btools.util.resource;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class UtilResourceBundleSingleton {

	public static final UtilResourceBundleSingleton INSTANCE = new UtilResourceBundleSingleton();

	private UtilResourceBundleSingleton() {
	}

	public String getMessage(Class<?> keys, String key) {
		try {
			return ResourceBundle.getBundle(keys.getName(), Locale.getDefault(), keys.getClassLoader(),
					ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES)).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
