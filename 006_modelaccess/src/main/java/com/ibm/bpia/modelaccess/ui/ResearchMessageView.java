/*
 * Eclipse view that shows one text message in a scrollable styled text widget. The latest
 * constructed instance is kept in a static field so other code can reach it through getDefault and
 * push new text with setMessage.
 */
package com.ibm.bpia.modelaccess.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class ResearchMessageView extends ViewPart {

	private StyledText styledText;
	private String message = "";
	/**
	 * Set by each constructor call, so it refers to the most recently created view.
	 */
	private static ResearchMessageView messageView;

	public ResearchMessageView() {
		messageView = this;
	}

	public static ResearchMessageView getDefault() {
		if ( messageView == null ) {
			messageView = new ResearchMessageView();
		}
		return messageView;
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {
		styledText = new StyledText( parent, SWT.H_SCROLL | SWT.V_SCROLL);
		styledText.setText( getMessage() );
	}

	public void setFocus() {
	
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage( String message ) {
		this.message = message;
		// The text goes straight into the widget, so createPartControl must have run first.
		styledText.setText( getMessage() );
	}

	public void setMessage( StringBuffer message ) {
		setMessage( message.toString() );
	}

}
