/*
 * Holds the shared model helper and the selection converted to wrapped elements; the
 * three-argument init stores the helper first because filterSelection reads it during conversion.
 */
package com.ibm.bpia.iptf.transformation;

import com.ibm.bpia.iptf.utils.ConvertSelection;
import com.ibm.bpia.iptf.utils.VisualModelSupport;

import java.util.List;

public abstract class AbstractTransformation implements ITransformation {

	protected VisualModelSupport modelSupport;
	protected List transformableElements;
	
	public void init(VisualModelSupport iptf)
	{
		modelSupport = iptf;
	}
	
	public void init(String[] args, VisualModelSupport iptf, List sel)
	{
		init(iptf);
		transformableElements = filterSelection(sel);
	}
	
	protected List filterSelection(List sel) {
		return ConvertSelection.toIPTF(modelSupport, sel);
	}
}
