/*
 * Holds only a source state and an object type; its constructor sets no process model.
 */
package com.ibm.bpia.objectlifecycle.inconsistencyresolution.context;

public class Context_Source extends BPM_OLC_Context {
	
	private String source;
	
	public Context_Source (String objectType) {
		super(objectType);
	}

	public String getSource() {
		return source;
	}

	public void setSource(String state) {
		this.source = state;
	}

	@Override
	public String toString() {
		return "Source";
	}

	/**
	 * Matches when the argument is a Context_Source with an equal source. The argument's source
	 * must be non-null, because equals is called on it.
	 */
	public boolean isTheSameBPM_OLC_Context(BPM_OLC_Context context) {
		if (context instanceof Context_Source) {
			Context_Source stateContext = (Context_Source) context;
			if ( stateContext.getSource().equals(source) ) {
				return true;
			}
		}
		return false;
	}
}
