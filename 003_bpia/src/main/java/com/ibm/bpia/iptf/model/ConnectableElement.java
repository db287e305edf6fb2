package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.cef.command.FigureMovedConstraintCommand;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

/**
 * ConnectableElement.  Do not operate on the model of this Element but use
 * setters provided by the Element.
 **/
public class ConnectableElement extends Element {

    public ConnectableElement(VisualModelSupport ms, CommonNodeModel element) {
	super(ms, element);
    }

    public CommonNodeModel getCommonModel() {
	return (CommonNodeModel)model;
    }

    public void setLocation(Point location) {
	FigureMovedConstraintCommand cmd = new FigureMovedConstraintCommand();
	cmd.setLayoutId(model.getLayoutId());
	cmd.setNode((CommonNodeModel)model);
	// The move is executed through the editor's command stack instead of being set on the model
	// directly.
	cmd.setLocation(location); // GEF takes care of setting the right constraint
	ms.getCommandStack().execute(cmd);
    }

    /**
     * Returns a list of all input links that are connected to this element.
     *
     * @return the list of connected input links.
     * @invariant result != null
     **/
    public List<Link> getInputLinks() {
	CommonNodeModel node = (CommonNodeModel)model;
	List<CommonLinkModel> inputs = node.getInputs();
	// assertTargets always returns true, so its checks run only when assertions are enabled.
	assert(assertTargets(inputs, (CommonNodeModel)model));
	List<Link> result = new ArrayList<Link>(inputs.size());
	// Internal links of control nodes are replaced by the links they lead to, so the result size
	// can differ from the number of inputs.
	collectInputLinks(inputs, result);
	return result;
    }

    /**
     * Returns a list of all output links that are connected to this element.
     *
     * @return the list of connected output links.
     * @invariant result != null
     **/ 
    public List<Link> getOutputLinks() {
	CommonNodeModel node = (CommonNodeModel)model;
	List<CommonLinkModel> outputs = node.getOutputs();
	assert(assertSources(outputs, (CommonNodeModel)model));
	List<Link> result = new ArrayList<Link>(outputs.size());
	collectOutputLinks(outputs, result);
	return result;
    }

    /**
     * Print outs a single-line human readable description of the object.
     * @return a human readable String.
     **/
    public String toString() {
        return getName()+": "+point2String(getLocation())+", "+bound2String(getBound());
    }

    /********************* protected ********************/

    /**
     * Collects the wrapped input links, following control node internal links
     * back to their sources' inputs.
     **/
    protected final void collectInputLinks(List<CommonLinkModel> commonLinks, List<Link> result) {
	for (CommonLinkModel link : commonLinks) {
	    // An internal link is followed back to its source's inputs, recursing through any chain of
	    // internal links.
	    if (VisualModelSupport.isControlNodeInternalLink(link)) {
		CommonNodeModel source = link.getSource();
		List<CommonLinkModel> inputs = source.getInputs();
		assert(assertTargets(inputs, source));
		collectInputLinks(inputs, result);
	    } else {
		Link elem = ms.wrapCommonLink(link);
		// contains uses equality of the wrappers, so a link reached through several internal paths
		// is added only once.
		if (!result.contains(elem)) {
		    result.add(elem);
		}
	    }
	}
    }

    /**
     * @see collectInputLinks 
     **/
    protected final void collectOutputLinks(List<CommonLinkModel> commonLinks, List<Link> result) {
	for (CommonLinkModel link : commonLinks) {
	    if (VisualModelSupport.isControlNodeInternalLink(link)) {
		CommonNodeModel target = link.getTarget();
		List<CommonLinkModel> outputs = target.getOutputs();
		assert(assertSources(outputs, target));
		collectOutputLinks(outputs, result);
	    } else {
		Link elem = ms.wrapCommonLink(link);
		// Duplicates are skipped in the same way as for input links.
		if (!result.contains(elem)) {
		    result.add(elem);
		}
	    }
	}
    }

    /**
     * Returns true so that it can be used as the condition of an assert statement.
     */
    protected final boolean assertSources(List<CommonLinkModel> inputs, CommonNodeModel node) {
	for (CommonLinkModel link : inputs) {
	    assert(link.getSource() == node) :
	        "source of outgoing link ("+link.getId()+") is not the current element " + link.getSource();
	}
	return true;
    }

    /**
     * @see assertSources
     **/
    protected final boolean assertTargets(List<CommonLinkModel> inputs, CommonNodeModel node) {
	for (CommonLinkModel link : inputs) {
	    assert(link.getTarget() == node) :
	        "target of incoming link ("+link.getId()+") is not the current element " + link.getTarget();
	}
	return true;
    }
}
