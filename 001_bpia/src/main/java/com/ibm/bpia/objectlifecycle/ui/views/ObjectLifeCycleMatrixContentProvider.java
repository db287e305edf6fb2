package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.FinalState;
import com.ibm.bpia.objectlifecycle.statemachine.GenericState;
import com.ibm.bpia.objectlifecycle.statemachine.InitialState;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.State;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Builds a state transition matrix directly in the SWT table. Each state gets a row and a column,
 * the states with a final transition last. Transition names go in the cell where the source row
 * meets the target column.
 */
public class ObjectLifeCycleMatrixContentProvider extends ArrayContentProvider {
	private ObjectLifeCycleMatrixView view;

	private List<Image> images = new ArrayList<Image>();

	public void setPlugin(ObjectLifeCycleMatrixView view) {
		this.view = view;
	}

	private Image createImage(ImageDescriptor imageDes) {
		Image image = imageDes.createImage();
		images.add(image);
		return image;
	}

	private void disposeImages() {
		for (Image image : images)
			image.dispose();
		images.clear();
	}

	public void dispose() {
		disposeImages();
		super.dispose();
	}

	/**
	 * Only a SimpleStateMachine triggers a rebuild, and other input leaves the table unchanged.
	 * Headers are rebuilt before transitions are filled in, because fillTransitions addresses rows
	 * and columns by index. Exceptions are printed, not rethrown.
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (newInput != null && newInput instanceof SimpleStateMachine) {
			try {
				newInput = new ObjectLifeCycleViewUtil(view.getPlugin()).refreshStateMachine(newInput);
				refreshHeaders(viewer, newInput);
				fillTransitions(viewer, newInput);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			return;
	}

	private void fillTransitions(Viewer viewer, Object newInput) {
		SimpleStateMachine stateMachine = (SimpleStateMachine) newInput;
		Set<Transition> transitions = stateMachine.getTransitions();

		TableViewer tableViewer = (TableViewer) viewer;
		Table table = tableViewer.getTable();

		for (Transition transition : transitions) {
			String transitionName = transition.getName();
			GenericState sourceState = transition.getSource();
			String sourceName = getStateName(sourceState);

			GenericState targetState = transition.getTarget();
			String targetName = getStateName(targetState);

			int sourceIndex = getStateIndex(stateMachine, sourceName);
			int targetIndex = getStateIndex(stateMachine, targetName);

			// FinalTransition edges get no cell. Their source states appear instead as the last
			// rows and columns.
			if (!transitionName.equals("FinalTransition")) {
				TableItem sourceItem = table.getItem(sourceIndex);

				String test = sourceItem.getText(targetIndex);
				System.out.println(test);
				// Transitions that share a source and target share one cell. For example, "a"
				// followed by "b" shows as "a ,b".
				if (!sourceItem.getText(targetIndex).equals(""))
					transitionName = new StringBuilder(sourceItem.getText(
							targetIndex)).append(" ,").append(transitionName)
							.toString();
				sourceItem.setText(targetIndex, transitionName);

				ImageDescriptor imageDes = ObjectLifeCyclePlugin
						.getImageDescriptor("icons/transition.gif");
				Image transitionImg = createImage(imageDes);
				sourceItem.setImage(targetIndex, transitionImg);
			}
		}
	}

	/**
	 * Initial and final states map to fixed labels, and any other kind of GenericState maps to "".
	 */
	private String getStateName(GenericState state) {
		if (state instanceof InitialState){
			return "InitialState";
		}
		if (state instanceof FinalState){
			return "FinalState";
		}
		if (state instanceof State){
			return ((State) state).getName();
		}
		return "";
	}

	// State index for source or target state
	private int getStateIndex(SimpleStateMachine stateMachine, String name) {
		// Returns -1 if the name is not in the list. The index matches the row and column order
		// that refreshHeaders creates.
		return getStatesNames(stateMachine).indexOf(name);
	}

	/**
	 * The order is "InitialState" first, then non-final states in set iteration order, then the
	 * sources of FinalTransitions. For example, states A, B and C with a FinalTransition from C
	 * give [InitialState, A, B, C].
	 */
	private List<String> getStatesNames(SimpleStateMachine stateMachine) {
		List<String> statesNames = new ArrayList<String>();
		Set<State> states = stateMachine.getStates();

		statesNames.add("InitialState");
		for (State state : states) {
			if (!getFinalStatesNames(stateMachine).contains(state.getName())){
				statesNames.add(state.getName());
			}
		}

		// Should place FinalState at the last row and columns
		statesNames.addAll(getFinalStatesNames(stateMachine));

		return statesNames;
	}

	@SuppressWarnings("unchecked")
	private void refreshHeaders(Viewer viewer, Object newInput) {
		TableViewer tableViewer = (TableViewer) viewer;

		Table table = tableViewer.getTable();

		// Redraw stays off while all rows and columns are disposed and recreated.
		table.setRedraw(false);
		table.removeAll();
		TableColumn[] columns = table.getColumns();
		for (TableColumn column : columns)
			column.dispose();
		disposeImages();

		SimpleStateMachine stateMachine = (SimpleStateMachine) newInput;
		List<String> states = new ArrayList<String>();
		// Collect the state names
		states = getStatesNames(stateMachine);

		if (states != null) {

			// Get FinalState names and put them in array of FinalStatesNames
			List<String> finalStatesNames = getFinalStatesNames(stateMachine);
			// Add new Header(Column)
			for (int i = 0; i < states.size(); i++) {
				TableColumn column = new TableColumn(table, SWT.LEFT);
				// Column 0 holds the row labels, so it gets the Source\Target header instead of a
				// state name.
				if (i == 0) {
					// Add Source\Target Image
					column.setText("Source\\Target");
					ImageDescriptor imageDes = ObjectLifeCyclePlugin
							.getImageDescriptor("icons/twowaycompare_co.gif");
					Image matrixImg = createImage(imageDes);
					column.setImage(matrixImg);
				} else {
					column.setText(states.get(i));
					// Add State Image into TableColumn
					ImageDescriptor imageDes = ObjectLifeCyclePlugin
							.getImageDescriptor("icons/state.gif");
					if (finalStatesNames.contains(states.get(i))){
						imageDes = ObjectLifeCyclePlugin
								.getImageDescriptor("icons/finalstate.gif");
					}

					// set the state image
					Image stateImg = createImage(imageDes);
					column.setImage(stateImg);
				}
				column.setWidth(130);
			}
			
			// Add State Names into TableRow
			for (int i = 0; i < states.size(); i++) {
				TableItem row = new TableItem(table, SWT.LEFT);
				row.setText(0, states.get(i));
				// Add State Image into TableRow
				ImageDescriptor imageDes = ObjectLifeCyclePlugin
						.getImageDescriptor("icons/state.gif");
				// Row 0 is always the initial state.
				if (i == 0){
					imageDes = ObjectLifeCyclePlugin
							.getImageDescriptor("icons/initialstate.gif");
				}
				// set the state image
				Image stateImg = createImage(imageDes);
				row.setImage(0, stateImg);
				
			}
			

			table.setRedraw(true);
			tableViewer.getTable().setHeaderVisible(true);
			tableViewer.getTable().setLinesVisible(true);
		}
	}



	/**
	 * Helper method to get the names of the source states of all
	 * FinalTransitions of the given state machine
	 *
	 * @param stateMachine
	 *            the state machine whose FinalTransitions are examined
	 * @return a list of names of the source states of the FinalTransitions
	 */

	private List<String> getFinalStatesNames(SimpleStateMachine stateMachine) {
		List<String> finalStatesNames = new ArrayList<String>();
		
		Set<Transition> finalTransitions = stateMachine.getTransitionsWithName("FinalTransition");
		for (Transition transition : finalTransitions) {
			finalStatesNames.add(getStateName(transition.getSource()));
		}
		
		return finalStatesNames;
	}
}
