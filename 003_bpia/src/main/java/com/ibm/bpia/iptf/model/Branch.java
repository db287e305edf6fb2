/*
 * Wraps one branch of a gateway, reading and changing its name and outgoing probability. The
 * gateway is always the branch's eContainer. Setters build attributes-view actions on the editor's
 * command stack. Getters for out branches of decision or multi-choice gateways read the gateway's
 * domain Action instead, choosing the OutputPinSet whose index equals the branch's position among
 * same-kind siblings.
 */
package com.ibm.bpia.iptf.model;

import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.btools.blm.compoundcommand.process.util.PEDomainViewObjectHelper;
import com.ibm.btools.blm.ui.attributesview.action.common.UpdateBranchNameAction;
import com.ibm.btools.blm.ui.attributesview.action.outputbranch.UpdateOutbranchProbabilityAction;
import com.ibm.btools.blm.ui.attributesview.content.common.AttributesviewUtil;
import com.ibm.btools.bom.model.artifacts.LiteralReal;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.processes.activities.OutputPinSet;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonModel;

import java.util.List;

public class Branch extends Node {

    public Branch(VisualModelSupport ms, CommonContainerModel node) {
        super(ms, node);
    }

    public void setName(String name) {
        CommonContainerModel gateway = (CommonContainerModel)node.eContainer();
        UpdateBranchNameAction action = new UpdateBranchNameAction((BtCommandStackWrapper)ms.getCommandStack());       
        // Only out branches of decision or multi-choice gateways get the domain object; any other
        // branch is renamed through its container model alone.
        if ((VisualModelSupport.isMultiChoiceDecision(gateway) || VisualModelSupport.isDecision(gateway)) && VisualModelSupport.isOutBranch(model)) { /* out/source branch */
            action.setDomainModel(getDomainObject());
        }
        action.setContainerModel(node);
        action.setName(name);
        action.run();
    }

    public String getName() {
        CommonContainerModel gateway = (CommonContainerModel)node.eContainer();
        if ((VisualModelSupport.isMultiChoiceDecision(gateway) || VisualModelSupport.isDecision(gateway)) && VisualModelSupport.isOutBranch(node)) { /* out/source branch */
            Action action = (Action)PEDomainViewObjectHelper.getDomainObject(gateway);
            // The branch position is used directly as the pin set index, so the gateway's pin sets
            // must be listed in the same order as its same-kind branch children.
            OutputPinSet pinset = (OutputPinSet)action.getOutputPinSet().get(getBranchPosition());
            return pinset.getName();
            
        }
        else
            return AttributesviewUtil.getInstance().getBranchName(node);
    }
    
    /**
     * Returns probability for the outgoing branch.
     */
    public Double getProbability() {
        CommonContainerModel gateway = (CommonContainerModel)node.eContainer();
        // Only decisions and multi-choice decisions carry a probability, so any other gateway is
        // rejected before the domain lookup.
        if(!VisualModelSupport.isDecision(gateway) && !VisualModelSupport.isMultiChoiceDecision(gateway))
            throw new IllegalArgumentException("not an outbranch of a decision or multi-choice decision");
        Action action = (Action)PEDomainViewObjectHelper.getDomainObject(gateway);
        OutputPinSet pinset = (OutputPinSet)action.getOutputPinSet().get(getBranchPosition());
        // The value is cast to LiteralReal; a probability held as another type raises
        // ClassCastException here.
        LiteralReal value = (LiteralReal)pinset.getOutputSetProbability().getValue();
        return value.getValue();
    }
    
    /**
     * Sets the probability for the outgoing branch.
     * @param prob
     */
    public void setProbability(String prob) {
        UpdateOutbranchProbabilityAction action = new UpdateOutbranchProbabilityAction((BtCommandStackWrapper)ms.getCommandStack());
        action.setOutbranchModel(node);
        // The string is passed on as given; this method does no parsing or range check of its own.
        action.setValue(prob);
        action.run();
    }

    public Gateway getParentNode() {
	// The wrapped container is cast to Gateway, so this relies on wrapCommonNode returning a
	// Gateway for the branch's container.
	return (Gateway)ms.wrapCommonNode((CommonContainerModel)node.eContainer());
    }
    
    /**
     * Returns the index of this branch among the gateway's children of the same
     * kind, or -1 if it is not found.
     */
    private int getBranchPosition(){
        CommonContainerModel gateway = (CommonContainerModel)node.eContainer();
        List<CommonModel> children = gateway.getCompositionChildren();
        String id = model.getDescriptor().getId();
        int i=0;
        for(CommonModel cm : children) {
            // Siblings with another descriptor id are skipped without counting. For example, with
            // children in-branch X, out-branch A and out-branch B, where A and B share B's
            // descriptor id, B yields 1 and A yields 0.
            if(id.equals(cm.getDescriptor().getId())) {
                if(node==cm)
                    return i;
                else
                    i++;
            }
        }
        // A -1 result makes the list get in getName or getProbability throw
        // IndexOutOfBoundsException.
        return -1;  
    }
}
