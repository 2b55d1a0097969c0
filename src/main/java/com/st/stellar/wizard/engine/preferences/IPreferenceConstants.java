/*
 * Keys, labels and defaults for the wizard engine preferences. Each boolean option has a P_ store
 * key, an L_ label taken from Messages and a V_ default value. The scrollbar position and window
 * size keys have no label or default here.
 */
package com.st.stellar.wizard.engine.preferences;

import com.st.stellar.wizard.engine.Messages;

public interface IPreferenceConstants {

  /**
   * The L_ fields are not compile-time constants, so they take their values from Messages when
   * this interface initializes.
   */
  public final static String P_OPEN_PERSPECTIVE = "open.perspective"; //$NON-NLS-1$
  public final static String L_OPEN_PERSPECTIVE = Messages.IPreferenceConstants_0;
  public final static boolean V_OPEN_PERSPECTIVE = false;

  public final static String P_OPEN_PERSPECTIVE_DECISION = "open.perspective.decision"; //$NON-NLS-1$
  public final static String L_OPEN_PERSPECTIVE_DECISION = Messages.IPreferenceConstants_1;
  public final static boolean V_OPEN_PERSPECTIVE_DECISION = true;

  public final static String P_OPEN_PERSPECTIVE_RETURN = "open.perspective.return"; //$NON-NLS-1$
  public final static String L_OPEN_PERSPECTIVE_RETURN = Messages.IPreferenceConstants_2;
  public final static boolean V_OPEN_PERSPECTIVE_RETURN = true;

  /**
   * None of these four keys are shown on PreferenceAppearancePage.
   */
  public final static String P_SCROLLBAR_POS_H = "wizard.zoom.scrollbar.pos.h"; //$NON-NLS-1$
  public final static String P_SCROLLBAR_POS_V = "wizard.zoom.scrollbar.pos.v"; //$NON-NLS-1$
  public final static String P_WINDOW_WIDTH = "wizard.window.width"; //$NON-NLS-1$
  public final static String P_WINDOW_HEIGHT = "wizard.window.height"; //$NON-NLS-1$


}
