/*
 * Stand-in for the host tool (not the host's code): sets the body of a comment.
 */
package com.ibm.btools.bom.command.artifacts;

import com.ibm.btools.bom.command.BOMCommand;
import com.ibm.btools.bom.model.artifacts.Comment;

public class UpdateCommentBOMCmd extends BOMCommand {

	private String body;

	public UpdateCommentBOMCmd(Comment comment) {
		super(comment);
	}

	public void setBody(String body) {
		this.body = body;
	}

	protected void doExecute() {
		((Comment) target).setBody(body);
	}
}
