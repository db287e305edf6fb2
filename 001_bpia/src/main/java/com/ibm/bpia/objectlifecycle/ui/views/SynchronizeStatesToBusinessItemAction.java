package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.bomtosm.BOMStateAttributeUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineWrapper;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.sacl.State;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Updates business item with object life cycle states
 */
public class SynchronizeStatesToBusinessItemAction extends SynchronizeStatesAction {

    /**
     * Construct a action
     * @param viewer
     */
    public SynchronizeStatesToBusinessItemAction( TableViewer viewer ) {
        super(viewer);
    }

    /**
     * Synchronizes business item with object life cycle states
     */
    public void run() {
        ISelection selection = tableViewer.getSelection();

        if (selection != null && selection instanceof StructuredSelection) {
            Iterator it = ((StructuredSelection) selection).iterator();

            // Loop through selected items
            while (it.hasNext()) {

                Object currentSelection = it.next();

                // A selection that is not a state machine ends the whole run. Items already
                // processed stay persisted.
                if (!(currentSelection instanceof SimpleStateMachine)) {
                    return;
                }

                SimpleStateMachine currentStateMachine = (SimpleStateMachine) currentSelection;

                //Get business item for synchronization
                com.ibm.btools.bom.model.artifacts.Class businessItem = getClass(currentStateMachine.getObjectType());

                // Reload stateMachine
                SACLStateMachineWrapper reloadedStateMachine = reloadStateMachine(currentStateMachine);

                // ObjectLifeCycle is deleted from workspace.
                if (reloadedStateMachine == null) {
                    // reloadStateMachine has already rebuilt the view for a deregistered life
                    // cycle.
                    return;
                }

                List<State> states = reloadedStateMachine.getStateMachineDefinition().getMainStateMachine()
                        .getStates();
                
                //Work on a copy of the business item
                com.ibm.btools.bom.model.artifacts.Class businessItemCopy = (com.ibm.btools.bom.model.artifacts.Class) EcoreUtil
                        .copy(businessItem);

                // for each state
                newStates_for: for (State state : states) {
                    // add state
                    BOMStateAttributeUtil.createOrGetState(businessItemCopy, state.getDisplayName());
                }

                //Save updated business item
                List newElements = new ArrayList();
                newElements.add(businessItemCopy);

                //Persist selected business item, replacing the project's one
                plugin.setPersistWithReplacement(true);
                plugin.persist(newElements);
                plugin.setPersistWithReplacement(false);
                
                //Create an array of all open editors
                IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                IWorkbenchPage activePage = activeWindow.getActivePage();
                // Any open editor whose title equals the business item name is closed after a
                // warning. The flag true lets the workbench save, asking the user if needed,
                // before closing.
                IEditorPart[] editparts = activePage.getEditors();

                //If related business item editor is open
                //then warn user that the editor will be closed 
                for (IEditorPart editor : editparts) {
                    if (editor.getTitle().equals(businessItem.getName())) {
                        MessageBox msgbox = new MessageBox(activeWindow.getShell(), SWT.ICON_WARNING | SWT.YES);
                        msgbox.setText("Synchronization Warning");
                        msgbox.setMessage(businessItem.getName()
                                + " business item editor will be closed for the synchronization.");
                        msgbox.open();
                        activePage.closeEditor(editor, true);
                    }
                }
            }
        }
    }
}
