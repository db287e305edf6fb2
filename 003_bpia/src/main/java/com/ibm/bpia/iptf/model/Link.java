/*
 * Wraps a connection of the process diagram and reads or changes its data type, states and
 * endpoints. Reads go through the domain object behind the view link: an object flow yields the
 * type and states of its pin, and a control flow has none. Each change runs a command from the
 * support object's factory on its command stack. Because these commands produce a new view link,
 * setType and setStates replace both `link` and the inherited `model`, so later calls act on the
 * new link. setSource and setTarget attach the link to a pin, reusing a free pin of the same type
 * or creating one.
 */
package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.util.Logging;
import com.ibm.btools.blm.compoundcommand.pe.conn.assign.AssignBusItemToConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.unassign.UnassignBusItemFromConnPeCmd;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.bom.model.processes.activities.ConnectableNode;
import com.ibm.btools.bom.model.processes.activities.ControlFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.impl.ObjectFlowImpl;
import com.ibm.btools.cef.command.GefWrapperCommand;
import com.ibm.btools.cef.gef.model.ConnectorModel;
import com.ibm.btools.cef.gef.model.LinkWithConnectorModel;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class Link extends Element {

  public Link(VisualModelSupport ms, CommonLinkModel link) {
    super(ms, link);
    this.link = link;

    // getSourcePin and getTargetPin cast to LinkWithConnectorModel, so a link of another type is
    // reported here but still wrapped.
    if (!(link instanceof LinkWithConnectorModel))
      Logging.error(2, "encountered a link that is not of type LinkWithConnectorModel (may run into problems later)");
  }

  /**
   * Reassigned together with the inherited model whenever a command returns a new view link.
   */
  protected CommonLinkModel link;

  public CommonLinkModel getCommonModel() {
    return link;
  }

  /**
   * The source pin is tried first, then the target pin. Any domain object that is not an object
   * flow, including a control flow, gives null, as does an object flow with no object pin at
   * either end.
   */
  public Type getType() {
    Object obj = PEDomainViewObjectHelper.getDomainObject(link);
    if (obj instanceof ObjectFlowImpl) {
      ObjectFlow flow = (ObjectFlow) obj;
      ConnectableNode pin = flow.getSource();
      if (pin instanceof ObjectPin)
        return ((ObjectPin) pin).getType();

      pin = flow.getTarget();
      if (pin instanceof ObjectPin)
        return ((ObjectPin) pin).getType();

      Logging.error(1, "encountered an object link where neither source nor target are object pins");
      return null;
    } else if (obj instanceof ControlFlow)
      return null;
    else
      return null;
  }

  public void setType(Type type) {
    setType(type, null);
  }
  
  /**
   * Three paths: a null type unassigns the business item; a type with null or empty states assigns
   * only the type; otherwise one assign command runs per state.
   */
  public void setType(Type type, Collection<State> states) {
    if (type == null) {
      UnassignBusItemFromConnPeCmd cmd = ms.getPeCmdFactory().buildUnassignBusItemFromConnPeCmd(link);
      cmd.setPropagateAssignmentChange(true);
      ms.getCommandStack().execute(new GefWrapperCommand(cmd));
      // The command replaces the view link, so keeping the old reference would leave later calls
      // working on a stale link.
      this.model = this.link = (CommonLinkModel)cmd.getNewViewModel();
      Collection l = cmd.getAffectedObjects();
      Logging.trace(5, "setType(): affected objects" + l);
    } else if (states == null || states.size() == 0) {
    	AssignBusItemToConnPeCmd cmd = ms.getPeCmdFactory().buildAssignBusItemToConnPeCmd(link);
      cmd.setBusinessItem(type);
      cmd.setPropagateAssignmentChange(true);
      ms.getCommandStack().execute(new GefWrapperCommand(cmd));
      this.model = this.link = (CommonLinkModel)cmd.getNewViewModel();
      Collection l = cmd.getAffectedObjects();
      System.err.println(l);
    } else {
      if (states.size() > 1)
        System.err.println("CURRENTLY ONLY ONE STATE IS SUPPORTED, THIS MAY GO WRONG!");
      
      // Each iteration builds its command from the link produced by the previous iteration,
      // because the field is reassigned at the end of the loop body.
      for (State s : states) {
      	AssignBusItemToConnPeCmd cmd = ms.getPeCmdFactory().buildAssignBusItemToConnPeCmd(link);
        cmd.setBusinessItem(type);
        cmd.setState(s);
        ms.getCommandStack().execute(new GefWrapperCommand(cmd));
        this.model = this.link = (CommonLinkModel)cmd.getNewViewModel();
      }
    }
  }

  /**
   * Returns null for a dangling end; otherwise the view node is wrapped by the support object as a
   * model element.
   */
  public ConnectableElement getSource() {
    CommonNodeModel node = link.getSource();
    if (node == null)
      return null;
    assert node instanceof CommonContainerModel;
    return (ConnectableElement) ms.wrapCommonNode((CommonContainerModel) node);
  }

  /**
   * A Pin or ControlNode becomes the new source directly. Any other element must be a Node: its
   * output pins are searched for the first unconnected pin whose type is the same object as this
   * link's type, and only when none is found is a new pin created.
   */
  public void setSource(ConnectableElement celem) {
    if (celem instanceof Pin || celem instanceof ControlNode)
      ms.moveEdgeSource(link, celem.getCommonModel());
    else {
      Node node = (Node) celem;

      Type type = getType();
      List<State> states = getStates();
      // Only the first state is carried to a newly created pin; with no states the pin gets a null
      // state.
      State state = (states == null || states.size() <= 0) ? null : states.get(0);

      List<Pin> pins = node.getOutputPins();
      for (Pin pin : pins)
        if (!pin.isConnected() && pin.getType() == type) {
          ms.moveEdgeSource(link, pin.getCommonModel());
          return;
        }
      Logging.trace(2, "setSource: addOutputPin");
      // An untyped link gets a control pin and a typed link gets a data pin. For example, a link
      // of type T with states [S1, S2] on a node with no free T pin creates an output data pin for
      // T and S1.
      Pin pin = (type == null) ? node.newOutputPin() : node.newOutputDataPin(type, state);
      ms.moveEdgeSource(link, pin.getCommonModel());
    }
  }

  /**
   * Requires the link to be a LinkWithConnectorModel; the source connector is wrapped and returned
   * as a Pin.
   */
  public Pin getSourcePin() {
    LinkWithConnectorModel link = (LinkWithConnectorModel) this.link;
    ConnectorModel source = link.getSourceConnector();
    return (Pin) ms.wrapCommonNode(source);
  }

  public ConnectableElement getTarget() {
    CommonNodeModel node = link.getTarget();
    if (node == null)
      return null;
    assert node instanceof CommonContainerModel;
    return (ConnectableElement) ms.wrapCommonNode((CommonContainerModel) node);
  }

  /**
   * Mirrors setSource, using the node's input pins and creating an input pin when no unconnected
   * pin of the same type exists.
   */
  public void setTarget(ConnectableElement celem) {
    if (celem instanceof Pin || celem instanceof ControlNode) {
      ms.moveEdgeTarget(link, celem.getCommonModel());
    } else {
      Node node = (Node) celem;

      Type type = getType();
      List<State> states = getStates();
      State state = (states == null || states.size() <= 0) ? null : states.get(0);

      List<Pin> pins = node.getInputPins();
      for (Pin pin : pins)
        if (!pin.isConnected() && pin.getType() == type) {
          ms.moveEdgeTarget(link, pin.getCommonModel());
          return;
        }
      Logging.trace(2, "setTarget: addInputPin");
      Pin pin = (type == null) ? node.newInputPin() : node.newInputDataPin(type, state);
      ms.moveEdgeTarget(link, pin.getCommonModel());
    }
  }

  public Pin getTargetPin() {
    LinkWithConnectorModel link = (LinkWithConnectorModel) this.link;
    ConnectorModel target = link.getTargetConnector();
    return (Pin) ms.wrapCommonNode(target);
  }

  /**
   * Returns null unless the domain object is an ObjectFlowImpl. Like getType, the source pin is
   * used first, then the target pin.
   */
  public List<State> getStates() {
    EObject eobj = PEDomainViewObjectHelper.getDomainObject(link);
    List<State> res = null;
    if (eobj instanceof ObjectFlowImpl) {
      ObjectFlowImpl flow = (ObjectFlowImpl) eobj;
      ConnectableNode src = flow.getSource();
      // The source pin is used when it is an ObjectPin; otherwise the target is cast to ObjectPin.
      ObjectPin pin = (ObjectPin) ((src instanceof ObjectPin) ? src : flow.getTarget());
      List l = pin.getStateSets();
      System.out.println(l);
      res = new ArrayList<State>(l.size());
      // Entries may be single States or StateSets, which are flattened in order; for example, [S1,
      // StateSet{S2, S3}] gives [S1, S2, S3].
      for (Object obj : l)
        if (obj instanceof State)
          res.add((State) obj);
        else if (obj instanceof StateSet) {
          StateSet ss = (StateSet) obj;
          for (Object obj2 : ss.getStates())
            res.add((State)obj2);
        } else
          Logging.error(1, "UNKNOWN STATE SET TYPE " + obj);
    }
    return res;
  }

  /**
   * Applies each state with the link's current type. Each command is built from the link produced
   * by the previous command.
   */
  public void setStates(Collection<State> states) {
    if (states.size() > 1)
      Logging.error(3, "CURRENTLY ONLY ONE STATE IS SUPPORTED, THIS MAY GO WRONG!");
    // The type is read once before the loop, so every state is assigned together with the type the
    // link had on entry.
    Type type = getType();
    for (State s : states) {
    	AssignBusItemToConnPeCmd cmd = ms.getPeCmdFactory().buildAssignBusItemToConnPeCmd(link);
      cmd.setBusinessItem(type);
      cmd.setState(s);
      ms.getCommandStack().execute(new GefWrapperCommand(cmd));
      this.model = this.link = (CommonLinkModel)cmd.getNewViewModel();
    }
  }

  /**
   * The raw view link is checked for null ends before getSource or getTarget is called, so a
   * dangling end prints as "(dangling)" instead of failing on getName.
   */
  public String toString() {
    String src = (link.getSource() == null) ? "(dangling)" : getSource().getName();
    String tgt = (link.getTarget() == null) ? "(dangling)" : getTarget().getName();
    return "Link(" + src + ", " + tgt + ")";
  }
}
