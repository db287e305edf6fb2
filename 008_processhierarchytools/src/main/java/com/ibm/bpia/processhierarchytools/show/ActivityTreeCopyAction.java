/*
 * Copies the names of the activities selected in the plugin's viewer to the system clipboard as
 * plain text and as HTML. For a tree selection, each selected path adds an indented text line and
 * a list item nested to the path's depth. Any other selection becomes a flat list. Both forms go
 * to the clipboard together, and nothing is placed there when no name was written.
 */
package com.ibm.bpia.processhierarchytools.show;

import com.ibm.bpia.processhierarchytools.elements.AbstractActivity;
import com.ibm.bpia.processhierarchytools.hierarchy.IActivityActionsPlugin;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.HTMLTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

public class ActivityTreeCopyAction extends Action {
   private IActivityActionsPlugin plugin;
   private Display display;

   public ActivityTreeCopyAction(Display display, IActivityActionsPlugin plugin) {
      this.display = display;
      this.plugin = plugin;
   }

   public void run() {
      IStructuredSelection selection = this.plugin.getSelection();
      StringBuffer text = new StringBuffer();
      StringBuffer html = new StringBuffer();
      int lastLength;
      int j;
      // A tree selection keeps each element's full path, so nesting can follow the depth of each
      // path.
      if (selection instanceof TreeSelection) {
         TreeSelection treeSelection = (TreeSelection)selection;
         TreePath[] paths = treeSelection.getPaths();
         lastLength = 0;
         int n = paths.length;

         for(int i = 0; i < n; ++i) {
            TreePath path = paths[i];
            // The segment count is the depth. A path of three segments gets two indents, which is
            // four spaces in the text.
            j = path.getSegmentCount();
            AbstractActivity elem = (AbstractActivity)path.getLastSegment();

            for(int k = 0; k < j - 1; ++k) {
               text.append("  ");
            }

            text.append(elem.getName() + "\r\n");

            // lastLength counts the currently open <ul> tags. For paths A (1), A/B (2) and C (1),
            // the output is <ul><li>A</li><ul><li>B</li></ul><li>C</li></ul>.
            for(; lastLength < j; ++lastLength) {
               html.append("<ul>\n");
            }

            while(lastLength > j) {
               html.append("</ul>\n");
               --lastLength;
            }

            html.append("<li>" + ProcessTableCopyAction.escapeHtml(elem.getName()) + "</li>\n");
         }

         // Closes the lists still open after the last path, so the HTML is balanced.
         while(lastLength > 0) {
            html.append("</ul>\n");
            --lastLength;
         }
      } else {
         // Without path information, every element is a flat item in a single list.
         Iterator iter = selection.iterator();
         html.append("<ul>\n");

         while(iter.hasNext()) {
            AbstractActivity elem = (AbstractActivity)iter.next();
            text.append(elem.getName() + "\r\n");
            html.append("<li>" + ProcessTableCopyAction.escapeHtml(elem.getName()) + "</li>\n");
         }

         html.append("</ul>\n");
      }

      Clipboard clipboard = new Clipboard(this.display);
      clipboard.clearContents();
      Object[] data = new Object[]{text.toString(), html.toString()};
      Transfer[] types = new Transfer[]{TextTransfer.getInstance(), HTMLTransfer.getInstance()};
      // Text and HTML are always built together, so the text length alone decides whether anything
      // is copied. The clipboard is disposed in either case.
      if (text.length() > 0) {
         clipboard.setContents(data, types);
      }
      clipboard.dispose();
   }
}
