/*
 * Loads localized strings into the public static String fields through Eclipse NLS. When the class
 * first initializes, its static block calls NLS.initializeMessages with the bundle base name. That
 * call fills each field from the messages properties file, matching the field name to a key.
 * Callers read the fields directly, for example Messages.WizardsEngine_0, and use whatever text
 * the active locale's file supplies.
 */
package com.st.stellar.wizard.engine;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

  /**
   * NLS resolves this base name to com/st/stellar/wizard/engine/messages.properties and its locale
   * variants.
   */
  private static final String BUNDLE_NAME = "com.st.stellar.wizard.engine.messages"; //$NON-NLS-1$

  /**
   * Each field name must match a key in the properties file, because NLS assigns values by field
   * name; renaming a field means renaming its key as well.
   */
  public static String IPreferenceConstants_0;
  public static String IPreferenceConstants_1;
  public static String IPreferenceConstants_2;
  public static String PreferenceAppearancePage_0;
  public static String WizardsEngine_0;
  public static String WizardsEngine_1;
  public static String WizardsEngineEditor_3;
  public static String WizardsEngineEditor_4;
  public static String WizardsEngineEditor_5;
  public static String WizardsEnginePage_0;
  public static String WizardsEnginePage_1;
  public static String WizardsEnginePage_11;
  public static String WizardsEnginePage_2;
  public static String WizardsEnginePage_16;
  public static String WizardsEnginePage_3;
  public static String WizardsEnginePage_31;
  public static String WizardsEnginePage_32;
  public static String WizardsEnginePage_33;
  public static String WizardsEnginePage_35;
  public static String WizardsEnginePage_37;
  public static String WizardsEnginePage_38;
  public static String WizardsEnginePage_4;
  public static String WizardsEnginePage_43;
  public static String WizardsEnginePage_44;
  public static String WizardsEnginePage_49;
  public static String WizardsEnginePage_5;
  public static String WizardsEnginePage_50;
  public static String WizardsEnginePage_51;
  public static String WizardsEnginePage_52;
  public static String WizardsEnginePage_54;
  public static String WizardsEnginePage_6;
  public static String WizardsEnginePage_7;

  public static String WizardsTemplateEngine_0;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  /**
   * The private constructor prevents instantiation from outside; the class exists only for its
   * static fields.
   */
  private Messages() {
  }
}
