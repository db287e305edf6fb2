/*
 * Adds to each selected object life cycle every state of its business item that the life cycle
 * lacks, writes the result back to the life cycle's SACL file and reopens its editor. For each
 * selected SimpleStateMachine, run finds the business item by object type with the inherited
 * getClass, reloads the machine from its file with reloadStateMachine, and compares the business
 * item's possible states with the machine's states by display name. It then saves under the
 * registry entry's id, closes the editor, deletes any .saclex file and opens the editor again.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineWrapper;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.sacl.SACLFactory;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.btools.bom.model.artifacts.State;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;

public class SynchronizeStatesFromBusinessItemAction extends SynchronizeStatesAction {

    /**
     * Construct a action
     * 
     * @param viewer
     */

    public SynchronizeStatesFromBusinessItemAction( TableViewer viewer ) {
        super(viewer);
    }

    /**
     * Synchronizes object states with business item
     */
    public void run() {
        ISelection selection = tableViewer.getSelection();

        if (selection != null && selection instanceof StructuredSelection) {
            Iterator it = ((StructuredSelection) selection).iterator();

            // Loop through selected items
            while (it.hasNext()) {

                Object currentSelection = it.next();

                // An element that is not a state machine ends the whole run, not just this
                // element, so later selected items are left untouched.
                if (!(currentSelection instanceof SimpleStateMachine)) {
                    return;
                }

                // get simple object life cycle
                SimpleStateMachine currentStateMachine = (SimpleStateMachine) currentSelection;

                // Get business item for the object type
                com.ibm.btools.bom.model.artifacts.Class businessItem = getClass(currentStateMachine
                        .getObjectType());
                // An object type with no matching business item skips only this selection; the
                // loop goes on to the next one.
                if (businessItem == null) {
                    continue;
                }

                // Reload stateMachine
                SACLStateMachineWrapper reloadedStateMachine = reloadStateMachine(currentStateMachine);

                // Reload registry
                ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
                // A second registry is loaded here because the one inside reloadStateMachine stays
                // local to it; this one supplies the entry id used as the file name when saving.
                registry.load(plugin.getProjectPath());
                
                // ObjectLifeCycle is deleted from workspace.
                if (reloadedStateMachine == null) {
                    // reloadStateMachine returns null after reloading the view for a life cycle
                    // that is no longer registered; the run then stops for all remaining
                    // selections.
                    return;
                }

                // for each state
                List businessItemStates = (List) businessItem.getPossibleStates();
                Iterator iteratorBIStates = businessItemStates.iterator();

                boolean alreadyExisting;

                // verify if state is created, if not add state to file
                newStates_for: while (iteratorBIStates.hasNext()) {
                    // get state
                    State businessItemState = (State) iteratorBIStates.next();

                    // verify if state is in new file
                    List<com.ibm.bpia.sacl.State> states = reloadedStateMachine.getStateMachineDefinition()
                            .getMainStateMachine().getStates();
                    // Matching uses exact, case-sensitive equality of display name and business
                    // item state name, so "Approved" and "approved" count as different states.
                    Iterator iterator = states.iterator();
                    alreadyExisting = false;

                    // for each state
                    State_list: while (iterator.hasNext()) {
                        com.ibm.bpia.sacl.State state = (com.ibm.bpia.sacl.State) iterator.next();

                        // if state is in states, breaks
                        if (state.getDisplayName().equals(businessItemState.getName())) {
                            alreadyExisting = true;
                            break State_list;
                        }
                    }

                    // else creates state
                    if (!alreadyExisting) {
                        reloadedStateMachine.addState(businessItemState.getName());
                    }
                }
                
                // Save changes to sacl file
                String fileName = registry.getEntry(currentStateMachine).getId() + "";
                // The updated definition is wrapped in a newly created SACLRoot and saved with the
                // registry entry's id, turned into a string, as the file name.
                SACLRoot saclRoot = SACLFactory.eINSTANCE.createSACLRoot();
                saclRoot.setStateMachineDefinition(reloadedStateMachine.getStateMachineDefinition());
                SACLFileUtil.saveFileSACL(saclRoot, plugin.getProjectPath(), fileName);
                
                // update editor
                // close editor if open
                plugin.closeObjectLifeCycleEditor(fileName);
                
                // check existence of saclex
                File saclex = new File(plugin.getProjectPath() + fileName + ".saclex");
                // The .saclex path is the project path directly followed by the file name; it is
                // deleted after the editor is closed and before it is opened again.
                if(saclex.exists()){
                    saclex.delete();
                }
                
                //open editor
                plugin.openObjectLifeCycleEditor(fileName);
            }
        }
    }
}
