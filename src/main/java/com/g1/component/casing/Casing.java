package com.g1.component.casing;

import com.g1.cdq.util.StringUtil;
import com.g1.cdq.util.XMLUtil;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * ZKP Casing function.
 */
public class Casing
{
  /**
   * Resolved once per instance from the g1.server.modules.dir system property; if that property is
   * unset, new File(null) throws NullPointerException while constructing Casing.
   */
  private File modulesDir = new File (
      new File (
          System.getProperty ("g1.server.modules.dir")
          ).getAbsolutePath (),
      "zkp");
  private File confDir    = new File (modulesDir, "conf");
  private File dataDir    = new File (modulesDir, "data");


  //
  // Casing
  //
  public static final int     DEFAULT_WORD_COUNT = 10;
  public static final char    CITY_STATE_ZIP   = 'C';
  public static final char    FIRM_NAME        = 'F';
  public static final char    NAME             = 'N';
  public static final char    JOB_TITLE        = 'J';
  public static final char    OTHER            = 'O';
  public static final char    STREET_ADDRESS   = 'S';

  /**
   * Values for the inputUpperCase parameter; the overloads without it use INPUT_MIXED_CASE.
   */
  public static final boolean INPUT_UPPER_CASE = true;
  public static final boolean INPUT_MIXED_CASE = false;

  /** Casing field type for each field key. */
  private static Map          fieldTypes       = new HashMap (30); 

  static 
  {
    // AddressElements
    fieldTypes.put ("StreetName",                                     new Character (STREET_ADDRESS));
    fieldTypes.put ("StreetSuffix",                                   new Character (STREET_ADDRESS));
    fieldTypes.put ("ApartmentLabel",                                 new Character (STREET_ADDRESS));
    fieldTypes.put ("City",                                           new Character (CITY_STATE_ZIP));
    fieldTypes.put ("StateProvince",                                  new Character (CITY_STATE_ZIP));
    fieldTypes.put ("FirmName",                                       new Character (FIRM_NAME));

    fieldTypes.put ("CanadianDeliveryInstallationAreaName",           new Character (STREET_ADDRESS));
    fieldTypes.put ("CanadianDeliveryInstallationQualifierName",      new Character (STREET_ADDRESS));
    fieldTypes.put ("CanadianDeliveryInstallationType",               new Character (STREET_ADDRESS));
    fieldTypes.put ("AdditionalInputData",                       new Character (STREET_ADDRESS));
    fieldTypes.put ("USUrbanName",                                    new Character (CITY_STATE_ZIP));

    // OutputAddress
    fieldTypes.put ("AddressLine1",                                   new Character (STREET_ADDRESS));
    fieldTypes.put ("AddressLine2",                                   new Character (STREET_ADDRESS));
    fieldTypes.put ("AddressLine3",                                   new Character (STREET_ADDRESS));
    fieldTypes.put ("AddressLine4",                                   new Character (STREET_ADDRESS));
    fieldTypes.put ("AddressLine5",                                   new Character (STREET_ADDRESS));

    // PostalData
    fieldTypes.put ("USCountyName",                                   new Character (STREET_ADDRESS));

    // ParsedInput
    fieldTypes.put ("StreetName.Input",                               new Character (STREET_ADDRESS));
    fieldTypes.put ("StreetSuffix.Input",                             new Character (STREET_ADDRESS));
    fieldTypes.put ("ApartmentLabel.Input",                           new Character (STREET_ADDRESS));
    fieldTypes.put ("City.Input",                                     new Character (CITY_STATE_ZIP));
    fieldTypes.put ("StateProvince.Input",                            new Character (CITY_STATE_ZIP));
    fieldTypes.put ("Country.Input",                                  new Character (CITY_STATE_ZIP));
    fieldTypes.put ("FirmName.Input",                                 new Character (FIRM_NAME));
    fieldTypes.put ("USUrbanName.Input",                              new Character (CITY_STATE_ZIP));
    fieldTypes.put ("CanadianDeliveryInstallationAreaName.Input",     new Character (STREET_ADDRESS));
    fieldTypes.put ("CanadianDeliveryInstallationType.Input",         new Character (STREET_ADDRESS));
    fieldTypes.put ("CanadianDeliveryInstallationQualifierName.Input",new Character (STREET_ADDRESS));
  }

  /**
   * Initialize the Casing function.
   */
  public void init () 
  throws CasingException
  {
    File configFile = new File (confDir, "casing-config.xml");

    if (!configFile.exists ())
    {
      throw new CasingException ("Unable to find config file: " + configFile.getAbsolutePath ());
    }

    Reader      reader        = null;

    try
    {
      reader    = new FileReader (configFile);
      // The document element is the root, so leading comments or a doctype are skipped.
      configure (new CasingConfig (XMLUtil.createDocument (reader).getDocumentElement ()));
      // The explicit close is repeated in finally; closing a FileReader twice is harmless.
      reader.close ();
    }
    catch (Exception e)
    {
      throw new CasingException (e);
    }
    finally
    {
      if (reader != null)
      {
        try
        {
          reader.close ();
        }
        catch (IOException e)
        {
          // An exception thrown here replaces any CasingException already propagating from the try
          // block.
          throw new CasingException (e);
        }
      }
    }
  }

  /**
   * Configure the Casing function.
   */
  public void configure (CasingConfig configuration) 
  throws CasingException
  {
    try
    {
      // The configuration argument is not used; only the case tables under dataDir are loaded.
      Case.loadTables (dataDir);
    }
    catch (IOException e)
    {
      throw new CasingException (e);
    }
  }

  /**
   * Convert an input address to mixed case.
   * @param address address to be cased
   */
  public static void toMixedCase (GetCandidateAddressesFunctions.OutputRecord address)
  throws CasingException
  {
    toMixedCase (address, false);    
  }

  /**
   * Convert an input address to mixed case.
   * @param address address to be cased
   * @param inputUpperCase if <CODE>true</CODE> input field case is assumed to be upper case,
   * if <CODE>false</CODE> input field case is assumed to be mixed case.
   */
  public static void toMixedCase (GetCandidateAddressesFunctions.OutputRecord address, boolean inputUpperCase)
  throws CasingException
  {
    // Fields are cased one at a time, so an exception part way through leaves earlier fields
    // already changed.
    address.addressLine1 = toMixedCase (address.addressLine1,  STREET_ADDRESS, inputUpperCase);
    address.city         = toMixedCase (address.city,          CITY_STATE_ZIP, inputUpperCase);
    address.stateProvince= toMixedCase (address.stateProvince, CITY_STATE_ZIP, inputUpperCase);
    address.firmName     = toMixedCase (address.firmName,      FIRM_NAME,      inputUpperCase);
    address.usUrbanName  = toMixedCase (address.usUrbanName,   CITY_STATE_ZIP, inputUpperCase);
  }

  /**
   * Return mixed-case address fields.<P>
   * 
   * Convenience wrapper for toMixedCase (String, char) to allow handling of
   * multiple fields with a single call.
   * @param addressFields contains addresses. Will contain cased addresses when the method returns
   */
  public static void toMixedCase (Map addressFields)
  throws CasingException
  {
    toMixedCase (addressFields, false);
  }

  /**
   * Return mixed-case address fields.<P>
   * 
   * Convenience wrapper for toMixedCase (String, char) to allow handling of
   * multiple fields with a single call.
   * @param addressFields contains addresses. Will contain cased addresses when the method returns
   * @param inputUpperCase if <CODE>true</CODE> input field case is assumed to be upper case,
   * if <CODE>false</CODE> input field case is assumed to be mixed case.
   */
  public static void toMixedCase (Map addressFields, boolean inputUpperCase)
  throws CasingException
  {
    int    size       = addressFields.size ();
    String fieldValue;
    // One slot per map entry, filled in key-iteration order so the second loop can write results
    // back by position.
    String[] casedFields = new String [size];
    Set    keys       = addressFields.keySet ();
    Iterator keyIt    = keys.iterator ();
    int    i          = 0;

    //
    // First, create cased fields
    //
    while (keyIt.hasNext ())
    {
      String key = (String)keyIt.next ();
      fieldValue = (String)addressFields.get (key);

      // Null values stay null and blank values become empty strings, so neither needs a field
      // type; the lookup below runs only for non-blank text.
      if (fieldValue == null)
      {
        casedFields [i] = null;
      }
      else
      {
        if (StringUtil.isBlank (fieldValue))
        {
          casedFields [i] = "";
        }
        else
        {
          // A key with no entry in fieldTypes gives a null here and c.charValue() throws
          // NullPointerException, not CasingException; every key put in the map must have a type
          // registered in the static block.
          Character c = (Character)fieldTypes.get (key);
          char type = c.charValue();
          CaseInterfaceInputUpperCase zkp = Case.getInstance (type);
          casedFields [i] = zkp.zkpCase (fieldValue, inputUpperCase);
        }
      }

      i++;
    }

    //
    // Then put cased fields into map. There is a separate iteration
    // in case we have an exception when building the cased fields.
    // We don't want to set any of the values unless we can get all
    // of the fields cased.
    //
    keyIt    = keys.iterator ();
    // The second pass relies on the key set iterating in the same order as the first pass, which
    // holds because the map is not changed between the two loops; casedFields[j] lines up with the
    // j-th key.
    int j = 0;
    while (keyIt.hasNext ())
    {
      String key = (String)keyIt.next ();
      // Replacing the value of an existing key is not a structural change, so putting while
      // iterating keySet does not throw ConcurrentModificationException.
      addressFields.put (key, casedFields [j]);
      j++;
    }
  }

  /**
   * Return a mixed-case address.
   * @param input address to be cased
   * @param fieldType type of data to be cased
   * @return cased address or null if input null
   */
  public static String toMixedCase (String input, char fieldType)
  throws CasingException
  {
    return toMixedCase (input, fieldType, false);
  }

  /**
   * Return a mixed-case address.
   * @param input address to be cased
   * @param fieldType type of data to be cased
   * @param inputUpperCase if <CODE>true</CODE> input field case is assumed to be upper case,
   * if <CODE>false</CODE> input field case is assumed to be mixed case.
   * @return cased address or null if input null
   */
  public static String toMixedCase (String input, char fieldType, boolean inputUpperCase)
  throws CasingException
  {
    String retValue = null;

    if (input == null)
    {
      retValue = null;
    }
    else
    {
      // Blank input is returned as an empty string without consulting the case tables.
      if (StringUtil.isBlank (input))
      {
        retValue = "";
      }
      else
      {
        CaseInterfaceInputUpperCase zkp = Case.getInstance (fieldType);
        retValue = zkp.zkpCase (input, inputUpperCase);
      }
    }

    return retValue;
  }


  /**
   * Extract the address fields used by casing from an AddressElements object into a Map.
   * @param b AddressElements object to extract field values from.
   * @param fields Map of field values.
   */
  public static void getFields (ValidateAddressFunctionInputs.AddressElements b, Map fields)
  {
    if (fields != null && b != null)
    {
      addField ("StreetName",             b.streetName, fields);
      addField ("StreetSuffix",           b.streetSuffix, fields);
      addField ("ApartmentLabel",         b.apartmentLabel, fields);
      addField ("City",                   b.city, fields);
      addField ("StateProvince",          b.stateProvince, fields);
      addField ("FirmName",               b.firmName, fields);
      addField ("CanadianDeliveryInstallationAreaName",       b.canadianDeliveryInstallationAreaName,       fields);
      addField ("CanadianDeliveryInstallationType",           b.canadianDeliveryInstallationType,           fields);
      addField ("CanadianDeliveryInstallationQualifierName",  b.canadianDeliveryInstallationQualifierName,  fields);

      addField ("AdditionalInputData",                        b.additionalInputData,                   fields);
      addField ("USUrbanName",                                b.usUrbanName,                                fields);
    }
  }

  /**
   * Set AddressElements object fields from a Map.
   * @param b AddressElements object to set field values in.
   * @param fields Map of field values.
   */
  public static void setFields (ValidateAddressFunctionInputs.AddressElements b, Map fields)
  {
    if (fields != null && b != null)
    {
      b.streetName                                    = setField ("StreetName",             fields);
      b.streetSuffix                                  = setField ("StreetSuffix",           fields);
      b.apartmentLabel                                = setField ("ApartmentLabel",         fields);
      b.city                                          = setField ("City",                   fields);
      b.stateProvince                                 = setField ("StateProvince",          fields);
      b.firmName                                      = setField ("FirmName",               fields);
      b.canadianDeliveryInstallationAreaName          = setField ("CanadianDeliveryInstallationAreaName",       fields);
      b.canadianDeliveryInstallationType              = setField ("CanadianDeliveryInstallationType",           fields);
      b.canadianDeliveryInstallationQualifierName     = setField ("CanadianDeliveryInstallationQualifierName",  fields);

      b.additionalInputData                           = setField ("AdditionalInputData",                        fields);
      b.usUrbanName                                   = setField ("USUrbanName",                                fields);
    }
  }

  /**
   * Extract the address fields used by casing from a ParsedInput object into a Map.
   * @param b ParsedInput object to extract field values from.
   * @param fields Map of field values.
   */
  public static void getFields (ValidateAddressFunctionInputs.ParsedInput b, Map fields)
  {
    if (fields != null && b != null)
    {
      // All eleven .Input keys written by setFields for ParsedInput are read here.
      addField ("StreetName.Input",         b.streetNameInput, fields);
      addField ("StreetSuffix.Input",       b.streetSuffixInput, fields);
      addField ("ApartmentLabel.Input",     b.apartmentLabelInput, fields);
      addField ("City.Input",               b.cityInput, fields);
      addField ("StateProvince.Input",      b.stateProvinceInput, fields);
      addField ("Country.Input",            b.countryInput, fields);
      addField ("FirmName.Input",           b.firmNameInput, fields);
      addField ("USUrbanName.Input",        b.usUrbanNameInput, fields);
      addField ("CanadianDeliveryInstallationAreaName.Input",       b.canadianDeliveryInstallationAreaNameInput,       fields);
      addField ("CanadianDeliveryInstallationType.Input",           b.canadianDeliveryInstallationTypeInput,           fields);
      addField ("CanadianDeliveryInstallationQualifierName.Input",  b.canadianDeliveryInstallationQualifierNameInput,  fields);

      // These three keys were already added above with the same values, so the repeated puts leave
      // the map unchanged.
      addField ("City.Input",               b.cityInput, fields);
      addField ("FirmName.Input",           b.firmNameInput, fields);
      addField ("USUrbanName.Input",        b.usUrbanNameInput, fields);
    }
  }

  /**
   * Set ParsedInput object fields from a Map.
   * @param b ParsedInput object to set field values in.
   * @param fields Map of field values.
   */
  public static void setFields (ValidateAddressFunctionInputs.ParsedInput b, Map fields)
  {
    if (fields != null && b != null)
    {
      b.streetNameInput         = setField ("StreetName.Input",         fields);
      b.streetSuffixInput       = setField ("StreetSuffix.Input",       fields);
      b.apartmentLabelInput     = setField ("ApartmentLabel.Input",     fields);
      b.cityInput               = setField ("City.Input",               fields);
      b.stateProvinceInput      = setField ("StateProvince.Input",      fields);
      b.countryInput            = setField ("Country.Input",            fields);
      b.firmNameInput           = setField ("FirmName.Input",           fields);
      b.usUrbanNameInput        = setField ("USUrbanName.Input",        fields);
      b.canadianDeliveryInstallationAreaNameInput         = setField ("CanadianDeliveryInstallationAreaName.Input",       fields);
      b.canadianDeliveryInstallationTypeInput             = setField ("CanadianDeliveryInstallationType.Input",           fields);
      b.canadianDeliveryInstallationQualifierNameInput    = setField ("CanadianDeliveryInstallationQualifierName.Input",  fields);
    }
  }

  /**
   * Extract the address fields used by casing from an OutputAddress object into a Map.
   * @param b OutputAddress object to extract field values from.
   * @param fields Map of field values.
   */
  public static void getFields (ValidateAddressFunctionInputs.OutputAddress b, Map fields)
  {
    if (fields != null && b != null)
    {
      addField ("AddressLine1",             b.addressLine1, fields);
      addField ("AddressLine2",             b.addressLine2, fields);
      addField ("AddressLine3",             b.addressLine3, fields);
      addField ("AddressLine4",             b.addressLine4, fields);
      addField ("AddressLine5",             b.addressLine5, fields);
      addField ("City",                     b.city, fields);
      addField ("StateProvince",            b.stateProvince, fields);
      addField ("FirmName",                 b.firmName, fields);
      addField ("AdditionalInputData",      b.additionalInputData, fields);
      addField ("USUrbanName",              b.usUrbanName, fields);
    }
  }

  /**
   * Set OutputAddress object fields from a Map.
   * @param b OutputAddress object to set field values in.
   * @param fields Map of field values.
   */
  public static void setFields (ValidateAddressFunctionInputs.OutputAddress b, Map fields)
  {
    if (fields != null && b != null)
    {
      b.addressLine1                                  = setField ("AddressLine1",     fields);
      b.addressLine2                                  = setField ("AddressLine2",     fields);
      b.addressLine3                                  = setField ("AddressLine3",     fields);
      b.addressLine4                                  = setField ("AddressLine4",     fields);
      b.addressLine5                                  = setField ("AddressLine5",     fields);
      b.city                                          = setField ("City",             fields);
      b.stateProvince                                 = setField ("StateProvince",    fields);
      b.firmName                                      = setField ("FirmName",         fields);

      b.additionalInputData                           = setField ("AdditionalInputData",  fields);
      b.usUrbanName                                   = setField ("USUrbanName",      fields);
    }
  }

  /**
   * Extract the address fields used by casing from a PostalData object into a Map.
   * @param b PostalData object to extract field values from.
   * @param fields Map of field values.
   */
  public static void getFields (ValidateAddressFunctionInputs.PostalData b, Map fields)
  {
    if (fields != null && b != null)
    {
      addField ("USCountyName",  b.usCountyName, fields);
    }
  }

  /**
   * Set PostalData object fields from a Map.
   * @param b PostalData object to set field values in.
   * @param fields Map of field values.
   */
  public static void setFields (ValidateAddressFunctionInputs.PostalData b, Map fields)
  {
    if (fields != null && b != null)
    {
      b.usCountyName = setField ("USCountyName", fields);
    }
  }

  //
  // Local methods
  //
  private static void addField (String name, String value, Map fields)
  {
    // Null and empty values are never stored, so setField later returns null for them; an empty
    // input field comes back as null after a get/set round trip.
    if (fields != null && value != null && !"".equals (value))
    {
      fields.put (name, value);
    }
  }

  private static String setField (String name, Map fields)
  {
    String retValue;

    // A missing key yields null, which overwrites the target field; setFields therefore clears any
    // field whose key is absent from the map.
    if (fields != null && fields.containsKey (name))
    {
      retValue = (String)fields.get (name);
    }
    else
    {
      retValue = null;
    }

    return retValue;
  }
}
