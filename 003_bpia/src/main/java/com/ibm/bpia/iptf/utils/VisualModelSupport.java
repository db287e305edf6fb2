package com.ibm.bpia.iptf.utils;

import com.ibm.bpia.iptf.model.Branch;
import com.ibm.bpia.iptf.model.ConnectableElement;
import com.ibm.bpia.iptf.model.ControlNode;
import com.ibm.bpia.iptf.model.Decision;
import com.ibm.bpia.iptf.model.Element;
import com.ibm.bpia.iptf.model.Fork;
import com.ibm.bpia.iptf.model.Gateway;
import com.ibm.bpia.iptf.model.Join;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Merge;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.model.Pin;
import com.ibm.bpia.iptf.model.PinSet;
import com.ibm.bpia.iptf.model.PinSetContainer;
import com.ibm.bpia.iptf.transformation.Result;
import com.ibm.bpia.util.Logging;
import com.ibm.bpia.util.NavigationHelper;
import com.ibm.btools.blm.compoundcommand.pe.branch.add.AddInBranchToControlActionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.branch.add.AddOutBranchToControlActionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.add.AddAbstractConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.assign.AssignBusItemToConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.move.MoveSourceConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.move.MoveTargetConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeCmdFactory;
import com.ibm.btools.blm.compoundcommand.pe.factory.PeDefaultPredefinedDataTypesLocator;
import com.ibm.btools.blm.compoundcommand.pe.factory.RemovePeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddAcceptSignalActionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddBroadcastSignalActionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddCBAPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddCommentPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddDecisionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddForkPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddJoinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddMapPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddMergePeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddMultipleChoiceDecisionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddObserverActionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddSubProcessPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddTaskPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddTimerActionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddVariablePeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddWhileLoopNodePeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.CopyPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.PastePeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.remove.CutPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.param.add.AddInputParamPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.param.add.AddOutputParamPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.paramset.add.AddInputParamSetPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.paramset.add.AddOutputParamSetPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.paramset.update.AssociateParamsWithParamSetsPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddRetrieveArtifactPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddStoreArtifactPinPeCmd;
import com.ibm.btools.blm.compoundcommand.process.bus.add.AddNodePEBusCmd;
import com.ibm.btools.blm.compoundcommand.process.util.PEBusCommandFactory;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.blm.gef.processeditor.actions.InsertHorizontalSpaceAction;
import com.ibm.btools.blm.gef.processeditor.commands.PeLayoutCommand;
import com.ibm.btools.blm.gef.processeditor.commands.UpdateCbaFromActivityCommand;
import com.ibm.btools.blm.gef.processeditor.layouts.PeLayoutManager;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.blm.ui.navigation.model.AbstractChildLeafNode;
import com.ibm.btools.blm.ui.navigation.model.AbstractNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.bom.command.artifacts.UpdateCommentBOMCmd;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.actions.ControlAction;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.cef.command.GefWrapperCommand;
import com.ibm.btools.cef.gef.commands.GefBtCommandWrapper;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.Content;
import com.ibm.btools.cef.model.VisualModelDocument;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Wraps a generic CEF process with capabilities to find and manipulate 
 * IPTF elements
 */
public final class VisualModelSupport {
	
	private final NavigationProjectNode project;
	private final ProcessEditorPart editor;
	private CommandStack commandStack;
	private final PeCmdFactory factory;
	
	/* the position where elements are likely to be inserted */
	private Point location = new Point(100, 100);
	
	/* the content */
	private Content processContent;
	/**
	 * Keyed by identity, so each CEF model gets exactly one wrapper, which is reused on later
	 * lookups. Entries are never removed, so wrappers live as long as this object.
	 */
	private Map<CommonModel, Element> wrapperMap = new IdentityHashMap<CommonModel, Element>();
	private VisualElementFinder elementFinder;

	/**
	 * Constructor
	 */
	public VisualModelSupport(ProcessEditorPart editor) {
		assert (editor != null);
		this.editor = editor;
		this.project  = editor.getEditorObjectInput().getNavigationModel();
		
		// The top-level container is the first content element, or the first content child when
		// there are no elements. The current content must hold at least one of them, or get(0)
		// throws.
		CommonContainerModel topLevelModel = null;
		Content currentContent = editor.getVisualModelDocument().getCurrentContent();
		if(currentContent.getContentElements().isEmpty())
			topLevelModel = (CommonContainerModel)(currentContent.getContentChildren().get(0));
		else
			topLevelModel = (CommonContainerModel)(currentContent.getContentElements().get(0));
		
		// Elements are added to the top-level container's own content, not to the document's
		// current content.
		this.processContent = topLevelModel.getContent();
		
		// Every edit below goes through this command stack, so the edits are undoable in the
		// editor.
		commandStack = (CommandStack)editor.getAdapter(CommandStack.class);
		factory = new PeCmdFactory(new PeDefaultPredefinedDataTypesLocator(project));
		elementFinder = new VisualElementFinder(editor);
	}
	
	/**
	 * Returns the project node associated to this model
	 */
	public NavigationProjectNode getNavigationProjectNode(){
		return project;
	}
	
	/**
	 * Return the editor associated to this model
	 */
	public ProcessEditorPart getProcessEditor(){
		return editor;
	}

	/**
	 * Returns the command stack of the editor
	 */
	public CommandStack getCommandStack(){
		return commandStack;
	}
	
	/**
	 * Returns the PeCmdFactory used for building commands
	 */
	public PeCmdFactory getPeCmdFactory(){
		return factory;
	}
	
	/** 
	 * Sets the position where elements are likely to be added in the content
	 */
	public void setCreatePosition(int x, int y) {
		location.x = x;
		location.y = y;
	}

    /** 
     * Sets the position where elements are likely to be added in the content
     * @param location the new position
     */
	public void setLocation(Point location) {
		// The given Point is kept, not copied.
		this.location = location;
	}
	
	/** 
	 * Returns the position where elements are likely to be added in the content
	 */
	public Point getLocation() {
		return location;
	}
	
	/** 
	 * Return the current process content
	 */
	public Content getProcessContent() {
		return processContent;
	}
	
	/** 
	 * Set the current process content
	 * @param processContent a process content
	 */
	public void setProcessContent(Content processContent) {
		this.processContent = processContent;
	}
	
	/** 
	 * Return the current process model
	 */
	public CommonContainerModel getProcessModel() {
		// The process model is the container that owns the current content. This cast throws if
		// that owner is not a CommonContainerModel.
		return (CommonContainerModel)this.processContent.eContainer();
	}
	
	/** 
	 * Set the current process model
	 * @param processModel the process model
	 */
	public void setProcessModel(CommonContainerModel processModel) {
		// Only the content is stored; getProcessModel derives the model back from it.
		this.processContent = processModel.getContent();
	}
	
	/**
	 * Return the current project
	 */
	public NavigationProjectNode getProject() {
		return project;
	}
	
	/**
	 * Returns the CEF elements from the content model. Note that no down casting
	 * is done, should be the responsibility of the caller
	 */
	public List<CommonVisualModel> getProcessElements() {
		@SuppressWarnings("unchecked")
		List<CommonVisualModel> elements = getProcessContent().getContentChildren();
		return elements;
	}

	/**
	 * Returns the IPTF elements from a CEF model
	 */
	public List<Element> getIPTFProcessElements() {
		List<Element> result = new ArrayList<Element>();
		// Internal links of control nodes are hidden from the IPTF view. Links become Link
		// wrappers, and every other child is assumed to be a CommonNodeModel. Nodes without a
		// wrapper add a null entry to the list.
		for (Iterator<CommonVisualModel> iter = getProcessElements().iterator(); iter.hasNext();) {
			CommonModel obj = iter.next();
			if (isControlNodeInternalLink(obj)) {
				continue;
			}
			if (obj instanceof CommonLinkModel) {
				result.add(wrapCommonLink((CommonLinkModel)obj));
			} else {
				result.add(wrapCommonNode((CommonNodeModel)obj));
			}
		}
		return result;
	}
	
	/**
	 * Retrieves the element with given name
	 */
	public Element getElement(String name) {
		// name must not be null. The first match in content order wins, and only direct children
		// of the process content are searched.
		for (Iterator<Element> iter = getIPTFProcessElements().iterator(); iter.hasNext();) {
			Element element = iter.next();
			if(element instanceof ConnectableElement && name.equals(element.getName())){
				return element;
			} else if(element instanceof Link && name.equals(element.getName())){
				return element;
			}
		}
		return null;
	}
	
	/**
	 * Each add method follows the same order: configure the command at the current location,
	 * execute it on the stack, then wrap the view model it created. Wrapping before execution
	 * would find no view model.
	 */
	public ControlNode addStartNode() {
		AddNodePEBusCmd cmd = PEBusCommandFactory.buildAddNodePEBusCmd("start");
		cmd.setViewParent(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
		
		return (ControlNode)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public ControlNode addEndNode() {
		AddNodePEBusCmd cmd = PEBusCommandFactory.buildAddNodePEBusCmd("end");
	    cmd.setViewParent(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
		
		return (ControlNode)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public ControlNode addStopNode() {
		AddNodePEBusCmd cmd = PEBusCommandFactory.buildAddNodePEBusCmd("stop");
        cmd.setViewParent(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
		
		return (ControlNode)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Element addComment(String comment) {
		AddCommentPeCmd cmd = factory.buildAddCommentPeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
		
		// The comment body is set by a BOM command run directly, outside the command stack. If it
		// cannot run, null is returned, but the comment node added above stays in the process.
		UpdateCommentBOMCmd updateCmd = new UpdateCommentBOMCmd((Comment)cmd.getNewDomainModel());
		updateCmd.setBody(comment);
		if(!updateCmd.canExecute()){
			return null;
		}
		updateCmd.execute();
		return wrapCommonNode((CommonNodeModel)cmd.getNewViewModel());
	}
	
	public Node addTask(String name) {
		AddTaskPeCmd cmd = factory.buildAddTaskPeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		cmd.setName(name);
		commandStack.execute(new GefWrapperCommand(cmd));
		
		return (Node)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Node addSubProcess(String name) {
		AddSubProcessPeCmd cmd = factory.buildAddSubProcessPeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		cmd.setName(name);
		commandStack.execute(new GefWrapperCommand(cmd));
        return (Node)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Node addSubProcess() {
		return addSubProcess(null);
	}
	
	public Node addWhileLoop() {
		AddWhileLoopNodePeCmd cmd = factory.buildAddWhileLoopNodePeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
		
		return (Node)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Node addCallBehavior(CommonContainerModel activityViewModel) {
		AddCBAPeCmd cmd = factory.buildAddCBAPeCmd(getProcessContent());
		cmd.setViewActivity(activityViewModel);
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
		
		return (Node)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	/**
	 * taskname must name a navigation node that converts to a visual model. The first child of its
	 * root content is taken as the activity view model.
	 */
	public Node addCallBehavior(String taskname) {
		AbstractNode node = NavigationHelper.findNode(project, taskname);
		VisualModelDocument vmd = NavigationHelper.convertNode2VisualModel((AbstractChildLeafNode)node);
		CommonContainerModel activityViewModel = (CommonContainerModel)vmd.getRootContent().getContentChildren().get(0);
		return addCallBehavior(activityViewModel);
	}
	
	public Gateway addSimpleDecision() {
		AddDecisionPeCmd cmd = factory.buildAddDecisionPeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
		
		return (Gateway)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Decision addDecision(String name) {
		AddMultipleChoiceDecisionPeCmd cmd = factory.buildAddMultipleChoiceDecisionPeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		cmd.setName(name);
		commandStack.execute(new GefWrapperCommand(cmd));

		return (Decision)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Merge addMerge(String name) {
		AddMergePeCmd cmd = factory.buildAddMergePeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		cmd.setName(name);
		commandStack.execute(new GefWrapperCommand(cmd));

		return (Merge)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Fork addFork(String name) {
		AddForkPeCmd cmd = factory.buildAddForkPeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		cmd.setName(name);
		commandStack.execute(new GefWrapperCommand(cmd));

		return (Fork)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Join addJoin(String name) {
		AddJoinPeCmd cmd = factory.buildAddJoinPeCmd(getProcessContent());
		cmd.setX(location.x);
		cmd.setY(location.y);
		cmd.setName(name);
		commandStack.execute(new GefWrapperCommand(cmd));

		return (Join)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	public Decision addDecision() {
		return addDecision(null);
	}
	
	public Merge addMerge() {
		return addMerge(null);
	}
	
	public Fork addFork() {
		return addFork(null);
	}
	
	public Join addJoin() {
		return addJoin(null);
	}
	
	public Node addBroadCastSignalAction() {
		AddBroadcastSignalActionPeCmd cmd = factory
				.buildAddBroadcastSignalActionPeCmd(getProcessContent());
		
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
 		
		return (Node) wrapCommonNode((CommonContainerModel) cmd.getNewViewModel());
	}
	
	public Node addAcceptSignalAction() {
		AddAcceptSignalActionPeCmd cmd = factory
				.buildAddAcceptSignalActionPeCmd(getProcessContent());
		
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
 		
		return (Node) wrapCommonNode((CommonContainerModel) cmd.getNewViewModel());
	}
	
	public Node addObserverAction() {
		AddObserverActionPeCmd cmd = factory
				.buildAddObserverActionPeCmd(getProcessContent());
		
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
 		
		return (Node) wrapCommonNode((CommonContainerModel) cmd.getNewViewModel());
	}
	
	public Node addTimerAction() {
		AddTimerActionPeCmd cmd = factory
				.buildAddTimerActionPeCmd(getProcessContent());
		
		cmd.setX(location.x);
		cmd.setY(location.y);
		commandStack.execute(new GefWrapperCommand(cmd));
 		
		return (Node) wrapCommonNode((CommonContainerModel) cmd.getNewViewModel());
	}
	
	/* add an input parameter set to a process or global activity */
	public Result addInputParameterSet(CommonContainerModel globalActivity) throws Exception{

		AddInputParamSetPeCmd command_aips = factory.buildAddInputParamSetPeCmd(globalActivity);
		// The factory may return no command; nothing is executed then, and the Result wraps null.
		if (command_aips != null) {
			commandStack.execute(new GefWrapperCommand(command_aips));
		}
		return new Result(command_aips);
	}
	
	/* add an output parameter set to a process or global activity */
	public Result addOutputParameterSet(CommonContainerModel globalActivity) throws Exception{

		AddOutputParamSetPeCmd command_aops = factory.buildAddOutputParamSetPeCmd(globalActivity);
		if (command_aops != null) {
			commandStack.execute(new GefWrapperCommand(command_aops));
		}
		return new Result(command_aops);
	}
	
	/* add an input parameter 
	 * globalActivity is either a process or a process invocation or a task invocation
	 * param_type is the data type of the parameter
	 * name is the name of the parameter*/
	public Result addInputParameter(CommonContainerModel globalActivity,
			Type param_type, String name) throws Exception{
		
		AddInputParamPeCmd command_aip = factory.buildAddInputParamPeCmd(globalActivity);
		
		// Business item and name are set before execution, so they take effect when the parameter
		// is created.
		if (command_aip != null) {
			command_aip.setBusinessItem(param_type);
			command_aip.setName(name);
			commandStack.execute(new GefWrapperCommand(command_aip));
		}
		return new Result(command_aip);
	}
	
	
	/* add an output parameter 
	 * globalActivity is either a process or a process invocation or a task invocation 
	 * param_type is the data type of the parameter
	 * name is the name of the parameter*/
	public Result addOutputParameter(CommonContainerModel globalActivity,
			Type param_type, String name) throws Exception {
		AddOutputParamPeCmd command_aop = factory.buildAddOutputParamPeCmd(globalActivity);
		
		if (command_aop != null) {
			command_aop.setBusinessItem(param_type);
			command_aop.setName(name);
			commandStack.execute(new GefWrapperCommand(command_aop));
		}
		return new Result(command_aop);
	}
	
	
	/**
	 * The given element must contain a CommonModel
	 */
	public void removeElement(Element element) {
		removeElement(element.getCommonModel());
	}
	
	/**
	 * The getInputPins method
	 * @param elem a CEF node
	 * @return IPTF pins
	 */
	public List<Pin> getInputPins(CommonContainerModel elem) {
		if(isControlNode(elem)){
			return new ArrayList<Pin>();
		}
		List<Pin> inputPins = new ArrayList<Pin>();
		List compositionChildren = VisualElementFinder.getAllCompositionChildren((CommonContainerModel) elem);
		for (Iterator it = compositionChildren.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof ConnectorModel) {
				ConnectorModel cm = (ConnectorModel) element;
				final int cmType = cm.getType().getValue();
				// Connectors of type 2 or 3 are collected as input pins here; types 0 and 1 are
				// collected by getOutputPins. Control nodes always yield an empty list.
				if (cmType == 2 || cmType == 3) {
					inputPins.add((Pin) wrapCommonNode(cm));
				}
			}
		}

		return inputPins;
	}
	
	/**
	 * getOutputPins method
	 * @param elem CommonContainerModel
	 * @return List<Pin>
	 */
	public List<Pin> getOutputPins(CommonContainerModel elem) {
		if(isControlNode(elem)){
			return new ArrayList<Pin>();
		}
		List<Pin> outputPins = new ArrayList<Pin>();
		List compositionChildren = VisualElementFinder.getAllCompositionChildren((CommonContainerModel) elem);
		for (Iterator it = compositionChildren.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof ConnectorModel) {
				ConnectorModel cm = (ConnectorModel) element;
				final int cmType = cm.getType().getValue();
				if (cmType == 0 || cmType == 1) {
					outputPins.add((Pin) wrapCommonNode(cm));
				}
			}
		}

		return outputPins;
	}
	
	/**
	 * getPinSets method
	 * @param elem CommonContainerModel
	 * @param pinSetId String
	 * @return List<PinSet>
	 */
	public List<PinSet> getPinSets(CommonContainerModel elem, String pinSetId) {
		if(isControlNode(elem)){
			return new ArrayList<PinSet>();
		}
		
		List<PinSet> inputPinSets = new ArrayList<PinSet>();
		List compositionChildren = VisualElementFinder.getAllCompositionChildren((CommonContainerModel) elem);
		for (Iterator it = compositionChildren.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof CommonNodeModel) {
				CommonNodeModel node = (CommonNodeModel) element;
				if (node.getDescriptor().getId().equals(pinSetId)) {
					inputPinSets.add((PinSet) wrapCommonNode(node));
				}
			}
		}

		return inputPinSets;
	}
	
	/**
	 * Returns a pin set container from the given node
	 * @param elem a CEF node
	 * @param elementId the descriptor id of the container
	 * @return the pin set container or null if none was found.
	 */
	public PinSetContainer getPinSetContainer(CommonContainerModel elem, String elementId) {
		if(isControlNode(elem)){
			return null;
		}
		
		// Only direct composition children are searched here, whereas getPinSets and getPinSet use
		// VisualElementFinder.getAllCompositionChildren.
		for(Object obj : elem.getCompositionChildren()){
			if(!(obj instanceof CommonNodeModel)){
				continue;
			}
			
			CommonNodeModel node = (CommonNodeModel)obj;
			if (node.getDescriptor().getId().equals(elementId)) {
				return (PinSetContainer)wrapCommonNode(node);
			}
		}
		return null;
	}
	
	/**
	 * getPinSet method
	 * @param elem CommonContainerModel
	 * @param pinSetId String
	 * @param pinSetName String
	 * @return PinSet
	 */
	public PinSet getPinSet(CommonContainerModel elem, String pinSetId, String pinSetName) {
		if(isControlNode(elem)){
			return null;
		}
		
		List compositionChildren = VisualElementFinder.getAllCompositionChildren((CommonContainerModel) elem);
		for (Iterator it = compositionChildren.iterator(); it.hasNext();) {
			Object element = it.next();
			if (element instanceof CommonNodeModel) {
				CommonNodeModel node = (CommonNodeModel) element;
				if (node.getDescriptor().getId().equals(pinSetId)) {
					com.ibm.btools.bom.model.processes.activities.PinSet bomPinSet =
						(com.ibm.btools.bom.model.processes.activities.PinSet)PEDomainViewObjectHelper.getDomainObject(node);
					// pinSetName must not be null. Each matching node's domain object must be a
					// BOM PinSet, and the first one with that name is returned.
					if (pinSetName.equals(bomPinSet.getName())) {
						return (PinSet) wrapCommonNode(node);
					}
				}
			}
		}

		return null;
	}

	/**
	 * newOutbranch method
	 * @param outbranchGateway CommonNodeModel
	 * @return Branch
	 */
	public Branch newOutbranch(CommonNodeModel outbranchGateway){
		AddOutBranchToControlActionPeCmd cmd = factory.buildAddOutBranchToControlActionPeCmd(outbranchGateway);
		commandStack.execute(new GefWrapperCommand(cmd));
		return (Branch)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	/**
	 * newInbranch method
	 * @param inbranchGateway CommonNodeModel
	 * @return Branch
	 */
	public Branch newInbranch(CommonNodeModel inbranchGateway){
		AddInBranchToControlActionPeCmd cmd = factory.buildAddInBranchToControlActionPeCmd(inbranchGateway);
		commandStack.execute(new GefWrapperCommand(cmd));
		return (Branch)wrapCommonNode((CommonContainerModel)cmd.getNewViewModel());
	}
	
	/**
	 * getOutbranches method
	 * @param outbranchGateway CommonContainerModel
	 * @return List<Branch>
	 */
	public List<Branch> getOutbranches(CommonContainerModel outbranchGateway){
		List<Branch> result = new ArrayList<Branch>();
		// Every composition child is cast to CommonNodeModel. Order follows the gateway's
		// composition children.
		List children = outbranchGateway.getCompositionChildren();
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			CommonNodeModel node = (CommonNodeModel) iter.next();
			if (node.getDescriptor().getId().equals("outbranch")) {
				result.add((Branch)wrapCommonNode((CommonContainerModel)node));
			}
		}
		return result;
	}
	
	/**
	 * getInbranches method
	 * @param inbranchGateway CommonContainerModel
	 * @return List<Branch>
	 */
	public List<Branch> getInbranches(CommonContainerModel inbranchGateway){
		List<Branch> result = new ArrayList<Branch>();
		List children = inbranchGateway.getCompositionChildren();
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			CommonNodeModel node = (CommonNodeModel) iter.next();
			if (node.getDescriptor().getId().equals("inbranch")) {
				result.add((Branch)wrapCommonNode((CommonContainerModel)node));
			}
		}
		return result;
	}
	
	/* node descriptor id to class */
	private static Map<String, Class<? extends Element>> wrapTable = new HashMap<String, Class<? extends Element>>(59);
	
	static  {
		wrapTable.put("start", ControlNode.class);
		wrapTable.put("end", ControlNode.class);
		wrapTable.put("stop", ControlNode.class);
		wrapTable.put("task", Node.class);
		wrapTable.put("business_rule_task", Node.class);
		wrapTable.put("human_task", Node.class);
		wrapTable.put("process", Node.class);
		wrapTable.put("whileLoop", Node.class);
		wrapTable.put("doWhileLoop", Node.class);
		wrapTable.put("forLoop", Node.class);
		wrapTable.put("reusable_process", Node.class);
		wrapTable.put("reusable_service", Node.class);
		wrapTable.put("reusable_task", Node.class);
		wrapTable.put("reusable_human_task", Node.class);
		wrapTable.put("signalBroadcaster", Node.class);
		wrapTable.put("signalReceiver", Node.class);
		wrapTable.put("observer", Node.class);
		wrapTable.put("timer", Node.class);
		wrapTable.put("map", Node.class);
		wrapTable.put("decision", Decision.class);
		wrapTable.put("mc_decision", Decision.class);
		wrapTable.put("merge", Merge.class);
		wrapTable.put("fork", Fork.class);
		wrapTable.put("join", Join.class);
		wrapTable.put("Connector", Pin.class);
		wrapTable.put("Connector", Pin.class);
		wrapTable.put("Connector", Pin.class);
		wrapTable.put("Connector", Pin.class);
		wrapTable.put("input_set", PinSet.class);
		wrapTable.put("output_set", PinSet.class);
		wrapTable.put("input_set_container", PinSetContainer.class);
		wrapTable.put("output_set_container", PinSetContainer.class);
		wrapTable.put("inbranch", Branch.class);
		wrapTable.put("outbranch", Branch.class);
	}

	/**
	 * Wraps a CEF node model. May return null if the node type has no wrapper
	 * or if wrapping fails.
	 * @param node a node to wrap
	 * @return the wrapper element or null
	 */
	public Element wrapCommonNode(CommonNodeModel node) {
		if(node == null){
			return null;
		}
		
		Element elem = wrapperMap.get(node);
		if(elem != null){
			return elem;
		}
		
		String descriptorId = node.getDescriptor().getId();
		Class<? extends Element> wrapperClass = wrapTable.get(descriptorId);

		// An unmapped descriptor id is logged and yields null; callers that cast the result get
		// null back, not an exception.
		if (wrapperClass == null) {
			Logging.error(2,"no IPTF wrapper defined for node with descriptorId " + descriptorId);
			return null;
		}

		// The constructor is looked up with the node's runtime kind. A container node needs a
		// public (VisualModelSupport, CommonContainerModel) constructor, and any other node needs
		// (VisualModelSupport, CommonNodeModel). getConstructor only matches these exact parameter
		// types.
		try {
			Class nodeClass = CommonNodeModel.class;
			if(node instanceof CommonContainerModel){
				nodeClass = CommonContainerModel.class;
			}
			Class[] paramTypes = new Class [] {VisualModelSupport.class, nodeClass};
			Constructor<? extends Element> constructor = wrapperClass.getConstructor(paramTypes);
			elem = constructor.newInstance(new Object[] { this, node });
		} catch (Throwable t) {
			Logging.error(1,"cannot wrap node with descriptorId " + descriptorId, t);
		}

		wrapperMap.put(node, elem);
		
		return elem;
	}
	
	/**
	 * Wraps a CEF link model. 
	 * @param commonLinkModel a link model to wrap
	 * @return the wrapper element
	 */
	public Link wrapCommonLink(CommonLinkModel commonLinkModel) {
		if (commonLinkModel == null){
			return null;
		}
		
		Link link = (Link)wrapperMap.get(commonLinkModel);
		if(link != null){
			return (Link)link;
		}
		
		link = new Link(this, commonLinkModel);
		wrapperMap.put(commonLinkModel, link);
		return (Link)link;
	}

	/**
	 * Wraps a BOM domain element.
	 * @param element a bom element
	 * @return the wrapper element
	 */
	public Element wrapDomainObject(com.ibm.btools.bom.model.artifacts.Element element) {
		if(element == null) return null;
		CommonModel commonModel = elementFinder.domainObject2CommonModel(element);
		CommonModel visualElementModel = VisualElementFinder.findVisualElement(element, getProcessModel());
		
		// The two lookups may disagree. The finder's result is kept in that case, and the visual
		// search result is only used when the finder found nothing.
		if(commonModel != visualElementModel){
			Logging.error(0, "Oops, incorrect element? " + commonModel + " vs " + visualElementModel);
			if(commonModel == null){
				commonModel = visualElementModel;
			}
		}

		if(commonModel instanceof CommonLinkModel){
			return wrapCommonLink((CommonLinkModel)commonModel);
		}
		if(commonModel instanceof CommonNodeModel){
			return wrapCommonNode((CommonNodeModel)commonModel);
		}

		// Reached when neither lookup found a model, or the model is neither a link nor a node.
		Logging.error(0, "Unknown element type " + (commonModel == null ? null : commonModel.getClass()));
		return null;
	}


	/**
	 * Adds an edge between two IPTF elements.  Only Edge can be added between
	 * two ConnectableElements.  Within this, the following overloads can be 
	 * done:
	 * 	 * Directly between two pins (of any type)
	 *   * Through a pin between two nodes with or without a hole
	 *   * Directly between two nodes with or without a hole
	 *   * Directly between a pin and a node with or without a hole
	 * 
	 * Creating holes consists in creating new pins of requested type within 
	 * the nodes, the pin type being defined from the business type (UML 
	 * Object Flow) or undefined (control flow). 
	 *     
	 * @param src an element retrieved by e.g. getIPTFProcessElements
	 * @param tgt an element retrieved by e.g. getIPTFProcessElements
	 * @return the new link
	 */
	public Link addEdge(ConnectableElement src, ConnectableElement tgt) {
		return addEdge(src.getCommonModel(), tgt.getCommonModel(), null, null);
	}	
	
	/**
	 * Adds an edge between two IPTF elements.  Only Edge can be added between
	 * two ConnectableElements.  Within this, the following overloads can be 
	 * done:
	 * 	 * Directly between two pins (of any type)
	 *   * Through a pin between two nodes with or without a hole
	 *   * Directly between two nodes with or without a hole
	 *   * Directly between a pin and a node with or without a hole
	 * 
	 * Creating holes consists in creating new pins of requested type within 
	 * the nodes, the pin type being defined from the business type (UML 
	 * Object Flow) or undefined (control flow). 
	 *     
	 * @param src an element retrieved by e.g. getIPTFProcessElements
	 * @param tgt an element retrieved by e.g. getIPTFProcessElements
	 * @param businessType the business type for pins
	 * @return the new link
	 */
	public Link addEdge(ConnectableElement src, ConnectableElement tgt, 
	                                                        Type businessType) {
		return addEdge(src.getCommonModel(), tgt.getCommonModel(), 
	                                                 businessType, null);
	}	

	/**
	 * Adds an edge between two IPTF elements.  Only Edge can be added between
	 * two ConnectableElements.  Within this, the following overloads can be 
	 * done:
	 * 	 * Directly between two pins (of any type)
	 *   * Through a pin between two nodes with or without a hole
	 *   * Directly between two nodes with or without a hole
	 *   * Directly between a pin and a node with or without a hole
	 * 
	 * Creating holes consists in creating new pins of requested type within 
	 * the nodes, the pin type being defined from the business type (UML 
	 * Object Flow) or undefined (control flow). 
	 *     
	 * @param src an element retrieved by e.g. getIPTFProcessElements
	 * @param tgt an element retrieved by e.g. getIPTFProcessElements
	 * @param businessType the business type for pins
	 * @param format a format, i.e. one of the transformer State
	 * @return the new link
	 */
	public Link addEdge(ConnectableElement src, ConnectableElement tgt, 
	                             Type businessType, State format) {
		return addEdge(src.getCommonModel(), tgt.getCommonModel(), 
	                                                 businessType, format);
	}	

	/**
	 * Removes an edge.
	 * @param link the link 
	 */
	public void removeEdge(Link link) {
		removeElement(link.getCommonModel());
		
	}

	/**
	 * Adds an edge between the two given CEF nodes. 
	 * @param src a CEF edge source
	 * @param tgt a CEF edge target
	 * @return the new link
	 */
	public Link addEdgeX(CommonNodeModel src, CommonNodeModel tgt) {
		return addEdge(src, tgt, null, null);
	}

	/**
	 * Adds an edge between two CEF nodes. Branches of gateways are reused or
	 * created as necessary. For a control flow, the first unconnected control
	 * pin is used when there is one. For a data flow, an unconnected pin of
	 * the given type is reused, or a new one is created.
	 *  
	 * @param src a node
	 * @param tgt a node
	 * @param businessType the business type to assign to the newly created pins
	 * @return a new link
	 */
	public Link addEdge(CommonNodeModel src, CommonNodeModel tgt, Type businessType) {
		return addEdge(src, tgt, businessType, null);
	}

	
	/**
	 * Adds an edge between two CEF nodes. Branches of gateways are reused or
	 * created as necessary. For a control flow, the first unconnected control
	 * pin is used when there is one. For a data flow, an unconnected pin of
	 * the given type is reused, or a new one is created.
	 *  
	 * @param src a node
	 * @param tgt a node
	 * @param type the business type to assign to the newly created pins
	 * @param format the data format
	 * @return a new link
	 */
	public Link addEdge(CommonNodeModel src, CommonNodeModel tgt, Type type, State format) {
		
		// Select source and target branches among existing ones, or create
		// new ones. No gateway seen beyond this point.
		if (isDecision(src) || isMultiChoiceDecision(src) || isFork(src)) {
			// look for an out branch without output
			CommonNodeModel branch = null;
			List<CommonModel> children = ((CommonContainerModel)src).getCompositionChildren();
			for (CommonModel element : children) {
				if (!(element.getDescriptor().getId().equals("outbranch"))) {
					continue;
				}
				CommonContainerModel ccm = (CommonContainerModel)element;
				// A branch counts as free only when it has no outgoing links at all.
				if (ccm.getOutputs().size() == 0) {
					branch = ccm;
					break;
				}
			}
			src = branch != null? branch : (CommonNodeModel)newOutbranch(src).getCommonModel();
		} else if (isMerge(src) || isJoin(src)) {
			// take out the first output branch
			List<CommonModel> children = ((CommonContainerModel)src).getCompositionChildren();
			for (CommonModel element : children) {
				if (element.getDescriptor().getId().equals("outbranch")) {
					src = (CommonContainerModel)element;
					break;
				}
			}
		}
		
		// On the target side the rule is mirrored: decisions and forks take their first inbranch;
		// merges and joins take a free inbranch or get a new one.
		if (isDecision(tgt) || isMultiChoiceDecision(tgt) || isFork(tgt)) {
			// take out the first input branch
			List<CommonModel> children = ((CommonContainerModel)tgt).getCompositionChildren();
			for (CommonModel element : children) {
				if (element.getDescriptor().getId().equals("inbranch")) {
					tgt = (CommonContainerModel)element;
					break;
				}
			}
		} else if (isMerge(tgt) || isJoin(tgt)) {
			// try look for a branch without input
			CommonNodeModel branch = null;
			List<CommonModel> children = ((CommonContainerModel)tgt).getCompositionChildren();
			for (CommonModel element : children) {
				if (!(element.getDescriptor().getId().equals("inbranch"))) {
					continue;
				}
				CommonContainerModel ccm = (CommonContainerModel)element;
				// A branch counts as free only when it has no incoming links at all.
				if (ccm.getInputs().size() == 0) {
					branch = ccm;
					break;
				}
			}
			tgt = branch != null? branch : (CommonNodeModel)newInbranch(tgt).getCommonModel();
		}
		
		// A null type means control flow. The first unconnected control pin on each side is used.
		// When none is found, the link is attached to the node or branch itself instead of a pin.
		if (type == null) {
			if (src instanceof CommonContainerModel) {
				// Get an output control pin that is not connected
				List<Pin> pins = getOutputPins((CommonContainerModel)src);
				for (Pin p : pins){
					if (p.isConnected()) {
						continue;
					}
					if (p.isControlOutputPin()) {
						src = p.getCommonModel();
						break;
					}
				}
			}
			if (tgt instanceof CommonContainerModel) {
				// Get an input control pin
				List<Pin> pins = getInputPins((CommonContainerModel)tgt);
				for (Pin p : pins){
					if (p.isConnected()) {
						continue;
					}
					if (p.isControlInputPin()){
						tgt = p.getCommonModel();
						break;
					}
				}
			}
			// Create a control link between src and tgt
			return addEdgeToPins(src, tgt);
		}
		
		// Data flow
		CommonNodeModel srcPin = null;
		if (src instanceof CommonContainerModel) {
			// Get an output pin that has the given type and is not connected
			// else create type pin
			List<Pin> pins = getOutputPins((CommonContainerModel)src);
			for (Pin p : pins){
				if (p.isConnected()) {
					continue;
				}
				// Data pins are matched on the identity of their Type (==), not on equals, so an
				// equal but distinct Type instance is treated as a different type and a new pin is
				// created for it.
				if (p.isOutputPin() && p.getType() == type) {
					srcPin = p.getCommonModel();
					break;
				}
			}
			// With no free pin of the type, a new output pin is created through the Node wrapper,
			// so src must wrap to a Node here.
			if (srcPin == null) {
				Node n = (Node)wrapCommonNode((CommonContainerModel)src);
				srcPin = (CommonNodeModel)n.newOutputDataPin(type, format).getCommonModel();
			}
		} else {
			// Already given
			srcPin = src;
		}
		
		CommonNodeModel tgtPin = null;
		if (tgt instanceof CommonContainerModel) {
			// Get an input pin that has the given type and is not connected
			// else create type pin
			List<Pin> pins = getInputPins((CommonContainerModel)tgt);
			for (Pin p : pins){
				if (p.isConnected()) {
					continue;
				}
				if (p.isInputPin() && p.getType() == type) {
					tgtPin = p.getCommonModel();
					break;
				}
			}
			if (tgtPin == null) {
				Node n = (Node)wrapCommonNode((CommonContainerModel)tgt);
				tgtPin = (CommonNodeModel)n.newInputDataPin(type, format).getCommonModel();
			}
		} else {
			// Already given
			tgtPin = tgt;
		}
		
		// Create a data link between pins
		return addEdgeToPins(srcPin, tgtPin, type, format);
	}

	/**
	 * add a control flow between 2 existing pins
	 * @param source the source pin element (node for the IPTF overload)
	 * @param target the target pin element (node for the IPTF overload)
	 * @return new link between these 2 pins or null if failed
	 */
	public Link addEdgeToPins(CommonNodeModel source, CommonNodeModel target) {
	    // The control link is owned by the content enclosing the source, falling back to the
	    // target's when the source has no container.
	    Content contentParent = getContentParent(source);
	    if (contentParent == null) {
	        contentParent = getContentParent(target);
	    }
	    AddAbstractConnPeCmd cmd = factory.buildAddControlConnPeCmd(contentParent);
	    cmd.setViewSource(source);
	    cmd.setViewTarget(target);
	    commandStack.execute(new GefWrapperCommand(cmd));
	    return wrapCommonLink((CommonLinkModel)cmd.getNewViewModel());
	}
	
    /**
     * add a link from a source to a target without a format
     * @param src the source element (node for the IPTF overload)
     * @param tgt the target element  (node for the IPTF overload)
     * @param busines_type the link's business type
     * @return new link between these 2 elements or null if failed
     */
    public Link addEdgeToPins(CommonNodeModel src, CommonNodeModel tgt, Type busines_type) {
        Content srcContentParent = getContent(src);
        Content tgtContentParent = getContent(tgt);

        Content contentParent = null;
        Content srcOwner = getContentParent(src);
        Content tgtOwner = getContentParent(tgt);
        // Choose which content owns the object flow. If the target sits inside the source's own
        // content, that content owns the link; for example, from a sub-process input pin to a task
        // inside that sub-process. In the reverse case the target's content owns it. Otherwise the
        // content enclosing the source is used.
        if (srcContentParent.equals(tgtOwner)) {
            contentParent = srcContentParent;
        } else {
            if (tgtContentParent.equals(srcOwner)) {
                contentParent = tgtContentParent;
            } else {
                contentParent = srcOwner;
            } 
        }
        
        AddAbstractConnPeCmd cmd = factory.buildAddAbstractConnPeCmd(contentParent);
        cmd.setBusinessItem(busines_type);
        cmd.setConnectionType("objectFlow");
        cmd.setViewSource(src);
        cmd.setViewTarget(tgt);
        commandStack.execute(new GefWrapperCommand(cmd));
        return wrapCommonLink((CommonLinkModel)cmd.getNewViewModel());
    }
	
    /**
     * add an object flow between 2 existing pins and with a format
     * @param src the sources pin (node for the IPTF overload)
     * @param tgt the target pin (node for the IPTF overload)
     * @param busines_type the object flow business type
     * @param state the object flow format
     * @return the object flow or null if it failed
     */
    public Link addEdgeToPins(CommonNodeModel src, CommonNodeModel tgt, Type busines_type, State state) {
        // Returns null without assigning the format when the link could not be created.
        Link link = addEdgeToPins(src, tgt, busines_type);
        if (link == null) {
        	return null;
        }
        AssignBusItemToConnPeCmd cmd = factory.buildAssignBusItemToConnPeCmd(link.getCommonModel());
        cmd.setBusinessItem(busines_type);
        cmd.setState(state);
        commandStack.execute(new GefWrapperCommand(cmd));
        return link;
    }
    
	/**
	 * move edge source
	 * @param link link to move
	 * @param src new source
	 */
	public void moveEdgeSource(CommonLinkModel link, CommonNodeModel src) {
		MoveSourceConnPeCmd cmd = factory.buildMoveSourceConnPeCmd(link);
		// Checked only when assertions are enabled; otherwise a null command fails when it is
		// dereferenced.
		assert(cmd != null): "could not create move source command";
		cmd.setNewViewSource(src);
		commandStack.execute(new GefWrapperCommand(cmd));
	}
	
	
	/**
	 * move edge target
	 * @param link link to move
	 * @param tgt new target
	 */
	public void moveEdgeTarget(CommonLinkModel link, CommonNodeModel tgt) {
		MoveTargetConnPeCmd cmd = factory.buildMoveTargetConnPeCmd(link);
		assert(cmd != null): "could not create move target command";
		cmd.setNewViewTarget(tgt);
		commandStack.execute(new GefWrapperCommand(cmd));
	}

	

	
	/**
	 * removes the given visual element
	 * @param link element to remove
	 */
	public void removeElement(CommonVisualModel link) {        
		// Removal goes through the command stack, so it is undoable. The cached wrapper stays in
		// wrapperMap.
		RemovePeCmd cmd = factory.buildRemovePeCmd(link);
        commandStack.execute(new GefWrapperCommand(cmd));
	}
	
	//
	// Helper methods
	//	
	
	public static boolean isStartNode(CommonModel elem) {
		return elem.getDescriptor().getId().equals("start");
	}

	public static boolean isEndNode(CommonModel elem) {
		return elem.getDescriptor().getId().equals("end");
	}

	public static boolean isStopNode(CommonModel node) {
		return node.getDescriptor().getId().equals("stop");
	}

	public static boolean isTask(CommonModel elem) {
		return elem.getDescriptor().getId().equals("task");
	}

	public static boolean isSubProcess(CommonModel elem) {
		return elem.getDescriptor().getId().equals("process");
	}

	public static boolean isForLoop(CommonModel elem) {
		return elem.getDescriptor().getId().equals("forLoop");
	}

	public static boolean isWhileLoop(CommonModel elem) {
		return elem.getDescriptor().getId().equals("whileLoop");
	}

	public static boolean isDoWhileLoop(CommonModel elem) {
		return elem.getDescriptor().getId().equals("doWhileLoop");
	}

	public static boolean isBusinessRulesTask(CommonModel elem) {
		return elem.getDescriptor().getId().equals("business_rule_task");
	}

	public static boolean isHumanTask(CommonModel elem) {
		return elem.getDescriptor().getId().equals("human_task");
	}

	public static boolean isNotificationBroadcaster(CommonModel elem) {
		return elem.getDescriptor().getId().equals("signalBroadcaster");
	}
	
	public static boolean isNotificationReceiver(CommonModel elem) {
		return elem.getDescriptor().getId().equals("signalReceiver");
	}
	
	public static boolean isObserver(CommonModel elem) {
		return elem.getDescriptor().getId().equals("observer");
	}
	
	public static boolean isTimer(CommonModel elem) {
		return elem.getDescriptor().getId().equals("timer");
	}
	
	public static boolean isMap(CommonModel elem) {
		return elem.getDescriptor().getId().equals("map");
	}
	
	public static boolean isProcessInvocation(CommonModel elem) {
		return elem.getDescriptor().getId().equals("reusable_process");
	}
	
	public static boolean isTaskInvocation(CommonModel elem) {
		return elem.getDescriptor().getId().equals("reusable_task");
	}

	public static boolean isDecision(CommonModel elem) {
		return elem.getDescriptor().getId().equals("decision");
	}

	public static boolean isMultiChoiceDecision(CommonModel elem) {
		return elem.getDescriptor().getId().equals("mc_decision");
	}

	public static boolean isMerge(CommonModel elem) {
		return elem.getDescriptor().getId().equals("merge");
	}

	public static boolean isFork(CommonModel elem) {
		return elem.getDescriptor().getId().equals("fork");
	}

	public static boolean isJoin(CommonModel elem) {
		return elem.getDescriptor().getId().equals("join");
	}
	
	public static boolean isInBranch(CommonModel elem) {
		return elem.getDescriptor().getId().equals("inbranch");
	}

	public static boolean isOutBranch(CommonModel elem) {
		return elem.getDescriptor().getId().equals("outbranch");
	}

	public static boolean isBranch(CommonModel elem) {
		String id = elem.getDescriptor().getId();
		return (id.equals("inbranch") || id.equals("outbranch"));
	}

	/**
	 * isInputPinSet method
	 * @param elem CommonModel
	 * @return boolean
	 */
	public boolean isInputPinSet(CommonModel elem) {
		return elem.getDescriptor().getId().equals("input_set");
	}
	
	/**
	 * isOutputPinSet method
	 * @param elem CommonModel
	 * @return boolean
	 */
	public boolean isOutputPinSet(CommonModel elem) {
		return elem.getDescriptor().getId().equals("output_set");
	}

	/**
	 * isInputPinSetContainer method
	 * @param elem CommonModel
	 * @return boolean
	 */
	public static boolean isInputPinSetContainer(CommonModel elem) {
		return elem.getDescriptor().getId().equals("input_set_container");
	}

	/**
	 * isOutputPinSetContainer method
	 * @param elem CommonModel
	 * @return boolean
	 */
	public static boolean isOutputPinSetContainer(CommonModel elem) {
		return elem.getDescriptor().getId().equals("output_set_container");
	}

	/**
	 * The descriptor id is compared to the same literal twice, so only that one id matches.
	 */
	public static boolean isControlNodeInternalLink(CommonModel elem) {
		String id = elem.getDescriptor().getId();
		return (id.equals("control_node_internal_link") 
				|| id.equals("control_node_internal_link"));
	}
	
	/**
	 * insertHorizontalSpace method
	 * @param point Point
	 * @param width int
	 */
	public void insertHorizontalSpace(Point point, int width) {
		CompoundCommand cc = new CompoundCommand();
		
		// One spacing action is added per 200 units, rounding up; for example, width 450 gives
		// three actions (450, 250, 50 remaining). All of them run as one compound command, which
		// makes one undo step. With width zero or less the compound is empty and nothing runs.
		while (width > 0) {
			final InsertHorizontalSpaceAction spacing = new InsertHorizontalSpaceAction(
					editor);
	
			spacing.setLocation(new org.eclipse.swt.graphics.Point(point.x,point.y));
			// The workbench selection must be a structured selection whose first element is an
			// EditPart. Otherwise the casts throw.
			ISelection selection = editor.getSite().getWorkbenchWindow().getSelectionService().getSelection();
			EditPart foo = (EditPart)((IStructuredSelection)selection).getFirstElement();  
			spacing.setSelection(foo);
			
			Command cmd = spacing.getCommand();
			cc.add(cmd);
			width -= 200;
		}
		commandStack.execute(cc);
	}

	
	/**
	 * isActivity method
	 * @param element
	 * @return boolean
	 */
	public static boolean isActivity(CommonModel element){
		return isSubProcess(element) || isTask(element) || isProcessInvocation(element) || isTaskInvocation(element);
	}
	
	/**
	 * isLoopNode method
	 * @param element
	 * @return boolean
	 */
	public static boolean isLoopNode(CommonModel element){
		return isDoWhileLoop(element) || isForLoop(element) || isWhileLoop(element);
	}
	
	/**
	 * isGlobalActivity method
	 * @param element
	 * @return boolean
	 */
	public static boolean isGlobalActivity(CommonModel element){
		return isProcessInvocation(element) || isTaskInvocation(element);
	}
	
	/**
	 * isGateway method
	 * @param element
	 * @return boolean
	 */
	public static boolean isGateway(CommonModel element){
		return isDecision(element) || isMultiChoiceDecision(element) ||
		isFork(element) || isMerge(element) || isJoin(element);
	}
	
	/** 
	 * isControlNode method
	 * @param element
	 * @return boolean
	 */
	public static boolean isControlNode(CommonModel element){
		// Only start, stop and end count as control nodes; gateways do not. Pin lookups use this
		// test to return empty results.
		return isStartNode(element) || isStopNode(element) || isEndNode(element);		
	}
	
	/**
	 * isControlAction method
	 * @param element
	 * @return boolean
	 */
	public boolean isControlAction(CommonModel element){
		// Only the first domain object is checked.
		if(element.getDomainContent() != null && element.getDomainContent().size()>0){
			Object bomElement = element.getDomainContent().get(0);
			if(bomElement instanceof ControlAction)
				return true;
		}
		return false;
	}
	
	/**
	 * isEdge method
	 * @param model_element Object
	 * @return boolean
	 */
	public boolean isEdge(Object  model_element){
		boolean ret = false;
		if (model_element instanceof LinkWithConnectorModel) {
			ret = true;
		}
		return ret;
	}

	
	/*
	 * get the children of a node
	 */
	public List getChildren(Object model)throws Exception{
		// Returns null for a null model. Any non-container model is assumed to be a
		// CommonNodeModel.
		List ret = null;
		if(model !=null){
			if(model instanceof CommonContainerModel){
				ret = ((CommonContainerModel)model).getCompositionChildren();
			}else{
				ret = ((CommonNodeModel)model).getElements();
			}
		}
		return ret;
	}

	
	/**
	 * getSubProcessElements method
	 * @param element Object
	 * @return EList
	 */
	public EList getSubProcessElements(Object element) throws Exception{		
		// Takes the content children of the container that owns the element's content, which is
		// the element itself when its content is directly owned by it.
		return ((CommonContainerModel)(((CommonContainerModel)element).getContent().eContainer())).getContent().getContentChildren();
	}
	
	/**
	 * getSubProcessModel method
	 * @param element Object
	 * @return CommonContainerModel
	 */
	public CommonContainerModel getSubProcessModel(Object element) {
		return (CommonContainerModel)(((CommonContainerModel)element).getContent().eContainer());
	}
	
	
	/*
	 * get the composition parent of a node
	 */
	public CommonContainerModel getParentModel(CommonNodeModel model){
		return model.getCompositionParent();
	}
	
	/**
	 * getContentParent method
	 * @param the_model CommonModel
	 * @return Content
	 */
	public Content getContentParent(CommonModel the_model){
	    EObject the_parent = the_model.eContainer();
	    if (the_parent == null) {
	        return null;
	    }
		// Walks up to the nearest enclosing Content, skipping intermediate containers such as the
		// owning node of a pin. Returns null only when the model has no container at all.
		while (!(the_parent instanceof Content)) {
			the_parent = the_parent.eContainer();
		}
	    return (Content)the_parent;
	}
	
	/**
	 * Recursively search the content in the ancestors of the given node
	 * @param the_model CommonNodeModel
	 * @return Content
	 */
	protected Content getContent(CommonNodeModel the_model) {
	    Content content = the_model.getContent();
	    EObject object = the_model;
	    // Uses the node's own content first, then the content of the nearest ancestor node, or an
	    // ancestor Content. Stops with null at the first ancestor that is neither.
	    while (content == null) {
	        object = object.eContainer();
			if (object instanceof CommonNodeModel) {
				content = ((CommonNodeModel) object).getContent();
			} else if (object instanceof Content) {
				content = (Content) object;
			} else {
				break;
			}
	    }
		return content;
	}

	/**
	 * addMap method
	 * @return Result
	 * @throws Exception exceptions
	 */
	public Result addMap() throws Exception{
		// Uses the same process content as getProcessContent, at the current location.
		AddMapPeCmd command_create_map = factory.buildAddMapPeCmd(processContent);
		if (command_create_map != null) {
			command_create_map.setX(location.x);
			command_create_map.setY(location.y);
			commandStack.execute(new GefWrapperCommand(command_create_map));
		}
		return new Result(command_create_map);
	}

	/**
	 * addRepository method
	 * @return Result
	 * @throws Exception exceptions
	 */
	public Result addRepository() throws Exception{
		AddVariablePeCmd command_create_ds = factory.buildAddVariablePeCmd(processContent);
		if (command_create_ds != null) {
			command_create_ds.setX(location.x);
			command_create_ds.setY(location.y);
			commandStack.execute(new GefWrapperCommand(command_create_ds));
		}
		return new Result(command_create_ds);
	}
	
	/**
	 * For models that can contain list of input & output parameters (Global Activities and Node BPEN activities),
	 * adds parameters to a parameter set.
	 * @param parameters List<CommonNodeModels> comprising one or more parameters
	 * @param parameterSet the parameter set
	 * @return result of the operation
	 */
	public Result addParametersToParameterSet(List parameters, CommonNodeModel parameterSet) {
		List parametersets = new ArrayList();
		parametersets.add(parameterSet);
		
		// The parameters are associated with a single parameter set.
		AssociateParamsWithParamSetsPeCmd cmd = factory.buildAssociateParamsWithParamSetsPeCmd(parameters, parametersets);
		commandStack.execute(new GefWrapperCommand(cmd));
		return new Result(cmd);
	}
	
	public Result addStoreArtifactPin(CommonNodeModel task) throws Exception{
		AddStoreArtifactPinPeCmd command_add_store_artifact = factory
				.buildAddStoreArtifactPinPeCmd(task);
		if (command_add_store_artifact != null) {
			commandStack.execute(new GefWrapperCommand(command_add_store_artifact));
		}
		return new Result(command_add_store_artifact);
	}
	
	public Result addRetrieveArtifactPin(CommonNodeModel task) throws Exception{
		AddRetrieveArtifactPinPeCmd command_add_retrieve_artifact = factory
				.buildAddRetrieveArtifactPinPeCmd(task);
		if (command_add_retrieve_artifact != null) {
			commandStack.execute(new GefWrapperCommand(command_add_retrieve_artifact));
		}
		return new Result(command_add_retrieve_artifact);
	}
	
	public void updateCBA(CommonNodeModel cba) {
		List reusableElementList = new ArrayList();
		reusableElementList.add(cba);
		// Only the given call behavior node is updated, against this editor.
		UpdateCbaFromActivityCommand cmd = new UpdateCbaFromActivityCommand();
		cmd.setCbaListToUpdate(reusableElementList);
		cmd.setEditorPart(editor);
		commandStack.execute(new GefWrapperCommand(cmd));
	}
	
	/**
	 * performs auto layout operation
	 * @throws Exception 
	 */
	public void doAutoLayout() throws Exception {
				
		EditPartViewer viewer = (EditPartViewer)editor
				.getEditorParent()
				.getAdapter(GraphicalViewer.class);
		
		// The process model must have an edit part in the open viewer. The layout starts from that
		// edit part's parent.
		EditPart processEditPart = (EditPart)viewer.getEditPartRegistry().get(getProcessModel());
		EditPart root = processEditPart.getParent();
		
		// Assemble the command to do an orthogonal left right layout
		PeLayoutCommand layout_cmd = new PeLayoutCommand(root, "ACTION.ID.ORTHOGONAL.FLOW.LAYOUT.LEFT.RIGHT", new PeLayoutManager());
		commandStack.execute(new GefWrapperCommand(layout_cmd));
	}
	
	/**
	 * Save the BOM business process model
	 */
	public void saveProcess(){
		// Saves with a monitor that reports no progress and cannot be cancelled.
		if(this.editor != null){
			this.editor.doSave(new NullProgressMonitor());
		}
	}
	
	/** 
	 * Return the activity view model of a process model
	 * @param process a process model
	 * @return the activity view model or null
	 */
	public CommonContainerModel getProcessDefinition(CommonContainerModel process){
		if(process == null){
			return null;
		} 
		// Only a process whose domain object is a StructuredActivityNode has an activity view
		// model; anything else yields null.
		if(PEDomainViewObjectHelper.getDomainObject(process) instanceof StructuredActivityNode){
			EObject activity = PEDomainViewObjectHelper.getViewActivityFromViewTopSAN(process);
			if(activity instanceof CommonContainerModel){
				return (CommonContainerModel)activity;
			}
		}
		return null;
	}
	
	public void copy(List objectList){
		CopyPeCmd command = factory.buildCopyPeCmd(objectList);
		command.setLayoutID("LAYOUT.DEFAULT");
		
		// Runs only when the command can execute. Failures are printed and not rethrown, so
		// callers cannot tell whether the copy happened.
		if(command.canExecute()){
			try{
				commandStack.execute(new GefBtCommandWrapper(command));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public void cut(List objects) {
		CutPeCmd command = factory.buildCutPeCmd(objects);
		command.setLayoutID("LAYOUT.DEFAULT");
		
		// Same handling as copy: only executed when possible, with exceptions printed and
		// swallowed.
		if(command.canExecute()){
			try {
				commandStack.execute(new GefBtCommandWrapper(command));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Paste elements to the selected process model
	 * @param viewParent
	 */
	public void paste(Content viewParent) {
        PastePeCmd command = new PastePeCmd();
        command.setCmdFactory(factory);
        command.setViewParent(viewParent);
    	command.setLayoutID("LAYOUT.DEFAULT");
    	command.setX(location.x);
    	command.setY(location.y);
    	// The paste area is a fixed 1000 by 700 region placed at the current location.
    	command.setWidth(1000);
    	command.setHeight(700);
        
		if(command.canExecute()){
			try {
				commandStack.execute(new GefBtCommandWrapper(command));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
    
}
