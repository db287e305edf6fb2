/*
 * Copies the life cycles selected in the view as new registry entries under names chosen through
 * ObjectLifeCycleViewUtil.renameOLC. For each selected SimpleStateMachine, the original SACL file
 * is loaded and its definition renamed. It is then saved under a fresh registry id, and the entry
 * is registered with that id and persisted. Once the loop ends, the view is reloaded with the list
 * of copies and the input captured before the copies were made.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.wbit.ae.sacl.SACLRoot;
import com.ibm.wbit.ae.sacl.StateMachineDefinition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class CopyObjectLifeCycleAction extends ObjectLifeCycleViewAction
{
	public CopyObjectLifeCycleAction(TableViewer viewer)
	{
		super(viewer);
		return;
	}
	  	
	  @Override
	  public void run() 
	  {
		    try
		    {		
		    	ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(this.plugin);
		    	// The input is captured before any change so the final reload can start from the
		    	// table's original contents.
		    	Set inputBeforeRenaming = (Set)tableViewer.getInput();
				ArrayList<ObjectLifeCycleRegistryEntry> renamedEntries = new ArrayList<ObjectLifeCycleRegistryEntry>();
		    	// Get current selection (if any) in ObjectLifeCycleView
		    	ISelection selection = tableViewer.getSelection();
		    	if((selection == null) || !(selection instanceof StructuredSelection))
		    	{
		    		// No selection
		    		return; 
		    	}
		    	
		    	
		    	ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this.plugin);
				registry.load(this.plugin.getProjectPath());
				Set input = (Set)tableViewer.getInput();
				util.reloadOLCView(null, input, registry, false);
				StructuredSelection sSelection = (StructuredSelection) selection;
				Iterator it = sSelection.iterator();
				while(it.hasNext())
				{
					Object currentSelection = it.next();
					// A selected item that is not a state machine ends the action at once,
					// skipping the final reload; copies made before it are already saved and
					// persisted.
					if (!(currentSelection instanceof SimpleStateMachine))
					{
						return;
					}
					SimpleStateMachine currentStateMachine = (SimpleStateMachine)currentSelection;

					ObjectLifeCycleRegistryEntry renamedEntry = util.renameOLC(registry.getEntry(currentStateMachine,true),
			        		registry);
					// A null result is skipped: the view is reloaded from its current input and
					// the next selected item is processed.
					if (renamedEntry == null)
					{
						util.reloadOLCView(null,(Set)tableViewer.getInput(), registry, true);
						continue;
					}
					renamedEntries.add(renamedEntry);
					// Save the sacl file for the renamed entry 
					int newId = registry.getNewId();
					String path = this.plugin.getProjectPath();
					// The source file name is the original entry's id plus ".sacl", so the copy
					// starts from the original's state machine.
					SACLRoot root=SACLFileUtil.loadFileSACL(path, registry.getEntry(currentStateMachine).getId() + ".sacl");
					StateMachineDefinition smDef = root.getStateMachineDefinition();
					smDef.setName(renamedEntry.getUniqueName());
					smDef.setDisplayName(renamedEntry.getUniqueName());
					// The description joins type and name with a colon, e.g. object type Order and
					// name PO1 give "Order:PO1".
					smDef.setDescription(renamedEntry.getObjectType() + ":" + renamedEntry.getObjectName());
					root.setStateMachineDefinition(smDef);
					SACLFileUtil.saveFileSACL(root, path, ""+ newId);
					
					// Add the renamed Entry to the registry
					newId = registry.addEntry(renamedEntry.getObjectType(), renamedEntry.getObjectName(),
							renamedEntry.getLifeCycleType(), renamedEntry.getRelatedProcesses(), newId);
					registry.deleteSaclexFile(newId); 
					// The registry is persisted after each copy, so if a later item fails, the
					// earlier copies remain registered.
					registry.persist(this.plugin.getProjectPath());	
				}
			
				util.reloadOLCView(renamedEntries,inputBeforeRenaming, registry,true);
		    }
			catch (Exception e)
			{
				e.printStackTrace();
			}
	  }
}
