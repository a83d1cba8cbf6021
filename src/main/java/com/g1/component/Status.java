/*
 * Holds a result's status fields and copies them into a caller's map under fixed key names; FAILED
 * is one status value.
 */
package com.g1.component;

import java.util.Map;

public class Status {
  public static final String STATUS = "Status";
  public static final String STATUS_CODE = "Status.Code";
  public static final String STATUS_DESCRIPTION = "Status.Description";
  public static final String PROCESSED_BY = "ProcessedBy";
  public static final String CONFIDENCE = "Confidence";

  public static final String FAILED = "F";
  
  public String status;
  public String statusCode;
  public String statusDescription;
  public String confidence;
  public String processedBy;
  
  /**
   * Writes all five fields, unset ones included, so any earlier entries under these keys are
   * replaced.
   */
  public void fill(Map map) {
    map.put(STATUS,             status);
    map.put(STATUS_CODE,        statusCode);
    map.put(STATUS_DESCRIPTION, statusDescription);
    map.put(CONFIDENCE,         confidence);
    map.put(PROCESSED_BY,       processedBy);
  }
}
