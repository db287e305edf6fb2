/*
 * Signals a cyclic process dependency and carries only a message, with no cause.
 */
package com.ibm.bpia.bomanalysis.exceptions;

public class CyclicProcessDependencyException extends BOMAnalysisException {

  /**
   * Exception constructor.
   */
  public CyclicProcessDependencyException(String message) {
    super(message);
  }

}
