package com.st.stellar.wizard.engine.model;

import com.st.stellar.component.Component;

import org.eclipse.emf.ecore.EObject;

/**
 * Wrap a function defined in wizard javascript
 */
public abstract class FunctionType implements IFunctionType {

  /**
   * The DATA_ keys are shared names that subclasses and callers use to look up function data.
   */
  public final static String DATA_GROUP = "group"; //$NON-NLS-1$
  public final static String DATA_COMPONENT = "component"; //$NON-NLS-1$
  public final static String DATA_MODEL = "model"; //$NON-NLS-1$

  private String function;
  private String pathToProperty;
  private Component component;
  /**
   * Stays null until setArguments is called; the constructor does not set it.
   */
  private Object[] arguments;

  /**
   * Return a function object
   * 
   * @param functionName name of the Java Script function
   * @param path reference path to property
   * @param component component
   */
  public FunctionType(String functionName, String path, Component component) {
    // Stores the references as given; nothing here checks for null.
    this.function = functionName;
    this.pathToProperty = path;
    this.component = component;
  }

  /**
   * Get the function name
   * 
   * @return the function
   */
  public String getFunction() {
    return function;
  }

  /**
   * Set the function name
   * 
   * @param function the function to set
   */
  public void setFunction(String function) {
    this.function = function;
  }

  /**
   * Get the path to property
   * 
   * @return the pathToProperty
   */
  public String getPathToProperty() {
    return pathToProperty;
  }

  /**
   * Set the path to property
   * 
   * @param pathToProperty the pathToProperty to set
   */
  public void setPathToProperty(String pathToProperty) {
    this.pathToProperty = pathToProperty;
  }

  /**
   * Get the component
   * 
   * @return the component
   */
  public Component getComponent() {
    return component;
  }

  /**
   * Set the component
   * 
   * @param component the component to set
   */
  public void setComponent(Component component) {
    this.component = component;
  }

  /**
   * Set the arguments of the function
   * 
   * @param arguments
   */
  public void setArguments(Object[] arguments) {
    this.arguments = arguments;
  }

  /**
   * Get the arguments of the function
   * 
   * @return the arguments
   */
  public Object[] getArguments() {
    // Returns the stored array itself, so callers who change it change this object's arguments.
    return arguments;
  }

  /**
   * Execute the Javascript function
   * 
   * @param property base property
   * @param arguments arguments of the function
   */
  @Override
  public abstract Object execute(EObject property, Object[] arguments);

}
