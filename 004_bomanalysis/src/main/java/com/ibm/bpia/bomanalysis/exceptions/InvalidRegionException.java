package com.ibm.bpia.bomanalysis.exceptions;

/**
 * Exception thrown whenever a region is invalid.
 */
public class InvalidRegionException extends BOMAnalysisException {

  /**
   * Exception constructor.
   */
  public InvalidRegionException(String message) {
    // Carries only a message; no cause is passed to the base.
    super(message);
  }
}
