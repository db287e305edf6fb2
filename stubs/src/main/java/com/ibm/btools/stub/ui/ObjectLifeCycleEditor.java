/*
 * Stand-in for the host tool (not the host's code): the object life-cycle editor,
 * registered under the host's id for *.sacl files. It shows, read-only, the states
 * and transitions of the life cycle in the file, read as plain XML: the states are
 * the initialState, states and finalStates elements of the main state machine, a
 * transition names its source and target state by their path in the document
 * (e.g. "//@stateMachineDefinition/@mainStateMachine/@states.0").
 */
package com.ibm.btools.stub.ui;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IURIEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.ui.part.EditorPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ObjectLifeCycleEditor extends EditorPart {

	private Tree tree;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		tree = new Tree(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		try {
			show(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getFile()));
		} catch (Exception e) {
			new TreeItem(tree, SWT.NONE).setText("Cannot read the life cycle: " + e.getMessage());
		}
	}

	private File getFile() {
		IEditorInput input = getEditorInput();
		if (ResourceUtil.getFile(input) != null) {
			return ResourceUtil.getFile(input).getLocation().toFile();
		}
		return new File(((IURIEditorInput) input).getURI());
	}

	private void show(Document document) {
		Element definition = child(document.getDocumentElement(), "stateMachineDefinition", 0);
		Element machine = definition == null ? null : child(definition, "mainStateMachine", 0);
		if (machine == null) {
			new TreeItem(tree, SWT.NONE).setText("No state machine");
			return;
		}
		setContentDescription(label(definition));
		TreeItem states = new TreeItem(tree, SWT.NONE);
		states.setText("States");
		TreeItem transitions = new TreeItem(tree, SWT.NONE);
		transitions.setText("Transitions");
		for (Node n = machine.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if (e.getTagName().equals("initialState")) {
				new TreeItem(states, SWT.NONE).setText(label(e) + " (initial)");
			} else if (e.getTagName().equals("states")) {
				new TreeItem(states, SWT.NONE).setText(label(e));
			} else if (e.getTagName().equals("finalStates")) {
				new TreeItem(states, SWT.NONE).setText(label(e) + " (final)");
			} else if (e.getTagName().equals("transitions")) {
				Element operation = child(e, "operation", 0);
				String name = operation != null ? operation.getAttribute("name") : e.getAttribute("name");
				new TreeItem(transitions, SWT.NONE).setText(label(resolve(document, e.getAttribute("sourceState")))
						+ " -> " + label(resolve(document, e.getAttribute("targetState"))) + " : " + name);
			}
		}
		states.setExpanded(true);
		transitions.setExpanded(true);
	}

	/** The display name of a state (or definition), else its name. */
	private static String label(Element e) {
		if (e == null) {
			return "?";
		}
		return e.hasAttribute("displayName") ? e.getAttribute("displayName") : e.getAttribute("name");
	}

	/** The element at a path like "//@a/@b/@c.1": the second c child of the b child of the a child of the root. */
	private static Element resolve(Document document, String path) {
		Element current = document.getDocumentElement();
		for (String segment : path.replace("#", "").split("/")) {
			if (segment.isEmpty()) {
				continue;
			}
			if (current == null || !segment.startsWith("@")) {
				return null;
			}
			int dot = segment.indexOf('.');
			String tag = dot < 0 ? segment.substring(1) : segment.substring(1, dot);
			int index = dot < 0 ? 0 : Integer.parseInt(segment.substring(dot + 1));
			current = child(current, tag, index);
		}
		return current;
	}

	private static Element child(Element parent, String tag, int index) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag) && index-- == 0) {
				return (Element) n;
			}
		}
		return null;
	}

	@Override
	public void setFocus() {
		tree.setFocus();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
