/*
 * Turns BOM model objects into indented text lines appended to a caller's results list.
 * printObjects walks a list, adds two spaces of indent, and hands each entry to printObject.
 * printObject picks a printer by runtime type: models go to BOMDebuggingUtil.printModel, and each
 * resource-side printer writes one line made of a type label and the object's name. The comments
 * table is only passed along, never read here.
 */
package com.ibm.bpia.modelaccess.print.util;

import com.ibm.btools.bom.model.models.Model;
import com.ibm.btools.bom.model.resources.BulkResource;
import com.ibm.btools.bom.model.resources.BulkResourceType;
import com.ibm.btools.bom.model.resources.IndividualResource;
import com.ibm.btools.bom.model.resources.IndividualResourceType;
import com.ibm.btools.bom.model.resources.Role;
import com.ibm.btools.bom.model.time.RecurringTimeIntervals;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.emf.common.util.EList;

public class BOMResourceModelUtil {

	/**
	 * Each entry is printed one level deeper than the given indent; for indent "  " and a Role
	 * named Clerk the added line is "    Role Clerk". An empty list adds nothing.
	 */
	protected static void printObjects( List results, Hashtable comments, String indent, EList objects ) {

		// Process all objects.

		for ( int i = 0; i < objects.size(); i++ ) {
			Object object = objects.get(i);
			printObject( results, comments, indent+"  ", object );
		}

	}

	/**
	 * The checks run in order and the first match wins, so an object that is an instance of more
	 * than one listed type is printed by the earliest branch.
	 */
	protected static void printObject( List results, Hashtable comments, String indent, Object object ) {
		if ( object instanceof Model ) {
			BOMDebuggingUtil.printModel( results, comments, indent, (Model)object );
		}
		else if ( object instanceof IndividualResourceType ) {
			printIndividualResourceType( results, comments, indent, (IndividualResourceType)object );
		}
		else if ( object instanceof IndividualResource ) {
			printIndividualResource( results, comments, indent, (IndividualResource)object );
		}
		else if ( object instanceof BulkResourceType ) {
			printBulkResourceType( results, comments, indent, (BulkResourceType)object );
		}
		else if ( object instanceof BulkResource ) {
			printBulkResource( results, comments, indent, (BulkResource)object );
		}
		else if ( object instanceof Role ) {
			printRole( results, comments, indent, (Role)object );
		}
		else if ( object instanceof RecurringTimeIntervals ) {
			printRecurringTimeIntervals( results, comments, indent, (RecurringTimeIntervals)object );
		}
		else {
			// Any other type yields its fully qualified class name, so every object still produces
			// one line.
			results.add( indent+object.getClass().getName() );
		}
	}

	private static void printIndividualResourceType( List results, Hashtable comments, String indent, IndividualResourceType object ) {
		String name = object.getName();
		// String concatenation turns a null name into the text null instead of failing.
		results.add( indent+"IndividualResourceType "+name );
	}

	private static void printIndividualResource( List results, Hashtable comments, String indent, IndividualResource object ) {
		String name = object.getName();
		results.add( indent+"IndividualResource "+name );
	}

	private static void printBulkResourceType( List results, Hashtable comments, String indent, BulkResourceType object ) {
		String name = object.getName();
		results.add( indent+"BulkResourceType "+name );
	}

	private static void printBulkResource( List results, Hashtable comments, String indent, BulkResource object ) {
		String name = object.getName();
		results.add( indent+"BulkResource "+name );
	}

	private static void printRole( List results, Hashtable comments, String indent, Role object ) {
		String name = object.getName();
		results.add( indent+"Role "+name );
	}

	private static void printRecurringTimeIntervals( List results, Hashtable comments, String indent, RecurringTimeIntervals object ) {
		String name = object.getName();
		results.add( indent+"RecurringTimeIntervals "+name );
	}

}
