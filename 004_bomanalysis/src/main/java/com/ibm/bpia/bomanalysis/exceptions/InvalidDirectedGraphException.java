/*
 * Thrown by the DirectedGraph checks when the start or termination node is missing or invalid; it
 * can also wrap a cause.
 */
package com.ibm.bpia.bomanalysis.exceptions;

public class InvalidDirectedGraphException extends BOMAnalysisException {

  /**
   * Exception constructor.
   */
  public InvalidDirectedGraphException(String message) {
    super(message);
  }

  /**
   * Exception constructor.
   */
  public InvalidDirectedGraphException(Throwable nt, String message) {
    super(nt, message);
  }
}
