/*
 * Holds the USA coder's settings as public fields with built-in defaults, filled from an XML
 * configuration element or one key at a time through setConfig. The string constants serve as the
 * XML element names and as setConfig keys. The getCountry overloads choose the country text for
 * each kind of request by asking a USACountryFormat that both constructors create.
 */
package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.XMLUtil;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import org.w3c.dom.Element;

public class USAConfig {

    //////////////////////////////////////////////////////////////////////////
    //    FIELDS
    //////////////////////////////////////////////////////////////////////////

    public static final String OUTPUT_ZIP4_SEPARATOR = "OutputZip4Separator";
    public static final String OUTPUT_FULL_POSTALBARCODE = "OutputFullPostalBarCode";

    /**
     * The Element constructor reads all of these keys; of them, setConfig takes only
     * DPVSeedIsError, LACSSeedIsError and CoderExpiration.
     */
    static final String DPV_SEED_IS_ERROR = "DPVSeedIsError";
    static final String LACS_SEED_IS_ERROR = "LACSSeedIsError";
    static final String CODER_EXPIRATION = "CoderExpiration";
    static final String DPV_FILE_TYPE = "DpvFileType";
    static final String DPV_MEMORY_MODEL = "DpvMemoryModel";
    static final String LACSLINK_MEMORY_MODEL = "LacsLinkMemoryModel";
    static final String SUITELINK_EXPIRATION_BYPASS = "SuiteLinkExpirationBypass";
    static final String SUITELINK_MEMORY_MODEL = "SuiteLinkMemoryModel";
    static final String TREAT_APO_AS_RECORD_TYPE_DEFAULT = "TreatApoAsRecordTypeDefault";

    public static final String PO_BOX_MIXED_CASE = "PO Box";
    /**
     * Derived from the mixed-case text, so changing that text changes both forms.
     */
    public static final String PO_BOX_UPPER_CASE = PO_BOX_MIXED_CASE.toUpperCase();
    static final String BOX_MIXED_CASE = "Box";
    static final String BOX_UPPER_CASE = BOX_MIXED_CASE.toUpperCase();

    // USA specific key
    static final String RETURN_VANITY_CITY = "OutputVanityCity";

	// configuration settings
    public int maximumResults = 10;
    public char outputFullPostalBarCode = 'N';                  // N = do not output, Y = output
    public String outputZip4Separator = "-";
    /**
     * These defaults stand until the Element constructor, setConfig or a setter replaces them.
     */
    public char dpvSeedIsError = 'Y';
    public char lacsSeedIsError = 'Y';
    public char dpvFileType = ' ';
    public char dpvMemoryModel = 'M';
    public char lacsLinkMemoryModel = 'M';
    public char suiteLinkByp = ' ';
    public char suiteLinkMemoryModel = 'M';
    public char outputVanityCity = ' ';
    public String coderExpiration = "08-01-2006";
    public char treatApoAsRecordTypeDefault = 'N';              // Default for 'treat APO as record type' function

    /**
     * Set by both constructors; getCountry and setCountryFormat need it to be non-null.
     */
    private USACountryFormat countryFormat = null;

    //////////////////////////////////////////////////////////////////////////
    //    CONSTRUCTOR
    //////////////////////////////////////////////////////////////////////////

    public USAConfig() {
        System.out.println("in usa config");
        this.countryFormat = new USACountryFormat();
    }

    public USAConfig( Element config ) {
        // Each XMLUtil call gets the field's initializer value, which is set before this body
        // runs, as its third argument. maximumResults is not read from the element.
        outputFullPostalBarCode = XMLUtil.getCharValue( config, OUTPUT_FULL_POSTALBARCODE, outputFullPostalBarCode );
        outputZip4Separator = XMLUtil.getNodeValue( config, OUTPUT_ZIP4_SEPARATOR, outputZip4Separator );
        dpvSeedIsError = XMLUtil.getCharValue( config, DPV_SEED_IS_ERROR, dpvSeedIsError );
        lacsSeedIsError = XMLUtil.getCharValue( config, LACS_SEED_IS_ERROR, lacsSeedIsError );
        dpvFileType = XMLUtil.getCharValue( config, DPV_FILE_TYPE, dpvFileType );
        dpvMemoryModel = XMLUtil.getCharValue( config, DPV_MEMORY_MODEL, dpvMemoryModel );
        lacsLinkMemoryModel = XMLUtil.getCharValue( config, LACSLINK_MEMORY_MODEL, lacsLinkMemoryModel );
        suiteLinkByp = XMLUtil.getCharValue( config, SUITELINK_EXPIRATION_BYPASS, suiteLinkByp );
        suiteLinkMemoryModel = XMLUtil.getCharValue( config, SUITELINK_MEMORY_MODEL, suiteLinkMemoryModel );
        // The format object must exist before setFormats passes it this element with the
        // USCountryCode prefix.
        this.countryFormat = new USACountryFormat();
        countryFormat.setFormats( config );
        coderExpiration = XMLUtil.getNodeValue( config, CODER_EXPIRATION, coderExpiration );
        outputVanityCity = XMLUtil.getCharValue( config, RETURN_VANITY_CITY, outputVanityCity );
        treatApoAsRecordTypeDefault = XMLUtil.getCharValue( config, TREAT_APO_AS_RECORD_TYPE_DEFAULT, treatApoAsRecordTypeDefault );
    }

    //////////////////////////////////////////////////////////////////////////
    //    FUNCTIONS
    //////////////////////////////////////////////////////////////////////////

    public String getCountry( ValidateAddressFunctionInputs.Options options ) {
        // Only address validation uses the caller's format code and casing; the other request
        // types ask for code "U" without mixed case, which USACountryFormat registers as "USA".
        return getCountry( options.outputCountryFormat, options.outputCasing );
    }

    public String getCountry( GetCityStateProvinceFunctionInputs.Options options ) {
        return getCountry( "U", false );
    }

    public String getCountry( GetPostalCodesFunctionInputs.Options options ) {
        return getCountry( "U", false );
    }

    String getCountry( GetCandidateAddressesFunctions.Options options ) {
        return getCountry( "U", false );
    }
    
    private String getCountry( String countryCode, boolean mixedCase ) {
      String country = countryFormat.getFormat( countryCode, mixedCase );
      return country;
   }

    /**
     * Takes six keys and ignores any other name without error. Single-character settings store the
     * first character of value, e.g. "Yes" stores 'Y', so value must be non-null and non-empty for
     * them.
     */
    public void setConfig( String name, String value ) {
        if ( OUTPUT_ZIP4_SEPARATOR.equals( name ) ) {
            this.outputZip4Separator = value;
        } else if ( OUTPUT_FULL_POSTALBARCODE.equals( name ) ) {
            this.outputFullPostalBarCode = value.charAt( 0 );
        } else if ( DPV_SEED_IS_ERROR.equals( name ) ) {
            // Y is the default
            this.dpvSeedIsError = value.charAt( 0 );
        } else if ( LACS_SEED_IS_ERROR.equals( name ) ) {
            this.lacsSeedIsError = value.charAt( 0 );
        } else if ( CODER_EXPIRATION.equals( name ) ) {
            this.coderExpiration = value;
        } else if ( RETURN_VANITY_CITY.equals( name ) ) {
            this.outputVanityCity = value.charAt( 0 );
        }
    }

    /**
     * Registers country text for a format code after construction, through the same addFormat that
     * USACountryFormat uses for its built-in names.
     */
    public void setCountryFormat( String format, String country ) {
        countryFormat.setFormat( format, country );
    }

    /**
     * The file type, memory model and APO settings below have no setConfig key; apart from the
     * Element constructor, only these setters change them.
     */
    public char getDpvFileType() {
        return dpvFileType;
    }

    public void setDpvFileType(char dpvFileType) {
        this.dpvFileType = dpvFileType;
    }

    public char getDpvMemoryModel() {
        return dpvMemoryModel;
    }

    public void setDpvMemoryModel(char dpvMemoryModel) {
        this.dpvMemoryModel = dpvMemoryModel;
    }

    public char getLacsLinkMemoryModel() {
        return lacsLinkMemoryModel;
    }

    public void setLacsLinkMemoryModel(char lacsLinkMemoryModel) {
        this.lacsLinkMemoryModel = lacsLinkMemoryModel;
    }

    public char getSuiteLinkMemoryModel() {
        return suiteLinkMemoryModel;
    }

    public void setSuiteLinkMemoryModel(char suiteLinkMemoryModel) {
        this.suiteLinkMemoryModel = suiteLinkMemoryModel;
    }

    public char getTreatApoAsRecordTypeDefault() {
        return treatApoAsRecordTypeDefault;
    }

    public void setTreatApoAsRecordTypeDefault(char treatApoAsRecordTypeDefault) {
        this.treatApoAsRecordTypeDefault = treatApoAsRecordTypeDefault;
    }
}
