/*
 * Loads the project's object life cycle registry, turns every registered entry into a
 * SimpleStateMachine read from its SACL file, and makes the set of them the input of the object
 * life cycle view. run loads the registry, getAllEntries collects the entries of each object type
 * into one list, and showView builds the machines and pushes them into the view's table. setPlugin
 * must be called before run, because each step reads the project path from the plugin field.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.sacl.SACLRoot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ShowAllObjectLifeCyclesAction extends Action {

    /**
     * plugin
     */
    private ObjectLifeCycleModelAccess plugin;

    /**
     * @param thisPlugin
     */
    public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
        plugin = thisPlugin;
    }

    public void run() throws ModelAccessException {
        // A new registry is created and loaded on every run, so entries added or removed since the
        // last run are picked up.
        ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
        registry.load(plugin.getProjectPath());
        showView(getAllEntries(registry));
    }

    /**
     * @param registry
     * @return
     */
    private List<ObjectLifeCycleRegistryEntry> getAllEntries(ObjectLifeCycleRegistry registry) {

        List<ObjectLifeCycleRegistryEntry> allEntries = new ArrayList<ObjectLifeCycleRegistryEntry>();

        Set<String> objectTypes = registry.getObjectTypes();

        // Entries are gathered type by type; a registry with no object types gives an empty list,
        // which showView turns into an empty table input.
        for (String objectType : objectTypes) {
            allEntries.addAll(registry.getEntries(objectType));
        }
        return allEntries;
    }

    /**
     * @param entries
     */
    private void showView(List<ObjectLifeCycleRegistryEntry> entries) {

        Set smSet = new HashSet();

        if (entries != null) {
            for (ObjectLifeCycleRegistryEntry entry : entries) {
                // Each entry names a SACL file under the project path; its state machine
                // definition is converted and then tagged with the entry's object type, object
                // name, life cycle type and related processes.
                SACLRoot rootSACL = SACLFileUtil.loadFileSACL(plugin.getProjectPath(), entry.getFileName());

                // set SimpleStateMachine
                SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition());

                // set ObjectType
                sm.setObjectType(entry.getObjectType());

                // set ObjectName
                sm.setObjectName(entry.getObjectName());

                // set LifeCycleType
                sm.setLifeCycleType(entry.getLifeCycleType());

                // set RelatedProcesses
                sm.setRelatedProcesses(entry.getRelatedProcesses());

                // A HashSet keeps no order, which is why the view is sorted once the input is set.
                smSet.add(sm);
            }
        }
        // create view for all object life cycles
        IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage activePage = activeWindow.getActivePage();

        try {
            // showView opens the view or brings it forward if it is already open; the instanceof
            // check guards the cast when the returned part is of another class.
            IViewPart generatedSMView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");

            if (generatedSMView instanceof ObjectLifeCycleView) {

                TableViewer viewer = ((ObjectLifeCycleView) generatedSMView).getTableViewer();
                // The new set replaces the previous input, and sortArray(0) then orders the rows
                // by the column with index 0.
                viewer.setInput(smSet);

                // Ensure that the table is sorted properly
                ((ObjectLifeCycleView) generatedSMView).sortArray(0);
            }
        }
        catch (PartInitException e) {
            e.printStackTrace();
        }

    }

}
