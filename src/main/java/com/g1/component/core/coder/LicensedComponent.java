package com.g1.component.core.coder;

/**
 * All interface components should have associated feature codes allowing them to be toggled based on licenses.
 */
public interface LicensedComponent
{
  /**
   * @return a String representing the FeatureCode for the component.
   */
  public String getFeatureCode ();
}
