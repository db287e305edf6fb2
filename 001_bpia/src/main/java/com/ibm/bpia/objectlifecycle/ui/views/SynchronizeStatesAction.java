package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.bomanalysis.BOMDataAnalysisUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLFileUtil;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineWrapper;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;
import com.ibm.bpia.sacl.SACLRoot;
import com.ibm.bpia.sacl.StateMachineDefinition;
import com.ibm.btools.bom.model.models.InformationModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.TableViewer;

/**
 * SynchronizeStatesAction is a base class for synchronizing states with business
 * items. 
 */
public abstract class SynchronizeStatesAction extends ObjectLifeCycleViewAction {

    /**
     * Construct a action
     * 
     * @param viewer
     */

    protected SynchronizeStatesAction( TableViewer viewer ) {
        super(viewer);
    }

    /**
     * Loads State Machine from file
     * 
     * @return null if the object life cycle is not registered
     */
    protected SACLStateMachineWrapper reloadStateMachine(SimpleStateMachine stateMachine) {
        // Reads the registry from disk again. If the life cycle is no longer registered, the view
        // is rebuilt and null is returned, so callers must stop. Otherwise the definition is
        // loaded fresh from the entry's SACL file, which includes changes saved since the view was
        // filled.
        ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
        registry.load(plugin.getProjectPath());

        ObjectLifeCycleRegistryEntry entry = registry.getEntry(stateMachine);
        //If the object life cycle is no longer registered,
        //reload the view.
        if (entry == null) {
            ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
            util.reloadOLCView(null, (Set) tableViewer.getInput(), registry, true);
            
            return null;
        }
        
        SACLRoot rootSACL = SACLFileUtil.loadFileSACL(plugin.getProjectPath(), entry.getFileName());
        StateMachineDefinition newStateMachineDefinition = rootSACL.getStateMachineDefinition();
        SACLStateMachineWrapper reloadedStateMachine = new SACLStateMachineWrapper(newStateMachineDefinition);

        return reloadedStateMachine;
    }

    /**
     * Returns business item with the given name
     * 
     * @return null if not found
     */
    protected com.ibm.btools.bom.model.artifacts.Class getClass( String businessItemName ) {
        // Linear search of all model types by exact, case-sensitive name. Types that are not Class
        // are skipped, the first match wins, and the result is null when nothing matches.
        InformationModel model = plugin.getInformationModel();
        // findAllTypes must return an ArrayList here, or the cast throws ClassCastException.
        List businessObjects = (ArrayList) BOMDataAnalysisUtil.findAllTypes(model);
        Iterator iterator = businessObjects.iterator();

        // find business item by name
        Object businessItemObj;
        business_item_for: while (iterator.hasNext()) {
            businessItemObj = iterator.next();
            if (!(businessItemObj instanceof com.ibm.btools.bom.model.artifacts.Class)) {
                continue business_item_for;
            }
            com.ibm.btools.bom.model.artifacts.Class businessItem = (com.ibm.btools.bom.model.artifacts.Class) businessItemObj;
            
            if (businessItem.getName().equals(businessItemName)){
                return businessItem;
            }

           
        }
        return null;
    }
}
