/*
 * Holds the settings for the international address coder, one public field per setting, each
 * starting from the default declared beside it. The no-argument constructor keeps those defaults.
 * The Element constructor reads one child element per setting, by the element name held in the
 * matching constant, and stores the result in that field. Most settings are single characters and
 * read with getCharValue; the free-text settings are strings and read with getNodeValue.
 */
package com.g1.component.coder.intl.engine;

import com.g1.cdq.util.XMLUtil;

import org.w3c.dom.Element;

/**
 * INTL Configuration
 */

public class INTLConfig {

	// element names
	private static final String USE_INPUT_ADDRESS_BLOCK = "UseInputAddressBlock";
	private static final String REMOVE_ADDRESS_BLOCKS = "RemoveAddressBlocks";
	private static final String VALIDATE_COUNTRIES = "ValidateCountries";
	private static final String FIXED_FIELD_COUNTRY = "FixedFieldCountry";
	private static final String FIXED_FIELD_POSTAL_CODE = "FixedFieldPostalCode";
	private static final String FIXED_FIELD_CITY = "FixedFieldCity";
	private static final String FIXED_FIELD_STATE_PROVINCE = "FixedFieldStateProvince";
	private static final String FIXED_FIELD_STREET_ADDRESS = "FixedFieldStreetAddress";
	private static final String ADDRESS_BLOCK_OUTPUT_LANGUAGE = "AddressBlockOutputLanguage";
	private static final String MAXIMUM_PARSER_CALLS = "MaximumParserCalls";
	private static final String USE_DEFAULT_PARSER_PATTERN = "UseDefaultParserPattern";
	private static final String MAXIMUM_IOS = "MaximumIOs";
	private static final String MEMORY_MODEL = "MemoryModel";
	private static final String ONLINE_OR_BATCH = "OnlineOrBatch";
	private static final String IO_MODULE_NAME = "IOModuleName";
	private static final String MULTIPLE_MATCHES_OK = "MultipleMatchesOK";
	private static final String USE_INTERNATIONAL_DATABASE = "UseInternationalDatabase";
	private static final String NAME_SEPARATION = "NameSeparation";
	private static final String GENDER_DETERMINATION = "GenderDetermination";
	private static final String PRINT_PARSER_MATCHED_PATTERN_REPORT = "PrintParserMatchedPatternReport";
	private static final String PRINT_UNMATCHED_PATTERN_REPORT = "PrintUnmatchedPatternReport";
	private static final String WRITE_UNMATCHED_PATTERN_RECORDS = "WriteUnmatchedPatternRecords";
	private static final String WRITE_AUDIT = "WriteAudit";
	private static final String PRINT_ELEMENT_SUMMARY_REPORT = "PrintElementSummaryReport";
	private static final String PRINT_ELEMENT_DETAIL_REPORT = "PrintElementDetailReport";
	
	/**
	 * Declared defaults. Most flags are 'Y' or 'N'; onlineOrBatch and nameSeparation both start as
	 * 'O', and memoryModel starts as a blank character.
	 */
	public char		useInputAddressBlock			= 'Y';
	public char		removeAddressBlocks				= 'Y';
	/**
	 * Kept as a String rather than a char, so the value is stored as read and may be longer than
	 * one character.
	 */
	public String	validateCountries				= " ";
	public char		fixedFieldCountry				= 'Y';
	public char		fixedFieldPostalCode			= 'Y';
	public char		fixedFieldCity					= 'Y';
	public char		fixedFieldStateProvince			= 'Y';
	public char		fixedFieldStreetAddress			= 'N';
	public String	addressBlockOutputLanguage		= " ";
	/**
	 * maximumParserCalls and maximumIOs are stored as text; nothing in this class parses them, so
	 * a non-numeric value is not rejected here.
	 */
	public String	maximumParserCalls				= "0";
	public char		useDefaultParserPattern			= 'Y';
	public String	maximumIOs						= "0";
	public char		memoryModel						= ' ';
	public char		onlineOrBatch					= 'O';
	public String	ioModuleName					= "GENIOBAT";
	public char		multipleMatchesOK				= 'N';
	public char		useInternationalDatabase		= 'Y';
	public char		nameSeparation					= 'O';
	public char		genderDetermination				= 'N';
	public char		printParserMatchedPatternReport	= 'N';
	public char		printUnmatchedPatternReport		= 'N';
	public char		writeUnmatchedPatternRecords	= 'N';
	public char		writeAudit						= 'N';
	public char		printElementSummaryReport		= 'N';
	public char		printElementDetailReport		= 'N';

	/**
	 * Leaves every field at its declared default.
	 */
	public INTLConfig() {
	}

	/**
	 * Each call passes the field's current value as its third argument, so the declared defaults
	 * are what this constructor starts from. The steps do not depend on one another, so their
	 * order has no effect on the result.
	 */
	public INTLConfig(Element config) {

		this.useInputAddressBlock = XMLUtil.getCharValue(config, USE_INPUT_ADDRESS_BLOCK, this.useInputAddressBlock);
		this.removeAddressBlocks = XMLUtil.getCharValue(config, REMOVE_ADDRESS_BLOCKS, this.removeAddressBlocks);
		this.validateCountries = XMLUtil.getNodeValue(config, VALIDATE_COUNTRIES, this.validateCountries);
		this.fixedFieldCountry = XMLUtil.getCharValue(config, FIXED_FIELD_COUNTRY, this.fixedFieldCountry);
		this.fixedFieldPostalCode = XMLUtil.getCharValue(config, FIXED_FIELD_POSTAL_CODE, this.fixedFieldPostalCode);
		this.fixedFieldCity = XMLUtil.getCharValue(config, FIXED_FIELD_CITY, this.fixedFieldCity);
		this.fixedFieldStateProvince = XMLUtil.getCharValue(config, FIXED_FIELD_STATE_PROVINCE, this.fixedFieldStateProvince);
		this.fixedFieldStreetAddress = XMLUtil.getCharValue(config, FIXED_FIELD_STREET_ADDRESS, this.fixedFieldStreetAddress);
		this.addressBlockOutputLanguage = XMLUtil.getNodeValue(config, ADDRESS_BLOCK_OUTPUT_LANGUAGE, this.addressBlockOutputLanguage);
		this.maximumParserCalls = XMLUtil.getNodeValue(config, MAXIMUM_PARSER_CALLS, this.maximumParserCalls);
		this.useDefaultParserPattern = XMLUtil.getCharValue(config, USE_DEFAULT_PARSER_PATTERN, this.useDefaultParserPattern);
		this.maximumIOs = XMLUtil.getNodeValue(config, MAXIMUM_IOS, this.maximumIOs);
		this.memoryModel = XMLUtil.getCharValue(config, MEMORY_MODEL, this.memoryModel);
		this.onlineOrBatch = XMLUtil.getCharValue(config, ONLINE_OR_BATCH, this.onlineOrBatch);
		this.ioModuleName = XMLUtil.getNodeValue(config, IO_MODULE_NAME, this.ioModuleName);
		this.multipleMatchesOK = XMLUtil.getCharValue(config, MULTIPLE_MATCHES_OK, this.multipleMatchesOK);
		this.useInternationalDatabase = XMLUtil.getCharValue(config, USE_INTERNATIONAL_DATABASE, this.useInternationalDatabase);
		this.nameSeparation = XMLUtil.getCharValue(config, NAME_SEPARATION, this.nameSeparation);
		this.genderDetermination = XMLUtil.getCharValue(config, GENDER_DETERMINATION, this.genderDetermination);
		this.printParserMatchedPatternReport = XMLUtil.getCharValue(config, PRINT_PARSER_MATCHED_PATTERN_REPORT, this.printParserMatchedPatternReport);
		this.printUnmatchedPatternReport = XMLUtil.getCharValue(config, PRINT_UNMATCHED_PATTERN_REPORT, this.printUnmatchedPatternReport);
		this.writeUnmatchedPatternRecords = XMLUtil.getCharValue(config, WRITE_UNMATCHED_PATTERN_RECORDS, this.writeUnmatchedPatternRecords);
		this.writeAudit = XMLUtil.getCharValue(config, WRITE_AUDIT, this.writeAudit);
		this.printElementSummaryReport = XMLUtil.getCharValue(config, PRINT_ELEMENT_SUMMARY_REPORT, this.printElementSummaryReport);
		this.printElementDetailReport = XMLUtil.getCharValue(config, PRINT_ELEMENT_DETAIL_REPORT, this.printElementDetailReport);
	}
}
