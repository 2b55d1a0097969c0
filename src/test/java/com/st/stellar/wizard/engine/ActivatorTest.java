package com.st.stellar.wizard.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class ActivatorTest {

  @Test
  public void pluginIsActiveInTheWorkbench() {
    // The first use of the Activator class starts the lazily activated bundle.
    Activator plugin = Activator.getDefault();
    Bundle bundle = Platform.getBundle(IWizardsEngine.BUNDLE_CORE_ID);
    // ACTIVE shows start ran, so the preference defaults are registered.
    assertEquals(Bundle.ACTIVE, bundle.getState());
    // The shared instance must belong to the bundle registered under BUNDLE_CORE_ID.
    assertSame(bundle, plugin.getBundle());
  }
}
