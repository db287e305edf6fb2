package com.ibm.bpia.objectlifecycle.objectusage;

/**
 * for an activity, the name of the parameter and the input states entering the activity
 * @see ObjectUsed
 * @see ActivityUsingObj
 */

public class InputParameter extends Parameter{

}
