/*
 * Builds, for each inconsistency type an InconsistencyResolver handles, a three-level tree: a root
 * inconsistency node, one child per resolution type of its strategies, and under each of those the
 * inconsistency types that the resolution's side effects induce rather than resolve. The
 * constructor then walks these trees to collect, for each root, the sets of inconsistency types
 * that can pile up when resolutions are chained, and can hand the roots to a workbench view.
 * Inconsistency types are matched by name throughout, not by object identity, and the sets are
 * stored on the root nodes and read back through getSideEffectSets.
 */
package com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.CCMSideEffectType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformationType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.SideEffectType;
import com.ibm.bpia.objectlifecycle.ui.views.ResolutionCycleTypeTreeView;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class ResolutionTypeTree {
	
	/**
	 * Roots of the tree, one per handled inconsistency type; as a HashSet, its iteration order is
	 * unspecified.
	 */
	private Set<ResolutionTypeTreeInconsistencyTypeNode> inconsistencyTypeNodes;

	/**
	 * Counts calls to addSideEffectWithCheck, whether or not the set was new; it is only printed.
	 */
	private int complexity = 0;

	public ResolutionTypeTree(InconsistencyResolver inconsistencyResolver, boolean displayTreeTable) {
		
		this.inconsistencyTypeNodes = new HashSet<ResolutionTypeTreeInconsistencyTypeNode>();
		// Order matters: computeSideEffectSets reads the resolution and induced children built
		// here, and showView passes the finished roots, so both must come after.
		this.computeResolutionTypeTree(inconsistencyResolver);
		this.computeSideEffectSets();
		if (displayTreeTable)
			this.showView();
	}

	private void computeResolutionTypeTree(InconsistencyResolver inconsistencyResolver)
	{
		// create an inconsistency type node for each inconsistency type
		for(InconsistencyType inconsistencyType : inconsistencyResolver.getHandledinconsistencyTypes())
		{
			// A null parent marks a root, that is, a handled type rather than an induced one.
			ResolutionTypeTreeInconsistencyTypeNode inconsistencyNode = 
				new ResolutionTypeTreeInconsistencyTypeNode(inconsistencyType, null);

			this.inconsistencyTypeNodes.add(inconsistencyNode);
			
			for(ResolutionStrategyType resolutionStrategyType : inconsistencyType.getCanBeResolvedBy().values())
			{
				for(ResolutionType resolutionType : resolutionStrategyType.getCanbeAppliedBy().values())
				{
					ResolutionTypeTreeResolutionTypeNode resolutionNode = 
						new ResolutionTypeTreeResolutionTypeNode (resolutionType, inconsistencyNode);
					inconsistencyNode.addChild(resolutionNode);
					
					for(ElementaryTransformationType elementaryTransformationType : resolutionType.getInducedElementaryTransformationTypes())
					{
						for(CCMSideEffectType ccmSideEffectType : elementaryTransformationType.getInducedCCMSideEffects().values())
						{
							for(SideEffectType sideEffectType : ccmSideEffectType.getInducedSideEffects().values())
							{
								// Side effects that resolve an inconsistency are skipped; only
								// those that leave the affected type open become induced children.
								if (!sideEffectType.resolveInconsistency())
								{
									InconsistencyType inducedInconsistencyType = sideEffectType.getAffectedInconsistencyType();
									ResolutionTypeTreeInconsistencyTypeNode newNode = new ResolutionTypeTreeInconsistencyTypeNode(inducedInconsistencyType, resolutionNode);
									// addChild ignores a type whose name is already a child, so a
									// type induced through several transformations appears once.
									resolutionNode.addChild(newNode);
								}
							}
						}
					}
				}
			}
		}
	}
	
	private void computeSideEffectSets()
	{
		long test = System.currentTimeMillis();
		for(ResolutionTypeTreeInconsistencyTypeNode inconsistencyTypeNode : this.inconsistencyTypeNodes)
		{
			// Sets are collected per root, starting from a set holding only the root's own type,
			// then copied onto the node.
			Set<Set<InconsistencyType>> sideEffectSets = new HashSet< Set<InconsistencyType>>();
			Set<InconsistencyType> currentsideEffects = new HashSet<InconsistencyType>();
			currentsideEffects.add(inconsistencyTypeNode.getValue());
			this.addSideEffectSets(currentsideEffects, currentsideEffects, sideEffectSets);
			for(Set<InconsistencyType> sideEffectSet : sideEffectSets)
				inconsistencyTypeNode.addSideEffectSet(sideEffectSet);
		} 
		// Prints the elapsed milliseconds and the complexity counter to standard output.
		System.out.println("hourray : " + (System.currentTimeMillis() - test));
		System.out.println("complexity : " + complexity);
		
	}

	// Recursively extends currentSideEffectSet with the inconsistency types induced by resolving
	// the currently explored ones, recording each set that cannot be extended any further.
	private void addSideEffectSets(Set<InconsistencyType> currentlyExploredSideEffects, 
			Set<InconsistencyType> currentSideEffectSet, Set<Set<InconsistencyType>> sideEffectSets) {
							
		// Name-distinct groups of newly induced types, one for each resolution that adds
		// something; each group becomes its own branch.
		Set<Set<InconsistencyType>> newExploredInconsistencySets = new HashSet<Set<InconsistencyType>>();
		// Keeps currentSideEffectSet from being recorded more than once per call when several
		// resolutions add nothing.
		boolean stoppedOnce = false;
		for(InconsistencyType inconsistencyType : currentlyExploredSideEffects)
		{
			for(ResolutionTypeTreeInconsistencyTypeNode inconsistencyTypeNode : this.inconsistencyTypeNodes)
			{
				// Induced nodes are leaves, so an explored type's resolutions are found through
				// the root with the same name; a type with no matching root contributes nothing.
				if (inconsistencyType.getName().equals(inconsistencyTypeNode.getValue().getName()))
				{
					for(ResolutionTypeTreeResolutionTypeNode resolutionTypeNode : inconsistencyTypeNode.getChildren())
					{
						Set<InconsistencyType> inducedSideEffectTypes = new HashSet<InconsistencyType>();
						for(ResolutionTypeTreeInconsistencyTypeNode inducedSideEffectNode : resolutionTypeNode.getChildren())
						{
							inducedSideEffectTypes.add(inducedSideEffectNode.getValue());							
						}
						// Keeps only names not yet in the current set, so every recursion strictly
						// grows the set and the recursion ends once no unused names remain.
						Set<InconsistencyType> newInconsistencyTypes = this.getNewInconsistencyTypes(inducedSideEffectTypes, currentSideEffectSet);
						
						if (newInconsistencyTypes.size() > 0)
						{
							if (!isSideEffedtSetIncludedInSideEffectSets(newExploredInconsistencySets, newInconsistencyTypes))
							{
								newExploredInconsistencySets.add(newInconsistencyTypes);
							}

						}
						else if (!stoppedOnce) 
						{ 	
							 stoppedOnce = true; 
							addSideEffectWithCheck(sideEffectSets, currentSideEffectSet);
						}
						
					}
				}
			}
		}
	
		if (newExploredInconsistencySets.size() > 0)
		{
			// Each branch explores only its newly added types, but carries the union as its
			// current set.
			for(Set<InconsistencyType> newExploredSideEffects : newExploredInconsistencySets)
			{
				Set<InconsistencyType> newSideEffectSet = new HashSet<InconsistencyType> ();
				newSideEffectSet.addAll(currentSideEffectSet);
				newSideEffectSet.addAll(newExploredSideEffects);
				this.addSideEffectSets(newExploredSideEffects, newSideEffectSet, sideEffectSets);
			}
		}
		else if (!stoppedOnce) // otherwise, it has already been added 
		{
			// Also reached when the explored types have no matching root or no resolutions, so
			// such a set is still recorded.
			addSideEffectWithCheck(sideEffectSets, currentSideEffectSet);
		}		
	}
	
	private void addSideEffectWithCheck(Set<Set<InconsistencyType>> sideEffectSets, Set<InconsistencyType> sideEffectSet)
	{
		// Counts every attempt, then stores the set only if no name-equal set is already stored.
		complexity++;
		if (!isSideEffedtSetIncludedInSideEffectSets(sideEffectSets, sideEffectSet))
		{
			sideEffectSets.add(sideEffectSet);
		}
	}
	
	/**
	 * Returns the induced types whose names are absent from sideEffectSet, by nested linear scans;
	 * empty when none were induced or all are present.
	 */
	private Set<InconsistencyType> getNewInconsistencyTypes(Set<InconsistencyType> inducedSideEffectTypes, Set<InconsistencyType> sideEffectSet)
	{
		Set<InconsistencyType> inconsistencyTypesThatAreNotInSideEffectSet = new HashSet<InconsistencyType>();
		for(InconsistencyType inducedSideEffectType : inducedSideEffectTypes)
		{
			boolean foundInSideEffectSet = false;
			for(InconsistencyType sideEffectInSet : sideEffectSet)
			{
				if(sideEffectInSet.getName().equals(inducedSideEffectType.getName()))
				{
					foundInSideEffectSet = true;
					break;
				}
			}
			if (!foundInSideEffectSet)
			{
				inconsistencyTypesThatAreNotInSideEffectSet.add(inducedSideEffectType);
			}
		}
		return inconsistencyTypesThatAreNotInSideEffectSet;
	}

	/**
	 * This method returns the set of sets of inconsistency types in wich inconsistencyType 
	 * might appear. It depends on how inconsistencyType can be resolved, and on which 
	 * inconsistency types can be introduced during this resolution.
	 * @param inconsistencyType
	 * @return
	 */
	public Set<Set<InconsistencyType>> getSideEffectSets(InconsistencyType inconsistencyType)
	{
		// Matches the root by name and returns its live set, or null when no root has that name.
		for (ResolutionTypeTreeInconsistencyTypeNode inconsistencyTypeNode : this.inconsistencyTypeNodes)
		{
			if (inconsistencyTypeNode.getValue().getName().equals(inconsistencyType.getName()))
			{
				return inconsistencyTypeNode.getSideEffectSets();
			}
		}
		return null;
	}

	private void showView() 
	{
	       // Opens the view by id on the active window's page and gives it the roots only if it is
	       // a ResolutionCycleTypeTreeView.
	       IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	       IWorkbenchPage page = window.getActivePage();
	       try
	       {
	               IViewPart alarmsViewPart =
	       page.showView("com.ibm.bpia.objectlifecycle.ui.views.ResolutionCycleTypeTreeView");
	               if (alarmsViewPart instanceof ResolutionCycleTypeTreeView)
	               {
	                ResolutionCycleTypeTreeView alarmsView = (ResolutionCycleTypeTreeView)alarmsViewPart;
	                alarmsView.setInput(this.inconsistencyTypeNodes);
	               }
	       }
	       catch (PartInitException e)
	       {
	    	   // A view that fails to open only prints a stack trace; the tree is already built.
	    	   e.printStackTrace();
	       }
	}
	
	/**
	 * Name-based set equality: true when some stored set has the same size and holds a same-named
	 * type for every element of sideEffectSet. Example: {A,B} matches a stored {B,A} but not
	 * {A,B,C}, whose size differs.
	 */
	private boolean isSideEffedtSetIncludedInSideEffectSets(Set<Set<InconsistencyType>> sideEffectSets, Set<InconsistencyType> sideEffectSet)
	{
		boolean existingSet = false;
		for(Set<InconsistencyType> includedSideEffectSet : sideEffectSets)
		{
			if (includedSideEffectSet.size() == sideEffectSet.size())
			{
				existingSet = true;
				
				for(InconsistencyType type : sideEffectSet)
				{
					boolean inconsistencyTypeFound = false;
					for(InconsistencyType type2 : includedSideEffectSet)
					{
						if (type.getName().equals(type2.getName()))
						{
							inconsistencyTypeFound = true;
						}
					}
					if (!inconsistencyTypeFound)
					{
						existingSet = false;
						break;
					}
				}
				if (existingSet)
				{
					break;
				}
			}
		}
		return existingSet;
		
	}

	
}
