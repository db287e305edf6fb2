package com.ibm.bpia.bomtransformation;

import com.ibm.btools.expression.bom.model.ModelFactory;
import com.ibm.btools.expression.bom.model.StructuredOpaqueExpression;
import com.ibm.btools.expression.model.Expression;

/**
 * Wraps expressions in StructuredOpaqueExpression objects and combines them with NOT, AND and OR,
 * deriving names and descriptions from the inputs.
 */
public class BOMExpressionSupportUtil
{
	private static String AND = "AND";
	private static String OR = "OR";

	/**
	 * Create a structured opaque expression from the parameter Expression and set the name
	 * 
	 * @param expression the expression that, once wrapped in a structured opaque expression, will be reused elsewhere in the model
	 * @return the structured opaque expression, with a uid set, the name defaulted to "Yes" and the description defaulted to null
	 */
	public static StructuredOpaqueExpression createStructuredOpaqueExpression(Expression expression)
	{
		StructuredOpaqueExpression newStructuredOpaqueExpression = ModelFactory.eINSTANCE.createStructuredOpaqueExpression();
		newStructuredOpaqueExpression.setExpression(expression);
		newStructuredOpaqueExpression.setName("Yes"); // simple default that should serve the purposes for most cases
		// Every wrapper gets a fresh uid, including those built by the overloads below, which then
		// overwrite the name and description.
		newStructuredOpaqueExpression.setUid(BOMGenerationSupportUtil.generateNewUid());

		return newStructuredOpaqueExpression;
	}

	/**
	 * Create a structured opaque expression from the parameter Expression and set the name and description accordingly
	 * 
	 * @param name the name of the object
	 * @param expression the expression that, once wrapped in a structured opaque expression, will be reused elsewhere in the model
	 * @param description the description associated with the StructuredOpaqueExpression
	 * @return the structured opaque expression, with a uid set, the name as passed in and the description as passed in
	 */
	public static StructuredOpaqueExpression createStructuredOpaqueExpression(String name, Expression expression, String description)
	{
		StructuredOpaqueExpression newStructuredOpaqueExpression = createStructuredOpaqueExpression(expression);
		// Replaces the "Yes" default. A null name or description is stored as passed.
		newStructuredOpaqueExpression.setName(name);
		newStructuredOpaqueExpression.setDescription(description);

		return newStructuredOpaqueExpression;
	}

	/**
	 * Create a structured opaque expression from the parameter StructuredOpaqueExpression that represents a NOT of it's contents
	 * 
	 * @param opaqueExpression the expression that will become the input to the not expression
	 * @return the structured opaque expression, with a uid set, the name formed as NOT (innerExpressionName) and the description of the inner expression
	 */
	public static StructuredOpaqueExpression createNotStructuredOpaqueExpressions(StructuredOpaqueExpression opaqueExpression)
	{
		// For example, an inner name "Approved" gives "NOT (Approved)". The inner description is
		// carried over unchanged.
		String name = "NOT (" + opaqueExpression.getName() + ")";
		Expression newExpression = BOMGenerationSupportUtil.createBooleanNotExpression(opaqueExpression.getExpression(), true);

		String description = opaqueExpression.getDescription();

		StructuredOpaqueExpression newStructuredOpaqueExpression = createStructuredOpaqueExpression(name, newExpression, description);

		return newStructuredOpaqueExpression;
	}

	/**
	 * Create a structured opaque expression from the parameter StructuredOpaqueExpressions that represents a AND of their contents
	 * 
	 * @param leftOpaqueExpression the expression that will become the left child of the AND expression
	 * @param rightOpaqueExpression the expression that will become the right child of the AND expression
	 * @return the structured opaque expression, with a uid set, the name formed as (leftExprName) AND (rightExprName) and the description as a combination of left and right
	 */
	public static StructuredOpaqueExpression createAndStructuredOpaqueExpressions(StructuredOpaqueExpression leftOpaqueExpression, StructuredOpaqueExpression rightOpaqueExpression)
	{
		// For example, "A" and "B" give "(A) AND (B)". Names nest, so combining that result with
		// "C" gives "((A) AND (B)) AND (C)".
		String name = "(" + leftOpaqueExpression.getName() + ") " + AND + " (" + rightOpaqueExpression.getName() + ")";
		Expression newExpression = BOMGenerationSupportUtil.createBooleanAndExpression(leftOpaqueExpression.getExpression(), rightOpaqueExpression.getExpression(), true);

		String description = combineDescriptions(leftOpaqueExpression.getDescription(), rightOpaqueExpression.getDescription() );
		
		StructuredOpaqueExpression newStructuredOpaqueExpression = createStructuredOpaqueExpression(name, newExpression, description);

		return newStructuredOpaqueExpression;
	}

	/**
	 * Create a structured opaque expression from the parameter StructuredOpaqueExpressions that represents a OR of their contents
	 * 
	 * @param leftOpaqueExpression the expression that will become the left child of the OR expression
	 * @param rightOpaqueExpression the expression that will become the right child of the OR expression
	 * @return the structured opaque expression, with a uid set, the name formed as (leftExprName) OR (rightExprName) and the description as a combination of left and right
	 */
	public static StructuredOpaqueExpression createOrStructuredOpaqueExpressions(StructuredOpaqueExpression leftOpaqueExpression, StructuredOpaqueExpression rightOpaqueExpression)
	{
		// Same naming rule as AND: "A" and "B" give "(A) OR (B)".
		String name = "(" + leftOpaqueExpression.getName() + ") " + OR + " (" + rightOpaqueExpression.getName() + ")";
		Expression newExpression = BOMGenerationSupportUtil.createBooleanOrExpression(leftOpaqueExpression.getExpression(), rightOpaqueExpression.getExpression(), true);

		String description = combineDescriptions(leftOpaqueExpression.getDescription(), rightOpaqueExpression.getDescription() );
		
		StructuredOpaqueExpression newStructuredOpaqueExpression = createStructuredOpaqueExpression(name, newExpression, description);

		return newStructuredOpaqueExpression;
	}
	
	/**
	 * Joins non-empty descriptions with " - ". ("x", "y") gives "x - y"; ("x", null) or ("x", "")
	 * gives "x". Two null or empty inputs give null, never an empty string.
	 */
	private static String combineDescriptions( String leftDescription, String rightDescription)
	{
		String description = null;
		
		if( leftDescription != null || rightDescription != null )
		{
			if( leftDescription != null && ! leftDescription.equals("") )
			{
				if( description == null )
				{
					description = leftDescription;
				}
				else
				{
					description += (" - " + leftDescription);
				}
			}
			if( rightDescription != null && ! rightDescription.equals("") )
			{
				if( description == null )
				{
					description = rightDescription;
				}
				else
				{
					description += (" - " + rightDescription);
				}
			}
		}	
		
		return description;
	}
}
