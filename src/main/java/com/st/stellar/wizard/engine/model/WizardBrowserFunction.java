package com.st.stellar.wizard.engine.model;

import com.st.stellar.component.Component;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.browser.BrowserFunction;

/**
 * Runs a wizard function through an SWT BrowserFunction held by this object.
 */
public class WizardBrowserFunction extends FunctionType {

  /**
   * Package-private, so other classes in this package can reach it without a getter.
   */
  BrowserFunction _browserFunction;

  /**
   * Return a function object
   * 
   * @param functionName name of the Java Script function
   * @param path reference path to property
   * @param component component
   */
  public WizardBrowserFunction(String functionName, String path, Component component,
      BrowserFunction browserFunction) {
    super(functionName, path, component);
    this._browserFunction = browserFunction;
  }

  /**
   * Execute the Javascript function
   * 
   * @param property base property
   * @param arguments arguments of the function
   */
  @Override
  public Object execute(EObject property, Object[] arguments) {
    // Passes only the arguments parameter, ignoring property and the arguments field; a null
    // browser function gives a NullPointerException.
    return _browserFunction.function(arguments);
  }

}
