/*
 * Stand-in for the host tool (not the host's code): holds the messages of the
 * last validated (active) project and saves them into that project's folder,
 * one message a line in the file MESSAGES_FILE.
 */
package com.ibm.btools.model.modelmanager.validation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class BTReporter {

	public static final String MESSAGES_FILE = "model.messages";

	private static final BTReporter INSTANCE = new BTReporter();

	private String activeProjectPath;
	private List<String> messages = new ArrayList<String>();

	public static BTReporter instance() {
		return INSTANCE;
	}

	/** Makes the project in the given folder the active one, with the given messages. */
	public void setActiveProjectMessages(String projectPath, List<String> messages) {
		activeProjectPath = projectPath;
		this.messages = messages;
	}

	public void saveActiveProjectMessages() {
		if (activeProjectPath == null)
			return;
		try {
			Files.write(new File(activeProjectPath, MESSAGES_FILE).toPath(), messages);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
