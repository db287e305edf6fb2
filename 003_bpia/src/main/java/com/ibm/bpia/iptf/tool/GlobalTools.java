/*
 * Finds, opens, saves and closes the editor that shows the process or task a call-behavior element
 * invokes, and returns the root view container shown in that editor. Each public static entry
 * point first writes its arguments into one shared instance and then calls an instance method that
 * reads those two fields. A call therefore replaces the state left by the previous call, and
 * concurrent callers would share it. Editors are matched by tab name against the invoked
 * behavior's name. For save, close and save-and-close, a process invocation is checked before a
 * task invocation, and an element that is neither is silently ignored.
 */
package com.ibm.bpia.iptf.tool;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.util.NavigationHelper;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.blm.gef.processeditor.workbench.MultiPageProcessEditor;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.blm.ui.navigation.action.OpenProcessEditorAction;
import com.ibm.btools.blm.ui.navigation.action.OpenTaskEditorAction;
import com.ibm.btools.blm.ui.navigation.model.AbstractNode;
import com.ibm.btools.blm.ui.taskeditor.TaskEditorPart;
import com.ibm.btools.blm.ui.taskeditor.input.IActivityEditorObjectInput;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.services.Behavior;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.internal.Workbench;

/**
 * Perform manipulation of global process and tasks in the Process Navigator and Process Editor
 * 
 */
public class GlobalTools {

	public static CommonContainerModel getProcess(VisualModelSupport modelSupport, CommonNodeModel cba_element) throws Exception
	{
		// Both fields must be set before getProcess runs, because it and every helper it calls
		// read modelSupport and cba_element from the instance rather than from parameters.
		_instance.modelSupport = modelSupport;
		_instance.cba_element = cba_element;
		return _instance.getProcess();
	}
	
	public static CommonContainerModel getTask(VisualModelSupport modelSupport, CommonNodeModel cba_element) throws Exception
	{
		_instance.modelSupport = modelSupport;
		_instance.cba_element = cba_element;
		return _instance.getTask();
	}
	
    public static void saveGlobalActivity(VisualModelSupport modelSupport, CommonNodeModel cba_element) throws Exception 
    {
    	_instance.modelSupport = modelSupport;
		_instance.cba_element = cba_element;
		if( VisualModelSupport.isProcessInvocation(cba_element) )
		{
			_instance.saveProcess();
		}
		else if( VisualModelSupport.isTaskInvocation(cba_element))
		{
			_instance.saveTask();
		}
    }
    							
	public static void closeGlobalActivity(VisualModelSupport modelSupport, CommonNodeModel cba_element)throws Exception 
	{
		_instance.modelSupport = modelSupport;
		_instance.cba_element = cba_element;
		if( VisualModelSupport.isProcessInvocation(cba_element) )
		{
			_instance.closeProcess();
		}
		else if( VisualModelSupport.isTaskInvocation(cba_element) )
		{
			_instance.closeTask();
		}
	}
	
	public static void saveAndCloseGlobalActivity(VisualModelSupport modelSupport, CommonNodeModel cba_element)throws Exception 
	{
		_instance.modelSupport = modelSupport;
		_instance.cba_element = cba_element;
		if( VisualModelSupport.isProcessInvocation(cba_element) )
		{
			_instance.saveAndCloseProcess();
		}
		else if( VisualModelSupport.isTaskInvocation(cba_element) )
		{
			_instance.saveAndCloseTask();
		}
	}
	
	/**
	 * The only instance; its fields keep whatever the most recent static call stored.
	 */
	private static GlobalTools _instance = new GlobalTools();

	private VisualModelSupport modelSupport;
	private CommonNodeModel cba_element;
	
    /**
     * Walks every page of the active workbench window and returns the first editor whose tab name
     * equals the given name, or null if there is none. When two behaviors share a name, the
     * earlier tab wins. Passing false to getEditor means an editor that has not been restored
     * yields null even though its tab matched.
     */
    private IEditorPart getEditor(String global_behavior_name){
        // loop around all opened editor tabs to check whether the process is opened in a tab
		IWorkbenchPage[] pages = Workbench.getInstance().
					getActiveWorkbenchWindow().getPages();
		for (int i = 0; i < pages.length; i++) {
			IWorkbenchPage page = pages[i];
			IEditorReference[] editorReferences = page.getEditorReferences();
			for (int j = 0; j < editorReferences.length; j++) {
				IEditorReference editor_ref = editorReferences[j];
				if (editor_ref.getName().equals(global_behavior_name))  
				{
					return editor_ref.getEditor(false);
				}
			}
		}
		return null;
     }
	

	
	private TaskEditorPart openTaskEditor(Behavior behavior)
	{
		// The open action does not hand back the editor it opened, so the editor is looked up
		// afterwards by the behavior's name. The result is null if that tab is not a task editor.
		AbstractNode source = NavigationHelper.findNode(_instance.modelSupport.getProject(), behavior);
		OpenTaskEditorAction open = new OpenTaskEditorAction(source, null, true);
		open.run();
		IEditorPart editor = getEditor(behavior.getName());
		if( !(editor instanceof TaskEditorPart))
			return null;
		return (TaskEditorPart)editor;
	}
	
	private ProcessEditorPart openProcessEditor(Behavior behavior)
	{
		AbstractNode source = NavigationHelper.findNode(_instance.modelSupport.getProject(), behavior);
		OpenProcessEditorAction open = new OpenProcessEditorAction(source, null, true);
		open.run();
		IEditorPart multiPage = getEditor(behavior.getName());
		if( !(multiPage instanceof MultiPageProcessEditor))
			return null;
		// Process behaviors open in a multi-page editor, so the process page is pulled out of it.
		return ((MultiPageProcessEditor)multiPage).getProcessEditorPage();
	}
	
	private ProcessEditorPart getProcessEditor()
	{
	    // With no element, null is returned and no editor is opened.
	    if ( cba_element == null ) return null;
	    
		// The cast assumes the element's domain object is a CallBehaviorAction; any other type
		// throws ClassCastException.
		CallBehaviorAction domainObject = (CallBehaviorAction) PEDomainViewObjectHelper.getDomainObject(cba_element);
		Behavior behavior = domainObject.getBehavior();
		
	    IEditorPart multiPage = getEditor(behavior.getName());
	    if( multiPage != null){
	    	if( !(multiPage instanceof MultiPageProcessEditor))
	    		return null;
	    	
	    	return ((MultiPageProcessEditor)multiPage).getProcessEditorPage();
	    }
	    return null;
	}
	
	private TaskEditorPart getTaskEditor()
	{
	    if ( cba_element == null ) return null;
	    
		CallBehaviorAction domainObject = (CallBehaviorAction) PEDomainViewObjectHelper.getDomainObject(cba_element);
		Behavior behavior = domainObject.getBehavior();
						
	    IEditorPart editor = getEditor(behavior.getName());
	    if( !(editor instanceof TaskEditorPart))
	    	return null;
	    return (TaskEditorPart)editor;
	}
	
	private CommonContainerModel getProcess() throws Exception
	{
		CallBehaviorAction domainObject = (CallBehaviorAction) PEDomainViewObjectHelper
				.getDomainObject(cba_element);
		Behavior behavior = domainObject.getBehavior();
		// An editor that is already open is reused, and a new one is opened only when none is
		// found.
		ProcessEditorPart pe = getProcessEditor();
		if( pe == null)
			pe = openProcessEditor(behavior);
		
		IActivityEditorObjectInput aeoi;
		if( pe != null) {
			aeoi = pe.getEditorObjectInput();
		}
		else
			return null;
		
		// A NullPointerException anywhere in the view-model chain, such as a missing current
		// content, makes the method return null instead of failing.
		try{
		List contents = aeoi.getViewModel().getCurrentContent()
				.getContentChildren();
		if (contents != null && contents.size() > 0) {
			// Only the first content child is used. It must wrap a StructuredActivityNode, and the
			// view activity derived from it is what gets returned.
			Object process = contents.get(0);
			Object domain = PEDomainViewObjectHelper
					.getDomainObject((EObject) process);
			if (!(domain instanceof StructuredActivityNode))
				return null;

			EObject activity = PEDomainViewObjectHelper
					.getViewActivityFromViewTopSAN((EObject) process);

			if (!(activity instanceof CommonContainerModel))
				return null;
			return (CommonContainerModel) activity;
		}
		}catch(NullPointerException e){
			return null;
		}
		return null;
	}
	
	private CommonContainerModel getTask() throws Exception
	{
		CallBehaviorAction domainObject = (CallBehaviorAction)PEDomainViewObjectHelper.getDomainObject(cba_element);
		Behavior behavior = domainObject.getBehavior();		
		TaskEditorPart te = getTaskEditor();
		if( te == null)
			te = openTaskEditor(behavior);
				
		IActivityEditorObjectInput aeoi;
		if( te != null) {
			aeoi = te.getEditorObjectInput();
		}
		else
			return null;
		
		try{
		List contents = aeoi.getViewModel().getCurrentContent()
				.getContentChildren();
		if (contents != null && contents.size() > 0) {
			Object process = contents.get(0);
			Object domain = PEDomainViewObjectHelper
					.getDomainObject((EObject) process);
			if (!(domain instanceof Activity))
				return null;

			// For tasks, the first child itself is returned. A child that is not a
			// CommonContainerModel throws ClassCastException, which the catch does not handle.
			return (CommonContainerModel) process;
		}
		}catch(NullPointerException e){
			return null;
		}
		return null;
	}
	
	protected void saveProcess() throws Exception
	{
		// Saving never opens an editor; a process that is not open is skipped. After saving,
		// updateCBA refreshes the calling element from the saved behavior.
		ProcessEditorPart pe = getProcessEditor();		
		if( pe != null)
		{
			pe.doSave(new NullProgressMonitor());
			modelSupport.updateCBA(cba_element);
		}
	}
	protected void closeProcess() throws Exception
	{
		ProcessEditorPart pe = getProcessEditor();		
		// Closes the part returned by getEditorParent rather than the process page itself. False
		// skips the save prompt, so any unsaved changes are discarded.
		if( pe != null)
			pe.getSite().getPage().closeEditor(pe.getEditorParent(), false);
	}
	protected void saveAndCloseProcess() throws Exception
	{
		// Saving must come first, because closeProcess closes without saving.
		saveProcess();
		closeProcess();
	}
	
	protected void saveTask() throws Exception
	{
		TaskEditorPart te = getTaskEditor();		
		if( te != null)
		{
			te.doSave(new NullProgressMonitor());
			modelSupport.updateCBA(cba_element);
		}
	}
	protected void closeTask() throws Exception
	{
		TaskEditorPart te = getTaskEditor();		
		// A task editor is a single part, so it is closed directly, again without a save prompt.
		if( te != null)
			te.getEditorSite().getPage().closeEditor(te, false);
	}
	protected void saveAndCloseTask() throws Exception
	{
		saveTask();
		closeTask();
	}
}
