package com.g1.component.core.coder;

/**
 * This class captures the terms that we use to represent addresses. The class
 * should include those concepts which our innovation or component expects
 * to use.
 */
public interface StandardAddressConstants
{
  // Basic address lines
  String ADDRESS_LINE_1 = "AddressLine1";
  /**
   * These strings are the map keys read by the map constructors and written by fill; renaming one
   * changes the external field name.
   */
  String ADDRESS_LINE_2 = "AddressLine2";
  String ADDRESS_LINE_3 = "AddressLine3";
  String ADDRESS_LINE_4 = "AddressLine4";
  String ADDRESS_LINE_5 = "AddressLine5";
  String CITY = "City";
  String STATE_PROVINCE = "StateProvince";
  String POSTAL_CODE = "PostalCode";
  String POSTAL_CODE_BASE = "PostalCode.Base";
  String POSTAL_CODE_ADDON = "PostalCode.AddOn";
  String COUNTRY = "Country";

  // Firm, department and urbanization names
  String FIRM_NAME = "FirmName";
  String DEPT_NAME = "DepartmentName";
  String US_URBAN_NAME = "USUrbanName";

  // Unprocessed address/other data
  String ADDITIONAL_INPUT_DATA = "AdditionalInputData";
  String ADDITIONAL_INPUT_DATA_BASE = "AdditionalInputData.Base";
  String ADDITIONAL_INPUT_DATA_UNMATCHED = "AdditionalInputData.Unmatched";

  // Item type indicator
  String RECORD_TYPE = "RecordType";
  /**
   * Output records write RecordType.Default as "Y" or null, not as the raw character.
   */
  String RECORD_TYPE_DEFAULT = "RecordType.Default";
  String MULTIPLE_MATCHES = "MultipleMatches";
  String COULD_NOT_VALIDATE = "CouldNotValidate";
  String COUNTRY_LEVEL = "CountryLevel";
  String ADDRESS_FORMAT = "AddressFormat";

  // Scoring attributes
  String MATCH_SCORE = "MatchScore";
  String MULTIMATCH_COUNT = "MultimatchCount";
  String MATCH_LEVEL = "MatchLevel";
}
