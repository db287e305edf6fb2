/*
 * Drives the life-cycle plug-in end to end in a running workbench. Each test copies the sample
 * project's model files into a fresh workspace project, edits the orders file on disk, and builds
 * a model-access selection from that project's tree node. generate runs the process-to-life-cycle
 * generator on that selection and reads the resulting single machine back from the life-cycle
 * view's input. Later steps either call a sub-plug-in directly or pick an item of that view's
 * context menu through runMenuItem. Results are checked by reading the cell texts of view tables
 * found on the active workbench page, or by reloading a saved model file from disk.
 */
package com.ibm.bpia.launch.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.generatefromprocesses.BOMProcessesModelToObjStateMachinesAction;
import com.ibm.bpia.objectlifecycle.subplugins.generatefromprocesses.BOMProcessesModelToObjStateMachinesSubPlugin;
import com.ibm.bpia.objectlifecycle.subplugins.validate.ValidateObjectLifeCyclesSubPlugin;
import com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleMatrixView;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleStateTransitionTableView;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleStateTransitionTableWarning;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleStateTransitionTableWarningView;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView;
import com.ibm.bpia.objectlifecycle.ui.views.TransformationWarningView;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectNameTreeElement;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.model.filemanager.FileMGR;

/**
 * What the life-cycle plug-in shows in its views, on copies of the sample project: the generator's
 * warnings, the differences of two life cycles, the deadlock warnings of the state-transition table,
 * and from the life-cycle view's context menu the states to the business item and the matrix. In
 * the copies "Receive order" hands the order on as created, so that two processes lead out of that
 * state, and "Approve order" also takes a shipped order that "Handle order" never ships.
 */
public class LifeCycleViewsTest {

	@Test
	public void generatorWarningsShowInTheirView() throws Exception {
		// With only "Handle order" generated, the added input of "Approve order" needs a Shipped
		// order that no generated transition produces, which is the case the single expected row
		// reports.
		generate(copySample("LCV-warnings"), false);

		// rows compares whole rows in column order, so this list also fixes the column layout: an
		// empty first column, the message, then the business item and the state named in the
		// message.
		assertEquals(Arrays.asList(Arrays.asList("",
				"Warning: adding an initial transition to state Shipped to obtain a well-formed state machine.",
				"Order", "Shipped")), rows(((TransformationWarningView) view(TransformationWarningView.class)).getTableViewer()));
	}

	@Test
	public void validationDifferencesShowInTheInconsistencyView() throws Exception {
		// One project feeds both generations, so the two machines describe the same business item
		// and can be compared.
		ModelAccessSupport support = copySample("LCV-validate");
		SimpleStateMachine handleOnly = generate(support, false);
		// generate asserts after each run that the view holds exactly one machine, so handleOnly
		// is taken before this second run and both are kept as separate objects.
		SimpleStateMachine both = generate(support, true);
		ValidateObjectLifeCyclesSubPlugin validate = new ValidateObjectLifeCyclesSubPlugin();
		validate.setModelAccessSupport(support);
		// handleOnly is passed first; the expected rows show differences reported in both
		// directions, an Error for a transition only in both and a Warning for the initial
		// transition only in handleOnly.
		validate.determineLifeCycleDifferences(treeElement(handleOnly), treeElement(both));

		List<List<String>> rows = rows(((OLC_InconsistencyView) view(OLC_InconsistencyView.class)).getTableViewer());
		// contains rather than equality, since the view may list further differences;
		// rows.toString() is the failure message, so a mismatch prints the whole table.
		assertTrue(rows.toString(), rows.contains(Arrays.asList("", "Transition from state Created to state Shipped from life cycle "
				+ both.getUniqueName() + " is not in life cycle " + handleOnly.getUniqueName(), both.getUniqueName(),
				"Ship goods", "", "Error")));
		assertTrue(rows.toString(), rows.contains(Arrays.asList("", "Transition from initial state to state Shipped from life cycle "
				+ handleOnly.getUniqueName() + " is not in life cycle " + both.getUniqueName(), handleOnly.getUniqueName(),
				"InitialTransition", "", "Warning")));
	}

	@Test
	public void deadlockWarningOfTheTableMarksItsRows() throws Exception {
		// Both processes are generated, so Created has outgoing transitions that come from two
		// different processes.
		SimpleStateMachine machine = generate(copySample("LCV-deadlock"), true);
		// The warning view is read only after the table has been opened from the life cycle's
		// context menu.
		runMenuItem(machine, "Open state transition table");

		ObjectLifeCycleStateTransitionTableWarningView warnings = (ObjectLifeCycleStateTransitionTableWarningView) view(
				ObjectLifeCycleStateTransitionTableWarningView.class);
		List<List<String>> rows = rows(warnings.getTableViewer());
		assertEquals(1, rows.size());
		List<String> related = new ArrayList<String>();
		// The warning object is taken from the viewer, because the row texts alone do not give its
		// related transitions.
		ObjectLifeCycleStateTransitionTableWarning warning = (ObjectLifeCycleStateTransitionTableWarning) warnings
				.getTableViewer().getElementAt(0);
		for (Transition transition : warning.getRelatedTransitions())
			related.add(transition.getName());
		// Compared as sets since the test does not fix the order of the related transitions; the
		// message check below uses related in whatever order the warning returned them.
		assertEquals(new HashSet<String>(Arrays.asList("Ship goods", "Approve order")), new HashSet<String>(related));
		assertEquals(Arrays.asList("", "Possible deadlock: the transitions " + related.get(0) + " and " + related.get(1)
				+ " coming out Created were extracted from different processes", "Order", "Created"), rows.get(0));

		// picking the warning marks the rows of its transitions in the table
		page().activate(warnings);
		// The warning view is activated before its selection is set, so the selection change comes
		// from the active part.
		warnings.getTableViewer().setSelection(new StructuredSelection(warning));
		Set<String> marked = new HashSet<String>();
		// A row counts as marked only when its background equals the display's system gray; each
		// item's data is the Transition it shows, whose name is collected.
		for (TableItem item : ((ObjectLifeCycleStateTransitionTableView) view(ObjectLifeCycleStateTransitionTableView.class))
				.getTableViewer().getTable().getItems())
			if (item.getBackground().equals(item.getDisplay().getSystemColor(SWT.COLOR_GRAY)))
				marked.add(((Transition) item.getData()).getName());
		assertEquals(new HashSet<String>(related), marked);
	}

	@Test
	public void lifeCycleStatesGoToTheBusinessItem() throws Exception {
		ModelAccessSupport support = copySample("LCV-sync");
		// The machine is generated before the rename, so its states still include Shipped.
		SimpleStateMachine machine = generate(support, true);
		// the business item's state "Shipped" is renamed in the project after the life cycle was made
		for (Object state : order(support).getPossibleStates())
			if (((State) state).getName().equals("Shipped"))
				((State) state).setName("Sent");
		// The rename is written to the project's files before the menu action runs.
		NavigatorUtil.save(support.getProjectName());
		runMenuItem(machine, "Object life cycle states -> Business item states");

		// A separate resource set reloads orderdata.xmi from disk, so the check sees what was
		// saved rather than the objects in memory.
		ResourceSetImpl set = new ResourceSetImpl();
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
		File file = new File(FileMGR.getProjectPath(support.getProjectName()), "orderdata.xmi");
		InformationModel saved = (InformationModel) set.getResource(URI.createFileURI(file.getAbsolutePath()), true)
				.getContents().get(0);
		List<String> names = new ArrayList<String>();
		for (Object state : ((Class) saved.getOwnedMember().get(0)).getPossibleStates())
			names.add(((State) state).getName());
		// The renamed Sent stays and Shipped comes back from the life cycle, giving four states;
		// as a set comparison it ignores order and duplicates.
		assertEquals(new HashSet<String>(Arrays.asList("Created", "Approved", "Sent", "Shipped")), new HashSet<String>(names));
	}

	@Test
	public void matrixViewShowsTheLifeCycle() throws Exception {
		SimpleStateMachine machine = generate(copySample("LCV-matrix"), true);
		// The matrix view is read only after this menu item has opened it.
		runMenuItem(machine, "Open object life cycle matrix");

		Table table = ((ObjectLifeCycleMatrixView) view(ObjectLifeCycleMatrixView.class)).getTableViewer().getTable();
		Map<String, String> cells = new HashMap<String, String>();
		// Each nonempty cell is keyed as row label, arrow, column header, for example
		// "Created->Shipped"; column 0 holds the row's state name and is not treated as a cell.
		for (TableItem row : table.getItems())
			for (int column = 1; column < table.getColumnCount(); column++)
				if (!row.getText(column).isEmpty())
					cells.put(row.getText(0) + "->" + table.getColumn(column).getText(), row.getText(column));
		// The initial cell lists two transitions joined by " ," in an order the test does not fix,
		// so it is split and compared as a set; remove also takes it out of cells for the exact
		// check below, and a missing cell would make remove return null and the split throw.
		Set<String> fromInitial = new HashSet<String>(Arrays.asList(cells.remove("InitialState->Created").split(" ,")));
		assertEquals(new HashSet<String>(Arrays.asList("Create order", "Receive order")), fromInitial);
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("Created->Approved", "Approve order");
		expected.put("Created->Shipped", "Ship goods");
		expected.put("Shipped->Approved", "Approve order");
		// Exact map equality, so any further nonempty cell fails the test.
		assertEquals(expected, cells);
	}

	/** The project tree's selection of a copy of the sample project, as its actions get it. */
	private static ModelAccessSupport copySample(String name) throws Exception {
		// Works on the file system under the workspace root: the copied files are in place before
		// the project is created and opened over that folder.
		File workspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile();
		File copy = new File(workspace, name);
		copy.mkdirs();
		// Only the .xmi files of Sample are copied; Files.copy throws if a target already exists,
		// so each name can be used once per workspace.
		for (File file : new File(workspace, "Sample").listFiles((d, n) -> n.endsWith(".xmi")))
			Files.copy(file.toPath(), new File(copy, file.getName()).toPath());
		File orders = new File(copy, "orders.xmi");
		String text = new String(Files.readAllBytes(orders.toPath()), StandardCharsets.UTF_8);
		// pin is where the orderOut pin of "Receive order" starts; the first "possibleStates.1"
		// after it is switched to "possibleStates.0".
		int pin = text.indexOf("uid=\"ShipOrder.Receiveorder.orderOut\"");
		int state = text.indexOf("possibleStates.1", pin);
		text = text.substring(0, state) + "possibleStates.0" + text.substring(state + "possibleStates.1".length());
		// end is just past the closing tag of the first input pin after the order pin of "Approve
		// order", where a second input pin is spliced in.
		int end = text.indexOf("</inputObjectPin>", text.indexOf("uid=\"HandleOrder.Approveorder.order\""))
				+ "</inputObjectPin>".length();
		// The inserted pin types its object by the business item at ownedMember.0 of orderdata.xmi
		// and restricts it to that item's possibleStates.2.
		text = text.substring(0, end) + "<inputObjectPin uid=\"HandleOrder.Approveorder.shipped\" name=\"Order\">"
				+ "<type xsi:type=\"bom_model_artifacts:Class\" href=\"orderdata.xmi#//@ownedMember.0\"/>"
				+ "<stateSets uid=\"HandleOrder.Approveorder.shipped.states\">"
				+ "<states href=\"orderdata.xmi#//@ownedMember.0/@possibleStates.2\"/></stateSets></inputObjectPin>"
				+ text.substring(end);
		// The edited text replaces orders.xmi before the project exists, so the project sees only
		// the edited version.
		Files.write(orders.toPath(), text.getBytes(StandardCharsets.UTF_8));
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		BOMProcessesModelToObjStateMachinesAction action = new BOMProcessesModelToObjStateMachinesAction();
		// setActiveEditor then selectionChanged on the project node set the action up as the
		// workbench would; the support built from its element selection is what the sub-plug-ins
		// take.
		action.setActiveEditor(action, null);
		action.selectionChanged(action, new StructuredSelection(NavigatorUtil.getProjectNode(name)));
		return new ModelAccessSupport(action.getElementSelection());
	}

	/**
	 * The generator from processes as its wizard finishes it: life cycles from "Handle order" (and
	 * "Ship order"), listed in the life-cycle view; returns the one of the business item Order.
	 */
	private static SimpleStateMachine generate(ModelAccessSupport support, boolean withShipOrder) {
		BOMProcessesModelToObjStateMachinesSubPlugin plugin = new BOMProcessesModelToObjStateMachinesSubPlugin();
		plugin.setModelAccessSupport(support);
		List processes = new ArrayList();
		// Keeps every process when withShipOrder is set, otherwise only the one named exactly
		// "Handle order".
		for (Object process : plugin.getProcessModels())
			if (withShipOrder || ((NamedElement) process).getName().equals("Handle order"))
				processes.add(process);
		plugin.generateObjectLifeCycles(processes, 10, 20);
		// Fails unless the view's input, a Set of machines, holds exactly one, which is then
		// returned.
		Set machines = (Set) ((ObjectLifeCycleView) view(ObjectLifeCycleView.class)).getTableViewer().getInput();
		assertEquals(1, machines.size());
		return (SimpleStateMachine) machines.iterator().next();
	}

	/** A life cycle as the validation wizard offers it. */
	private static ObjectNameTreeElement treeElement(SimpleStateMachine machine) {
		// Only object type, object name and related processes are set on the element; its other
		// fields keep their defaults.
		ObjectNameTreeElement element = new ObjectNameTreeElement();
		element.setObjectType(machine.getObjectType());
		element.setObjectName(machine.getObjectName());
		element.setRelatedProcess(machine.getRelatedProcesses());
		return element;
	}

	private static Class order(ModelAccessSupport support) {
		// Searches two levels, information models among the project's elements and then their
		// members, returning the first Class named "Order".
		for (Object element : support.getProjectModelElements())
			if (element instanceof InformationModel)
				for (Object catalog : ((InformationModel) element).getOwnedMember())
					for (Object item : ((InformationModel) catalog).getOwnedMember())
						if (item instanceof Class && ((Class) item).getName().equals("Order"))
							return (Class) item;
		// Reached only when no such item exists, failing the calling test.
		throw new AssertionError("no business item Order");
	}

	/** Selects the life cycle in the life-cycle view and picks the item of its context menu, as a user does. */
	private static void runMenuItem(SimpleStateMachine machine, String text) {
		TableViewer viewer = ((ObjectLifeCycleView) view(ObjectLifeCycleView.class)).getTableViewer();
		// The machine is selected first so the menu's items act on it.
		viewer.setSelection(new StructuredSelection(machine));
		Menu menu = viewer.getControl().getMenu();
		// Sending SWT.Show runs the menu's show listeners as opening it would; the finally sends
		// SWT.Hide even when the search fails or an assertion throws.
		menu.notifyListeners(SWT.Show, new Event());
		try {
			for (MenuItem item : menu.getItems())
				if (text.equals(item.getText())) {
					assertTrue(text + " enabled", item.isEnabled());
					item.notifyListeners(SWT.Selection, new Event());
					return;
				}
			// Reached only if no item carries the text.
			fail("no menu item " + text);
		} finally {
			menu.notifyListeners(SWT.Hide, new Event());
		}
	}

	/** The texts of a table's rows, column by column. */
	private static List<List<String>> rows(TableViewer viewer) {
		// Reads every item, including empty cells, so each row has as many strings as the table
		// has columns.
		Table table = viewer.getTable();
		List<List<String>> rows = new ArrayList<List<String>>();
		for (TableItem item : table.getItems()) {
			List<String> row = new ArrayList<String>();
			for (int i = 0; i < table.getColumnCount(); i++)
				row.add(item.getText(i));
			rows.add(row);
		}
		return rows;
	}

	private static IViewPart view(java.lang.Class<? extends IViewPart> type) {
		// Uses the class's full name as the view id; findView returns null when no view with that
		// id is open on the page.
		return page().findView(type.getName());
	}

	private static IWorkbenchPage page() {
		// All view lookups go through the active page of the active workbench window.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}
}
