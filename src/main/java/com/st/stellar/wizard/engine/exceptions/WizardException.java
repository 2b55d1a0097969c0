/*
 * Checked exception for wizard errors; each constructor passes its message and cause straight to
 * Exception.
 */
package com.st.stellar.wizard.engine.exceptions;

public class WizardException extends Exception {

  /**
   * A fixed serial version keeps serialized instances compatible.
   */
  private static final long serialVersionUID = 3543698323355988311L;

  public WizardException() {
  }

  public WizardException(String message, Throwable cause) {
    super(message, cause);
  }

  public WizardException(String message) {
    super(message);
  }

  public WizardException(Throwable cause) {
    super(cause);
  }

}
