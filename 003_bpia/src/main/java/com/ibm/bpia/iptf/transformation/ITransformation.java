/*
 * Contract for transformations: init with arguments, model helper and selection, then transform
 * returns all edits as one compound command.
 */
package com.ibm.bpia.iptf.transformation;

import com.ibm.bpia.iptf.utils.VisualModelSupport;

import java.util.List;

import org.eclipse.emf.common.command.CompoundCommand;

public interface ITransformation {

	public void init(String[] args, VisualModelSupport iptf, List sel);
	
	public CompoundCommand transform();
}
