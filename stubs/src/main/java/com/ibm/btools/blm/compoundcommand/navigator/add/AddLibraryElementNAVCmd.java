/*
 * Stand-in for the host tool (not the host's code): base of the commands that
 * add an element (catalog, process, business item) to a project's model: the
 * element goes into the package named by the parent's model URI; a catalog gets
 * a model file of its own. The caller saves the project (saveNavigationModel),
 * which writes the files and updates the project tree.
 */
package com.ibm.btools.blm.compoundcommand.navigator.add;

import java.util.List;

import org.eclipse.emf.common.command.AbstractCommand;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.Package;
import com.ibm.btools.bom.model.artifacts.PackageableElement;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

public abstract class AddLibraryElementNAVCmd extends AbstractCommand {

	protected Object abstractLibraryChildNode;
	protected String projectName;
	protected String domainModelName;
	protected String parentInformationModelURI;
	protected String description;
	private PackageableElement element;

	public void setAbstractLibraryChildNode(Object node) {
		this.abstractLibraryChildNode = node;
	}

	public void setProjectName(Object projectName) {
		this.projectName = (String) projectName;
	}

	public void setDomainModelName(String domainModelName) {
		this.domainModelName = domainModelName;
	}

	public void setParentInformationModelURI(String uri) {
		this.parentInformationModelURI = uri;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The new element (without uid, name and owner yet). */
	protected abstract PackageableElement createElement();

	/** Whether the element is a catalog, lying in a file of its own. */
	protected boolean isCatalog() {
		return false;
	}

	protected boolean prepare() {
		return projectName != null && domainModelName != null && parent() != null;
	}

	private Package parent() {
		if (parentInformationModelURI == null)
			return null;
		List roots = ResourceMGR.getResourceManger().getRootObjects(projectName, FileMGR.getProjectPath(projectName),
				parentInformationModelURI);
		return roots.isEmpty() || !(roots.get(0) instanceof Package) ? null : (Package) roots.get(0);
	}

	public void execute() {
		element = createElement();
		element.setUid(PeModelUtil.newUid());
		element.setName(domainModelName);
		if (description != null) {
			Comment c = ArtifactsFactory.eINSTANCE.createComment();
			c.setUid(PeModelUtil.newUid());
			c.setBody(description);
			element.getOwnedComment().add(c);
		}
		parent().getOwnedMember().add(element);
		if (isCatalog())
			ResourceMGR.getResourceManger()
					.createResource(projectName, element.getUid() + "." + ResourceMGR.MODEL_EXTENSION).getContents()
					.add(element);
	}

	public void redo() {
		throw new UnsupportedOperationException();
	}

	/** The element made by execute(). */
	public PackageableElement getElement() {
		return element;
	}
}
