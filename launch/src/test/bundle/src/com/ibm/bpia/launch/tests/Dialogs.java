package com.ibm.bpia.launch.tests;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogPage;
import org.eclipse.jface.dialogs.IPageChangeProvider;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Drives the dialogs a job opens from inside their event loops, as a user would: JFace dialogs
 * (wizards, message and input dialogs, the preference dialog) through their widgets, the native
 * file dialog through typed keys. Expected dialogs are queued before the job starts.
 */
class Dialogs {

	/** The dialogs the running job is expected to open, in order, each with what to do in it. */
	private final LinkedList<Object[]> dialogs = new LinkedList<Object[]>();
	private final List<Throwable> failures = new ArrayList<Throwable>();
	private final List<Shell> seen = new ArrayList<Shell>();
	private List<String> boxes;
	private Object lastBox;
	private boolean answering;
	private long waitingSince;

	/** The next dialog shell (data of the given type) the job opens gets this done to it. */
	void expect(Class<?> type, Consumer<Shell> handler) {
		dialogs.add(new Object[] { type, handler });
		if (dialogs.size() == 1)
			Display.getCurrent().timerExec(200, this::next);
	}

	/**
	 * The next native file dialog gets the text typed into it and Return: a save dialog a name
	 * (it offers "Untitled" plus the filter's extension, the name part selected), an open dialog a
	 * full path in its location field (Ctrl+L).
	 */
	void expectFile(String path) {
		expectFile(path, false);
	}

	/** As expectFile; with wholeName, the name typed replaces the save dialog's whole offer, its extension too. */
	void expectFile(String path, boolean wholeName) {
		dialogs.add(new Object[] { null, path, wholeName });
		if (dialogs.size() == 1)
			Display.getCurrent().timerExec(200, this::next);
	}

	/**
	 * Every native message box the job opens (it has no SWT shell) is noted as "text: message" and,
	 * once it has had time to come up, answered with Return, its default button, until done.
	 */
	void answerMessageBoxes(List<String> boxes) {
		this.boxes = boxes;
		if (!answering)
			Display.getCurrent().timerExec(500, this::answerMessageBox);
		answering = true;
	}

	private void answerMessageBox() {
		answering = boxes != null;
		if (!answering)
			return;
		Display display = Display.getCurrent();
		Object box = display.getData("org.eclipse.swt.internal.gtk.getModalDialog");
		if (box instanceof MessageBox && box != lastBox)
			boxes.add(((MessageBox) box).getText() + ": " + ((MessageBox) box).getMessage());
		else if (box instanceof MessageBox)
			type(display, "");
		lastBox = box;
		display.timerExec(500, this::answerMessageBox);
	}

	/** Looks for the first expected dialog, every 100 ms, from inside the event loop the job runs. */
	private void next() {
		if (dialogs.isEmpty())
			return;
		Display display = Display.getCurrent();
		if (waitingSince == 0)
			waitingSince = System.currentTimeMillis();
		Object[] dialog = dialogs.getFirst();
		if (dialog[0] == null) {
			// the native dialog has no SWT shell: give it time to come up, then type
			if (System.currentTimeMillis() - waitingSince < 1500) {
				display.timerExec(100, this::next);
				return;
			}
			dialogs.removeFirst();
			waitingSince = 0;
			if ((Boolean) dialog[2])
				post(display, SWT.CTRL, 'a');
			type(display, (String) dialog[1]);
			display.timerExec(500, this::next);
			return;
		}
		for (Shell shell : display.getShells())
			if (shell.isVisible() && !seen.contains(shell) && ((Class<?>) dialog[0]).isInstance(shell.getData())) {
				seen.add(shell);
				dialogs.removeFirst();
				waitingSince = 0;
				try {
					((Consumer<Shell>) dialog[1]).accept(shell);
					if (!shell.isDisposed())
						throw new AssertionError(shell.getText() + " still open");
				} catch (Throwable t) {
					failures.add(t);
					if (!shell.isDisposed())
						((Window) shell.getData()).close();
				}
				display.timerExec(200, this::next);
				return;
			}
		if (System.currentTimeMillis() - waitingSince > 30000) {
			// unblock the job: close what is open instead
			failures.add(new AssertionError("no " + ((Class<?>) dialog[0]).getSimpleName() + " came up"));
			dialogs.clear();
			waitingSince = 0;
			for (Shell shell : display.getShells())
				if (shell.getData() instanceof Dialog && !(shell.getData() instanceof ProgressMonitorDialog))
					((Dialog) shell.getData()).close();
			type(display, "\u001b");
			return;
		}
		display.timerExec(100, this::next);
	}

	/** Waits for the expected dialogs; fails on what went wrong in them. */
	void done() {
		for (long end = System.currentTimeMillis() + 5000; !dialogs.isEmpty() && System.currentTimeMillis() < end;)
			spin(50);
		boxes = null;
		if (!failures.isEmpty())
			throw new AssertionError("in a dialog: " + failures.get(0), failures.get(0));
		assertTrue("dialogs that never came up: " + dialogs.size(), dialogs.isEmpty());
	}

	private static void type(Display display, String text) {
		if (text.startsWith("/"))
			post(display, SWT.CTRL, 'l');
		for (char c : (text.equals("\u001b") ? text : text + "\r").toCharArray()) {
			if (c == '\r')
				spin(500);
			for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
				Event event = new Event();
				event.type = type;
				if (c == '\r')
					event.keyCode = SWT.CR;
				else if (c == '\u001b')
					event.keyCode = SWT.ESC;
				else
					event.character = c;
				display.post(event);
			}
			spin(20);
		}
	}

	/** The control of the wizard's or preference dialog's current page. */
	static Composite body(Shell shell) {
		return (Composite) ((IDialogPage) ((IPageChangeProvider) shell.getData()).getSelectedPage()).getControl();
	}

	private static void post(Display display, int modifier, char c) {
		int[] types = { SWT.KeyDown, SWT.KeyDown, SWT.KeyUp, SWT.KeyUp };
		for (int i = 0; i < 4; i++) {
			Event event = new Event();
			event.type = types[i];
			if (i == 0 || i == 3)
				event.keyCode = modifier;
			else
				event.character = c;
			display.post(event);
		}
		spin(200);
	}

	static void press(Shell shell, String label) {
		for (Button button : all(shell, Button.class))
			if (label.equals(button.getText().replace("&", "")) && button.isEnabled()) {
				button.notifyListeners(SWT.Selection, new Event());
				return;
			}
		throw new AssertionError("no button " + label);
	}

	/**
	 * Clicks the dialog's button as the mouse does, through the display's event queue, so the click
	 * reaches it only if the dialog takes input; then gives the dialog up to 10 s to close.
	 */
	static void click(Shell shell, String label) {
		for (Button button : all(shell, Button.class))
			if (label.equals(button.getText().replace("&", ""))) {
				Point center = button.toDisplay(button.getSize().x / 2, button.getSize().y / 2);
				for (int type : new int[] { SWT.MouseMove, SWT.MouseDown, SWT.MouseUp }) {
					Event event = new Event();
					event.type = type;
					event.x = center.x;
					event.y = center.y;
					event.button = 1;
					shell.getDisplay().post(event);
					spin(100);
				}
				for (long end = System.currentTimeMillis() + 10000; !shell.isDisposed() && System.currentTimeMillis() < end;)
					spin(50);
				return;
			}
		throw new AssertionError("no button " + label);
	}

	static void check(Tree tree, String text) {
		expandAll(tree.getItems());
		TreeItem item = item(tree.getItems(), text);
		assertNotNull(text + " in the tree", item);
		item.setChecked(true);
		Event event = new Event();
		event.item = item;
		event.detail = SWT.CHECK;
		tree.notifyListeners(SWT.Selection, event);
	}

	static void select(Tree tree, String text) {
		expandAll(tree.getItems());
		TreeItem item = item(tree.getItems(), text);
		assertNotNull(text + " in the tree", item);
		tree.setSelection(item);
		Event event = new Event();
		event.item = item;
		tree.notifyListeners(SWT.Selection, event);
	}

	/** The deepest item of that text, or of that text and " (..." (a life cycle with its processes). */
	private static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			TreeItem below = item(item.getItems(), text);
			if (below != null)
				return below;
			if (text.equals(item.getText()) || item.getText().startsWith(text + " ("))
				return item;
		}
		return null;
	}

	/** Expands like a user: the tree's viewer creates the children on the Expand event. */
	private static void expandAll(TreeItem[] items) {
		for (TreeItem item : items) {
			Event event = new Event();
			event.item = item;
			item.getParent().notifyListeners(SWT.Expand, event);
			item.setExpanded(true);
			expandAll(item.getItems());
		}
	}

	static <T extends Control> T find(Composite parent, Class<T> type, int index) {
		List<T> all = all(parent, type);
		assertTrue("a " + type.getSimpleName() + " #" + index, all.size() > index);
		return all.get(index);
	}

	static <T extends Control> List<T> all(Composite parent, Class<T> type) {
		List<T> all = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child))
				all.add(type.cast(child));
			if (child instanceof Composite)
				all.addAll(all((Composite) child, type));
		}
		return all;
	}

	static void spin(long millis) {
		Display display = Display.getCurrent();
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;)
			if (!display.readAndDispatch())
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
	}
}
