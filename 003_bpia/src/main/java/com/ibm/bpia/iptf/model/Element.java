package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualElementFinder;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.NodeBound;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;

/**
 * Represents a modeling element.  The modeling element encapsulates both the
 * visual model (CBE/CEF model) and the domain model.
 * <p>
 * This implementation of a modeling element also serves as a layer between the
 * domain model and the visual model.
 *
 * @see VisualModelSupport
 **/
public class Element {
    protected final VisualModelSupport ms;
    protected CommonVisualModel model;

    /**
     * Creates a model element representative using the given visual model
     * support module and common model element.
     *
     * @param ms the canonical visual model support module.
     * @param model the visual model element.
     * @postcondition this.ms == ms
     * @postcondition this.model == model
     **/
    public Element(VisualModelSupport ms, CommonVisualModel model) {
	this.ms = ms;
	this.model = model;
    }

    /**
     * Returns the CommonModel representation (CBE/CEF) of this model element.
     *
     * @return the common visual model representation of the element.
     **/
    public CommonVisualModel getCommonModel() {
	return model;
    }

    /**
     * Returns the domain object (BOM representation) of this model element.
     *
     * @return the BOM representation of the model element.
     **/
    public EObject getDomainObject() {
	return PEDomainViewObjectHelper.getDomainObject(model);
    }

    /**
     * Returns the eclipse view -- i.e., the edit part representation of this
     * model element.  The returned EditPart represents the visual element that
     * is displayed on screen inside e.g. the process editor.
     *
     * @return the EditPart view object representing the visual model element
     *         within the process editor.
     **/
    public EditPart getEditPart() {
	return VisualElementFinder.commonModel2EditPart(ms, model); 
    }

    /**
     * Returns whether the current Element is valid or not.
     * An element is invalid whenever the underlying model object is no longer
     * contained in the model.
     *
     * @return whether the Element is valid or not.
     **/
    public boolean isValid() {
        // The element is valid while its model has a container; once the model is removed,
        // eContainer returns null.
        if(model.eContainer()!=null)
            return true;
        else
            return false;
    }

    /**
     * Returns the human readable name of the model element, or null if the
     * domain object is not a named element.
     * <p>
     * This method does <em>not</em> access the visual model but only the
     * domain model.
     *
     * @return the human readable name of the model element.
     **/
    public String getName() {
	EObject eobj = getDomainObject();
	if (eobj instanceof NamedElement) {
	    return ((NamedElement)eobj).getName();
	}
	return null;
    }

    public NodeBound getBound() {
	// Casts to CommonNodeModel, so this throws for visual models that are not nodes.
	CommonNodeModel node = (CommonNodeModel)model;
	return node.getBound(node.getLayoutId());
    }

    /**
     * Returns the location of the modeling element in the editor.
     **/
    public Point getLocation() {
	// Same cast as getBound; the location is read for the node's own layout id.
	CommonNodeModel node = (CommonNodeModel)model;
	return node.getLocation(node.getLayoutId());
    }

    /**
     * hashCode and equals both delegate to the model, so two wrappers of one model are equal, and
     * list contains and hash sets treat them as one.
     */
    public int hashCode() {
	return model.hashCode();
    }

    public boolean equals(Object obj) {
    	// Any Element subclass wrapping the same model compares equal.
    	if (!(obj instanceof Element))
	    return false;
	return model.equals(((Element)obj).model);
    }

    public String toString() {
        return getName()+": "+point2String(getLocation());
    }

    /********************* protected ********************/

    /**
     * Converts a Point to a string with an explicit sign on each coordinate,
     * e.g. "+10-5".
     * @return a human readable String.
     **/
    protected static String point2String(Point location) {
        // Example: (10, -5) gives "+10-5" and (0, 3) gives "+0+3".
        int x = location.x;
        int y = location.y;
        return (x < 0 ? Integer.toString(x) : "+" + x) + (y < 0 ? Integer.toString(y) : "+"+y);
    }
    
    /**
     * Example: width 80, height 40 at (-2, 7) gives "80x40-2+7".
     */
    protected static String bound2String(NodeBound bound) {
        int x = bound.getX();
        int y = bound.getY();
        return Integer.toString(bound.getWidth())+"x"+Integer.toString(bound.getHeight()) +
            (x < 0 ? Integer.toString(x) : "+" + x) + (y < 0 ? Integer.toString(y) : "+" + y);
    }
}
