package com.ibm.btools.model.resourcemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.btools.bom.model.artifacts.Class;
import com.ibm.btools.bom.model.artifacts.State;
import com.ibm.btools.bom.model.artifacts.StateSet;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.ObjectFlow;
import com.ibm.btools.bom.model.processes.activities.OutputObjectPin;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

/** The storage of a host project: the sample project's files read, changed, written and read again. */
public class ResourceMGRTest {

	private static final String PROJECT = "ResourceMGRTest";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ResourceMGR resources = ResourceMGR.getResourceManger();
	private String path;

	@Before
	public void copySample() throws IOException {
		File sample = new File("sample/Sample");
		for (File file : sample.listFiles())
			Files.copy(file.toPath(), new File(folder.getRoot(), file.getName()).toPath());
		path = folder.getRoot().getPath();
	}

	@After
	public void unload() {
		resources.unload(PROJECT);
	}

	@Test
	public void readsTheCatalogsAcrossFiles() {
		ProcessModel root = (ProcessModel) resources.getRootObjects(PROJECT, path, "processes.xmi").get(0);
		ProcessModel orders = (ProcessModel) root.getOwnedMember().get(0);
		assertSame(orders, resources.getRootObjects(PROJECT, path, "orders.xmi").get(0));
		assertSame(root, orders.getOwningPackage());
		Activity process = (Activity) resources.getRootObjects(PROJECT, path, "orders.xmi#ShipOrder").get(0);
		assertEquals("Ship order", process.getName());
		assertSame(orders, process.getOwningPackage());
		OutputObjectPin pin = outputPin(process, "Receive order");
		State state = (State) ((StateSet) pin.getStateSets().get(0)).getStates().get(0);
		assertEquals("Approved", state.getName());
		assertSame(pin.getType(), state.getContext());
		assertTrue(pin.getOutgoing() instanceof ObjectFlow);
	}

	@Test
	public void namesMissingFilesAndElementsByEmptyLists() {
		assertTrue(resources.getRootObjects(PROJECT, path, "missing.xmi").isEmpty());
		assertTrue(resources.getRootObjects(PROJECT, path, "orders.xmi#Missing").isEmpty());
		assertTrue(resources.getRootObjects(PROJECT, path, null).isEmpty());
	}

	@Test
	public void writesChangesBackToTheFiles() throws IOException {
		Activity process = (Activity) resources.getRootObjects(PROJECT, path, "orders.xmi#HandleOrder").get(0);
		process.setName("Take order");
		Class order = (Class) resources.getRootObjects(PROJECT, path, "orderdata.xmi#Order").get(0);
		((State) order.getPossibleStates().get(0)).setName("Cancelled");
		resources.save(PROJECT);
		resources.unload(PROJECT);

		Activity read = (Activity) resources.getRootObjects(PROJECT, path, "orders.xmi#HandleOrder").get(0);
		assertEquals("Take order", read.getName());
		OutputObjectPin pin = outputPin(read, "Create order");
		State state = (State) ((StateSet) pin.getStateSets().get(0)).getStates().get(0);
		assertEquals("Cancelled", state.getName());
		assertEquals("orders.xmi#HandleOrder", resources.getModelURI(read));
		assertEquals("orders.xmi", resources.getModelURI(read.getOwningPackage()));
	}

	@Test
	public void givesANewModelAFileOfItsOwn() throws IOException {
		ProcessModel root = (ProcessModel) resources.getRootObjects(PROJECT, path, "processes.xmi").get(0);
		ProcessModel catalog = ModelsFactory.eINSTANCE.createProcessModel();
		catalog.setName("Invoices");
		catalog.setUid("Invoices");
		root.getOwnedMember().add(catalog);
		resources.createResource(PROJECT, "invoices.xmi").getContents().add(catalog);
		resources.save(PROJECT);
		resources.unload(PROJECT);

		List roots = resources.getRootObjects(PROJECT, path, "invoices.xmi");
		ProcessModel read = (ProcessModel) roots.get(0);
		assertEquals("Invoices", read.getName());
		assertEquals("RootProcessModel", read.getOwningPackage().getName());
	}

	private static OutputObjectPin outputPin(Activity process, String task) {
		for (Object node : process.getImplementation().getNodeContents())
			if (node instanceof StructuredActivityNode && task.equals(((StructuredActivityNode) node).getName()))
				return (OutputObjectPin) ((StructuredActivityNode) node).getOutputObjectPin().get(0);
		throw new AssertionError("no task " + task);
	}
}
