package com.ibm.bpia.objectlifecycle.inconsistencyresolution.resolutiontype.transformation;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomanalysis.BOMProcessAnalysisUtil;
import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Context;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformation;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.InconsistencyResolver;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Model;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Transformation;
import com.ibm.bpia.iptf.model.ConnectableElement;
import com.ibm.bpia.iptf.model.Element;
import com.ibm.bpia.iptf.model.Link;
import com.ibm.bpia.iptf.model.Node;
import com.ibm.bpia.iptf.model.Pin;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.objectlifecycle.bomtosm.BOMStateAttributeUtil;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.util.NavigationHelper;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonVisualModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Base class for BPM object lifecycle transformations
 */
public abstract class BPM_OLC_Transformation implements Transformation {

	protected Resolution resolution;

	public BPM_OLC_Transformation(Resolution resolution) {
		this.resolution = resolution;
	}

	/**
	 * Does nothing unless both the model and the context are the object lifecycle kinds.
	 */
	public void apply(Context context, Model model) {
		if (model instanceof BPM_OLC_Model && context instanceof BPM_OLC_Context) {
			BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
			BPM_OLC_Context bpm_olc_context = (BPM_OLC_Context) context;
			VisualModelSupport iptf = getIPTF(bpm_olc_context, bpm_olc_model);
			
			// An exception from the transformation is printed and passed on, so the process below
			// is not saved.
			try {
				applyBPMTransformation(context, model, iptf);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

			// A fresh wrapper is fetched through the editor for saving instead of reusing the one
			// handed to the transformation.
			iptf = getIPTF(bpm_olc_context, bpm_olc_model);
			iptf.saveProcess();
		}
	}
	
	public abstract Set<ElementaryTransformation> getElementaryTransformations(Context context, Model model);

	public abstract void applyBPMTransformation(Context context, Model model, VisualModelSupport iptf);

	protected abstract void applyWithoutIPTF(BPM_OLC_Context bpm_olc_context,
			BPM_OLC_Model bpm_olc_model, Activity process);



	/**
	 * Opens the editor for the context's process and wraps it. Returns null when the resolver is
	 * not the object lifecycle resolver.
	 */
	public VisualModelSupport getIPTF(BPM_OLC_Context bpm_olc_context,
			BPM_OLC_Model bpm_olc_model) {

		InconsistencyResolver resolver = bpm_olc_model.getResolver();

		if (!(resolver instanceof BPM_OLC_InconsistencyResolver)) {
			return null;
		}

		ObjectLifeCycleModelAccess plugin = ((BPM_OLC_InconsistencyResolver) resolver)
				.getPlugin();
		String processName = bpm_olc_context.getProcessModel();
		
		NavigationProjectNode project = NavigationHelper.getProjectNode(plugin.getProjectName());

		String processPath = processName;
		
		// Build the path of the process from its enclosing process models
		for (Activity process : bpm_olc_model.getRealProcessModels()) {
			// Prefixes the names of enclosing process models until RootProcessModel is reached.
			// For example, process P in model B inside model A inside RootProcessModel gives
			// "A/B/P".
			if (process.getName().equals(processName)) {
				boolean rootReached = false;
				Object container = process.getOwningPackage();
				while (!rootReached) {
					if (container instanceof ProcessModel) {
						String containerName = ((ProcessModel) container).getName();
						if (containerName.equals("RootProcessModel")) {
		                    rootReached = true;
		                    continue;
		                }
						processPath = containerName + "/" + processPath;
						container = ((ProcessModel) container).getOwningPackage();
					}
				}
		    }
		}
		
		ProcessEditorPart editor = NavigationHelper.openEditor(project, processPath);
		VisualModelSupport iptf = new VisualModelSupport(editor);
		return iptf;
	}
	
	/**
	 * Returns the first process element whose wrapped name equals nodeName, or null if none
	 * matches.
	 */
	public ConnectableElement getConnectableElement(VisualModelSupport iptf, String nodeName) {
		for (CommonVisualModel element : iptf.getProcessElements()) {
			if (element instanceof CommonContainerModel) {
				CommonContainerModel ccm = (CommonContainerModel) element;
				Element nodeElement = iptf.wrapCommonNode(ccm);
				if (nodeElement instanceof ConnectableElement) {
					ConnectableElement node = (ConnectableElement) nodeElement;
					if (node.getName().equals(nodeName)) {
						return node;
					}
				}
			}
		}
		
		return null;
	}
	
	public Node getProcessNode(VisualModelSupport iptf) {
		CommonContainerModel ccm = iptf.getProcessModel();
		Element nodeElement = iptf.wrapCommonNode(ccm);
		if (nodeElement instanceof Node) {
			return (Node) nodeElement;
		}
		
		return null;
	}
	
	public boolean isConnectedToProcessInput(BPM_OLC_Model model, BPM_OLC_Context context) {
		
		// Only the first input pin of the matching object type held by an activity node decides
		// the answer: true when that node is the process itself. Returns false when no such pin
		// exists.
		ActivityNode currentNode = model.getNode(context.getProcessModel(), context.getAction());

		for (ActivityEdge edge : BOMProcessAnalysisUtil.findIncomingEdges(currentNode)) {
			ConnectableNode source = edge.getSource();
			if (source instanceof InputObjectPin) {
				// Is this the correct object type?
				if (((InputObjectPin) source).getType().getName().equals(
						context.getObjectType())) {
				
					// Is this input pin connected to a process input node or to an activity input pin?
					if (source.eContainer() instanceof ActivityNode) {
						return BOMGeneralSupportUtil.isProcess((ActivityNode) source.eContainer());				
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * A null objectType matches only untyped links and a non-null one matches only typed links of
	 * that name; the first match wins.
	 */
	public Pin getInputPin(ConnectableElement node, String objectType) {
		
		for (Link link : node.getInputLinks()) {
			if (link.getType() != null) {
				if (objectType != null && link.getType().getName().equals(objectType)) {
					return link.getTargetPin();
				}
			}
			else {
				if (objectType == null) {
					return link.getTargetPin();
				}
			}
		}
		
		return null;
		
	}
	
	/**
	 * Same matching rules as getInputPin, but returns the source pin of an output link.
	 */
	public Pin getOutputPin(ConnectableElement node, String objectType) {
		
		for (Link link : node.getOutputLinks()) {
			if (link.getType() != null) {
				if (objectType != null && link.getType().getName().equals(objectType)) {
					return link.getSourcePin();
				}
			}
			else {
				if (objectType == null) {
					return link.getSourcePin();
				}
			}
		}
		
		return null;
		
	}

	public State getState(String stateName, String objectTypeName,
			BPM_OLC_Model model) {
		
		State newState = null;
		// There is no break, so when several states share the name the last one wins.
		for (State state : model.getObjectStateInfoForProcessesForObject(objectTypeName).getBusinessItemStates()) {
			if (state.getName().equals(stateName)) {
				newState = state;
			}
		}
		
		if (newState == null) {
			// After adding the state, the lookup repeats and relies on the persisted state being
			// visible through the model.
			addState(stateName, objectTypeName, model);
			newState = getState(stateName, objectTypeName, model);
		}
		
		return newState;
	}
	
	public List<State> getStateSet(String stateName, String objectTypeName,
			BPM_OLC_Model model) {
		
		List<State> newState = new ArrayList<State>();
		newState.add(getState(stateName, objectTypeName, model));
		
		return newState;
	}
	
	private void addState(String stateName, String objectTypeName, BPM_OLC_Model model) {
		
		ObjectLifeCycleModelAccess plugin = ((BPM_OLC_InconsistencyResolver) model.getResolver()).getPlugin();
		
		// The state is created on a copy of the business item, and that copy is persisted in place
		// of the stored one.
		com.ibm.btools.bom.model.artifacts.Class businessItemCopy = (com.ibm.btools.bom.model.artifacts.Class) EcoreUtil.copy(model.getObjectStateInfoForProcessesForObject(objectTypeName).getBusinessItem());
		BOMStateAttributeUtil.createOrGetState(businessItemCopy, stateName);
		List newElements = new ArrayList();
		newElements.add(businessItemCopy);

		// Replacement is switched on only for this persist and switched off again afterwards.
		plugin.setPersistWithReplacement(true);
		plugin.persist(newElements);
		plugin.setPersistWithReplacement(false);
		
	}
	

	// Transformations for cycle detection.
	public void applyForCycleDetection(Context context, Model model) {
		if (model instanceof BPM_OLC_Model && context instanceof BPM_OLC_Context) {
			BPM_OLC_Model bpm_olc_model = (BPM_OLC_Model) model;
			BPM_OLC_Context bpm_olc_context = (BPM_OLC_Context) context;

			// Works on the process model directly, without opening an editor.
			applyWithoutIPTF(bpm_olc_context, bpm_olc_model, bpm_olc_model
					.getProcess(bpm_olc_context.getProcessModel()));
		}
	}

	// The editor's operations on the process model itself, for applyWithoutIPTF.

	/**
	 * As getStateSet, but a state the business item lacks is made for the model copy only: cycle
	 * detection does not change the business item.
	 */
	protected List<State> getStateSetWithoutIPTF(String stateName, String objectTypeName, BPM_OLC_Model model) {
		List<State> states = new ArrayList<State>();
		for (State state : model.getObjectStateInfoForProcessesForObject(objectTypeName).getBusinessItemStates()) {
			if (state.getName().equals(stateName) && states.isEmpty()) {
				states.add(state);
			}
		}
		if (states.isEmpty()) {
			State state = ArtifactsFactory.eINSTANCE.createState();
			state.setName(stateName);
			states.add(state);
		}
		return states;
	}

	/**
	 * The edges into the node, as getInputLink: for the process itself, those into its output pins.
	 */
	protected List<ActivityEdge> getIncomingEdges(ActivityNode node) {
		List<ActivityEdge> edges = new ArrayList<ActivityEdge>();
		if (node instanceof Action && node.getInStructuredNode() == null) {
			List pins = new ArrayList(((Action) node).getOutputControlPin());
			pins.addAll(((Action) node).getOutputObjectPin());
			for (Object pin : pins) {
				if (((ConnectableNode) pin).getIncoming() != null)
					edges.add(((ConnectableNode) pin).getIncoming());
			}
		} else if (node != null) {
			edges.addAll(Arrays.asList(BOMProcessAnalysisUtil.findIncomingEdges(node)));
		}
		return edges;
	}

	/**
	 * The edges out of the node, as getOutputLink: for the process itself, those out of its input
	 * pins.
	 */
	protected List<ActivityEdge> getOutgoingEdges(ActivityNode node) {
		List<ActivityEdge> edges = new ArrayList<ActivityEdge>();
		if (node instanceof Action && node.getInStructuredNode() == null) {
			List pins = new ArrayList(((Action) node).getInputControlPin());
			pins.addAll(((Action) node).getInputObjectPin());
			for (Object pin : pins) {
				if (((ConnectableNode) pin).getOutgoing() != null)
					edges.add(((ConnectableNode) pin).getOutgoing());
			}
		} else if (node != null) {
			edges.addAll(Arrays.asList(BOMProcessAnalysisUtil.findOutgoingEdges(node)));
		}
		return edges;
	}

	/**
	 * The node an edge end belongs to: the action of a pin, or the node itself.
	 */
	protected ActivityNode getNode(ConnectableNode end) {
		if (end instanceof com.ibm.btools.bom.model.processes.activities.Pin)
			return (ActivityNode) end.eContainer();
		return (ActivityNode) end;
	}

	/**
	 * The type of the object an edge carries, as Link.getType.
	 */
	protected Type getType(ActivityEdge edge) {
		if (edge.getSource() instanceof ObjectPin)
			return ((ObjectPin) edge.getSource()).getType();
		if (edge.getTarget() instanceof ObjectPin)
			return ((ObjectPin) edge.getTarget()).getType();
		return null;
	}

	/**
	 * Whether the edge carries the business item with all the given states, as the links apply
	 * changes (the type of the link equal to the business item, its states containing these).
	 */
	protected boolean carries(ActivityEdge edge, String objectTypeName, List<State> states) {
		if (getType(edge) == null || !getType(edge).getName().equals(objectTypeName))
			return false;
		List<String> names = new ArrayList<String>();
		if (edge.getSource() instanceof ObjectPin) {
			for (Object stateSet : ((ObjectPin) edge.getSource()).getStateSets())
				for (Object state : ((StateSet) stateSet).getStates())
					names.add(((State) state).getName());
		}
		for (State state : states) {
			if (!names.contains(state.getName()))
				return false;
		}
		return true;
	}

	/**
	 * As Pin.setType: the pin gets the type and the states (none when states is null); a null type
	 * takes both away.
	 */
	protected void setType(ObjectPin pin, Type type, List<State> states) {
		pin.setType(type);
		pin.getStateSets().clear();
		if (type != null && states != null && !states.isEmpty()) {
			StateSet stateSet = ArtifactsFactory.eINSTANCE.createStateSet();
			stateSet.setUid(BOMGenerationSupportUtil.generateNewUid());
			stateSet.getStates().add(states.get(states.size() - 1));
			pin.getStateSets().add(stateSet);
		}
	}

	/**
	 * As Link.setType: the object pins at both ends get the type and the states. A control flow
	 * given a type becomes an object flow between object pins, an object flow given none a control
	 * flow. Returns the edge that stands in the process then.
	 */
	protected ActivityEdge setType(ActivityEdge edge, Type type, List<State> states, BPM_OLC_Model model) {
		if ((edge instanceof ControlFlow) == (type != null)) {
			ConnectableNode source = edge.getSource();
			ConnectableNode target = edge.getTarget();
			StructuredActivityNode process = edge.getInStructuredNode();
			removeEdge(edge);
			edge = type == null ? BOMGenerationSupportUtil.createControlFlow(process, getElementNaming(model))
					: BOMGenerationSupportUtil.createObjectFlow(process, getElementNaming(model));
			edge.setSource(replacePin(source, type, model));
			edge.setTarget(replacePin(target, type, model));
		}
		for (ConnectableNode end : new ConnectableNode[] { edge.getSource(), edge.getTarget() }) {
			if (end instanceof ObjectPin)
				setType((ObjectPin) end, type, states);
		}
		return edge;
	}

	/**
	 * As getInputPin: the end at the node of its first incoming edge carrying the object type, or,
	 * for a null type, of its first edge carrying none.
	 */
	protected ConnectableNode getInputPin(ActivityNode node, String objectType) {
		for (ActivityEdge edge : getIncomingEdges(node)) {
			if (getType(edge) == null ? objectType == null : getType(edge).getName().equals(objectType))
				return edge.getTarget();
		}
		return null;
	}

	/**
	 * As getOutputPin, for the outgoing edges.
	 */
	protected ConnectableNode getOutputPin(ActivityNode node, String objectType) {
		for (ActivityEdge edge : getOutgoingEdges(node)) {
			if (getType(edge) == null ? objectType == null : getType(edge).getName().equals(objectType))
				return edge.getSource();
		}
		return null;
	}

	/**
	 * The pin's counterpart for the type (an object pin, or a control pin for none), in its place in
	 * the action and its pin sets. Other nodes are kept.
	 */
	private ConnectableNode replacePin(ConnectableNode end, Type type, BPM_OLC_Model model) {
		if (!(end instanceof com.ibm.btools.bom.model.processes.activities.Pin))
			return end;
		Action action = (Action) end.eContainer();
		BOMElementNamingAndLinking naming = getElementNaming(model);
		com.ibm.btools.bom.model.processes.activities.Pin pin;
		if (end instanceof InputControlPin || end instanceof InputObjectPin) {
			pin = type == null ? BOMGenerationSupportUtil.createInputControlPin(action, naming)
					: BOMGenerationSupportUtil.createInputObjectPin(action, naming);
			for (Object set : action.getInputPinSet()) {
				InputPinSet inputPinSet = (InputPinSet) set;
				if (inputPinSet.getInputControlPin().contains(end) || inputPinSet.getInputObjectPin().contains(end))
					(type == null ? inputPinSet.getInputControlPin() : inputPinSet.getInputObjectPin()).add(pin);
			}
		} else {
			pin = type == null ? BOMGenerationSupportUtil.createOutputControlPin(action, naming)
					: BOMGenerationSupportUtil.createOutputObjectPin(action, naming);
			for (Object set : action.getOutputPinSet()) {
				OutputPinSet outputPinSet = (OutputPinSet) set;
				if (outputPinSet.getOutputControlPin().contains(end) || outputPinSet.getOutputObjectPin().contains(end))
					(type == null ? outputPinSet.getOutputControlPin() : outputPinSet.getOutputObjectPin()).add(pin);
			}
		}
		EcoreUtil.delete(end);
		return pin;
	}

	/**
	 * As VisualModelSupport.isSubProcess for the node of an edge end.
	 */
	protected boolean isSubProcess(ConnectableNode end) {
		ActivityNode node = getNode(end);
		return node instanceof StructuredActivityNode && node.getInStructuredNode() != null
				&& "PROCESS".equals(((StructuredActivityNode) node).getAspect());
	}

	/**
	 * As VisualModelSupport.addTask: a new task at the top level of the process.
	 */
	protected StructuredActivityNode addTask(String name, Activity process, BPM_OLC_Model model) {
		StructuredActivityNode task = BOMGenerationSupportUtil.createTask(name, getElementNaming(model));
		task.setInStructuredNode(process.getImplementation());
		return task;
	}

	/**
	 * As VisualModelSupport.addEdge: an edge in the process of the source node, from a pin as it is
	 * or from a new pin of an action (an object pin of the type with the states, or a control pin
	 * without a type), or from another node directly; the same for the target.
	 */
	protected ActivityEdge addEdge(ActivityNode source, ActivityNode target, Type type, List<State> states,
			BPM_OLC_Model model) {
		ActivityNode node = source instanceof ConnectableNode ? getNode((ConnectableNode) source) : source;
		StructuredActivityNode process = node.getInStructuredNode() != null ? node.getInStructuredNode()
				: (StructuredActivityNode) node;
		ActivityEdge edge = type == null ? BOMGenerationSupportUtil.createControlFlow(process, getElementNaming(model))
				: BOMGenerationSupportUtil.createObjectFlow(process, getElementNaming(model));
		edge.setSource(end(source, true, type, states, model));
		edge.setTarget(end(target, false, type, states, model));
		return edge;
	}

	/**
	 * As Link.setSource / Link.setTarget: the edge moves to a pin or another node as it is, to a
	 * free pin of the action of the same type, or to a new pin of the action.
	 */
	protected void moveEdge(ActivityEdge edge, ActivityNode node, boolean source, BPM_OLC_Model model) {
		List<State> states = new ArrayList<State>();
		ConnectableNode pin = source ? edge.getSource() : edge.getTarget();
		if (pin instanceof ObjectPin) {
			for (Object stateSet : ((ObjectPin) pin).getStateSets())
				states.addAll(((StateSet) stateSet).getStates());
		}
		ConnectableNode end = null;
		if (node instanceof Action) {
			// Edges inside the process leave it at its input pins and end at its output pins.
			boolean output = source == (node.getInStructuredNode() != null);
			List pins = new ArrayList();
			pins.addAll(output ? ((Action) node).getOutputControlPin() : ((Action) node).getInputControlPin());
			pins.addAll(output ? ((Action) node).getOutputObjectPin() : ((Action) node).getInputObjectPin());
			for (Object p : pins) {
				Type pinType = p instanceof ObjectPin ? ((ObjectPin) p).getType() : null;
				if ((source ? ((ConnectableNode) p).getOutgoing() : ((ConnectableNode) p).getIncoming()) == null
						&& pinType == getType(edge) && end == null)
					end = (ConnectableNode) p;
			}
		}
		if (end == null)
			end = end(node, source, getType(edge), states.isEmpty() ? null : states.subList(0, 1), model);
		if (source)
			edge.setSource(end);
		else
			edge.setTarget(end);
	}

	private ConnectableNode end(ActivityNode node, boolean source, Type type, List<State> states,
			BPM_OLC_Model model) {
		if (!(node instanceof Action))
			return (ConnectableNode) node;
		Action action = (Action) node;
		BOMElementNamingAndLinking naming = getElementNaming(model);
		com.ibm.btools.bom.model.processes.activities.Pin pin;
		// Edges inside the process leave it at its input pins and end at its output pins.
		if (source == (node.getInStructuredNode() != null)) {
			pin = type == null ? BOMGenerationSupportUtil.createOutputControlPin(action, naming)
					: BOMGenerationSupportUtil.createOutputObjectPin(action, naming);
			if (action.getOutputPinSet().isEmpty())
				BOMGenerationSupportUtil.createOutputPinSet(action, naming);
			OutputPinSet set = (OutputPinSet) action.getOutputPinSet().get(0);
			(type == null ? set.getOutputControlPin() : set.getOutputObjectPin()).add(pin);
		} else {
			pin = type == null ? BOMGenerationSupportUtil.createInputControlPin(action, naming)
					: BOMGenerationSupportUtil.createInputObjectPin(action, naming);
			if (action.getInputPinSet().isEmpty())
				BOMGenerationSupportUtil.createInputPinSet(action, naming);
			InputPinSet set = (InputPinSet) action.getInputPinSet().get(0);
			(type == null ? set.getInputControlPin() : set.getInputObjectPin()).add(pin);
		}
		if (pin instanceof ObjectPin)
			setType((ObjectPin) pin, type, states);
		return pin;
	}

	/**
	 * As VisualModelSupport.removeEdge.
	 */
	protected void removeEdge(ActivityEdge edge) {
		edge.setSource(null);
		edge.setTarget(null);
		EcoreUtil.remove(edge);
	}

	/**
	 * As removeElement of a pin: the pin leaves its action and pin sets, with its edge. Other
	 * nodes are left as they are.
	 */
	protected void removePin(ConnectableNode pin) {
		if (!(pin instanceof com.ibm.btools.bom.model.processes.activities.Pin))
			return;
		if (pin.getIncoming() != null)
			removeEdge(pin.getIncoming());
		if (pin.getOutgoing() != null)
			removeEdge(pin.getOutgoing());
		EcoreUtil.delete(pin);
	}

	protected BOMElementNamingAndLinking getElementNaming(BPM_OLC_Model model) {
		BOMElementNamingAndLinking elementNaming = new BOMElementNamingAndLinking(
				false);
		elementNaming.loadPrimitiveTypes(((BPM_OLC_InconsistencyResolver) model.getResolver()).getPlugin().getInformationModel());
		return elementNaming;
	}

	/**
	 * Values that occur more than once, each reported once. For example, [a, b, a, a] gives {a}.
	 */
	public static Set<String> duplicateEntries(List<String> strings) {
		Set<String> duplicateEntries = new HashSet<String>();
		Set<String> uniques = new HashSet<String>();

		for (String string : strings) {
			if (uniques.add(string) == false)
				duplicateEntries.add(string);
		}

		return duplicateEntries;
	}

	public static Set<String> uniqueEntries(List<String> strings) {
		Set<String> uniqueEntries = new HashSet<String>();

		// This changes the caller's list: every occurrence of a duplicated value is removed. For
		// example, [a, b, a, c] gives {b, c}, and the list becomes [b, c].
		strings.removeAll(duplicateEntries(strings));
		uniqueEntries.addAll(strings);

		return uniqueEntries;
	}

	public static Set<String> removedEntries(List<String> mainList,
			List<String> toRemove) {
		List<String> copyOfMainList = new ArrayList<String>();

		copyOfMainList.addAll(mainList);

		Set<String> removedEntries = new HashSet<String>();

		// One occurrence is removed per entry, and a value is reported only when none is left. For
		// example, main [a, a, b] with toRemove [a, b] gives {b}. A value absent from mainList is
		// reported as well.
		for (String string : toRemove) {
			copyOfMainList.remove(string);

			if (!copyOfMainList.contains(string))
				removedEntries.add(string);
		}

		return removedEntries;
	}

	public static int getCount(List<String> strings, String value) {
		int count = 0;

		for (String item : strings) {
			if (item.equals(value))
				count++;
		}

		return count;
	}

	/**
	 * Compares the lists as multisets, ignoring order. For example, [a, b, a] and [a, a, b] are
	 * the same, but [a, b, b] and [a, a, b] are not.
	 */
	public static boolean sameLists(List<String> list1, List<String> list2) {
		List<String> copy1 = new ArrayList<String>();
		copy1.addAll(list1);

		List<String> copy2 = new ArrayList<String>();
		copy2.addAll(list2);

		// The size check is needed because the removal alone would accept [a] against [a, a].
		if (list1.size() == list2.size()) {
			for (String string : copy1)
				copy2.remove(string);

			return copy2.isEmpty();
		} else
			return false;
	}

	protected Set<Link> getInputLink(ConnectableElement node) {
		// Copying into a set drops repeated links.
		Set<Link> links = new HashSet<Link>();
		links.addAll(node.getInputLinks());
		return links;
	}

	protected Set<Link> getOutputLink(ConnectableElement node) {
		Set<Link> links = new HashSet<Link>();
		links.addAll(node.getOutputLinks());
		return links;
	}

	protected boolean checkForStateReplacement(BPM_OLC_Model model,
			String processModelName, String activityName,
			String objectTypeName, String stateName) {
		// Check #1: Is there anything at all?
		if (stateName == null)
			return false;

		// Check #2: Are we replacing an existing input state of an activity
		// that has auto-completed output?
		if (!model.hasAutoCompletedOutput(processModelName,
				activityName, objectTypeName)
				|| !model.getInputStates(processModelName,
						activityName, objectTypeName).contains(stateName)) {
			// The state is accepted when the activity has no auto-completed output or the state is
			// not already one of its input states.
			return true;
		}

		return false;
	}

	protected void notifyAutoCompletion() {
		// Each call appends another "*", so repeated calls stack markers.
		this.resolution.setMessage(this.resolution.getMessage() + "*");
	}
}
