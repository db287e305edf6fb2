/*
 * Opens the matching element from the navigation project tree in its editor. It reuses the
 * selection handling and catalog lookup of ShowInProjectTreeAction and replaces only the
 * per-element step. Once a catalog node is found, the child with the same label is opened with the
 * process or task editor action and then shown in the editor.
 */
package com.ibm.bpia.processhierarchytools.show;

import com.ibm.bpia.processhierarchytools.finder.util.ProcessFinderUtil;
import com.ibm.bpia.processhierarchytools.hierarchy.IActivityActionsPlugin;
import com.ibm.btools.blm.ui.navigation.action.OpenProcessEditorAction;
import com.ibm.btools.blm.ui.navigation.action.OpenTaskEditorAction;
import com.ibm.btools.blm.ui.navigation.action.ShowInEditorAction;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationServiceNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationTaskNode;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.Iterator;

public class OpenGlobalEditorAction extends ShowInProjectTreeAction {

	public OpenGlobalEditorAction(IActivityActionsPlugin plugin) {
		super(plugin);
		init();
	}
	
   private void init() {
      // The menu label replaces the one set by the superclass constructor, because init runs after
      // super(plugin).
      setText( "Open in Editor" );
   }

	/**
	 * The activity's kind chooses which child list of the catalog is searched: processes, tasks or
	 * services. The first child whose label equals childName exactly is opened.
	 */
	protected void HandleElementInProjectTree(NavigationProcessCatalogNode parent, String childName, Activity activity) {
		Object o = null;
		if (ProcessFinderUtil.isProcess(activity)) {
			Iterator it = parent.getProcessesNode().getProcessNodes().iterator();
			while (it.hasNext()) {
				NavigationProcessNode child = (NavigationProcessNode) it.next();
				if (childName.equals(child.getLabel())) {
					o = child;
					OpenProcessEditorAction open = new OpenProcessEditorAction(child, null, true);
					open.run();
					break;
				}
			}
		} else if (ProcessFinderUtil.isTask(activity)) {
			Iterator it = parent.getTasksNode().getTaskNodes().iterator();
			while (it.hasNext()) {
				NavigationTaskNode child = (NavigationTaskNode) it.next();
				if (childName.equals(child.getLabel())) {
					o = child;
					OpenTaskEditorAction open = new OpenTaskEditorAction(child, null, true);
					open.run();
					break;
				}
			}
		} else if (ProcessFinderUtil.isService(activity)) {
			Iterator it = parent.getServicesNode().getServiceNodes().iterator();
			while (it.hasNext()) {
				NavigationServiceNode child = (NavigationServiceNode) it.next();
				if (childName.equals(child.getLabel())) {
					o = child;
					// Service nodes are opened through OpenTaskEditorAction, the same action used
					// for task nodes.
					OpenTaskEditorAction open = new OpenTaskEditorAction(child, null, true);
					open.run();
					break;
				}
			}
		}
		// o is set only when a label matched. In that case the editor has already been opened, and
		// ShowInEditorAction then runs for the same node.
		if (o != null) {
			ShowInEditorAction action = new ShowInEditorAction((AbstractChildLeafNode) o);
			action.run();
		}
	}

}
