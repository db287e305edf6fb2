/*
 * Drives resolution of life-cycle inconsistencies through the real views on a copy of the sample
 * project. The setup runs once and leaves the plugin, both views and two inconsistencies in static
 * fields that every test shares. The tests therefore run in name order: test3 applies a resolution
 * only to a copy of the resolver, so the model stays as it was for test4, while test5 writes to
 * the project's files and so comes last. The helpers act as a user would: select sets a view's
 * selection, menuItem fires Show and Selection events on a context menu, and both then drain the
 * event queue.
 */
package com.ibm.bpia.launch.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.ResolutionStrategy;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTreeInconsistencyNode;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.resolutioncycledetection.ResolutionTypeTreeInconsistencyTypeNode;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.BPM_OLC_InconsistencyResolver;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.bpmolcmodel.BPM_OLC_Model;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency.ResolveInconsistencyAction;
import com.ibm.bpia.objectlifecycle.subplugins.resolveinconsistency.ResolveInconsistencySubPlugin;
import com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView;
import com.ibm.bpia.objectlifecycle.ui.views.OLC_ResolutionView;
import com.ibm.bpia.objectlifecycle.ui.wizards.ObjectNameTreeElement;
import com.ibm.bpia.util.NavigationHelper;
import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.models.InformationModel;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ObjectPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;
import com.ibm.btools.model.filemanager.FileMGR;

/**
 * Resolutions and their cycle detection on a copy of the sample project: the consistency check of
 * "Handle order" against a life cycle Created -> Checked finds the non-conformant transition
 * Created -> Approved of "Approve order";
 * the resolution view shows its resolutions with costs, "Properties" shows one, "Apply" changes the
 * process through the process editor and adds the new state to the business item, also after the
 * menu was shown without a selection; applying on the
 * model copy changes the copy only; the cycle actions of the inconsistency view build the trees.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ResolutionTest {

	/**
	 * Used both as the workspace project name and as the name of the folder created next to the
	 * sample's folder.
	 */
	private static final String PROJECT = "ResolutionSample";

	/**
	 * Matched by prefix in resolution(), but test1 also looks for it as an exact table cell, so
	 * the displayed message must equal it.
	 */
	private static final String REMOVE = "Remove state from incoming connections.";

	/**
	 * Resolution of the non-covered transition that test3 and test5 apply; the new task it adds is
	 * named NewTask0.
	 */
	private static final String INSERT = "Insert a new task between this process node and its successor nodes.";

	/**
	 * Gives access to the resolver, whose inconsistency list the tests read and test5 changes.
	 */
	private static ResolveInconsistencySubPlugin plugin;

	/**
	 * Looked up on the active page after the check, on the assumption that the check has opened
	 * it.
	 */
	private static OLC_InconsistencyView inconsistencyView;

	private static OLC_ResolutionView resolutionView;

	/** Created -> Approved by "Approve order", which the life cycle lacks. */
	private static Inconsistency transition;

	/** Created -> Checked of the life cycle, which the process lacks. */
	private static Inconsistency notCovered;

	/**
	 * The steps depend on each other: the project must exist before the action can select its
	 * node, the life cycle must be saved before the check runs, and the views are looked up only
	 * after the check.
	 */
	@BeforeClass
	public static void checkTheSampleProcessAgainstALifeCycle() throws Exception {
		// Only the top-level .xmi files are copied, since listFiles does not recurse.
		File sample = new File(FileMGR.getProjectPath("Sample"));
		File copy = new File(sample.getParentFile(), PROJECT);
		copy.mkdirs();
		for (File f : sample.listFiles())
			if (f.getName().endsWith(".xmi"))
				Files.copy(f.toPath(), new File(copy, f.getName()).toPath());
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(PROJECT);
		// The folder already holds the copied files when the project is created and opened;
		// dispatch then lets the resulting UI events run.
		project.create(null);
		project.open(null);
		dispatch();

		// the sub-plug-in gets the project from the project tree's selection, as its action does
		ResolveInconsistencyAction action = new ResolveInconsistencyAction();
		action.setActiveEditor(action, null);
		action.selectionChanged(action, new StructuredSelection(NavigationHelper.getProjectNode(PROJECT)));
		plugin = new ResolveInconsistencySubPlugin();
		// Binds model access to the project node that the action received as its selection.
		plugin.setModelAccessSupport(new ModelAccessSupport(action.getElementSelection()));

		// The life cycle allows only Created, then Created -> Checked by "Check" in "Handle
		// order", then final Checked. The process has Created -> Approved, so the check reports a
		// non-conformant transition for Approved and a non-covered one for Checked.
		SimpleStateMachine lifeCycle = new SimpleStateMachine();
		lifeCycle.setObjectType("Order");
		lifeCycle.setObjectName("Order life cycle");
		lifeCycle.addInitialTransition("Created");
		lifeCycle.addTransition("Created", "Checked", "Check", "Handle order");
		lifeCycle.addFinalTransition("Checked");
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
		// Loading first keeps the life cycles already stored for the project, and persist writes
		// the new one back.
		registry.load(plugin.getProjectPath());
		registry.addAndSaveGeneratedStateMachine(lifeCycle, true);
		registry.persist(plugin.getProjectPath());

		ObjectNameTreeElement element = new ObjectNameTreeElement();
		element.setObjectType("Order");
		element.setObjectName("Order life cycle");
		element.setRelatedProcess(lifeCycle.getRelatedProcesses());
		List<Activity> processes = new ArrayList<Activity>();
		// Restricts the check to the single process "Handle order".
		for (Activity process : plugin.getProcessModels())
			if (process.getName().equals("Handle order"))
				processes.add(process);
		// what the consistency-check wizard does for one life cycle, one process, no traversal
		plugin.checkAndResolve(Arrays.asList(element), processes, 10, true);

		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		inconsistencyView = (OLC_InconsistencyView) page.findView(OLC_InconsistencyView.class.getName());
		resolutionView = (OLC_ResolutionView) page.findView(OLC_ResolutionView.class.getName());
		// Inconsistencies are told apart by toString; if one kind occurs more than once, the last
		// one wins, and a kind that is not found leaves its field null.
		for (Object o : plugin.getResolver().getInconsistencies())
			if (o.toString().equals("Non-conformant transition"))
				transition = (Inconsistency) o;
			else if (o.toString().equals("Non-covered transition"))
				notCovered = (Inconsistency) o;
	}

	@Test
	public void test1CheckShowsTheResolutionsWithCosts() {
		assertNotNull("the non-conformant transition Created -> Approved", transition);
		assertTrue(table(inconsistencyView.getTableViewer()).contains("Non-conformant transition"));
		select(transition);

		// Expects one row per resolution, counted over all strategies of the inconsistency.
		assertEquals(resolutions(transition).size(), resolutionView.getTableViewer().getTable().getItemCount());
		List<String> rows = table(resolutionView.getTableViewer());
		assertTrue(rows.toString(), rows.contains(REMOVE));
		// the change in the number of inconsistencies, the cost reduction, and the side effects
		Resolution remove = resolution(transition, REMOVE);
		assertTrue(rows.contains("" + remove.getInconCountDelta()));
		// Rows are flattened into cells, so the cell just left of the message holds the cost delta
		// with its sign flipped; a reduction in cost shows as a positive number.
		assertEquals("" + (remove.getInconCostDelta() * (-1)), rows.get(rows.indexOf(REMOVE) - 1));
		// The side-effects cell lies four cells to the right of the message, in the same row.
		String sideEffects = rows.get(rows.indexOf(REMOVE) + 4);
		assertTrue(sideEffects, sideEffects.startsWith("Resolves(1): Non-conformant transition(Approve order,Created,Approved) ; Introduces("
				+ remove.getInducedIncons().size() + "): "));
	}

	@Test
	public void test2PropertiesShowTheSelectedResolution() {
		select(transition);
		resolutionView.getTableViewer().setSelection(new StructuredSelection(resolution(transition, REMOVE)));
		// A one-element array, because the anonymous Runnable can only write to a captured array,
		// not assign a local variable.
		final String[] text = new String[1];
		// The timer fires while the Properties dialog's own event loop is running: it reads the
		// dialog's labels and closes it, so that menuItem can return.
		Display.getCurrent().timerExec(500, new Runnable() {
			public void run() {
				for (Shell shell : Display.getCurrent().getShells())
					if ("Resolution Properties".equals(shell.getText())) {
						// Label texts are joined without separators, so the checks below use
						// contains.
						text[0] = labels(shell);
						shell.close();
					}
			}
		});
		menuItem(resolutionView.getTableViewer().getControl(), "Properties");
		assertNotNull("the properties dialog", text[0]);
		assertTrue(text[0], text[0].contains("Description: " + REMOVE));
		assertTrue(text[0], text[0].contains("Change in inconsistency cost: " + resolution(transition, REMOVE).getInconCostDelta()));
	}

	@Test
	public void test3ApplyWithoutIptfChangesTheModelCopy() {
		BPM_OLC_InconsistencyResolver resolver = plugin.getResolver();
		// Applying on a copy of the resolver must change only the copy's working model.
		BPM_OLC_InconsistencyResolver copy = resolver.copy();
		copy.applyResolutionForCycleDetection(resolution(notCovered, INSERT));

		// a new task after "Approve order" takes the order in the state Checked
		BPM_OLC_Model copied = (BPM_OLC_Model) copy.getWorkingModel();
		assertEquals(Arrays.asList("Checked"), new ArrayList<String>(copied.getInputStates("Handle order", "NewTask0", "Order")));
		assertTrue(copied.getOutputStates("Handle order", "Approve order", "Order").contains("Checked"));
		BPM_OLC_Model model = (BPM_OLC_Model) resolver.getWorkingModel();
		// The original model has no NewTask0, and "Approve order" still outputs only Approved.
		assertEquals(null, model.getNode("Handle order", "NewTask0"));
		assertEquals(Arrays.asList("Approved"), new ArrayList<String>(model.getOutputStates("Handle order", "Approve order", "Order")));
	}

	@Test
	public void test4CycleActionsShowTheTrees() {
		select(transition);
		// Detect Cycles must build the resolution tree of the selected inconsistency before the
		// two Show actions can display it.
		menuItem(inconsistencyView.getTableViewer().getControl(), "Detect Cycles");
		assertNotNull(transition.getResolutionTree());

		menuItem(inconsistencyView.getTableViewer().getControl(), "Show Resolution Tree");
		// The tree is found by the class of its first item's data. Expected: one root for the
		// inconsistency, with one child per resolution.
		Tree tree = tree(ResolutionTreeInconsistencyNode.class);
		assertEquals(1, tree.getItemCount());
		assertEquals(resolutions(transition).size(), tree.getItem(0).getItemCount());

		menuItem(inconsistencyView.getTableViewer().getControl(), "Show Resolution Type Tree");
		// The type tree has one top-level item for each inconsistency type the resolver handles.
		assertEquals(plugin.getResolver().getHandledinconsistencyTypes().size(),
				tree(ResolutionTypeTreeInconsistencyTypeNode.class).getItemCount());
	}

	@Test
	public void test5ApplyChangesTheProcessAndTheBusinessItem() throws Exception {
		select(notCovered);
		// the menu shown with no row selected greys the actions, and one selected row enables them again
		resolutionView.getTableViewer().setSelection(StructuredSelection.EMPTY);
		// Fires Show with no row selected, so the menu's listeners update the enabled state; Apply
		// must then be greyed.
		resolutionView.getTableViewer().getControl().getMenu().notifyListeners(SWT.Show, new Event());
		for (MenuItem item : resolutionView.getTableViewer().getControl().getMenu().getItems())
			assertFalse(item.getText(), item.getText().equals("Apply") && item.isEnabled());
		resolutionView.getTableViewer().setSelection(new StructuredSelection(resolution(notCovered, INSERT)));
		menuItem(resolutionView.getTableViewer().getControl(), "Apply");
		// Editors are closed without saving, so the files read below hold only what Apply itself
		// wrote.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeAllEditors(false);

		// Once the resolution is applied, the inconsistency leaves the resolver's list.
		assertFalse(plugin.getResolver().getInconsistencies().contains(notCovered));
		// read back from the project's files: the new task takes the order in the new state Checked
		ResourceSetImpl files = new ResourceSetImpl();
		// A fresh resource set reads from disk rather than from models already in memory; the
		// first member is taken to be the process.
		ProcessModel orders = (ProcessModel) files.getResource(file("orders.xmi"), true).getContents().get(0);
		Activity process = (Activity) orders.getOwnedMember().get(0);
		StructuredActivityNode task = (StructuredActivityNode) BPM_OLC_Model.getActionWithName("NewTask0", process.getImplementation());
		assertNotNull("the inserted task", task);
		assertEquals(Arrays.asList("Checked"), states((ObjectPin) task.getInputObjectPin().get(0)));
		InformationModel data = (InformationModel) files.getResource(file("orderdata.xmi"), true).getContents().get(0);
		List<String> names = new ArrayList<String>();
		for (Object state : ((Class) data.getOwnedMember().get(0)).getPossibleStates())
			names.add(((State) state).getName());
		// The new state Checked comes after the states the business item already had.
		assertEquals(Arrays.asList("Created", "Approved", "Shipped", "Checked"), names);
	}

	/**
	 * An absolute file URI inside the copied project's folder.
	 */
	private static URI file(String name) {
		return URI.createFileURI(new File(FileMGR.getProjectPath(PROJECT), name).getAbsolutePath());
	}

	/**
	 * Collects the names of the states in every state set of the pin, keeping their order.
	 */
	private static List<String> states(ObjectPin pin) {
		List<String> names = new ArrayList<String>();
		for (Object set : pin.getStateSets())
			for (Object state : ((StateSet) set).getStates())
				names.add(((State) state).getName());
		return names;
	}

	/**
	 * Flattens the resolutions of every strategy, in strategy order; test1 and test4 compare
	 * counts against this list.
	 */
	private static List<Resolution> resolutions(Inconsistency inconsistency) {
		List<Resolution> resolutions = new ArrayList<Resolution>();
		for (ResolutionStrategy strategy : inconsistency.getCanBeResolvedBy())
			resolutions.addAll(strategy.getCanBeAppliedBy());
		return resolutions;
	}

	/**
	 * Returns the first resolution whose message starts with the given text; otherwise fails with
	 * the full list of resolutions.
	 */
	private static Resolution resolution(Inconsistency inconsistency, String message) {
		for (Resolution r : resolutions(inconsistency))
			if (r.getMessage().startsWith(message))
				return r;
		throw new AssertionError("no resolution " + message + " in " + resolutions(inconsistency));
	}

	/** Selects the inconsistency in the inconsistency view, as the user does; the resolution view follows. */
	private static void select(Inconsistency inconsistency) {
		// The inconsistency view is activated first so that its selection is the active part's
		// selection, which the resolution view follows.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().activate(inconsistencyView);
		inconsistencyView.getTableViewer().setSelection(new StructuredSelection(inconsistency));
		dispatch();
	}

	/** Picks the item of the control's context menu. */
	private static void menuItem(Control control, String text) {
		Menu menu = control.getMenu();
		// The Show event lets the menu's listeners set which items are enabled before the item is
		// checked and clicked with a Selection event; dispatch then runs whatever the action
		// queued.
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem item : menu.getItems())
			if (text.equals(item.getText())) {
				assertTrue(text + " enabled", item.isEnabled());
				item.notifyListeners(SWT.Selection, new Event());
				dispatch();
				return;
			}
		throw new AssertionError("no menu item " + text);
	}

	/** The tree of the workbench window whose first item shows a node of the given class. */
	private static Tree tree(java.lang.Class<?> nodeClass) {
		// Searches every control of the active window's shell.
		Tree tree = tree(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), nodeClass);
		assertNotNull("a tree of " + nodeClass.getSimpleName(), tree);
		return tree;
	}

	/**
	 * Depth-first search over the children; returns the first non-empty Tree whose first item's
	 * data is of the given class, or null.
	 */
	private static Tree tree(org.eclipse.swt.widgets.Composite composite, java.lang.Class<?> nodeClass) {
		for (Control c : composite.getChildren())
			if (c instanceof Tree && ((Tree) c).getItemCount() > 0 && nodeClass.isInstance(((Tree) c).getItem(0).getData()))
				return (Tree) c;
			else if (c instanceof org.eclipse.swt.widgets.Composite && tree((org.eclipse.swt.widgets.Composite) c, nodeClass) != null)
				return tree((org.eclipse.swt.widgets.Composite) c, nodeClass);
		return null;
	}

	/**
	 * Cells are listed row by row, columns left to right, so within one row a cell at index k has
	 * its neighbours at k-1 and k+4, as test1 uses.
	 */
	private static List<String> table(TableViewer viewer) {
		List<String> cells = new ArrayList<String>();
		for (org.eclipse.swt.widgets.TableItem item : viewer.getTable().getItems())
			for (int i = 0; i < viewer.getTable().getColumnCount(); i++)
				cells.add(item.getText(i));
		return cells;
	}

	/**
	 * Depth-first, in child order.
	 */
	private static String labels(org.eclipse.swt.widgets.Composite composite) {
		String text = "";
		for (Control c : composite.getChildren())
			if (c instanceof Label)
				text += ((Label) c).getText();
			else if (c instanceof org.eclipse.swt.widgets.Composite)
				text += labels((org.eclipse.swt.widgets.Composite) c);
		return text;
	}

	/**
	 * Runs events until the queue is empty; it does not wait for work that has not been queued
	 * yet.
	 */
	private static void dispatch() {
		while (Display.getCurrent().readAndDispatch())
			;
	}
}
