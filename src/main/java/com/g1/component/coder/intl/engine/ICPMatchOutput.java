/*
 * Converts the raw result bytes of the ICP matching engine into a ValidateAddress Output, filling
 * only the sections the caller's Options ask for. getOutput decodes the bytes into an
 * IntMatchInOut, sets the record status, confidence and qualifiers first, and then builds the
 * standard address, elements, blocks, parsed input, field-level codes, summary and postal data.
 * The later steps read the status that setOutputQualifiers wrote, so it must run first. A single
 * fieldMap is shared by the builders that support casing: they collect their strings into it,
 * Casing converts it to mixed case, and setFields writes the values back. Per-field results map
 * single-character engine return codes to letters such as V, S, U, F, P, M, R and O.
 */
package com.g1.component.coder.intl.engine;

import com.g1.cdq.util.FieldLogger;
import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.can.jni.CANException;
import com.g1.component.coder.intl.engine.local.IntMatchInOut;
import com.g1.component.core.coder.Confidence;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ICPMatchOutput - produces a ValidateAddress Output object from the raw output bytes of the ICP engine.
 */
public class ICPMatchOutput
{
    /**
     * Character set passed to IntMatchInOut to decode the engine's byte buffer.
     */
    private String charset;
    /**
     * Produces the confidence value, but only for records that isValid accepts.
     */
    private Confidence confidence;
    private static final Log log = LogFactory.getLog(ICPMatchInput.class);
    /** Log the raw output fields from ICP. */
    private static final boolean logFields = Boolean.getBoolean("uam.intl.log.icp.io");
    /**
     * Stays null unless logFields is on; getOutput checks for null before logging.
     */
    private FieldLogger fieldLogger = logFields ? FieldLogger.getLogWarnInstance(log) : null;
    private static final String NEW_LINE = "\n";

    /**
     * Only the charset and confidence are kept, and every later getOutput call reuses them.
     */
    public ICPMatchOutput(Confidence confidence, Casing casing, String charset)
    {
        this.charset = charset;
        this.confidence = confidence;
    }

    /**
     * Decodes one engine result and assembles the Output, adding each optional section only when
     * its Options flag is set. An abend code from the engine ends the call with a CANException
     * from setOutputQualifiers, so a partial Output is never returned.
     */
    public ValidateAddressFunctionInputs.Output getOutput(
        ValidateAddressFunctionInputs.Options options, ValidateAddressFunctionInputs.Input input,
        byte[] bytes)
        throws UnsupportedEncodingException, CasingException, CANException
    {
        ValidateAddressFunctionInputs.Output output = new ValidateAddressFunctionInputs.Output();
        IntMatchInOut mo = new IntMatchInOut(bytes, charset);
        if(ComponentUtil.DUMP_ICP_FIELDS)
            writeDebugOutputFields(mo);

        if(fieldLogger != null)
            fieldLogger.logPublicMemberFields(mo);
        // Must come before the section builders, because the address-block check and the summary
        // fields read the status, confidence and qualifiers set here.
        setOutputQualifiers(output, mo);
        // Shared scratch map: newStandardAddress, newAddressElements and newParsedInput add their
        // strings to it when casing is on, and Casing later converts and writes them back.
        Map fieldMap = new HashMap(30);
        
        if(options.outputStandardAddress)
            output.address = newStandardAddress(options, mo, fieldMap);

        if(options.outputAddressElements)
            output.addressElements = newAddressElements(options, mo, fieldMap);

        // A status of "F" is set only for the multiple-match and not-found outcomes, so address
        // blocks are produced only for valid records.
        if(options.outputAddressBlocks && ! "F".equals(output.status))
            output.addressBlocks = newAddressBlocks(options, mo, fieldMap);

        if(options.outputParsedInput)
        {
            output.parsedInput = newParsedInput(options, mo, input, fieldMap);

            // The parsed input is cased here, from the map as it stands at this point; the address
            // and elements are written back in the next block.
            if(options.outputCasing)
            {
                Casing.toMixedCase(fieldMap); // for future strings set to mixed case
                Casing.setFields(output.parsedInput, fieldMap);
            }
        }
        
        if(options.outputCasing)
        {
            Casing.toMixedCase(fieldMap); // for future strings set to mixed case
            Casing.setFields(output.address, fieldMap);
            Casing.setFields(output.addressElements, fieldMap);
        }
        
        // These codes are derived directly from the engine return codes, independently of the
        // record status.
        if(options.outputFieldLevelReturnCodes)
            output.fieldLevelQualifiers = getFieldLevelQualifiers(mo, options);
        
        // Built last among the qualifier sections because it copies status, confidence,
        // couldNotValidate and processedBy from the Output already filled in.
        if(options.outputReportSummary)
            output.summaryFields = newSummaryFields(output, mo);
        
        if (options.outputPostalData)
        {
    	    output.postalData = new ValidateAddressFunctionInputs.PostalData();
    		output.postalData.intINSEECode = mo.szInsee;
    		output.postalData.intHexaviaCode = mo.szHexavia;
    		output.postalData.intHexacleCode = mo.szHexacle;
    		// Converts the single status character to a one-character string; a blank status
    		// becomes " ".
    		output.postalData.intHexacleStatus = String.valueOf(mo.cHexacleStatus); 
        }
        
        return output;
    }

    /**
     * Parsed street parts come from the engine's parse of the input. City, state, postal code,
     * country and firm come from the caller's Input, some of them resolved through the Options.
     */
    private static ValidateAddressFunctionInputs.ParsedInput newParsedInput(
        ValidateAddressFunctionInputs.Options options, IntMatchInOut mo,
        ValidateAddressFunctionInputs.Input input, Map fieldMap)
    {
        ValidateAddressFunctionInputs.ParsedInput pi = new ValidateAddressFunctionInputs.ParsedInput();

        pi.houseNumberInput = mo.szHouseNumIn;
        pi.leadingDirectionalInput = mo.szLeadDirIn;
        pi.streetNameInput = mo.szStreetNamIn;
        pi.streetSuffixInput = mo.szStreetTypIn;
        pi.trailingDirectionalInput = mo.szTrailDirIn;
        pi.apartmentLabelInput = mo.szUnitKeywordIn;
        pi.apartmentNumberInput = mo.szUnitNumIn;
        pi.poBoxNumberInput = mo.szPOBoxNumIn;

        pi.cityInput = input.getInputCity(options);
        pi.stateProvinceInput = input.stateProvince;
        pi.postalCodeInput = input.postalCode;
        pi.countryInput = input.getInputCountry(options);
        pi.firmNameInput = input.getInputFirmName(options);

        if(options.outputCasing)
            Casing.getFields(pi, fieldMap);
        return pi;
    }

    /**
     * Chooses one of four outcomes. A valid record (code 1 or 2) gets only a confidence. A
     * non-blank abend code throws. Record code '6' becomes a multiple-match failure. Every other
     * record code becomes a not-found failure. For example, abend "P" with text "X" throws "INT :
     * Parser Error: X".
     */
    private void setOutputQualifiers(ValidateAddressFunctionInputs.Output output, IntMatchInOut mo)
        throws CANException
    {
        output.qualifiers = new ValidateAddressFunctionInputs.RecordQualifiers();
        
        if(isValid(mo))
            output.confidence = confidence.getConfidence(mo);
        else if(! StringUtil.isBlank(mo.szAbendRC))
        {
            // The "INT : " prefix marks the message as coming from this engine; the branches below
            // only pick the middle label.
            StringBuffer statusDescription = new StringBuffer("INT : "); 
            if ("P".equals(mo.szAbendRC))
            {
                statusDescription.append("Parser Error: " + mo.szAbendTxt);
            }
            else if ("D".equals(mo.szAbendRC))
            {
                statusDescription.append("ICDBMAT Error: " + mo.szAbendTxt);
            }
            else if ("L".equals(mo.szAbendRC))
            {
                statusDescription.append("ICDBLIO Error: " + mo.szAbendTxt);
            }
            else if ("G".equals(mo.szAbendRC))
            {
                statusDescription.append("GENIOXXX: " + mo.szAbendTxt);
            }
            else if ("MC".equals(mo.szAbendRC))
            {
                statusDescription.append("Invalid country level for input country: " + mo.szAbendTxt);
            }
            else
            {
                // Covers every abend code not tested above; when the engine supplies no text, a
                // fixed database message is used instead.
                statusDescription.append(
                	StringUtil.isBlank(mo.szAbendTxt) ? "Invalid or missing database" : mo.szAbendTxt
                );
            }
            throw new CANException(statusDescription.toString());
        }
        else if( mo.cRecORC == '6' )
        {
            output.status = "F";
            output.statusCode = "MultipleMatchesFound";
            output.statusDescription = "Possible Multiple Adresses Found";
            output.confidence = "0";
            output.qualifiers.multipleMatches = getMultipleMatches(mo);
        }
        else
        {
            output.status = "F";
            output.statusCode = "UnableToValidate";
            output.statusDescription = "Address Not Found";
            output.confidence = "0";
            output.qualifiers.couldNotValidate = getCouldNotValidate(mo);
        }

        // A zero character means the engine reported no country level, so the qualifier is left
        // null instead of holding a NUL string.
        output.qualifiers.countryLevel = (mo.cCntryLevel == 0) ? null : Character.toString(mo.cCntryLevel);
        output.processedBy = "INT";
        output.qualifiers.matchScore = mo.szMatchScore;
    }

    /**
     * Record codes '1' and '2' are the verified and similar outcomes (see getAddressRecordResult);
     * every other code is treated as a failure.
     */
    private boolean isValid(IntMatchInOut mo)
    {
        return mo.cRecORC == '1' || mo.cRecORC == '2';
    }

    /**
     * Each result is a one-letter code or null. The parse flag is computed once and shared, so a
     * grammar-level failure forces every parsed street element to the same answer.
     */
    private ValidateAddressFunctionInputs.FieldLevelQualifiers getFieldLevelQualifiers(IntMatchInOut mo,
        ValidateAddressFunctionInputs.Options options)
    {
        ValidateAddressFunctionInputs.FieldLevelQualifiers flq = new ValidateAddressFunctionInputs.FieldLevelQualifiers();

        flq.cityResult = getCityResult(mo);
        flq.stateProvinceResult = getStateProvinceResult(mo);
        flq.postalCodeResult = getPostalCodeResult(mo);
        flq.postalCodeCityResult = getPostalCodeCityResult(mo);
        flq.streetResult = getStreetResult(mo);
        flq.countryResult = getCountryResult(mo);
        boolean allNotParsed = getParsingResult(mo);
        flq.houseNumberResult =  getHouseNumberResult(mo, allNotParsed);
        flq.streetNameResult = getStreetNameResult(mo, allNotParsed);
        flq.leadingDirectionalResult = getLeadingDirectionalResult(mo, allNotParsed);
        flq.trailingDirectionalResult = getTrailingDirectionalResult(mo, allNotParsed);
        flq.streetSuffixResult = getStreetSuffixResult(mo, allNotParsed);
        flq.apartmentLabelResult =  getApartmentLabelResult(mo, allNotParsed);
        flq.apartmentNumberResult = getApartmentNumberResult(mo, allNotParsed);
        flq.poBoxNumberResult = getPoBoxNumberResult(mo, allNotParsed);
        flq.addressRecordResult = getAddressRecordResult(mo); // V S U M
        
        return flq;
    }
    /**
     * When existed the parsing error at the beginning of the process (Grammar level is 5) then all returncodes are '5'
     * 
     * @param intMatchOut the ICP match output
     * @return true when all parts of the street are return code 5
     */
    private boolean getParsingResult(IntMatchInOut intMatchOut)
    {
        return intMatchOut.cHouseNumRC == '5' &&
               intMatchOut.cLeadDirRC == '5' &&
               intMatchOut.cHouseNumRC == '5' &&
               intMatchOut.cStreetTypRC == '5' &&
               intMatchOut.cTrailDirRC == '5' &&
               intMatchOut.cGrammarRC == '5';
    }

    /**
     * Combines an element's own parse code with the street outcome. Examples: element '1' with
     * street '2' gives "S"; element '2' with street '4' gives "F"; element '3' with street '1'
     * gives "S" because the street still matched; element '3' with street '3' gives "U".
     */
    private String getStandardParsedElementResult(char streetReturnCode, char parsedElementReturnCode, boolean allNotParsed)
    {
        if (allNotParsed)
            return "U";

        boolean thisOneParsed = (parsedElementReturnCode == '1' || parsedElementReturnCode == '2');
        if (thisOneParsed && streetReturnCode == '1')
        {
            return ("V"); // ValidateCode.MATCH;
        }
        else if(thisOneParsed && streetReturnCode == '2')
        {
            return ("S"); // ValidateCode.SIMILAR;
        }
        else if(thisOneParsed)
        {
            return ("F"); // ValidateCode.FAILED; 
        }

        if (streetReturnCode == '1' || streetReturnCode == '2')
        {
            return ("S");
        }
        
        return ("U"); // ValidateCode.UNCONFIRMED;
    }
    
    /**
     * Street code '4' is the route-service outcome (see getStreetResult). A house number parsed
     * with code '1' there gives "O" and returns before the France override below.
     */
    private String getHouseNumberResult(IntMatchInOut intMatchOut, boolean allNotParsed) {
    	if (intMatchOut.cHouseNumRC == '1' && intMatchOut.cStreetORC == '4' && !allNotParsed) {
    		return "O";
    	}
    	String returnCode = getStandardParsedElementResult(intMatchOut.cStreetORC, intMatchOut.cHouseNumRC, allNotParsed);	
    	
    	// For France, the Hexacle status overrides the standard result, even when nothing was
    	// parsed: '4' forces "U", a blank status forces "V", and any other status keeps the
    	// standard result.
    	if("FRA".equalsIgnoreCase(intMatchOut.szCntryUPU) || "FR".equalsIgnoreCase(intMatchOut.szCntryISO))
    	{
    	    if(intMatchOut.cHexacleStatus == '4')
    	    {
    	        //the address found by Hexacle has not the same house number than the one that has been submitted
    	        returnCode = "U"; //set house qualifier to U (unconfirmed)
    	    }
    	    if(intMatchOut.cHexacleStatus == ' ')
    	    {
    	        //Address entirely matched by Hexacle
    	        returnCode = "V"; //set house qualifier to V (verified)
    	    }
    	}
    	
    	return returnCode;
    }

    private String getLeadingDirectionalResult(IntMatchInOut intMatchOut, boolean allNotParsed)
    {
		return getStandardParsedElementResult(intMatchOut.cStreetORC, intMatchOut.cLeadDirRC, allNotParsed);
    }

	/**
	 * Works like getStandardParsedElementResult except on a total parse failure, where the result
	 * is "P" if the engine still produced a street name and "U" if the name is blank.
	 */
	private String getStreetNameResult(IntMatchInOut intMatchOut, boolean allNotParsed)
    {
        if (allNotParsed) {
            if (StringUtil.isBlank(intMatchOut.szStreetNam))
    		    return "U";
            return "P";
        }
		boolean streetNameParsed = (intMatchOut.cStreetNamRC == '1' || intMatchOut.cStreetNamRC == '2');
		if(streetNameParsed && intMatchOut.cStreetORC == '1')
        {
			return ("V");
        }
		else if (streetNameParsed && intMatchOut.cStreetORC == '2')
        {
			return ("S");
        }
		else if(streetNameParsed)
        {
			return ("F");
        }

		if( intMatchOut.cStreetORC == '1' || intMatchOut.cStreetORC == '2' )
        {
			return ("S");
        }
		else
        {
			return ("U");
        }
	}
    
    private String getStreetSuffixResult(IntMatchInOut intMatchOut, boolean allNotParsed)
    {
		return getStandardParsedElementResult(intMatchOut.cStreetORC, intMatchOut.cStreetTypRC, allNotParsed);
    }
    
    private String getTrailingDirectionalResult(IntMatchInOut intMatchOut, boolean allNotParsed)
    {
		return getStandardParsedElementResult(intMatchOut.cStreetORC, intMatchOut.cTrailDirRC, allNotParsed);
    }
    
    private String getApartmentLabelResult(IntMatchInOut intMatchOut, boolean allNotParsed)
    {
		return getStandardParsedElementResult(intMatchOut.cStreetORC, intMatchOut.cUnitKeywordRC, allNotParsed);
    }
    
    private String getApartmentNumberResult(IntMatchInOut intMatchOut, boolean allNotParsed)
    {
		return getStandardParsedElementResult(intMatchOut.cStreetORC, intMatchOut.cUnitNumRC, allNotParsed);
    }

    /**
     * Only street codes '3' and '5' produce a value; every other code, and the allNotParsed flag,
     * leads to null.
     */
    private String getApartmentNumberInputResult(IntMatchInOut intMatchOut, boolean allNotParsed)
    {
    	String fieldResult = null;
        switch(intMatchOut.cStreetORC)
        {
	        case '3': //street level = 3 -> street unconfirmed
	        	fieldResult = "U";
	        	break;
	        case '5': //apartment not recognized
	        	fieldResult = "P";
	        	break;
        }
        return fieldResult;
    }
    
    private String getPoBoxNumberResult(IntMatchInOut intMatchOut, boolean allNotParsed)
    {
		return getStandardParsedElementResult(intMatchOut.cStreetORC, intMatchOut.cPOBoxNumRC, allNotParsed);
    }
    
    /**
     * Any code without a case, such as '4', leaves the result null.
     */
    private String getCityResult(IntMatchInOut intMatchOut)
    {
		String fieldResult = null;
        switch(intMatchOut.cCityORC)
        {
	        case '1':
	        	fieldResult = "V"; // ValidateCode.VERIFIED;
	        	break;
	        case '2':
	        	fieldResult = "S"; // ValidateCode.SIMILAR;
	        	break;
	        case '3':
	        	fieldResult = "U"; // ValidateCode.UNCONFIRMED;
	        	break;
	        case '5':
	        	fieldResult = "P"; // ValidateCode.PARSED;
	        	break;
	        case '6':
	        	fieldResult = "M"; // ValidateCode.MULTIPLE;
	        	break;
	        default:
	        	break;
        }
        return fieldResult;
    }
    
    private String getStateProvinceResult(IntMatchInOut intMatchOut)
    {
		String fieldResult = null;
        switch(intMatchOut.cStateORC)
        {
	        case '1':
	        	fieldResult = "V"; // ValidateCode.VERIFIED;
	        	break;
	        case '2':
	        	fieldResult = "S"; // ValidateCode.SIMILAR;
	        	break;
	        case '3':
	        	fieldResult = "U"; // ValidateCode.UNCONFIRMED;
	        	break;
	        case '5':
	        	fieldResult = "P"; // ValidateCode.PARSED;
	        	break;
	        case '6':
	        	fieldResult = "M"; // ValidateCode.MULTIPLE;
	        	break;
	        default:
	        	break;
        }
        return fieldResult;
    }
    
    /**
     * Unlike the city and state mappings, code '4' is mapped here, to "F".
     */
    private String getPostalCodeResult(IntMatchInOut intMatchOut)
    {
		String fieldResult = null;
        switch(intMatchOut.cPCORC)
        {
	        case '1':
	        	fieldResult = "V"; // ValidateCode.VERIFIED;
	        	break;
	        case '2':
	        	fieldResult = "S"; // ValidateCode.SIMILAR;
	        	break;
	        case '3':
	        	fieldResult = "U"; // ValidateCode.UNCONFIRMED;
	        	break;
	        case '4':
	        	fieldResult = "F"; // ValidateCode.FAILED;
	        	break;
	        case '5':
	        	fieldResult = "P"; // ValidateCode.PARSED;
	        	break;
	        case '6':
	        	fieldResult = "M"; // ValidateCode.MULTIPLE;
	        	break;
	        default:
	        	break;
        }
        return fieldResult;
    }

    private String getPostalCodeCityResult(IntMatchInOut intMatchOut)
    {
		String fieldResult = null;
        switch(intMatchOut.cPCCityORC)
        {
	        case '1':
	        	fieldResult = "V"; // ValidateCode.VERIFIED;
	        	break;
	        case '2':
	        	fieldResult = "S"; // ValidateCode.SIMILAR;
	        	break;
	        case '3':
	        	fieldResult = "U"; // ValidateCode.UNCONFIRMED;
	        	break;
	        case '5':
	        	fieldResult = "P"; // ValidateCode.PARSED;
	        	break;
	        case '6':
	        	fieldResult = "M"; // ValidateCode.MULTIPLE;
	        	break;
	        default:
	        	break;
        }
        return fieldResult;
    }

    /**
     * No case exists for '5', so a parse-only record code yields null.
     */
    private String getAddressRecordResult(IntMatchInOut intMatchOut)
    {
		String fieldResult = null;
        switch(intMatchOut.cRecORC)
        {
	        case '1':
	        	fieldResult = "V"; // ValidateCode.VERIFIED;
	        	break;
	        case '2':
	        	fieldResult = "S"; // ValidateCode.SIMILAR;
	        	break;
	        case '3':
	        	fieldResult = "U"; // ValidateCode.UNCONFIRMED;
	        	break;
	        case '6':
	        	fieldResult = "M"; // ValidateCode.MULTIPLE;
	        	break;
	        default:
	        	break;
        }
        return fieldResult;
    }

    /**
     * The only mapping with code '4', which becomes the route-service letter "R".
     */
    private String getStreetResult(IntMatchInOut intMatchOut)
    {
		String fieldResult = null;
        switch(intMatchOut.cStreetORC)
        {
	        case '1':
	        	fieldResult = "V"; // ValidateCode.VERIFIED;
	        	break;
	        case '2':
	        	fieldResult = "S"; // ValidateCode.SIMILAR;
	        	break;
	        case '3':
	        	fieldResult = "U"; // ValidateCode.UNCONFIRMED;
	        	break;
	        case '4':
	        	fieldResult = "R"; // ValidateCode.ROUTE_SERVICE;
	        	break;
	        case '5':
	        	fieldResult = "P"; // ValidateCode.PARSED;
	        	break;
	        case '6':
	        	fieldResult = "M"; // ValidateCode.MULTIPLE;
	        	break;
	        default:
	        	break;
        }
        return fieldResult;
    }
    
    /**
     * Codes '4' and '5' have no case here, so either one yields null.
     */
    private String getCountryResult(IntMatchInOut intMatchOut)
    {
		String fieldResult = null;
        switch(intMatchOut.cCntryORC)
        {
	        case '1':
	        	fieldResult = "V"; // ValidateCode.VERIFIED;
	        	break;
	        case '2':
	        	fieldResult = "S"; // ValidateCode.SIMILAR;
	        	break;
	        case '3':
	        	fieldResult = "U"; // ValidateCode.UNCONFIRMED;
	        	break;
	        case '6':
	        	fieldResult = "M"; // ValidateCode.MULTIPLE;
	        	break;
	        default:
	        	break;
        }
        return fieldResult;
    }
    
    private ValidateAddressFunctionInputs.OutputAddress newStandardAddress(
        ValidateAddressFunctionInputs.Options options, IntMatchInOut mo, Map fieldMap)
        throws CasingException
    {
    	ValidateAddressFunctionInputs.OutputAddress address = new ValidateAddressFunctionInputs.OutputAddress();

        if (allowFormattedOutput(mo, options))
        {
            address.addressLine1 = mo.szOutStreet1;
            address.addressLine2 = mo.szOutStreet2;
            address.addressLine3 = mo.szOutStreet3;
            address.addressLine4 = mo.szOutStreet4;
            address.addressLine5 = mo.szOutStreet5;
        }
        
        address.city = mo.szOutCity;
        address.stateProvince = mo.szOutState;
        address.postalCode = mo.szOutPC;
        address.country = getCountry(options, mo);
		address.firmName = mo.szOutFirmNameLong;
        address.deptName = mo.szOutDeptName;
        address.additionalInputData = mo.szExtraInfo;

        if(options.outputCasing)
            Casing.getFields(address, fieldMap);
        return address;
    }
    
    /**
     * As in newStandardAddress, only the street-level elements depend on allowFormattedOutput; the
     * locality, country and firm fields are always filled.
     */
    private ValidateAddressFunctionInputs.AddressElements newAddressElements(
        ValidateAddressFunctionInputs.Options options, IntMatchInOut mo, Map fieldMap)
        throws CasingException
    {
    	ValidateAddressFunctionInputs.AddressElements ae = new ValidateAddressFunctionInputs.AddressElements();
        ae.city = mo.szOutCity;
        ae.stateProvince = mo.szOutState;
        ae.postalCode = mo.szOutPC;
        ae.country = getCountry(options, mo);
		ae.firmName = mo.szOutFirmNameLong;
        ae.deptName = mo.szOutDeptName;
        ae.additionalInputData = mo.szExtraInfo;

        if (allowFormattedOutput(mo, options))
        {
			ae.houseNumber = mo.szHouseNum;
            ae.leadingDirectional = mo.szLeadDir;
            ae.streetName = mo.szStreetNam;
            ae.streetSuffix = mo.szStreetTyp;
            ae.trailingDirectional = mo.szTrailDir;
            ae.apartmentLabel = mo.szUnitKeyword;
            ae.apartmentNumber = mo.szUnitNum;
            ae.poBoxNumber = mo.szPOBoxNum;
        }

        if(options.outputCasing)
            Casing.getFields(ae, fieldMap);
        return ae;
    }
    
    /**
     * Unlike the other builders, this one neither reads nor adds to fieldMap, so casing never
     * changes the address blocks.
     */
    private ValidateAddressFunctionInputs.AddressBlocks newAddressBlocks(
        ValidateAddressFunctionInputs.Options options, IntMatchInOut mo, Map fieldMap)
        throws CasingException
    {
    	ValidateAddressFunctionInputs.AddressBlocks ab = new ValidateAddressFunctionInputs.AddressBlocks();
        ab.addressBlock1 = mo.szOutAdrBlk1;
        ab.addressBlock2 = mo.szOutAdrBlk2;
        ab.addressBlock3 = mo.szOutAdrBlk3;
        ab.addressBlock4 = mo.szOutAdrBlk4;
        ab.addressBlock5 = mo.szOutAdrBlk5;
        ab.addressBlock6 = mo.szOutAdrBlk6;
        ab.addressBlock7 = mo.szOutAdrBlk7;
        ab.addressBlock8 = mo.szOutAdrBlk8;
        ab.addressBlock9 = mo.szOutAdrBlk9;
        
        return ab;
    }
    
    /**
     * couldNotValidate is non-null only after the not-found branch of setOutputQualifiers has run;
     * the postal code result is recomputed from the engine codes.
     */
    private ValidateAddressFunctionInputs.SummaryFields newSummaryFields(
        ValidateAddressFunctionInputs.Output output, IntMatchInOut mo)
    {
    	ValidateAddressFunctionInputs.SummaryFields sf = new ValidateAddressFunctionInputs.SummaryFields();

        sf.postalCodeResult = getPostalCodeResult(mo);
        sf.status = output.status;
        sf.confidence = output.confidence;
        sf.couldNotValidate = output.qualifiers.couldNotValidate;
        sf.processedBy = output.processedBy;
        
        return sf;
    }
    
    /**
     * Each match adds a separator before its label, and the leading separator is stripped at the
     * end. For example, city and street both '6' build ", City, StreetAddress", which returns
     * "City, StreetAddress". With no matches the result is "".
     */
    private String getMultipleMatches(IntMatchInOut mo)
    {
    	StringBuffer sb = new StringBuffer();
        String separator = ", ";
    	if( mo.cCntryORC == '6' ) sb.append(separator).append("Country");
    	if( mo.cCityORC == '6' ) sb.append(separator).append("City");
    	if( mo.cStateORC == '6' ) sb.append(separator).append("State");
    	if( mo.cPCORC == '6' ) sb.append(separator).append("PostalCode");
    	if( mo.cStreetORC == '6' ) sb.append(separator).append("StreetAddress");
    	
    	return sb.length() > 0 ? sb.substring(separator.length()) : "";
    }
    
    /**
     * Same pattern as getMultipleMatches, but with code '3'. City, postal code and street also
     * count code '5', while country and state count only '3'.
     */
    private String getCouldNotValidate(IntMatchInOut mo) {
        StringBuffer sb = new StringBuffer();
        String separator = ", ";
        if( mo.cCntryORC == '3' ) sb.append(separator).append("Country");
        if( mo.cCityORC == '3' || mo.cCityORC == '5') sb.append(separator).append("City");
        if( mo.cStateORC == '3' ) sb.append(separator).append("State");
        if( mo.cPCORC == '3' || mo.cPCORC == '5') sb.append(separator).append("PostalCode");
        if( mo.cStreetORC == '3' || mo.cStreetORC == '5' ) sb.append(separator).append("StreetAddress");

        return sb.length() > 0 ? sb.substring(separator.length()) : "";
    }

    /**
     * Any format other than E, F, G, S or I, including null, falls through to the UPU country
     * code.
     */
    protected String getCountry(ValidateAddressFunctionInputs.Options options, IntMatchInOut mo)
    {
        if ("E".equals(options.outputCountryFormat))
        {
            return mo.szCntryEnglish;
        }
        else if ("F".equals(options.outputCountryFormat))
        {
            return mo.szCntryFrench;
        }
        else if ("G".equals(options.outputCountryFormat))
        {
            return mo.szCntryGerman;
        }
        else if ("S".equals(options.outputCountryFormat))
        {
            return mo.szCntrySpanish;
        }
        else if ("I".equals(options.outputCountryFormat))
        {
            return mo.szCntryISO;
        }

        return mo.szCntryUPU;  // default
    }
    
    /**
     * True for a valid record. For a failed record it follows outputFormattedOnFail.
     */
    private boolean allowFormattedOutput(IntMatchInOut mo, ValidateAddressFunctionInputs.Options options)
    {
    boolean		allowOutput = true;
        
        if( isValid(mo) == false && ! options.outputFormattedOnFail)
            allowOutput = false;
        return allowOutput;
    }
    
    /**
     * Runs only when ComponentUtil.DUMP_ICP_FIELDS is set, and writes the whole decoded record
     * with a timestamp through FieldsWriterUtil.
     */
    private void writeDebugOutputFields(IntMatchInOut mo)
    {
		StringBuilder debugInfo = new StringBuilder("VALIDATE ADDRESS -output fields from ICP Engine:- >> \n");	
		debugInfo.append(mo.toString()+"\n");
		debugInfo.append("VALIDATE ADDRESS request Ends at:- " + new Date().toString());
		debugInfo.append("\n=============================================================================\n");
		FieldsWriterUtil.writeICPData(debugInfo.toString());
    }
}
