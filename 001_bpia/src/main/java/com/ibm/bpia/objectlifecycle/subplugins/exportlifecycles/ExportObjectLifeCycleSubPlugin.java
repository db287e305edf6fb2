package com.ibm.bpia.objectlifecycle.subplugins.exportlifecycles;

import com.ibm.bpia.modelaccess.ModelAccessException;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleModelAccess;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistryEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Subplugin for triggering the object life cycle export.
 * 
 */
public class ExportObjectLifeCycleSubPlugin extends ObjectLifeCycleModelAccess {
	/**
	 * Constructor for ExportObjectLifeCycleSubPlugin. In this case, identical
	 * to constructor in superclass.
	 */
	public ExportObjectLifeCycleSubPlugin() {
		super("Export Object Life Cycles");
	}

	/**
	 * Method run by ModelAccess library for starting the actual functionality.
	 * 
	 */
	@Override
	public void run() throws ModelAccessException {
		ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(this);
		// The registry is loaded before any dialog, so an empty project stops at the warning
		// below.
		registry.load(getProjectPath());

		Shell shell = new Shell();
		if (registry.isEmpty()) {
			MessageBox msgbox = new MessageBox(shell, SWT.ICON_WARNING
					| SWT.YES);
			msgbox.setText("No Object Life Cycle to Export");
			msgbox.setMessage("No object life cycles can be found in this project.");
			msgbox.open();
			shell.dispose();
			return;
		}

		FileDialog filedialog = new FileDialog(shell, SWT.SAVE);
		filedialog.setFilterPath(getProjectPath()); // begin the
													// "save as" in project's
													// directory
		String[] filterextensions = new String[] { "*.zip" };
		filedialog.setFilterExtensions(filterextensions);
		filedialog.setText("Export Object Life Cycles");
		filedialog.open();
		shell.dispose();
		String filename = filedialog.getFileName();
		// SWT returns an empty file name when the dialog is cancelled, and in that case nothing is
		// written.
		if (filename.equals("")) {
			return;
		}
		// After open, the filter path holds the directory the user chose, not the project path set
		// above.
		String exportPath = filedialog.getFilterPath() // will be set to actual
														// directory
				+ File.separator + filename;
		
		exportOLC(exportPath, registry);
	}

	/**
	 * The archive holds the registry file plus, for each entry, "<id>.sacl" and "<id>.saclex" (id
	 * 7 gives "7.sacl" and "7.saclex"). Files that do not exist are skipped by CreateZipFile.
	 */
	private void exportOLC(String exportPath, ObjectLifeCycleRegistry registry) {
		File zipPath = new File(exportPath);
		List<File> files = new ArrayList<File>();

		File projectDirectory = new File(getProjectPath());

		//add registry to files
		files.add(new File(projectDirectory + File.separator + "ObjectLifeCycle.registry"));

		//add files of object life cycles to files
		for (Object businessItem : registry.getObjectTypes()){
			// Object types are cast to String and entries to ObjectLifeCycleRegistryEntry, so the
			// registry must hold only those.
			for (Object entry : registry.getEntries((String) businessItem)){
				String entrypath = ((ObjectLifeCycleRegistryEntry) entry).getFileName();
				files.add(new File(projectDirectory + File.separator + entrypath));
				files.add(new File(projectDirectory + File.separator + entrypath + 
						"ex"));
			}
		}

		new CreateZipFile().createZipArchive(zipPath, files);		
	}
}
