/*
 * Appends " (checked)" to task names through the SimpleTransformation hooks. test reports whether
 * any subprocess handed out by getNextSubprocess holds a task. transform walks the same sequence,
 * renames each task, logs a result line and marks the element changed. Both methods advance the
 * inherited hasNext/getNextSubprocess cursor, and test stops at the first task it finds.
 */
package com.ibm.bpia.examples.transformation;

import com.ibm.bpia.bomanalysis.BOMGeneralSupportUtil;
import com.ibm.bpia.bomtransformation.transformation.TransformationOptions;
import com.ibm.bpia.bomtransformation.transformation.TransformationSupport;
import com.ibm.bpia.bomtransformation.transformation.process.SimpleTransformation;
import com.ibm.bpia.bomtransformation.transformation.process.TransformableElement;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.btools.bom.model.processes.activities.ActivityNode;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

/**
 * A small SimpleTransformation: applicable to processes that contain tasks, it appends " (checked)"
 * to the name of every task in the process and its subprocesses.
 */
public class MarkTasksTransformation extends SimpleTransformation {

	public MarkTasksTransformation(TransformationSupport support, TransformationOptions options) throws ModelAccessException {
		super("Mark Tasks", "Checked", support, options);
	}

	public boolean test(TransformableElement element) {
		while (hasNext()) {
			for (Object node : getNextSubprocess().getNodeContents()) {
				// Every node content is cast to ActivityNode, so any other kind of content would
				// throw ClassCastException.
				if (BOMGeneralSupportUtil.isTask((ActivityNode) node))
					return true;
			}
		}
		return false;
	}

	public void transform(TransformableElement element) {
		while (hasNext()) {
			StructuredActivityNode subprocess = getNextSubprocess();
			for (Object node : subprocess.getNodeContents()) {
				ActivityNode task = (ActivityNode) node;
				if (BOMGeneralSupportUtil.isTask(task)) {
					task.setName(task.getName() + " (checked)");
					// The name is logged after renaming, so a task "Approve" gives the line "
					// Marked task Approve (checked)".
					addResultLine("  Marked task " + task.getName(), true);
					// Called once for each renamed task; when no task is found, the element is
					// never marked changed.
					element.markChanged();
				}
			}
		}
	}
}
