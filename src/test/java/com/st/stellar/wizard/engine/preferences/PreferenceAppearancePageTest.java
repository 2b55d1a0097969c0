/*
 * Drives the appearance preference page through a real preference dialog. The test checks the
 * page's description, and the text and default state of its three check boxes. It turns the first
 * box on and presses OK to store that choice, then reopens the dialog, presses Restore Defaults
 * and OK, and checks that the store holds the defaults again. Helpers walk the shell's widget tree
 * to find buttons by style and fire selection events on them directly.
 */
package com.st.stellar.wizard.engine.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.stellar.wizard.engine.Activator;
import com.st.stellar.wizard.engine.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Test;

public class PreferenceAppearancePageTest {

  /**
   * The keys are in the same order as the check boxes on the page, so KEYS[i] is checked against
   * box i.
   */
  private static final String[] KEYS = {IPreferenceConstants.P_OPEN_PERSPECTIVE,
      IPreferenceConstants.P_OPEN_PERSPECTIVE_DECISION, IPreferenceConstants.P_OPEN_PERSPECTIVE_RETURN};

  /** Opens the page the way Window > Preferences does, without blocking the UI thread. */
  private static PreferenceDialog open() {
    PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null,
        PreferenceAppearancePage.ID, new String[] {PreferenceAppearancePage.ID}, null);
    // Without this, open would run the dialog's event loop and the test would not resume until the
    // dialog closed.
    dialog.setBlockOnOpen(false);
    dialog.open();
    return dialog;
  }

  private static void collect(Control control, List<Button> buttons) {
    if (control instanceof Button) {
      buttons.add((Button) control);
    } else if (control instanceof Composite) {
      for (Control child : ((Composite) control).getChildren()) {
        collect(child, buttons);
      }
    }
  }

  private static List<Button> buttons(Control control, int style) {
    List<Button> all = new ArrayList<>();
    collect(control, all);
    // Keeps only buttons whose style has the requested bit, such as SWT.CHECK or SWT.PUSH. The
    // depth-first child order is kept, and the tests index the boxes by that order.
    all.removeIf(b -> (b.getStyle() & style) == 0);
    return all;
  }

  private static void press(Button button) {
    // The event runs the button's listeners as a click would, but it does not toggle a check box,
    // so the test sets the selection before pressing.
    button.notifyListeners(SWT.Selection, null);
  }

  private static Button button(PreferenceDialog dialog, Predicate<Button> which) {
    // get throws NoSuchElementException when no push button matches.
    return buttons(dialog.getShell(), SWT.PUSH).stream().filter(which).findFirst().get();
  }

  private static void pressOk(PreferenceDialog dialog) {
    // JFace dialog buttons carry their id as an Integer in their data, so OK is found by id rather
    // than by its translated label.
    press(button(dialog, b -> Integer.valueOf(IDialogConstants.OK_ID).equals(b.getData())));
  }

  @Test
  public void pageShowsDefaultsStoresOkAndRestoresDefaults() {
    PreferenceDialog dialog = open();
    IPreferencePage page = (IPreferencePage) dialog.getSelectedPage();
    assertTrue(page instanceof PreferenceAppearancePage);
    assertEquals(Messages.PreferenceAppearancePage_0, page.getDescription());
    List<Button> boxes = buttons(page.getControl(), SWT.CHECK);
    assertEquals(3, boxes.size());
    // NLS fills a field that has no key in the messages file with a "NLS missing message" text
    String[] labels = {Messages.IPreferenceConstants_0, Messages.IPreferenceConstants_1,
        Messages.IPreferenceConstants_2, Messages.PreferenceAppearancePage_0};
    for (String label : labels) {
      assertFalse(label, label.startsWith("NLS missing message")); //$NON-NLS-1$
    }
    boolean[] defaults = {false, true, true};
    for (int i = 0; i < 3; i++) {
      assertEquals(labels[i], boxes.get(i).getText());
      assertEquals(defaults[i], boxes.get(i).getSelection());
    }

    boxes.get(0).setSelection(true);
    press(boxes.get(0));
    pressOk(dialog);
    // Pressing OK is what writes the page's values into the store, so the value read here is the
    // one the page saved.
    assertTrue(Activator.getDefault().getPreferenceStore().getBoolean(KEYS[0]));

    dialog = open();
    page = (IPreferencePage) dialog.getSelectedPage();
    // The reopened page starts from the stored true, not from the default false.
    assertTrue(buttons(page.getControl(), SWT.CHECK).get(0).getSelection());
    // Restore Defaults is found by its JFace label text, since the preference dialog gives no id
    // to this button.
    press(button(dialog, b -> b.getText().equals(JFaceResources.getString("defaults")))); //$NON-NLS-1$
    pressOk(dialog);
    boolean[] stored = new boolean[3];
    for (int i = 0; i < 3; i++) {
      stored[i] = Activator.getDefault().getPreferenceStore().getBoolean(KEYS[i]);
    }
    assertArrayEquals(defaults, stored);
  }
}
