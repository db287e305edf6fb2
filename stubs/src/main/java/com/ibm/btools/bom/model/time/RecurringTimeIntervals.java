/*
 * Stand-in for the host tool (not the host's code): a timetable.
 */
package com.ibm.btools.bom.model.time;

import com.ibm.btools.bom.model.artifacts.PackageableElement;

public interface RecurringTimeIntervals extends PackageableElement {
}
