/*
 * Supplies the text and icons for a JFace table whose rows are Transition objects, with columns
 * for source state, transition name, target state and parent process. The activity icon comes from
 * the type string of a transition's first parent process. State icons depend on two checks against
 * the state machine passed to setStateMachine. A state is initial when it or a transition into it
 * starts at an InitialState, and final when it is the source of a transition named
 * "FinalTransition". getStateImage dereferences that state machine, so it must be set before
 * column images are requested. The save action matches cell images against these static fields to
 * turn icons back into text labels.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.InitialState;
import com.ibm.bpia.objectlifecycle.statemachine.ParentProcess;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ObjectLifeCycleStateTransitionTableLabelProvider extends LabelProvider 
	implements ITableLabelProvider
{
	/**
	 * Each image is created once when the class loads and is shared by every instance; the save
	 * action compares cell images against these exact fields, so each must stay a distinct object.
	 */
	public final static Image STATE_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/state.gif").createImage();
	public final static Image INITIAL_STATE_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/initialstate.gif").createImage();
	public final static Image INITIAL_FINAL_STATE_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/initialFinalState.gif").createImage();
	public final static Image FINAL_STATE_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/finalstate.gif").createImage();
	public final static Image LOCAL_TASK_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/nonreusable_task.gif").createImage();
	public final static Image GLOBAL_TASK_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/reusable_task.gif").createImage();
	public final static Image LOCAL_SERVICE_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/nonreusable_service.gif").createImage();
	public final static Image GLOBAL_SERVICE_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/reusable_service.gif").createImage();
	public final static Image LOCAL_PROCESS_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/nonreusable_process.gif").createImage();
	public final static Image GLOBAL_PROCESS_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/reusable_process.gif").createImage();
	public final static Image LOCAL_HUMAN_TASK_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/nonreusable_human_task.gif").createImage();
	public final static Image GLOBAL_HUMAN_TASK_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/reusable_human_task.gif").createImage();
	public final static Image LOCAL_BUSINESS_RULE_TASK_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/nonreusable_business_rule.gif").createImage();
	public final static Image GLOBAL_BUSINESS_RULE_TASK_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/reusable_business_rule.gif").createImage();
	public final static Image WHILE_LOOP_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/while_loop.gif").createImage();
	public final static Image DO_WHILE_LOOP_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/do_while_loop.gif").createImage();
	public final static Image FOR_LOOP_IMAGE = ObjectLifeCyclePlugin.getImageDescriptor("icons/for_loop.gif").createImage();
	
	/**
	 * Only getStateImage reads this, to find transitions into a state and the final transitions.
	 */
	private SimpleStateMachine stateMachine;

	
	public void setStateMachine(SimpleStateMachine stateMachine)
	{
		this.stateMachine = stateMachine;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	public  String getColumnText(Object element, int columnIndex)
	{
		// Any element that is not a Transition, including null, gets no text in every column.
		if (element == null || !(element instanceof Transition))
		    return null;
		Transition t = (Transition) element;

		switch (columnIndex)
		{
		case 0:
			String sourceName = t.getSource().getName();
			// The pseudo start state, named "InitialState", shows as a blank source cell rather
			// than under its own name.
			if (sourceName.equals("InitialState"))
				sourceName = "";
			return sourceName;
		case 1:
			return t.getName();
		case 2:
			return t.getTarget().getName();
		case 3:
			// Only the trimmed name of the first parent process the set yields is shown, so with
			// several parents the choice follows the set's iteration order; an empty set falls
			// through to null.
			Set ps = t.getParentProcesses();
			for (Iterator it = ps.iterator(); it.hasNext(); )
			{
				ParentProcess p = (ParentProcess) it.next() ;
				return p.getName().trim();
			}
			break;
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element)
	{
		// Unlike getColumnText, a non-transition gets an empty string here, not null.
		if (!(element instanceof Transition))
			return "";
		Transition transition = (Transition)element;
		return transition.getName();
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element)
	{
		if (!(element instanceof Transition))
			return null;
		Transition transition = (Transition)element;
		// Only the first parent process decides the icon, because the loop returns on its first
		// pass. Any unlisted type string falls back to LOCAL_TASK_IMAGE, for example "Global
		// Service" gives GLOBAL_SERVICE_IMAGE while "Subprocess" gives the local task icon. A
		// transition with no parents gets no icon.
		for (Iterator it = transition.getParentProcesses().iterator(); it.hasNext(); )
		{
			ParentProcess p = (ParentProcess) it.next() ;
			Image image = LOCAL_TASK_IMAGE;
			if (p.getType().equals("Local Process"))
				image = LOCAL_PROCESS_IMAGE;
			else if (p.getType().equals("Local Service"))
				image = LOCAL_SERVICE_IMAGE;
			else if (p.getType().equals("Local Human Task"))
				image = LOCAL_HUMAN_TASK_IMAGE;
			else if (p.getType().equals("Local Business Rule Task"))
				image = LOCAL_BUSINESS_RULE_TASK_IMAGE;
			else if (p.getType().equals("Global Task"))
				image = GLOBAL_TASK_IMAGE;
			else if (p.getType().equals("Global Process"))
				image = GLOBAL_PROCESS_IMAGE;
			else if (p.getType().equals("Global Service"))
				image = GLOBAL_SERVICE_IMAGE;
			else if (p.getType().equals("Global Human Task"))
				image = GLOBAL_HUMAN_TASK_IMAGE;
			else if (p.getType().equals("Global Business Rule Task"))
				image = GLOBAL_BUSINESS_RULE_TASK_IMAGE;
			else if (p.getType().equals("While Loop"))
				image = WHILE_LOOP_IMAGE;
			else if (p.getType().equals("Do While Loop"))
				image = DO_WHILE_LOOP_IMAGE;
			else if (p.getType().equals("For Loop"))
				image = FOR_LOOP_IMAGE;
			else
				image = LOCAL_TASK_IMAGE;
			return image;
		}
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex)
	{
		if (element == null || !(element instanceof Transition))
		    return null;
		Transition t = (Transition) element;
		switch (columnIndex)
		{
		case 0:
			return getStateImage(t, true);
		case 1:
			// The activity column reuses the parent-process icon; the "In Process" column never
			// has an icon.
			return getImage(element);
		case 2:
			return getStateImage(t, false);
		case 3:
			return null;
		}
		return null;
	}
	
	/*
	 * Retrieves the correct image for the transition depending on the fact if it's the source or target
	 */
	private Image getStateImage(Transition t, boolean isSource)
	{
		boolean isFinal = false;
		boolean isInitial = false;
		
		if (isSource)
		{
			// A source that is itself the InitialState counts as initial.
			if (t.getSource() instanceof InitialState)
				isInitial = true;
			
			// A row leaving the InitialState that is not named "InitialTransition" gets no source
			// icon at all, so the blank start state only carries an icon on its initial
			// transition.
			if ((t.getSource() instanceof InitialState) && !t.getName().equals("InitialTransition"))
				return null;
	
			// The final-state name list is rebuilt from the state machine on every call.
			if (getFinalStatesNames(stateMachine).contains(t.getSource().getName()))
				isFinal = true;
	
			// Any incoming transition that starts at an InitialState also marks the state as
			// initial, so the first real state shows the initial icon wherever it appears.
			Set transitions = stateMachine.getTransitionsToState(t.getSource());
			Iterator it = transitions.iterator();
			
			while (it.hasNext())
			{
				Transition transition = (Transition) it.next();
				if (transition.getSource() instanceof InitialState)
						isInitial = true;					
			}
		}
		else 
		{
			// The target side uses the same two tests but has no early return for InitialState.
			if (getFinalStatesNames(stateMachine).contains(t.getTarget().getName()))
				isFinal = true;

			Set transitions = stateMachine.getTransitionsToState(t.getTarget());
			Iterator it = transitions.iterator();
			while (it.hasNext())
			{
				Transition transition = (Transition)it.next();
				if (transition.getSource() instanceof InitialState)
						isInitial = true;					
			}
		}
		
		
		// Both flags can hold together: a state reached from the InitialState that is also the
		// source of a "FinalTransition" gets INITIAL_FINAL_STATE_IMAGE.
		if (isInitial && isFinal)
			return INITIAL_FINAL_STATE_IMAGE;
		else if (isInitial)
			return INITIAL_STATE_IMAGE;
		else if (isFinal)
			return FINAL_STATE_IMAGE;
		else
			return STATE_IMAGE;
	}
	
	/*
	 * Collects the names of the source states of all final transitions
	 */
	public List<String> getFinalStatesNames(SimpleStateMachine stateMachine)
	{
		// A null state machine yields an empty list. A state with several final transitions
		// appears once per transition, which does not affect the contains checks.
		List<String> finalStatesNames = new ArrayList<String>();
		if (stateMachine != null)
		{
			Set<Transition> finalTransitions = stateMachine.getTransitionsWithName("FinalTransition");
			for (Transition transition:finalTransitions)
				finalStatesNames.add(transition.getSource().getName());
			return finalStatesNames;
		}
		return finalStatesNames;
	}
}
