package com.g1.component.core.coder;

import com.g1.cdq.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Given a postal code, functions of this class are able to return a collection of
 * locations associated with the postal code as well as other information about the
 * postal code. In particular it can find city and state information in the US and
 * Canada.
 */
public interface GetCityStateProvinceFunctionInputs extends StandardAddressConstants, CoderOptionConstants, GetCityStateProvinceConstants, LicensedComponent
{
  /**
   * Values used to influence the way postal code lookups work.
   */
  public static class Options
  {
    public boolean performUSProcessing = true;
    public boolean performCanadianProcessing = true;
    public int maximumResults = 10;
    public boolean outputVanityCity = false;
    public String datasetUS;
    public String datasetCAN;

    /**
     * datasetUS and datasetCAN stay null when absent; maximumResults falls back to the literal 10,
     * not the field value.
     */
    public Options (Map options)
    {
      CoderOptions opts = new CoderOptions (options);
      datasetUS = opts.getString ("Database.US");
      datasetCAN = opts.getString ("Database.Canada");
      performUSProcessing = opts.getBoolean ("PerformUSProcessing", performUSProcessing);
      performCanadianProcessing = opts.getBoolean ("PerformCanadianProcessing", performCanadianProcessing);
      maximumResults = opts.getInteger ("MaximumResults", 10);
      outputVanityCity = opts.getBoolean ("OutputVanityCity", outputVanityCity);
    }
  }

  /**
   * Variables containing information about an input postal code.
   */
  public static class Input
  {
    public String postalCode;

    /**
     * A null postal code is turned into a default string here, while the map constructor strips
     * non-alphanumerics instead.
     */
    public Input (String postalCode)
    {
      this.postalCode = StringUtil.defaultString (postalCode);
    }

    public Input (Map input)
    {
      // Punctuation and spaces are removed, so "K1A 0B1" becomes "K1A0B1" before lookup.
      this.postalCode = StringUtil.stripNonAlphaNumeric ((String) input.get ("PostalCode"));
    }
  }

  /**
   * Collection of Output objects used in responses to GetCityStateProvince
   */
  public static class Output 
  {
    private List list = new ArrayList();

    public Output() { }

    public Output (OutputRecord record)
    {
      this ();
      add (record);
    }

    /** Add output record to list */
    public void add (OutputRecord output)
    {
      list.add (output);
    }

    /**
     * @return iterator for list of output records
     */
    public Iterator iterator ()
    {
      return Collections.unmodifiableList (list).iterator ();
    }
  }

  /**
   * Contains the variables that we return from GetCityStateProvince. Note the first block of variables
   * captures the status...for the processing as a whole or for one record. Made these public
   * as opposed to constructing/adding accessors.
   */
  public static class OutputRecord
  {
    // Status
    public String status;
    public String statusCode;
    public String statusDescription;
    public String processedBy;

    public String postalCode;
    public String city;
    public char cityType;
    public String stateProvince;
    public String country;

    public String preferredCity;
    /**
     * Starts at NO_DATA_AVAILABLE so an unset indicator can be told apart from a real one; fill
     * does not write these fields.
     */
    public short mailingInd = NO_DATA_AVAILABLE;
    public short zipType = NO_DATA_AVAILABLE;

    /**
     * Fill output variables.
     */
    public void fill (Map map)
    {
      map.put ("Status", status);
      map.put ("Status.Code", statusCode);
      map.put ("Status.Description", statusDescription);
      map.put ("ProcessedBy", processedBy);
      map.put (POSTAL_CODE, postalCode);
      map.put (CITY, city);
      // A cityType of 0 means unset and is written as null.
      map.put (CITY_TYPE, (cityType == 0) ? null : Character.toString (cityType));
      map.put (STATE_PROVINCE, stateProvince);
      map.put (COUNTRY, country);
    }

    public String toString ()
    {
      StringBuffer sb = new StringBuffer();

      if (null != status) sb.append ("Status: ").append (status).append (", ");
      // When only one of code and description is set, the other prints as "null".
      if ((null != statusCode) || (null != statusDescription)) sb.append (statusCode).append (", ").append (statusDescription).append (' ');
      if ((null != city) || (null != stateProvince)) sb.append (city).append (' ').append (stateProvince);
    
      return sb.toString ();
    }
  }
}
