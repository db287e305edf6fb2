package com.ibm.bpia.launch.tests;

import static com.ibm.bpia.launch.tests.Dialogs.all;
import static com.ibm.bpia.launch.tests.Dialogs.body;
import static com.ibm.bpia.launch.tests.Dialogs.check;
import static com.ibm.bpia.launch.tests.Dialogs.find;
import static com.ibm.bpia.launch.tests.Dialogs.press;
import static com.ibm.bpia.launch.tests.Dialogs.select;
import static com.ibm.bpia.launch.tests.Dialogs.spin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.Bundle;

import com.ibm.bpia.modelaccess.ModelAccessPlugin;
import com.ibm.bpia.modelaccess.preferences.CommonPreferences;
import com.ibm.bpia.objectlifecycle.sacltools.SACLStateMachineModelGenerator;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView;
import com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView;
import com.ibm.btools.blm.ie.imprt.rule.util.NavigatorUtil;
import com.ibm.btools.blm.ui.navigation.model.NavigationBusinessEntityNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationDataCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessCatalogNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProcessNode;
import com.ibm.btools.blm.ui.navigation.model.NavigationProjectNode;
import com.ibm.btools.stub.ui.ProjectTreeView;

/**
 * The object-life-cycle jobs run as a user runs them: a node of a copy of the sample project is
 * selected in the project tree, the action is picked from the tree's context menu (or from the
 * life-cycle view's), and the wizards and dialogs it opens are filled in and finished from inside
 * their event loops. Checks the files written (ObjectLifeCycle.registry, BusinessItems.uidmap,
 * <id>.sacl, .zip, .dot/.gif), the views and editors.
 */
public class LifeCycleJobsTest {

	private static final String VIEW = "com.ibm.bpia.objectlifecycle.ui.views.ObjectLifeCycleView";

	private final Dialogs dialogs = new Dialogs();

	@After
	public void closeEditorsAndRestorePreferences() {
		page().closeAllEditors(false);
		ObjectLifeCyclePlugin.getDefault().getPreferenceStore().setToDefault(ObjectLifeCyclePlugin.OPTION_STATE_ATTR);
		ObjectLifeCyclePlugin.getDefault().getPreferenceStore().setToDefault(ObjectLifeCyclePlugin.OPTION_PRE_POST);
	}

	/** The wizard's name gives a .sacl file and a registry entry, opened in the editor and the view. */
	@Test
	public void newLifeCycleForTheSelectedBusinessItem() throws Exception {
		NavigationProjectNode project = sample("OLC-new");
		newLifeCycle(project, "Main");

		assertEquals(Arrays.asList("0:Order:Main:0:"), registry(project));
		assertTrue(new File(path(project), "0.sacl").exists());
		assertTrue(new String(Files.readAllBytes(new File(path(project), "BusinessItems.uidmap").toPath()))
				.contains("Order"));
		IEditorReference[] editors = page().getEditorReferences();
		assertEquals(1, editors.length);
		assertEquals("com.ibm.wbit.ae.ui.ObjectLifeCycleEditor", editors[0].getId());
		assertEquals("0.sacl", ((FileEditorInput) editors[0].getEditorInput()).getFile().getName());
		assertEquals(Arrays.asList("Order|Main"), rows());
	}

	/** The business item's life cycles in the view. */
	@Test
	public void openTheLifeCyclesOfTheBusinessItem() throws Exception {
		NavigationProjectNode project = sample("OLC-open");
		newLifeCycle(project, "Main");
		view().getTableViewer().setInput(null);

		runFromTree(businessItem(project), "Open Object Life Cycles for Business Item");
		assertEquals(Arrays.asList("Order|Main"), rows());
	}

	/** All life cycles of the project, from the tree and from the view's toolbar. */
	@Test
	public void showAllLifeCyclesOfTheProject() throws Exception {
		NavigationProjectNode project = sample("OLC-all");
		generateFromProcesses(project);
		newLifeCycle(project, "Main");

		runFromTree(project, "Open All Object Life Cycles");
		assertEquals(Arrays.asList("Order|Main", "Order|Order"), rows());
		selectRow(0);
		IAction showAll = null;
		for (IContributionItem item : view().getViewSite().getActionBars().getToolBarManager().getItems())
			if (item instanceof ActionContributionItem
					&& "Show all object life cycles for project".equals(((ActionContributionItem) item).getAction().getText()))
				showAll = ((ActionContributionItem) item).getAction();
		assertTrue("the toolbar button, enabled with a row selected", showAll != null && showAll.isEnabled());
		view().getTableViewer().setInput(null);
		showAll.run();
		assertEquals(Arrays.asList("Order|Main", "Order|Order"), rows());
	}

	/**
	 * One life cycle for the business item whose states the processes' pins name; Finish with no
	 * process ticked gives a warning box, after which the wizard takes the user's input again.
	 */
	@Test
	public void generateLifeCyclesFromProcesses() throws Exception {
		NavigationProjectNode project = sample("OLC-generate");
		dialogs.expect(WizardDialog.class, shell -> {
			dialogs.answerMessageBoxes(new ArrayList<String>());
			press(shell, "Finish");
			for (TreeItem item : find(shell, Tree.class, 0).getItems())
				item.setChecked(true);
			Dialogs.click(shell, "Finish");
		});
		runFromTree(project, "Transform: Processes -> Object Life Cycles");

		List<String> registry = registry(project);
		assertEquals(1, registry.size());
		assertTrue(registry.get(0), registry.get(0).startsWith("0:Order:Order:"));
		String sacl = new String(Files.readAllBytes(new File(path(project), "0.sacl").toPath()));
		for (String state : new String[] { "Created", "Approved", "Shipped" })
			assertTrue(state, sacl.contains(state));
		assertEquals(Arrays.asList("Order|Order"), rows());
	}

	/** A life cycle that cannot be written (a folder stands where its file goes): the user is told. */
	@Test
	public void generateLifeCyclesThatCannotBeSaved() throws Exception {
		NavigationProjectNode project = sample("OLC-unsaved");
		new File(path(project), "0.sacl").mkdir();
		List<String> boxes = new ArrayList<String>();
		dialogs.answerMessageBoxes(boxes);
		generateFromProcesses(project);
		assertTrue(boxes.toString(), boxes.toString().contains("Error: The object life cycle could not be saved"));
	}

	/** A process generated from the life cycle, persisted into the project and shown in the tree. */
	@Test
	public void generateProcessFromLifeCycles() throws Exception {
		NavigationProjectNode project = sample("OLC-process");
		generateFromProcesses(project);

		generateProcess(project, "Order flow");
		assertTrue(processes(project).contains("Order flow"));
	}

	/** A process from a life cycle of one named transition between two states: the transition is its task. */
	@Test
	public void generateProcessFromALifeCycleOfOneStep() throws Exception {
		NavigationProjectNode project = sample("OLC-one-step");
		newLifeCycle(project, "Steps");
		SimpleStateMachine steps = new SimpleStateMachine();
		steps.setObjectType("Order");
		steps.setObjectName("Steps");
		steps.addInitialTransition("Created");
		steps.addTransition("Created", "Approved", "Check order", "");
		steps.addFinalTransition("Approved");
		SACLStateMachineModelGenerator generator = new SACLStateMachineModelGenerator();
		generator.saveConcreteStateMachine(generator.generateConcreteStateMachine(steps), path(project) + File.separator, "0", false);

		generateProcess(project, "Check flow");
		assertTrue(processes(project).contains("Check flow"));
		String model = "";
		for (File file : path(project).listFiles((dir, n) -> n.endsWith(".xmi")))
			model += new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(model.contains("name=\"Check order\""));
	}

	/** With no life cycle in the project, the two wizards that need one warn and close, and no error is logged. */
	@Test
	public void wizardsNeedingALifeCycleWarnWhenThereIsNone() throws Exception {
		NavigationProjectNode project = sample("OLC-none");
		List<IStatus> errors = new ArrayList<IStatus>();
		ILogListener listener = (status, plugin) -> errors.add(status);
		Platform.addLogListener(listener);
		List<String> boxes = new ArrayList<String>();
		try {
			for (String action : new String[] { "Transform: Object Life Cycles -> Process", "Check Process/Object Life Cycle Consistency" }) {
				dialogs.answerMessageBoxes(boxes);
				runFromTree(project, action);
			}
		} finally {
			Platform.removeLogListener(listener);
		}
		assertEquals(boxes.toString(), 2, boxes.size());
		assertTrue(boxes.toString(), boxes.get(0).startsWith("No Object Life Cycle") && boxes.get(1).startsWith("No Object Life Cycle"));
		assertEquals(Arrays.asList(), errors);
		for (org.eclipse.swt.widgets.Shell shell : PlatformUI.getWorkbench().getDisplay().getShells())
			assertFalse(shell.getText(), shell.isVisible() && shell.getData() instanceof WizardDialog);
	}

	/** The registry and the .sacl files in a zip archive chosen in the file dialog. */
	@Test
	public void exportLifeCycles() throws Exception {
		NavigationProjectNode project = sample("OLC-export");
		generateFromProcesses(project);
		File zip = new File(path(project), "olc-export.zip");

		dialogs.expectFile("olc-export");
		runFromTree(project, "Export Object Life Cycles");
		try (ZipFile file = new ZipFile(zip)) {
			assertNotNull(file.getEntry("ObjectLifeCycle.registry"));
			assertNotNull(file.getEntry("0.sacl"));
		}
	}

	/** A zip's life cycles added to a project whose business item has none. */
	@Test
	public void importLifeCycles() throws Exception {
		File zip = zipOf(sample("OLC-import-from"));
		NavigationProjectNode project = sample("OLC-import");

		dialogs.expectFile(zip.getPath());
		runFromTree(project, "Import Object Life Cycles");
		assertEquals(1, registry(project).size());
		assertTrue(registry(project).get(0).startsWith("0:Order:Order:"));
		assertTrue(new File(path(project), "0.sacl").exists());
		assertFalse(new File(path(project), "_temp").exists());
		assertEquals(Arrays.asList("Order|Order"), rows());
	}

	/** The import's conflict choices: Rename, Ignore, Overwrite; a missing business item created. */
	@Test
	public void importConflictChoices() throws Exception {
		NavigationProjectNode project = sample("OLC-conflict");
		File zip = zipOf(project);

		dialogs.expectFile(zip.getPath());
		dialogs.expect(MessageDialog.class, shell -> press(shell, "Rename"));
		dialogs.expect(InputDialog.class, shell -> {
			find(shell, Text.class, 0).setText("Copy");
			press(shell, "OK");
		});
		runFromTree(project, "Import Object Life Cycles");
		assertEquals(Arrays.asList("Order|Copy", "Order|Order"), names(registry(project)));

		// the project's own "Order" life cycle changed: Ignore keeps it, Overwrite takes the archive's
		File own = new File(path(project), "0.sacl");
		Files.write(own.toPath(), new String(Files.readAllBytes(own.toPath())).replace("\"Created\"", "\"Drafted\"").getBytes());
		dialogs.expectFile(zip.getPath());
		dialogs.expect(MessageDialog.class, shell -> press(shell, "Ignore"));
		runFromTree(project, "Import Object Life Cycles");
		assertEquals(Arrays.asList("Order|Copy", "Order|Order"), names(registry(project)));
		assertTrue(new String(Files.readAllBytes(own.toPath())).contains("\"Drafted\""));

		dialogs.expectFile(zip.getPath());
		dialogs.expect(MessageDialog.class, shell -> press(shell, "Overwrite"));
		runFromTree(project, "Import Object Life Cycles");
		assertEquals(Arrays.asList("Order|Copy", "Order|Order"), names(registry(project)));
		String order = null;
		for (String line : registry(project))
			if (line.split(":")[2].equals("Order"))
				order = new String(Files.readAllBytes(new File(path(project), line.split(":")[0] + ".sacl").toPath()));
		assertTrue(order.contains("\"Created\"") && !order.contains("\"Drafted\""));

		// a project without the business item "Order": created on request
		NavigationProjectNode other = sample("OLC-missing", "uid=\"Order\" name=\"Order\"", "uid=\"Order\" name=\"Invoice\"");
		dialogs.expectFile(zip.getPath());
		dialogs.expect(MessageDialog.class, shell -> press(shell, "Create"));
		runFromTree(other, "Import Object Life Cycles");
		assertEquals(Arrays.asList("Order|Order"), names(registry(other)));
		List<String> items = new ArrayList<String>();
		for (Object node : dataCatalog(other).getBusinessEntitiesNode().getBusinessEntityNodes())
			items.add(((NavigationBusinessEntityNode) node).getLabel());
		assertTrue(items.toString(), items.contains("Order"));
	}

	/** Two life cycles compared in the wizard; their differences go to the inconsistency view. */
	@Test
	public void validateTwoLifeCycles() throws Exception {
		NavigationProjectNode project = sample("OLC-validate");
		if (inconsistencies() != null)
			page().hideView(inconsistencies());
		generateFromProcesses(project);
		newLifeCycle(project, "Main");

		dialogs.expect(WizardDialog.class, shell -> {
			select(find(shell, Tree.class, 0), "Order");
			select(find(shell, Tree.class, 1), "Main");
			press(shell, "Finish");
		});
		runFromTree(project, "Validate Object Life Cycles");
		assertTrue(inconsistencies().getTableViewer().getTable().getItemCount() > 0);
	}

	/** A process checked against a life cycle that lacks its states: inconsistencies listed. */
	@Test
	public void checkProcessesAgainstLifeCycles() throws Exception {
		NavigationProjectNode project = sample("OLC-check");
		if (inconsistencies() != null)
			page().hideView(inconsistencies());
		newLifeCycle(project, "Main");

		dialogs.expect(WizardDialog.class, shell -> {
			check(find(shell, Tree.class, 0), "Main");
			check(find(shell, Tree.class, 1), "Handle order");
			press(shell, "Finish");
		});
		runFromTree(project, "Check Process/Object Life Cycle Consistency");
		assertTrue(inconsistencies().getTableViewer().getTable().getItemCount() > 0);
	}

	/** A double-click on a row opens the life cycle in the editor. */
	@Test
	public void doubleClickOpensTheEditor() throws Exception {
		NavigationProjectNode project = sample("OLC-edit");
		generateFromProcesses(project);
		page().closeAllEditors(false);

		Table table = selectRow(0);
		table.notifyListeners(SWT.DefaultSelection, new Event());
		IEditorReference[] editors = page().getEditorReferences();
		assertEquals(1, editors.length);
		assertEquals("0.sacl", ((FileEditorInput) editors[0].getEditorInput()).getFile().getName());
	}

	/** Renamed through the view's menu: registry and row carry the new name. */
	@Test
	public void renameFromTheView() throws Exception {
		NavigationProjectNode project = sample("OLC-rename");
		generateFromProcesses(project);

		selectRow(0);
		dialogs.expect(InputDialog.class, shell -> {
			find(shell, Text.class, 0).setText("Renamed");
			press(shell, "OK");
		});
		runFromView("Edit object life cycle name");
		assertEquals(Arrays.asList("Order|Renamed"), names(registry(project)));
		assertEquals(Arrays.asList("Order|Renamed"), rows());
	}

	/** Copied through the view's menu: a second entry and file. */
	@Test
	public void copyFromTheView() throws Exception {
		NavigationProjectNode project = sample("OLC-copy");
		generateFromProcesses(project);

		selectRow(0);
		dialogs.expect(InputDialog.class, shell -> {
			find(shell, Text.class, 0).setText("Second");
			press(shell, "OK");
		});
		runFromView("Copy object life cycle");
		assertEquals(Arrays.asList("Order|Order", "Order|Second"), names(registry(project)));
		assertTrue(new File(path(project), "1.sacl").exists());
		assertEquals(Arrays.asList("Order|Order", "Order|Second"), rows());
	}

	/** Deleted through the view's menu: entry, file and row gone. */
	@Test
	public void deleteFromTheView() throws Exception {
		NavigationProjectNode project = sample("OLC-delete");
		generateFromProcesses(project);

		selectRow(0);
		runFromView("Delete object life cycle");
		assertEquals(Arrays.asList(), registry(project));
		assertFalse(new File(path(project), "0.sacl").exists());
		assertEquals(Arrays.asList(), rows());
	}

	/** The business item's states added to an empty life cycle. */
	@Test
	public void businessItemStatesToLifeCycle() throws Exception {
		NavigationProjectNode project = sample("OLC-sync");
		newLifeCycle(project, "Main");

		selectRow(0);
		runFromView("Business item states -> Object life cycle states");
		String sacl = new String(Files.readAllBytes(new File(path(project), "0.sacl").toPath()));
		for (String state : new String[] { "Created", "Approved", "Shipped" })
			assertTrue(state, sacl.contains(state));
	}

	/** The .dot text written, and Graphviz's dot (from the preference) turning it into a GIF. */
	@Test
	public void saveAsImage() throws Exception {
		String dot = saveAsImage(sample("OLC-image"), "olc-image", false);
		assertTrue(dot, dot.startsWith("digraph olc {") && dot.contains("Created -> Approved"));
	}

	/** A state whose name is no plain dot identifier: the name is quoted, and dot still draws the GIF. */
	@Test
	public void saveAsImageOfAStateNamedWithAHyphen() throws Exception {
		String dot = saveAsImage(sample("OLC-image-quoted", "name=\"Approved\"", "name=\"Double-checked\""), "olc-quoted", false);
		assertTrue(dot, dot.contains("Created -> \"Double-checked\""));
	}

	/** A name typed over the dialog's whole offer, without ".gif": the image is saved as name.gif all the same. */
	@Test
	public void saveAsImageNamedWithoutTheExtension() throws Exception {
		String dot = saveAsImage(sample("OLC-image-plain"), "olc-plain", true);
		assertTrue(dot, dot.startsWith("digraph olc {"));
	}

	/**
	 * The life-cycle preference page stores its values where their readers look: the state
	 * option read by the generator from processes, the dot program read by the image action.
	 */
	@Test
	public void preferencePageValuesReachTheirReaders() throws Exception {
		dialogs.expect(PreferenceDialog.class, shell -> {
			for (Button radio : all(body(shell), Button.class))
				if ("Pre/Postconditions".equals(radio.getText()) || "WBM State Attribute".equals(radio.getText()))
					radio.setSelection("Pre/Postconditions".equals(radio.getText()));
			find(body(shell), Text.class, 0).setText("/usr/bin/dot");
			press(shell, "Apply and Close");
		});
		PreferencesUtil.createPreferenceDialogOn(null,
				"com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePreferencesPage", null, null).open();
		dialogs.done();
		assertTrue(ObjectLifeCyclePlugin.getDefault().getPreferenceStore().getBoolean("PRE_POST"));
		assertFalse(ObjectLifeCyclePlugin.getDefault().getPreferenceStore().getBoolean("STATE_ATTR"));
		assertEquals("/usr/bin/dot", ObjectLifeCyclePlugin.getDefault().getPreferenceStore().getString("DOT.EXE_PATH"));

		// read as pre/postconditions, the sample's processes give no first state "Created" (the state
		// attribute gives it)
		NavigationProjectNode project = sample("OLC-prepost");
		generateFromProcesses(project);
		String sacl = new String(Files.readAllBytes(new File(path(project), "0.sacl").toPath()));
		assertTrue(sacl, sacl.contains("\"Approved\"") && !sacl.contains("\"Created\""));
	}

	/**
	 * Debug mode set on the common page, with model access started before the life-cycle
	 * plug-in (both restarted in that order), is still read as on after a life-cycle action.
	 */
	@Test
	public void debugModeOfTheCommonPageOutlastsTheLifeCyclePluginStart() throws Exception {
		NavigationProjectNode project = sample("OLC-debug");
		Bundle modelAccess = Platform.getBundle("com.ibm.bpia.modelaccess");
		modelAccess.stop(Bundle.STOP_TRANSIENT);
		modelAccess.start(Bundle.START_TRANSIENT);
		dialogs.expect(PreferenceDialog.class, shell -> {
			for (Button box : all(body(shell), Button.class))
				box.setSelection(box.getText().equals(CommonPreferences.DEBUG_MODE_ON_TEXT));
			press(shell, "Apply and Close");
		});
		PreferencesUtil.createPreferenceDialogOn(null, "com.ibm.bpia.modelaccess.preferences.CommonPreferencePage", null, null).open();
		dialogs.done();
		Bundle lifeCycles = Platform.getBundle(ObjectLifeCyclePlugin.FULL_VERSION_ID);
		lifeCycles.stop(Bundle.STOP_TRANSIENT);
		lifeCycles.start(Bundle.START_TRANSIENT);

		runFromTree(project, "Open All Object Life Cycles");
		try {
			assertTrue(CommonPreferences.isDebugModeOn());
		} finally {
			ModelAccessPlugin.getDefault().getPreferenceStore().setToDefault(CommonPreferences.DEBUG_MODE_ON_ID);
		}
	}

	// ---- the jobs used as steps of others

	private void newLifeCycle(NavigationProjectNode project, String name) {
		dialogs.expect(WizardDialog.class, shell -> {
			find(body(shell), Text.class, 1).setText(name);
			press(shell, "Finish");
		});
		runFromTree(businessItem(project), "New Object Life Cycle");
	}

	private void generateFromProcesses(NavigationProjectNode project) {
		dialogs.expect(WizardDialog.class, shell -> {
			Tree tree = find(shell, Tree.class, 0);
			for (TreeItem item : tree.getItems())
				item.setChecked(true);
			press(shell, "Finish");
		});
		runFromTree(project, "Transform: Processes -> Object Life Cycles");
	}

	/** A process of the given name generated from the business item Order's life cycle. */
	private void generateProcess(NavigationProjectNode project, String name) {
		dialogs.expect(WizardDialog.class, shell -> {
			check(find(shell, Tree.class, 0), "Order");
			find(body(shell), Text.class, 0).setText(name);
			press(shell, "Finish");
		});
		runFromTree(project, "Transform: Object Life Cycles -> Process");
	}

	/**
	 * The life cycle generated from the processes, saved as the image name.gif: its .dot text, once
	 * dot drew the GIF. With wholeName, the name alone replaces the dialog's "Untitled.gif".
	 */
	private String saveAsImage(NavigationProjectNode project, String name, boolean wholeName) throws Exception {
		generateFromProcesses(project);
		ObjectLifeCyclePlugin.getDefault().getPreferenceStore().setValue("DOT.EXE_PATH", "/usr/bin/dot");
		File gif = new File(path(project), name + ".gif");

		selectRow(0);
		dialogs.expectFile(name, wholeName);
		runFromView("Save as image");
		for (long end = System.currentTimeMillis() + 10000; gif.length() == 0 && System.currentTimeMillis() < end;)
			spin(100);
		byte[] head = Arrays.copyOf(Files.readAllBytes(gif.toPath()), 3);
		assertEquals("GIF", new String(head));
		return new String(Files.readAllBytes(new File(path(project), name + ".dot").toPath()));
	}

	/** A zip of the project's life cycles generated from its processes, laid out as the export writes it. */
	private File zipOf(NavigationProjectNode project) throws Exception {
		generateFromProcesses(project);
		File zip = new File(path(project).getParentFile(), project.getLabel() + ".zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String name : new String[] { "ObjectLifeCycle.registry", "0.sacl" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write(Files.readAllBytes(new File(path(project), name).toPath()));
			}
		}
		return zip;
	}

	// ---- the project tree and the life-cycle view

	/** A copy of the sample project under another name (with optional text replaced in its data catalog), in the tree. */
	private static NavigationProjectNode sample(String name, String... replace) throws Exception {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		File from = root.getLocation().append("Sample").toFile();
		File to = root.getLocation().append(name).toFile();
		to.mkdirs();
		for (File file : from.listFiles((dir, n) -> n.endsWith(".xmi"))) {
			String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
			if (file.getName().equals("orderdata.xmi"))
				for (int i = 0; i < replace.length; i += 2)
					text = text.replace(replace[i], replace[i + 1]);
			Files.write(new File(to, file.getName()).toPath(), text.getBytes("UTF-8"));
		}
		IProject project = root.getProject(name);
		project.create(null);
		project.open(null);
		for (long end = System.currentTimeMillis() + 10000; NavigatorUtil.getProjectNode(name) == null
				&& System.currentTimeMillis() < end;)
			spin(50);
		assertNotNull(name + " in the project tree", NavigatorUtil.getProjectNode(name));
		return NavigatorUtil.getProjectNode(name);
	}

	private static File path(NavigationProjectNode project) {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().append(project.getLabel()).toFile();
	}

	private static NavigationDataCatalogNode dataCatalog(NavigationProjectNode project) {
		return (NavigationDataCatalogNode) project.getLibraryNode().getDataCatalogsNode().getDataCatalogNodes().get(0);
	}

	private static Object businessItem(NavigationProjectNode project) {
		return dataCatalog(project).getBusinessEntitiesNode().getBusinessEntityNodes().get(0);
	}

	private static List<String> processes(NavigationProjectNode project) {
		List<String> labels = new ArrayList<String>();
		for (Object catalog : project.getLibraryNode().getProcessCatalogsNodes().getProcessCatalogNodes())
			for (Object node : ((NavigationProcessCatalogNode) catalog).getProcessesNode().getProcessNodes())
				labels.add(((NavigationProcessNode) node).getLabel());
		return labels;
	}

	/** Selects the node in the project tree and picks the action from the tree's context menu. */
	private void runFromTree(Object node, String label) {
		ProjectTreeView.show(node);
		ProjectTreeView tree = (ProjectTreeView) page().findView(ProjectTreeView.ID);
		for (long end = System.currentTimeMillis() + 10000; tree.getTreeViewer().getSelection().isEmpty()
				&& System.currentTimeMillis() < end;) {
			spin(50);
			tree.getTreeViewer().setSelection(new StructuredSelection(node), true);
		}
		pick(tree.getTreeViewer().getControl().getMenu(), label);
	}

	/** Picks the action from the life-cycle view's context menu. */
	private void runFromView(String label) {
		pick(view().getTableViewer().getControl().getMenu(), label);
	}

	private void pick(Menu menu, String label) {
		menu.notifyListeners(SWT.Show, new Event());
		MenuItem found = null;
		for (MenuItem item : menu.getItems())
			if (item.getText().replace("&", "").startsWith(label))
				found = item;
		List<String> texts = new ArrayList<String>();
		for (MenuItem item : menu.getItems())
			texts.add(item.getText());
		assertNotNull(label + " in the menu " + texts, found);
		found.notifyListeners(SWT.Selection, new Event());
		menu.notifyListeners(SWT.Hide, new Event());
		dialogs.done();
	}

	private static ObjectLifeCycleView view() {
		return (ObjectLifeCycleView) page().findView(VIEW);
	}

	private static OLC_InconsistencyView inconsistencies() {
		return (OLC_InconsistencyView) page().findView("com.ibm.bpia.objectlifecycle.ui.views.OLC_InconsistencyView");
	}

	/** The view's rows as "business item|life cycle name", sorted. */
	private static List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (TableItem item : view().getTableViewer().getTable().getItems())
			rows.add(item.getText(0) + "|" + item.getText(1));
		rows.sort(null);
		return rows;
	}

	private static Table selectRow(int index) {
		Table table = view().getTableViewer().getTable();
		table.setSelection(index);
		Event event = new Event();
		event.item = table.getItem(index);
		table.notifyListeners(SWT.Selection, event);
		return table;
	}

	/** The project's registry lines ("id:business item:name:type:processes"). */
	private static List<String> registry(NavigationProjectNode project) throws Exception {
		File file = new File(path(project), "ObjectLifeCycle.registry");
		List<String> lines = file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
		lines.removeIf(String::isEmpty);
		return lines;
	}

	private static List<String> names(List<String> registry) {
		List<String> names = new ArrayList<String>();
		for (String line : registry)
			names.add(line.split(":")[1] + "|" + line.split(":")[2]);
		names.sort(null);
		return names;
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}
}
