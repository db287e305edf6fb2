/*
 * Supplies the sorted transitions of a state machine to the state transition table. getElements
 * refreshes the machine through ObjectLifeCycleViewUtil, drops the initial and final transitions,
 * and sets the view's business item type and name. It then hands the machine to the label
 * provider, and sortInput orders the rows by the view's sort column. setView and setLabelProvider
 * must both be called before the first input, because getElements uses both.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

public class ObjectLifeCycleStateTransitionTableContentProvider implements
		IStructuredContentProvider {

	private ObjectLifeCycleStateTransitionTableView transitionTableView;
	private ObjectLifeCycleStateTransitionTableLabelProvider labelProvider;

	public ObjectLifeCycleStateTransitionTableContentProvider() {
		super();
	}

	public void setView(ObjectLifeCycleStateTransitionTableView view) {
		this.transitionTableView = view;
	}

	/**
	 * Returns an array of Transition objects representing a state machine
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement != null && inputElement instanceof SimpleStateMachine) {
			// The refreshed machine replaces the input, so the rows, the heading and the labels
			// all come from the refreshed state.
			inputElement = new ObjectLifeCycleViewUtil(transitionTableView.getPlugin()).refreshStateMachine(inputElement);
			List<Transition> transitionList = new ArrayList<Transition>();
			for (Object transition : ((SimpleStateMachine)inputElement).getTransitions()) {
				// A single element that is not a Transition makes the whole input rejected with
				// null.
				if (!(transition instanceof Transition))
					return null;
				String transitionName = ((Transition) transition).getName();
				if (!transitionName.equals("FinalTransition")
						&& !transitionName.equals("InitialTransition"))
					transitionList.add((Transition) transition);
			}
			// set business item type and name in the view
			transitionTableView
					.setBusinessItemName(
							((SimpleStateMachine)inputElement)
									.getObjectType(),
							((SimpleStateMachine)inputElement)
									.getObjectName());
			try {
				// The label provider must know the machine before sorting, because sortInput ranks
				// and compares rows by its images and texts. A failure here is only printed, and
				// sorting still goes ahead.
				labelProvider.setStateMachine((SimpleStateMachine)inputElement);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Transition[] transitions = new Transition[transitionList.size()];
			for (int i = 0; i < transitions.length; i++) {
				transitions[i] = transitionList.get(i);
			}

			return sortInput(transitions);
		}

		return null;
	}

	private Object[] sortInput(Transition[] transitions) {
		if (transitions == null || !(transitions instanceof Transition[]))
			return null;

		// Rows are ordered by the rank from getItemValue, with ties broken by the column text
		// under the default locale's collator. For each row i, every earlier row j is compared,
		// and the two are swapped when row i ranks lower or its text collates first. This keeps
		// rows 0 to i in order after each pass. For example, ranks 2, 1 become 1, 2.
		int sortColumnIndex = transitionTableView
				.getSortColumnIndex();
		Collator collator = Collator.getInstance(Locale.getDefault());

		for (int i = 1; i < transitions.length; i++) {
			for (int j = 0; j < i; j++) {
				int firstItemValue = getItemValue(transitions[i],
						sortColumnIndex);
				int secondItemValue = getItemValue(transitions[j],
						sortColumnIndex);

				if (firstItemValue == secondItemValue) {
					String value1 = labelProvider.getColumnText(transitions[i],
							sortColumnIndex);
					String value2 = labelProvider.getColumnText(transitions[j],
							sortColumnIndex);
					if (collator.compare(value1 == null ? "" : value1,
							value2 == null ? "" : value2) < 0){
						transitions = changeOrder(i, j, transitions);
					}
				}

				else if (firstItemValue > secondItemValue) {
					continue;
				} else
					transitions = changeOrder(i, j, transitions);
			}
		}

		return transitions;
	}

	/**
	 * Only columns 0 and 2 rank by image: no image 0, initial state 1, plain state 2, final state
	 * 3. So initial-state rows come before plain-state rows, and final-state rows come last. In
	 * any other column every row ranks 0, and the text alone decides the order.
	 */
	private int getItemValue(Transition transition, int columnIndex) {
		if (!(columnIndex == 0 || columnIndex == 2))
			return 0;
		else {
			if (labelProvider.getColumnImage(transition, columnIndex) != null) {
				Image stateImage = labelProvider.getColumnImage(transition,
						columnIndex);
				if (stateImage
						.equals(ObjectLifeCycleStateTransitionTableLabelProvider.INITIAL_STATE_IMAGE))
					return 1;
				else if (stateImage
						.equals(ObjectLifeCycleStateTransitionTableLabelProvider.FINAL_STATE_IMAGE))
					return 3;
				else
					return 2;
			} else
				return 0;
		}
	}

	/**
	 * Swaps the two entries in place and returns the same array.
	 */
	private Transition[] changeOrder(int i, int j, Transition[] transitions) {
		Transition transitionI = transitions[i];
		Transition transitionJ = transitions[j];

		transitions[i] = transitionJ;
		transitions[j] = transitionI;

		return transitions;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void setLabelProvider(
			ObjectLifeCycleStateTransitionTableLabelProvider labelProvider) {
		this.labelProvider = labelProvider;
	}

}
