/*
 * Stand-in for the host tool (not the host's code): names the messages of the
 * host's user interface (default catalog names of new projects); the messages
 * are looked up through UtilResourceBundleSingleton.
 */
package com.ibm.btools.blm.ui.resource;

public interface BLMUiMessageKeys {

	String QSDefaultProcessCatalogName = "QSDefaultProcessCatalogName";

	String QSDefaultDataCatalogName = "QSDefaultDataCatalogName";

	String DefaultResourceCatalogName = "DefaultResourceCatalogName";

	String DefaultOrganizationCatalogName = "DefaultOrganizationCatalogName";
}
