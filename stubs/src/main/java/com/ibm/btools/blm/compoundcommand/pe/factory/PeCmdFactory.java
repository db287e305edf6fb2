/*
 * Stand-in for the host tool (not the host's code): builds the process-editor
 * commands for a view. A build method returns null when the command cannot be
 * made for that view.
 */
package com.ibm.btools.blm.compoundcommand.pe.factory;

import java.util.List;
import com.ibm.btools.blm.compoundcommand.pe.branch.add.AddInBranchToControlActionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.branch.add.AddOutBranchToControlActionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.add.AddAbstractConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.add.AddControlConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.assign.AssignBusItemToConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.move.MoveSourceConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.move.MoveTargetConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.unassign.UnassignBusItemFromConnPeCmd;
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
import com.ibm.btools.blm.compoundcommand.pe.node.remove.CutPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.param.add.AddInputParamPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.param.add.AddOutputParamPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.paramset.add.AddInputParamSetPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.paramset.add.AddOutputParamSetPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddInputControlPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddInputObjectPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddOutputControlPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddOutputObjectPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddRetrieveArtifactPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddStoreArtifactPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.assign.AssignBusItemToPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.unassign.UnassignBusItemFromPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.paramset.update.AssociateParamsWithParamSetsPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pinset.add.AddInputPinSetPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pinset.add.AddOutputPinSetPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pinset.update.AssociatePinsWithPinSetsPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pinset.update.DisassociatePinsFromPinSetsPeCmd;
import com.ibm.btools.cef.model.CommonContainerModel;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;
import com.ibm.btools.cef.model.CommonVisualModel;
import com.ibm.btools.cef.model.Content;

public class PeCmdFactory {

	/** locator: where the predefined data types are; the stand-in's commands need none. */
	public PeCmdFactory(Object locator) {
	}

	private static <T extends PeCmd> T prepared(T cmd) {
		return needsSettings(cmd) || cmd.canExecute() ? cmd : null;
	}

	/** Commands whose remaining settings (ends, new end) are given after building. */
	private static boolean needsSettings(PeCmd cmd) {
		return cmd instanceof com.ibm.btools.blm.compoundcommand.pe.conn.add.AddAbstractConnPeCmd
				|| cmd instanceof com.ibm.btools.blm.compoundcommand.pe.conn.move.MoveSourceConnPeCmd
				|| cmd instanceof com.ibm.btools.blm.compoundcommand.pe.conn.move.MoveTargetConnPeCmd;
	}

	public AddAbstractConnPeCmd buildAddAbstractConnPeCmd(Content target) {
		return prepared(new AddAbstractConnPeCmd(target));
	}

	public AddAbstractConnPeCmd buildAddControlConnPeCmd(Content target) {
		return prepared(new AddControlConnPeCmd(target));
	}

	public AddAcceptSignalActionPeCmd buildAddAcceptSignalActionPeCmd(Content target) {
		return prepared(new AddAcceptSignalActionPeCmd(target));
	}

	public AddBroadcastSignalActionPeCmd buildAddBroadcastSignalActionPeCmd(Content target) {
		return prepared(new AddBroadcastSignalActionPeCmd(target));
	}

	public AddCBAPeCmd buildAddCBAPeCmd(Content target) {
		return prepared(new AddCBAPeCmd(target));
	}

	public AddCommentPeCmd buildAddCommentPeCmd(Content target) {
		return prepared(new AddCommentPeCmd(target));
	}

	public AddDecisionPeCmd buildAddDecisionPeCmd(Content target) {
		return prepared(new AddDecisionPeCmd(target));
	}

	public AddForkPeCmd buildAddForkPeCmd(Content target) {
		return prepared(new AddForkPeCmd(target));
	}

	public AddInBranchToControlActionPeCmd buildAddInBranchToControlActionPeCmd(CommonNodeModel target) {
		return prepared(new AddInBranchToControlActionPeCmd(target));
	}

	public AddInputControlPinPeCmd buildAddInputControlPinPeCmd(CommonContainerModel target) {
		return prepared(new AddInputControlPinPeCmd(target));
	}

	public AddInputObjectPinPeCmd buildAddInputObjectPinPeCmd(CommonContainerModel target) {
		return prepared(new AddInputObjectPinPeCmd(target));
	}

	public AddInputParamPeCmd buildAddInputParamPeCmd(CommonContainerModel target) {
		return prepared(new AddInputParamPeCmd(target));
	}

	public AddInputParamSetPeCmd buildAddInputParamSetPeCmd(CommonContainerModel target) {
		return prepared(new AddInputParamSetPeCmd(target));
	}

	public AddInputPinSetPeCmd buildAddInputPinSetPeCmd(CommonVisualModel target) {
		return prepared(new AddInputPinSetPeCmd((CommonContainerModel) target));
	}

	public AddJoinPeCmd buildAddJoinPeCmd(Content target) {
		return prepared(new AddJoinPeCmd(target));
	}

	public AddMapPeCmd buildAddMapPeCmd(Content target) {
		return prepared(new AddMapPeCmd(target));
	}

	public AddMergePeCmd buildAddMergePeCmd(Content target) {
		return prepared(new AddMergePeCmd(target));
	}

	public AddMultipleChoiceDecisionPeCmd buildAddMultipleChoiceDecisionPeCmd(Content target) {
		return prepared(new AddMultipleChoiceDecisionPeCmd(target));
	}

	public AddObserverActionPeCmd buildAddObserverActionPeCmd(Content target) {
		return prepared(new AddObserverActionPeCmd(target));
	}

	public AddOutBranchToControlActionPeCmd buildAddOutBranchToControlActionPeCmd(CommonNodeModel target) {
		return prepared(new AddOutBranchToControlActionPeCmd(target));
	}

	public AddOutputControlPinPeCmd buildAddOutputControlPinPeCmd(CommonContainerModel target) {
		return prepared(new AddOutputControlPinPeCmd(target));
	}

	public AddOutputObjectPinPeCmd buildAddOutputObjectPinPeCmd(CommonContainerModel target) {
		return prepared(new AddOutputObjectPinPeCmd(target));
	}

	public AddOutputParamPeCmd buildAddOutputParamPeCmd(CommonContainerModel target) {
		return prepared(new AddOutputParamPeCmd(target));
	}

	public AddOutputParamSetPeCmd buildAddOutputParamSetPeCmd(CommonContainerModel target) {
		return prepared(new AddOutputParamSetPeCmd(target));
	}

	public AddOutputPinSetPeCmd buildAddOutputPinSetPeCmd(CommonVisualModel target) {
		return prepared(new AddOutputPinSetPeCmd((CommonContainerModel) target));
	}

	public AddRetrieveArtifactPinPeCmd buildAddRetrieveArtifactPinPeCmd(CommonNodeModel target) {
		return prepared(new AddRetrieveArtifactPinPeCmd((CommonContainerModel) target));
	}

	public AddStoreArtifactPinPeCmd buildAddStoreArtifactPinPeCmd(CommonNodeModel target) {
		return prepared(new AddStoreArtifactPinPeCmd((CommonContainerModel) target));
	}

	public AddSubProcessPeCmd buildAddSubProcessPeCmd(Content target) {
		return prepared(new AddSubProcessPeCmd(target));
	}

	public AddTaskPeCmd buildAddTaskPeCmd(Content target) {
		return prepared(new AddTaskPeCmd(target));
	}

	public AddTimerActionPeCmd buildAddTimerActionPeCmd(Content target) {
		return prepared(new AddTimerActionPeCmd(target));
	}

	public AddVariablePeCmd buildAddVariablePeCmd(Content target) {
		return prepared(new AddVariablePeCmd(target));
	}

	public AddWhileLoopNodePeCmd buildAddWhileLoopNodePeCmd(Content target) {
		return prepared(new AddWhileLoopNodePeCmd(target));
	}

	public AssignBusItemToConnPeCmd buildAssignBusItemToConnPeCmd(CommonLinkModel target) {
		return prepared(new AssignBusItemToConnPeCmd(target));
	}

	public AssignBusItemToPinPeCmd buildAssignBusItemToPinPeCmd(CommonNodeModel target) {
		return prepared(new AssignBusItemToPinPeCmd(target));
	}

	public CopyPeCmd buildCopyPeCmd(List target) {
		return prepared(new CopyPeCmd(target));
	}

	public CutPeCmd buildCutPeCmd(List target) {
		return prepared(new CutPeCmd(target));
	}

	public MoveSourceConnPeCmd buildMoveSourceConnPeCmd(CommonLinkModel target) {
		return prepared(new MoveSourceConnPeCmd(target));
	}

	public MoveTargetConnPeCmd buildMoveTargetConnPeCmd(CommonLinkModel target) {
		return prepared(new MoveTargetConnPeCmd(target));
	}

	public RemovePeCmd buildRemovePeCmd(CommonVisualModel target) {
		return prepared(new RemovePeCmd(target));
	}

	public UnassignBusItemFromConnPeCmd buildUnassignBusItemFromConnPeCmd(CommonLinkModel target) {
		return prepared(new UnassignBusItemFromConnPeCmd(target));
	}

	public UnassignBusItemFromPinPeCmd buildUnassignBusItemFromPinPeCmd(CommonNodeModel target) {
		return prepared(new UnassignBusItemFromPinPeCmd(target));
	}

	public AssociatePinsWithPinSetsPeCmd buildAssociatePinsWithPinSetsPeCmd(List pins, List pinSets) {
		return prepared(new AssociatePinsWithPinSetsPeCmd(pins, pinSets));
	}

	public DisassociatePinsFromPinSetsPeCmd buildDisassociatePinsFromPinSetsPeCmd(List pins, List pinSets) {
		return prepared(new DisassociatePinsFromPinSetsPeCmd(pins, pinSets));
	}

	public AssociateParamsWithParamSetsPeCmd buildAssociateParamsWithParamSetsPeCmd(List params, List paramSets) {
		return prepared(new AssociateParamsWithParamSetsPeCmd(params, paramSets));
	}
}
