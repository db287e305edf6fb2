package com.ibm.bpia.bomanalysis.exceptions;

/**
 * Exception thrown whenever a multi edge cannot be used as requested.
 */
public class InvalidMultiEdgeException extends BOMAnalysisException {

  /**
   * Exception constructor.
   */
  public InvalidMultiEdgeException(String message) {
    // Thrown when a single-entry single-exit region already has that edge.
    super(message);
  }
}
