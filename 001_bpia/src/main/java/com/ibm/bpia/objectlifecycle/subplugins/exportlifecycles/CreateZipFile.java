package com.ibm.bpia.objectlifecycle.subplugins.exportlifecycles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 
 *         The ZipFileCreater creates zip file for a given list of files.
 * 
 */
public class CreateZipFile {

	/**
	 * This field is public, static and not final, so a change affects every archive created
	 * afterwards.
	 */
	public static int BUFFER_SIZE = 1024 * 10;

	protected void createZipArchive(File archiveFile, List<File> tobeZippedFiles) {
		try {
			// Create a buffer for reading the files
			byte[] buf = new byte[BUFFER_SIZE];

			// create the ZIP file
			try (FileOutputStream stream = new FileOutputStream(archiveFile);
					ZipOutputStream out = new ZipOutputStream(stream)) {

			// compress the files
			for (File tobeZippedFile : tobeZippedFiles) {
				// Null, missing and directory entries are skipped without notice.
				if (tobeZippedFile != null && tobeZippedFile.exists()
						&& !tobeZippedFile.isDirectory()) {
					System.out.println("Adding " + tobeZippedFile.getName());

					// Add ZIP entry to output stream.
					ZipEntry zipAdd = new ZipEntry(tobeZippedFile.getName());
					zipAdd.setTime(tobeZippedFile.lastModified());

					// Entries use the bare file name, so the archive is flat, and a repeated name
					// makes putNextEntry throw.
					out.putNextEntry(zipAdd);

					// Transfer bytes from the file to the ZIP file
					try (FileInputStream in = new FileInputStream(tobeZippedFile)) {
						int nRead;
						while ((nRead = in.read(buf, 0, buf.length)) > 0) {
							out.write(buf, 0, nRead);
						}

						in.close();
					}
				}
			}

			// Complete the ZIP file
			out.close();
			stream.close();
			}

			System.out.println("Adding completed OK");
		} catch (Exception e) {
			// Any failure is printed and passed on to the caller.
			e.printStackTrace();
			System.out.println("Error: " + e.getMessage());
			throw new RuntimeException("Error creating zip archive " + archiveFile, e);
		}
	}
}
