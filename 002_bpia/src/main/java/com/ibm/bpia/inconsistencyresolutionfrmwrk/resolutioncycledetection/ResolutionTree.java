package com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyType;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategy;
import com.ibm.bpia.objectlifecycle.ui.views.ResolutionCycleTreeView;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Alternating tree: inconsistency nodes at even depths, resolution nodes at odd depths, rooted at
 * the inspected inconsistency.
 */
public class ResolutionTree {

	private ResolutionTreeInconsistencyNode root;
	private ResolutionTypeTree resolutionTypeTree;

	public ResolutionTree(Inconsistency inconsistency, int lookAheadValue, InconsistencyResolver resolver, boolean showView) {
		root = new ResolutionTreeInconsistencyNode(inconsistency, resolver);
		computeResolutionTree(lookAheadValue);
		computeSafety();
		resolutionTypeTree = resolver.getResolutionTypeTree();
		// resolutionTypeTree must be assigned before this loop, since the leaf refinement reads
		// its side-effect sets.
		for (ResolutionTreeNode leaf : getLeaves())
				if (leaf.getSafetyStatus().equals(ResolutionTreeNode.SAFETY_UNKNOWN))
						getSafetyCategoryForLeafInconsistency((ResolutionTreeInconsistencyNode) leaf);
		computeSafety();
		if (showView)
			showView();
	}

	private void computeResolutionTree(int lookAheadValue) {
		Set<ResolutionTreeInconsistencyNode> inconsistencyNodes = new HashSet<ResolutionTreeInconsistencyNode>();
		inconsistencyNodes.add(root);
		Set<ResolutionTreeResolutionNode> resolutionNodes = new HashSet<ResolutionTreeResolutionNode>();

		// Each round adds one resolution level and one inconsistency level, so lookAheadValue 2
		// gives depths 0 to 4; zero or less leaves the root alone.
		for (int depth = 0; depth < lookAheadValue; depth++) {
			resolutionNodes = computeNextResolutionNodes(inconsistencyNodes);
			inconsistencyNodes = computeNextInconsistencyNodes(resolutionNodes);
		}
	}

	//Creates all children ResolutionTreeResolutionNodes for the given ResolutionTreeInconsistencyNodes and returns all created ResolutionTreeResolutionNodes
	private Set<ResolutionTreeResolutionNode> computeNextResolutionNodes(Set<ResolutionTreeInconsistencyNode> inconsistencyNodes) {
		Set<ResolutionTreeResolutionNode> nextResolutionNodes = new HashSet<ResolutionTreeResolutionNode>();
		for (ResolutionTreeInconsistencyNode inconsistencyNode : inconsistencyNodes) {
			// Every new resolution node copies and mutates a resolver, so tree cost grows with
			// branching and look-ahead. Nodes use identity equality, so equal resolutions still
			// give separate children.
			for (ResolutionStrategy resolutionStrategy : inconsistencyNode.getValue().getCanBeResolvedBy())
				for (Resolution resolution : resolutionStrategy.getCanBeAppliedBy())
					inconsistencyNode.addChild(new ResolutionTreeResolutionNode(resolution, inconsistencyNode));
			// Inconsistencies with no applicable resolution get no children and stay leaves.
			nextResolutionNodes.addAll(inconsistencyNode.getChildren());
		}
		return nextResolutionNodes;
	}
	
	private Set<ResolutionTreeNode> getLeaves() {
		return getLeaves(root);
	}

	//Creates all children ResolutionTreeInconsistencyNodes for the given ResolutionTreeResolutionNodes and returns all created ResolutionTreeInconsistencyNodes
	private Set<ResolutionTreeInconsistencyNode> computeNextInconsistencyNodes(Set<ResolutionTreeResolutionNode> resolutionNodes) {
		Set<ResolutionTreeInconsistencyNode> nextInconsistencyNodes = new HashSet<ResolutionTreeInconsistencyNode>();
		for (ResolutionTreeResolutionNode resolutionNode : resolutionNodes) {
			// A resolution that induces nothing stays a leaf and is later marked globally-safe.
			for (Inconsistency inconsistency : resolutionNode.getValue().getInducedIncons()) {
				resolutionNode.addChild(new ResolutionTreeInconsistencyNode(inconsistency, resolutionNode));
			}
			nextInconsistencyNodes.addAll(resolutionNode.getChildren());
		}
		return nextInconsistencyNodes;
	}
	
	//Returns all leaves of the subtree of the given ResolutionTreeNode
	private Set<ResolutionTreeNode> getLeaves(ResolutionTreeNode node) {
		Set<ResolutionTreeNode> leaves = new HashSet<ResolutionTreeNode>();
		if (node instanceof ResolutionTreeInconsistencyNode) {
			ResolutionTreeInconsistencyNode inconsistencyNode = (ResolutionTreeInconsistencyNode) node;
			Set<ResolutionTreeResolutionNode> children =inconsistencyNode.getChildren();
			if (children.size() == 0) {
				leaves.add(inconsistencyNode);
			} else {
				for (ResolutionTreeResolutionNode child : children) {
					leaves.addAll(getLeaves(child));
				}
				return leaves;
			}
		} else if (node instanceof ResolutionTreeResolutionNode) {
			ResolutionTreeResolutionNode resolutionNode = (ResolutionTreeResolutionNode) node;
			Set<ResolutionTreeInconsistencyNode> children =resolutionNode.getChildren();
			if (children.size() == 0) {
				leaves.add(resolutionNode);
			} else {
				for (ResolutionTreeInconsistencyNode child : children) {
					leaves.addAll(getLeaves(child));
				}
				return leaves;
			}
		}
		return leaves;
	}

	//Marks all nodes of the tree either as with safety status "globally-safe", "globally-unsafe", "safe" or "safety-unknown"
	private void computeSafety() {
		//For all leaves we check whether they are "globally-safe" or not
		Set<ResolutionTreeNode> leaves = getLeaves();
		for (ResolutionTreeNode leaf : leaves) {
			// A leaf keeps a status that is already set, such as one from the side-effect refinement.
			if (!leaf.getSafetyStatus().equals(""))
				continue;
			if (leaf instanceof ResolutionTreeResolutionNode) {
				leaf.setSafetyStatus(ResolutionTreeNode.GLOBALLY_SAFE);
			} else if (hasOtherOccurenceOnThePathToRoot((ResolutionTreeInconsistencyNode) leaf)) {
				leaf.setSafetyStatus(ResolutionTreeNode.GLOBALLY_UNSAFE);
			} else {
				leaf.setSafetyStatus(ResolutionTreeNode.SAFETY_UNKNOWN);
			}
		}
		//For all inner nodes of the tree from the bottom level to the top level we compute the safety status depending on the safety statuses of their child nodes 
		for (int depth = getMaxDepth(leaves) - 1; depth >= 0; depth--) {
			// Rebuilds each level from the root, so every iteration costs a walk down to that
			// depth.
			for (ResolutionTreeNode node : getNodesAtDepth(depth)) {
				// Leaves at shallower depths keep the status set above.
				if (leaves.contains(node))
					continue;
				if (node instanceof ResolutionTreeResolutionNode)
					node.setSafetyStatus(getResolutionNodeSafety((ResolutionTreeResolutionNode) node));
				else
					node.setSafetyStatus(getInconsistencyNodeSafety((ResolutionTreeInconsistencyNode) node));
			}
		}
	}

	//Checks whether the path from a given leaf to the root has another occurrence of the same inconsistency as the leaf
	private boolean hasOtherOccurenceOnThePathToRoot(ResolutionTreeInconsistencyNode inconsistencyNode) {
		ResolutionTreeInconsistencyNode currentInconsistencyNode = inconsistencyNode;
		// Steps two levels at a time, so only inconsistency ancestors are compared, never the leaf
		// itself. Matching uses isTheSame, not equals.
		while (!currentInconsistencyNode.isRoot()) {
			ResolutionTreeInconsistencyNode previousInconsistency = currentInconsistencyNode.getParent().getParent();
			if (previousInconsistency.getValue().isTheSame(inconsistencyNode.getValue()))
				return true;
			currentInconsistencyNode = previousInconsistency;
		}
		return false;
	}

	private Set<ResolutionTreeNode> getNodesAtDepth(int depth) {
		Set<ResolutionTreeNode> currentDepthNodes = new HashSet<ResolutionTreeNode>();
		currentDepthNodes.add(root);

		for (int currentDepth = 0; currentDepth < depth; currentDepth++) {
			Set<ResolutionTreeNode> nextDepthNodes = new HashSet<ResolutionTreeNode>();
			for (ResolutionTreeNode node : currentDepthNodes) {
				if (node instanceof ResolutionTreeResolutionNode)
					nextDepthNodes.addAll(((ResolutionTreeResolutionNode) node).getChildren());
				else
					nextDepthNodes.addAll(((ResolutionTreeInconsistencyNode) node).getChildren());
			}
			currentDepthNodes = nextDepthNodes;
		}
		return currentDepthNodes;
	}

	private int getMaxDepth(Set<ResolutionTreeNode> leaves) {
		int depth = 0;
		for (ResolutionTreeNode leaf : leaves)
			if (leaf.getDepth() > depth)
				depth = leaf.getDepth();
		return depth;
	}

	//A ResolutionTreeInconsistencyNode has the status "safe" if one of its children is "safe" or "globally-safe".
	//A ResolutionTreeInconsistencyNode is "globally-safe" if all of its children are "globally-safe"
	//Otherwise  A ResolutionTreeInconsistencyNode has the status "safety-unknown" if one of its children is "safety-unknown".
	//Otherwise  A ResolutionTreeInconsistencyNode has the status "globally-unsafe"
	private String getInconsistencyNodeSafety(ResolutionTreeInconsistencyNode inconsistencyNode) {
		String safetyValue = "";
		for (ResolutionTreeResolutionNode child : inconsistencyNode.getChildren()) {
			// The first child seeds the result, so a lone globally-unsafe or safety-unknown child
			// passes its status through unchanged.
			if (safetyValue.equals("")) {
				safetyValue = child.getSafetyStatus();
			}
			if (child.getSafetyStatus().equals(ResolutionTreeNode.SAFE)) {
				safetyValue = ResolutionTreeNode.SAFE;
				break;
			} else if (child.getSafetyStatus().equals(ResolutionTreeNode.GLOBALLY_SAFE)) {
				if (safetyValue.equals(ResolutionTreeNode.GLOBALLY_SAFE))
					continue;
				safetyValue = ResolutionTreeNode.SAFE;
				break;
			} else if (child.getSafetyStatus().equals(ResolutionTreeNode.GLOBALLY_UNSAFE)) {
				if (safetyValue.equals(ResolutionTreeNode.GLOBALLY_SAFE)) {
					safetyValue = ResolutionTreeNode.SAFE;
					break;
				}
			} else if (child.getSafetyStatus().equals(ResolutionTreeNode.SAFETY_UNKNOWN)) {
				if (safetyValue.equals(ResolutionTreeNode.GLOBALLY_SAFE)) {
					safetyValue = ResolutionTreeNode.SAFE;
					break;
				}
				safetyValue = ResolutionTreeNode.SAFETY_UNKNOWN;
			}
		}
		return safetyValue;
	}

	//A ResolutionTreeResolutionNode has the status "globally-unsafe" if one of its children is "globally-unsafe".
	//Otherwise  A ResolutionTreeResolutionNode has the status "safety-unknown" if one of its children is "safety-unknown".
	//Otherwise  A ResolutionTreeResolutionNode has the status "safe" if one of its children is "safe".
	//Otherwise  A ResolutionTreeResolutionNode has the status "globally-safe"
	private String getResolutionNodeSafety(ResolutionTreeResolutionNode resolutionNode) {
		String safetyValue = "";
		for (ResolutionTreeInconsistencyNode child : resolutionNode.getChildren()) {
			// Example: children safe and globally-safe give safe; adding a safety-unknown child
			// gives safety-unknown; any globally-unsafe child wins.
			if (safetyValue.equals(""))
				safetyValue = child.getSafetyStatus();
			if (child.getSafetyStatus().equals(ResolutionTreeNode.GLOBALLY_UNSAFE)) {
				safetyValue = ResolutionTreeNode.GLOBALLY_UNSAFE;
				break;
			} else if (child.getSafetyStatus().equals(ResolutionTreeNode.SAFETY_UNKNOWN))
				safetyValue = ResolutionTreeNode.SAFETY_UNKNOWN;
			else if (child.getSafetyStatus().equals(ResolutionTreeNode.SAFE)) {
				if (safetyValue.equals(ResolutionTreeNode.SAFETY_UNKNOWN))
					continue;
				safetyValue = ResolutionTreeNode.SAFE;
			}
		}
		return safetyValue;
	}

	//Checks whether the safety status of a leaf inconsistency is actually "globally-safe", "safe" or "safety-unknown" using sideEffectSets
	private void getSafetyCategoryForLeafInconsistency(ResolutionTreeInconsistencyNode inconsistencyNode) {
		Set<InconsistencyType> inconsistencyTypesOnPath = new HashSet<InconsistencyType>();
		ResolutionTreeInconsistencyNode currentInconsistencyNodeOnPath = inconsistencyNode;
		// Collects only the ancestors' types; the leaf's own type is added only if an ancestor
		// shares it. A root leaf yields an empty set.
		while (!currentInconsistencyNodeOnPath.isRoot()) {
			currentInconsistencyNodeOnPath = currentInconsistencyNodeOnPath.getParent().getParent();
			inconsistencyTypesOnPath.add(currentInconsistencyNodeOnPath.getValue().getType());
		}

		boolean globallySafe = true;
		boolean safe = false;
		InconsistencyType currentInconsistencyType = inconsistencyNode.getValue().getType();
		// With no side-effect sets the leaf stays globally-safe. Example: sets {A} and {B} with
		// path types {B} give safe; if every set overlaps, safety-unknown.
		for (Set<InconsistencyType> sideEffectSet : resolutionTypeTree.getSideEffectSets(currentInconsistencyType)) {
			if (overlappingSets(inconsistencyTypesOnPath, sideEffectSet)) {
				globallySafe = false;
			} else {
				safe = true;
			}
		}

		if (globallySafe)
			inconsistencyNode.setSafetyStatus(ResolutionTreeNode.GLOBALLY_SAFE);
		else if (safe)
			inconsistencyNode.setSafetyStatus(ResolutionTreeNode.SAFE);
		else
			inconsistencyNode.setSafetyStatus(ResolutionTreeNode.SAFETY_UNKNOWN);
	}

	//Checks whether two sets of InconsistencyType contain an InconsistencyType with the same name
	private boolean overlappingSets(Set<InconsistencyType> inconsistencyTypesOnPath, Set<InconsistencyType> sideEffectSet) {
		for (InconsistencyType inconsistencyTypeOnPath : inconsistencyTypesOnPath)
			for (InconsistencyType sideEffect : sideEffectSet)
				if (sideEffect.getName().equals(inconsistencyTypeOnPath.getName()))
					return true;
		return false;
	}

	private void showView() {
		// Needs an active workbench window, which Eclipse only reports on the UI thread.
		final IWorkbenchWindow activeWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		final IWorkbenchPage activePage = activeWindow.getActivePage();
		try {
			final IViewPart treeView = activePage.showView("com.ibm.bpia.objectlifecycle.ui.views.ResolutionCycleTreeView");
			if (treeView instanceof ResolutionCycleTreeView) {
				((ResolutionCycleTreeView) treeView).setInput(root);
			}
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	public String getSafetyValue(Resolution resolution) {
		String safetyValue = "";
		// Only the root's direct children are searched, matched with Resolution.equals. Returns ""
		// when nothing matches; with several matches the last one iterated wins.
		for (ResolutionTreeResolutionNode resolutionNode : root.getChildren()) {
			if (resolutionNode.getValue().equals(resolution))
				safetyValue = resolutionNode.getSafetyStatus();
		}

		return safetyValue;
	}

}
