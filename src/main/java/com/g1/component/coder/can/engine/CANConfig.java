/*
 * Holds the one-character option flags and the I/O module name that configure the Canadian address
 * engine, each starting from a built-in default. The Element constructor replaces the defaults
 * from child elements of a configuration element, passing each field's current value to XMLUtil as
 * the fallback, and then loads country names from that same element. The getCountry overloads look
 * up the country name to output in that country-name table and apply the requested casing.
 */
package com.g1.component.coder.can.engine;

import com.g1.cdq.util.XMLUtil;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import org.w3c.dom.Element;

public class CANConfig {
	// XML element names
    static final String USE_INPUT_ADDRESS_BLOCK = "UseInputAddressBlock";
    static final String VALIDATE_COUNTRIES = "ValidateCountries";
    static final String FIXED_FIELD_COUNTRY = "FixedFieldCountry";
    static final String FIXED_FIELD_POSTAL_CODE = "FixedFieldPostalCode";
    static final String FIXED_FIELD_CITY = "FixedFieldCity";
    static final String FIXED_FIELD_STATE_PROVINCE = "FixedFieldStateProvince";
    static final String FIXED_FIELD_STREET_ADDRESS = "FixedFieldStreetAddress"; 
    static final String CORRECT_OR_VALIDATE = "CorrectOrValidate"; 			// 'C'orrect or 'V'alidate
    static final String OVERFLOW_RULES = "OverflowRules";
    static final String EXTRA_INFORMATION_HANDLING = "ExtraInformationHandling";
    static final String USE_VANITY_CITY_NAME = "UseVanityCityName";
    static final String OUTPUT_CANADA_POSTAL_CODE_SEPARATOR = "OutputCanadaPostalCodeSeparator";
    static final String OUTPUT_PADDED_STRINGS = "OutputPaddedStrings";
    static final String ONLINE_OR_BATCH = "OnlineOrBatch";
    static final String IO_MODULE_NAME = "IOModuleName";
    static final String INTERNATIONAL_PRODUCT_FLAG = "InternationalProductFlag";
    public static final String INCLUDE_STREET_OUTPUT = "IncludeStreetOutput";

    /**
     * Read from the UseInputAddressBlock element and defaults to 'N'.
     */
    public char useInputAddressBlock = 'N';
    
    // flags that lock individual fields against change
    public char fixedFieldCountry = 'Y';
    public char fixedFieldPostalCode = 'Y';
    public char fixedFieldCity = 'Y';
    public char fixedFieldStateProvince = 'Y';
    public char fixedFieldStreetAddress = 'Y';
    
    // 'C'orrect or 'V'alidate
    public char correctOrValidate = 'C'; 

    // how an address with an overflow condition is handled
    public char overflowRules = 'O';
    
    // how extra information that doesn't validate is handled
    public char extraInformationHandling = ' ';	
    
    // 'O' - Online correction
    // 'B' - Batch file processing
    public char onlineOrBatch = 'O';
    
    // name of the I/O module passed to the engine
    public String ioModuleName = "C6IOBAT"; 
    
    /**
     * Read from IncludeStreetOutput, the only element-name constant here that is public, and
     * defaults to 'N'.
     */
    public char includeStreetOutput = 'N';
    
    // separator placed in the output postal code
    public char outputCanadaPostalCodeSeparator = ' '; // or '-'

    // tells if the customer is an international customer
    public char internationalProductFlag = ' '; // 'Y' or 'N'
    
    /**
     * Country-name table that getCountry reads; it starts with the built-in names from the
     * CANCountryFormat constructor, and only the Element constructor passes it configuration
     * values.
     */
    private CANCountryFormat countryFormat = new CANCountryFormat();
    
    /**
     * Leaves every field at its initializer, so the country table holds only the built-in names.
     */
    public CANConfig() {
    	// just use the default values
    }
    
    /**
     * Fields are read in a fixed sequence, each with its own initializer as the default argument;
     * the field order here does not affect results because no read depends on another field.
     */
    public CANConfig( Element config ) {
        useInputAddressBlock = XMLUtil.getCharValue( config, USE_INPUT_ADDRESS_BLOCK, useInputAddressBlock );
        fixedFieldCountry = XMLUtil.getCharValue( config, FIXED_FIELD_COUNTRY, fixedFieldCountry );
        fixedFieldPostalCode = XMLUtil.getCharValue( config, FIXED_FIELD_POSTAL_CODE, fixedFieldPostalCode );
        fixedFieldCity = XMLUtil.getCharValue( config, FIXED_FIELD_CITY, fixedFieldCity );
        fixedFieldStateProvince = XMLUtil.getCharValue( config, FIXED_FIELD_STATE_PROVINCE, fixedFieldStateProvince );
        fixedFieldStreetAddress = XMLUtil.getCharValue( config, FIXED_FIELD_STREET_ADDRESS, fixedFieldStreetAddress );
        correctOrValidate = XMLUtil.getCharValue( config, CORRECT_OR_VALIDATE, correctOrValidate );
        overflowRules = XMLUtil.getCharValue( config, OVERFLOW_RULES, overflowRules );
        extraInformationHandling = XMLUtil.getCharValue( config, EXTRA_INFORMATION_HANDLING, extraInformationHandling );
        outputCanadaPostalCodeSeparator = XMLUtil.getCharValue( config, OUTPUT_CANADA_POSTAL_CODE_SEPARATOR, outputCanadaPostalCodeSeparator );
        onlineOrBatch = XMLUtil.getCharValue( config, ONLINE_OR_BATCH, onlineOrBatch );
        // The module name is read as a whole string through getNodeValue, unlike the other
        // settings, which are read as single characters.
        ioModuleName = XMLUtil.getNodeValue( config, IO_MODULE_NAME, ioModuleName );
        includeStreetOutput = XMLUtil.getCharValue( config, INCLUDE_STREET_OUTPUT, includeStreetOutput );
        internationalProductFlag = XMLUtil.getCharValue( config, INTERNATIONAL_PRODUCT_FLAG, internationalProductFlag );
        
        // Runs after the flag fields; it reads the country names from the same configuration
        // element.
        countryFormat.setFormats(config);
    }

    /*
     * get country code information ...
     */
    
    private String getCountry(String countryFormat, boolean mixedCase) {
        // Looks up the name for the format code and upper-cases it unless mixed case is asked for;
        // for example, code "G" gives "Kanada" in mixed case and "KANADA" otherwise.
        String outputCasingValue = this.countryFormat.getFormat(countryFormat);
        return mixedCase ? outputCasingValue : outputCasingValue.toUpperCase();
    }
    
    public String getCountry(ValidateAddressFunctionInputs.Options opts) {
        // The boolean outputCasing option is what selects mixed case.
        return getCountry(opts.outputCountryFormat, opts.outputCasing);
    }
    
    public String getCountry(GetCityStateProvinceFunctionInputs.Options opts) {
        // Ignores the options and always asks for code "U" upper-cased, which the built-in table
        // maps to "CAN".
        return getCountry("U", false);
    }

}
