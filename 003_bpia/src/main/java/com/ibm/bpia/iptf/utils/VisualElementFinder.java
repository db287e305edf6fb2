package com.ibm.bpia.iptf.utils;

import com.ibm.bpia.iptf.model.Decision;
import com.ibm.bpia.iptf.model.Fork;
import com.ibm.bpia.iptf.model.Join;
import com.ibm.bpia.iptf.model.Merge;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.bom.model.artifacts.Element;
import com.ibm.btools.bom.model.processes.actions.ControlAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Datastore;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.VisualModelDocument;
import com.ibm.btools.model.modelmanager.copyregistry.CopyRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;

public class VisualElementFinder{
	
	private ProcessEditorPart editor;
	private Map domainMstCopyToVisualModelMap ;
	
	VisualElementFinder(ProcessEditorPart editor){
		this.editor = editor;
		domainMstCopyToVisualModelMap = new HashMap();
		
	}
	

	/**
	 * Returns the CommonModel object for the given domain element
	 * 
	 * @param domainElement domainElement
	 * @return CommonModel
	 */
	public CommonModel domainObject2CommonModel(Element domainElement){	
		
		// Lookups are keyed by the master of a copy, so a copied domain element resolves to the
		// same visual element as its master.
		EObject masterElement = CopyRegistry.instance().getMaster(domainElement);
		CommonModel commonModel = toCommonModel(domainMstCopyToVisualModelMap.get(masterElement));
		
		// if we do not find then build the map once again and check one more time
		if (commonModel == null) {
			// A miss rebuilds the whole map from the view model, so elements added since the last
			// build are found. An element with no visual element causes a rebuild on every call
			// and still returns null.
			loadDomainModelToVisualModelMap();
			commonModel = toCommonModel(domainMstCopyToVisualModelMap.get(masterElement));
		}
		
		return commonModel;
		
	}
	
	// A map value is either one visual element or a List of them; the first element of a List is used.
	private static CommonModel toCommonModel(Object value){
		if (value instanceof List){
			List list = (List)value;
			return list.isEmpty() ? null : (CommonModel)list.get(0);
		}
		return (CommonModel)value;
	}
	

	/**
	 * Looks up the edit part registered for the given visual model element in the process editor's viewer.
	 * 
	 * @param ms
	 * @param commonModelElement
	 * @return the registered edit part, or null if there is none
	 */
	public static EditPart commonModel2EditPart(VisualModelSupport ms,CommonModel commonModelElement) {
		ProcessEditorPart editor = ms.getProcessEditor();
		GraphicalViewer viewer = editor.getGraphicalViewer();
		Map editPartRegistry = viewer.getEditPartRegistry();
		// Returns null when the viewer has no edit part registered for the element.
		EditPart editPart = (EditPart) editPartRegistry.get(commonModelElement);
		return editPart;
	}

	//	 update the map of domain object to visual model
	private void loadDomainModelToVisualModelMap(){
		// Clearing first drops entries for visual elements that have since been removed from the
		// diagram.
		domainMstCopyToVisualModelMap.clear();	
		VisualModelDocument vmd = editor.getEditorObjectInput().getViewModel();
		List children = vmd.getRootContent().getContentChildren();
		// Passing true keys the map by master objects, matching the master lookup in
		// domainObject2CommonModel.
		traverseVisualModel(children,domainMstCopyToVisualModelMap,true);
	}
	
	
	/**
	 * Recursively walks the visual model and records, for each domain object, the visual element(s) showing it.
	 * 
	 * @param cntAndCompChildren
	 * @param map
	 * @param useMstCopy 
	 */
	private void traverseVisualModel(List cntAndCompChildren,Map map, boolean useMstCopy ){
		Iterator it = cntAndCompChildren.iterator();
		CommonVisualModel cefModel = null;
		CommonVisualModel convertCefModel = null;
		CommonVisualModel branchCefModel = null;
		
		EList domainContent = null;
		EObject bomObject = null;
		EObject bomCopy = null;
		Object convertValue = null;
		int pinSetIndex = 0;
		List children = new LinkedList();
		CommonNodeModel node = null;
		List connectorAndBranchForPin = null;
		while (it.hasNext()){
			cefModel = (CommonVisualModel)it.next();
			
			// get the domain model(s) for the visual model
			domainContent = cefModel.getDomainContent();
			bomObject = domainContent.isEmpty() ? null : (EObject)domainContent.get(0);
			convertCefModel = cefModel;
			connectorAndBranchForPin = null;
			List<CommonVisualModel> splitConnections = new LinkedList<CommonVisualModel>();
			
			int index = 0;
			//check if this is a link with connector. If yes then add two links (in and out) corresponding to this bom element in the map.
			if (cefModel instanceof LinkWithConnectorModel){
				LinkWithConnectorModel lwcModel = (LinkWithConnectorModel)cefModel;
				// A link whose source is a "split" node is recorded as a pair: this outgoing link
				// plus the first input of the split node's first element. Links whose target is
				// the split are skipped, so the pair is recorded only once, under the outgoing
				// link's domain element.
				if("split".equals(lwcModel.getSource().getDescriptor().getId())){
					splitConnections.add(cefModel);
					Object connCounterPart = ((CommonNodeModel)lwcModel.getSource().getElements().get(0)).getInputs().get(0);
					splitConnections.add((CommonVisualModel)connCounterPart);
				}else if("split".equals(lwcModel.getTarget().getDescriptor().getId())){
					// Skipping here also skips the descent into this link's children.
					continue;
				}
			}
			
			List forkJoinbranches = new LinkedList();
			EObject gateway = null;
			if (bomObject instanceof InputPinSet || bomObject instanceof OutputPinSet) {
			 gateway = (EObject) ((PinSet)bomObject).eContainer();
		   }
			//check if the current bomElement is pinset of Gateway and the edit part corresponds to a branch!!! 
			if (bomObject instanceof InputPinSet  && (gateway instanceof Decision || gateway instanceof Merge)){	
				//find the index of the incoming pinset
				EList inputSets = ((Action) gateway).getInputPinSet();
				// The n-th input pin set maps to the n-th "inbranch" child. For example, pin set
				// index 2 maps to the third inbranch. If no inbranch has that position,
				// convertCefModel becomes null.
				pinSetIndex = inputSets.indexOf(bomObject);
				
				//find the branch edit part that corresponds to this pinset
				EList cmpChildren = ((CommonContainerModel) cefModel.eContainer()).getCompositionChildren();
				branchCefModel = null;
				Iterator iterator = cmpChildren.iterator();
				 while (iterator.hasNext() && branchCefModel == null) {
          node = (CommonNodeModel)iterator.next();
          if (node.getDescriptor().getId().equals("inbranch")) {
        	    // Non-matching branches reset the value to null so the loop keeps going. Only
        	    // "inbranch" nodes advance the index, so other composition children do not shift
        	    // the count.
        	    branchCefModel = (index == pinSetIndex) ? node : null;
              index++;
          }
       }
          convertCefModel = branchCefModel;
			}
			//check if the current bomElement is pinset of Gateway and the edit part corresponds to a branch!!! 
			 else if (bomObject instanceof OutputPinSet  && (gateway instanceof Decision || gateway instanceof Merge)){	
				//find the index of the output pinset
				 EList outputSets  = ((Action) gateway).getOutputPinSet();
				 // This is the same positional rule as for input pin sets, counted over
				 // "outbranch" nodes only.
				 pinSetIndex = outputSets.indexOf(bomObject);
				
				//find the corresponding edit part
				branchCefModel = null;
        EList cmpChildren = ((CommonContainerModel) cefModel.eContainer()).getCompositionChildren();
        Iterator iterator = cmpChildren.iterator();
        while (iterator.hasNext() && branchCefModel == null) {
           node = (CommonNodeModel)iterator.next();
           if (node.getDescriptor().getId().equals("outbranch")) {
        	      branchCefModel = (index == pinSetIndex) ? node : null;
                index++;
            }
         }
         convertCefModel = branchCefModel;
			  }//check if the current bomElement is output pinset of Fork or Join and then get hold of all outbranches... 
			  else if (bomObject instanceof OutputPinSet  && (gateway instanceof Fork || gateway instanceof Join)){	
				//get all outbranches	
        EList cmpChildren = ((CommonContainerModel) cefModel.eContainer()).getCompositionChildren();
        Iterator iterator = cmpChildren.iterator();
        // Every outbranch is collected, and the value stored for a Fork or Join pin set is this
        // list.
        while (iterator.hasNext() && branchCefModel == null) {
           node = (CommonNodeModel)iterator.next();
           if (node.getDescriptor().getId().equals("outbranch")) {
        	   forkJoinbranches.add(node);
           }
        }
			  }//check if the current bomElement is input pinset of Fork or Join and then get hold of all inbranches... 
			  else if (bomObject instanceof InputPinSet  && (gateway instanceof Fork || gateway instanceof Join)){	
				//get all inbranches	
				      
		        EList cmpChildren = ((CommonContainerModel) cefModel.eContainer()).getCompositionChildren();
		        Iterator iterator = cmpChildren.iterator();
		        while (iterator.hasNext() && branchCefModel == null) {
		           node = (CommonNodeModel)iterator.next();
		           if (node.getDescriptor().getId().equals("inbranch")) {
		        	   forkJoinbranches.add(node);
		        	   
		           }
		        }
					  }//check if the current bomElement is pin of ControlAction and then get hold of Connector... 
			  else if (bomObject instanceof Pin && ((Pin) bomObject).eContainer() instanceof ControlAction){	
							// For a pin of a ControlAction, the value is a two-element list: the
							// pin's visual element, then its composition parent.
							connectorAndBranchForPin = new LinkedList();
				           	connectorAndBranchForPin.add(convertCefModel);
				           	connectorAndBranchForPin.add(convertCefModel.getCompositionParent());
				   }
			
			// use the master object as key when the domain object is a registered copy
			 if (useMstCopy && CopyRegistry.instance().getCopyID(bomObject)!=null){
					bomCopy = CopyRegistry.instance().getMaster(bomObject);
				}
			 else 
				 bomCopy = bomObject;
			 convertValue = null;

			if (bomObject != null){
				
				// A Datastore can be drawn several times, so each of its visual elements is
				// appended to one list. Every other domain element keeps only the first value
				// recorded for its key.
				if (bomObject instanceof Datastore){
					//get list from the Map
					convertValue = map.get(bomCopy);
					// if it is null then create a new list
					if (convertValue == null){convertValue = new ArrayList();}
					// add the cefModel to the list	
					((List)convertValue).add(convertCefModel);
					map.put(bomCopy,convertValue);
				}else if(map.get(bomCopy) == null){
                  
					// Precedence is fork/join branches, then the pin and parent pair, then the
					// split pair, and otherwise the single visual element. Map values are
					// therefore either one visual element or a List.
					if(forkJoinbranches!=null && !forkJoinbranches.isEmpty()){
						convertValue = forkJoinbranches;	
					}else if(connectorAndBranchForPin!=null && !connectorAndBranchForPin.isEmpty()){
						convertValue = connectorAndBranchForPin;
					}else if(!splitConnections.isEmpty()){
						convertValue = splitConnections;
					}
					else{
					convertValue = convertCefModel;
					}
					map.put(bomCopy, convertValue);
				}
			}
			
			// check for content 
			if (cefModel.getContent() != null || 
					( cefModel instanceof CommonContainerModel && !((CommonContainerModel)cefModel).getCompositionChildren().isEmpty())	
			){
				// This single list is reused for every sibling. It is cleared before each use, and
				// each recursive call finishes before the next clear.
				children.clear();
				
				// get content children
				if (cefModel.getContent() != null )
					children.addAll(cefModel.getContent().getContentChildren());
				
				// get composition children
				if ( cefModel instanceof CommonContainerModel && !((CommonContainerModel)cefModel).getCompositionChildren().isEmpty() )
					children.addAll(((CommonContainerModel)cefModel).getCompositionChildren());
					
				// Content children are visited before composition children, which affects which
				// visual element is recorded first for non-Datastore keys.
				traverseVisualModel(children,map, useMstCopy);
			}
		}
		
	}
	
	
	
	/**
	 * This method returns the first CommonModel that is mapped to the given BOM element e.
	 * Since a BOM element can be represented multiple times in the view model, we select the first one.
	 * 
	 * @param e
	 * @param m
	 * @return the first matching visual element, or null if none matches
	 */	
	@Deprecated
	public static CommonModel findVisualElement(Element e, CommonModel m) {
		// Matches are searched in getAllChildren order, so the first element in that order whose
		// domain content has the same uid as e wins.
		List visualChildren = getAllChildren((CommonVisualModel)m);		

		// iterate over all visual children and search for BOM elements associated to the visual nodes that match e 
		for (Iterator it = visualChildren.iterator();it.hasNext();) {
			CommonVisualModel next = (CommonVisualModel) it.next();

			// get the BOM Element for the current visual node and test if they are the same
			List bomNodes = next.getDomainContent();
			if (bomNodes.size() > 1) {
				System.out.println("WARNING: More than one element in the BOM model correspond to one element in the view model.");
			}
			for (Iterator j = bomNodes.iterator(); j.hasNext();) {
				Element bomElement = (Element) j.next();
				if (bomElement != null) {
					// Matching uses uid equality rather than object identity, so a separate
					// instance with the same uid also matches.
					if (bomElement.getUid().equals(e.getUid())) {
						return next;
					}
				}
			}			
		}
		
		return null;
	}
	
	/**
	 * This method finds all the children of a given node, following both content and composition links.
	 * 
	 * @param root
	 * @return
	 */
	
	public static List getAllChildren(CommonVisualModel root) {
		
		//create an empty list for all the children
		List allChildren = new ArrayList();
		
		// The result starts with the elements of root's direct composition children. Direct
		// content children come next, then each child's descendants.
		allChildren.addAll(getTopLevelChildren(root));
		
		// get all the children of the root node
		List directChildren = getDirectChildren(root);
		// add the children to the result list
		allChildren.addAll(directChildren);
		for (Iterator it = directChildren.iterator(); it.hasNext();){
			// for each of the children, get all the children
			CommonVisualModel currentChild = (CommonVisualModel)  it.next();
			if (hasChildren(currentChild)){
				List furtherChildren = getAllChildren(currentChild);
				// if they exist, add each of them to the result list
				allChildren.addAll(furtherChildren);
			}

			if (hasCompositionChildren(currentChild)){
				List compositionChildren = getAllCompositionChildren((CommonContainerModel) currentChild);
				// if they exist, add each of them to the result list
				allChildren.addAll(compositionChildren);
			}
			
		}
		return allChildren;
		
	}

	
	
	/**
	 * Collects the elements of each direct composition child, not the composition children
	 * themselves. Returns an empty list when root has no composition children.
	 */
	public static List getTopLevelChildren(CommonVisualModel root) {
		List allChildren = new ArrayList();
		if (hasCompositionChildren(root)){
			List compositionChildren = getDirectCompositionChildren((CommonContainerModel) root);
			// collect the elements of each direct composition child
			for (Iterator it = compositionChildren.iterator(); it.hasNext();){
				Object currentChild = (Object)  it.next();
				if (currentChild instanceof CommonVisualModel){
					List elements = ((CommonVisualModel)currentChild).getElements();
					allChildren.addAll(elements);
				}
			}
			return allChildren;
		}
		else 
			return allChildren;
	}

	
	
	
	/**
	 * This method returns a list of visual model elements that are the direct children of a given visual model element.
	 * 
	 * @param parent
	 * @return
	 */
	
	public static List getDirectChildren(CommonVisualModel parent) {
		// When content and its children exist, the list is the one returned by the model getter.
		// Only the fallback is a new empty list.
		if (parent.getContent() != null && parent.getContent().getContentChildren() !=null){
			return parent.getContent().getContentChildren();
		}
		else
			return new ArrayList();
	}

	
	
	/**
	 * This method returns a list of visual model elements that are the children (via composition link) of a given visual model element.
	 * 
	 * @param parent
	 * @return
	 */
	
	public static List getAllCompositionChildren(CommonContainerModel parent) {

		//create an empty list for all the children
		List allCompositionChildren = new ArrayList();

		// get all the children of the root node
		List directCompositionChildren = getDirectCompositionChildren(parent);
		// add the children to the result list
		allCompositionChildren.addAll(directCompositionChildren);
		for (Iterator it = directCompositionChildren.iterator(); it.hasNext();){
			// for each of the children, get all the children
			CommonVisualModel currentChild = (CommonVisualModel)  it.next();
			// Recursion follows composition links only. Content children of composition children
			// are not collected here.
			if (hasCompositionChildren(currentChild)){
				List furtherChildren = getAllCompositionChildren((CommonContainerModel) currentChild);
				// if they exist, add each of them to the result list
				allCompositionChildren.addAll(furtherChildren);
			}
		}

		return allCompositionChildren;
	}
	
	public static List getDirectCompositionChildren(CommonContainerModel parent){
		if (parent.getCompositionChildren() != null){
			return parent.getCompositionChildren(); 
		}
		else
			return new ArrayList();
	}
	
	
	
	/**
	 * Tells whether the given element has at least one content child.
	 * 
	 * @param parent
	 * @return
	 */
	
	public static boolean hasChildren(CommonVisualModel parent){
		// Returns false when there is no content, no content child list, or an empty one.
		if (parent.getContent() != null && parent.getContent().getContentChildren() != null && parent.getContent().getContentChildren().size() > 0){
			return true;
		}
		else 
			return false;
	}

	
	
	/**
	 * Tells whether the given element is a container with at least one composition child.
	 * 
	 * @param parent
	 * @return
	 */
	public static boolean hasCompositionChildren(CommonVisualModel parent){
		// Returns false for any element that is not a CommonContainerModel.
		if (parent instanceof CommonContainerModel){
			CommonContainerModel parentCont = (CommonContainerModel) parent;
			if (parentCont.getCompositionChildren() != null && parentCont.getCompositionChildren().size() > 0){
				return true;
			}
		}
		return false;
	}

}
