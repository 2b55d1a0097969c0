package com.st.stellar.wizard.engine.model;

import org.eclipse.emf.ecore.EObject;

/**
 * Contract for a function the wizard runs against a model element.
 */
public interface IFunctionType {

  /**
   * Execute a function corresponding to the given type
   * 
   * @param property base property
   * @param arguments arguments of the function
   */
  public Object execute(EObject property, Object[] arguments);

}
