package com.st.stellar.wizard.engine.extension;

import com.st.stellar.component.Component;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorPart;

/** Common interface to implement to open or show a wizard. */
public interface IExternalWizard {

  /** @return {@link Image} of the wizard */
  public Image getImage();

  /**
   * Get the icon associated with this wizard if any
   * 
   * @return the icon
   */
  public ImageDescriptor getImageDescriptor();

  /** @return {@link Image} of the wizard */
  public Image getDisableImage();

  /**
   * Get the disable icon associated with this wizard
   * 
   * @return the icon
   */
  public ImageDescriptor getDisableImageDescriptor();

  /** @return {@link String} name of the wizard */
  public String getName();

  /** @return {@link String} description of the wizard */
  public String getDescription();

  /** @return whether to refresh explorer project */
  public boolean shouldRefresh();

  /** Bring the wizard to top */
  public void bringToTop();

  /**
   * Initialize wizard
   */
  public boolean init(Component component, IEditorPart editor, ResourceSet resourceSet,
      String initializationData);



}
