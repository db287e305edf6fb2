/*
 * Extracts named entries from an import zip archive into the project's _temp folder for the import
 * sub-plugin. The constructor opens the archive and reads the project path and temp folder from
 * the sub-plugin. If the archive cannot be opened, it shows an error and leaves zipfile null, and
 * every later extraction then reports the file as not found. Each public import method extracts
 * one named entry and shows an error dialog when nothing was written. Every target path is checked
 * to stay inside its base folder before anything is written.
 */
package com.ibm.bpia.objectlifecycle.subplugins.importlifecycles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class UnzipOLCzipFileTool {

	/**
	 * Null when the archive could not be opened; extractFile checks for this first.
	 */
	private ZipFile zipfile;
	/**
	 * The project path, which is the base for both project and _temp extraction.
	 */
	private String targetDirectory;
	/**
	 * Kept only for getTempDirectory; extractFile builds its own _temp path from targetDirectory.
	 */
	private File tempDirectory;
	private ImportObjectLifeCycleSubPlugin subplugin;

	public UnzipOLCzipFileTool(String zipFilePath, ImportObjectLifeCycleSubPlugin subplugin){
		this.subplugin = subplugin;
		tempDirectory = subplugin.getTempDir();
		targetDirectory = subplugin.getProjectPath();
		try {
			zipfile = new ZipFile(zipFilePath);
		} catch (IOException e) {
			String[] buttonlabels = {"Ok"};
			Shell shell = new Shell();
			MessageDialog dialog = new MessageDialog(shell, "Import Error", null, "Select a valid Zip file",
					MessageDialog.ERROR , buttonlabels, 0);
			dialog.open();
			shell.dispose();
		}
	}

	/**
	 * Scans every archive entry and writes each one whose name matches exactly, as newName: under
	 * _temp with isTemp, otherwise under the project folder.
	 */
	private boolean extractFile(String fileName, String newName, boolean isTemp){
		if(zipfile == null)return false;
		Enumeration e = zipfile.entries();
		boolean fileFound = false;
		while(e.hasMoreElements()){
			ZipEntry file = (ZipEntry)e.nextElement();
			// Every entry with a matching name is written, so if an archive holds duplicates the
			// last one written wins.
			if(file.getName().equals(fileName)){
				try {
					File baseDir = new File(targetDirectory + File.separator);
					File targetFile = new File(targetDirectory + File.separator + newName); // extract file in target directory
					if (isTemp) { // extract file in _temp directory
						baseDir = new File(targetDirectory + File.separator + "_temp");
						targetFile = new File(targetDirectory + File.separator + "_temp" + File.separator + newName);
					}
					// Rejects names that escape the base folder. For example, with base
					// /proj/_temp, a name of ../x resolves to /proj/x and is skipped. A skipped
					// entry does not set fileFound, so the caller reports it as not found.
					if (!isInsideDirectory(baseDir, targetFile)) {
						System.err.println("Invalid file name in archive: " + fileName);
						continue;
					}
					InputStream is = zipfile.getInputStream(file);
					FileOutputStream fos = new FileOutputStream(targetFile);
					while(is.available() > 0) {
						fos.write(is.read());
					}
					fos.close();
					is.close();
					// Set only after a complete write; an IOException leaves it unchanged for this
					// entry.
					fileFound = true;
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		return fileFound;
	}

	/**
	 * Compares canonical paths, so any .. parts in the name are resolved first. The trailing
	 * separator makes a sibling such as /proj/_temp2 fail the prefix test against /proj/_temp/.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator))
			dirPath = dirPath + File.separator;
		return file.getCanonicalPath().startsWith(dirPath);
	}

	private boolean extractFile(String fileName, boolean isInTempDir){
		return extractFile(fileName, fileName, isInTempDir);
	}

	public void importRegistryFile(){
		// The archive's registry is always extracted into _temp under its own name,
		// ObjectLifeCycle.registry.
		boolean registryFound = extractFile("ObjectLifeCycle.registry", true);
		if(!registryFound){
			System.err.println("Registry not found");
			errorDialog("Registry not found");
		}
	}

	public void importOLC(String saclFileName){
		boolean saclFound = extractFile(saclFileName, true);
		if(!saclFound){
			System.err.println("SACL file not found");
			errorDialog(saclFileName + " file not found");
		}
	}
	
	public void importRenamedOLC(String oldOLCFileName, String newOLCFileName){
		// Writes the archive entry named oldOLCFileName into _temp under newOLCFileName.
		boolean saclFound = extractFile(oldOLCFileName, newOLCFileName, true);
		if(!saclFound){
			System.err.println("SACL file not found");
			errorDialog(oldOLCFileName + " file not found");
		}
	}
	
	private void errorDialog(String message){
		// Each error dialog gets its own Shell, which is disposed once the message box closes.
		Shell shell = new Shell();
		MessageBox msgbox = new MessageBox(shell, SWT.ICON_ERROR | SWT.YES);
		msgbox.setText("Import Error");
		msgbox.setMessage(message);
		msgbox.open();
		shell.dispose();
	}
	
	public File getTempDirectory(){
		return tempDirectory;
	}

}
