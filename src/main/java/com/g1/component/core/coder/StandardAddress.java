package com.g1.component.core.coder;

import com.g1.cdq.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Value Object.
 * Contains fields used to represent a generic address (independent of
 * any specific business function).
 */
public class StandardAddress implements StandardAddressConstants
{
  public String firmName;
  public String deptName;
  public String usUrbanName;

  public String addressLine1;
  public String addressLine2;
  public String addressLine3;
  public String addressLine4;
  public String addressLine5;

  public String city;
  public String cityType;
  public String stateProvince;
  public String postalCode;
  public String postalCodeBase;
  public String postalCodeAddOn;
  public String country;

  public String additionalInputData;
  public String additionalInputDataBase;
  public String additionalInputDataUnmatched;

  public String additionalInputDataExtra1;
  public String additionalInputDataExtra2;
  public String additionalInputDataExtra3;
  public String additionalInputDataExtra4;
  public String additionalInputDataExtra5;
  public String additionalInputDataIndexes;

  public static final String ADDL_INPUT_DATA_SEPARATOR = "; ";

  /**
  * Creates a new empty StandardAddress object.
  */
  public StandardAddress ()
  {
  }

  /**
   * Copies references to the same strings; cityType, the base and unmatched additional data, the
   * extra fields and the indexes are not copied and stay null.
   */
  public StandardAddress (StandardAddress that)
  {
    this.firmName = that.firmName;
    this.deptName = that.deptName;
    this.usUrbanName = that.usUrbanName;

    this.addressLine1 = that.addressLine1;
    this.addressLine2 = that.addressLine2;
    this.addressLine3 = that.addressLine3;
    this.addressLine4 = that.addressLine4;
    this.addressLine5 = that.addressLine5;

    this.city = that.city;
    this.stateProvince = that.stateProvince;
    this.postalCode = that.postalCode;
    this.postalCodeBase = that.postalCodeBase;
    this.postalCodeAddOn = that.postalCodeAddOn;
    this.country = that.country;

    this.additionalInputData = that.additionalInputData;
  }

  /**
  * Construct from a map.
  */
  public StandardAddress (Map map)
  {
    // Every field read from the map goes through defaultString, so a missing key does not leave a
    // raw null.
    this.firmName = StringUtil.defaultString ((String) map.get (FIRM_NAME));
    this.deptName = StringUtil.defaultString ((String) map.get (DEPT_NAME));
    this.usUrbanName = StringUtil.defaultString ((String) map.get (US_URBAN_NAME));

    this.addressLine1 = StringUtil.defaultString ((String) map.get (ADDRESS_LINE_1));
    this.addressLine2 = StringUtil.defaultString ((String) map.get (ADDRESS_LINE_2));
    this.addressLine3 = StringUtil.defaultString ((String) map.get (ADDRESS_LINE_3));
    this.addressLine4 = StringUtil.defaultString ((String) map.get (ADDRESS_LINE_4));
    this.addressLine5 = StringUtil.defaultString ((String) map.get (ADDRESS_LINE_5));

    this.city = StringUtil.defaultString ((String) map.get (CITY));
    this.stateProvince = StringUtil.defaultString ((String) map.get (STATE_PROVINCE));

    this.postalCode = StringUtil.defaultString ((String) map.get (POSTAL_CODE));
    this.postalCodeBase = StringUtil.defaultString ((String) map.get (POSTAL_CODE_BASE));
    this.postalCodeAddOn = StringUtil.defaultString ((String) map.get (POSTAL_CODE_ADDON));

    this.country = StringUtil.defaultString ((String) map.get (COUNTRY));

    this.additionalInputData = StringUtil.defaultString ((String) map.get (ADDITIONAL_INPUT_DATA));
  }

  /**
   * Fill in all the values into the Map
   */
  public void fill (Map map)
  {
    map.put (FIRM_NAME, firmName);
    // DepartmentName is omitted when null; every other key is always written, possibly as null.
    if (null != deptName) map.put (DEPT_NAME, deptName);
    map.put (US_URBAN_NAME, usUrbanName);

    map.put (ADDRESS_LINE_1, addressLine1);
    map.put (ADDRESS_LINE_2, addressLine2);
    map.put (ADDRESS_LINE_3, addressLine3);
    map.put (ADDRESS_LINE_4, addressLine4);
    map.put (ADDRESS_LINE_5, addressLine5);

    map.put (CITY, city);
    map.put (STATE_PROVINCE, stateProvince);

    map.put (POSTAL_CODE, postalCode);
    map.put (POSTAL_CODE_BASE, postalCodeBase);
    map.put (POSTAL_CODE_ADDON, postalCodeAddOn);

    map.put (COUNTRY, country);

    map.put (ADDITIONAL_INPUT_DATA, additionalInputData);
    map.put (ADDITIONAL_INPUT_DATA_BASE, additionalInputDataBase);
    map.put (ADDITIONAL_INPUT_DATA_UNMATCHED, additionalInputDataUnmatched);
  }

  /**
  * Get the address line at index. Address lines are numbered from 1 to 5.
  */
  public String getAddressLine (int index)
  {
    // Indexes are 1-based; 0 or 6 throws IndexOutOfBoundsException.
    switch (index)
    {
    case 1: return addressLine1;
    case 2: return addressLine2;
    case 3: return addressLine3;
    case 4: return addressLine4;
    case 5: return addressLine5;

    default:
      throw new IndexOutOfBoundsException ("getAddressLine index out of range: " + index);
    }
  }

  /**
  * Set the address address line at index. Address lines are numbered from 1 to 5.
  */
  public void setAddressLine (int index, String line)
  {
    switch (index)
    {
    case 1: addressLine1 = line; break;
    case 2: addressLine2 = line; break;
    case 3: addressLine3 = line; break;
    case 4: addressLine4 = line; break;
    case 5: addressLine5 = line; break;

    default:
      throw new IndexOutOfBoundsException ("setAddressLine index out of range: " + index);
    }
  }

  /**
   * Assigns the first two nonBlank fields in an input address (addressLines[] array) to the standardInput.addressLine1 and standardInput.addressLine2 fields.
   * The third to fifth nonBlank fields are assigned to additionalInputDataExtra3 to additionalInputDataExtra5.
   *
   * @param standardInput the standardInput
   * @param addressLines String[] representing the input address field values
   * @param nonBlankAddressLineIndexes ordered List of Integer indexes in the addressLines array used to determine nonBlank fields
   */
  public static void assign2AddressLinesAnd2Additional (StandardAddress standardInput, String[] addressLines, List<Integer> nonBlankAddressLineIndexes)
  {
    // Positions refer to the order of nonBlankAddressLineIndexes; a position past the end of that
    // list yields null.
    standardInput.addressLine1 = StringUtil.getStringAtIndexOrNull (addressLines, nonBlankAddressLineIndexes, 0);
    standardInput.addressLine2 = StringUtil.getStringAtIndexOrNull (addressLines, nonBlankAddressLineIndexes, 1);

    // Lines 3 to 5 are always cleared, so earlier values never survive this call.
    standardInput.addressLine3 = null;
    standardInput.addressLine4 = null;
    standardInput.addressLine5 = null;

    // Extra ones
    standardInput.additionalInputDataExtra3 = StringUtil.getStringAtIndexOrNull (addressLines, nonBlankAddressLineIndexes, 2);
    // Extra1 and Extra2 are left untouched; only Extra3 to Extra5 take the third to fifth
    // non-blank lines.
    standardInput.additionalInputDataExtra4 = StringUtil.getStringAtIndexOrNull (addressLines, nonBlankAddressLineIndexes, 3);
    standardInput.additionalInputDataExtra5 = StringUtil.getStringAtIndexOrNull (addressLines, nonBlankAddressLineIndexes, 4);
  }

}
