/*
 * Holds fixed string constants for address rule and validation handling. They cover a rule label
 * and ID, a confidence key, source database names, input field record names, additional input data
 * keys and a set of validation level labels. Every member is public static final, so callers read
 * the values directly and the class keeps no state.
 */
package com.g1.component.util;

public class AddressRuleConstants {

    // Common Constant
    public static final String UAM_ADDRESS_RULE = "US Address Analysis";
    public static final String UAM_ADDRESS_RULE_ID = "Prof_US_Address_Analysis";
    public static final String ADDRESS_CONFIDENCE = "AddressConfidence";
    // Source Constant
    public static final String US_DATABASE = "US Address Coder database";
    public static final String CAN_DATABASE = "CAN Database";
    public static final String INTL_DATABASE = "INTL Database";

    // Input Fields Record Names
    public static final String FIRMNAME = "FirmName field";
    public static final String DEPTNAME = "deptName";
    public static final String US_URBAN_NAME = "usUrbanName";
    public static final String ADDRESS_LINE_1 = "AddressLine1 field";
    public static final String ADDRESS_LINE_2 = "AddressLine2 field";
    public static final String ADDRESS_LINE_3 = "AddressLine3 field";
    public static final String ADDRESS_LINE_4 = "AddressLine4 field";
    public static final String ADDRESS_LINE_5 = "AddressLine5 field";
    public static final String CITY = "city";
    public static final String CITY_TYPE = "cityType";
    public static final String STATE_PROVINCE = "stateProvince";
    public static final String POSTALCODE = "postalCode";
    public static final String POSTALCODEBASE = "postalCodeBase";
    public static final String POSTALCODEADDON = "postalCodeAddOn";
    public static final String COUNTRY = "country";
    // Additional Input Data Fields
    public static final String ADDITIONAL_INPUT_DATA = "additionalInputData";
    public static final String ADDITIONAL_INPUT_DATABASE = "additionalInputDataBase";
    public static final String ADDITIONAL_INPUT_DATA_UNMATCHED = "additionalInputDataUnmatched";
    public static final String ADDITIONAL_INPUT_DATA_EXTRA1 = "additionalInputDataExtra1";
    public static final String ADDITIONAL_INPUT_DATA_EXTRA2 = "additionalInputDataExtra2";
    public static final String ADDITIONAL_INPUT_DATA_EXTRA3 = "additionalInputDataExtra3";
    public static final String ADDITIONAL_INPUT_DATA_EXTRA5 = "additionalInputDataExtra5";
    public static final String ADDITIONAL_INPUT_DATA_INDEXES = "additionalInputDataIndexes";


    /**
     * Validation level labels run from the finest level, house, through street, postcode, city
     * subdivision, city and state subdivision, to the coarsest, state. Their capitalization is not
     * uniform, so match them exactly as written.
     */
    public static final String VALIDATION_LEVEL_HNO = "House Level";
    public static final String VALIDATION_LEVEL_STREET = "Street Level";
    public static final String VALIDATION_LEVEL_POSTAL_CODE = "Postcode Level";
    public static final String VALIDATION_LEVEL_CITY_SUB_DIVISION = "City Subdivision Level";
    public static final String VALIDATION_LEVEL_CITY = "City Level";
    public static final String VALIDATION_LEVEL_STATE_SUBDIVISION = "State Subdivision Level";
    public static final String VALIDATION_LEVEL_STATE = "State level";

}
