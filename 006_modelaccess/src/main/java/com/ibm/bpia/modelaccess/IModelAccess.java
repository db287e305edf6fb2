package com.ibm.bpia.modelaccess;

import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import java.util.List;

/**
 * Contract for a model access module: a name, a list of result lines, persistence of model
 * elements and progress reporting.
 */
public interface IModelAccess {

	public String getName();

	public ModelAccessSupport getModelAccessSupport();
	
	/**
	 * @return a java.util.List with this ModelAccessModule's result list.
	 */
	public List getResultList();

	/**
	 * Adds the value to this ModelAccess module's list of results.
	 * @param line
	 */
	public void addResultLine(String line);

	/**
	 * Persists a list of model elements to the model handling framework.
	 * 
	 * 	@param modelElementList This is a List of ModelElements which must have valid ids and must be properly
	 * 	nested such that each child element is within the corresponding parent's ownedElement collection.
	 * @throws ModelAccessException 
	 */
	public void persist(List modelElementList) throws ModelAccessException;

	/**
	 * The monitor methods let a module report progress without holding the monitor.
	 * AbstractModelAccess makes them no-ops when no monitor is set.
	 */
	public void monitorSubTask(String subTaskName);

	public void monitorWorked(int work);

	public boolean monitorIsCanceled();

}
