package com.ibm.bpia.objectlifecycle.inconsistencyresolution;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.objectlifecycle.bomtosm.BOMProcessesToObjStateMachinesGenerator;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.CoverageLink;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.FirstState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.InducedTransition;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.LastState;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.ObjectStateInfoForProcess;
import com.ibm.bpia.objectlifecycle.statemachine.GenericState;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.State;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView;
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

/**
 * The inconsistency resolver for BPM_OLC problems that handles the process of
 * automatic resolution of consistency and coverage problems.
 */
public class BPM_OLC_InconsistencyResolver extends InconsistencyResolver {

    // The object type whose state machine is targeted by the inconsistency
    // resolution
    private String objectTypeName;
    // An analyzer for the extraction of the state machine behavior from the
    // processes
    private BOMProcessesToObjStateMachinesGenerator analyzer = null;
    // The plugin taht provides access to the model
    private ObjectLifeCycleModelAccess plugin;
    // All current inconsistencies
    private Set allInconsistencies;

    // state Attribute used or not
    private boolean stateAttributeUsed;

    /**
     * Constructs a new inconsistency resolver
     * 
     * @see com.ibm.bpia.inconsistencyresolutionfram wrk.InconsistencyResolver#InconsistencyResolver(java.util.Set,
     *      com.ibm.bpia.inconsistencyresolutionfrmwrk.ModelInstance)
     * @param theObjectTypeName
     *            The object type whose state machine is targeted
     */
    public BPM_OLC_InconsistencyResolver(Set theHandledInconsistencyTypes, ModelInstance theWorkingModel, String theObjectTypeName) {
        super(theHandledInconsistencyTypes, theWorkingModel);
        objectTypeName = theObjectTypeName;

        // This set grows with each check and is adjusted by applyResolution. It is the set handed
        // to the inconsistency view.
        allInconsistencies = new HashSet();

        // initialize the analyzer
        analyzer = new BOMProcessesToObjStateMachinesGenerator();

        // Read once here. With STATE_ATTR set, state names must match exactly. Without it, every
        // lookup below ignores spaces, so "In Review" matches "InReview". A later preference
        // change takes effect only in a new resolver.
        IPreferenceStore prefStore = ObjectLifeCyclePlugin.getDefault().getPreferenceStore();
        if (prefStore.getBoolean("STATE_ATTR")) {
            stateAttributeUsed = true;
        } else {
            stateAttributeUsed = false;
        }

    }

    /**
     * Sets the target object type name. Note that this method is supposed to be
     * called before the start of inconsistency lookup.
     * 
     * @param theObjectTypeName
     *            The name of the target object type
     */
    public void setObjectTypeName(String theObjectTypeName) {
        // This only stores the name. The checks below compare against the lifecycle's own object
        // type, not this field.
        objectTypeName = theObjectTypeName;
    }

    /**
     * Sets the plugin
     * 
     * @param thisPlugin
     *            The plugin
     */
    public void setPlugin(ObjectLifeCycleModelAccess thisPlugin) {
        plugin = thisPlugin;
    }

    /**
     * Sets the hierarchy traversal option to consider during the analysis
     * 
     * @param traversalOption
     *            The hierarchy traversal option
     */
    public void setTraversalOption(int traversalOption) {
        // This changes the shared analyzer, so it applies from the next
        // checkModelForInconsistencies run on.
        analyzer.setConfigHierarchyTraversal(traversalOption);
    }

    protected void checkModelForInconsistencies() {

        // Rebuilds the process object state info, then appends conformance and coverage findings.
        // Models other than BPM_OLC_Model produce nothing.
        if (!(workingModel instanceof BPM_OLC_Model)) {
            return;
        }
        // get the corresponding BPM OLC model
        BPM_OLC_Model model = (BPM_OLC_Model) workingModel;

        // generate the behavior of the process models
        List<Activity> processModels = new ArrayList<Activity>();
        processModels.addAll(model.getProcessModels());
        analyzer.generateConcreteObjStateMachines(processModels);

        Set stateMachines = analyzer.getIntermediateStateMachines();

        if (stateMachines != null && !stateMachines.isEmpty()) {
            // For each single machine extract the ObjectUsageTree of the process
            Iterator smIt = stateMachines.iterator();
            while (smIt.hasNext()) {
                Object sm = smIt.next();

                // Only SimpleStateMachine entries are used; other entries in the set are skipped.
                if (sm instanceof SimpleStateMachine) {
                    // Each match replaces the info set before it, so with several machines of the
                    // lifecycle's object type only the last one iterated is kept. With no match,
                    // the model's info is left as it was.
                    if (model.getObjectLifeCycle() != null
                        && ((SimpleStateMachine) sm).getObjectType().equals(model.getObjectLifeCycle().getObjectType())) {
                        model.setObjStateInfoForProcesses(interpretObjUsage(((SimpleStateMachine) sm)));
                    }
                }
            }
        }

        // 1. Avoid no conformance
        checkConformance();

        // 2. Avoid no coverage
        checkCoverage();

        // This adds to the display set and never clears it. The HashSet drops only entries equal
        // to one it already holds.
        allInconsistencies.addAll(workingModel.getIncons());
    }

    /*
     * @see com.ibm.bpia.inconsistencyresolutionfram wrk.InconsistencyResolver#displayInconsistencies()
     */
    protected void displayInconsistencies() {
        // Must run on the UI thread; elsewhere there is no active window and this is null.
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        IWorkbenchPage page = window.getActivePage();
        try {
            // Opens the view, or brings it forward if it is already open. A failure to create it
            // is only printed, and nothing is shown.
            IViewPart view = page.showView("com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView");
            if (view instanceof OLC_InconsistencyView) {
                TableViewer tableViewer = ((OLC_InconsistencyView) view).getTableViewer();
                tableViewer.setInput(allInconsistencies);
                ((OLC_InconsistencyView) view).setUpdateContentDescriptor(allInconsistencies);
            }
        } catch (PartInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves possible coverage problems
     */
    private void checkCoverage() {
        if (!(workingModel instanceof BPM_OLC_Model)) {
            return;
        }
        // get the corresponding BPM OLC model
        BPM_OLC_Model model = (BPM_OLC_Model) workingModel;

        // Without a lifecycle there is nothing to cover, so no coverage findings are added.
        if (model.getObjectLifeCycle() == null) {
            return;
        }
        // Find the possible inconsistencies
        Set inconsistencies = new HashSet();

        // 1. for all transitions of the state machines check whether these
        // transitions are covered

        Iterator tranIt = model.getObjectLifeCycle().getTransitions().iterator();
        while (tranIt.hasNext()) {
            Transition tran = (Transition) tranIt.next();

            GenericState src = tran.getSource();
            GenericState tgt = tran.getTarget();

            if (src instanceof State && tgt instanceof State) {
                // Self-loops are never checked, so they are neither reported nor linked.
                if (src.equals(tgt))
                    continue;

                InducedTransition inducedTran = null;
                // With no process info, every state-to-state transition is reported as uncovered,
                // and its context carries no object type.
                if (model.getObjStateInfoForProcesses() != null) {
                    if (stateAttributeUsed) {
                        inducedTran = model.getObjStateInfoForProcesses()
                            .getInducedTransition(((State) src).getName(), ((State) tgt).getName());
                    } else {
                        inducedTran = model.getObjStateInfoForProcesses().getInducedTransitionIgnoreSpaces(((State) src).getName(),
                            ((State) tgt).getName());
                    }
                }
                if (inducedTran == null) {
                    // This transition is NOT covered !!!!
                    Inconsistency incon = new Inconsistency();
                    incon.setType(new InconsistencyType_NonCoveredTransition());
                    Context_StateState context = new Context_StateState();
                    context.setSrcState(((State) src).getName());
                    context.setTgtState(((State) tgt).getName());
                    if (model.getObjStateInfoForProcesses() != null) {
                        context.setObjectType(model.getObjStateInfoForProcesses().getObjectTypeName());
                    }
                    incon.setContext(context);
                    inconsistencies.add(incon);
                } else {
                    // create the objStateInfo
                    CoverageLink covLink = new CoverageLink();
                    covLink.setTran(tran);
                    covLink.setInducedTran(inducedTran);
                    // This is reached only when inducedTran was found, which implies the process
                    // info is non-null.
                    model.getObjStateInfoForProcesses().getCoverageLinks().add(covLink);
                }
            }
        }

        // 2. Check the initial state
        if (model.getObjectLifeCycle().getInitialState() == null || model.getObjectLifeCycle().getInitialState().getOutgoing() == null) {
            // There is nothing to compare with
        } else {
            // Each lifecycle transition out of the initial state must match a first state of the
            // process. Targets that are not a State are skipped.
            Iterator initIt = model.getObjectLifeCycle().getInitialState().getOutgoing().iterator();
            while (initIt.hasNext()) {
                Transition tran = (Transition) initIt.next();

                GenericState tgt = tran.getTarget();

                if (!(tgt instanceof State)) {
                    continue;
                }

                FirstState first = null;
                if (model.getObjStateInfoForProcesses() != null) {
                    if (stateAttributeUsed) {
                        first = model.getObjStateInfoForProcesses().getFirstState(((State) tgt).getName());
                    } else {
                        // Only the lifecycle-side name is stripped here; "In Review" is looked up
                        // as "InReview".
                        first = model.getObjStateInfoForProcesses().getFirstState(((State) tgt).getName().replaceAll(" ", ""));
                    }
                }

                if (first == null) {
                    // This transition is NOT covered !!!!
                    Inconsistency incon = new Inconsistency();
                    incon.setType(new InconsistencyType_NonCoveredInitialState());
                    Context_State context = new Context_State();
                    context.setState(((State) tgt).getName());
                    if (model.getObjStateInfoForProcesses() != null) {
                        context.setObjectType(model.getObjStateInfoForProcesses().getObjectTypeName());
                    }
                    incon.setContext(context);
                    inconsistencies.add(incon);
                }

            }
        }

        // 3. Check the final state
        if (model.getObjectLifeCycle().getFinalState() == null || model.getObjectLifeCycle().getFinalState().getIncoming() == null) {
            // There is nothing to compare with
        } else {
            // This mirrors the initial-state check: every State feeding the final state must be a
            // last state of the process.
            Iterator finalIt = model.getObjectLifeCycle().getFinalState().getIncoming().iterator();
            while (finalIt.hasNext()) {
                Transition tran = (Transition) finalIt.next();

                GenericState src = tran.getSource();

                if (!(src instanceof State)) {
                    continue;
                }

                LastState last = null;
                if (model.getObjStateInfoForProcesses() != null) {
                    if (stateAttributeUsed) {
                        last = model.getObjStateInfoForProcesses().getLastState(((State) src).getName());
                    } else {
                        last = model.getObjStateInfoForProcesses().getLastState(((State) src).getName().replaceAll(" ", ""));
                    }
                }

                if (last == null) {
                    // This transition is NOT covered !!!!
                    Inconsistency incon = new Inconsistency();
                    incon.setType(new InconsistencyType_NonCoveredFinalState());
                    Context_State context = new Context_State();
                    context.setState(((State) src).getName());
                    if (model.getObjStateInfoForProcesses() != null) {
                        context.setObjectType(model.getObjStateInfoForProcesses().getObjectTypeName());
                    }
                    incon.setContext(context);
                    inconsistencies.add(incon);
                }

            }
        }

        // Findings are gathered locally and appended in one step; entries already in the model
        // list stay.
        workingModel.getIncons().addAll(inconsistencies);
    }

    /**
     * Resolves possible non-conformance problems
     */
    private void checkConformance() {
        if (!(workingModel instanceof BPM_OLC_Model)) {
            return;
        }

        // get the corresponding BPM OLC model
        BPM_OLC_Model model = (BPM_OLC_Model) workingModel;

        // Unlike checkCoverage, missing process info means no conformance findings at all. From
        // here on the lifecycle is assumed to be present.
        if (model.getObjStateInfoForProcesses() == null) {
            return;
        }

        // Find the possible inconsistencies
        Set inconsistencies = new HashSet();

        // 1. for all induced transitions of process check whether they exist in
        // the state machine
        // otherwise there is a consistency problem

        Iterator tranIt = model.getObjStateInfoForProcesses().getInducedTransitions().iterator();
        while (tranIt.hasNext()) {
            InducedTransition inducedTran = (InducedTransition) tranIt.next();
            // The exact lookup is always made and then replaced when spaces are ignored, so only
            // one of the two results counts.
            Transition tran = model.getObjectLifeCycle().getTransition(inducedTran.getSrcState(), inducedTran.getTgtState());
            if (!stateAttributeUsed) {
                tran = model.getObjectLifeCycle().getTransitionIgnoreSpace(inducedTran.getSrcState(), inducedTran.getTgtState());
            }

            if (tran == null) {
                // There is an inconsistency
                Inconsistency incon = new Inconsistency();
                incon.setType(new InconsistencyType_NonConformantTransition());
                Context_ActionStateState context = new Context_ActionStateState();
                context.setAction(inducedTran.getAction());
                context.setSrcState(inducedTran.getSrcState());
                context.setTgtState(inducedTran.getTgtState());
                context.setObjectType(model.getObjStateInfoForProcesses().getObjectTypeName());
                incon.setContext(context);
                inconsistencies.add(incon);
            }
        }

        // 2. for all initial transitions of process check whether they exist in
        // the state machine
        // otherwise there is a consistency problem

        Iterator firstIt = model.getObjStateInfoForProcesses().getFirstStates().iterator();
        while (firstIt.hasNext()) {
            FirstState first = (FirstState) firstIt.next();

            Transition tran = model.getObjectLifeCycle().getTransitionFromInitial(first.getState());
            if (!stateAttributeUsed) {
                tran = model.getObjectLifeCycle().getTransitionFromInitialIgnoreSpace(first.getState());
            }
            if (tran == null) {
                // There is an inconsistency
                Inconsistency incon = new Inconsistency();
                incon.setType(new InconsistencyType_NonConformantFirstState());
                Context_ActionState context = new Context_ActionState();
                // An action named InitialTransition is not recorded, which leaves the context's
                // action unset.
                if (!first.getAction().equals("InitialTransition")) {
                    context.setAction(first.getAction());
                }
                context.setState(first.getState());
                context.setObjectType(model.getObjStateInfoForProcesses().getObjectTypeName());
                incon.setContext(context);
                inconsistencies.add(incon);
            }
        }

        // 3. for all final transitions of process check whether they exist in
        // the state machine
        // otherwise there is a consistency problem

        Iterator lastIt = model.getObjStateInfoForProcesses().getLastStates().iterator();
        while (lastIt.hasNext()) {
            LastState last = (LastState) lastIt.next();

            Transition tran = model.getObjectLifeCycle().getTransitionToFinal(last.getState());
            if (!stateAttributeUsed) {
                tran = model.getObjectLifeCycle().getTransitionToFinalIgnoreSpace(last.getState());
            }
            if (tran == null) {
                // There is an inconsistency
                Inconsistency incon = new Inconsistency();
                incon.setType(new InconsistencyType_NonConformantLastState());
                // Last-state contexts never carry an action.
                Context_ActionState context = new Context_ActionState();
                context.setState(last.getState());
                context.setObjectType(model.getObjStateInfoForProcesses().getObjectTypeName());
                incon.setContext(context);
                inconsistencies.add(incon);
            }
        }

        workingModel.getIncons().addAll(inconsistencies);
    }

    /**
     * Interprets the object usage in the current process in order to find out
     * whether the object state machine can be adapted to the process
     * 
     * @param sm
     *            The state machine of the process
     * @return The information produced based on this state machine
     */
    private ObjectStateInfoForProcess interpretObjUsage(SimpleStateMachine sm) {
        if (sm == null) {
            return null;
        }
        ObjectStateInfoForProcess objProcessInfo = new ObjectStateInfoForProcess();
        objProcessInfo.setObjectTypeName(sm.getObjectType());

        Set<Transition> transitions = sm.getTransitions();
        // Sorts each transition into one list. Initial transitions become first states keyed by
        // target, final ones become last states keyed by source, and the rest become induced
        // transitions with action, source and target. The initial test comes first, so a
        // transition that is both is kept only as a first state.
        for (Transition tran : transitions) {
            if (sm.isInitialTransition(tran)) {
                objProcessInfo.addFirstState(tran.getTarget().getName(), tran.getName());
            } else if (sm.isFinalTransition(tran)) {
                objProcessInfo.addLastState(tran.getSource().getName(), tran.getName());
            } else {
                objProcessInfo.addInducedTransition(tran.getName(), tran.getSource().getName(), tran.getTarget().getName());

            }
        }
        return objProcessInfo;
    }

    /**
     * Applies the given resolution to the working model
     * 
     * @see com.ibm.bpia.inconsistencyresolutionfram wrk.InconsistencyResolver#applyResolution(com.ibm. bpia.inconsistencyresolutionfrmwrk.Resolution)
     */
    public boolean applyResolution(Resolution r) {
        boolean retValue = super.applyResolution(r);

        // Keep track of the resolved inconsistencies...
        if (allInconsistencies != null && r != null) {
            allInconsistencies.remove(r.getIncon());
            allInconsistencies.addAll(r.getInducedIncons());
            allInconsistencies.removeAll(r.getExpiredIncons());
        }

        return retValue;
    }

    /**
     * Returns the first type whose name equals name exactly, or null. Every element must be a
     * Class, and an element with a null name throws.
     */
    public com.ibm.btools.bom.model.artifacts.Class getObjectTypeWithName(Set types, String name) {
        Iterator it = types.iterator();
        while (it.hasNext()) {
            com.ibm.btools.bom.model.artifacts.Class type = (com.ibm.btools.bom.model.artifacts.Class) it.next();

            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the <code>InconsistencyType</code> that is determined by the
     * given code. The following mapping is used:
     * 
     * <pre>
     *  0 -&gt; InconsistencyType_NonConformantTransition,
     *  1 -&gt; InconsistencyType_NonConformantFirstState,
     *  2 -&gt; InconsistencyType_NonConformantLastState,
     *  3 -&gt; InconsistencyType_NonCoveredTransition
     * </pre>
     * 
     * @see com.ibm.bpia.inconsistencyresolutionfram wrk.InconsistencyResolver#getInconsistencyType(int)
     * @param inconTypeCode
     *            The code designating the requested
     *            <code>InconsistencyType</code>
     */
    protected InconsistencyType getInconsistencyType(int inconTypeCode) {
        InconsistencyType inconType;
        // Returns the first handled type of the kind the code names, in set iteration order. Codes
        // outside 0 to 3, or a kind not among the handled types, give null. The non-covered
        // initial and final state types have no code.
        Iterator it = handledInconsistencyTypes.iterator();
        while (it.hasNext()) {
            inconType = (InconsistencyType) it.next();
            if ((inconTypeCode == 0) && (inconType instanceof InconsistencyType_NonConformantTransition)) {
                return (InconsistencyType_NonConformantTransition) inconType;
            } else if ((inconTypeCode == 1) && (inconType instanceof InconsistencyType_NonConformantFirstState)) {
                return (InconsistencyType_NonConformantFirstState) inconType;
            } else if ((inconTypeCode == 2) && (inconType instanceof InconsistencyType_NonConformantLastState)) {
                return (InconsistencyType_NonConformantLastState) inconType;
            } else if ((inconTypeCode == 3) && (inconType instanceof InconsistencyType_NonCoveredTransition)) {
                return (InconsistencyType_NonCoveredTransition) inconType;
            }
        }

        return null;
    }

}
