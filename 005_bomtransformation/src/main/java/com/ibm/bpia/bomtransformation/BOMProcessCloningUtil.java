package com.ibm.bpia.bomtransformation;

import com.ibm.btools.bom.model.artifacts.ValueSpecification;
import com.ibm.btools.bom.model.models.ProcessModel;
import com.ibm.btools.bom.model.processes.activities.Activity;
import com.ibm.btools.bom.model.processes.activities.Datastore;
import com.ibm.btools.expression.model.Expression;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Copies BOM elements with EcoreUtil.copy. That copies the object together with all its contained
 * children and redirects references among them to the copies, while references outside the copied
 * tree still point at the originals.
 */
public class BOMProcessCloningUtil
{
	/**
	 * Create a cloned object of the parameter process model and adjust the name accordingly
	 * 
	 * @param source the source process model
	 * @param name the name that the cloned process model should have
	 * @return ProcessModel that has the same info as the parameter ProcessModel
	 */
	public static ProcessModel cloneProcessModel(final ProcessModel source, final String name)
	{
		ProcessModel target = (ProcessModel)EcoreUtil.copy(source);
		target.setName(name);
		// Only the top object gets a new uid; contained elements keep the uids copied from the
		// source.
		target.setUid(BOMGenerationSupportUtil.generateNewUid());

		return target;
	}

	/**
	 * Make a clone of the parameter list of activities
	 * 
	 * @param sourceActivities List the activities to be cloned
	 * @param targetProcessModel the process model in which the cloned activities will reside, if not null
	 * @return List of cloned Activity objects
	 */
	public static List cloneActivities(final List sourceActivities, final ProcessModel targetProcessModel)
	{
		List targetActivities = new ArrayList();
		Activity sourceActivity = null;
		Activity targetActivity = null;
		for(int i=0; i<sourceActivities.size(); i++)
		{
			// Entries that are not an Activity are skipped, so the result can be shorter than the
			// input and positions need not match.
			if(sourceActivities.get(i) instanceof Activity)
			{
				sourceActivity = (Activity)sourceActivities.get(i);
				targetActivity = cloneActivity(sourceActivity, targetProcessModel);
				targetActivities.add(targetActivity);
			}
		}

		return targetActivities;
	}

	/**
	 * Make a clone of the parameter list of activities (preserving the original names)
	 * 
	 * @param sourceActivities List the activities to be cloned
	 * @return List of cloned Activity objects
	 */
	public static List cloneActivities(final List sourceActivities, boolean preserveOriginalName)
	{
		List targetActivities = new ArrayList();
		Activity sourceActivity = null;
		Activity targetActivity = null;
		for(int i=0; i<sourceActivities.size(); i++)
		{
			if(sourceActivities.get(i) instanceof Activity)
			{
				sourceActivity = (Activity)sourceActivities.get(i);
				// Each clone keeps exactly the source's name instead of a derived clone name.
				targetActivity = cloneActivity(sourceActivity, sourceActivity.getName());
				targetActivities.add(targetActivity);
			}
		}

		return targetActivities;
	}

	/**
	 * Make a clone of the parameter list of activities
	 * 
	 * @param sourceActivities List the activities to be cloned
	 * @return List of cloned Activity objects
	 */
	public static List cloneActivities(final List sourceActivities)
	{
		List targetActivities = cloneActivities(sourceActivities, (ProcessModel)null);
		
		return targetActivities;
	}

	/**
	 * Create a cloned activity object of the parameter activity and adjust the name accordingly
	 * 
	 * @param source the source activity
	 * @param name the name that the cloned activity should have
	 * @param targetProcessModel the process model in which the target activity will reside, if not null
	 * @return Activity that has the same info as the parameter Activity.
	 */
	public static Activity cloneActivity(final Activity source, final String name, ProcessModel targetProcessModel)
	{
		Activity target = (Activity)EcoreUtil.copy(source);
		// A null name gives a name derived from the source through generateCloneName.
		if(name != null)
			target.setName(name);
		else // produce our name based on old name
			target.setName(BOMGenerationSupportUtil.generateCloneName(source.getName()));

		target.setUid(BOMGenerationSupportUtil.generateNewUid());

		// With a null model the clone is left without an owning package.
		if(targetProcessModel != null)
			target.setOwningPackage(targetProcessModel);
		
		return target;
	}

	/**
	 * Create a cloned repository object of the parameter repository
	 * 
	 * @param source the repository to clone
	 * @param name the name that the cloned repository should have
	 * @param targetProcessModel the process model in which the cloned repository will reside, if not null
	 * @return Datastore that has the same info as the parameter Datastore.
	 */
	public static Datastore cloneRepository(final Datastore source, final String name, ProcessModel targetProcessModel)
	{
		Datastore target = (Datastore)EcoreUtil.copy(source);
		// Same naming rule as for activities: a null name yields a derived clone name.
		if(name != null)
			target.setName(name);
		else // produce our name based on old name
			target.setName(BOMGenerationSupportUtil.generateCloneName(source.getName()));

		target.setUid(BOMGenerationSupportUtil.generateNewUid());

		if(targetProcessModel != null)
			target.setOwningPackage(targetProcessModel);
		
		return target;
	}

	/**
	 * Create a clone activity object of the parameter activity and adjust the name accordingly
	 * 
	 * @param source the source activity
	 * @param name the name that the cloned activity should have
	 * @return Activity that has the same info as the parameter Activity.
	 */
	public static Activity cloneActivity(final Activity source, final String name)
	{
		return cloneActivity(source, name, (ProcessModel)null);
	}

	/**
	 * Create a cloned activity object of the parameter activity
	 * 
	 * @param source the source activity
	 * @param targetProcessModel the process model in which the cloned activity will reside, if not null
	 * @return Activity that has the same info as the parameter Activity.
	 */
	public static Activity cloneActivity(final Activity source, final ProcessModel targetProcessModel)
	{
		return cloneActivity(source, null, targetProcessModel);
	}

	/**
	 * Create a clone activity object of the parameter activity with a name derived from the original
	 * 
	 * @param source the source activity
	 * @return Activity that has the same info as the parameter Activity.
	 */
	public static Activity cloneActivity(final Activity source)
	{
		return cloneActivity(source, null, (ProcessModel)null);
	}

	/**
	 * Create a clone value object of the parameter value
	 * 
	 * @param source the source value spec
	 * @return ValueSpecification that has the same info as the parameter source.
	 */
	public static ValueSpecification cloneValueSpecification(final ValueSpecification source)
	{
		// Unlike the other clone methods, no new uid is assigned here.
		ValueSpecification target = (ValueSpecification)EcoreUtil.copy(source);
		
		return target;
	}

	/**
	 * Create a clone object of the parameter expression with a new uid
	 * 
	 * @param source the source expression
	 * @return Expression that has the same info as the parameter source.
	 */
	public static Expression cloneExpression(final Expression source)
	{
		Expression target = (Expression)EcoreUtil.copy(source);
		// A fresh uid is set so the copy does not share the source expression's uid.
		target.setUid(BOMGenerationSupportUtil.generateNewUid());

		return target;
	}
}
