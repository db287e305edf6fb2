package com.ibm.bpia.bomanalysis.exceptions;

/**
 * Exception thrown whenever a required element is not found.
 */
public class ElementNotFoundException extends BOMAnalysisException {

  /**
   * Exception constructor.
   */
  public ElementNotFoundException(String message) {
    // Thrown by region replace and remove calls when the multi edge is absent.
    super(message);
  }

}
