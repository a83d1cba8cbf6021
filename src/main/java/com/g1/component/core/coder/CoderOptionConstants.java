/*
 * Gathers the shared vocabulary of an address-coding component's configuration: one-letter codes
 * for the choices of each US and Canadian formatting or matching option, the string keys that name
 * each option parameter, and the value each option takes by default. The defaults are separate
 * literals, not references to the code fields, so a default keeps its meaning only while it still
 * spells one of its group's codes. Three arrays list the legal codes for matching strictness,
 * dual-address logic and the DPV status condition, against which a supplied value can be tested.
 * The interface holds constants only, and a class that implements it can use every name
 * unqualified.
 */
package com.g1.component.core.coder;

/**
 * Every field here is implicitly public, static and final. Each String, char, boolean, int or
 * short field set from a literal is a compile-time constant, which the Java compiler copies into
 * the classes that read it, so a changed value reaches those classes only after they are
 * recompiled. The three arrays are not constants in that sense and are read at run time.
 */
public interface CoderOptionConstants {
    
    // Global
    public static final String EMPTY = "";

    // Address types
    public final static char ADDRESS_DATA_TYPE = 'A';
    /**
     * Address types are char values, unlike the String codes elsewhere, so they compare with ==
     * against a char; 'A' is never equal to the one-character String "A".
     */
    public final static char PARSED_ADDRESS_DATA_TYPE = 'E';
    public final static char POSTAL_DATA_TYPE = 'P';
    public final static char NORMALIZED_ADDRESS_DATA_TYPE = 'I';

// United States
    
    // City format options
    public static final String CITY_FORMAT_LONG = "N";
    /**
     * City format codes reuse the letters of YES and NO: CITY_FORMAT_SHORT and YES are both "Y",
     * and CITY_FORMAT_LONG and NO are both "N". A stored value alone therefore cannot show which
     * of these groups it came from.
     */
    public static final String CITY_FORMAT_SHORT = "Y";
    public static final String CITY_FORMAT_STANDARD = "S";
    public static final String CITY_FORMAT_VANITY = "V";

    // City name source
    public static final String CITY_OVERRIDE_NAME_ZIP4 = "Z";
    /**
     * The letter of CITY_OVERRIDE_NAME_ZIP4, "Z", is also the literal given to
     * OUTPUT_PREFERRED_CITY_DEFAULT further down.
     */
    public static final String CITY_USPS_STATE_FILE = "C";
    public static final String CITY_PRIMARY_NAME = "P";
    
    // Standard address format
    public static final String STANDARD_ADDRESS_FORMAT_COMBINED_UNIT = "C";
    /**
     * Letters repeat across groups with different meanings, for example "S" is SEPARATE_UNIT here,
     * STANDARD in the city format group and STREET in the dual-address group. A value is only
     * meaningful next to the option key it was read for.
     */
    public static final String STANDARD_ADDRESS_FORMAT_SEPARATE_UNIT = "S";
    public static final String STANDARD_ADDRESS_FORMAT_SEPARATE_DUAL = "D";
    
    // PMB option
    public static final String STANDARD_ADDRESS_PMB_LINE_NONE = "N";
    /**
     * PMB line codes are the digit characters "1" and "2" held as Strings, so they must be
     * compared with equals against text, never against the numbers 1 or 2.
     */
    public static final String STANDARD_ADDRESS_PMB_LINE_1 = "1";
    public static final String STANDARD_ADDRESS_PMB_LINE_2 = "2";
    
    // Output data block availability
    public final static String YES = "Y";
    public final static String NO = "N";

    // Dual address mailing logic
    public static final String DUAL_NORMAL = "N";
    /**
     * DUAL_ADDRESS_LEGAL_VALUES lists these codes in the order N, S, P, which differs from their
     * declaration order here; only code that reads the array by index sees that difference.
     */
    public static final String DUAL_PO_BOX = "P";
    public static final String DUAL_STREET = "S";
    
    // Matching strictness legal values
    public static final String MATCHING_STRICTNESS_EQUAL = "E";
    /**
     * MATCHING_STRICTNESS_LEGAL_VALUES holds these four codes in the order E, T, M, L, the same
     * order they are declared in.
     */
    public static final String MATCHING_STRICTNESS_TIGHT = "T";
    public static final String MATCHING_STRICTNESS_MEDIUM = "M";
    public static final String MATCHING_STRICTNESS_LOOSE = "L";
    
    // DPV Successful status
    public static final String DPV_CONDITON_FULL = "F";
    /**
     * DPV_CONDITON_LEGAL_VALUES holds exactly these three codes, F, P and A, in this order.
     */
    public static final String DPV_CONDITON_PARTIAL = "P";
    public static final String DPV_CONDITON_ALWAYS = "A";
    
    // Output case
    public static final String UPPER_CASE = "U";
    /**
     * OUTPUT_CASING_DEFAULT is "M", the MIXED_CASE code.
     */
    public static final String MIXED_CASE = "M";

// Canada
    
    // Canada Standard Address Format
    public final static String CAN_STANDARD_ADDRESS_FORMAT_GLOBAL = "D";
    /**
     * Canadian codes form their own groups even where letters match US ones: "S" here is
     * CAN_STANDARD_ADDRESS_FORMAT_SEPARATE, while in the US standard format group it is
     * SEPARATE_UNIT.
     */
    public final static String CAN_STANDARD_ADDRESS_FORMAT_BACK = "B";
    public final static String CAN_STANDARD_ADDRESS_FORMAT_INPUT = "I";
    public final static String CAN_STANDARD_ADDRESS_FORMAT_NUM_FRONT = "F";
    public final static String CAN_STANDARD_ADDRESS_FORMAT_LABEL_NUM_FRONT = "E";
    public final static String CAN_STANDARD_ADDRESS_FORMAT_SEPARATE = "S";
    
    // English apartment label options
    public final static String CAN_ENGLISH_APT_LABEL_APT = "APT";
    /**
     * Apartment label values are whole words rather than letters, and "SUITE" appears in both the
     * English and French lists as two separate fields with the same text.
     */
    public final static String CAN_ENGLISH_APT_LABEL_APARTMENT = "APARTMENT";
    public final static String CAN_ENGLISH_APT_LABEL_SUITE = "SUITE";
    public final static String CAN_ENGLISH_APT_LABEL_UNIT = "UNIT";
    
    // French apartment label options
    public final static String CAN_FRENCH_APT_LABEL_APP = "APP";
    /**
     * CAN_FRENCH_APARTMENT_LABEL_DEFAULT is "APP", the first code in this list, just as the
     * English default "APT" is the first code in its list.
     */
    public final static String CAN_FRENCH_APT_LABEL_APPARTEMENT = "APPARTEMENT";
    public final static String CAN_FRENCH_APT_LABEL_BUREAU = "BUREAU";
    public final static String CAN_FRENCH_APT_LABEL_SUITE = "SUITE";
    public final static String CAN_FRENCH_APT_LABEL_UNITE = "UNITE";
    
    // French address format
    public final static String CAN_FRENCH_FORMAT_CPC = "S";
    /**
     * Letters here do not follow the field names' initials: CPC is "S" and SUFFIX is "C".
     * CAN_FRENCH_FORMAT_DEFAULT is "C", so it selects SUFFIX.
     */
    public final static String CAN_FRENCH_FORMAT_SUFFIX = "C";
    public final static String CAN_FRENCH_FORMAT_INPUT_FIELD = "D";
    public final static String CAN_FRENCH_FORMAT_IN_FRENCH = "T";
    
    // City Output Format
    public final static String CAN_OUTPUT_CITY_FORMAT_GLOBAL = "D";
    /**
     * "D" stands for GLOBAL in three Canadian groups: standard address format, city output format
     * and dual address logic, and each of those options defaults to "D".
     */
    public final static String CAN_OUTPUT_CITY_FORMAT_INPUT = "I";
    public final static String CAN_OUTPUT_CITY_FORMAT_LONG = "L";
    public final static String CAN_OUTPUT_CITY_FORMAT_MEDIUM = "M";
    public final static String CAN_OUTPUT_CITY_FORMAT_SHORT = "S";
    
    // Dual address logic
    public final static String CAN_DUAL_ADDRESS_LOGIC_GLOBAL = "D";
    /**
     * The Canadian street and PO box codes S and P are the same letters as the US DUAL_STREET and
     * DUAL_PO_BOX.
     */
    public final static String CAN_DUAL_ADDRESS_LOGIC_STREET = "S";
    public final static String CAN_DUAL_ADDRESS_LOGIC_POBOX = "P";
    
    // Rural Route Formats
    public final static String CAN_RURAL_ROUTE_FORMAT_INPUT = "I";
    public final static String CAN_RURAL_ROUTE_FORMAT_BACK = "A";
    public final static String CAN_RURAL_ROUTE_FORMAT_SECONDARY = "S";
    
    // Non-Civic Formats
    public final static String CAN_NON_CIVIC_FORMAT_ABBR = "A";
    /**
     * CAN_NON_CIVIC_FORMAT_DEFAULT is "A", the abbreviated form.
     */
    public final static String CAN_NON_CIVIC_FORMAT_FULL = "F";
    
    // Delivery Office Formats
    public final static String CAN_DELIVERY_OFFICE_FORMAT_INPUT = "I";
    public final static String CAN_DELIVERY_OFFICE_FORMAT_BACK = "A";
    public final static String CAN_DELIVERY_OFFICE_FORMAT_SECONDARY = "S";
    
    /**
     * All Matching strictness legal values.
     */
    public static final String[] MATCHING_STRICTNESS_LEGAL_VALUES = {MATCHING_STRICTNESS_EQUAL, MATCHING_STRICTNESS_TIGHT, MATCHING_STRICTNESS_MEDIUM, MATCHING_STRICTNESS_LOOSE};
    
    /**
     * All Dual address logic legal values.
     */
    public static final String[] DUAL_ADDRESS_LEGAL_VALUES = {DUAL_NORMAL, DUAL_STREET, DUAL_PO_BOX};
    
    /**
     * All DPV Successful status condition values.
     */
    public final static String[] DPV_CONDITON_LEGAL_VALUES = {DPV_CONDITON_FULL, DPV_CONDITON_PARTIAL, DPV_CONDITON_ALWAYS};
    
// Individual option parameter names ================================================================================
    
    public static final String PERFORM_US_PROCESSING = "PerformUSProcessing";
    /**
     * Each key is matched as a case-sensitive string, so the exact spelling and capitals of every
     * value in this section are part of its contract with whatever reads the options.
     */
    public static final String PERFORM_CANADIAN_PROCESSING = "PerformCanadianProcessing";
    public static final String PERFORM_INTERNATIONAL_PROCESSING = "PerformInternationalProcessing";
    
    /**
     * Dataset keys use a dotted Database.Region form, unlike the single CamelCase words used for
     * the option keys.
     */
    public static final String DATASET_US = "Database.US";
    public static final String DATASET_CAN = "Database.Canada";
    public static final String DATASET_INTL = "Database.International";
    
    // Global Options
    public static final String OUTPUT_RECORD_TYPE = "OutputRecordType";
    public static final String OUTPUT_FORMATTED_ON_FAIL = "OutputFormattedOnFail";
    public static final String OUTPUT_CASING = "OutputCasing";
    public static final String OUTPUT_POSTAL_CODE_SEPARATOR = "OutputPostalCodeSeparator";
    public static final String OUTPUT_MULTINATIONAL_CHARACTERS = "OutputMultinationalCharacters";
    public static final String OUTPUT_COUNTRY_FORMAT = "OutputCountryFormat";
    public static final String OUTPUT_ADDRESS_BLOCKS = "OutputAddressBlocks";
    /**
     * The default for this key is declared as OUTPUT_HOME_COUNTRY_DEFAULT and is a full country
     * name rather than a code letter.
     */
    public static final String HOME_COUNTRY = "HomeCountry";
    
    // United States Options
    public static final String PERFORM_DPV = "PerformDPV";
    public static final String PERFORM_RDI = "PerformRDI";
    public static final String PERFORM_ESM = "PerformESM";
    public static final String PERFORM_ASM = "PerformASM";
    public static final String PERFORM_EWS = "PerformEWS";
    public static final String PERFORM_LACSLINK = "PerformLACSLink";
    public static final String PERFORM_SUITELINK = "PerformSuiteLink";
    public static final String PERFORM_LOT = "PerformLOT";
    public static final String PERFORM_DPV_NO_STAT = "PerformDPVNoStat";
    public static final String FAIL_ON_CMRA = "FailOnCMRAMatch";
    public static final String EXTRACT_FIRM = "ExtractFirm";
    public static final String EXTRACT_URB = "ExtractUrb";
    public static final String OUTPUT_3553 = "OutputReport3553";
    public static final String OUTPUT_SERP = "OutputReportSERP";
    public static final String OUTPUT_SUMMARY = "OutputReportSummary";
    public static final String OUTPUT_FIELD_LEVEL_RETURN_CODES = "OutputFieldLevelReturnCodes";
    public static final String STREET_MATCHING_STRICTNESS = "StreetMatchingStrictness";
    public static final String FIRM_MATCHING_STRICTNESS = "FirmMatchingStrictness";
    public static final String DIRECTIONAL_MATCHING_STRICTNESS = "DirectionalMatchingStrictness";
    public static final String DUAL_ADDRESS_LOGIC = "DualAddressLogic";
    public static final String STANDARD_ADDRESS_FORMAT = "StandardAddressFormat";
    public static final String STANDARD_ADDRESS_PMB_LINE = "StandardAddressPMBLine";
    /**
     * CITY_NAME_FORMAT and OUTPUT_SHORT_CITY_NAME hold the same key, "OutputShortCityName", so
     * both name one parameter; their defaults are both "S", CITY_FORMAT_STANDARD. Changing either
     * key string would make them two parameters.
     */
    public static final String CITY_NAME_FORMAT = "OutputShortCityName";
    /**
     * The key "OutputVanityCityFormatLong" differs from OUTPUT_VANITY_CITY's "OutputVanityCity",
     * so the two are separate parameters.
     */
    public static final String VANITY_CITY_NAME_FORMAT = "OutputVanityCityFormatLong";
    public static final String OUTPUT_SHORT_CITY_NAME = "OutputShortCityName";
    public static final String DPV_SUCCESSFUL_STATUS_CONDITION = "DPVSuccessfulStatusCondition";
    public static final String REPORT_LIST_FILENAME = "ReportListFileName";
    public static final String REPORT_LIST_NUMBER = "ReportListNumber";
    public static final String REPORT_LIST_PROCESSOR_NAME = "ReportListProcessorName";
    public static final String REPORT_MAILER_NAME = "ReportMailerName";
    public static final String REPORT_MAILER_ADDRESS = "ReportMailerAddress";
    public static final String REPORT_MAILER_CITY_LINE = "ReportMailerCityLine";
    /**
     * The Canadian mailer report keys sit among the US options but carry a Can prefix in both
     * field name and key string.
     */
    public static final String CAN_REPORT_MAILER_CPC_NUMBER = "CanReportMailerCPCNumber";
    public static final String CAN_REPORT_MAILER_NAME = "CanReportMailerName";
    public static final String CAN_REPORT_MAILER_ADDRESS = "CanReportMailerAddress";
    public static final String CAN_REPORT_MAILER_CITY_LINE = "CanReportMailerCityLine";
    
    // International and General
    public static final String MAXIMUM_RESULTS = "MaximumResults";
    public static final String OUTPUT_VANITY_CITY = "OutputVanityCity";
    public static final String OUTPUT_CITY_TYPE = "OutputCityType";
    public static final String OUTPUT_POSTALCODE_TYPE = "OutputPostalCodeType";
    public static final String KEEP_MULTIMATCH = "KeepMultimatch";
    public static final String INTERNATIONAL_CITY_STREET_SEARCHING = "InternationalCityStreetSearching";
    public static final String ADDRESS_LINE_SEARCH_ON_FAIL = "AddressLineSearchOnFail";
    public static final String OUTPUT_STREET_ALIAS = "OutputStreetNameAlias";
    public static final String OUTPUT_VERIMOVE_BLOCK = "OutputVeriMoveDataBlock";
    public static final String DPV_DETERMINE_NO_STAT = "DPVDetermineNoStat";
    public static final String DPV_DETERMINE_VACANCY = "DPVDetermineVacancy";
    public static final String OUTPUT_ABBREVIATED_ALIAS = "OutputAbbreviatedAlias";
    public static final String OUTPUT_PREFERRED_ALIAS = "OutputPreferredAlias";
    public static final String OUTPUT_PREFERRED_CITY = "OutputPreferredCity";
    public static final String SUPPRESS_Z_PLUS_CARRIER_R777 = "SuppressZplusPhantomCarrierR777";
    
    // US IM
    public static final String US_IM_ENABLE_DESTINATION = "UsImDestEnable";
    /**
     * US IM keys use short forms such as "UsImDestBarcodeID". The destination, origin and generic
     * blocks each have an enable key, a barcode ID key and a special service code key, and
     * US_IM_ERROR_HANDLE stands alone. None of these keys has a default declared in this
     * interface.
     */
    public static final String US_IM_DESTINATION_BARCODE_ID = "UsImDestBarcodeID";
    public static final String US_IM_DESTINATION_SPECIAL_SERVIC_CODE = "UsImDestSpecSvcCode";
    public static final String US_IM_DESTINATION_SUBSCRIBER_ID = "UsImDestSubID";
    public static final String US_IM_DESTINATION_MAILING_ID = "UsImDestDftMailingID";
    public static final String US_IM_DESTINATION_ENABLE_AUTO_INCREASE = "UsImDestEnableINC";
    public static final String US_IM_ENABLE_ORIGIN = "UsImOrgEnable";
    public static final String US_IM_ORIGIN_BARCODE_ID = "UsImOrgBarcodeID";
    public static final String US_IM_ORIGIN_SPECIAL_SERVIC_CODE = "UsImOrgSpecSvcCode";
    public static final String US_IM_ORIGIN_CUSTOMER_ID = "UsImOrgCustID";
    public static final String US_IM_ORIGIN_ROUTING_ZIP = "UsImOrgRouteZip";
    public static final String US_IM_ENABLE_GENERIC = "UsImGenEnable";
    public static final String US_IM_GENERIC_BARCODE_ID = "UsImGenBarcodeID";
    public static final String US_IM_GENERIC_SPECIAL_SERVIC_CODE = "UsImGenSpecSvcCode";
    public static final String US_IM_GENERIC_SUBSCRIBER_ID = "UsImGenSubID";
    public static final String US_IM_GENERIC_CUSTOMER_ID = "UsImGenCustID";
    public static final String US_IM_GENERIC_ENABLE_AUTO_INCREASE = "UsImGenEnableINC";
    public static final String US_IM_ERROR_HANDLE = "UsImErrorHandle";
    
    
    // Canada Options
    public static final String CAN_STANDARD_ADDRESS_FORMAT = "CanStandardAddressFormat";
    public static final String CAN_ENGLISH_APARTMENT_LABEL = "CanEnglishApartmentLabel";
    public static final String CAN_FRENCH_APARTMENT_LABEL = "CanFrenchApartmentLabel";
    public static final String CAN_FRENCH_FORMAT = "CanFrenchFormat";
    public static final String CAN_OUTPUT_CITY_FORMAT = "CanOutputCityFormat";
    public static final String CAN_OUTPUT_CITY_ALIAS = "CanOutputCityAlias";
    public static final String CAN_DUAL_ADDRESS_LOGIC = "CanDualAddressLogic";
    public static final String CAN_PREFER_HOUSE_NUM = "CanPreferHouseNum";
    public static final String CAN_RURAL_ROUTE_FORMAT = "CanRuralRouteFormat";
    public static final String CAN_SS_LVR_FLG = "CanSSLVRFlg";
    public static final String CAN_NON_CIVIC_FORMAT = "CanNonCivicFormat";
    public static final String CAN_DELIVERY_OFFICE_FORMAT = "CanDeliveryOfficeFormat";
    /**
     * CAN_ENABLE_SERP's key is "EnableSERP" with no Can prefix, and CAN_SWITCH_VN_FLG's key starts
     * with a lowercase letter; lookups must use both strings exactly as written.
     */
    public static final String CAN_ENABLE_SERP = "EnableSERP";
    public static final String CAN_SWITCH_VN_FLG = "canSwitchManagedPostalCodeConfidence";
    
// Individual option default values ==================================================================================
    
    // Global Processing Options
    public static final boolean PERFORM_US_PROCESSING_DEFAULT = true;
    /**
     * All three regional processing switches default to true, while each US feature flag from
     * PERFORM_DPV_DEFAULT through PERFORM_LOT_DEFAULT defaults to false.
     */
    public static final boolean PERFORM_CANADIAN_PROCESSING_DEFAULT = true;
    public static final boolean PERFORM_INTERNATIONAL_PROCESSING_DEFAULT = true;
    
    // General Options
    public static final String OUTPUT_RECORD_TYPE_DEFAULT = "";
    public static final boolean OUTPUT_FORMATTED_ON_FAIL_DEFAULT = false;
    public static final String OUTPUT_CASING_DEFAULT = "M";
    public static final boolean OUTPUT_POSTAL_CODE_SEPARATOR_DEFAULT = true;
    public static final boolean OUTPUT_MULTINATIONAL_CHARACTERS_DEFAULT = false;
    public static final String OUTPUT_COUNTRY_FORMAT_DEFAULT = "E";
    public static final String OUTPUT_HOME_COUNTRY_DEFAULT = "United States";
    public static final boolean OUTPUT_ADDRESS_BLOCKS_DEFAULT = false;
    
    // US Options
    public static final boolean PERFORM_DPV_DEFAULT = false;
    public static final boolean PERFORM_RDI_DEFAULT = false;
    public static final boolean PERFORM_ESM_DEFAULT = false;
    public static final boolean PERFORM_ASM_DEFAULT = false;
    public static final boolean PERFORM_EWS_DEFAULT = false;
    public static final boolean PERFORM_LACSLINK_DEFAULT = false;
    public static final boolean PERFORM_SUITELINK_DEFAULT = false;
    public static final boolean PERFORM_LOT_DEFAULT = false;
    public static final boolean FAIL_ON_CMRA_DEFAULT = false;  
    public static final boolean EXTRACT_FIRM_DEFAULT = false;
    public static final boolean EXTRACT_URB_DEFAULT = false;
    public static final boolean OUTPUT_3553_DEFAULT = false;
    public static final boolean OUTPUT_SERP_REPORT_DEFAULT = false;
    public static final boolean OUTPUT_SUMMARY_DEFAULT = false;
    public static final boolean OUTPUT_CASS_DETAIL = false; // Cannot be changed. Always false.
    public static final boolean OUTPUT_FIELD_LEVEL_RETURN_CODES_DEFAULT = false;
    /**
     * All three strictness defaults are "M", MATCHING_STRICTNESS_MEDIUM, so each is a member of
     * MATCHING_STRICTNESS_LEGAL_VALUES.
     */
    public static final String STREET_MATCHING_STRICTNESS_DEFAULT = "M";
    public static final String FIRM_MATCHING_STRICTNESS_DEFAULT = "M";
    public static final String DIRECTIONAL_MATCHING_STRICTNESS_DEFAULT = "M";
    /**
     * "N" is DUAL_NORMAL, a member of DUAL_ADDRESS_LEGAL_VALUES.
     */
    public static final String DUAL_ADDRESS_LOGIC_DEFAULT = "N";
    /**
     * "A" is DPV_CONDITON_ALWAYS, a member of DPV_CONDITON_LEGAL_VALUES.
     */
    public static final String DPV_SUCCESSFUL_STATUS_CONDITON_DEFAULT = "A";
    /**
     * "C" is STANDARD_ADDRESS_FORMAT_COMBINED_UNIT.
     */
    public static final String STANDARD_ADDRESS_FORMAT_DEFAULT = "C";
    /**
     * "N" is STANDARD_ADDRESS_PMB_LINE_NONE.
     */
    public static final String STANDARD_ADDRESS_PMB_LINE_DEFAULT = "N";
    public static final String CITY_NAME_FORMAT_DEFAULT = "S";
    public static final String OUTPUT_SHORT_CITY_NAME_DEFAULT = "S";
    /**
     * This default is a short while the other numeric defaults are int. It widens to int without a
     * cast, but storing an int back into a short needs one.
     */
    public static final short REPORT_LIST_NUMBER_DEFAULT = 1;
    
    // International and General Options
    public static final int MAXIMUM_RESULTS_DEFAULT = 10;
    public static final boolean OUTPUT_VANITY_CITY_DEFAULT = false;
    public static final boolean OUTPUT_CITY_TYPE_DEFAULT = false;
    public static final boolean OUTPUT_POSTALCODE_TYPE_DEFAULT = false;
    public static final boolean KEEP_MULTIMATCH_DEFAULT = false;
    public static final int INTERNATIONAL_CITY_STREET_SEARCHING_DEFAULT = 100;
    public static final boolean ADDRESS_LINE_SEARCH_ON_FAIL_DEFAULT = true;
    public static final boolean OUTPUT_STREET_ALIAS_DEFAULT = true;
    public static final boolean OUTPUT_VERIMOVE_BLOCK_DEFAULT = false;
    public static final boolean DPV_DETERMINE_NO_STAT_DEFAULT = false;
    public static final boolean DPV_DETERMINE_VACANCY_DEFAULT = false;
    public static final boolean OUTPUT_ABBREVIATED_ALIAS_DEFAULT = false;
    public static final boolean OUTPUT_PREFERRED_ALIAS_DEFAULT = false;
    /**
     * "Z" is the same letter as CITY_OVERRIDE_NAME_ZIP4.
     */
    public static final String OUTPUT_PREFERRED_CITY_DEFAULT = "Z";
    public static final boolean SUPPRESS_Z_PLUS_CARRIER_R777_DEFAULT = false;
    /**
     * Though it has no _DEFAULT suffix, this is a boolean set to true, and its name echoes the key
     * string "OutputVanityCityFormatLong" held by VANITY_CITY_NAME_FORMAT.
     */
    public static final boolean OUTPUT_VANITY_CITY_FORMAT_LONG = true;
    
    // CAN Options
    public static final String CAN_STANDARD_ADDRESS_FORMAT_DEFAULT = "D";
    /**
     * "D" is CAN_STANDARD_ADDRESS_FORMAT_GLOBAL.
     */
    public static final String CAN_ENGLISH_APARTMENT_LABEL_DEFAULT = "APT";
    public static final String CAN_FRENCH_APARTMENT_LABEL_DEFAULT = "APP";
    public static final String CAN_FRENCH_FORMAT_DEFAULT = "C";
    /**
     * "D" is CAN_OUTPUT_CITY_FORMAT_GLOBAL.
     */
    public static final String CAN_OUTPUT_CITY_FORMAT_DEFAULT = "D";
    public static final boolean CAN_OUTPUT_CITY_ALIAS_DEFAULT = true;
    /**
     * "D" is CAN_DUAL_ADDRESS_LOGIC_GLOBAL.
     */
    public static final String CAN_DUAL_ADDRESS_LOGIC_DEFAULT = "D";
    public static final boolean CAN_PREFER_HOUSE_NUM_DEFAULT = false;
    public static final boolean CAN_SS_LVR_FLG_DEFAULT = false;
    /**
     * "A" is CAN_RURAL_ROUTE_FORMAT_BACK. In the delivery office group the same letter is
     * CAN_DELIVERY_OFFICE_FORMAT_BACK, but that option's default is a different letter.
     */
    public static final String CAN_RURAL_ROUTE_FORMAT_DEFAULT = "A";
    public static final String CAN_NON_CIVIC_FORMAT_DEFAULT = "A";
    /**
     * "I" is CAN_DELIVERY_OFFICE_FORMAT_INPUT.
     */
    public static final String CAN_DELIVERY_OFFICE_FORMAT_DEFAULT = "I";
    public static final boolean CAN_ENABLE_SERP_DEFAULT = false;
    /**
     * The key for this default is held by CAN_SWITCH_VN_FLG, whose key string is
     * "canSwitchManagedPostalCodeConfidence".
     */
    public static final boolean CAN_SWITCH_VN_RECORD_DEFAULT = false;
}
