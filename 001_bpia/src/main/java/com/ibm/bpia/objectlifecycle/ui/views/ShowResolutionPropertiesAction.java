/*
 * Builds a plain-text summary of the resolution selected in the resolution view and shows it in an
 * information dialog. run finds the view on the active page, takes the first selected element and
 * appends lines for the resolution's type, strategy, context, changes in inconsistency count and
 * cost, the inconsistencies it resolves and introduces, and its elementary transformations.
 * describe formats each inconsistency for those lines.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.inconsistencyresolutionfrmwrk.ElementaryTransformation;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Inconsistency;
import com.ibm.bpia.inconsistencyresolutionfrmwrk.Resolution;
import com.ibm.bpia.objectlifecycle.inconsistencyresolution.context.BPM_OLC_Context;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Shows the properties of the resolution selected in the resolution view in a dialog.
 */
public class ShowResolutionPropertiesAction extends Action {

	public void run() {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// findView returns the view only if it is already open on the page; when it is not open,
		// or is another kind of part, the action does nothing.
		IViewPart view = page.findView("com.ibm.bpia.objectlifecycle.ui.views.OLC_ResolutionView");
		if (!(view instanceof OLC_ResolutionView)) {
			return;
		}
		// getFirstElement gives null on an empty selection, which fails the instanceof test below,
		// so no dialog opens.
		Object selected = ((IStructuredSelection) ((OLC_ResolutionView) view).getTableViewer().getSelection())
				.getFirstElement();
		if (!(selected instanceof Resolution)) {
			return;
		}
		Resolution res = (Resolution) selected;
		String text = "Description: " + res.getMessage() + "\n";
		text += "Resolution type: " + res.getType().getName() + "\n";
		text += "Resolution strategy: " + res.getResolutionStrategy().getType().getName() + "\n";
		// The process, business item, action and states lines are added only for a
		// BPM_OLC_Context; other contexts leave them out.
		if (res.getContext() instanceof BPM_OLC_Context) {
			BPM_OLC_Context context = (BPM_OLC_Context) res.getContext();
			text += "Process: " + context.getProcessModel() + "\n";
			text += "Business item: " + context.getObjectType() + "\n";
			text += "Action: " + context.getAction() + "\n";
			text += "States: " + context.getStates() + "\n";
		}
		text += "Inconsistency: " + describe(res.getIncon()) + "\n";
		text += "Change in inconsistency count: " + res.getInconCountDelta() + "\n";
		text += "Change in inconsistency cost: " + res.getInconCostDelta() + "\n";
		// Each count line is followed by one indented line per inconsistency, so a resolution that
		// resolves two and introduces none gives "Resolves: 2", two indented lines, then
		// "Introduces: 0".
		text += "Resolves: " + res.getExpiredIncons().size() + "\n";
		for (Inconsistency incon : res.getExpiredIncons()) {
			text += "    " + describe(incon) + "\n";
		}
		text += "Introduces: " + res.getInducedIncons().size() + "\n";
		for (Inconsistency incon : res.getInducedIncons()) {
			text += "    " + describe(incon) + "\n";
		}
		text += "Elementary transformations:\n";
		for (ElementaryTransformation et : res.getElementaryTransformations()) {
			text += "    " + et.getType().getName() + "\n";
		}
		// The safety status is known once the resolution tree of the inconsistency was computed
		// (Detect Cycles in the inconsistency view).
		if (res.getIncon() != null && res.getIncon().getResolutionTree() != null) {
			text += "Safety: " + res.getIncon().getResolutionTree().getSafetyValue(res) + "\n";
		}
		MessageDialog.openInformation(page.getWorkbenchWindow().getShell(), "Resolution Properties", text);
	}

	/**
	 * The inconsistency's type with its action and states, e.g. "Non-conformant transition (Approve
	 * order, Created->Approved)".
	 */
	private String describe(Inconsistency incon) {
		// Inconsistencies without a BPM_OLC_Context fall back to their toString; otherwise, when
		// getAction is null, only the states appear inside the parentheses.
		if (!(incon.getContext() instanceof BPM_OLC_Context)) {
			return incon.toString();
		}
		BPM_OLC_Context context = (BPM_OLC_Context) incon.getContext();
		return incon + " (" + (context.getAction() != null ? context.getAction() + ", " : "") + context.getStates() + ")";
	}
}
