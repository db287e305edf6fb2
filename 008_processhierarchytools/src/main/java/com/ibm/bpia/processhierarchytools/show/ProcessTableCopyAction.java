/*
 * Copies the selected found processes to the clipboard as a tab-separated text table and as an
 * HTML table with one row per element. Each row holds the name and the path. escapeHtml is
 * package-visible and is also used by ActivityTreeCopyAction.
 */
package com.ibm.bpia.processhierarchytools.show;

import com.ibm.bpia.processhierarchytools.finder.FoundProcess;
import com.ibm.bpia.processhierarchytools.hierarchy.IActivityActionsPlugin;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.HTMLTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

public class ProcessTableCopyAction extends Action {
   private IActivityActionsPlugin plugin;

   private Display display;

   public ProcessTableCopyAction(Display display, IActivityActionsPlugin plugin) {
	   this.display = display;
      this.plugin = plugin;
   }

   public void run() {
	   IStructuredSelection selection = plugin.getSelection();
      StringBuffer text = new StringBuffer();
      StringBuffer html = new StringBuffer();
      // Every selected element is cast to FoundProcess. An empty selection copies nothing.
      Iterator iter = selection.iterator();
      html.append("<table>\n");
      while(iter.hasNext()) {
    	  FoundProcess elem = (FoundProcess) iter.next();
    	  // A process named Proc with path Lib/Cat becomes the text row "Proc<TAB>Lib/Cat"
    	  // followed by CRLF, which pastes as two columns.
    	  text.append(elem.getName() + "\t" + elem.getPath() + "\r\n");
    	  html.append("<tr><td>" + escapeHtml(elem.getName())+"</td><td>"+escapeHtml(elem.getPath())+"</td></tr>\n");
      }
      html.append("</table>\n");
      
      Clipboard clipboard = new Clipboard(display);
      clipboard.clearContents();
      Object[] data = new Object[] {
      		text.toString(),
      		html.toString()
      };
      Transfer[] types = new Transfer[] {
    		  TextTransfer.getInstance(), 
    		  HTMLTransfer.getInstance()
      };
      if (text.length() > 0) {
         clipboard.setContents(data, types);
      }
      clipboard.dispose();
   }

   /**
    * Ampersands are replaced first, so the entities added by the later replacements are not
    * escaped a second time. For example, a<b&c becomes a&lt;b&amp;c. String.valueOf turns a null
    * value into the text "null".
    */
   static String escapeHtml(Object value) {
      return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;");
   }
}
