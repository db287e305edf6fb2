/*
 * Sets or clears the processing, startup, resource-waiting and revenue amounts of a process Action
 * by running UI actions against the given command stack. Each public setter first reads the
 * current value from the action's operational costs or revenue. It then takes one of three paths:
 * a null currency removes the value, an existing value is updated in place, and otherwise an add
 * action creates it. Every action is built with a cast to BtCommandStackWrapper, so any other
 * CommandStack type throws ClassCastException. Wait-time cost also carries a time unit, which
 * convertIndexToTimeUnit derives from an index.
 */
package com.ibm.bpia.iptf.tool;

import com.ibm.btools.blm.ui.action.costandrevenue.AddExecutionCostAction;
import com.ibm.btools.blm.ui.action.costandrevenue.AddResourceAwaitingCostAction;
import com.ibm.btools.blm.ui.action.costandrevenue.AddRevenueAction;
import com.ibm.btools.blm.ui.action.costandrevenue.AddStartupCostAction;
import com.ibm.btools.blm.ui.action.costandrevenue.RemoveCostPerTimeUnitAction;
import com.ibm.btools.blm.ui.action.costandrevenue.RemoveMonetaryValueAction;
import com.ibm.btools.blm.ui.action.costandrevenue.UpdateLiteralValueAction;
import com.ibm.btools.blm.ui.action.costandrevenue.UpdateTimeUnitAction;
import com.ibm.btools.bom.model.processes.actions.OperationalCosts;
import com.ibm.btools.bom.model.processes.actions.OperationalRevenue;
import com.ibm.btools.bom.model.processes.activities.Action;
import com.ibm.btools.bom.model.resources.CostPerTimeUnit;
import com.ibm.btools.bom.model.resources.CostValue;
import com.ibm.btools.bom.model.resources.MonetaryValue;
import com.ibm.btools.cef.gef.commands.BtCommandStackWrapper;

import org.eclipse.gef.commands.CommandStack;

public class CostAndRevenueTools {

	public static void setProcessingCost(Action ivAction, String currency, double value, CommandStack cs) {
		MonetaryValue procCost = null;
		// procCost stays null when the action has no operational costs, so a non-null currency
		// then leads to the add branch, which creates the execution cost.
		OperationalCosts ivOperationalCosts = ivAction.getOperationalCosts();
		if (ivOperationalCosts != null ) {
			procCost = ivOperationalCosts.getExecutionCost();
		}
		
		// check if currency is null -> remove current cost.
		if (currency == null ) {
			// A null currency means clear the cost; the value argument is ignored on this path.
			remove(ivAction, cs, procCost);
		}
		// else, if cost exist -> ivAction has cost -> update
		else if ( procCost != null){
			update(currency, value, cs, procCost);
		}			
		// else, create new one.
		else {
			AddExecutionCostAction add = new AddExecutionCostAction((BtCommandStackWrapper) cs);
			add.setModelObject(ivAction);
			add.setCurrency(currency);
			add.setLiteralRealValue(value);
			add.run();
		}
	}

	
	public static void setStartupCost(Action ivAction, String currency, double value, CommandStack cs){
		MonetaryValue startupCost = null ;
		
		// Same lookup as the processing cost, but it reads the startup cost from the same
		// OperationalCosts object.
		OperationalCosts ivOperationalCosts = ivAction.getOperationalCosts();
		if (ivOperationalCosts != null ) {
			startupCost = ivOperationalCosts.getStartupCost();
		}
		
		// check if currency is null -> remove current cost.
		if (currency == null ) {
			remove(ivAction, cs, startupCost);
		}
		// else, if cost exist -> ivAction has cost -> update
		else if ( startupCost != null){
			update(currency, value, cs, startupCost);
		}			
		// else, create new one.
		else {
			AddStartupCostAction add = new AddStartupCostAction((BtCommandStackWrapper) cs);
			add.setModelObject(ivAction);
			add.setCurrency(currency);
			add.setLiteralRealValue(value);
			add.run();
		}
	}

	public static void setWaitTimeCost(Action ivAction, String currency,
			double value, int timeUnit, CommandStack cs) {
		// The resource-waiting cost is a CostPerTimeUnit rather than a plain MonetaryValue, so its
		// remove, update and add paths use their own actions.
		CostPerTimeUnit costPerTimeUnit = null;
		
		OperationalCosts ivOperationalCosts = ivAction.getOperationalCosts();
		if (ivOperationalCosts != null ) {
			costPerTimeUnit = ivOperationalCosts.getResourceAwaitingCost();
		}
		
		// check if currency is null -> remove current cost.
		if (currency == null ) {
			RemoveCostPerTimeUnitAction removeaction = new RemoveCostPerTimeUnitAction ((BtCommandStackWrapper) cs);
			removeaction.setAction(ivAction);
			removeaction.setResourceAwaitingCost(costPerTimeUnit);
			removeaction.run();
		}
		// else, if cost exist -> ivAction has cost -> update
		else if ( costPerTimeUnit != null) {
			// The time unit is updated first, then the amount held in the cost value. Both use the
			// same timeUnit index as the add path.
			UpdateTimeUnitAction updatetimeunitaction = new UpdateTimeUnitAction ((BtCommandStackWrapper) cs);
			updatetimeunitaction.setCostPerTimeUnit(costPerTimeUnit);
			updatetimeunitaction.setTimeUnit(convertIndexToTimeUnit(timeUnit));
			updatetimeunitaction.run();

			// The amount lives in the first entry of the cost-value list, so that list must hold
			// at least one entry here.
			CostValue costValue = (CostValue) costPerTimeUnit.getCostValue().get(0);
			if ( costValue != null ) {
				update(currency, value, cs, costValue.getAmount());
			}
		}
		else {
			AddResourceAwaitingCostAction addresourceawaitingaction = new AddResourceAwaitingCostAction ((BtCommandStackWrapper) cs);
			addresourceawaitingaction.setModelObject(ivAction);
			addresourceawaitingaction.setCurrency(currency);
			addresourceawaitingaction.setLiteralRealValue(value);
			addresourceawaitingaction.setTimeUnit(convertIndexToTimeUnit(timeUnit));
			
			addresourceawaitingaction.run();
		}
	}
	
	/**
	 * Maps an index from 0 to 5 to a one-unit ISO 8601 duration. For example, 0 gives "P1Y" and 3
	 * gives "PT1H". Any other index leaves the result as the empty string.
	 */
	private static String convertIndexToTimeUnit(int i) {
		String s = "";
		switch (i) {
		// Year
		case 0: {
			s = "P1Y";
			break;
		}
		// Month
		case 1: {
			s = "P1M";
			break;
		}
		// Day
		case 2: {
			s = "P1D";
			break;
		}
		// Hours
		case 3: {
			s = "PT1H";
			break;
		}
		// Minute
		case 4: {
			s = "PT1M";
			break;
		}
		// Second
		case 5:
			s = "PT1S";
			break;
		}
		return s;
	}

	public static void setOperationalRevenue(Action ivAction,
			String currency, double value, CommandStack cs) {
		MonetaryValue opRevValue = null;

		// Revenue comes from OperationalRevenue rather than OperationalCosts, but otherwise it
		// follows the same remove, update or create choice.
		OperationalRevenue ivOperationalRevenue = ivAction.getOperationalRevenue();
		if (ivOperationalRevenue != null ) {
			opRevValue = ivOperationalRevenue.getRevenue();
		}
		
		// check if currency is null -> remove current revenue.
		if (currency == null ) {
			remove(ivAction, cs, opRevValue);
		}
		// else, if revenue exists -> ivAction has revenue -> update
		else if ( opRevValue != null) {
			update(currency, value, cs, opRevValue);
		}			
		// else, create new one.
		else {
			AddRevenueAction add = new AddRevenueAction((BtCommandStackWrapper) cs);
			add.setModelObject(ivAction);
			add.setCurrency(currency);
			add.setLiteralRealValue(value);
			add.run();
		}
	}
	
	/**
	 * Shared by all three MonetaryValue setters and by the wait-time path, which passes the amount
	 * of its first CostValue. The currency and the value are written together in one action.
	 */
	private static void update(String currency, double value, CommandStack cs, MonetaryValue cost) {
		UpdateLiteralValueAction update = new UpdateLiteralValueAction((BtCommandStackWrapper) cs);
		update.setMonetaryValue(cost);
		update.setCurrency(currency);
		update.setValueChanged(true);
		update.setValue(value);
		update.run();
	}

	/**
	 * Despite its name, the parameter also receives the execution cost and the revenue value. The
	 * owning action is set so the value is removed from that action.
	 */
	private static void remove(Action ivAction, CommandStack cs,
			MonetaryValue startupCost) {
		RemoveMonetaryValueAction remove = new RemoveMonetaryValueAction((BtCommandStackWrapper) cs);
		remove.setMonetaryValue(startupCost);
		remove.setAction(ivAction);
		remove.run();
	}
}
