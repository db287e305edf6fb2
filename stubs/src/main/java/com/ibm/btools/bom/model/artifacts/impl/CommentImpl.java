/*
 * Stand-in for the host tool (not the host's code): the implementation class
 * of Comment.
 */
package com.ibm.btools.bom.model.artifacts.impl;

import com.ibm.btools.bom.model.artifacts.Comment;
import com.ibm.btools.stub.model.StubObject;

public class CommentImpl extends StubObject implements Comment {
}
