/*
 * Stand-in for the host tool (not the host's code): adds a control flow between two views.
 */
package com.ibm.btools.blm.compoundcommand.pe.conn.add;

import com.ibm.btools.cef.model.Content;

public class AddControlConnPeCmd extends AddAbstractConnPeCmd {

	public AddControlConnPeCmd(Content viewParent) {
		super(viewParent);
	}
}
