package com.ibm.bpia.sacl.util;

import com.ibm.bpia.sacl.SACLPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * Creates the resources life-cycle files are read and written with: plain XML in the SACL
 * namespace.
 */
public class SACLResourceFactoryImpl extends ResourceFactoryImpl {

	@Override
	public Resource createResource(URI uri) {
		// makes sure the package is registered before a file names its namespace
		SACLPackage.eINSTANCE.getNsURI();
		XMLResourceImpl resource = new XMLResourceImpl(uri);
		resource.setEncoding("UTF-8");
		return resource;
	}
}
