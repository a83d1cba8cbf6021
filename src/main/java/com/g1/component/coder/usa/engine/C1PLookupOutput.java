/*
 * Decodes engine lookup buffers into city-state-province and postal-code results. The city
 * getOutput checks the general return code. It then emits one record per returned city line,
 * capped at maximumResults, or a single record from the top-level city fields, or one failure
 * record. The postal-code getOutput checks the city-state return code. When city types are
 * requested, it runs a match-back city lookup through the engine for each returned ZIP and keeps
 * only ZIPs whose city and state equal the input's. The match-back needs the constructor that
 * takes an engine; the two-argument constructor leaves c1p null.
 */
package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.usa.engine.local.LookupOutput;
import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** This class converts the C1P engine lookup output into city and postal code lookup results for US addresses
 */
public class C1PLookupOutput {
	private USAConfig usaConfig;
	private String charset;
	/**
	 * Used only by the postal-code getOutput, and only when outputCityType is set.
	 */
	private C1PEngine c1p;

	public C1PLookupOutput(USAConfig usaConfig, String charset) {
		this.usaConfig = usaConfig;
		this.charset = charset;
	}
	
	public C1PLookupOutput(USAConfig usaConfig, C1PEngine c1p, String charset) {
		this.usaConfig = usaConfig;
		this.c1p = c1p;
		this.charset = charset;
	}

    /**
     * postalCodeFlow is true for the match-back calls made from the postal-code getOutput, and
     * there it skips the debug dump.
     */
    public GetCityStateProvinceFunctionInputs.Output getOutput(
    		GetCityStateProvinceFunctionInputs.Options options,
    		GetCityStateProvinceFunctionInputs.Input in,
    		byte[] bytes, boolean postalCodeFlow) throws UnsupportedEncodingException 
    {
    	GetCityStateProvinceFunctionInputs.Output output = new GetCityStateProvinceFunctionInputs.Output();
    	LookupOutput lo = new LookupOutput(bytes, charset);
    	if(ComponentUtil.DUMP_C1P_FIELDS && !postalCodeFlow) {
    		writeDebugOutputFieldsForCityProvince(lo);
    	}
    	// blank return code means a successful match
    	if (lo.cGenRC == ' ') {
    		// szCityEntries holds the number of filled city lines as text; a value with spaces or
    		// other non-digits makes Integer.parseInt throw NumberFormatException.
    		if ((lo.szCityEntries != null) && (lo.szCityEntries.length() > 0)) {
	    		int totRet = Integer.parseInt(lo.szCityEntries);
	    		int max = (totRet < options.maximumResults) ? totRet : options.maximumResults;
	    		for (int i=0; i<max; i++) {
	    			output.add(newOutputRecord(options, in, lo, i));
	    		}
    		} else if ((lo.szLongCityNam != null) && (lo.szLongCityNam.length() > 0)
    				&& (lo.szState != null) && (lo.szState.length() > 0)) 
    		{
    			output.add(newOutputRecord(options, in, lo));
    		}
    	} else {
    		// Any non-blank return code gives exactly one failure record and no city records.
    		output.add(newFailureRecord(in, lo));
    	}    	
    
    	return output;
    }
    
    private GetCityStateProvinceFunctionInputs.OutputRecord newOutputRecord(GetCityStateProvinceFunctionInputs.Options options,
    		GetCityStateProvinceFunctionInputs.Input in, LookupOutput lo, int index) 
    {
    	// Every city line is paired with the one top-level ZIP, since the lines carry no ZIP of
    	// their own.
    	return newOutputRecord(options, lo.szZIP, lo.cityLine[index].szLongCityNam, 
    			lo.cityLine[index].szState, lo.cityLine[index].cCityType);
    }

    private GetCityStateProvinceFunctionInputs.OutputRecord newOutputRecord(GetCityStateProvinceFunctionInputs.Options options,
    		GetCityStateProvinceFunctionInputs.Input in, LookupOutput lo) 
    {
    	return newOutputRecord(options, lo.szZIP, lo.szLongCityNam, 
    			lo.szState, lo.cCityType);
    }
    
    private GetCityStateProvinceFunctionInputs.OutputRecord newOutputRecord(GetCityStateProvinceFunctionInputs.Options options,
    		String postalCode, String city, String stateProvince, char cityType)
    {
    	GetCityStateProvinceFunctionInputs.OutputRecord record = new GetCityStateProvinceFunctionInputs.OutputRecord();
	
		record.postalCode = postalCode;
		record.city = city;
		record.stateProvince = stateProvince;
		record.cityType = cityType;
		// The country is taken from usaConfig for the given options rather than from the engine
		// output.
		record.country = usaConfig.getCountry(options);
		record.processedBy = C1PEngine.COMPONENT_LABEL;
	
    	return record;
    }

    private GetCityStateProvinceFunctionInputs.OutputRecord newFailureRecord(GetCityStateProvinceFunctionInputs.Input in, LookupOutput lo) {
    	GetCityStateProvinceFunctionInputs.OutputRecord record = new GetCityStateProvinceFunctionInputs.OutputRecord();
    	
    	// "F" marks the failure, and the input postal code is echoed so the caller can tell which
    	// request failed.
    	record.status = "F";
    	record.postalCode = in.postalCode;
    	record.processedBy = C1PEngine.COMPONENT_LABEL;
    	
	    // 'Z' is the only code mapped to UnrecognizedPostalCode; every other code, including
	    // unlisted ones, maps to UnableToLookup with its own description or the raw code.
	    switch(lo.cGenRC) {
			case 'M':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "Multiple matches on city-state";
				break;
				
			case 'D':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "City-state mismatch" +
				" (different spelling found, or city-state was a vanity name" +
				" and vanity matching was not allowed, or city-state did not match ZIP Code)";
				break;
				
			case 'L':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "The original ZIP Code was altered to be the lowest ZIP Code of" +
						" the matched city's ZIP Code range. This is an unreliable answer";
				break;
			
			case 'A':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "The original ZIP Code was altered to match a single-ZIP city";
				break;
			
			case 'E':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "End of job encountered, so the job was terminated";
				break;
				
			case 'B':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "Insufficient information for a match";
				break;
				
			case 'X':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "CODE-1 Plus master file has expired; processing aborted";
				break;
			
			case 'Z':
				record.statusCode = "UnrecognizedPostalCode";
				record.statusDescription = "Postal Code Not Found";
				break;
				
			default:
				record.statusCode = "UnableToLookup";
				record.statusDescription = "Unexpected Return Code: " + lo.cGenRC;
				break;
		}
		
		return record;
    }

    /**
     * A blank or 'M' city-state code counts as success, and every ZIP in szOutZIP is then handled;
     * any other code gives a single failure record.
     */
    public GetPostalCodesFunctionInputs.Output getOutput(GetPostalCodesFunctionInputs.Options options,
    	GetPostalCodesFunctionInputs.Input in, byte[] bytes) throws UnsupportedEncodingException, C1PException 
    {
    	GetPostalCodesFunctionInputs.Output output = new GetPostalCodesFunctionInputs.Output();
    	LookupOutput lo = new LookupOutput(bytes, charset);
    	
    	if(ComponentUtil.DUMP_C1P_FIELDS) {
    		writeDebugOutputFieldsForPostalCode(lo);
    	}
    	
    	// blank means a match was found, 'M' means multiple matches were found
    	if ((lo.cOutCityStRC == ' ') ||
    			(lo.cOutCityStRC == 'M')) {
    		boolean isPostalCodeFlow = true; // needed to differentiate between calls to city lookup and postal code lookup
    		int rtnZipCount = lo.szOutZIP.length;
    		// Here we are creating a new Input to match back the city lookup zip --> postal code lookup zip
    		Map myOptions = new HashMap();
			// The match-back options carry only the caller's vanity-city setting, passed as "Y" or
			// "N".
			myOptions.put("OutputVanityCity", (options.outputVanityCity ? "Y" : "N"));
			GetCityStateProvinceFunctionInputs.Options matchBackOptions = new GetCityStateProvinceFunctionInputs.Options(myOptions);
    		for (int i=0; i<rtnZipCount; i++) {
    			// Without city types, each returned ZIP is emitted at once with a blank city type
    			// and no further engine call.
    			if (!options.outputCityType) {
    				GetPostalCodesFunctionInputs.OutputRecord record = newOutputRecord(lo.szOutZIP[i]);
    				output.add(record);
    			} else {
    				GetCityStateProvinceFunctionInputs.Input matchBackInput = new GetCityStateProvinceFunctionInputs.Input(lo.szOutZIP[i]);
    				// Each ZIP gets a new input buffer and a new output buffer, so results of
    				// earlier match-backs cannot leak into later ones.
    				C1PLookupInput lookupInput = new C1PLookupInput(charset);
    				byte[] matchBackBytes = LookupOutput.newByteArray();
    				 // The returned value is ignored and only matchBackBytes is decoded; a
    				 // C1PException from the engine leaves this method and drops the records
    				 // gathered so far.
    				 c1p.cityLookup(lookupInput.toBytes(matchBackInput,
    	    	    		matchBackOptions, isPostalCodeFlow), matchBackBytes, 0);
    				 // Calls the city getOutput recursively with postalCodeFlow true, so no nested
    				 // log block is written, and the match-back options bound how many city lines
    				 // are compared.
    				 GetCityStateProvinceFunctionInputs.Output matchBackOutput = this.getOutput(matchBackOptions, matchBackInput, matchBackBytes, isPostalCodeFlow);
    				 Iterator iter = matchBackOutput.iterator();
    				 boolean isMatchBack = false;
    				 // Stops at the first matching record, so each ZIP is added at most once; a
    				 // ZIP with no matching city-state is left out of the output.
    				 while(iter.hasNext() && !isMatchBack) 
    				 {
    					 GetCityStateProvinceFunctionInputs.OutputRecord matchBackrecord = (GetCityStateProvinceFunctionInputs.OutputRecord) iter.next();
    		    		 // Only the input side is upper-cased here; the match-back city and state
    		    		 // are compared as returned.
    		    		 String inCity = in.city.toUpperCase();
    		    		 String inStateProvince = in.stateProvince.toUpperCase();

    		    		 String outCity = matchBackrecord.city;
    		    		 String outStateProvince = matchBackrecord.stateProvince;

    		    		 String inCityState = StringUtil.concatinate(inCity, inStateProvince,
    							" ");

    		    		 String outCityState = StringUtil.concatinate(outCity, outStateProvince,
    							" ");
    		    		 
    		    		 // Splitting on runs of non-word characters and rejoining with single
    		    		 // spaces removes punctuation and extra spacing; for example, "ST. LOUIS"
    		    		 // with "MO" becomes "ST LOUIS MO" on both sides.
    		    		 inCityState = StringUtil.concatinate(inCityState.split("\\W+"), " ");
    		    		 outCityState = StringUtil.concatinate(outCityState.split("\\W+"), " ");
    			    	
    			    	// Checking if the input city-state matches the city-state from the match back which is always upper cased
    			    	 if(outCityState.equals(inCityState)) {
    			    		 // The city type comes from the matching match-back record, so it
    			    		 // describes the input city for that ZIP.
    			    		 GetPostalCodesFunctionInputs.OutputRecord record = newOutputRecord(lo.szOutZIP[i], matchBackrecord.cityType);
    			    		 isMatchBack = true;
    			    		 output.add(record);
    	    			}
    				 }
    			}
    		}
			
    	} else {
    		output.add(newFailureRecord(in, lo));
    	}    	
    
    	return output;
    }
    
    /**
     * Builds a success record holding a postal code, a city type and the component label.
     */
    private GetPostalCodesFunctionInputs.OutputRecord newOutputRecord(String postalCode, char cityType) {
    	GetPostalCodesFunctionInputs.OutputRecord record = new GetPostalCodesFunctionInputs.OutputRecord();
    	
    	record.postalCode = postalCode;
    	record.cityType = cityType;
    	record.processedBy = C1PEngine.COMPONENT_LABEL;
    	
    	return record;
    }
    
    private GetPostalCodesFunctionInputs.OutputRecord newOutputRecord(String postalCode) {
    	return newOutputRecord(postalCode, ' ');
    }

    private GetPostalCodesFunctionInputs.OutputRecord newFailureRecord(GetPostalCodesFunctionInputs.Input in, LookupOutput lo) {
    	GetPostalCodesFunctionInputs.OutputRecord record = new GetPostalCodesFunctionInputs.OutputRecord();
    	
    	record.status = "F";
    	// Unlike a city-lookup failure, a postal-code failure carries an empty postal code and a
    	// blank city type.
    	record.postalCode = "";
    	record.cityType = ' ';
    	record.processedBy = C1PEngine.COMPONENT_LABEL;

		// Only 'B' and 'D' have their own descriptions; any other code is reported with its raw
		// character.
		switch(lo.cOutCityStRC) {
			case 'B':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "No match found";
				break;
			
			case 'D':
				record.statusCode = "UnableToLookup";
				record.statusDescription = "City/StateProvince mismatch";
				break;
				
			default:
				record.statusCode = "UnableToLookup";
				record.statusDescription = "Unexpected Return Code: " + lo.cOutCityStRC;
				break;
		}
		
		return record;
    }
    
    /**
     * Writes the decoded fields and the end time, then the separator line that closes the block
     * opened by C1PLookupInput.
     */
    private void writeDebugOutputFieldsForPostalCode(LookupOutput lo) {
		StringBuilder debugInfo = new StringBuilder("GET POSTAL CODE -output fields from C1P Engine:- >> \n");
		debugInfo.append(lo.toString() + "\n");
		debugInfo.append("GET POSTAL CODE request Ends at:- " + (new Date()).toString());
		debugInfo.append("\n=============================================================================\n");
		FieldsWriterUtil.writeC1PData(debugInfo.toString());
	}

    /**
     * Writes the matching end entry only for direct city lookups, since getOutput skips it for
     * match-back calls.
     */
    private void writeDebugOutputFieldsForCityProvince(LookupOutput lo) {
		StringBuilder debugInfo = new StringBuilder("GET CITY STATE PROVINCE -output fields from C1P Engine:- >> \n");
		debugInfo.append(lo.toString() + "\n");
		debugInfo.append("GET CITY STATE PROVINCE request Ends at:- " + (new Date()).toString());
		debugInfo.append("\n=============================================================================\n");
		FieldsWriterUtil.writeC1PData(debugInfo.toString());
	}
}
