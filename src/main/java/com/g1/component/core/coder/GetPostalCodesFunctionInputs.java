package com.g1.component.core.coder;

import com.g1.cdq.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Given a city, state, country combination, functions of this class are able to return a collection of
 * postal codes and other information about the location.
 */
public interface GetPostalCodesFunctionInputs extends StandardAddressConstants, CoderOptionConstants, GetPostalCodesConstants, LicensedComponent
{
  /**
   * Values used to influence the way city,state lookups work.
   */
  public static class Options
  {
    public boolean outputVanityCity = false;
    public boolean outputCityType = false;
    public boolean outputPostalCodeType = false;
    /**
     * Null by default, so an absent HomeCountry stays null rather than taking a country name.
     */
    public String homeCountry = null;
    public String datasetUS;

    public Options (Map options)
    {
      CoderOptions opts = new CoderOptions (options);
      datasetUS = opts.getString ("Database.US");
      outputVanityCity = opts.getBoolean ("OutputVanityCity", outputVanityCity);
      outputCityType = opts.getBoolean ("OutputCityType", outputCityType);
      outputPostalCodeType = opts.getBoolean ("OutputPostalCodeType", outputPostalCodeType);
      homeCountry = opts.getString ("HomeCountry", homeCountry);
    }
  }

  /**
   * Variables containing information about an input city state province.
   */
  public static class Input
  {
    public String city;
    public String stateProvince;
    public String country;

    public Input (Map input)
    {
      // Each value is normalized through defaultString, so a missing key never leaves a raw null
      // cast in place.
      this.city = StringUtil.defaultString (((String) input.get ("City")));
      this.stateProvince = StringUtil.defaultString (((String) input.get ("StateProvince")));
      this.country = StringUtil.defaultString (((String) input.get ("Country")));
    }
  }

  /**
   * Collection of Output objects used in responses to GetPostalCodes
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
   * Contains the variables that we return from GetPostalCodes. Note the first block of variables
   * captures the status...for the processing as a whole or for one record. Made these public
   * as opposed to constructing/adding accessors.
   */
  public static class OutputRecord
  {
    // Status
    public String status = "";
    public String statusCode = "";
    public String statusDescription = "";
    public String processedBy = "";

    public String postalCode = "";
    /**
     * Defaults to a blank, so fill always writes a one-character string, never null.
     */
    public char cityType = ' ';
    public String preferredCity;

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
      map.put ("PostalCode", postalCode);
      // Unlike the other output records, cityType is always written, as a single character, even
      // when blank.
      map.put (CITY_TYPE, String.valueOf (cityType));
    }
  }
}
