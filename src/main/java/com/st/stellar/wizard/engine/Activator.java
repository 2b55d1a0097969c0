package com.st.stellar.wizard.engine;

import com.st.stellar.wizard.engine.preferences.IPreferenceConstants;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class Activator extends AbstractUIPlugin {

  /**
   * The shared instance, set while the plug-in is started.
   */
  private static Activator plugin;

  @Override
  public void start(BundleContext context) throws Exception {
    super.start(context);
    // Set only after super.start returns, so getDefault stays null if starting the bundle fails.
    plugin = this;
    // Registers the V_ defaults of the P_ keys shown by the preference page.
    IPreferenceStore store = getPreferenceStore();
    // setDefault only registers the fallback; a value the user has stored under the same key is
    // kept.
    store.setDefault(IPreferenceConstants.P_OPEN_PERSPECTIVE,
        IPreferenceConstants.V_OPEN_PERSPECTIVE);
    store.setDefault(IPreferenceConstants.P_OPEN_PERSPECTIVE_DECISION,
        IPreferenceConstants.V_OPEN_PERSPECTIVE_DECISION);
    store.setDefault(IPreferenceConstants.P_OPEN_PERSPECTIVE_RETURN,
        IPreferenceConstants.V_OPEN_PERSPECTIVE_RETURN);
  }

  @Override
  public void stop(BundleContext context) throws Exception {
    // Cleared before super.stop, so getDefault returns null while the bundle is stopping.
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance
   * 
   * @return the shared instance
   */
  public static Activator getDefault() {
    // Null before start and after stop.
    return plugin;
  }
}
