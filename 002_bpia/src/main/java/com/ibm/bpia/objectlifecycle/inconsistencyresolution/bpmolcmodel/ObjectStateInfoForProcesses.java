/*
 * Gathers, for one object life cycle state machine, what processes say about its states: induced
 * transitions, first states, last states and coverage links, each held in its own set. The add and
 * remove methods change these sets one entry at a time. The lookups scan a set linearly and return
 * the first entry that matches. Other methods build name sets by joining these sets with the state
 * machine's states, the business item's possible states and the actions in the model's processes.
 * The business item is found through the model's resolver. The copy method gives another model
 * fresh sets that hold the same entry objects.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

import com.ibm.bpia.bomanalysis.BOMDataAnalysisUtil;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.State;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * State info for BOM's state machines and their interaction with processes
 */
public class ObjectStateInfoForProcesses {
	
	/**
	 * Each entry records the action, source state, target state and process model of a transition
	 * that a process causes.
	 */
	private Set<InducedTransition> inducedTransitions = new HashSet<InducedTransition>();
	
	/**
	 * Feeds getTargetStates, together with the targets of the induced transitions.
	 */
	private Set<FirstState> firstStates = new HashSet<FirstState>();

	/**
	 * Feeds getSourceStates, together with the sources of the induced transitions.
	 */
	private Set<LastState> lastStates = new HashSet<LastState>();

	/**
	 * Each link pairs a life cycle transition with an induced transition;
	 * isUniqueTargetOfCoverageLink reads these pairs.
	 */
	private Set<CoverageLink> coverageLinks = new HashSet<CoverageLink>();

	/**
	 * Its states and object type name drive getAllOLCStates, getOLCSourceStates,
	 * getOLCTargetStates and getBusinessItem.
	 */
	private SimpleStateMachine objectLifeCycle;

	/**
	 * Supplies the process models read by getAllActions and the resolver used by getBusinessItem.
	 */
	private BPM_OLC_Model model;
	
	/**
	 * All four sets start empty; callers fill them with the add methods or the setters.
	 */
	public ObjectStateInfoForProcesses(SimpleStateMachine objectLifeCycle, BPM_OLC_Model model){
		this.model = model;
		this.objectLifeCycle = objectLifeCycle;
	}
	public Set<FirstState> getFirstStates() {
		return firstStates;
	}

	public void setFirstStates(Set<FirstState> firstStates) {
		this.firstStates = firstStates;
	}
	
	/**
	 * Matches on the state name only, ignoring action and process model, so when several entries
	 * share a name, which one is returned depends on HashSet iteration order.
	 */
	public FirstState getFirstState(String name){
		if(name == null){
			return null;
		}else {
			for(FirstState state : firstStates){
				if(state.getState().equals(name)){
					return state;
				}
			}
			return null;
		}
	}

	

	public Set<InducedTransition> getInducedTransitions() {
		return inducedTransitions;
	}

	public void setInducedTransitions(Set<InducedTransition> inducedTransitions) {
		this.inducedTransitions = inducedTransitions;
	}

	/**
	 * Matches on source and target only, so two transitions caused by different actions between
	 * the same states cannot be told apart here.
	 */
	public InducedTransition getInducedTransition(String src, String tgt) {
		if(src==null || tgt ==null){
			return null;
		}else{
			for(InducedTransition tran : inducedTransitions){
				if(tran.getSrcState().equals(src) && tran.getTgtState().equals(tgt)){
					return tran;
				}
			}
			return null;
		}
	}
	
	/**
	 * Strips every space from both arguments before matching, e.g. "In Review" becomes "InReview".
	 * Stored names are compared as they are, so a stored name that still contains spaces never
	 * matches.
	 */
	public InducedTransition getInducedTransitionIgnoreSpaces(String src, String tgt){
		return getInducedTransition(src.replaceAll(" ", ""), tgt.replaceAll(" ", ""));
	}

	public Set<LastState> getLastStates() {
		return lastStates;
	}
	
	public LastState getLastState(String name){
		if(name == null){
			return null;
		}else {
			for(LastState state : lastStates){
				if(state.getState().equals(name)){
					return state;
				}
			}
			return null;
		}
	}

	public void setLastStates(Set<LastState> lastStates) {
		this.lastStates = lastStates;
	}

	public String getObjectTypeName() {
		return this.objectLifeCycle.getObjectType();
	}

	public Set<CoverageLink> getCoverageLinks() {
		return coverageLinks;
	}

	public void setCoverageLinks(Set<CoverageLink> coverageLinks) {
		this.coverageLinks = coverageLinks;
	}

	/**
	 * Finds the life cycle transition covered by a link whose induced transition matches this one
	 * on action, source and target; if several links match, the last one seen wins. It then counts
	 * the links that point at that transition and returns true only for exactly one. For example,
	 * if two induced transitions cover the same transition, the count is 2 and the result is
	 * false. A null or empty link set, or no matching link, also gives false.
	 */
	public boolean isUniqueTargetOfCoverageLink(InducedTransition inducedTran){
		if(coverageLinks!=null && coverageLinks.size()>0){
			Transition srcTran = null;
			for(CoverageLink covLink: coverageLinks){
				if(covLink.getInducedTran().getAction().equals(inducedTran.getAction()) && covLink.getInducedTran().getSrcState().equals(inducedTran.getSrcState()) && covLink.getInducedTran().getTgtState().equals(inducedTran.getTgtState())){
					srcTran = covLink.getTran();
				}
			}
			if(srcTran==null){
				return false;
			}
			// The count includes the matching link itself, so it is at least 1 here.
			int targets = 0;
			for(CoverageLink covLink: coverageLinks){
				if(covLink.getTran().equals(srcTran)){
					targets++;
				}
			}
			if(targets==1){
				return true;
			}else{
				return false;
			}
		}
		return false;
		
	}
	
	public void addFirstState(String stateName, String actionName, String processModel){
		FirstState first = new FirstState();
		first.setState(stateName);
		first.setAction(actionName);
		first.setProcessModel(processModel);
		
		if(this.firstStates == null){
			this.firstStates = new HashSet<FirstState>();
		}
		
		this.firstStates.add(first);
	}
	
	public void addLastState(String stateName, String actionName, String processModel){
		LastState last = new LastState();
		last.setState(stateName);
		last.setAction(actionName);
		last.setProcessModel(processModel);
		
		if(this.lastStates == null){
			this.lastStates = new HashSet<LastState>();
		}
		
		this.lastStates.add(last);
	}
	
	/**
	 * InducedTransition does not override equals, so calling this twice with identical values
	 * leaves two separate entries in the set.
	 */
	public void addInducedTransition(String actionName, String srcStateName, String tgtStateName, String processModel ){
		InducedTransition tran = new InducedTransition();
		tran.setAction(actionName);
		tran.setSrcState(srcStateName);
		tran.setTgtState(tgtStateName);
		tran.setProcessModel(processModel);
		if(this.inducedTransitions == null){
			this.inducedTransitions = new HashSet<InducedTransition>();
		}
		
		this.inducedTransitions.add(tran);
	}
	
	public SimpleStateMachine getObjectLifeCycle() {
		return objectLifeCycle;
	}
	public void setObjectLifeCycle(SimpleStateMachine objectLifeCycle) {
		this.objectLifeCycle = objectLifeCycle;
	}
	
	/**
	 * The union can include states that only processes name, because induced source and target
	 * names are added alongside the state machine's own states.
	 */
	public Set<String> getAllOLCStates(){
		Set<String> states = new HashSet<String>();
		for(Object stateObj : objectLifeCycle.getStates()){
			State state = (State) stateObj;
			states.add(state.getName());
		}
		states.addAll(this.getInducedStates());
		return states;
	}
	
	/**
	 * The result mixes process model names with the names of the activity nodes inside each
	 * process implementation. Any exception is printed and the actions collected so far are
	 * returned.
	 */
	public Set<String> getAllActions(){
		Set<String> actions = new HashSet<String>();
		Set<String> involvedProcessModels = new HashSet<String>();
		for (Activity processModel : this.model.getProcessModels()) {
			involvedProcessModels.add(processModel.getName());
		}
		actions.addAll(involvedProcessModels);
		try{
			for(String processModel : involvedProcessModels){
				// Process models with an empty name are kept in the result but not looked up.
				if(!processModel.equals("")){
					Iterator contItr = this.model.getProcess(processModel).getImplementation().getNodeContents().iterator();
					while(contItr.hasNext()){
						Object obj = contItr.next();
						
						if(obj instanceof ActivityNode){
							ActivityNode activityNode = (ActivityNode)obj;
							actions.add(activityNode.getName());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  actions;
	}
	
	public Set<String> getInducedStates(){
		Set<String> states = new HashSet<String>();
		states.addAll(this.getSourceStates());
		states.addAll(this.getTargetStates());
		return states;
	}
	
	/**
	 * Last states are where an object leaves a process, so they count as sources alongside the
	 * induced sources.
	 */
	public Set<String> getSourceStates(){
		Set<String> sourceStates = new HashSet<String>();
		for(LastState lastState : lastStates){
			sourceStates.add(lastState.getState());
		}
		for(InducedTransition inducedTransition : inducedTransitions){
			sourceStates.add(inducedTransition.getSrcState());
		}
		return sourceStates;
	}
	
	public Set<String> getTargetStates(){
		Set<String> targetStates = new HashSet<String>();
		for(FirstState firstState : firstStates){
			targetStates.add(firstState.getState());
		}		
		for(InducedTransition inducedTransition : inducedTransitions){
			targetStates.add(inducedTransition.getTgtState());
		}
		return targetStates;
	}
	
	/**
	 * Only states with at least one outgoing transition in the state machine are included.
	 */
	public Set<String> getOLCSourceStates(){
		Set<String> sourceStates = new HashSet<String>();
		for(Object stateObj:objectLifeCycle.getStates()){
			State state = (State)stateObj;
			if(state.getOutgoing().size()>0){
				sourceStates.add(state.getName());
			}
		}
		return sourceStates;

	}
	
	/**
	 * Only states with at least one incoming transition in the state machine are included.
	 */
	public Set<String> getOLCTargetStates(){
		Set<String> targetStates = new HashSet<String>();
		for(Object stateObj:objectLifeCycle.getStates()){
			State state = (State)stateObj;
			if(state.getIncoming().size()>0){
				targetStates.add(state.getName());
			}
		}
		return targetStates;
	}
	
	/**
	 * All three fields must match. Only one entry is removed per call, the last match in iteration
	 * order, and no match leaves the set unchanged.
	 */
	public void removeFirstState(String stateName, String actionName, String processModel){
		FirstState toRemove = null;
		for(FirstState first : firstStates){
			if(first.getState().equals(stateName)&&first.getAction().equals(actionName)&&first.getProcessModel().equals(processModel)){
				toRemove =first;
			}
		}
		if(toRemove!=null){
			firstStates.remove(toRemove);
		}
	}
	
	/**
	 * Same matching rule as removeFirstState: all three fields must match and only the last match
	 * in iteration order is removed.
	 */
	public void removeLastState(String stateName, String actionName, String processModel){
		LastState toRemove = null;
		for(LastState last : lastStates){
			if(last.getState().equals(stateName)&&last.getAction().equals(actionName)&&last.getProcessModel().equals(processModel)){
				toRemove =last;
			}
		}
		if(toRemove!=null){
			lastStates.remove(toRemove);
		}
	}
	
	/**
	 * All four fields must match. Because duplicates can exist, one call removes only one of them.
	 */
	public void removeInducedTransition(String actionName, String srcStateName, String tgtStateName, String processModel ){
		InducedTransition toRemove = null;
		for(InducedTransition inducedTransition : inducedTransitions){
			if(inducedTransition.getSrcState().equals(srcStateName)&&inducedTransition.getTgtState().equals(tgtStateName)&&inducedTransition.getAction().equals(actionName)&&inducedTransition.getProcessModel().equals(processModel)){
				toRemove = inducedTransition;
			}
		}
		if(toRemove!=null){
			inducedTransitions.remove(toRemove);
		}
	}
	
	/**
	 * Joins the business item's declared state names with every state name known from the state
	 * machine and the processes.
	 */
	public Set<String> getAllStatesNames(){
		Set<String> statesNames = new HashSet<String>();
		for(com.ibm.btools.bom.model.artifacts.State state : getBusinessItemStates()){
			statesNames.add(state.getName());
		}
		
		statesNames.addAll(this.getAllOLCStates());
		
		return statesNames;
	}
	
	/**
	 * Keeps only the possible states that are BOM State objects, dropping any other entries.
	 */
	public Set<com.ibm.btools.bom.model.artifacts.State> getBusinessItemStates(){
		Set<com.ibm.btools.bom.model.artifacts.State> states = new HashSet<com.ibm.btools.bom.model.artifacts.State>();
		com.ibm.btools.bom.model.artifacts.Class businessItem = this.getBusinessItem();
		for(Object obj : businessItem.getPossibleStates()){
			if(obj instanceof com.ibm.btools.bom.model.artifacts.State){
				states.add((com.ibm.btools.bom.model.artifacts.State)obj);
			}
		}
		return states;
	}
	
	/**
	 * Searches all types in the information model of the resolver's plugin for a class whose name
	 * equals the state machine's object type; the last such class wins. Returns null if the
	 * resolver is not a BPM_OLC_InconsistencyResolver or no class matches.
	 */
	public com.ibm.btools.bom.model.artifacts.Class getBusinessItem(){
		com.ibm.btools.bom.model.artifacts.Class businessItem = null;
		
		InconsistencyResolver resolver = model.getResolver();
		
		if(resolver instanceof BPM_OLC_InconsistencyResolver){
			InformationModel model = ((BPM_OLC_InconsistencyResolver)resolver).getPlugin().getInformationModel();
			
			 List businessObjects = (ArrayList)BOMDataAnalysisUtil.findAllTypes(model);
			
			for(Object businessItemObj : businessObjects){
				if(businessItemObj instanceof com.ibm.btools.bom.model.artifacts.Class){
					if(((com.ibm.btools.bom.model.artifacts.Class)businessItemObj).getName().equals(objectLifeCycle.getObjectType())){
						businessItem = ((com.ibm.btools.bom.model.artifacts.Class)businessItemObj);
					}					
				}
			}	
		}	
		return businessItem;
	}
	
	/**
	 * The copy shares the state machine and the entry objects but has new sets. Adding or removing
	 * entries in the copy leaves the original's sets alone, while setters called on a shared entry
	 * show in both.
	 */
	public ObjectStateInfoForProcesses copy(BPM_OLC_Model model){
		ObjectStateInfoForProcesses copy = new ObjectStateInfoForProcesses(objectLifeCycle, model);
		copy.getInducedTransitions().addAll(inducedTransitions);
		copy.getCoverageLinks().addAll(coverageLinks);
		copy.getFirstStates().addAll(firstStates);
		copy.getLastStates().addAll(lastStates);
		return copy;
	}
}
