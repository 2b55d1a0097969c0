/*
 * Names used when reading the wizard engine extension point: the point ID, the WizardEngine
 * element and its description child, and attribute keys for the icons, name, template, wizard
 * class and initialization data.
 */
package com.st.stellar.wizard.engine.extension;

public interface IWizardsEngineExtensionParser {

  /**
   * The same string as IWizardsEngine.BUNDLE_CORE_ID.
   */
  public static final String STELLAR_WIZARD_ENGINE_EXTENSION_POINT = "com.st.stellar.wizard.engine"; //$NON-NLS-1$

  public static final String ELEM_ENGINE = "WizardEngine"; //$NON-NLS-1$
  public static final String ELEM_DESCRIPTION = "description"; //$NON-NLS-1$
  public static final String ATT_ICON = "icon"; //$NON-NLS-1$
  public static final String ATT_DISABLED_ICON = "disabledIcon"; //$NON-NLS-1$
  public static final String ATT_NAME = "name"; //$NON-NLS-1$
  public static final String ATT_TEMPLATE = "template"; //$NON-NLS-1$

  public static final String EXT_WIZARD = "wizard"; //$NON-NLS-1$
  public static final String ATT_CLASS = "class"; //$NON-NLS-1$
  public static final String ATT_INITIALIZATION = "initialization"; //$NON-NLS-1$
}
