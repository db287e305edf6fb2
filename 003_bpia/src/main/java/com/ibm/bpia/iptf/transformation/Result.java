/*
 * Wraps a command and reads the view models it created or changed, choosing the getter by the
 * command's runtime type. Source and target come only from connection-removal commands, the link
 * only from connection commands, and the node from a long list of node, pin and bus add commands.
 * Every getter returns null when the type does not match, and the link and node getters also print
 * a warning to standard error. The class is marked deprecated.
 */
package com.ibm.bpia.iptf.transformation;

import com.ibm.btools.blm.compoundcommand.pe.conn.add.AddAbstractConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.add.AddControlConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.remove.RemoveConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.conn.unassign.UnassignBusItemFromConnPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.factory.AbstractAddPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddDecisionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddForkPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddJoinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddMergePeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddMultipleChoiceDecisionPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddSubProcessPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.node.add.AddTaskPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddControlPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddInputObjectPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.add.AddOutputObjectPinPeCmd;
import com.ibm.btools.blm.compoundcommand.pe.pin.unassign.UnassignBusItemFromPinPeCmd;
import com.ibm.btools.blm.compoundcommand.process.bus.add.AddNodePEBusCmd;
import com.ibm.btools.cef.model.CommonLinkModel;
import com.ibm.btools.cef.model.CommonNodeModel;

import org.eclipse.emf.common.command.Command;

@Deprecated
public class Result {
	/**
	 * Nothing here runs the command; the getters only read what it produced.
	 */
	private Command theExecutedCommand;
	
	public Result (Command remoteCommand)
	{
		theExecutedCommand = remoteCommand;
	}
	
	/**
	 * Returns the new source node of the view after a connection removal; for any other command
	 * type the result is null.
	 */
	public CommonNodeModel getSourceModel()
	{
		CommonNodeModel ret = null;
		
		if (theExecutedCommand instanceof RemoveConnPeCmd)
			ret = (CommonNodeModel)((RemoveConnPeCmd)theExecutedCommand).getViewNewSource();
		
		return ret;
	}
	
	/**
	 * Mirrors getSourceModel, reading the new target instead.
	 */
	public CommonNodeModel getTargetModel()
	{
		CommonNodeModel ret = null;
		
		if (theExecutedCommand instanceof RemoveConnPeCmd)
			ret = (CommonNodeModel)((RemoveConnPeCmd)theExecutedCommand).getViewNewTarget();
		
		return ret;
	}
	
	/**
	 * Connection bus-item unassignment is tested before the abstract connection add type, and
	 * anything else prints the command's class name and returns null.
	 */
	public CommonLinkModel getLinkModel()
	{
		
		if (theExecutedCommand instanceof UnassignBusItemFromConnPeCmd)
		return (CommonLinkModel)((UnassignBusItemFromConnPeCmd)theExecutedCommand).getNewViewModel();
		else if (theExecutedCommand instanceof AddAbstractConnPeCmd)
			return (CommonLinkModel)((AddAbstractConnPeCmd)theExecutedCommand).getNewViewModel();
		else {System.err.println("WARNING (Link): Unknown Command Result Type "+theExecutedCommand.getClass().getName()); return null;}
	}

	/**
	 * Tests are tried top to bottom and the first match wins, so the general AbstractAddPeCmd
	 * branch only catches commands that none of the specific types matched. For example, an
	 * AddTaskPeCmd takes its own branch and returns that command's new view model cast to a node.
	 */
	public CommonNodeModel getModel()
	{
		CommonNodeModel ret = null;
		
		if(theExecutedCommand instanceof AddControlPinPeCmd)
			ret = (CommonNodeModel)((AddControlPinPeCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand instanceof UnassignBusItemFromPinPeCmd)
			ret = (CommonNodeModel)((UnassignBusItemFromPinPeCmd)theExecutedCommand).getNewViewModel();

		else if (theExecutedCommand instanceof AddControlConnPeCmd)
			ret = (CommonNodeModel)((AddControlConnPeCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand instanceof AddNodePEBusCmd)
			ret = (CommonNodeModel)((AddNodePEBusCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand instanceof AddTaskPeCmd)
			ret = (CommonNodeModel)((AddTaskPeCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand instanceof AddSubProcessPeCmd)
			ret = (CommonNodeModel)((AddSubProcessPeCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand instanceof AddForkPeCmd)
			ret = (CommonNodeModel)((AddForkPeCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand instanceof AddMergePeCmd)
			ret = (CommonNodeModel)((AddMergePeCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand instanceof AddJoinPeCmd)
			ret = (CommonNodeModel)((AddJoinPeCmd)theExecutedCommand).getNewViewModel();
	
		else if (theExecutedCommand instanceof AddDecisionPeCmd)
			ret = (CommonNodeModel)((AddDecisionPeCmd)theExecutedCommand).getNewViewModel();
	
		else if (theExecutedCommand instanceof AddMultipleChoiceDecisionPeCmd)
			ret = (CommonNodeModel)((AddMultipleChoiceDecisionPeCmd)theExecutedCommand).getNewViewModel();
	
		else if (theExecutedCommand instanceof AddOutputObjectPinPeCmd)
			ret = (CommonNodeModel)((AddOutputObjectPinPeCmd)theExecutedCommand).getNewViewModel();
	
		else if (theExecutedCommand instanceof AddInputObjectPinPeCmd)
			ret = (CommonNodeModel)((AddInputObjectPinPeCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand instanceof AbstractAddPeCmd)
			ret = (CommonNodeModel)((AbstractAddPeCmd)theExecutedCommand).getNewViewModel();
		
		else if (theExecutedCommand != null)
			System.err.println("WARNING (Node): Unknown Command Result Type "+theExecutedCommand.getClass().getName()); 
		else System.err.println("WARNING (Node): NULL Command Result"); 
		
		// Unmatched and null commands both leave ret null; the printed warning tells the two cases
		// apart.
		return ret;
	}
}
