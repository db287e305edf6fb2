package com.ibm.bpia.bomtransformation.transformation.process;

import com.ibm.bpia.modelaccess.IModelAccess;
import com.ibm.bpia.modelaccess.ModelAccessPlugin;
import com.ibm.bpia.modelaccess.preferences.CommonPreferences;
import com.ibm.bpia.modelaccess.util.ElementSelection;
import com.ibm.bpia.modelaccess.util.ModelAccessSupport;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * The model access a transformation runs with in these tests: a project's model elements and a
 * selection, result lines kept, and persisted elements recorded (persisting through the
 * PersistencyEngine needs the workspace of a running workbench).
 */
class TestModelAccess implements IModelAccess {

	private final ModelAccessSupport support;
	final List lines = new ArrayList();
	final List persisted = new ArrayList();

	TestModelAccess(final List projectElements, final List selectedElements) {
		support = new ModelAccessSupport(new ElementSelection() {
			protected List getProjectModelElements() {
				return projectElements;
			}

			protected List getSelectedModelElements() {
				return selectedElements;
			}
		});
	}

	/** The preferences of the model access plug-in, in memory. */
	private static final IPreferenceStore STORE = new PreferenceStore();

	static {
		new ModelAccessPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return STORE;
			}
		};
	}

	/** Sets the debug mode in the model access plug-in's preferences. */
	static void setDebugMode(boolean on) {
		STORE.setValue(CommonPreferences.DEBUG_MODE_ON_ID, on);
	}

	public String getName() {
		return "Test";
	}

	public ModelAccessSupport getModelAccessSupport() {
		return support;
	}

	public List getResultList() {
		return lines;
	}

	public void addResultLine(String line) {
		lines.add(line);
	}

	public void persist(List modelElementList) {
		persisted.addAll(modelElementList);
	}

	public void monitorSubTask(String subTaskName) {
	}

	public void monitorWorked(int work) {
	}

	public boolean monitorIsCanceled() {
		return false;
	}
}
