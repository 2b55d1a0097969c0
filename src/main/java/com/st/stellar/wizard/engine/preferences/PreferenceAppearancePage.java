/*
 * Preference page that shows three checkboxes for the perspective options, bound to the engine's
 * preference store. The constructor selects the grid layout and attaches the store from Activator
 * before any field editor exists. createFieldEditors then adds editors that load from and save to
 * that store under the P_ keys in IPreferenceConstants.
 */
package com.st.stellar.wizard.engine.preferences;

import com.st.stellar.wizard.engine.Activator;
import com.st.stellar.wizard.engine.Messages;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PreferenceAppearancePage extends FieldEditorPreferencePage implements
    IWorkbenchPreferencePage {

  private static String DESCRIPTION = Messages.PreferenceAppearancePage_0;

  public static String ID = "com.st.stellar.wizard.engine.preferences.PreferenceAppearancePage"; //$NON-NLS-1$

  public PreferenceAppearancePage() {
    // GRID places every editor in one shared parent composite laid out as a grid.
    super(FieldEditorPreferencePage.GRID);
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    // The store must be set here, before createFieldEditors runs, so the editors can load their
    // current values from it.
    setPreferenceStore(store);
    setDescription(DESCRIPTION);
  }

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
   */
  @Override
  public void init(IWorkbench workbench) {}

  /**
   * {@inheritDoc}
   * 
   * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
   */
  @Override
  public void createFieldEditors() {
    Composite composite = getFieldEditorParent();
    // Each editor reads and writes its P_ key in the page's store; the V_ defaults are not applied
    // here, so restore-defaults uses the store's own default values.
    addField(new BooleanFieldEditor(IPreferenceConstants.P_OPEN_PERSPECTIVE,
        IPreferenceConstants.L_OPEN_PERSPECTIVE, composite));
    addField(new BooleanFieldEditor(IPreferenceConstants.P_OPEN_PERSPECTIVE_DECISION,
        IPreferenceConstants.L_OPEN_PERSPECTIVE_DECISION, getFieldEditorParent()));
    addField(new BooleanFieldEditor(IPreferenceConstants.P_OPEN_PERSPECTIVE_RETURN,
        IPreferenceConstants.L_OPEN_PERSPECTIVE_RETURN, composite));
  }

}
