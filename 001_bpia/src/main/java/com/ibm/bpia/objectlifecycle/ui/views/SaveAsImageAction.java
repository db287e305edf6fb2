package com.ibm.bpia.objectlifecycle.ui.views;

import com.ibm.bpia.objectlifecycle.statemachine.FinalState;
import com.ibm.bpia.objectlifecycle.statemachine.GenericState;
import com.ibm.bpia.objectlifecycle.statemachine.InitialState;
import com.ibm.bpia.objectlifecycle.statemachine.SimpleStateMachine;
import com.ibm.bpia.objectlifecycle.statemachine.State;
import com.ibm.bpia.objectlifecycle.statemachine.Transition;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCyclePlugin;
import com.ibm.bpia.objectlifecycle.subplugins.ObjectLifeCycleRegistry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Saves the first selected object life cycle as a GIF. It writes Graphviz dot text next to the
 * chosen image path, then runs the dot program set in the preferences.
 */
public class SaveAsImageAction extends ObjectLifeCycleViewAction {

    /**
     * 
     * @param viewer
     */
    public SaveAsImageAction( TableViewer viewer ) {
        super(viewer);
    }

    /**
     * Every exception is printed and dropped. An empty selection makes it.next() throw
     * NoSuchElementException, which ends here with no message to the user.
     */
    public void run() {

        try {
            ISelection selection = tableViewer.getSelection();

            if (selection != null && selection instanceof StructuredSelection) {
                Iterator it = ((StructuredSelection) selection).iterator();

                // Only the first selected item is saved
                Object currentSelection = it.next();

                if (currentSelection instanceof SimpleStateMachine) {
                    SimpleStateMachine currentStateMachine = (SimpleStateMachine) currentSelection;

                    // Refresh currentStateMachine if necessary
                    currentStateMachine = (new ObjectLifeCycleViewUtil(plugin)).refreshStateMachine(currentStateMachine,
                            ObjectLifeCyclePlugin.isFullVersion());

                    // if current state machine was not found
                    if (currentStateMachine == null) {
                        // The life cycle could not be refreshed, so the registry is reloaded from
                        // disk and the view rebuilt to drop the stale row. Nothing is saved.
                        ObjectLifeCycleRegistry registry = new ObjectLifeCycleRegistry(plugin);
                        registry.load(plugin.getProjectPath());
                        ObjectLifeCycleViewUtil util = new ObjectLifeCycleViewUtil(plugin);
                        util.reloadOLCView(null, (Set) tableViewer.getInput(), registry, true);

                        return;
                    }

                    // if object life cycle is empty
                    if (currentStateMachine.getTransitions().size() == 0) {
                        // Stops before the file dialog opens, so the user is never asked for a
                        // path for an empty diagram.
                        MessageBox msgbox = new MessageBox(tableViewer.getControl().getShell(), SWT.ICON_WARNING | SWT.YES);
                        msgbox.setText("Warning");
                        msgbox.setMessage("There are no transitions in the object life cycle. The object life cycle will not been saved as an image.");
                        msgbox.open();

                        return;
                    }

                    // Generate dot code
                    String dotCode = getDot(currentStateMachine);

                    // ask the user for the output image file
                    String gifFilePath = getFilePathForImageFile();
                   
                    //if an image file selected
                    if (gifFilePath.contains(".gif")) {
                        // The dot file shares the image's base name, e.g. ".../olc.gif" gives
                        // ".../olc.dot". A cancelled dialog returns "", which fails the contains
                        // check and skips this block.
                        String textFilePath = gifFilePath.replace(".gif", ".dot");

                        File textFile = stringToFile(dotCode, textFilePath);

                        // stringToFile returns null when the write fails, and then dot is never
                        // run.
                        if (textFile != null) {
                            convertToGIF(gifFilePath, textFilePath);
                        }
                    }
                } 
            } 
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Get file path for output image file from user
     */
    private String getFilePathForImageFile() {
        // Returns "" when the dialog is cancelled or no name is given. Otherwise returns the
        // dialog's final directory, a separator and the file name, with ".gif" added when the
        // name lacks it. The dialog starts in the project path.
        FileDialog filedialog = new FileDialog(tableViewer.getControl().getShell(), SWT.SAVE);
        filedialog.setFilterPath(plugin.getProjectPath());
        String[] filterextensions = { "*.gif" };
        filedialog.setFilterExtensions(filterextensions);
        filedialog.setText("Save Object Life Cycle As File");
        filedialog.open();
        String filename = filedialog.getFileName();
        if (filename.equals("")) {
            return ""; //$NON-NLS-1$
        }
        if (!filename.endsWith(".gif")) {
            filename += ".gif";
        }
        String gifFilePath = filedialog.getFilterPath() + java.io.File.separator + filename;
        return gifFilePath;
    }
    
    /*
     * Gets dot format code
     */
    private String getDot(SimpleStateMachine stateMachine) {

        // Builds the dot source: one node line per state, then one edge line per transition.
        // Spaces become underscores, and a state name that is still no plain identifier is
        // quoted. E.g. a transition "send back" from "In Review" to "Draft" gives: In_Review ->
        // Draft [ label = "send_back"];
        String dotCode = "digraph olc {";
        String transitionDotCode = "";

        // print states
        for (Object state : stateMachine.getStates()) {
            // Every element of getStates must be a State; any other type throws
            // ClassCastException.
            transitionDotCode += "\n" + quoteDotId(((State) state).getName()) + ";";
        }

        Set<Transition> transitions = (Set<Transition>) stateMachine.getTransitions();
        // print transitions
        transitionLoop: for (Transition transition : transitions) {
            // print transition for non-initial and non-final states
            if (!transition.getName().equals("InitialTransition")
                    && !transition.getName().equals("FinalTransition")) {
                transitionDotCode += "\n"
                        + quoteDotId(getStateName(transition.getSource()))
                        + " -> "
                        + quoteDotId(getStateName(transition.getTarget()))
                        + " [ label = \""
                        + transition.getName().replaceAll(" ", "_") + "\"";

                transitionDotCode += "];";
                continue transitionLoop;
            }

            // print transition to initial state
            if (transition.getName().equals("InitialTransition")) {
                transitionDotCode += "\n"
                        + quoteDotId(getStateName(transition.getSource()))
                        + " -> "
                        + quoteDotId(getStateName(transition.getTarget()))
                        + " [ label = \""
                        + "Initial" + "\"";

                transitionDotCode += "];";
                continue transitionLoop;
            }

            // print transition to final state
            if (transition.getName().equals("FinalTransition")) {
                transitionDotCode += "\n"
                        + quoteDotId(getStateName(transition.getSource()))
                        + " -> "
                        + quoteDotId(getStateName(transition.getTarget()))
                        + " [ label = \""
                        + "Final" + "\"";

                transitionDotCode += "];";
                continue transitionLoop;
            }
        }

        dotCode += transitionDotCode + "\n" + "}";
        
        System.out.println(dotCode);
        return dotCode;
    }

    /*
     * Makes a state name a dot identifier, quoted unless it is a plain one
     */
    private String quoteDotId(String name) {
        String id = name.replaceAll(" ", "_");
        if (id.matches("[A-Za-z_][A-Za-z_0-9]*"))
            return id;
        return "\"" + id.replace("\"", "\\\"") + "\"";
    }

    /*
     * Get name of state for dot file
     */
    private String getStateName(GenericState state) {
        // Initial and final states are tested first, so they always map to the fixed names
        // InitialState and FinalState. Any other kind of state gives an empty node name.
        if (state instanceof InitialState) {
            return "InitialState";
        } else if (state instanceof FinalState) {
            return "FinalState";
        } else if (state instanceof State) {
            return ((State) state).getName();
        } else
            return "";

    }
    
    /*
     * Converts dot file to gif
     */
    private void convertToGIF(String gifFilePath, String textFilePath) {
        // The dot path is read from the "DOT.EXE_PATH" preference. Each path is an argument of its
        // own so spaces survive, giving the command: <dot> -Tgif -o <name>.gif <name>.dot.
        IPreferenceStore store = ObjectLifeCyclePlugin.getDefault().getPreferenceStore();
        String dotExePath = store.getString("DOT.EXE_PATH"); 
        
        String[] command = { dotExePath, "-Tgif", "-o", gifFilePath, textFilePath };
   
        try {
            // exec starts dot and does not wait for it. Only a failure to launch reaches the
            // catch; errors reported by dot itself are not seen. On success the .dot file stays on
            // disk.
            Runtime.getRuntime().exec(command);
            
        } catch (IOException e) {
            // The intermediate dot file is removed when dot could not be started.
            File textFile = new File(textFilePath);
            textFile.delete();
            
            MessageBox msgbox = new MessageBox(tableViewer.getControl().getShell(), SWT.ICON_ERROR | SWT.YES);
            msgbox.setText("Image Generation Error");
            msgbox.setMessage("Verify that Graphviz is installed and that the location of dot.exe is correctly specified in the preferences.");
            msgbox.open();
            
            //delete text file because it's useless
            File f = new File(textFilePath);
            f.delete();
        }
    }

    /*
     * Saves object life cycle content to dot file
     */
    private File stringToFile(String text, String filePath) {
        // Creates the file at filePath or overwrites it. Returns null on any write error, so the
        // caller can skip conversion.
        try {
            File textFile = new File(filePath);

            // create new file if file does not exist
            BufferedWriter out = new BufferedWriter(
                    new FileWriter(new File(filePath)));
            try {
                out.write(text);
            } finally {
                out.close();
            }

            return textFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
