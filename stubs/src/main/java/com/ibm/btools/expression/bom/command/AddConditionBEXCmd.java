/*
 * Stand-in for the host tool (not the host's code): base of the commands that
 * add a named (still empty) condition: a constraint whose specification is a
 * structured expression of that name.
 */
package com.ibm.btools.expression.bom.command;

import org.eclipse.emf.common.util.EList;

import com.ibm.btools.blm.compoundcommand.pe.factory.PeModelUtil;
import com.ibm.btools.bom.command.BOMCommand;
import com.ibm.btools.bom.model.artifacts.ArtifactsFactory;
import com.ibm.btools.bom.model.artifacts.Constraint;
import com.ibm.btools.expression.bom.model.ModelFactory;
import com.ibm.btools.expression.bom.model.StructuredOpaqueExpression;

public abstract class AddConditionBEXCmd extends BOMCommand {

	private String expressionName;

	protected AddConditionBEXCmd() {
		super(null);
	}

	public void setExpressionName(String expressionName) {
		this.expressionName = expressionName;
	}

	/** The element the condition is added to. */
	protected abstract org.eclipse.emf.ecore.EObject getOwner();

	/** The list of conditions the new one goes to. */
	protected abstract EList getConditions();

	protected boolean prepare() {
		return getOwner() != null && expressionName != null;
	}

	protected java.util.Collection<? extends org.eclipse.emf.ecore.EObject> getChangedObjects() {
		return java.util.Collections.singletonList(getOwner());
	}

	protected void doExecute() {
		Constraint constraint = ArtifactsFactory.eINSTANCE.createConstraint();
		constraint.setUid(PeModelUtil.newUid());
		constraint.setName(expressionName);
		StructuredOpaqueExpression spec = ModelFactory.eINSTANCE.createStructuredOpaqueExpression();
		spec.setUid(PeModelUtil.newUid());
		spec.setName(expressionName);
		constraint.setSpecification(spec);
		getConditions().add(constraint);
	}
}
