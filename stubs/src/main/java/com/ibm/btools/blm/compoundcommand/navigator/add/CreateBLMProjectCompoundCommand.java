/*
 * Stand-in for the host tool (not the host's code): makes the model of a new
 * host project in its (existing) project folder: the root process model with
 * the default process catalog, the root information model with the default
 * data catalog, the organization and resource models, each in a file, then
 * writes the files; the project tree then shows the project.
 */
package com.ibm.btools.blm.compoundcommand.navigator.add;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.AbstractCommand;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.blm.ui.navigation.model.NavigationRoot;
import com.ibm.btools.bom.model.artifacts.Package;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.impl.OrganizationModelImpl;
import com.ibm.btools.bom.model.models.impl.ResourceModelImpl;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

public class CreateBLMProjectCompoundCommand extends AbstractCommand {

	private final String projectName;
	private final String defaultProcessCatalogName;
	private String defaultDataCatalogName;
	private String defaultResourceCatalogName;
	private String defaultOrganizationCatalogName;
	private String defaultExternalServiceCatalogName;
	private String defaultBOCatalogName;

	/**
	 * root: the project tree's root; id, name: the project's id and name; the
	 * int, description, monitor and the object are not used by the stand-in.
	 */
	public CreateBLMProjectCompoundCommand(NavigationRoot root, String id, String name, int kind, String description,
			IProgressMonitor monitor, Object template, String defaultProcessCatalogName) {
		this.projectName = name;
		this.defaultProcessCatalogName = defaultProcessCatalogName;
	}

	public void setDefaultDataCatalogName(Object name) {
		defaultDataCatalogName = (String) name;
	}

	public void setDefaultResourceCatalogName(Object name) {
		defaultResourceCatalogName = (String) name;
	}

	public void setDefaultOrganizationCatalogName(Object name) {
		defaultOrganizationCatalogName = (String) name;
	}

	public void setDefaultExternalServiceCatalogName(Object name) {
		defaultExternalServiceCatalogName = (String) name;
	}

	public void setDefaultBOCatalogName(Object name) {
		defaultBOCatalogName = (String) name;
	}

	protected boolean prepare() {
		return projectName != null && new java.io.File(FileMGR.getProjectPath(projectName)).isDirectory()
				&& !ResourceMGR.getResourceManger().getResourceSet(projectName).getResources().stream()
						.anyMatch(r -> !r.getContents().isEmpty());
	}

	public void execute() {
		Package processes = root(ModelsFactory.eINSTANCE.createProcessModel(), "ProcessCatalogs", "RootProcessModel",
				"processes");
		catalog(processes, ModelsFactory.eINSTANCE.createProcessModel(), defaultProcessCatalogName);
		catalog(processes, ModelsFactory.eINSTANCE.createProcessModel(), defaultExternalServiceCatalogName);
		Package data = root(ModelsFactory.eINSTANCE.createInformationModel(), "DataCatalogs", "Data catalogs", "data");
		catalog(data, ModelsFactory.eINSTANCE.createInformationModel(), defaultDataCatalogName);
		catalog(data, ModelsFactory.eINSTANCE.createInformationModel(), defaultBOCatalogName);
		Package organizations = root(new OrganizationModelImpl(), "OrganizationCatalogs", "Organization catalogs",
				"organizations");
		catalog(organizations, new OrganizationModelImpl(), defaultOrganizationCatalogName);
		Package resources = root(new ResourceModelImpl(), "ResourceCatalogs", "Resource catalogs", "resources");
		catalog(resources, new ResourceModelImpl(), defaultResourceCatalogName);
		NavigatorUtil.save(projectName);
	}

	private Package root(Package model, String uid, String name, String file) {
		model.setUid(uid);
		model.setName(name);
		ResourceMGR.getResourceManger().createResource(projectName, file + "." + ResourceMGR.MODEL_EXTENSION)
				.getContents().add(model);
		return model;
	}

	private void catalog(Package root, Package catalog, String name) {
		if (name == null)
			return;
		catalog.setUid(PeModelUtil.newUid());
		catalog.setName(name);
		root.getOwnedMember().add(catalog);
		ResourceMGR.getResourceManger().createResource(projectName, catalog.getUid() + "." + ResourceMGR.MODEL_EXTENSION)
				.getContents().add(catalog);
	}

	public void redo() {
		throw new UnsupportedOperationException();
	}
}
