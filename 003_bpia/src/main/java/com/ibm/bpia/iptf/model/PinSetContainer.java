package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.util.Logging;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>PinSetContainer corresponds to the PinSetContainer element
 * drawn on the visual model.</p> 
 * 
 * <ul>
 * <li><code>getCommonModel()</code>return the visual model of the PinSetContainer</li>
 * <li><code>getParentNode()</code>return parent Node of the PinSetContainer</li>
 * <li><code>getPinSets()</code>return PinSets belong to the PinSetContainer</li>
 * <li><code>isInputPinSetContainer(Element elem)</code>return if the element is an input PinSetContainer</li>
 * <li><code>isOutputPinSetContainer(Element elem)</code>return if the element is an output PinSetContainer</li>
 * </ul>
 */
public class PinSetContainer extends Element {
	/**
	 * Typed copy of the view model passed to the superclass.
	 */
	protected CommonNodeModel pinsetcontainer;
	
	/**
	 * Construct an instance of PinSetContainer.
	 * @param pinsetcontainer The visual model of the PinSetContainer
	 */
	public PinSetContainer(VisualModelSupport ms, CommonNodeModel pinsetcontainer) {
		super(ms, pinsetcontainer);
		this.pinsetcontainer = pinsetcontainer;
	}
	
	/**
	 * Return visual model object of this PinSetContainer
	 */
	public CommonNodeModel getCommonModel() {
		return pinsetcontainer;
	}
	
	/**
	 * Return the parent node that this pin set container belong to
	 */
	public Node getParentNode() {
		EObject parent = pinsetcontainer.eContainer();
		// A parent that is not a CommonContainerModel throws ClassCastException.
		return (Node) ms.wrapCommonNode((CommonContainerModel)parent);
	}
	
	/**
	 * Return PinSets belong to that PinSetContainer
	 * @return List of PinSets belong to that PinSetContainer
	 */
	public List<PinSet> getPinSets() {
		EObject parent = pinsetcontainer.eContainer();
		// Returns all of the parent node's pin sets for the container's direction, taken from the
		// node rather than from this container.
		Node node = (Node) ms.wrapCommonNode((CommonContainerModel)parent);
		if (VisualModelSupport.isInputPinSetContainer(model)) {
			return node.getInputPinSets();
		} else if (VisualModelSupport.isOutputPinSetContainer(model)) {
			return node.getOutputPinSets();
		}
		// A container of neither direction is logged; the assert fails if assertions are enabled,
		// and otherwise null is returned, which callers must check.
		Logging.error(0, "neither an input nor an output pin set container");
		assert false: "neither an input nor an output pin set container";
		return null;
	}

	/**
	 * Return true if the PinSetContainer is input type
	 */
	public static boolean isInputPinSetContainer(Element elem) {
		// Works on the view model of any Element, not only on PinSetContainer instances.
		return VisualModelSupport.isInputPinSetContainer(elem.getCommonModel());
	}
	
	/**
	 * Return true if the PinSetContainer is output type
	 */
	public static boolean isOutputPinSetContainer(Element elem) {
		return VisualModelSupport.isOutputPinSetContainer(elem.getCommonModel());
	}	
}
