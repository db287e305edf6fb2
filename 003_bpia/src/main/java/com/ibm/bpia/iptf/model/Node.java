/*
 * Wraps a container node of the process diagram and exposes its name, its pins and its pin sets.
 * Lookups go through VisualModelSupport or through the domain objects behind the view node. Each
 * creation method builds a command from the support object's factory, executes it on the command
 * stack wrapped in a GefWrapperCommand, and wraps the command's new view model as a Pin or PinSet.
 * The name comes from the domain object for tasks, subprocesses and while loops, and otherwise
 * from the label's expression, which is also what setName updates. Static predicates classify any
 * Element by its common model.
 */
package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.util.Logging;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddInputControlPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddInputObjectPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddOutputControlPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddOutputObjectPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pinset.add.AddInputPinSetPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pinset.add.AddOutputPinSetPeCmd;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.blm.ui.attributesview.action.general.UpdateNameAction;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.Type;
import com.ibm.btools.cef.command.GefWrapperCommand;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonLabelModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.expression.bom.model.StructuredOpaqueExpression;

import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class Node extends ConnectableElement {

  public Node(VisualModelSupport ms, CommonContainerModel node) {
    super(ms, node);
    this.node = node;
  }

  /**
   * Final: the pin commands here return new pin view models, so this node reference is never
   * replaced, unlike the view link in Link.
   */
  protected final CommonContainerModel node;

  public CommonContainerModel getCommonModel() {
    return node;
  }

  /**
   * Tasks, subprocesses and while loops read the name of their NamedElement domain object. Other
   * nodes prefer the name of the label's StructuredOpaqueExpression and fall back to the domain
   * object, logging that fallback. The result is null when neither source has a name.
   */
  public String getName() {
    String name = null;
    if (VisualModelSupport.isTask(node) || VisualModelSupport.isSubProcess(node) || VisualModelSupport.isWhileLoop(node)) {
      EObject eobj = getDomainObject();
      if (eobj instanceof NamedElement)
        name = ((NamedElement)eobj).getName();
    } else {
      StructuredOpaqueExpression domainObject = getLabelDomainObject();
      if (domainObject != null)
        name = domainObject.getName();
      else {
        EObject eobj = getDomainObject();
        if (eobj instanceof NamedElement)
          name = ((NamedElement)eobj).getName();
        // The error is logged on every fallback, including when the domain object is not a
        // NamedElement and the name stays null.
        Logging.error(3, "node " + name + " of id " + node.getDescriptor().getId() + " without label domain object, using domain object");
      }
    }
    return name;
  }

  /**
   * Writes the name through UpdateNameAction on the label's expression; the command stack must be
   * a BtCommandStackWrapper, or the cast fails.
   */
  public void setName(String name) {
    UpdateNameAction action = new UpdateNameAction((BtCommandStackWrapper) ms.getCommandStack());
    action.setModelObject(getLabelDomainObject());
    action.setBody(name);
    action.run();
  }

  /**
   * Adds an untyped control pin. The null check runs only when assertions are enabled, and the
   * command's new view model is wrapped and cast to Pin.
   */
  public Pin newInputPin() {
    AddInputControlPinPeCmd cmd = ms.getPeCmdFactory().buildAddInputControlPinPeCmd(node);
    assert cmd != null : "buildAddInputControlPinPeCmd failed";
    ms.getCommandStack().execute(new GefWrapperCommand(cmd));
    return (Pin) ms.wrapCommonNode((CommonNodeModel)cmd.getNewViewModel());
  }

  public Pin newOutputPin() {
    AddOutputControlPinPeCmd cmd = ms.getPeCmdFactory().buildAddOutputControlPinPeCmd(node);
    assert cmd != null : "buildAddOutputControlPinPeCmd failed";
    ms.getCommandStack().execute(new GefWrapperCommand(cmd));
    return (Pin) ms.wrapCommonNode((CommonNodeModel)cmd.getNewViewModel());
  }

  /**
   * Adds a typed data pin. The state may be null, as when Link creates a pin for a link without
   * states.
   */
  public Pin newInputDataPin(Type type, State state) {
    AddInputObjectPinPeCmd cmd = ms.getPeCmdFactory().buildAddInputObjectPinPeCmd(node);
    assert cmd != null : "buildAddInputObjectPinPeCmd failed";
    cmd.setBusinessItem(type);
    cmd.setState(state);
    ms.getCommandStack().execute(new GefWrapperCommand(cmd));
    return (Pin) ms.wrapCommonNode((CommonNodeModel)cmd.getNewViewModel());
  }

  public Pin newOutputDataPin(Type type, State state) {
    AddOutputObjectPinPeCmd cmd = ms.getPeCmdFactory().buildAddOutputObjectPinPeCmd(node);
    assert cmd != null : "buildAddOutputObjectPinPeCmd failed";
    cmd.setBusinessItem(type);
    cmd.setState(state);
    ms.getCommandStack().execute(new GefWrapperCommand(cmd));
    return (Pin) ms.wrapCommonNode((CommonNodeModel)cmd.getNewViewModel());
  }

  /**
   * Builds the command from the inherited model rather than from the node field, and wraps the
   * result as a PinSet.
   */
  public PinSet newInputPinset() {
    AddInputPinSetPeCmd cmd = ms.getPeCmdFactory().buildAddInputPinSetPeCmd(model);
    ms.getCommandStack().execute(new GefWrapperCommand(cmd));
    return (PinSet) ms.wrapCommonNode((CommonNodeModel)cmd.getNewViewModel());
  }

  public PinSet newOutputPinset() {
    AddOutputPinSetPeCmd cmd = ms.getPeCmdFactory().buildAddOutputPinSetPeCmd(model);
    ms.getCommandStack().execute(new GefWrapperCommand(cmd));
    return (PinSet) ms.wrapCommonNode((CommonNodeModel)cmd.getNewViewModel());
  }

  /**
   * Both pin lists come from the support object on every call, so they reflect pins added since
   * the last call.
   */
  public List<Pin> getInputPins() {
    return ms.getInputPins(node);
  }

  public List<Pin> getOutputPins() {
    return ms.getOutputPins(node);
  }

  /**
   * The string keys select input or output sets and must match the keys used by
   * VisualModelSupport.
   */
  public List<PinSet> getInputPinSets() {
    return ms.getPinSets(node, "input_set");
  }

  public List<PinSet> getOutputPinSets() {
    return ms.getPinSets(node, "output_set");
  }

  public PinSetContainer getInputPinSetContainer() {
    return ms.getPinSetContainer(node, "input_set_container");
  }

  public PinSetContainer getOutputPinSetContainer() {
    return ms.getPinSetContainer(node, "output_set_container");
  }
  
  /**
   * Looks up one set by name under the same "input_set" key used by getInputPinSets.
   */
  public PinSet getInputPinSet(String name) {
    return ms.getPinSet(node,  "input_set", name);
  }

  public PinSet getOutputPinSet(String name) {
    return ms.getPinSet(node,  "output_set", name);
  }

  /**
   * Each predicate below passes the element's common model to the matching VisualModelSupport
   * test.
   */
  public static boolean isTask(Element node) {
    return VisualModelSupport.isTask(node.getCommonModel());
  }

  public static boolean isSubProcess(Element node) {
    return VisualModelSupport.isSubProcess(node.getCommonModel());
  }

  public static boolean isForLoop(Element node) {
    return VisualModelSupport.isForLoop(node.getCommonModel());
  }

  public static boolean isWhileLoop(Element node) {
    return VisualModelSupport.isWhileLoop(node.getCommonModel());
  }

  public static boolean isDoWhileLoop(Element node) {
    return VisualModelSupport.isDoWhileLoop(node.getCommonModel());
  }

  public static boolean isBusinessRulesTask(Element node) {
    return VisualModelSupport.isBusinessRulesTask(node.getCommonModel());
  }

  public static boolean isHumanTask(Element node) {
    return VisualModelSupport.isHumanTask(node.getCommonModel());
  }

  public static boolean isNotificationBroadcaster(Element node) {
    return VisualModelSupport.isNotificationBroadcaster(node.getCommonModel());
  }

  public static boolean isNotificationReceiver(Element node) {
    return VisualModelSupport.isNotificationReceiver(node.getCommonModel());
  }

  public static boolean isObserver(Element node) {
    return VisualModelSupport.isObserver(node.getCommonModel());
  }

  public static boolean isTimer(Element node) {
    return VisualModelSupport.isTimer(node.getCommonModel());
  }

  public static boolean isMap(Element node) {
    return VisualModelSupport.isMap(node.getCommonModel());
  }

  public static boolean isProcessInvocation(Element node) {
    return VisualModelSupport.isProcessInvocation(node.getCommonModel());
  }

  public static boolean isTaskInvocation(Element node) {
    return VisualModelSupport.isTaskInvocation(node.getCommonModel());
  }

  /**
   * Scans the composition children in order and returns the first label whose domain object is a
   * StructuredOpaqueExpression. A label with no domain object is logged as an error and other
   * label domain types are traced; the result is null when no child qualifies.
   */
  protected StructuredOpaqueExpression getLabelDomainObject() {
    List compositionChildren = node.getCompositionChildren();
    CommonLabelModel label = null;
    EObject labelDomain = null;
    for (Iterator iter = compositionChildren.iterator(); iter.hasNext();) {
      Object obj = iter.next();
      if (obj instanceof CommonLabelModel) {
        label = (CommonLabelModel) obj;
        labelDomain = PEDomainViewObjectHelper.getDomainObject(label);
        if (labelDomain instanceof StructuredOpaqueExpression)
          return (StructuredOpaqueExpression) labelDomain;
        else if (labelDomain == null)
          Logging.error(3, "object of type " + obj.getClass().getName() + " without domain element");
        else
          Logging.trace(5, "encountered label object of domain type " + labelDomain.getClass().getName());
      }
    }
    return null;
  }

}
