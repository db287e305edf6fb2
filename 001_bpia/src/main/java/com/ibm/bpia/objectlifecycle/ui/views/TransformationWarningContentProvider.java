/*
 * Supplies the rows of the transformation warning table as an array sorted by the view's current
 * sort column. getElements checks that the input is a List holding only TransformationWarning
 * objects, copies it into an array and passes it to sortInput, which compares the text the label
 * provider shows for that column using a collator for the default locale. setLabelProvider must be
 * called before the table asks for elements, since sorting reads labelProvider; without it the
 * exception is caught and null returned.
 */
package com.ibm.bpia.objectlifecycle.ui.views;

import java.text.Collator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Specifies content provider for TransformationWarningView
 */

public class TransformationWarningContentProvider implements IStructuredContentProvider {

    /**
     * view
     */
    TransformationWarningView view;
    
    /**
     * labelProvider
     */
    TransformationWarningLabelProvider labelProvider;
    
    public void setLabelProvider(TransformationWarningLabelProvider labelProvider){
        this.labelProvider = labelProvider;
    }
    
    /**
     * Constructor for TransformationWarningContentProvider
     */
    public TransformationWarningContentProvider(TransformationWarningView view) {
        this.view = view;
    }

    public Object[] getElements( Object inputElement ) {

        // Any input other than a List, including null, yields null rather than an empty array.
        if (inputElement == null || !(inputElement instanceof List)) {
            return null;
        }

        else {
            try {
                TransformationWarning[] warnings = new TransformationWarning[((List) inputElement).size()];
                Iterator it = ((List) inputElement).iterator();
                int i = 0;
                Object currentObject;

                // Loop to update warnings
                while (it.hasNext()) {
                    currentObject = it.next();
                    // A single element of another type makes the whole input be rejected with
                    // null.
                    if (!(currentObject instanceof TransformationWarning)) {
                        return null;
                    }

                    warnings[i] = (TransformationWarning) currentObject;
                    i++;
                }

                return sortInput( warnings );
            }
            
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
     */
    public void inputChanged( Viewer arg0, Object arg1, Object arg2 ) {
    }

    private Object[] sortInput( TransformationWarning[] warnings ) {
        if (warnings == null) {
            return null;
        }
        
        int sortColumnIndex = view.getSortColumnIndex();
        String value1;
        String value2;

        // Instantiate collator to decide order of 2 strings
        Collator collator = Collator.getInstance(Locale.getDefault());

        // sort i-th warning
        for (int i = 1; i < warnings.length; i++) {
            // Element i is compared with each earlier position j and swapped when its text sorts
            // first, so after step i the first i+1 entries are ascending. E.g. texts B, C, A: i=1
            // keeps B, C; at i=2, A swaps with B giving A, C, B, then B swaps with C giving A, B,
            // C.
            for (int j = 0; j < i; j++) {
                value1 = labelProvider.getColumnText(warnings[i], sortColumnIndex);
                value2 = labelProvider.getColumnText(warnings[j], sortColumnIndex);

                // compare is below zero only when value1 sorts first under the locale's rules, so
                // entries with equal text are never swapped.
                if (collator.compare(value1, value2) < 0) {
                    warnings = changeOrder(i, j, warnings);
                }
            }
        }

        return warnings;
    }

    /**
     * Swaps the two entries in place and returns the same array.
     */
    private TransformationWarning[] changeOrder( int i, int j, TransformationWarning[] warnings ) {
        TransformationWarning warningI = warnings[i];
        TransformationWarning warningJ = warnings[j];
        warnings[i] = warningJ;
        warnings[j] = warningI;

        return warnings;
    }
}
