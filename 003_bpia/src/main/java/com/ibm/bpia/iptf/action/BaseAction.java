package com.ibm.bpia.iptf.action;

import com.ibm.bpia.iptf.transformation.ITransformation;
import com.ibm.bpia.iptf.utils.VisualModelSupport;
import com.ibm.bpia.util.Logging;
import com.ibm.btools.blm.gef.processeditor.workbench.ProcessEditorPart;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * IPTF base action.  This action provides the basic plumbing for invoking an
 * IPTF transformation within the process editor.  The 'action ID' that is
 * given in the menu file names the transformation to be invoked, in the
 * format <tt>osgi.bundle.id:package.ClassName</tt>.  The named class is loaded
 * from the given bundle, instantiated and executed.
 * <p>
 * The transformation is passed a VisualModelSupport wrapping the active
 * process editor together with the currently selected EditParts.
 *
 * @see ITransformation
 */
public class BaseAction implements IEditorActionDelegate {
    /**
     * Null whenever the target editor is absent or is not a process editor; run passes it to
     * VisualModelSupport unchanged.
     */
    private ProcessEditorPart activeEditorPart;
    private ArrayList<EditPart> currentEditParts;
    /**
     * Whether the EditParts passed to the transformation are kept in the order
     * in which they were selected.
     **/
    protected boolean trackSelectionOrder = true;

    public BaseAction() {
    	activeEditorPart = null;
    	currentEditParts = new ArrayList();
    }

    public void setActiveEditor(IAction action, IEditorPart targetEditor) {
    	if (targetEditor == null) activeEditorPart = null;
    	else if (!(targetEditor instanceof ProcessEditorPart)) {
    	    Logging.error(2, "editor not of type ProcessEditorPart, using null");
    	    activeEditorPart = null;
    	}
    	else activeEditorPart = (ProcessEditorPart)targetEditor;
    }

    /**
     * Updates the list of edit parts according to the selection.  The
     * trackSelectionOrder member controls whether the selection order is
     * preserved within the list 'currentEditParts'.
     **/
    public void selectionChanged(IAction action, ISelection selection) {
    	Logging.trace(11, "BaseAction.selectionChanged("+action.getId()+",selection) {");
    	// A selection that is not structured leaves the previous list of edit parts unchanged.
    	if (!(selection instanceof IStructuredSelection)) {
    	    Logging.error(0, "selection is of unknown type " + selection.getClass().getName());
    	    return;
    	}
    	IStructuredSelection selection2 = (IStructuredSelection)selection;

    	// While the action is disabled the list is not updated, so it keeps the last selection
    	// seen while enabled.
    	if (!action.isEnabled())
    	    return;

        List structuredSelectionList = ((IStructuredSelection)selection2).toList();
        // Example: with a previous list [A, B] and a new selection [C, B, D], the result is [B, C,
        // D]. B keeps its place in front, and C and D follow in selection order.
        if (trackSelectionOrder) {
            /***
             * EditParts that were already selected keep their position at the
             * front of the list; newly selected EditParts are appended behind
             * them.
             **/
            Set<EditPart> currentSelection = new HashSet<EditPart>(currentEditParts);
            // Clearing is possible here because the previous contents were copied into the set
            // above.
            currentEditParts.clear();
            /* traverse the current selection list and check for already selected
             * EditParts */
            for (Object o : structuredSelectionList) {
                // The cast throws ClassCastException if the selection holds anything other than an
                // EditPart.
                EditPart e = (EditPart)o;
                if (currentSelection.contains(e))
                    currentEditParts.add(e);
            }
            // The set is rebuilt from the parts kept so far, so the second pass appends only the
            // newly selected ones.
            currentSelection = new HashSet<EditPart>(currentEditParts);
            /* traverse the current selection list and check for newly selected
             * EditParts */
            for (Object o : structuredSelectionList) {
                EditPart e = (EditPart)o;
                if (!currentSelection.contains(e))
                    currentEditParts.add(e);
            }
        } else {
            // plain copy of the selection without tracking the selection order
            currentEditParts.clear();
            currentEditParts.ensureCapacity(structuredSelectionList.size());
            // iterate over list with knowledge that list contains EditParts
            for (Object obj : structuredSelectionList) {
                // The assert runs only with assertions enabled; otherwise a non-EditPart fails at
                // the cast below.
                assert (obj instanceof EditPart) : "encountered an object that is not an EditPart";
                currentEditParts.add((EditPart)obj);
            }
        }
	    Logging.trace(11, "} BaseAction.selectionChanged(action,selection)");
    }

    /**
     * Returns the live list, which the next selection change clears and refills.
     */
    protected List getEditParts() {
    	return currentEditParts;
    }

    /**
     * Throws IndexOutOfBoundsException when nothing is selected.
     */
    public EditPart getFirstEditPart() {
    	return currentEditParts.get(0);
    }

    public ProcessEditorPart getActiveEditorPart() {
    	return activeEditorPart;
    }

    public void run(IAction action) {
    	// The action id must have the form "bundleId:className". Without a colon, tid has one
    	// entry and reading tid[1] fails inside the outer catch of runTransformation. The whole
    	// array, including any extra parts, is passed to init.
    	String[] tid = action.getId().split(":"); // split into id of the bundle and transformation class name
    	VisualModelSupport iptf = new VisualModelSupport(activeEditorPart);
    	// The live list is passed on, so the transformation sees the same object that later
    	// selection changes modify.
    	runTransformation(tid, iptf, (List)currentEditParts);
    }

    /**
     * Loads the transformation class named by tid (bundle id, class name) and
     * runs it on the given selection, reporting any exception in a message box.
     */
    public static void runTransformation(final String[] tid, final VisualModelSupport iptf, final List selection) {
        // print out stack trace in case of an uncaught exception
        try {
	    final String bundle_id = tid[0]; 
	    final String transformation_class = tid[1]; 
	    // Platform.getBundle returns null for an unknown bundle id; the resulting failure on the
	    // next line is reported by the outer catch.
	    final Bundle bundle = Platform.getBundle(bundle_id);
	    final Class clazz = bundle.loadClass(transformation_class);
	    // The class needs a public no-argument constructor and must implement ITransformation, or
	    // the outer catch reports the failure.
	    final ITransformation transformation = (ITransformation)clazz.newInstance();

            // add a busy indicator so the user notes something happens
            BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
                public void run() {
        	    try {
        		long start = System.currentTimeMillis();
        		// init always runs before transform, and both are included in the reported time.
        		transformation.init(tid, iptf, selection);
        		transformation.transform();
        		long end = System.currentTimeMillis() - start;
        		System.out.println(transformation.getClass() + " took " + end + " ms");
        	    }
        	    catch (Throwable t) {
        		Logging.error(0, "could not execute transformation", t);
        		// make the stacktrace a string again
        		String sw = Logging.throwable2String(t);
        		// Showing the box requires an active workbench window to supply the parent shell.
        		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        		MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK); 
        		box.setText("Oops!  Caught an Exception!");
        		box.setMessage("An exception was thrown during the plugin's execution.  Please check that\n" +
        				       "you do have the latest version of the plugin and report the error together\n" +
        				       "with the following stack trace to Pat Sample <pat.sample@support.example>\n" +
        				       "(a screenshot obtained with Alt+PrtSc will do).\n\nHere is the stack trace:\n" + sw);
        		box.open();
        	    }
                }
            });
        } catch (Throwable t) {
            Logging.error(0, "could not execute transformation", t);
            // make the stacktrace a string again
            String sw = Logging.throwable2String(t);
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
            MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK); 
            box.setText("Oops!  Uncaught Exception!");
            box.setMessage("An exception was thrown during the plugin's initialization.  Please check\n" +
                           "that you do have the latest version of the plugin and report the error\n" +
                           "together with the following stack trace to Pat Sample\n" +
                           "<pat.sample@support.example>.\n\nHere is the stack trace:\n" + sw);
            box.open();
        }
    }
}
