package com.g1.component.core.coder;

/**
 * Predefined values we have used over the course of providing this application.
 */
public interface GetPostalCodesConstants 
{
  /**
   * Sentinel for mailingInd and zipType meaning no data was found.
   */
  public static final short NO_DATA_AVAILABLE = -1;

  public static final String CITY_TYPE = "City.Type";
}
