/*
 * Finds the selected global activities in the navigation project tree and shows them there. run
 * collects the activities behind the selection, builds a slash-separated package path for each
 * one, and walks the process catalog nodes along the middle of that path. It then passes the
 * catalog and the element name to HandleElementInProjectTree, which locates the matching process,
 * task or service node and runs ShowInEditorAction on it. Subclasses override that last step. The
 * plugin supplies both the selection and the project node.
 */
package com.ibm.bpia.processhierarchytools.show;

import com.ibm.bpia.processhierarchytools.elements.GlobalActivity;
import com.ibm.bpia.processhierarchytools.finder.FoundProcess;
import com.ibm.bpia.processhierarchytools.finder.util.ProcessFinderUtil;
import com.ibm.bpia.processhierarchytools.hierarchy.IActivityActionsPlugin;
import com.ibm.btools.blm.ui.navigation.action.ShowInEditorAction;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationServiceNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationTaskNode;
import com.ibm.btools.bom.model.artifacts.PackageableElement;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.util.StringHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;

public class ShowInProjectTreeAction extends Action implements IAction {

    private IActivityActionsPlugin plugin;
    /**
     * Used both to build a path in getPathName and to split it again, so both sides must use the
     * same value.
     */
    protected String SEPARATOR = "/";

    public ShowInProjectTreeAction(IActivityActionsPlugin plugin) {
    	this.plugin = plugin;
		init();
	}

	private void init() {
        setText( "Show in Project Tree" );
	}

	/**
	 * An activity whose catalog cannot be found is skipped without any message.
	 */
	public void run() {
		Collection activities = getSelectedGlobalActivities();
		Iterator activitiesIter = activities.iterator();
		while( activitiesIter.hasNext() ){
			Activity activity = (Activity) activitiesIter.next();
			String path = getPathName( activity );
			NavigationProcessCatalogNode parent = findNavigationProcessCatalogNode( path );
			if( parent != null ){
				// The text after the last separator is the activity's own name, which is matched
				// against node labels in the catalog.
				HandleElementInProjectTree(parent, path.substring(path.lastIndexOf(SEPARATOR) + 1 ), activity );
			}

		}
	}
		
	/**
	 * For the path P/C1/C2/Proc, the tokens are P, C1, C2 and Proc. The method looks for C1 among
	 * the library's top-level catalogs, then for C2 among C1's children, and returns C2. A path
	 * with fewer than three tokens never enters the loop and returns null, as does any token with
	 * no matching catalog.
	 */
	protected NavigationProcessCatalogNode findNavigationProcessCatalogNode( String path ){
		String[] catalogNames = StringHelper.split( path, SEPARATOR);
		NavigationProjectNode projectNode = plugin.getModelAccessSupport().getProjectNode();
		List catalogNodes = projectNode.getLibraryNode().getProcessCatalogsNodes().getProcessCatalogNodes();
		
		NavigationProcessCatalogNode candidate = null;
		for( int i = 1; i < catalogNames.length - 1; i++ ){ //skip the first and the last token
			candidate = findChildNavigationProcessCatalog( catalogNodes, catalogNames[i] );
			if( candidate == null ){
				return null;
			}
			catalogNodes = candidate.getProcessCatalogNodeChildren();
		}
		return candidate;
	}

	/**
	 * Delegates so that the action gives the same result when invoked through the IAction-style
	 * entry point.
	 */
	public void run(IAction action) {
		run();
	}
	
	/**
	 * Returns the selected global activities
	 * 
	 * @return the selected activities
	 */
	protected Collection getSelectedGlobalActivities() {
		// A GlobalActivity or FoundProcess is unwrapped to its model Activity, and any other
		// selected object is ignored. A null or empty selection gives an empty list.
		Collection globalActivities = new ArrayList();
		IStructuredSelection selection = this.plugin.getSelection();
		if (selection != null && selection.size() > 0) {
			for (Iterator selectionIter = selection.iterator(); selectionIter.hasNext();) {
				Object selected = selectionIter.next();
				if( selected instanceof GlobalActivity ){
					GlobalActivity activity = (GlobalActivity) selected;
					globalActivities.add(activity.getActivity());
				} else if( selected instanceof FoundProcess ){
					FoundProcess foundProcess = (FoundProcess) selected;
					globalActivities.add( foundProcess.getActivity().getActivity() );
				}
			}
		}
		return globalActivities;
	}
		
	/**
	 * Walks up the owning packages, inserting each package name and the separator at the front. An
	 * activity Proc in package C2, inside C1, inside P, becomes P/C1/C2/Proc.
	 */
	protected String getPathName( PackageableElement model ){
		com.ibm.btools.bom.model.artifacts.Package pkg = model.getOwningPackage();
		String name = model.getName();
		StringBuffer buffer = new StringBuffer(name);
		while( pkg != null ){
			buffer.insert(0, SEPARATOR);
			buffer.insert(0, pkg.getName() );
			pkg = pkg.getOwningPackage();
		}
		return buffer.toString();
	}
		
	/**
	 * Returns the first catalog whose label equals the token exactly. It returns null when none
	 * does.
	 */
	protected NavigationProcessCatalogNode findChildNavigationProcessCatalog( List catalogNodes, String token ){
		Iterator iterator = catalogNodes.iterator();
		while( iterator.hasNext() ){
			NavigationProcessCatalogNode catalogNode = (NavigationProcessCatalogNode) iterator.next();
			if( catalogNode.getLabel().equals(token) ){
				return catalogNode;
			}
		}
		return null;
	}

	/**
	 * Searches only the child list that matches the activity's kind. If no label matches, nothing
	 * is shown.
	 */
	protected void HandleElementInProjectTree(NavigationProcessCatalogNode parent, String childName, Activity activity) {
		Object o = null;
		if (ProcessFinderUtil.isProcess(activity)) {
			Iterator it = parent.getProcessesNode().getProcessNodes().iterator();
			while (it.hasNext()) {
				NavigationProcessNode child = (NavigationProcessNode) it.next();
				if (childName.equals(child.getLabel())) {
					o = child;
					break;
				}
			}
		} else if (ProcessFinderUtil.isTask(activity)) {
			Iterator it = parent.getTasksNode().getTaskNodes().iterator();
			while (it.hasNext()) {
				NavigationTaskNode child = (NavigationTaskNode) it.next();
				if (childName.equals(child.getLabel())) {
					o = child;
					break;
				}
			}
		} else if (ProcessFinderUtil.isService(activity)) {
			Iterator it = parent.getServicesNode().getServiceNodes().iterator();
			while (it.hasNext()) {
				NavigationServiceNode child = (NavigationServiceNode) it.next();
				if (childName.equals(child.getLabel())) {
					o = child;
					break;
				}
			}
		}
		if (o != null) {
			ShowInEditorAction action = new ShowInEditorAction((AbstractChildLeafNode) o);
			action.run();
		}
	}

	/**
	 * Lets subclasses reach the plugin, because the field is private.
	 */
	public IActivityActionsPlugin getPlugin() {
		return this.plugin;
	}

}
