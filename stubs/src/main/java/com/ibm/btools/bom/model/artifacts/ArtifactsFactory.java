/*
 * Stand-in for the host tool (not the host's code): creates the model objects
 * of its package.
 */
package com.ibm.btools.bom.model.artifacts;

import com.ibm.btools.bom.model.artifacts.impl.ClassImpl;
import com.ibm.btools.bom.model.artifacts.impl.CommentImpl;
import com.ibm.btools.bom.model.artifacts.impl.ConstraintImpl;
import com.ibm.btools.bom.model.artifacts.impl.LiteralBooleanImpl;
import com.ibm.btools.bom.model.artifacts.impl.LiteralIntegerImpl;
import com.ibm.btools.bom.model.artifacts.impl.LiteralRealImpl;
import com.ibm.btools.bom.model.artifacts.impl.LiteralStringImpl;
import com.ibm.btools.bom.model.artifacts.impl.LiteralUnlimitedNaturalImpl;
import com.ibm.btools.bom.model.artifacts.impl.OpaqueExpressionImpl;
import com.ibm.btools.bom.model.artifacts.impl.ParameterImpl;
import com.ibm.btools.bom.model.artifacts.impl.PrimitiveTypeImpl;
import com.ibm.btools.bom.model.artifacts.impl.SignalImpl;
import com.ibm.btools.bom.model.artifacts.impl.StateImpl;
import com.ibm.btools.bom.model.artifacts.impl.StateSetImpl;

public interface ArtifactsFactory {

	/**
	 * In this stub eINSTANCE is an anonymous instance whose default methods build new stub objects
	 * that keep their features in StubModel, whereas an EMF-generated factory instance comes from
	 * its package's init and builds generated classes.
	 */
	ArtifactsFactory eINSTANCE = new ArtifactsFactory() {
	};

	default Class createClass() {
		return new ClassImpl();
	}

	default Comment createComment() {
		return new CommentImpl();
	}

	default Constraint createConstraint() {
		return new ConstraintImpl();
	}

	default LiteralBoolean createLiteralBoolean() {
		return new LiteralBooleanImpl();
	}

	default LiteralInteger createLiteralInteger() {
		return new LiteralIntegerImpl();
	}

	default LiteralReal createLiteralReal() {
		return new LiteralRealImpl();
	}

	default LiteralString createLiteralString() {
		return new LiteralStringImpl();
	}

	default LiteralUnlimitedNatural createLiteralUnlimitedNatural() {
		return new LiteralUnlimitedNaturalImpl();
	}

	default OpaqueExpression createOpaqueExpression() {
		return new OpaqueExpressionImpl();
	}

	default Parameter createParameter() {
		return new ParameterImpl();
	}

	default PrimitiveType createPrimitiveType() {
		return new PrimitiveTypeImpl();
	}

	default Signal createSignal() {
		return new SignalImpl();
	}

	default State createState() {
		return new StateImpl();
	}

	default StateSet createStateSet() {
		return new StateSetImpl();
	}
}
