/*
 * Element and attribute names for the external wizard extension point; wizard, class and
 * initialization repeat the engine parser's values.
 */
package com.st.stellar.wizard.engine.extension;

public interface IWizardsExtensionParser {

  public static final String STELLAR_WIZARD_EXTENSION_POINT = "com.st.stellar.external.wizard"; //$NON-NLS-1$

  public static final String EXT_WIZARD = "wizard"; //$NON-NLS-1$
  public static final String ATT_CLASS = "class"; //$NON-NLS-1$
  public static final String ATT_INITIALIZATION = "initialization"; //$NON-NLS-1$
}
