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

/**
 * Base class for model access modules. Subclasses implement run(), collect
 * result lines with addResultLine() and may persist model elements with persist().
 */
public abstract class AbstractModelAccess implements IRunnableWithProgress, IModelAccess {

	/** Name of this model access */
	private String accessorName;
	
	/** Indicates whether this model access process should show as a progress bar in the dialog */
	private boolean hasProgressBar = false;

	/** Result list with the research messages. */
	protected List resultList = null;

	/** Support object providing the parent shell and the project name */
	private ModelAccessSupport modelAccessSupport;

	/** Reference to the ModelAccess subplugin */
	protected ModelAccessSupport subpluginSupport = null;

	/** Reference to the Eclipse progress monitor */
	protected IProgressMonitor progressMonitor = null;

	/** Reference to the research messages view */
	protected ResearchMessageView messageView = null;
	
	/**
	 * Constructor for AbstractModelAccess without progress bar.
	 * 
	 * @param modelAccessorName
	 */
	public AbstractModelAccess(String modelAccessorName) {
		this(modelAccessorName, false);
	}

	/**
	 * Constructor for AbstractModelAccess.
	 * 
	 * @param modelAccessorName
	 * @param hasProgressBar
	 */
	public AbstractModelAccess(String modelAccessorName, boolean hasProgressBar) {
		this.accessorName = modelAccessorName;

		this.hasProgressBar = hasProgressBar;
	}

	/**
	 * Returns the ModelAccessSupport.
	 * 
	 * @return ModelAccessSupport
	 */
	public ModelAccessSupport getModelAccessSupport() {
		return modelAccessSupport;
	}

	/**
	 * Sets the ModelAccessSupport.
	 * 
	 * @param modelAccessSupport
	 */
	public void setModelAccessSupport(ModelAccessSupport modelAccessSupport) {
		this.modelAccessSupport = modelAccessSupport;
	}


	/**
	 * @return a java.util.List with this ModelAccessModule's result list,
	 * created on first use.
	 */
	public final List getResultList() {

		// Created lazily, so a null list from setResultList(null) is replaced by a new empty list
		// on the next call.
		if (resultList == null) {
			resultList = new ArrayList();
		}

		return resultList;
	}

	/**
	 * Replaces this ModelAccess module's list of results w/the one that is past in
	 */
	public final void setResultList(List resultList) {

		this.resultList = resultList;

	}

	/**
	 * Adds the value to this ModelAccess module's list of results.
	 * @param resultItem
	 */
	public final void addResultLine(String resultItem) {

		// Going through getResultList() means the first line creates the list even if none was
		// set.
		List resultList = getResultList();

		resultList.add(resultItem);

		return;
	}

	/**
	 * Shows the result list in the research messages view.
	 */
	public final void showResultList() {
		this.showResultList(false);
	}

	/**
	 * Shows the result list in the research messages view.
	 * @param isClearingResultList true to clear the result list afterwards
	 */
	public final void showResultList(boolean isClearingResultList) {


		// If no line was ever added and no list was set, the view is not opened at all. An empty
		// list still opens it and shows only the header.
		if (resultList != null) {

 			ViewActivationUtil.showView("com.ibm.bpia.modelaccess.ui.ResearchMessageView");

			messageView = ResearchMessageView.getDefault();

			StringBuffer sb = new StringBuffer();
			// The header plus one line per entry, for example "Messages from
			// Foo:\nline1\nline2\n". Each entry's toString() is used, so a null entry throws
			// NullPointerException.
			sb.append("Messages from " + getName() + ":");
			sb.append('\n');

			for (int i = 0; i < resultList.size(); i++) {

				sb.append(resultList.get(i).toString());
				sb.append('\n');
			}

			messageView.setMessage(sb);

			if (isClearingResultList) {
				// Clearing happens after the text was copied into the buffer, so the view still
				// shows these lines.
				resultList.clear();
			}
		}
	}


	/**
	 * Persists a list of model elements to the model handling framework,
	 * running project validation afterwards.
	 * 
	 * 	@param modelElementList This is a List of ModelElements which must have valid ids and must be properly
	 * 	nested such that each child element is within the corresponding parent's ownedElement collection.
	 */
	public final void persist(List modelElementList) throws ModelAccessException {
		persist(modelElementList, true);
	}
	
	/**
	 * Persists a list of model elements to the model handling framework.
	 * 
	 * 	@param modelElementList This is a List of ModelElements which must have valid ids and must be properly
	 * 	nested such that each child element is within the corresponding parent's ownedElement collection.
	 * 	@param repair true if project validation is to run after persisting
	 */
	public final void persist(List modelElementList, boolean repair) throws ModelAccessException {
		
		// Everything thrown here, including a NullPointerException when no support object is set,
		// reaches the caller as ModelAccessException.
		try{
		//	create an instance of PersistencyEngine and call the persist method
			PersistencyEngine pe = new PersistencyEngine(modelAccessSupport.getProjectName());
	
			// convert List to eCore BasicEList
			EList persistentModelElementListECore = new BasicEList();
			// The caller's list is copied into an EMF list because the engine takes an EList. The
			// original list is not handed over.
			persistentModelElementListECore.addAll(modelElementList);
	
			pe.persist(persistentModelElementListECore, repair);
		}catch(Throwable t ){
			/* catch a throwable so we can get checked AND unchecked exceptions */
			throw new ModelAccessException(t, "Error persisting model elements");
		}
	}

	/**
	 * Initiates the running of IRunnable (this). Runs directly or in workbench
	 * progress dialog context.
	 * 
	 * @throws ModelAccessException
	 */
	public final void start() throws ModelAccessException {
		if (hasProgressBar) {
			// run in a modal progress dialog
			ProgressMonitorDialog modalDialog = new ProgressMonitorDialog(modelAccessSupport.getParentShell());
			modalDialog.create();
			try {
				// With fork false, this runnable runs in the UI thread. With cancelable true, the
				// dialog offers cancel, which monitorIsCanceled() reports.
				modalDialog.run(false, true, this);
			} catch (ModelAccessException e) {
				// re-throw as is
				throw e;
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof ModelAccessException) {
					throw (ModelAccessException) e.getTargetException();
				}
				throw new ModelAccessException(e, "Error in model access");
			} catch (Throwable t) {
				throw new ModelAccessException(t, "Error in model access");
			} finally {
				// The dialog is closed on success and on failure.
				modalDialog.close();
			}
		} else {
			// Without a progress bar, run() gets a null monitor, so the monitor helpers do nothing
			// and monitorIsCanceled() returns false.
			run(null);
		}
	}

	/**
	 * Stores the progress monitor and calls the model access method
	 * which must be implemented by subclass.
	 * 
	 * @param monitor
	 */
	public final void run(IProgressMonitor monitor) {

		this.progressMonitor = monitor;

		if (progressMonitor != null) {
			// Total work is 100, so monitorWorked() amounts should add up to 100 for a full bar,
			// for example four steps of 25.
			progressMonitor.beginTask(getName(), 100);
		}		

		// ModelAccessException is unchecked, so it passes through here without being declared.
		run();	//subclass must implement 
	}


	/**
	 * Handles the model access. Must be implemented by subclass.
	 * @throws ModelAccessException 
	 */
	public abstract void run() throws ModelAccessException;


	public final void monitorSubTask(String subTaskName) {

		if (progressMonitor != null) {
			progressMonitor.subTask(subTaskName);
		}
	}

	public final void monitorWorked(int work) {

		if (progressMonitor != null) {
			progressMonitor.worked(work);
		}
	}

	public final boolean monitorIsCanceled() {
		// Stays false when there is no monitor, so modules running without a progress bar never
		// see a cancel.
		boolean isMonitorCanceled = false;
		if (progressMonitor != null) {
			isMonitorCanceled = progressMonitor.isCanceled();
		}
		return isMonitorCanceled;
	}


	public final String getName() {
		return accessorName;
	}


}
