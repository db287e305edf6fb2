/*
 * Stand-in for the host tool (not the host's code): the rules shared by the
 * process-editor commands and the process editor: which visual model (cef)
 * shows which process element (BOM), how pins, branches, pin sets and links
 * are shown, and how elements are added to and removed from both models.
 */
package com.ibm.btools.blm.compoundcommand.pe.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.actions.AcceptSignalAction;
import com.ibm.btools.bom.model.processes.actions.BroadcastSignalAction;
import com.ibm.btools.bom.model.processes.actions.CallBehaviorAction;
import com.ibm.btools.bom.model.processes.actions.Decision;
import com.ibm.btools.bom.model.processes.actions.Fork;
import com.ibm.btools.bom.model.processes.actions.Join;
import com.ibm.btools.bom.model.processes.actions.Map;
import com.ibm.btools.bom.model.processes.actions.Merge;
import com.ibm.btools.bom.model.processes.actions.ObserverAction;
import com.ibm.btools.bom.model.processes.actions.TimerAction;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ActivityEdge;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.FlowFinalNode;
import com.ibm.btools.bom.model.processes.activities.InitialNode;
import com.ibm.btools.bom.model.processes.activities.InputControlPin;
import com.ibm.btools.bom.model.processes.activities.InputObjectPin;
import com.ibm.btools.bom.model.processes.activities.InputPinSet;
import com.ibm.btools.bom.model.processes.activities.LoopNode;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputControlPin;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.bom.model.processes.activities.Pin;
import com.ibm.btools.bom.model.processes.activities.PinSet;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.bom.model.processes.activities.TerminationNode;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.gef.model.ConnectorType;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.gef.model.impl.ConnectorModelImpl;
import com.ibm.btools.cef.gef.model.impl.LinkWithConnectorModelImpl;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.Content;
import com.ibm.btools.cef.model.Descriptor;
import com.ibm.btools.cef.model.NodeBound;
import com.ibm.btools.cef.model.impl.CommonContainerModelImpl;
import com.ibm.btools.cef.model.impl.CommonNodeModelImpl;
import com.ibm.btools.cef.model.impl.ContentImpl;
import com.ibm.btools.cef.model.impl.DescriptorImpl;
import com.ibm.btools.cef.model.impl.NodeBoundImpl;

public final class PeModelUtil {

	public static final String LAYOUT = "LAYOUT.DEFAULT";

	public static final int NODE_WIDTH = 100;
	public static final int NODE_HEIGHT = 50;

	private static int uidCounter;

	private PeModelUtil() {
	}

	/** A new unique id for a model element. */
	public static synchronized String newUid() {
		return "BLM-" + Long.toHexString(System.currentTimeMillis()) + "-" + (++uidCounter);
	}

	// ---------------------------------------------------------------- views

	public static Descriptor descriptor(String id) {
		Descriptor d = new DescriptorImpl();
		d.setId(id);
		return d;
	}

	public static String idOf(CommonModel m) {
		return m == null || m.getDescriptor() == null ? null : m.getDescriptor().getId();
	}

	/** The first domain (BOM) object of a view, or null. */
	public static EObject domain(Object view) {
		if (!(view instanceof CommonModel))
			return null;
		EList<EObject> d = ((CommonModel) view).getDomainContent();
		return d.isEmpty() ? null : d.get(0);
	}

	public static CommonContainerModel newContainer(String id, EObject domain) {
		CommonContainerModel c = new CommonContainerModelImpl();
		init(c, id, domain);
		return c;
	}

	public static CommonNodeModel newNode(String id, EObject domain) {
		CommonNodeModel n = new CommonNodeModelImpl();
		init(n, id, domain);
		return n;
	}

	private static void init(CommonNodeModel n, String id, EObject domain) {
		n.setDescriptor(descriptor(id));
		n.setLayoutId(LAYOUT);
		n.setId(newUid());
		if (domain != null)
			n.getDomainContent().add(domain);
		setBound(n, 0, 0, NODE_WIDTH, NODE_HEIGHT);
	}

	public static void setBound(CommonNodeModel n, int x, int y, int w, int h) {
		NodeBound b = n.getNodeBound();
		if (b == null) {
			b = new NodeBoundImpl();
			n.setNodeBound(b);
		}
		b.setX(x);
		b.setY(y);
		b.setWidth(w);
		b.setHeight(h);
	}

	/** Gives a node view an (empty) content, the inside of a sub-process or loop. */
	public static Content addContent(CommonVisualModel v) {
		Content c = new ContentImpl();
		v.setContent(c);
		return c;
	}

	/** The structured activity node whose elements a content shows. */
	public static StructuredActivityNode san(Content content) {
		EObject d = domain(content.eContainer());
		if (d instanceof Activity)
			return ((Activity) d).getImplementation();
		return (StructuredActivityNode) d;
	}

	/** The content that shows the given view (the nearest content above it). */
	public static Content contentOf(EObject view) {
		EObject o = view.eContainer();
		while (o != null && !(o instanceof Content))
			o = o.eContainer();
		return (Content) o;
	}

	/** The visual model id of a BOM node. */
	public static String descriptorId(ActivityNode n) {
		if (n instanceof InitialNode)
			return "start";
		if (n instanceof FlowFinalNode)
			return "end";
		if (n instanceof TerminationNode)
			return "stop";
		if (n instanceof Decision)
			return ((Decision) n).getOutputPinSet().size() > 2 ? "mc_decision" : "decision";
		if (n instanceof Merge)
			return "merge";
		if (n instanceof Fork)
			return "fork";
		if (n instanceof Join)
			return "join";
		if (n instanceof LoopNode)
			return "whileLoop";
		if (n instanceof CallBehaviorAction) {
			Object b = ((CallBehaviorAction) n).getBehavior();
			if (b instanceof Activity && ((Activity) b).getImplementation() != null
					&& "TASK".equals(((Activity) b).getImplementation().getAspect()))
				return "reusable_task";
			return "reusable_process";
		}
		if (n instanceof StructuredActivityNode)
			return "PROCESS".equals(((StructuredActivityNode) n).getAspect()) ? "process" : "task";
		if (n instanceof BroadcastSignalAction)
			return "signalBroadcaster";
		if (n instanceof AcceptSignalAction)
			return "signalReceiver";
		if (n instanceof ObserverAction)
			return "observer";
		if (n instanceof TimerAction)
			return "timer";
		if (n instanceof Map)
			return "map";
		return "task";
	}

	public static boolean isGateway(String id) {
		return "decision".equals(id) || "mc_decision".equals(id) || "merge".equals(id) || "fork".equals(id)
				|| "join".equals(id);
	}

	/**
	 * The view of a BOM node with its parts: branches for gateways (one per pin
	 * set, each with the connectors of its pins), connectors and pin sets for
	 * other actions, an empty content for sub-processes and loops.
	 */
	public static CommonContainerModel nodeView(ActivityNode n, int x, int y) {
		String id = descriptorId(n);
		CommonContainerModel v = newContainer(id, n);
		setBound(v, x, y, isGateway(id) ? 60 : NODE_WIDTH, isGateway(id) ? 60 : NODE_HEIGHT);
		if (n instanceof Action) {
			Action a = (Action) n;
			if (isGateway(id)) {
				for (Object s : a.getInputPinSet())
					branchView(v, (PinSet) s);
				for (Object s : a.getOutputPinSet())
					branchView(v, (PinSet) s);
			} else {
				for (Pin p : pins(a))
					connectorView(v, p);
				for (Object s : a.getInputPinSet())
					pinSetView(v, (PinSet) s);
				for (Object s : a.getOutputPinSet())
					pinSetView(v, (PinSet) s);
			}
		}
		if ("process".equals(id) || "whileLoop".equals(id))
			addContent(v);
		return v;
	}

	/** The pins of an action, inputs first. */
	public static List<Pin> pins(Action a) {
		List<Pin> l = new ArrayList<Pin>();
		l.addAll(a.getInputControlPin());
		l.addAll(a.getInputObjectPin());
		l.addAll(a.getOutputControlPin());
		l.addAll(a.getOutputObjectPin());
		return l;
	}

	public static ConnectorType connectorType(Pin p) {
		if (p instanceof OutputControlPin)
			return ConnectorType.OUTPUT_CONTROL;
		if (p instanceof OutputObjectPin)
			return ConnectorType.OUTPUT_OBJECT;
		if (p instanceof InputControlPin)
			return ConnectorType.INPUT_CONTROL;
		return ConnectorType.INPUT_OBJECT;
	}

	/** Adds the connector (view) of a pin to a node or branch view. */
	public static ConnectorModel connectorView(CommonContainerModel owner, Pin p) {
		ConnectorModel c = new ConnectorModelImpl();
		init(c, "Connector", p);
		c.setType(connectorType(p));
		NodeBound ob = owner.getNodeBound();
		int count = 0;
		for (Object o : owner.getCompositionChildren())
			if (o instanceof ConnectorModel && ((ConnectorModel) o).getType().isInput() == c.getType().isInput())
				count++;
		setBound(c, c.getType().isInput() ? 0 : ob.getWidth() - 8, 6 + 10 * count, 8, 8);
		owner.getCompositionChildren().add(c);
		return c;
	}

	/** Adds the view of a gateway's pin set (its branch) with the connectors of its pins. */
	public static CommonContainerModel branchView(CommonContainerModel gateway, PinSet s) {
		CommonContainerModel b = newContainer(s instanceof InputPinSet ? "inbranch" : "outbranch", s);
		setBound(b, 0, 0, 10, 10);
		gateway.getCompositionChildren().add(b);
		for (Pin p : pinsOf(s))
			connectorView(b, p);
		return b;
	}

	/** Adds the view of a pin set to the pin set container of a node view. */
	public static CommonNodeModel pinSetView(CommonContainerModel node, PinSet s) {
		boolean input = s instanceof InputPinSet;
		String containerId = input ? "input_set_container" : "output_set_container";
		CommonContainerModel container = null;
		for (Object o : node.getCompositionChildren())
			if (containerId.equals(idOf((CommonModel) o)))
				container = (CommonContainerModel) o;
		if (container == null) {
			container = newContainer(containerId, null);
			setBound(container, 0, 0, 10, NODE_HEIGHT);
			node.getCompositionChildren().add(container);
		}
		CommonNodeModel v = newNode(input ? "input_set" : "output_set", s);
		setBound(v, 0, 0, 10, 10);
		container.getCompositionChildren().add(v);
		return v;
	}

	public static List<Pin> pinsOf(PinSet s) {
		List<Pin> l = new ArrayList<Pin>();
		if (s instanceof InputPinSet) {
			l.addAll(((InputPinSet) s).getInputControlPin());
			l.addAll(((InputPinSet) s).getInputObjectPin());
		} else {
			l.addAll(((OutputPinSet) s).getOutputControlPin());
			l.addAll(((OutputPinSet) s).getOutputObjectPin());
		}
		return l;
	}

	// ---------------------------------------------------------------- BOM

	/** Names a new element "<base>" or "<base>:n", unique among the nodes of the SAN. */
	public static String uniqueName(StructuredActivityNode san, String base) {
		List<String> names = new ArrayList<String>();
		for (Object o : san.getNodeContents())
			if (o instanceof NamedElement)
				names.add(((NamedElement) o).getName());
		int i = 1;
		while (names.contains(base + ":" + i))
			i++;
		return base + ":" + i;
	}

	/** Creates a pin of the given kind in the action's list of pins of that kind. */
	private static Pin createPin(Action a, ConnectorType kind) {
		ActivitiesFactory f = ActivitiesFactory.eINSTANCE;
		Pin p;
		switch (kind) {
		case OUTPUT_CONTROL:
			p = f.createOutputControlPin();
			a.getOutputControlPin().add(p);
			break;
		case OUTPUT_OBJECT:
			p = f.createOutputObjectPin();
			a.getOutputObjectPin().add(p);
			break;
		case INPUT_CONTROL:
			p = f.createInputControlPin();
			a.getInputControlPin().add(p);
			break;
		default:
			p = f.createInputObjectPin();
			a.getInputObjectPin().add(p);
		}
		return p;
	}

	/** Creates a pin of the given kind on an action and puts it into the action's first pin set of its side. */
	public static Pin newPin(Action a, ConnectorType kind, Type type) {
		Pin p = createPin(a, kind);
		p.setUid(newUid());
		if (p instanceof ObjectPin) {
			((ObjectPin) p).setType(type);
			p.setName(type != null ? type.getName() : kind.isInput() ? "Input" : "Output");
		} else {
			p.setName(kind.isInput() ? "Input Control" : "Output Control");
		}
		PinSet set = kind.isInput() ? firstSet(a.getInputPinSet()) : firstSet(a.getOutputPinSet());
		if (set == null)
			set = newPinSet(a, kind.isInput());
		addToPinSet(set, p);
		return p;
	}

	private static PinSet firstSet(EList sets) {
		return sets.isEmpty() ? null : (PinSet) sets.get(0);
	}

	public static PinSet newPinSet(Action a, boolean input) {
		PinSet s;
		if (input) {
			s = ActivitiesFactory.eINSTANCE.createInputPinSet();
			a.getInputPinSet().add(s);
		} else {
			s = a instanceof Decision ? ActivitiesFactory.eINSTANCE.createDecisionOutputSet()
					: ActivitiesFactory.eINSTANCE.createOutputPinSet();
			a.getOutputPinSet().add(s);
		}
		s.setUid(newUid());
		s.setName((input ? "Input Criterion" : "Output Criterion") + ":" + (input ? a.getInputPinSet() : a.getOutputPinSet()).size());
		return s;
	}

	public static void addToPinSet(PinSet s, Pin p) {
		if (s instanceof InputPinSet)
			(p instanceof InputControlPin ? ((InputPinSet) s).getInputControlPin() : ((InputPinSet) s).getInputObjectPin()).add(p);
		else
			(p instanceof OutputControlPin ? ((OutputPinSet) s).getOutputControlPin() : ((OutputPinSet) s).getOutputObjectPin()).add(p);
	}

	public static void removeFromPinSet(PinSet s, Pin p) {
		if (s instanceof InputPinSet) {
			((InputPinSet) s).getInputControlPin().remove(p);
			((InputPinSet) s).getInputObjectPin().remove(p);
		} else {
			((OutputPinSet) s).getOutputControlPin().remove(p);
			((OutputPinSet) s).getOutputObjectPin().remove(p);
		}
	}

	/** Adds a branch (pin set with one control pin, and its view) to a gateway. */
	public static CommonContainerModel newBranch(CommonContainerModel gateway, boolean input) {
		Action a = (Action) domain(gateway);
		PinSet s = newPinSet(a, input);
		Pin p = input ? ActivitiesFactory.eINSTANCE.createInputControlPin() : ActivitiesFactory.eINSTANCE.createOutputControlPin();
		p.setUid(newUid());
		p.setName(input ? "Input Control" : "Output Control");
		if (input)
			a.getInputControlPin().add(p);
		else
			a.getOutputControlPin().add(p);
		addToPinSet(s, p);
		return branchView(gateway, s);
	}

	/** Adds a BOM node to the SAN of a content and its view to the content, at x, y. */
	public static CommonContainerModel addNode(Content content, ActivityNode n, String name, int x, int y) {
		StructuredActivityNode san = san(content);
		n.setUid(newUid());
		if (n instanceof NamedElement)
			((NamedElement) n).setName(name);
		san.getNodeContents().add(n);
		CommonContainerModel v = nodeView(n, x, y);
		content.getContentChildren().add(v);
		return v;
	}

	/**
	 * Replaces a pin of an action by a new control or object pin in its place: in
	 * the action, in its pin sets, at its edge and as the domain of the given
	 * connector.
	 */
	public static Pin replacePin(Pin old, boolean object, Type type, ConnectorModel view) {
		Action a = (Action) old.eContainer();
		boolean input = old instanceof InputControlPin || old instanceof InputObjectPin;
		ConnectorType kind = input ? (object ? ConnectorType.INPUT_OBJECT : ConnectorType.INPUT_CONTROL)
				: (object ? ConnectorType.OUTPUT_OBJECT : ConnectorType.OUTPUT_CONTROL);
		Pin p = createPin(a, kind);
		p.setUid(newUid());
		p.setName(object && type != null ? type.getName() : old.getName());
		if (p instanceof ObjectPin)
			((ObjectPin) p).setType(type);
		for (Object s : allPinSets(a))
			if (pinsOf((PinSet) s).contains(old)) {
				removeFromPinSet((PinSet) s, old);
				addToPinSet((PinSet) s, p);
			}
		ActivityEdge in = old.getIncoming();
		ActivityEdge out = old.getOutgoing();
		if (in != null)
			in.setTarget(p);
		if (out != null)
			out.setSource(p);
		if (view != null) {
			view.getDomainContent().set(0, p);
			view.setType(kind);
		}
		EcoreUtil.remove(old);
		return p;
	}

	/** Replaces an edge by a new control or object flow between the same ends, also as the link's domain. */
	public static ActivityEdge replaceEdge(ActivityEdge old, boolean object, CommonLinkModel view) {
		ActivityEdge e = object ? ActivitiesFactory.eINSTANCE.createObjectFlow()
				: ActivitiesFactory.eINSTANCE.createControlFlow();
		e.setUid(newUid());
		ConnectableNode source = old.getSource();
		ConnectableNode target = old.getTarget();
		old.setSource(null);
		old.setTarget(null);
		e.setSource(source);
		e.setTarget(target);
		((StructuredActivityNode) old.eContainer()).getEdgeContents().add(e);
		EcoreUtil.remove(old);
		view.getDomainContent().set(0, e);
		view.getDescriptor().setId(object ? "objectFlow" : "controlFlow");
		return e;
	}

	/** Gives an object pin the state (in a state set of its own), or none. */
	public static void setState(ObjectPin p, State state) {
		p.getStateSets().clear();
		if (state != null) {
			StateSet set = ArtifactsFactory.eINSTANCE.createStateSet();
			set.setUid(newUid());
			set.getStates().add(state);
			p.getStateSets().add(set);
		}
	}

	// ---------------------------------------------------------------- links

	/** A link end: the node view the link is attached to, its connector, and the BOM node. */
	private static final class End {
		CommonNodeModel node;
		ConnectorModel connector;
		ConnectableNode bom;
	}

	/**
	 * Resolves one end of a new link: a connector (pin) is used as it is; a branch
	 * uses its pin; an action gets a new pin of the given kind; other nodes
	 * (start, end, stop) are connected directly.
	 */
	private static End end(CommonNodeModel view, boolean source, Type type) {
		End e = new End();
		if (view instanceof ConnectorModel) {
			e.connector = (ConnectorModel) view;
			e.node = (CommonNodeModel) view.eContainer();
			e.bom = (ConnectableNode) domain(view);
			return e;
		}
		e.node = view;
		EObject d = domain(view);
		String id = idOf(view);
		if ("inbranch".equals(id) || "outbranch".equals(id)) {
			for (Object o : ((CommonContainerModel) view).getCompositionChildren())
				if (o instanceof ConnectorModel) {
					e.connector = (ConnectorModel) o;
					e.bom = (ConnectableNode) domain(o);
					return e;
				}
			throw new IllegalArgumentException("branch without pin");
		}
		if (d instanceof Action) {
			ConnectorType kind = source ? (type == null ? ConnectorType.OUTPUT_CONTROL : ConnectorType.OUTPUT_OBJECT)
					: (type == null ? ConnectorType.INPUT_CONTROL : ConnectorType.INPUT_OBJECT);
			Pin p = newPin((Action) d, kind, type);
			e.connector = connectorView((CommonContainerModel) view, p);
			e.bom = p;
			return e;
		}
		e.bom = (ConnectableNode) d;
		return e;
	}

	/** Adds a control flow (type null) or an object flow between two views, in the given content. */
	public static LinkWithConnectorModel addLink(Content content, CommonNodeModel source, CommonNodeModel target,
			boolean objectFlow, Type type) {
		End s = end(source, true, type);
		End t = end(target, false, type);
		ActivityEdge edge = objectFlow ? ActivitiesFactory.eINSTANCE.createObjectFlow()
				: ActivitiesFactory.eINSTANCE.createControlFlow();
		edge.setUid(newUid());
		edge.setSource(s.bom);
		edge.setTarget(t.bom);
		san(content).getEdgeContents().add(edge);
		return linkView(content, edge, s.node, s.connector, t.node, t.connector);
	}

	public static LinkWithConnectorModel linkView(Content content, ActivityEdge edge, CommonNodeModel source,
			ConnectorModel sourceConnector, CommonNodeModel target, ConnectorModel targetConnector) {
		LinkWithConnectorModel l = new LinkWithConnectorModelImpl();
		l.setDescriptor(descriptor(edge instanceof ObjectFlow ? "objectFlow" : "controlFlow"));
		l.setLayoutId(LAYOUT);
		l.setId(newUid());
		l.getDomainContent().add(edge);
		l.setSource(source);
		l.setSourceConnector(sourceConnector);
		l.setTarget(target);
		l.setTargetConnector(targetConnector);
		content.getContentChildren().add(l);
		return l;
	}

	/** Moves the source (or target) end of a link to a view, with its BOM edge. */
	public static void moveEnd(LinkWithConnectorModel l, CommonNodeModel view, boolean source) {
		ActivityEdge edge = (ActivityEdge) domain(l);
		Type type = null;
		if (edge instanceof ObjectFlow) {
			ConnectableNode other = source ? edge.getTarget() : edge.getSource();
			if (other instanceof ObjectPin)
				type = ((ObjectPin) other).getType();
		}
		End e = end(view, source, edge instanceof ObjectFlow && type == null ? null : type);
		if (source) {
			edge.setSource(e.bom);
			l.setSource(e.node);
			l.setSourceConnector(e.connector);
		} else {
			edge.setTarget(e.bom);
			l.setTarget(e.node);
			l.setTargetConnector(e.connector);
		}
	}

	/** Removes a link and its BOM edge. */
	public static void removeLink(CommonLinkModel l) {
		EObject d = domain(l);
		if (d instanceof ActivityEdge) {
			((ActivityEdge) d).setSource(null);
			((ActivityEdge) d).setTarget(null);
			EcoreUtil.remove(d);
		}
		l.setSource(null);
		l.setTarget(null);
		if (l instanceof LinkWithConnectorModel) {
			((LinkWithConnectorModel) l).setSourceConnector(null);
			((LinkWithConnectorModel) l).setTargetConnector(null);
		}
		EcoreUtil.remove(l);
	}

	/** The links attached to a view or to any of its parts. */
	public static List<CommonLinkModel> linksOf(CommonNodeModel v) {
		List<CommonLinkModel> l = new ArrayList<CommonLinkModel>();
		collectLinks(v, l);
		return l;
	}

	private static void collectLinks(CommonNodeModel v, List<CommonLinkModel> l) {
		for (CommonLinkModel m : v.getInputs())
			if (!l.contains(m))
				l.add(m);
		for (CommonLinkModel m : v.getOutputs())
			if (!l.contains(m))
				l.add(m);
		if (v instanceof ConnectorModel) {
			for (Object m : ((ConnectorModel) v).getInputsWithConnector())
				if (!l.contains(m))
					l.add((CommonLinkModel) m);
			for (Object m : ((ConnectorModel) v).getOutputsWithConnector())
				if (!l.contains(m))
					l.add((CommonLinkModel) m);
		}
		if (v instanceof CommonContainerModel)
			for (Object o : ((CommonContainerModel) v).getCompositionChildren())
				if (o instanceof CommonNodeModel)
					collectLinks((CommonNodeModel) o, l);
		if (v.getContent() != null)
			for (Object o : v.getContent().getContentChildren())
				if (o instanceof CommonNodeModel)
					collectLinks((CommonNodeModel) o, l);
	}

	/** Removes a view, the links attached to it and its BOM elements. */
	public static void removeView(CommonVisualModel v) {
		if (v instanceof CommonLinkModel) {
			removeLink((CommonLinkModel) v);
			return;
		}
		for (CommonLinkModel l : linksOf((CommonNodeModel) v))
			removeLink(l);
		for (EObject d : new ArrayList<EObject>(v.getDomainContent())) {
			if (d instanceof Pin && d.eContainer() instanceof Action)
				for (Object s : allPinSets((Action) d.eContainer()))
					removeFromPinSet((PinSet) s, (Pin) d);
			if (d instanceof Comment)
				((Comment) d).getAnnotatedElement().clear();
			EcoreUtil.remove(d);
		}
		EcoreUtil.remove(v);
	}

	private static List<Object> allPinSets(Action a) {
		List<Object> l = new ArrayList<Object>(a.getInputPinSet());
		l.addAll(a.getOutputPinSet());
		return l;
	}

	/** The views of a content and of its parts, keyed by their first domain object. */
	public static java.util.Map<EObject, CommonVisualModel> viewsByDomain(Content content) {
		java.util.Map<EObject, CommonVisualModel> map = new HashMap<EObject, CommonVisualModel>();
		for (Object o : content.getContentChildren())
			index((CommonVisualModel) o, map);
		return map;
	}

	private static void index(CommonVisualModel v, java.util.Map<EObject, CommonVisualModel> map) {
		EObject d = domain(v);
		if (d != null && !map.containsKey(d))
			map.put(d, v);
		if (v instanceof CommonContainerModel)
			for (Object o : ((CommonContainerModel) v).getCompositionChildren())
				index((CommonVisualModel) o, map);
	}
}
