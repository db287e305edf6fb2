/*
 * Builds a three-level tree of catalogs before each test and checks two things: searches with
 * ProcessFinder.findProcess under different flags, and ProcessFinderUtil.getPath through a
 * ModelAccessSupport whose project elements hold the root catalog.
 */
package com.ibm.bpia.processhierarchytools.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.bpia.modelaccess.util.ElementSelection;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.processhierarchytools.finder.util.ProcessFinderUtil;
import com.ibm.btools.bom.model.models.ModelsFactory;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.ActivitiesFactory;
import com.ibm.btools.bom.model.processes.activities.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The process finder by name and by path, on the catalogs Root { Order Entry, Sales { order check,
 * Orders { Ship Order } } }.
 */
public class ProcessFinderTest {

	private ProcessModel root;
	private ProcessModel sales;
	private ProcessModel orders;
	private Activity shipOrder;

	@Before
	public void buildCatalogs() {
		root = catalog("Root", null);
		activity("Order Entry", root);
		sales = catalog("Sales", root);
		activity("order check", sales);
		orders = catalog("Orders", sales);
		shipOrder = activity("Ship Order", orders);
	}

	@Test
	public void findsByNameWithTheCatalogPath() {
		List found = new ArrayList();
		// "ORDER" finds all three processes, which shows the last argument true makes the match
		// ignore case.
		ProcessFinder.findProcess(root, found, "ORDER", null, false, true);
		assertEquals(3, found.size());
		assertEquals("Order Entry", ((FoundProcess) found.get(0)).getName());
		// A process directly in the root has an empty path; deeper paths leave out the root, name
		// each catalog below it, and end in "/".
		assertEquals("", ((FoundProcess) found.get(0)).getPath());
		assertEquals("Sales/", ((FoundProcess) found.get(1)).getPath());
		assertEquals("Sales/Orders/", ((FoundProcess) found.get(2)).getPath());

		found.clear();
		ProcessFinder.findProcess(root, found, "Order", null, false, false);
		// With the last argument false, "Order" misses "order check" and finds "Order Entry" and
		// "Ship Order".
		assertEquals(2, found.size());

		found.clear();
		ProcessFinder.findProcess(root, found, "ship order", null, true, true);
		assertEquals(1, found.size());
		assertSame(shipOrder, ((FoundProcess) found.get(0)).getActivity().getActivity());

		found.clear();
		ProcessFinder.findProcess(root, found, "ship order", null, true, false);
		// With the last argument false, the lower-case "ship order" no longer matches "Ship
		// Order".
		assertTrue(found.isEmpty());
	}

	@Test
	public void findsThePathOfAProcessInTheProjectsRootCatalog() {
		// The information model comes first, so the root process catalog is found among the
		// elements, not taken as the first one.
		final List projectElements = Arrays.asList(ModelsFactory.eINSTANCE.createInformationModel(), root);
		ModelAccessSupport support = new ModelAccessSupport(new ElementSelection() {
			protected List getProjectModelElements() {
				return projectElements;
			}
		});

		// The path lists catalog names below the root; with false the catalogs themselves are
		// returned.
		assertEquals(Arrays.asList("Sales", "Orders"), ProcessFinderUtil.getPath(shipOrder, support));
		assertEquals(Arrays.asList(sales, orders), ProcessFinderUtil.getPath(shipOrder, support, false));
		// An activity with no owning catalog has an empty path.
		assertTrue(ProcessFinderUtil.getPath(activity("Elsewhere", null), support).isEmpty());
	}

	private static ProcessModel catalog(String name, ProcessModel parent) {
		ProcessModel model = ModelsFactory.eINSTANCE.createProcessModel();
		model.setName(name);
		model.setOwningPackage(parent);
		return model;
	}

	private static Activity activity(String name, ProcessModel owner) {
		Activity activity = ActivitiesFactory.eINSTANCE.createActivity();
		activity.setName(name);
		activity.setOwningPackage(owner);
		return activity;
	}
}
