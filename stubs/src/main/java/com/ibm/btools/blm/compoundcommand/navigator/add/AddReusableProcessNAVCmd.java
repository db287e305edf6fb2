/*
 * Stand-in for the host tool (not the host's code): adds a reusable process to
 * a process catalog: an activity whose implementation is an empty structured
 * activity node of aspect PROCESS, with one input and one output pin set, and
 * its (empty) visual model in the file "<uid>.vmd" beside the catalog.
 */
package com.ibm.btools.blm.compoundcommand.navigator.add;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessViewBuilder;
import com.ibm.btools.bom.model.artifacts.PackageableElement;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

public class AddReusableProcessNAVCmd extends AddLibraryElementNAVCmd {

	protected PackageableElement createElement() {
		Activity activity = ActivitiesFactory.eINSTANCE.createActivity();
		StructuredActivityNode san = ActivitiesFactory.eINSTANCE.createStructuredActivityNode();
		san.setUid(PeModelUtil.newUid());
		san.setName(domainModelName);
		san.setAspect("PROCESS");
		activity.setImplementation(san);
		PeModelUtil.newPinSet(san, true);
		PeModelUtil.newPinSet(san, false);
		return activity;
	}

	public void execute() {
		super.execute();
		Activity activity = (Activity) getElement();
		ResourceMGR.getResourceManger().createResource(projectName, activity.getUid() + ".vmd").getContents()
				.add(ProcessViewBuilder.build(activity));
	}
}
