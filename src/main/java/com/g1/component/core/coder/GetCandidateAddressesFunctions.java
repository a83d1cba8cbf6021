/*
 * Defines the values passed into and out of a candidate-address lookup. An Input address is read
 * from a map or copied from another address. Options are read from a map of option strings.
 * Candidates are collected as OutputRecord objects in an Output list, and each record writes its
 * fields into a response map through fill. Key names and the feature-code method come from the
 * interfaces this one extends.
 */
package com.g1.component.core.coder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This function enhances CDQ's value by finding candidate or similar alternate addresses to those listed in the input. 
 */
public interface GetCandidateAddressesFunctions extends StandardAddressConstants, CoderOptionConstants, GetCandidateAddressesConstants, LicensedComponent
{
  /**
   * Query for other addresses that might support a high level match term.
   */
  public static class Input extends StandardAddress 
  {
    public Input (Map input)
    {
      super (input);
    }
    /**
     * Delegates to the StandardAddress copy constructor, which does not copy cityType or any
     * additionalInputData field except additionalInputData itself, so those start null here.
     */
    public Input (StandardAddress input)
    {
      super (input);
    }
  }

  /**
   * Options that control how a candidates match is done.
   */
  public static class Options
  {
    public boolean performUSProcessing = true;
    public boolean performCanadianProcessing = true;
    public boolean performInternationalProcessing = true;
    public int maximumResults = 10;
    /**
     * Converted once when the field is initialized, then passed to the constructor's getter as the
     * fallback for the same key.
     */
    public boolean outputCasing = CoderOptions.stringToOutputMixedCase ("OutputCasing", "M");
    public boolean performESM = false;
    public boolean performASM = false;
    public String homeCountry = "United States";
    public String streetMatchingStrictness = "M";
    public String firmMatchingStrictness = "M";
    public String directionalMatchingStrictness = "M";
    public String dualAddressLogic = "N";
    /**
     * Set by a static CoderOptions conversion and then passed as the fallback when
     * OutputShortCityName is read in the constructor.
     */
    public String cityNameFormat = CoderOptions.stringToCityNameFormat ("OutputShortCityName", "S");
    public boolean addressLineSearchOnFail = true;
    public String datasetUS;
    public String datasetCAN;
    public String datasetINTL;

    public Options (Map options)
    {
      // Every setting below is read through this wrapper, and most pass the field's current value
      // as the fallback; the three dataset names use the getter without a fallback.
      CoderOptions opts = new CoderOptions (options);
      performUSProcessing = opts.getBoolean ("PerformUSProcessing", performUSProcessing);
      performCanadianProcessing = opts.getBoolean ("PerformCanadianProcessing", performCanadianProcessing);
      performInternationalProcessing = opts.getBoolean ("PerformInternationalProcessing", performInternationalProcessing);
      datasetUS = opts.getString ("Database.US");
      datasetCAN = opts.getString ("Database.Canada");
      datasetINTL = opts.getString ("Database.International");
      // The fallback here is the literal 10, not the field, so changing the initializer above does
      // not change this default.
      maximumResults = opts.getInteger ("MaximumResults", 10);
      outputCasing = opts.getOutputMixedCase ("OutputCasing", outputCasing);
      performESM = opts.getBoolean ("PerformESM", performESM);
      performASM = opts.getBoolean ("PerformASM", performASM);
      homeCountry = opts.getString ("HomeCountry", homeCountry);
      streetMatchingStrictness = opts.getMatchingStrictness ("StreetMatchingStrictness", streetMatchingStrictness);
      firmMatchingStrictness = opts.getMatchingStrictness ("FirmMatchingStrictness", firmMatchingStrictness);
      directionalMatchingStrictness = opts.getMatchingStrictness ("DirectionalMatchingStrictness", directionalMatchingStrictness);
      dualAddressLogic = opts.getDualAddressLogic ("DualAddressLogic", dualAddressLogic);
      cityNameFormat = opts.getCityNameFormat ("OutputShortCityName", cityNameFormat);
      addressLineSearchOnFail = opts.getBoolean ("AddressLineSearchOnFail", addressLineSearchOnFail);
    }
  }

  /**
   * Collection of Output objects used in responses to GetCandidateAddresses
   */

  public static class Output 
  {
    /**
     * Holds OutputRecord objects in the order add was called.
     */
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
      // Wrapping the list makes remove on the returned iterator throw
      // UnsupportedOperationException, so callers can only grow the list through add.
      return Collections.unmodifiableList (list).iterator ();
    }

    /**
     * @return size of the list
     */
    public int size ()
    {
      return list.size ();
    }

  }


  /**
   * A single candidate address returned by GetCandidateAddresses.
   */
  public static class OutputRecord
  {
    public String status;
    public String statusCode;
    public String statusDescription;
    public String processedBy;

    public char matchLevel;
    public String recordType;
    public char recordTypeDefault;

    public String addressLine1;
    public String addressLine2;
    public String addressLine3;
    public String addressLine4;
    public String addressLine5;
    
    public String houseNumberLow;
    public String houseNumberHigh;
    public char houseNumberParity;
    public String unitNumberLow;
    public String unitNumberHigh;
    public char unitNumberParity;
    public String firmName;
    public String city;
    public String usUrbanName;
    public String stateProvince;
    public String postalCode;
    public String postalCodeAddOn;
    public String country;

    /**
     * Char fields use 0 to mean unset and are written as null, and the other fields are put even
     * when null.
     */
    public void fill (Map map)
    {
      map.put ("Status", status);
      map.put ("Status.Code", statusCode);
      map.put ("Status.Description", statusDescription);
      map.put ("ProcessedBy", processedBy);

      map.put ("RecordType", recordType);
      // Any value other than 0 or a space is reported as "Y", not as the char itself: 'X' gives
      // "Y", and ' ' gives null.
      map.put ("RecordType.Default", ((recordTypeDefault == 0) || (recordTypeDefault == ' ')) ? null : "Y");
      // A set level becomes a one-character string, so 'S' is written as "S".
      map.put ("MatchLevel", (matchLevel == 0) ? null : Character.toString (matchLevel));

      map.put (ADDRESS_LINE_1, addressLine1);
      map.put (ADDRESS_LINE_2, addressLine2);
      map.put (ADDRESS_LINE_3, addressLine3);
      map.put (ADDRESS_LINE_4, addressLine4);
      // Only this line is guarded, so an AddressLine5 entry already in the map is kept when the
      // field is null; every other key is overwritten, null included.
      if (null != addressLine5) map.put (ADDRESS_LINE_5, addressLine5);

      map.put ("HouseNumberLow", houseNumberLow);
      map.put ("HouseNumberHigh", houseNumberHigh);
      map.put ("HouseNumberParity", (houseNumberParity == 0) ? null : Character.toString (houseNumberParity));
      map.put ("UnitNumberLow", unitNumberLow);
      map.put ("UnitNumberHigh", unitNumberHigh);
      map.put ("UnitNumberParity", (unitNumberParity == 0) ? null : Character.toString (unitNumberParity));
      map.put (FIRM_NAME, firmName);
      map.put (CITY, city);
      map.put (US_URBAN_NAME, usUrbanName);
      map.put (STATE_PROVINCE, stateProvince);
      map.put (POSTAL_CODE, postalCode);
      map.put (POSTAL_CODE_ADDON, postalCodeAddOn);
      map.put (COUNTRY, country);
    }

    public String toString ()
    {
      StringBuffer sb = new StringBuffer();
      // The status fields are always appended, so unset values print as "null".
      sb.append ("Status: ").append (status).append (", ")
        .append (statusCode).append (", ").append (statusDescription);
      if (null != firmName) sb.append ("; Firm: ").append (firmName);
      if (null != addressLine1) sb.append ("; addressLine1: ").append (addressLine1);
      // City, state and postal code are appended together with no "; " separator when any one is
      // set, so city "Boston" alone yields "Boston null null".
      if (null != city || null != stateProvince || null != postalCode) 
      {
        sb.append (city).append (' ').append (stateProvince).append (' ').append (postalCode);
      }
      
      return sb.toString();
    }
  }

}
