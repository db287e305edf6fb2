/*
 * Checks business process models against object life cycles, in both directions, and shows the
 * mismatches in two workbench views. checkModelForInconsistencies runs the steps in order. It
 * first derives state machines from the process models and records, for each object type, the
 * first states, last states and transitions the processes produce. It then checks conformance
 * (every recorded item must have a matching life-cycle transition) and coverage (every life-cycle
 * transition, initial edge and final edge must be produced by some process). Both checks add to
 * the inherited inconsistencies set, and the STATE_ATTR preference chooses between exact and
 * space-ignoring state-name matching.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.objectlifecycle.bomtosm.BOMProcessesToObjStateMachinesGenerator;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.CoverageLink;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.FirstState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.InducedTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.LastState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.ObjectStateInfoForProcesses;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSource;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionSourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_ActionTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Source;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_SourceTarget;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.Context_Target;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantFirstState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantLastState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonConformantTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredFinalState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredInitialState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.inconsistencytype.InconsistencyType_NonCoveredTransition;
import com.ibm.bpia.objectlifecycle.statemachine.GenericState;
import com.ibm.bpia.objectlifecycle.statemachine.ParentProcess;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.State;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView;
import com.ibm.bpia.objectlifecycle.ui.views.OLC_ResolutionView;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class BPM_OLC_InconsistencyResolver extends InconsistencyResolver {

	/**
	 * Supplies the current process models to updateProcessModels and is passed on to both views.
	 * It stays null until setPlugin is called, and updateProcessModels dereferences it without a
	 * check.
	 */
	private ObjectLifeCycleModelAccess plugin;

	/**
	 * Created once per resolver and reused on every check. The option from setTraversalOption
	 * applies to every later generation.
	 */
	private BOMProcessesToObjStateMachinesGenerator analyzer = null;

	/**
	 * True selects exact state-name lookups. False selects the lookups that ignore spaces in both
	 * check methods.
	 */
	private boolean stateAttributeUsed;
	
	/**
	 * Decides whether the resolution view's selection listener is on and whether its table is
	 * reset. Copies always start with false.
	 */
	private boolean resolutionsEnabled;
	
	/**
	 * Starts with an empty inconsistencies set and registers the six inconsistency types this
	 * resolver reports.
	 */
	public BPM_OLC_InconsistencyResolver(Model theWorkingModel, boolean resolutionEnabled) {
		super(theWorkingModel);
		inconsistencies = new HashSet<Inconsistency>();
		
		analyzer = new BOMProcessesToObjStateMachinesGenerator();
		
		resolutionsEnabled = resolutionEnabled;

		IPreferenceStore store = ObjectLifeCyclePlugin.getDefault().getPreferenceStore();
		// The preference is read only here, so a later change to STATE_ATTR does not affect an
		// existing resolver.
		if (store.getBoolean("STATE_ATTR"))
			stateAttributeUsed = true;
		else
			stateAttributeUsed =false;

		// The following statements specify which inconsistency types this model can
		// handle:
		handledinconsistencyTypes.add(new InconsistencyType_NonConformantFirstState());
		handledinconsistencyTypes.add(new InconsistencyType_NonConformantLastState());
		handledinconsistencyTypes.add(new InconsistencyType_NonConformantTransition());
		handledinconsistencyTypes.add(new InconsistencyType_NonCoveredFinalState());
		handledinconsistencyTypes.add(new InconsistencyType_NonCoveredInitialState());
		handledinconsistencyTypes.add(new InconsistencyType_NonCoveredTransition());
	}

	public ObjectLifeCycleModelAccess getPlugin() {
		return plugin;
	}

	public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
		plugin = thisPlugin;
	}

	/**
	 * Passes the option straight to the analyzer. It only affects state machines generated after
	 * this call.
	 */
	public void setTraversalOption(int traversalOption){
		analyzer.setConfigHierarchyTraversal(traversalOption);
	}

	@Override
	protected void checkModelForInconsistencies() {
		// Any other model type produces no inconsistencies at all.
		if (!(workingModel instanceof BPM_OLC_Model)) {
			return;
		}
		BPM_OLC_Model model = (BPM_OLC_Model) workingModel;
		//Collect the concrete usages for the objects
		Iterator<ObjectStateInfoForProcesses> it = model.getObjStateInfoForProcesses().iterator();
		// For each entry, the state machines are regenerated from all process models. Only
		// machines whose object type equals the entry's object type name are interpreted into it.
		while (it.hasNext()) {
			ObjectStateInfoForProcesses osifp = it.next();

			//Determine state machine from the processes
			analyzer.generateConcreteObjStateMachines(model.getProcessModels());
			Set stateMachines = analyzer.getIntermediateStateMachines();
			if (stateMachines != null && !stateMachines.isEmpty()){
				    for (Iterator smIt = stateMachines.iterator();smIt.hasNext();){
				    	Object sm = smIt.next();
				    	if (sm instanceof SimpleStateMachine){
				    		if (((SimpleStateMachine)sm).getObjectType().equals(osifp.getObjectTypeName())){
				    			// interpretObjUsage fills osifp in place and returns the same
				    			// object. It cannot get a null machine here because of the
				    			// instanceof test.
				    			osifp = interpretObjUsage(osifp, (SimpleStateMachine)sm);
				    		}

				    	}
				}

			}
		}

		//Since process model only contains unknown info, we need to resolve the unknown initial transitions
		model.resolveUnknownInitialTransitions();

		// Both checks rely on the first states, last states and induced transitions recorded
		// above. The coverage check also appends CoverageLinks to each entry.
		checkConformance();		
		checkCoverage();
	}

	@Override
	protected void displayInconsistencies() {
		// Opens or activates both views by id. A PartInitException from either call is only
		// printed, and it stops the rest of the display.
		IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage activePage = activeWindow.getActivePage();
		try {
	        IViewPart inconsistenciesView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView");
	        if (inconsistenciesView instanceof OLC_InconsistencyView) {
				((OLC_InconsistencyView)inconsistenciesView).setPlugin(plugin);
	        	TableViewer viewer = ((OLC_InconsistencyView)inconsistenciesView).getTableViewer();
	        	// The view receives the resolver's own set, not a snapshot of it.
	        	viewer.setInput(inconsistencies);
	        	((OLC_InconsistencyView)inconsistenciesView).setUpdateContentDescriptor(inconsistencies);
	        	
	        }
	        
	        IViewPart resolutionView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.OLC_ResolutionView");
	        if (resolutionView instanceof OLC_ResolutionView) {
	        	((OLC_ResolutionView)resolutionView).setPlugin(plugin);
	        	((OLC_ResolutionView)resolutionView).setEnableSelectionListener(resolutionsEnabled);
				// When resolutions are disabled, the resolution table is left with whatever input
				// it already had.
				if (resolutionsEnabled) {
					// For now, there aren't any resolutions yet, so this can be set to an empty list
					TableViewer viewer = ((OLC_ResolutionView)resolutionView).getTableViewer();
					viewer.setInput(new HashSet<Resolution>());
				}
	        }
	        
			inconsistenciesView.setFocus();
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Walks from the object life cycle towards the processes: an element with no process
	 * counterpart becomes a NonCovered inconsistency.
	 */
	private void checkCoverage() {
		if (!(workingModel instanceof BPM_OLC_Model)) {
			return;
		}
		BPM_OLC_Model model = (BPM_OLC_Model) workingModel;
		
		Iterator<ObjectStateInfoForProcesses> it = model.getObjStateInfoForProcesses().iterator();
		
		while (it.hasNext()) {
			ObjectStateInfoForProcesses osifp = it.next();

			if (osifp.getObjectLifeCycle() == null){
				// An entry without a life cycle is skipped; the remaining entries are still
				// examined.
				continue;
			}
			String objectTypeName = osifp.getObjectLifeCycle().getObjectType();
			// Collected per entry and merged into the shared set after all three traversals.
			// Because both are HashSets, duplicate detection depends on Inconsistency equality.
			Set<Inconsistency> coverageInconsistencies = new HashSet<Inconsistency>();		
			// first traversing from transitions in the object life cycle - analyzing the coverage for them
			
			Iterator<Transition> tranIt = osifp.getObjectLifeCycle().getTransitions().iterator();
			while (tranIt.hasNext()) {
				Transition tran = tranIt.next();
				GenericState src = tran.getSource();
				GenericState tgt = tran.getTarget();				
				//Sets the induced transition for this transition - currently uses the same state names for links, should use some generated GUID for state names
				//If there is no inducing for a transition, create an inconsistency and add it to the list of inconsistencies to return
				if ((src instanceof State) && (tgt instanceof State) && !src.equals(tgt)){
					InducedTransition inducedTran = null;
					if (model.getObjStateInfoForProcesses()!=null){
						// With STATE_ATTR on, names must match exactly; otherwise the IgnoreSpaces
						// lookup is used.
						if (stateAttributeUsed)
							inducedTran = ((ObjectStateInfoForProcesses) osifp).getInducedTransition(((State)src).getName(), ((State)tgt).getName());
						else
							inducedTran = ((ObjectStateInfoForProcesses) osifp).getInducedTransitionIgnoreSpaces(((State)src).getName(), ((State)tgt).getName());
					}
				
					// No process produces this source-to-target step, so it is reported with both
					// state names.
					if (inducedTran == null) {
						Context_SourceTarget context = new Context_SourceTarget(objectTypeName);
						context.setSrcState(((State)src).getName());
						context.setTgtState(((State)tgt).getName());						 
						Inconsistency incon = new Inconsistency(new InconsistencyType_NonCoveredTransition(),context);
						coverageInconsistencies.add(incon);
					}
					else{
						//Add the linking
						CoverageLink covLink = new CoverageLink();
						covLink.setTran(tran);
						covLink.setInducedTran(inducedTran);
						((ObjectStateInfoForProcesses) osifp).getCoverageLinks().add(covLink);
						
					}
				}
			}

			//traversing the initial state and its outgoing transitions with respect to first states
			if ((osifp.getObjectLifeCycle().getInitialState() != null) && (osifp.getObjectLifeCycle().getInitialState().getOutgoing() != null)) {
				// Every edge leaving the initial state must land on a state some process starts
				// the object in.
				Iterator<Transition> initIt = osifp.getObjectLifeCycle().getInitialState().getOutgoing().iterator();
				while (initIt.hasNext()) {
					Transition tran = initIt.next();
					GenericState tgt = tran.getTarget();
					if (tgt instanceof State) {
						FirstState first = null;
						if (model.getObjStateInfoForProcesses()!=null){
							// Without STATE_ATTR the life-cycle name is stripped of spaces before
							// lookup, for example "In Review" becomes "InReview".
							if (stateAttributeUsed)
								first = osifp.getFirstState(((State)tgt).getName());
							else
								first = osifp.getFirstState(((State)tgt).getName().replaceAll(" ", ""));
						}
						
						// The life-cycle start state is never a first state in any process.
						if (first == null) {
							Context_Target context = new Context_Target(objectTypeName);
							context.setTarget(((State)tgt).getName());
							Inconsistency incon = new Inconsistency(new InconsistencyType_NonCoveredInitialState(),context);
							coverageInconsistencies.add(incon);
						}
						
					}
				}
			}

			//traversing the final state and its incoming transitions with respect to last states
			if ((osifp.getObjectLifeCycle().getFinalState() != null) && (osifp.getObjectLifeCycle().getFinalState().getIncoming() != null)) {
				// Mirrors the initial-state block: every state with an edge into the final state
				// must be a last state in some process.
				Iterator<Transition> finalIt = osifp.getObjectLifeCycle().getFinalState().getIncoming().iterator();
				while (finalIt.hasNext()) {
					Transition tran = finalIt.next();
					GenericState src = tran.getSource();
					if (src instanceof State) {
						LastState last = null;
						if (model.getObjStateInfoForProcesses()!=null){
						    if (stateAttributeUsed)
							    last = osifp.getLastState(((State)src).getName());
							else
								last = osifp.getLastState(((State)src).getName().replaceAll(" ", ""));
						}
						// No process leaves the object in this state at its end.
						if (last == null) {
							Context_Source context = new Context_Source(objectTypeName);
							context.setSource(((State)src).getName());						
							Inconsistency incon = new Inconsistency(new InconsistencyType_NonCoveredFinalState(),context);
							coverageInconsistencies.add(incon);
						}
					}
				}
			}
			
			// Only entries that have a life cycle contribute.
			inconsistencies.addAll(coverageInconsistencies);
		}
		
	}
	
	/**
	 * Walks from the processes towards the object life cycle: each induced transition, first state
	 * and last state needs a matching life-cycle element, or it becomes a NonConformant
	 * inconsistency.
	 */
	private void checkConformance() {
		if (!(workingModel instanceof BPM_OLC_Model)) {
			return;
		}
		BPM_OLC_Model model = (BPM_OLC_Model) workingModel;
		Iterator<ObjectStateInfoForProcesses> it = model.getObjStateInfoForProcesses().iterator();

		while (it.hasNext()) {
			ObjectStateInfoForProcesses osifp = it.next();

			if (osifp.getObjectLifeCycle() == null){
				// As in checkCoverage, only this entry is skipped; the remaining entries are still
				// examined.
				continue;
			}
			String objectTypeName = osifp.getObjectLifeCycle().getObjectType();
			// Despite its name, this set holds the conformance inconsistencies of this entry; it
			// is merged into the shared set at the end.
			Set<Inconsistency> coverageInconsistencies = new HashSet<Inconsistency>();		
			// first traversing from induced transitions
			//finding if they have a "parent" transition in the object life cycle
			Iterator<InducedTransition> tranIt = osifp.getInducedTransitions().iterator();
			while (tranIt.hasNext()) {
				InducedTransition inducedTran = tranIt.next();
				Transition tran = osifp.getObjectLifeCycle().getTransition(inducedTran.getSrcState(), inducedTran.getTgtState()); 
				// The exact lookup above is overwritten whenever STATE_ATTR is off, so its result
				// only counts when the preference is on.
				if (!stateAttributeUsed)
					tran = osifp.getObjectLifeCycle().getTransitionIgnoreSpace(inducedTran.getSrcState(), inducedTran.getTgtState());
				//If there is no parent, create an inconsistency and add it to the list of inconsistencies to return
				if (tran == null) {
					// The context carries the process model and action as well as both states, so
					// the report points at the process step that produced the transition.
					Context_ActionSourceTarget context = new Context_ActionSourceTarget(objectTypeName, inducedTran.getProcessModel());
					context.setAction(inducedTran.getAction());
					context.setSrcState(inducedTran.getSrcState());
					context.setTgtState(inducedTran.getTgtState());						 
					Inconsistency incon = new Inconsistency(new InconsistencyType_NonConformantTransition(),context);
					coverageInconsistencies.add(incon);
				}
			}


			//traversinq the first states and looking for their parent transitions
			//If not found, create an inconsistency and add it to the list of inconsistencies to return
			Iterator<FirstState> firstIt = osifp.getFirstStates().iterator();
			while (firstIt.hasNext()) {
				FirstState first = firstIt.next();
				// Same pattern as above: the exact lookup is replaced by the space-ignoring one
				// when STATE_ATTR is off.
				Transition tran = osifp.getObjectLifeCycle().getTransitionFromInitial(first.getState());
				if (!stateAttributeUsed)
					tran = osifp.getObjectLifeCycle().getTransitionFromInitialIgnoreSpace(first.getState());
				
				// A process starts the object in a state the life cycle cannot reach directly from
				// its initial state.
				if (tran == null) {					
					Context_ActionTarget context = new Context_ActionTarget(objectTypeName, first.getProcessModel());
					context.setAction(first.getAction());
					context.setTgtState(first.getState());						 
					Inconsistency incon = new Inconsistency(new InconsistencyType_NonConformantFirstState(),context);					
					coverageInconsistencies.add(incon);
				}
			}

			
			//traversinq the last states and looking for their parent transitions
			//If not found, create an inconsistency and add it to the list of inconsistencies to return
			Iterator<LastState> lastIt = osifp.getLastStates().iterator();
			while (lastIt.hasNext()) {
				LastState last = lastIt.next();
				// Exact lookup, replaced by the space-ignoring lookup when STATE_ATTR is off.
				Transition tran = osifp.getObjectLifeCycle().getTransitionToFinal(last.getState());
				if (!stateAttributeUsed)
					tran = osifp.getObjectLifeCycle().getTransitionToFinalIgnoreSpace(last.getState());
				
				
				// A process leaves the object in a state that has no life-cycle edge into the
				// final state.
				if (tran == null) {
					Context_ActionSource context = new Context_ActionSource(objectTypeName, last.getProcessModel());
					context.setSrcState(last.getState());
					context.setAction(last.getAction());						 
					Inconsistency incon = new Inconsistency(new InconsistencyType_NonConformantLastState(),context);
					coverageInconsistencies.add(incon);
				}
			}			
			inconsistencies.addAll(coverageInconsistencies);
		}

	}

	/**
	 * Sorts each transition of the machine into one of three kinds. Initial transitions add first
	 * states, final transitions add last states, and all others add induced transitions. Returns
	 * null only for a null machine; otherwise it returns the argument, now filled.
	 */
	private ObjectStateInfoForProcesses interpretObjUsage(ObjectStateInfoForProcesses objProcessInfo, SimpleStateMachine sm) {
		if (sm == null){
			return null;
		}
		Set<Transition> transitions = sm.getTransitions();
		for (Iterator<Transition> tIt = transitions.iterator(); tIt.hasNext();){
			Transition tran = tIt.next();
			// Stays empty when the transition has no parent process.
			String processModel = "";
			// A first state is recorded once for each process whose output states for this object
			// type include the target. The process name is used as both action and process. If no
			// process matches, the transition's first parent process and its own name are used
			// instead.
			if (sm.isInitialTransition(tran)) {				
				boolean isInProcessInput = false;
				if (workingModel instanceof BPM_OLC_Model) {
					BPM_OLC_Model model = (BPM_OLC_Model) workingModel;
					for (Iterator<Activity> iterator = model.getProcessModels().iterator(); iterator.hasNext();) {
						Activity process = iterator.next(); 
						// The process is looked up again by name, and its implementation's output
						// states are searched for the target state name.
						if (model.getOutputStates(
								model.getProcess(process.getName()).getImplementation(), sm.getObjectType()).contains(tran.getTarget().getName())) {
							isInProcessInput = true;
							objProcessInfo.addFirstState(tran.getTarget().getName(), process.getName(), process.getName());							
						}
					}
					if (!isInProcessInput) {
						if (tran.getParentProcesses().iterator().hasNext()) {
							processModel = ((ParentProcess) tran.getParentProcesses().iterator().next()).getName();
						}
						String activityName = tran.getName();
						// The generic name of an initial transition is reported as "Unknown"
						// rather than as an action.
						if (activityName.equals("InitialTransition"))
							activityName = "Unknown";
						objProcessInfo.addFirstState(tran.getTarget().getName(), activityName, processModel);
					}

				}
			}
			else if (sm.isFinalTransition(tran)) {
				// Collects final node names already recorded for this transition, so each name
				// adds at most one last state. For example, if two parent processes both report a
				// final node named "End", only the first one adds it.
				Set<String> usedFinalNodeForState = new HashSet<String>();
				if (workingModel instanceof BPM_OLC_Model) {
					BPM_OLC_Model model = (BPM_OLC_Model) workingModel;
					for (Iterator<ParentProcess> iterator = tran.getSource().getParentProcesses().iterator(); iterator.hasNext();) {
						ParentProcess process = iterator.next(); 
						// Each parent process whose input states include the source state records
						// it as a last state, with the process name as both action and process.
						if (model.getInputStates(
								model.getProcess(process.getName()).getImplementation(), sm.getObjectType()).contains(tran.getSource().getName())) {
							objProcessInfo.addLastState(tran.getSource().getName(), process.getName(), process.getName());							
						}
					}
					// If the source state has no parent processes and there is exactly one process
					// model, that model is used to find final node names instead. With several
					// models and no parents, this step adds nothing.
					if (tran.getSource().getParentProcesses().size() != 0) {
						for (Iterator<ParentProcess> iterator = tran.getSource().getParentProcesses().iterator(); iterator.hasNext();) {
							ParentProcess process = iterator.next(); 
							for (String finalNodeNameForState : model.getFinalNodeNamesForState(process.getName(), sm.getObjectType(), tran.getSource().getName())) {
								if (!usedFinalNodeForState.contains(finalNodeNameForState)) {				
									usedFinalNodeForState.add(finalNodeNameForState);
									objProcessInfo.addLastState(tran.getSource().getName(), finalNodeNameForState, process.getName());
								}
							}
						}		
					} else if (model.getProcessModels().size() == 1) {
						Activity process = (Activity) model.getProcessModels().get(0); 
						for (String finalNodeNameForState : model.getFinalNodeNamesForState(process.getName(), sm.getObjectType(), tran.getSource().getName())) {
							if (!usedFinalNodeForState.contains(finalNodeNameForState)) {				
								usedFinalNodeForState.add(finalNodeNameForState);
								objProcessInfo.addLastState(tran.getSource().getName(), finalNodeNameForState, process.getName());
							}
						}
					}
					// Each element pairs an action name with a process name. When there are none,
					// an "Unknown"/"Unknown" last state is added, whatever was recorded above.
					Set<String[]> actionNames = model.getFinalConsumptionActionNames(tran.getSource().getName(), sm.getObjectType());
					if (actionNames == null || actionNames.isEmpty()) {
						objProcessInfo.addLastState(tran.getSource().getName(), "Unknown", "Unknown");
					} else {
						for (Iterator<String[]> iterator = actionNames.iterator(); iterator.hasNext();) {
							String[] actionProcess = iterator.next();
							// Index 0 is taken as the action and index 1 as the process model.
							objProcessInfo.addLastState(tran.getSource().getName(), actionProcess[0], actionProcess[1]);
						}
					}
				}
			}
			else{
				// Only the first parent process is kept, so a transition shared by several
				// processes is attributed to just one.
				if (tran.getParentProcesses().iterator().hasNext())
					processModel = ((ParentProcess) tran.getParentProcesses().iterator().next()).getName();
				objProcessInfo.addInducedTransition(tran.getName(), tran.getSource().getName(), tran.getTarget().getName(), processModel);				
			}
		}		
		return objProcessInfo;
	}

	@Override
	public Resolution getUsersChoice() {
		return null;
	}

	@Override
	public BPM_OLC_InconsistencyResolver copy() {
		// The copy is built with resolutions disabled and a freshly created analyzer, so any
		// traversal option set on this resolver is not applied to it.
		BPM_OLC_InconsistencyResolver copy = new BPM_OLC_InconsistencyResolver(workingModel, false);
		Set<Inconsistency> incons = new HashSet<Inconsistency>();
		// Each inconsistency is copied individually, so changing the copy's entries leaves this
		// resolver's entries unchanged.
		for (Inconsistency inconsistency : inconsistencies) {
			incons.add(inconsistency.copy());
		}
		copy.setInconsistencies(incons);
		// The working model is copied with the new resolver passed in. The plugin reference is
		// shared, not copied.
		copy.setWorkingModel(workingModel.copy(copy));
		copy.setPlugin(getPlugin());
		
		return copy;
	}
	
	/**
	 * Replaces the model's process models with the plugin's current versions, matched by name and
	 * owning package. Real process models with no match in the plugin are dropped, and a plugin
	 * model matching several real ones is added once per match.
	 */
	private void updateProcessModels() {
		if (workingModel instanceof BPM_OLC_Model) {
			BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) workingModel;
			List<Activity> updatedProcessModels = new ArrayList<Activity>();
			for (Activity updatedProcessModel : plugin.getProcessModels()) {
				for (Activity currentProcessModel : bpm_olc_model.getRealProcessModels()) {
					if (currentProcessModel.getName().equals(updatedProcessModel.getName()) &&
						currentProcessModel.getOwningPackage().equals(updatedProcessModel.getOwningPackage())) {
						updatedProcessModels.add(updatedProcessModel);
					}
				}
			}
			// The list is rebuilt each time, in the plugin's order.
			bpm_olc_model.setProcessModels(updatedProcessModels);
		}
	}
	
	/**
	 * Refreshes the process models before preprocessing them. The cast assumes a BPM_OLC_Model,
	 * and any other working model throws a ClassCastException here.
	 */
	@Override
	protected void resolutionApplied() {
		updateProcessModels();
		analyzer.performPreprocessing(((BPM_OLC_Model) workingModel).getProcessModels());
	}

	/**
	 * Reads the same flag that controls the resolution view in displayInconsistencies.
	 */
	public boolean isTransformationsEnabled() {
		return resolutionsEnabled;
	}

	public void setTransformationsEnabled(boolean transformationsEnabled) {
		resolutionsEnabled = transformationsEnabled;
	}


}
