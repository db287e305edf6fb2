/*
 * Base for model-changing operations: a subclass supplies run(), and callers invoke start(), which
 * runs it directly or through a non-modal progress dialog. run(IProgressMonitor) stores the
 * monitor so the monitor helpers can report progress and cancellation, doing nothing or reporting
 * not canceled when there is none. Lines gathered in the result list are shown in the message view
 * by showResultList. persist hands changed elements to a PersistencyEngine for the support's
 * project and wraps any failure in ModelAccessException.
 */
package com.ibm.bpia.modelaccess;

import com.ibm.bpia.modelaccess.persistency.PersistencyEngine;
import com.ibm.bpia.modelaccess.ui.ResearchMessageView;
import com.ibm.bpia.modelaccess.ui.ViewActivationUtil;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;

/**
 * The AbstractModelAccess class should be subclassed when writing an Eclipse action
 * that will access and/or modify the model. 
 */
public abstract class AbstractModelAccess implements IRunnableWithProgress, IModelAccess {

    /**
     * Supplies the project name for persist and the parent shell for start's dialog; both
     * dereference it unchecked, so it must be set first.
     */
    private ModelAccessSupport modelAccessSupport;

    private String accessorName;

    private boolean hasProgressBar = false;

    /**
     * Created lazily by getResultList; showResultList does nothing while it is still null.
     */
    protected List resultList = null;

    protected ModelAccessSupport subpluginSupport = null;

    protected IProgressMonitor progressMonitor = null;

    protected ResearchMessageView messageView = null;

    /**
     * Given to the persistency engine as its overwrite-with-collision-handling flag on each
     * persist call.
     */
    protected boolean persistWithReplacement = false;

    public AbstractModelAccess(String accessorName) {
        this (accessorName, false);
    }

    public AbstractModelAccess(String accessorName, boolean hasProgressBar) {
        this.accessorName = accessorName;
        this.hasProgressBar = hasProgressBar;
    }

    public ModelAccessSupport getModelAccessSupport() {
        return modelAccessSupport;
    }

    public void setModelAccessSupport(ModelAccessSupport modelAccessSupport) {
        this.modelAccessSupport = modelAccessSupport;
    }

    public final List getResultList() {
        if (resultList == null)
            resultList = new ArrayList();
        return resultList;
    }

    public final void setResultList(List list) {
        this.resultList = list;
    }

    public final void addResultLine(String line) {
        getResultList().add(line);
    }

    public final void showResultList() {
        showResultList(false);
    }

    /**
     * Builds one message: a header with the accessor name, then each entry's toString on its own
     * line, so two entries give three lines. With isClear the list is emptied afterwards, so the
     * next call shows only newer lines.
     */
    public final void showResultList(boolean isClear) {
        if (resultList != null) {
            ViewActivationUtil.showView("com.ibm.bpia.modelaccess.ui.ResearchMessageView");
            messageView = ResearchMessageView.getDefault();
            StringBuffer messageBuffer = new StringBuffer();
            messageBuffer.append("Messages from " + getName() + ":");
            messageBuffer.append('\n');
            for (int i=0; i<resultList.size(); i++) {
                messageBuffer.append(resultList.get(i).toString());
                messageBuffer.append('\n');
            }
            messageView.setMessage(messageBuffer);
            // clear the resultList if isClear is true
            if(isClear)
                resultList.clear();
        }
    }

    public final void persist(List modifiedElementsList) throws ModelAccessException {
        persist(modifiedElementsList, true);
    }

    public final void persist(List modifiedElementsList, boolean doValidation) throws ModelAccessException {
        try {
            // The engine throws when the project name is null; that, like any Throwable here,
            // becomes a ModelAccessException.
            PersistencyEngine engine = new PersistencyEngine(modelAccessSupport.getProjectName());
            engine.setOverwriteWithCollisionHandling(persistWithReplacement);
            // Copies the plain List into the EList type the engine's persist takes.
            EList modifiedElements = new BasicEList();
            modifiedElements.addAll(modifiedElementsList);
            engine.persist(modifiedElements, doValidation);
        } catch (Throwable t) {
            throw new ModelAccessException(t,
                                           "Error persisting model elements");
        }
    }

    public final void start() throws ModelAccessException {
        if (hasProgressBar) {
            // execute run through ProgressMonitorDialog...
            // Not modal: run() may open wizards and message boxes, and on GTK a modal dialog under
            // them takes the input back when such a box closes, which leaves the wizard dead.
            ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(modelAccessSupport.getParentShell()) {
                { setShellStyle(getShellStyle() & ~SWT.APPLICATION_MODAL); }
            };
            progressMonitorDialog.create();
            try {
                // Not forked, so run executes on the UI thread; cancel is allowed.
                progressMonitorDialog.run(false, true, this);
            } catch (ModelAccessException modelException) {
                throw modelException;
            } catch (InvocationTargetException invocationException) {
                // A ModelAccessException from run is rethrown unwrapped so callers see the
                // original; other causes are wrapped.
                if (invocationException.getTargetException() instanceof ModelAccessException)
                    throw (ModelAccessException) invocationException.getTargetException();
                throw new ModelAccessException(invocationException,
                                               "Error in model access");
            } catch (Throwable t) {
                throw new ModelAccessException(t,
                                               "Error in model access");
            } finally {
                // Closes the dialog on success and on every failure path.
                progressMonitorDialog.close();
            }
        } else {
            // execute run directly on the current thread...
            run(null);
        }
    }

    public final void run(IProgressMonitor pm) {
        // remember pm
        progressMonitor = pm;
        // The task totals 100 units, so monitorWorked amounts are shares of 100; four calls of 25
        // fill the bar.
        if (progressMonitor != null)
            progressMonitor.beginTask(this.getName(),
                                      100);
        run();
    }

    public abstract void run() throws ModelAccessException;

    public final void monitorSubTask(String message) {
        if (progressMonitor != null) {
            progressMonitor.subTask(message);
        }
    }

    public final void monitorWorked(int work) {
        if (progressMonitor != null) {
            progressMonitor.worked(work);
        }
    }

    /**
     * Lets loops in run stop early when the dialog's cancel is pressed.
     */
    public final boolean monitorIsCanceled() {
        if (progressMonitor != null) {
            return progressMonitor.isCanceled();
        } else {
            return false;
        }
    }

    public final String getName() {
        return accessorName;
    }
    
    /**
     * Takes effect on later persist calls.
     */
    public void setPersistWithReplacement(boolean b){
    	persistWithReplacement = b;
    }
}
