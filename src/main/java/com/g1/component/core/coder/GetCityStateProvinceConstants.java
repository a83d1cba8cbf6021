package com.g1.component.core.coder;

/**
 * Predefined values we have used over the course of providing this application.
 */
public interface GetCityStateProvinceConstants {
  /**
   * Sentinel for the short fields below meaning no value was found; kept outside the range of real
   * indicator codes.
   */
  public static final short NO_DATA_AVAILABLE = -1;

  public static final short MAILING_IND_MAILING = 1;
  public static final short MAILING_IND_NON_MAILING = 2;
  public static final String CITY_TYPE = "City.Type";
}
