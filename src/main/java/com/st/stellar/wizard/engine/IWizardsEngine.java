/*
 * Shared identifiers for the wizards engine: the editor ID, the core bundle ID, a project property
 * key and the category for external wizards.
 */
package com.st.stellar.wizard.engine;

import org.eclipse.core.runtime.QualifiedName;

public interface IWizardsEngine {

  public static final String ID = "com.st.stellar.wizard.engine.editors.WizardsEngineEditor"; //$NON-NLS-1$

  public static final String BUNDLE_CORE_ID = "com.st.stellar.wizard.engine"; //$NON-NLS-1$

  /**
   * The bundle ID is the qualifier, so this key is scoped to the core bundle.
   */
  public static final QualifiedName PROJECT_USER_PROPERTY = new QualifiedName(BUNDLE_CORE_ID,
      "project.user.property"); //$NON-NLS-1$

  public static final String EXTERNAL_WIZARD_CATEGORY = "com.st.stellar.wizard.category"; //$NON-NLS-1$
}
