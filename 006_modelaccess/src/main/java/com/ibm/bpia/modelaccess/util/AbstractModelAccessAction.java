/*
 * Base for editor actions that work on items picked in the navigation tree. selectionChanged maps
 * each selected node to its project node and gathers the model root objects of the whole project
 * and of the selected nodes. It stores them, with the editor shell, in a shared ElementSelection
 * that subclasses read in run. setActiveEditor supplies that shell, so it must be called before a
 * selection can be kept. A selection that spans two projects, is empty, or is not structured
 * leaves the ElementSelection cleared.
 */
package com.ibm.bpia.modelaccess.util;

import com.ibm.btools.blm.ui.navigation.model.AbstractChildContainerNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractLibraryChildNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationLibraryNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationRoot;
import com.ibm.btools.model.filemanager.FileMGR;
import com.ibm.btools.model.resourcemanager.ResourceMGR;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractModelAccessAction extends Action implements IEditorActionDelegate {

	/**
	 * Created once per action and refilled on each selection change rather than replaced.
	 */
	private ElementSelection elementSelection = null;
	private Shell editorShell = null;

	public AbstractModelAccessAction() {
		elementSelection = new ElementSelection();
	}

	public abstract void run ( final IAction action );
	
	public void selectionChanged(IAction action, ISelection selection) {
        NavigationProjectNode projectNode = null;
        String projectName = null;
        List projectModelElements = null;
        List selectedModelElements = null;
        boolean ok = true;

        IStructuredSelection structuredSelection = null;
        if ( selection instanceof IStructuredSelection ) {
        	structuredSelection = (IStructuredSelection)selection;
        }

    	if ( selection.isEmpty() == false && structuredSelection != null ) {

    		Iterator i = structuredSelection.iterator();
	    	while ( i.hasNext() && ok ) {
	    		Object element = i.next();

	        	NavigationProjectNode testProjectNode = getProjectNode( element );
	        	// Nodes with no project node, such as the navigation root, are skipped and do not
	        	// affect the result.
	        	if ( testProjectNode != null ) {

	        		// The first node that has a project fixes the project: that project's root
	        		// objects are collected once, and this node's objects start the selected list.
	        		// For example, selecting a process and a data catalog of project A yields A's
	        		// full object list plus the objects of both nodes.
	        		if( ok
	        				&& projectNode == null
	        				&& projectName == null ) {
	            		projectNode = testProjectNode;
	            		projectName = testProjectNode.getLabel();
	                	projectModelElements = new ArrayList();
	        			addElement( projectModelElements, testProjectNode, projectName );

	                	selectedModelElements = new ArrayList();
	        			addElement( selectedModelElements, element, projectName );
	        		}
	        		else if( ok
	        				&& projectName.equals( testProjectNode.getLabel() ) ) {
	        			addElement( selectedModelElements, element, projectName );
	        		}
	        		else {
	        			// A node from a different project stops the loop, and the null project
	        			// node then makes setSelection clear everything.
	        			ok = false;
	        			projectNode = null;
	        			projectName = null;
	        		}
	        	}

	    	}
	    	
    	}
    	else {
			projectNode = null;
			projectName = null;
    	}
    	
        // Runs in every branch, so any earlier selection is overwritten or cleared.
        elementSelection.setSelection( editorShell, projectNode, projectModelElements, selectedModelElements );
	}
	
	public void setActiveEditor(IAction action, IEditorPart editor) {
		if ( editor != null ) {
            editorShell = editor.getSite().getPage().getWorkbenchWindow().getShell();
		}
		else {
			// Without an editor, the active workbench window's shell is used instead.
			editorShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		}
	}
	
	/**
	 * Returns null for the root and for unlisted node types; unlisted types are also logged to
	 * standard output.
	 */
	private NavigationProjectNode getProjectNode( Object element ) {
		
		NavigationProjectNode projectNode = null;

        if ( element instanceof NavigationRoot ) {
        	projectNode = null;
        }
    	else if ( element instanceof NavigationProjectNode ) {
    		projectNode = (NavigationProjectNode)element;
    	}
    	else if ( element instanceof NavigationProcessCatalogNode ) {
    		projectNode = ((NavigationProcessCatalogNode)element).getProjectNode();
    	}
    	else if ( element instanceof NavigationProcessNode ) {
    		projectNode = ((NavigationProcessNode)element).getProjectNode();
    	}
    	else if ( element instanceof AbstractChildContainerNode ) {
    		projectNode = ((AbstractChildContainerNode)element).getProjectNode();
    	}
    	else if ( element instanceof AbstractChildLeafNode ) {
    		projectNode = ((AbstractChildLeafNode)element).getProjectNode();
    	}
    	else {
    		System.out.println( "Unknown "+element.getClass().getName() );
    	}
        
		return projectNode;
	}
	
	/**
	 * Appends the model root objects behind a node to the list. A project node is expanded into
	 * its library's data, process, resource, organization and report nodes, each handled by this
	 * same method. A library child node is resolved to a model URI, and its root objects are
	 * loaded through the resource manager for the project's path. Any other object adds nothing.
	 */
	private void addElement( List list, Object object, String projectName ) {
		
		// NavigationProjectNode
		if ( object instanceof NavigationProjectNode ) {
			NavigationProjectNode navigationProjectNode = (NavigationProjectNode)object;
			NavigationLibraryNode childNode = navigationProjectNode.getLibraryNode();
			
			addElement( list, childNode.getDataCatalogsNode(), projectName );
			addElement( list, childNode.getProcessCatalogsNodes(), projectName );
			addElement( list, childNode.getResourceCatalogsNode(), projectName );
			addElement( list, childNode.getOrganizationCatalogsNode(), projectName );
			addElement( list, childNode.getReportsNode(), projectName );
			
		}
		
		// Grab AbstractLibraryChildNode objects from libraries.
		else if ( object instanceof AbstractLibraryChildNode ) {
			AbstractLibraryChildNode node = (AbstractLibraryChildNode)object;
			String modelURI = "";
			// Container nodes hold one entity reference, while leaf nodes hold a list of which
			// only the first is used. Other library children keep the empty URI.
			if ( node instanceof AbstractChildContainerNode ) {
				modelURI = (String)( (AbstractChildContainerNode)node ).getEntityReference();
			}
			else if ( node instanceof AbstractChildLeafNode ) {
				modelURI = (String)( (AbstractChildLeafNode)node ).getEntityReferences().get(0);
			}
			
			String projectPath = FileMGR.getProjectPath( projectName );
			list.addAll( ResourceMGR.getResourceManger().getRootObjects( projectName, projectPath, modelURI ) );

		}
	
	}
	
	public ElementSelection getElementSelection() {
		return elementSelection;
	}
	
	protected Shell getEditorShell() {
		return editorShell;
	}
    
}
