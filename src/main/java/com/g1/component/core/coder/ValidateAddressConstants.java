/*
 * Declares the string keys, fixed values, separators and integer offsets shared by the
 * address-coder code, with no methods of its own. The keys follow naming patterns. A base field
 * name such as "HouseNumber" gains ".Result" for a result key and ".Input" for an input key. Other
 * groups name the address blocks, US postal data items, address record types, text-case and
 * country-name formats, and offsets. A class picks the values up either by implementing the
 * interface or by naming them through it.
 */
package com.g1.component.core.coder;

/**
 * All fields in an interface are implicitly public, static and final, so the modifiers written
 * below change nothing.
 */
public interface ValidateAddressConstants
{

    /**
     * This key stands alone and does not follow the base-name-plus-suffix pattern of the result
     * keys below it.
     */
    public static final String CAN_LANGUAGE = "CanLanguage";
    /**
     * Result keys are the base name plus ".Result". For example, "HouseNumber" gives
     * "HouseNumber.Result". POBOXNUMBER_RESULT is built on "POBox", the value of PO_BOX, not on
     * its own constant name.
     */
    public static final String HOUSENUMBER_RESULT = "HouseNumber.Result";
    public static final String LEADINGDIRECTIONAL_RESULT = "LeadingDirectional.Result";
    public static final String STREET_RESULT = "Street.Result";
    public static final String STREETNAME_RESULT = "StreetName.Result";
    /**
     * The alias keys add a sub-part between the base name and the suffix, so they do not pair with
     * a single base constant.
     */
    public static final String STREETNAME_ALIAS_TYPE = "StreetName.Alias.Type";
    public static final String STREETNAME_PREFERRED_ALIAS_RESULT = "StreetName.PreferredAlias.Result";
    public static final String STREETNAME_ABBREVIATED_ALIAS_RESULT = "StreetName.AbbreviatedAlias.Result";
    public static final String STREETSUFFIX_RESULT = "StreetSuffix.Result";
    public static final String TRAILINGDIRECTIONAL_RESULT = "TrailingDirectional.Result";
    public static final String APARTMENTLABEL_RESULT = "ApartmentLabel.Result";
    public static final String APARTMENTNUMBER_RESULT = "ApartmentNumber.Result";
    public static final String APARTMENTLABEL2_RESULT = "ApartmentLabel2.Result";
    public static final String APARTMENTNUMBER2_RESULT = "ApartmentNumber2.Result";
    /**
     * RRHC_TYPE ends in ".Type" rather than ".Result", so it matches a different suffix from its
     * neighbours.
     */
    public static final String RRHC_RESULT = "RRHC.Result";
    public static final String RRHC_TYPE = "RRHC.Type";
    public static final String POBOXNUMBER_RESULT = "POBox.Result";
    public static final String CITY_RESULT = "City.Result";
    public static final String STATEPROVINCE_RESULT = "StateProvince.Result";
    public static final String POSTALCODE_RESULT = "PostalCode.Result";
    /**
     * POSTALCODE_SOURCE and POSTALCODE_TYPE below share the "PostalCode" prefix but use other
     * suffixes than ".Result".
     */
    public static final String POSTALCODE_CITY_RESULT = "PostalCodeCity.Result";
    public static final String POSTALCODE_SOURCE = "PostalCode.Source";
    public static final String POSTALCODE_TYPE = "PostalCode.Type";
    public static final String COUNTRY_RESULT = "Country.Result";
    public static final String FIRMNAME_RESULT = "FirmName.Result";
    public static final String USURBANNAME_RESULT = "USUrbanName.Result";
    public static final String ADDRESS_RECORD_RESULT = "AddressRecord.Result";

    /**
     * These are the base field names. Many reappear as the prefix of a ".Result" or ".Input" key,
     * so renaming a value here without renaming its derived keys would break that pairing.
     */
    public static final String HOUSE_NUMBER = "HouseNumber";
    public static final String LEADING_DIRECTIONAL = "LeadingDirectional";
    public static final String STREET_NAME = "StreetName";
    public static final String STREET_SUFFIX = "StreetSuffix";
    public static final String TRAILING_DIRECTIONAL = "TrailingDirectional";
    public static final String APARTMENT_LABEL = "ApartmentLabel";
    public static final String APARTMENT_NUMBER = "ApartmentNumber";
    public static final String APARTMENT_LABEL2 = "ApartmentLabel2";
    public static final String APARTMENT_NUMBER2 = "ApartmentNumber2";
    public static final String RRHC = "RRHC";
    public static final String PO_BOX = "POBox";
    public static final String PRIVATE_MAILBOX = "PrivateMailbox";
    /**
     * This key already contains a dot, so its input form below becomes
     * "PrivateMailbox.Type.Input".
     */
    public static final String PRIVATE_MAILBOX_TYPE = "PrivateMailbox.Type";
    public static final String STANDARD = "Standard";
    public static final String NONSTANDARD = "Nonstandard";
    public static final String CANADIAN_DELIVERY_INSTALLATION_AREA_NAME = "CanadianDeliveryInstallationAreaName";
    public static final String CANADIAN_DELIVERY_INSTALLATION_TYPE = "CanadianDeliveryInstallationType";
    public static final String CANADIAN_DELIVERY_INSTALLATION_QUALIFIER_NAME = "CanadianDeliveryInstallationQualifierName";
    public static final String US_MULTIPLE_ADDRESSES = "USMultipleAddresses";
    public static final String USBC_CHECK_DIGIT = "USBCCheckDigit";
    public static final String POSTAL_BAR_CODE = "PostalBarCode";
    public static final String US_CARRIER_ROUTE_CODE = "USCarrierRouteCode";
    public static final String US_FIPS_COUNTY_NUMBER = "USFIPSCountyNumber";
    public static final String US_COUNTY_NAME = "USCountyName";
    public static final String US_CONGRESSIONAL_DISTRICT = "USCongressionalDistrict";
    public static final String US_LOT_CODE = "USLOTCode";
    public static final String US_LOT_SEQUENCE = "USLOTSequence";
    public static final String US_LOT_HEX = "USLOTHex";
    public static final String US_LACS = "USLACS";
    public static final String US_ALT_ADDR = "USAltAddr";
    public static final String US_LAST_LINE_NUMBER = "USLastLineNumber";
    public static final String US_FINANCE_NUMBER = "USFinanceNumber";
    public static final String CANADIAN_SERP_CODE = "CanadianSERPCode";
    public static final String DEFAULT_VALID_POSTAL_CODE = "DefaultValidPostalCode";

    /**
     * Input keys are the base name plus ".Input". For example, STREET_NAME "StreetName" gives
     * "StreetName.Input". The three Canadian delivery constants use shortened constant names, but
     * their values keep the full base names.
     */
    public static final String HOUSE_NUMBER_INPUT = "HouseNumber.Input";
    public static final String LEADING_DIRECTIONAL_INPUT = "LeadingDirectional.Input";
    public static final String STREET_NAME_INPUT = "StreetName.Input";
    public static final String STREET_SUFFIX_INPUT = "StreetSuffix.Input";
    public static final String TRAILING_DIRECTIONAL_INPUT = "TrailingDirectional.Input";
    public static final String APARTMENT_LABEL_INPUT = "ApartmentLabel.Input";
    public static final String APARTMENT_NUMBER_INPUT = "ApartmentNumber.Input";
    public static final String RRHC_INPUT = "RRHC.Input";
    public static final String PO_BOX_INPUT = "POBox.Input";
    public static final String PRIVATE_MAILBOX_INPUT = "PrivateMailbox.Input";
    public static final String PRIVATE_MAILBOX_TYPE_INPUT = "PrivateMailbox.Type.Input";
    public static final String CAN_DELIVERY_INSTALL_AREA_NAME_INPUT = "CanadianDeliveryInstallationAreaName.Input";
    public static final String CAN_DELIVERY_INSTALL_TYPE_INPUT = "CanadianDeliveryInstallationType.Input";
    public static final String CAN_DELIVERY_INSTALL_QUALIFIER_NAME_INPUT = "CanadianDeliveryInstallationQualifierName.Input";
    public static final String CITY_INPUT = "City.Input";
    public static final String STATE_PROVINCE_INPUT = "StateProvince.Input";
    public static final String POSTAL_CODE_INPUT = "PostalCode.Input";
    public static final String COUNTRY_INPUT = "Country.Input";
    public static final String FIRM_NAME_INPUT = "FirmName.Input";
    public static final String US_URBAN_NAME_INPUT = "USUrbanName.Input";

    /**
     * These are nine numbered block keys, "AddressBlock1" through "AddressBlock9", that differ
     * only in the trailing digit.
     */
    public static final String ADDRESS_BLOCK1 = "AddressBlock1";
    public static final String ADDRESS_BLOCK2 = "AddressBlock2";
    public static final String ADDRESS_BLOCK3 = "AddressBlock3";
    public static final String ADDRESS_BLOCK4 = "AddressBlock4";
    public static final String ADDRESS_BLOCK5 = "AddressBlock5";
    public static final String ADDRESS_BLOCK6 = "AddressBlock6";
    public static final String ADDRESS_BLOCK7 = "AddressBlock7";
    public static final String ADDRESS_BLOCK8 = "AddressBlock8";
    public static final String ADDRESS_BLOCK9 = "AddressBlock9";

    /**
     * There are three DATF/Raw pairs, one each for destination, origin and generic. In each value
     * the "UsIm" prefix is followed by the role and then the form.
     */
    public static final String US_DESTINATION_DATF = "UsImDestinationDATF";
    public static final String US_ORIGIN_DATF = "UsImOriginDATF";
    public static final String US_GENERIC_DATF = "UsImGenericDATF";
    public static final String US_DESTINATION_RAW = "UsImDestinationRaw";
    public static final String US_ORIGIN_RAW = "UsImOriginRaw";
    public static final String US_GENERIC_RAW = "UsImGenericRaw";
    /**
     * The values of these three keys drop the "US" that appears in their constant names.
     */
    public static final String US_SUITE_LINK_RETURN_CODE = "SuiteLinkReturnCode";
    public static final String US_SUITE_LINK_MATCH_CODE = "SuiteLinkMatchCode";
    public static final String US_SUITE_LINK_FIDELITY = "SuiteLinkFidelity";

    /**
     * Each key here has a value identical to its constant name with underscores removed and case
     * preserved, for example DPV_NO_STAT gives "DPVNoStat".
     */
    public static final String RDI = "RDI";
    public static final String DPV = "DPV";
    public static final String DPV_FOOTNOTE = "DPVFootnote";
    public static final String CMRA = "CMRA";
    public static final String DPV_NO_STAT = "DPVNoStat";
    public static final String DPV_VACANT = "DPVVacant";
    public static final String DSF = "DSF";
    public static final String POBOX_ONLY_DELIVERY_ZONE = "POBoxOnlyDeliveryZone";

    /**
     * This key extends the base name "USLACS" (US_LACS) with ".ReturnCode" rather than ".Result".
     */
    public static final String US_LACS_RETURN_CODE = "USLACS.ReturnCode";
    public static final String VERIMOVE_DATA_BLOCK = "VeriMoveDataBlock";
    public static final String INT_INSEE_CODE = "IntINSEECode";
    public static final String INT_HEXAVIA_CODE = "IntHexaviaCode";
    public static final String INT_HEXACLE_CODE = "IntHexacleCode";
    public static final String INT_HEXACLE_STATUS = "IntHexacleStatus";

    /**
     * This is a one-character code value; the constant name is the only label the code gives it.
     */
    public static final String SEED_VIOLATION_CODE = "V";

    /**
     * These are address record type values. VN_RECORD holds "ManagedPostalCode", so its name and
     * value differ, and matching must use the value.
     */
    public static final String FIRM_RECORD = "FirmRecord";
    public static final String GENERAL_DELIVERY = "GeneralDelivery";
    public static final String HIGH_RISE = "HighRise";
    public static final String POST_OFFICE_BOX = "PostOfficeBox";
    public static final String RR_HIGHWAY_CONTRACT = "RRHighwayContract";
    public static final String NORMAL = "Normal";
    public static final String VN_RECORD = "ManagedPostalCode";
    public static final String UNKNOWN = "Unknown";

    /**
     * Fields are joined with a single space and qualifiers with a comma and space. For example,
     * "123" + ADDRESS_FIELD_SEPARATOR + "Main" gives "123 Main", while "A" + QUALIFIER_SEPARATOR +
     * "B" gives "A, B".
     */
    public static final String ADDRESS_FIELD_SEPARATOR = " ";
    public static final String QUALIFIER_SEPARATOR = ", ";

    /**
     * There are fifteen distinct offsets between 1 and 18; 6, 7 and 16 do not appear. The numbered
     * pairs (RRHC1/2, POBOXNUMBER1/2, POSTALCODE1/2) sit at adjacent values, and the list is not
     * sorted by value.
     */
    public static final int SZADDANZ_OFFSET_HOUSENUMBER = 8;
    public static final int SZADDANZ_OFFSET_STREETNAME = 15;
    public static final int SZADDANZ_OFFSET_STREETSUFFIX = 10;
    public static final int SZADDANZ_OFFSET_TRAILINGDIRECTIONAL = 9;
    public static final int SZADDANZ_OFFSET_APARTMENTLABEL = 11;
    public static final int SZADDANZ_OFFSET_APARTMENTNUMBER = 12;
    public static final int SZADDANZ_OFFSET_RRHC1 = 13;
    public static final int SZADDANZ_OFFSET_RRHC2 = 14;
    public static final int SZADDANZ_OFFSET_POBOXNUMBER1 = 17;
    public static final int SZADDANZ_OFFSET_POBOXNUMBER2 = 18;
    public static final int SZADDANZ_OFFSET_CITY = 3;
    public static final int SZADDANZ_OFFSET_STATEPROVINCE = 4;
    public static final int SZADDANZ_OFFSET_POSTALCODE1 = 1;
    public static final int SZADDANZ_OFFSET_POSTALCODE2 = 2;
    public static final int SZADDANZ_OFFSET_ADDRESSFORMAT = 5;

    /**
     * These are the two case-format labels, compared as exact strings including capitalisation.
     */
    public static final String UPPER_CASE_TEXT = "Upper";
    public static final String MIXED_CASE_TEXT = "Mixed";
    /**
     * These are the country-name format labels; the array below lists them in order.
     */
    public static final String ENGLISH_TEXT = "English Name";
    public static final String SPANISH_TEXT = "Spanish Name";
    public static final String FRENCH_TEXT = "French Name";
    public static final String GERMAN_TEXT = "German Name";
    public static final String ISO_TEXT = "ISO Codes";
    public static final String UPU_TEXT = "UPU Codes";
    /**
     * Position in this array gives each label an index, from 0 for "English Name" to 5 for "UPU
     * Codes", so reordering it changes which label each index selects. The reference is final, but
     * Java array elements can still be reassigned by any caller.
     */
    public static final String[] OUTPUT_COUNTRY_FORMAT_TEXTS =
    {
        ENGLISH_TEXT, SPANISH_TEXT, FRENCH_TEXT, GERMAN_TEXT, ISO_TEXT, UPU_TEXT
    };

    /**
     * This separator is a semicolon plus a space. For example, joining "x" and "y" gives "x; y",
     * which is distinct from the comma-based QUALIFIER_SEPARATOR.
     */
    public static final String ADDL_INPUT_DATA_SEPARATOR = "; ";
}
