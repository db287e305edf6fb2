package com.ibm.bpia.objectlifecycle.objectusage;

/**
 * for an activity, the name of the parameter and the output states coming at the end of the activity
 * @see ObjectUsed
 * @see ActivityUsingObj
 */

public class OutputParameter extends Parameter{

}
