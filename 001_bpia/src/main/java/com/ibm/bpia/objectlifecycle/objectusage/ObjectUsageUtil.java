package com.ibm.bpia.objectlifecycle.objectusage;

import java.util.Iterator;
import java.util.Set;

public class ObjectUsageUtil {

	public ObjectUsageUtil() {
		super();
	}

	/**
	 * @return true if the two state sets share at least one state name
	 */
	public static boolean nonEmptyIntersection(Set stateSet1, Set stateSet2){
		// A null set counts as no overlap. States match by name, so distinct State objects with
		// equal names overlap.
		if ((stateSet1==null) || (stateSet2==null)) return false;		//means no intersection
		Iterator it1 = stateSet1.iterator();
		while (it1.hasNext()){	//iterate over stateSet1
			State currentState1 = (State)it1.next();
			Iterator it2 = stateSet2.iterator();
			while (it2.hasNext()){	//iterate over stateSet2
				State currentState2 = (State)it2.next();
				if (currentState1.getName().equals(currentState2.getName()))
					return true;	//foundMatching occurred
			}
		}
		return false;	//stateSets don't overlap
	}

/*************************************************/
// returns true if, for the objects used by both activities, the output states of activity1
// match the input states of activity2, and at least one such object matches
/*************************************************/
public static boolean matchingInputOutputParameters(ActivityUsingObjects activity1, ActivityUsingObjects activity2){
	// Only objects used by both activities are checked; objects only in activity1 are ignored.
	boolean atLeastOneNonEmptyIntersection = false;
	if ((activity1 == null)||(activity2 == null))
		return false;	//means objects don't match
	Iterator it = (activity1.getSubActivities()).iterator();
	while (it.hasNext()){
		ActivityUsingObj subActivity1 = (ActivityUsingObj)it.next();
		ActivityUsingObj subActivity2 = activity2.getSubActivityForObj(subActivity1.getObject());

		if (subActivity2!=null){
			// No output on activity1 and no input on activity2 counts as a match.
			if ((subActivity1.getOutputParameter()==null)&&
					(subActivity2.getInputParameter()==null)){
				atLeastOneNonEmptyIntersection = true;
				continue;
			}
			// activity2 produces the object without taking it in, so the whole pair is rejected.
			if((subActivity1.getOutputParameter()!=null) &&
					(subActivity2.getInputParameter()==null)&&
					(subActivity2.getOutputParameter()!=null))
				return false;
			// Both sides present: the states must share a name, and one disjoint object rejects
			// the whole pair. Other combinations neither count nor reject.
			if ((subActivity1.getOutputParameter()!=null) &&
					(subActivity2.getInputParameter()!=null))
				if (!nonEmptyIntersection(subActivity1.getOutputParameter().getInState(),
						subActivity2.getInputParameter().getInState())) 
					return false;
				else
					atLeastOneNonEmptyIntersection = true;
		}
	}
	// False when no shared object produced a match.
	return atLeastOneNonEmptyIntersection;
}
}
