/*
 * Loads the project's life cycle registry, turns each registered entry into a state machine read
 * from its SACL file, and shows the set in the object life cycle view. run drives the flow: it
 * loads the registry, getAllEntries gathers entries across all object types, and showView builds
 * the machines and opens the view. Each machine is tagged with its entry's object type, object
 * name, life cycle type and related processes. The view also gets this sub plugin through
 * setPlugin.
 */
package com.ibm.bpia.objectlifecycle.subplugins.showalllifecycles;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView;
import com.ibm.bpia.sacl.SACLRoot;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ShowAllObjectLifeCyclesSubPlugin extends ObjectLifeCycleModelAccess {
    public ShowAllObjectLifeCyclesSubPlugin() {
        super("Open All Object Life Cycles");
    }

    @Override
    public void run() throws ModelAccessException {

        // A new registry is built and loaded from the project path on every run, and it must be
        // loaded before getAllEntries queries it.
        ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
        registry.load(getProjectPath());

        List<ObjectLifeCycleRegistryEntry> allEntries = getAllEntries(registry);
        showView(allEntries);

    }

    private List<ObjectLifeCycleRegistryEntry> getAllEntries(ObjectLifeCycleRegistry registry) {

        List<ObjectLifeCycleRegistryEntry> allEntries = new ArrayList<>();
        // Entries are stored per object type, so this flattens them into one list. With no
        // registered types the list is empty, and the view still opens with an empty input.
        Set<String> objectTypes = registry.getObjectTypes();

        for (String objectType : objectTypes) {
            allEntries.addAll(registry.getEntries(objectType));
        }

        return allEntries;
    }
    
    private void showView(List<ObjectLifeCycleRegistryEntry> entries) {
        // A raw HashSet keeps no order, so the sortArray(0) call below orders the rows in the
        // view.
        Set smSet = new HashSet();

        if (entries != null) {
            for (ObjectLifeCycleRegistryEntry entry : entries) {
            	// Each entry's file name is resolved against the project path, and one SACL file
            	// is loaded per entry.
            	SACLRoot rootSACL = SACLFileUtil.loadFileSACL(getProjectPath(),
                        entry.getFileName());
                SimpleStateMachine sm = SACLFileUtil.getSimpleStateMachine(rootSACL.getStateMachineDefinition());

                // The registry entry's metadata is copied onto the machine so the view can show it
                // beside the states.
                sm.setObjectType(entry.getObjectType());
                sm.setObjectName(entry.getObjectName());
                sm.setLifeCycleType(entry.getLifeCycleType());
                sm.setRelatedProcesses(entry.getRelatedProcesses());
                
                smSet.add(sm);
            }
        }
        
        
        IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage activePage = activeWindow.getActivePage();
        
        try {
        	// showView opens or activates the view by its id. The instanceof check skips filling
        	// it if a different part type comes back.
        	IViewPart generatedSMView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView");
        	if(generatedSMView instanceof ObjectLifeCycleView) {
        	    ((ObjectLifeCycleView)generatedSMView).setPlugin(this);
        	    TableViewer viewer = ((ObjectLifeCycleView)generatedSMView).getTableViewer();
        	    viewer.setInput(smSet);
        	    ((ObjectLifeCycleView)generatedSMView).sortArray(0);
        	}
		}
		catch (PartInitException e) {
			// If the view cannot be opened, the trace is only printed and the user sees no view.
			e.printStackTrace();
		}
    }
}
