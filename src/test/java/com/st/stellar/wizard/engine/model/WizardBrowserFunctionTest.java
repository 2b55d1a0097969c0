/*
 * Checks that WizardBrowserFunction returns what its SWT BrowserFunction computes from the
 * argument array given to execute. The test builds a real Browser in a throwaway shell and defines
 * a "sum" function to wrap.
 */
package com.st.stellar.wizard.engine.model;

import static org.junit.Assert.assertEquals;

import com.st.stellar.component.Component;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class WizardBrowserFunctionTest {

  @Test
  public void executeRunsTheBrowserFunctionOnItsArguments() {
    Shell shell = new Shell();
    try {
      Browser browser = new Browser(shell, SWT.NONE);
      BrowserFunction sum = new BrowserFunction(browser, "sum") { //$NON-NLS-1$
        @Override
        public Object function(Object[] arguments) {
          // Arguments are cast to Number rather than Double so any numeric type works; 1.0 + 2.0
          // gives 3.0, the first expected result.
          return ((Number) arguments[0]).doubleValue() + ((Number) arguments[1]).doubleValue();
        }
      };
      FunctionType function = new WizardBrowserFunction("sum", "a.b", new Component(), sum); //$NON-NLS-1$ //$NON-NLS-2$
      assertEquals(3.0, function.execute(null, new Object[] {1.0, 2.0}));
      assertEquals(12.5, function.execute(null, new Object[] {5.0, 7.5}));
    } finally {
      // Disposing the shell also disposes the browser it parents, even when an assertion fails.
      shell.dispose();
    }
  }
}
