/*
 * Keeps the induced transitions, first states, last states and coverage links of one object type,
 * all in raw sets. Add methods build a new entry each time and recreate a set that was set to
 * null. Lookups scan a set linearly and compare names exactly. Setters replace a whole set, which
 * can be null; the getters and isUniqueTargetOfCoverageLink still read the null field, and the
 * lookups would then throw. The side effects use getInducedTransitions, getLastState and
 * isUniqueTargetOfCoverageLink.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel;

import com.ibm.bpia.objectlifecycle.statemachine.Transition;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ObjectStateInfoForProcess {
	/**
	 * Entries are matched by identity, so adding the same triple twice keeps two entries.
	 */
	private Set inducedTransitions = new HashSet();
	private Set firstStates = new HashSet();
	private Set lastStates = new HashSet();
	private String objectTypeName;
	
	private Set coverageLinks = new HashSet();
	
	public Set getFirstStates() {
		return firstStates;
	}
	
	public void setFirstStates(Set firstStates) {
		this.firstStates = firstStates;
	}
	
	/**
	 * If several entries share a state name, for example with different actions, HashSet order
	 * decides which one is returned.
	 */
	public FirstState getFirstState(String name) {
		if (name == null)
			return null;
		for (Iterator i= firstStates.iterator(); i.hasNext();)
		{
			FirstState state = (FirstState) i.next();
			if (state.getState().equals(name))
				return state;
		}
		return null;
	}
	
	public Set getInducedTransitions() {
		return inducedTransitions;
	}
	public void setInducedTransitions(Set inducedTransitions) {
		this.inducedTransitions = inducedTransitions;
	}
	
	/**
	 * Ignores the action, so a: S1->S2 and b: S1->S2 are indistinguishable here.
	 */
	public InducedTransition getInducedTransition(String src, String tgt) {
		if (src == null || tgt == null)
			return null;
		for (Iterator tranIt = inducedTransitions.iterator(); tranIt.hasNext();)
		{
			InducedTransition tran = (InducedTransition) tranIt.next();
			if (tran.getSrcState().equals(src) && tran.getTgtState().equals(tgt))
				return tran;
		}
		return null;
	}
	
	/**
	 * Only space characters are removed, not tabs or other whitespace, and stored names are not
	 * stripped. The arguments are used directly, so they must not be null.
	 */
	public InducedTransition getInducedTransitionIgnoreSpaces(String src, String tgt) {
		src = src.replaceAll(" ", "");
		tgt = tgt.replaceAll(" ", "");
		return getInducedTransition(src, tgt);
	}
	
	public Set getLastStates() {
		return lastStates;
	}
	
	/**
	 * Like getFirstState, it returns an arbitrary match when names repeat, and null when nothing
	 * matches or name is null.
	 */
	public LastState getLastState(String name) {
		if (name == null)
			return null;
		for (Iterator i= lastStates.iterator(); i.hasNext();)
		{
			LastState state = (LastState) i.next();
			if (state.getState().equals(name))
				return state;
		}
		return null;
	}
	
	public void setLastStates(Set lastStates) {
		this.lastStates = lastStates;
	}

	public String getObjectTypeName() {
		return objectTypeName;
	}

	public void setObjectTypeName(String objectTypeName) {
		this.objectTypeName = objectTypeName;
	}

	public Set getCoverageLinks() {
		return coverageLinks;
	}

	public void setCoverageLinks(Set coverageLinks) {
		this.coverageLinks = coverageLinks;
	}

	// checks whether the transition linked to this induced transition has exactly one coverage link
	public boolean isUniqueTargetOfCoverageLink(InducedTransition inducedTran) {
		// Null or empty links mean no induced transition can be a unique target.
		if (coverageLinks == null || coverageLinks.size() <= 0)
			return false;
		// Find the transition linked to this induced transition
		Transition srcTran = null;
		// Links match on action, source and target strings, not on identity. The loop does not
		// stop early, so if several links match, the last one in iteration order wins.
		for (Iterator it1 = coverageLinks.iterator(); it1.hasNext();)
		{
			CoverageLink covLink = (CoverageLink) it1.next();
			if (covLink.getInducedTran().getAction().equals(inducedTran.getAction())
					&& covLink.getInducedTran().getSrcState().equals(inducedTran.getSrcState())
					&& covLink.getInducedTran().getTgtState().equals(inducedTran.getTgtState()))
				{
					srcTran = covLink.getTran();
				}
		}
		if(srcTran == null) // if this inducedTran does not have an associated srcTran
			return false;
		// Counts every link whose transition equals srcTran, the matching link included. Example:
		// t covered by a: S1->S2 alone gives 1, which is true; if b: S1->S2 also covers t, the
		// count is 2, which is false.
		int targets = 0;
		for (Iterator it2 = coverageLinks.iterator(); it2.hasNext();)
		{
			CoverageLink covLink = (CoverageLink) it2.next();
			if (covLink.getTran().equals(srcTran))
				targets++;
		}
		if(targets == 1)
			return true;
		else
			return false;
	}
	/**
	 * The names are stored as given, without trimming or checks.
	 */
	public void addFirstState(String stateName, String actionName) {
		FirstState first = new FirstState();
		first.setState(stateName);
		first.setAction(actionName);
		if (firstStates == null)
			firstStates = new HashSet();
		firstStates.add(first);
	}	
	
	public void addLastState(String stateName, String actionName) {
		LastState last = new LastState();
		last.setState(stateName);
		last.setAction(actionName);
		if (lastStates == null)
			lastStates = new HashSet();
		lastStates.add(last);
	}	
	
	/**
	 * A new object is created each call, so an identical triple still becomes a separate entry.
	 */
	public void addInducedTransition(String actionName, String srcStateName, String tgtStateName) {
		InducedTransition tran = new InducedTransition();
		tran.setAction(actionName);
		tran.setSrcState(srcStateName);
		tran.setTgtState(tgtStateName);
		if (inducedTransitions == null)
			inducedTransitions = new HashSet();
		inducedTransitions.add(tran);
	}
}
