package com.st.stellar.wizard.engine;

/**
 * Provide a list of wizard state possibilities
 */
public enum WizardState {
  /**
   * The order of the constants fixes their ordinal values, so reordering changes any comparison or
   * switch based on ordinals.
   */
  STATUS_IDLE, STATUS_STARTING, STATUS_END, STATUS_STARTED, STATUS_STOPPING, STATUS_STOPPED, STATUS_SYNCHRONIZING, STATUS_SYNCHRONIZED;

}
