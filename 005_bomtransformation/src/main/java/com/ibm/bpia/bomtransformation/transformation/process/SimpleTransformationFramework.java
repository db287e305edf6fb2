/*
 * Runs a Transformation over the processes selected in the model, in three phases that share this
 * object's state. initialize collects the selected processes in dependency order, clones the chain
 * of process models that contains each one, and wraps each process in a TransformableElement.
 * transform has the Transformation test and transform each element in turn, logging each outcome
 * and advancing the progress monitor. terminate can resolve global references, link and collect
 * the cloned model chains of changed elements, detach unchanged clones, remove empty cloned models
 * and persist the rest. isCanceled gates every phase, and transformed gates persisting.
 */
package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.bomanalysis.BOMProcessAnalysisUtil;
import com.ibm.bpia.bomanalysis.BOMSelectionAnalysisUtil;
import com.ibm.bpia.bomanalysis.exceptions.CyclicProcessDependencyException;
import com.ibm.bpia.bomtransformation.BOMElementNamingAndLinking;
import com.ibm.bpia.bomtransformation.BOMGenerationSupportUtil;
import com.ibm.bpia.bomtransformation.BOMReferenceUtil;
import com.ibm.bpia.bomtransformation.transformation.CloneType;
import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;
import com.ibm.bpia.processhierarchytools.finder.util.ProcessFinderUtil;
import com.ibm.btools.bom.model.artifacts.NamedElement;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.StructuredActivityNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <em><b>SimpleTransformationFramework</b></em>
 * <br><br>
 * Simple framework to integrate bom process transformation components.
 */
public class SimpleTransformationFramework extends TransformationFramework {

	// ---------------------------------------------------------------------------------

	private ModelAccessSupport modelAccessSupport = null;

	/**
	 * initialize loads primitive types into this shared naming helper, and collectExistingNames
	 * marks the names of subprocess contents in it as existing before any cloning.
	 */
	private BOMElementNamingAndLinking elementNaming = null;

	/**
	 * Maps original elements to their clones. cloneProcessModels stores original-to-cloned process
	 * models here. Because every TransformableElement gets this same instance, markChanged adds
	 * original-to-cloned processes to it as well.
	 */
	private Map references = null;

	/**
	 * Maps each cloned process model to its cloned parent. Top-level clones have no entry, so
	 * walking up this map from any clone ends at the top-level clone.
	 */
	private Map clonedProcessModelTree = null;

	/**
	 * Set once any element reports a change and never reset. When it is false, terminate skips
	 * reference handling, cleanup and persisting.
	 */
	private boolean transformed = false;
	private boolean debuggingMode = false;
	/**
	 * Set from askUser before initialize, and from the monitor after each element in transform.
	 * Each phase checks it.
	 */
	private boolean isCanceled = false;

	// ---------------------------------------------------------------------------------

	public SimpleTransformationFramework(final Transformation transformation) {
		super(transformation);

		// The superclass constructor has already run, so modelAccess and transformationSupport are
		// available here.
		this.modelAccessSupport = modelAccess.getModelAccessSupport();
		this.elementNaming = transformationSupport.getElementNaming();

		references = new HashMap();

		clonedProcessModelTree = new HashMap();
	}

	// ---------------------------------------------------------------------------------

	@Override
	public void run() throws ModelAccessException {

		// Start all over: output
		modelAccess.addResultLine("Run Transformation '"
				+ transformation.getTransformationName() + "':");

		// Debug mode
		debuggingMode = transformationSupport.isDebugModeOn();

		// Each option is logged as "label: value". For example, with selected-only on, the line
		// reads "- Transform selected only: yes".
		if (debuggingMode) {
			modelAccess.addResultLine("Debugging mode is on");

			modelAccess.addResultLine("Transformation options:");

			modelAccess.addResultLine(format("- Transform selected only",
					transformationOptions.getTransformSelectedOnly()));
			modelAccess.addResultLine(format("- Allow cyclic dependencies",
					transformationOptions.getAllowCyclicDependencies()));
			modelAccess.addResultLine(format("- Resolve references",
					transformationOptions.getResolveReferences()));
			// The clone type is not a boolean, so it takes the Object overload and is shown by its
			// toString.
			modelAccess.addResultLine(format("- Default clone-type",
					transformationOptions.getCloneType()));
		}

		// The order of these calls matters. askUser sets isCanceled before initialize reads it,
		// and each phase takes the list from the one before. If a CyclicProcessDependencyException
		// is thrown, the later phases are skipped, only a result line is written, and run returns
		// normally.
		try {
			// Ask user for input if needed
			isCanceled = transformationSupport.askUser(); 
			
			// Initialize
			List transformableElements = initialize(); 
			
			// Transform
			List transformableElements2 = transform(transformableElements); 
			
			// Terminate
			terminate(transformableElements2); 
		}
		catch (final CyclicProcessDependencyException e) {

			// Output error
			modelAccess.addResultLine("Cyclic process dependencies found");
		}
		catch (final ModelAccessException exception) {
			// Rethrown as is, so the catch-all below does not wrap it a second time.
			throw exception;
		}
		catch (final Throwable throwable) {
			// Any other failure, runtime exceptions and Errors included, reaches the caller as a
			// ModelAccessException.
			throw new ModelAccessException(throwable, "Unknown error in SubPlugin");
		}
	}

	// ---------------------------------------------------------------------------------

	private List initialize() {
		modelAccess.monitorSubTask("Collect transformable elements");

		// List for saving all transformable elements
		final List transformableElements = new ArrayList();

		// When canceled, this returns an empty list without calling initializeTransformation, but
		// it still reports its 10 units of work.
		if (!isCanceled) {
			// Init transformation
			transformation.initializeTransformation();

			// Load primitive types
			elementNaming.loadPrimitiveTypes(modelAccessSupport.getProjectModelElements());

			// Get selected model elements
			final List selectedModelElements = modelAccessSupport.getSelectedModelElements();

			// Get processing options
			final boolean transformSelectedOnly = transformationOptions.getTransformSelectedOnly();
			final boolean allowCyclicDependencies = transformationOptions.getAllowCyclicDependencies();
			final CloneType cloneType = transformationOptions.getCloneType();

			// Sort processes
			final List selectedProcesses = BOMSelectionAnalysisUtil.findProcessesInSelection(selectedModelElements);
			// The order of this list becomes the order in which transform handles the elements.
			final List transformableProcesses = BOMSelectionAnalysisUtil.sortProcessesByDependency(selectedProcesses,
					!transformSelectedOnly,
					allowCyclicDependencies);

			// Create a transformable element for each sorted process
			for (int i = 0; i < transformableProcesses.size(); i++) {
				final Object element = transformableProcesses.get(i);

				// Entries that are not Activities get no TransformableElement and are never
				// transformed.
				if (element instanceof Activity) {
					final Activity process = (Activity) element;

					// Names are marked before the process and its models are cloned, so the naming
					// helper already knows the originals' node, edge and variable names.
					collectExistingNames(process);

					// Clone the process model tree
					final ProcessModel clonedProcessModel = cloneProcessModels(ProcessFinderUtil.getPath(process,
							modelAccessSupport,
							false));

					// Each element shares the references map and gets the cloned model at the
					// deepest point of its path as the container for its clone.
					final TransformableElement transformableElement = new TransformableElement(references,
							cloneType,
							process,
							clonedProcessModel);

					transformableElements.add(transformableElement);
				}
			}
		}

		// The phases report 10, at most 40 and 50 units of work, for a total of up to 100.
		modelAccess.monitorWorked(10);

		return transformableElements;
	}

	// ---------------------------------------------------------------------------------

	private List transform(final List transformableElements) {
		modelAccess.monitorSubTask("Transform elements");

		if (!isCanceled) {
			if (transformableElements.size() > 0) {
				// Output a info line that we have work to do
				String text = "process";
				// For example, one element logs "Processing 1 selected process:" and three log
				// "Processing 3 selected processes:".
				if (transformableElements.size() > 1)
					text = "processes";
				modelAccess.addResultLine("Processing "
						+ transformableElements.size() + " selected " + text + ":");

				// This is integer division. With 3 elements the increment is 13, for a total of
				// 39. With more than 40 elements it is 0, and this phase does not advance the
				// monitor.
				final int increment = 40 / transformableElements.size();

				// Cancellation is checked only between elements, so an element that has started is
				// always finished.
				for (int i = 0; i < transformableElements.size() && !isCanceled; i++) {

					modelAccess.monitorSubTask("Transform element "
							+ (i + 1) + " of " + transformableElements.size());

					final TransformableElement transformableElement = (TransformableElement) transformableElements.get(i);

					modelAccess.addResultLine("- Transform '"
							+ transformableElement.getName() + "':");

					// transformElement runs only when testApplicability returns true. hasChanged
					// reports true only if the transformation called markChanged on the element.
					if (transformation.testApplicability(transformableElement)) {
						transformation.transformElement(transformableElement);

						// Check state of transformable element after transformation
						if (transformableElement.hasChanged()) {
							modelAccess.addResultLine("  Transformed");
							transformed = true;
						}
						else {
							modelAccess.addResultLine("  Not transformed");
						}
					}
					else {
						modelAccess.addResultLine("  Not applicable");
					}

					modelAccess.monitorWorked(increment);

					// Process cancel request
					if (modelAccess.monitorIsCanceled()) {
						// This stops the loop, and it also makes terminate skip persisting and
						// terminateTransformation.
						isCanceled = true;
					}
				}
			}
			else {
				modelAccess.addResultLine("No elements selected");
			}
		}
		else {
			modelAccess.addResultLine("Transformation canceled");
		}

		return transformableElements;
	}

	// ---------------------------------------------------------------------------------

	private void terminate(final List transformableElements) {
		modelAccess.monitorSubTask("Persist transformed elements");

		// After a cancel, neither persisting nor terminateTransformation runs, yet the 50 units
		// are still reported.
		if (!isCanceled) {
			// Prepare the persisted processes
			if (transformed && transformableElements.size() > 0) {
				final boolean resolveReferences = transformationOptions.getResolveReferences();
				if (resolveReferences) {
					// Prepare all elements first
					boolean doAgain = true;

					// Loop until no more changes applied
					while (doAgain) {
						// Passes repeat until a full pass over all elements marks nothing. A
						// change made late in one pass is then still seen by the elements that
						// come earlier in the list.
						doAgain = false;

						for (int i = 0; i < transformableElements.size(); i++) {
							final TransformableElement element = (TransformableElement) transformableElements.get(i);

							// Prepare references: Return true if anything was changed
							final boolean marked = BOMReferenceUtil.prepareGlobalProcessReferences(element);
							if (marked) {
								doAgain = true;
							}
						}
					}
				}

				final List persistableElements = new ArrayList();

				// Add transformed cloned processes
				for (int i = 0; i < transformableElements.size(); i++) {
					final TransformableElement transformableElement = (TransformableElement) transformableElements.get(i);
					final Activity process = transformableElement.getProcess();
					// getProcess returns the clone if one exists, otherwise the original. For a
					// clone, this is the cloned process model it was created in.
					ProcessModel processModel = (ProcessModel) process.getOwningPackage();

					if (transformableElement.hasChanged()) {
						// Global references are fixed only for changed elements, after preparation
						// has settled for all of them.
						if (resolveReferences) {
							// Fix all global process references
							BOMReferenceUtil.fixGlobalProcessReferences(transformableElement);
						}

						// Add the whole process model tree to the persist list
						ProcessModel parentProcessModel = null;
						// Walks up through cloned parents until a model has none. For a chain C3
						// to C2 to C1, it adds C3, C2 and C1 once each, across all elements, and
						// then the process. An original process's package is not a key, so the
						// walk adds only that package.
						while (processModel != null) {
							parentProcessModel = (ProcessModel) clonedProcessModelTree.get(processModel);
							if (!persistableElements.contains(processModel)) {
								// Link the heirarchy
								if (parentProcessModel != null) {
									processModel.setOwningPackage(parentProcessModel);
								}

								persistableElements.add(processModel);
							}

							processModel = parentProcessModel;
						}

						// Finally add the process itself
						persistableElements.add(process);
					}
					else {
						// The unchanged clone is detached from its cloned model, which may leave
						// that model empty for the cleanup below.
						transformableElement.destroyClone();
					}
				}

				// Cleanup clone tree
				boolean doAgain = true;
				// The iteration restarts after each removal. Removing from the map while its key
				// iterator is still in use would break that iterator. Emptying a child can also
				// leave its parent empty, and a later pass catches that. Only clones with a cloned
				// parent are keys, so top-level clones are not checked.
				while (doAgain) {
					doAgain = false;

					final Set keySet = clonedProcessModelTree.keySet();

					final Iterator it = keySet.iterator();
					while (it.hasNext() && !doAgain) {
						final Object key = it.next();
						if (key instanceof ProcessModel) {
							ProcessModel processModel = (ProcessModel) key;

							if (processModel.getOwnedMember().size() == 0) {

								final com.ibm.btools.bom.model.artifacts.Package parentPackage = processModel.getOwningPackage();
								if (parentPackage != null) {
									processModel.setOwningPackage(null);

									parentPackage.getOwnedMember().remove(processModel);
								}

								clonedProcessModelTree.remove(key);

								// The model is detached from its parent and dropped from the tree
								// before it is destroyed.
								BOMGenerationSupportUtil.destroyNamedElement(processModel);

								doAgain = true;
							}
						}
					}
				}

				// Persist all changed and cloned process elements
				if (persistableElements.size() > 0) {
					modelAccess.persist(persistableElements);
				}
			}

			// Terminate transformation
			transformation.terminateTransformation();
		}

		// Reported whether or not the run was canceled.
		modelAccess.monitorWorked(50);
	}

	// ---------------------------------------------------------------------------------

	/**
	 * Collects and marks all existing element names in the subprocesses of the process.
	 * 
	 * @param process
	 */
	private void collectExistingNames(final Activity process) {
		// Find all subprocesses
		final List subprocesses = new ArrayList();
		// findSubprocesses fills the given list. Each entry is then treated as a
		// StructuredActivityNode.
		BOMProcessAnalysisUtil.findSubprocesses(process, subprocesses);

		// Collect and mark the names of each subprocess
		for (int i = 0; i < subprocesses.size(); i++) {
			final StructuredActivityNode subprocess = (StructuredActivityNode) subprocesses.get(i);

			// The argument's static type is StructuredActivityNode, so this picks the other
			// overload rather than calling this method again.
			collectExistingNames(subprocess);
		}
	}

	// ---------------------------------------------------------------------------------

	/**
	 * Collect and mark all existing element names in subprocess.
	 * 
	 * @param subprocess
	 */
	private void collectExistingNames(final StructuredActivityNode subprocess) {
		// Retrieve all element names
		final List existingNames = new ArrayList();
		// Only the direct nodes, edges and variables of this subprocess are read. Each must be a
		// NamedElement, or the cast below fails.
		existingNames.addAll(subprocess.getNodeContents());
		existingNames.addAll(subprocess.getEdgeContents());
		existingNames.addAll(subprocess.getVariable());

		for (int i = 0; i < existingNames.size(); i++) {
			final NamedElement element = (NamedElement) existingNames.get(i);

			// Mark the name as existing
			elementNaming.markExisting(element.getName());
		}
	}

	// ---------------------------------------------------------------------------------

	private ProcessModel cloneProcessModels(final List processModels) {
		// Treats the path as ordered from top to bottom, with each entry a child of the one
		// before. The method returns the clone of the last, deepest entry. With an empty path the
		// loop never runs, and the lookup uses a null key.
		ProcessModel parent = null;
		for (int i = 0; i < processModels.size(); i++) {
			final ProcessModel child = (ProcessModel) processModels.get(i);

			// A model already cloned for an earlier process on a shared path prefix is reused, so
			// shared models are cloned only once.
			if (references.get(child) == null) {
				ProcessModel clonedChild = null;

				String clonedProcessModelName = child.getName();

				// Check the parent for null
				ProcessModel clonedParent = null;
				// The parent was handled in the previous iteration, so its clone is already in
				// references.
				if (parent != null) {
					// Parent already cloned
					clonedParent = (ProcessModel) references.get(parent);
				}
				else {
					// Prefix the top-level process model with the short name
					clonedProcessModelName = transformation.getTransformationShortName()
							+ " " + clonedProcessModelName;
				}

				// Create cloned process model with the given name and parent
				clonedChild = BOMGenerationSupportUtil.createProcessModel(clonedProcessModelName,
						clonedParent);

				// Remember the clone of the original model
				references.put(child, clonedChild);

				// Only clones with a cloned parent are recorded, which is why top-level clones
				// never appear as keys in clonedProcessModelTree.
				if (clonedParent != null) {
					clonedProcessModelTree.put(clonedChild, clonedParent);
				}
			}

			// Tracks the original model, not its clone, because references is keyed by originals.
			parent = child;
		}

		return (ProcessModel) references.get(parent);
	}

	// ---------------------------------------------------------------------------------

	private String format(final String text, final boolean flag) {
		// Turns a flag into "yes" or "no" before building the same "label: value" text as the
		// overload below.
		String value = null;
		if (flag) {
			value = "yes";
		}
		else {
			value = "no";
		}

		return format(text, (Object) value);
	}

	/**
	 * Builds "text: value", for example "- Resolve references: no". The object must not be null.
	 */
	private String format(final String text, final Object object) {
		final StringBuffer buffer = new StringBuffer(text);
		buffer.append(": ");
		buffer.append(object.toString());

		return buffer.toString();
	}

}
