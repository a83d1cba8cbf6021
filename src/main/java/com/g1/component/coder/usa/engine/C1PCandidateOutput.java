/*
 * Turns the USA engine's candidate-address result bytes into a list of output records for
 * GetCandidateAddressesFunctions. getOutput decodes the bytes into a CandidateOutput. If the
 * engine returned multiples with a non-blank count, it builds one record per candidate; otherwise
 * it adds a single failure record. When ComponentUtil.DUMP_C1P_FIELDS is set, the decoded fields
 * go to the same debug output that C1PCandidateInput writes to. The second writer closes the block
 * the first one opened.
 */
package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.usa.engine.local.CandidateOutput;
import com.g1.component.coder.usa.engine.local.MultiAnswer;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.StandardAddress;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Converts output of the get candidate addresses functions to the values
 * required by the Action.
 */
public class C1PCandidateOutput
{

	private USAConfig usaConfig;
	private String charset;
	private Casing casing;

	public C1PCandidateOutput(USAConfig usaConfig, Casing casing, String charset) {
		this.usaConfig = usaConfig;
		this.casing = casing;
		this.charset = charset;
	}


	/**
	 * The three offset and size arguments describe the byte layout and are passed straight to
	 * CandidateOutput. Nothing here checks them.
	 */
	public GetCandidateAddressesFunctions.Output getOutput(GetCandidateAddressesFunctions.Options options, StandardAddress input, byte[] bytes, int offsetofSzStackEntries, int offsetofAddrLine, int sizeofMatchOutput )
	throws UnsupportedEncodingException, CasingException {
		GetCandidateAddressesFunctions.Output output = new GetCandidateAddressesFunctions.Output();

		CandidateOutput co = new CandidateOutput(bytes, charset, offsetofSzStackEntries, offsetofAddrLine, sizeofMatchOutput);
		
		if (ComponentUtil.DUMP_C1P_FIELDS) {
			writeDebugOutputFields( co );
		}
		
		// Candidates are built only for return code 'M' with a non-blank count. Anything else,
		// including 'M' with a blank count, yields exactly one failure record.
		if (co.cGenRC == 'M' && !StringUtil.isBlank(co.szStackEntries)) {
			// The count is parsed from the engine's text field, and each index below it is read
			// from co.AddrLine.
			int iStackEntries = Integer.parseInt(co.szStackEntries);
			for (int i = 0; i < iStackEntries; i++ ) {
				output.add(newOutputRecord(options, co, i));
			}
		} else {
			output.add(newFailureRecord(co));
		}

		return output;
	}

	private GetCandidateAddressesFunctions.OutputRecord newOutputRecord(GetCandidateAddressesFunctions.Options options, CandidateOutput co, int index)
	throws CasingException {
		GetCandidateAddressesFunctions.OutputRecord record = new GetCandidateAddressesFunctions.OutputRecord();

		record.processedBy = "USA";
		record.recordType = getRecordType(co.AddrLine[index]);
		record.recordTypeDefault = co.AddrLine[index].cDefMatch;
		record.addressLine1 = co.AddrLine[index].szStdAddr;
		record.houseNumberLow = co.AddrLine[index].szPriHseRngLow;
		record.houseNumberHigh = co.AddrLine[index].szPriHseRngHi;
		record.houseNumberParity = co.AddrLine[index].cPriOddEven;
		record.unitNumberLow = co.AddrLine[index].szSecHseRngLow;
		record.unitNumberHigh = co.AddrLine[index].szSecHseRngHi;
		record.unitNumberParity = co.AddrLine[index].cSecOddEven;
		record.firmName = co.AddrLine[index].szFirmName;
		// Only the exact string "Y" selects the short city name; any other value, including null,
		// selects the long name.
		record.city = "Y".equals(options.cityNameFormat)?co.AddrLine[index].szShortCityNam:co.AddrLine[index].szLongCityNam;
		record.usUrbanName = co.AddrLine[index].szUrbanNam;
		record.stateProvince = co.AddrLine[index].szStateAbbr;
		record.postalCode = co.AddrLine[index].szZIP;
		record.postalCodeAddOn = co.AddrLine[index].szZIP4;
		// The country comes from the configuration and options, not from the engine record.
		record.country = usaConfig.getCountry(options);
		// Casing runs on the whole record after every field above is filled in.
		if (options.outputCasing) {
			Casing.toMixedCase(record);
		}
		// An accurate confidence level cannot be derived for candidates
		record.matchLevel = 'A';
		
		return record;
	}
	
	/**
	 * Fills only the status fields and processedBy; the address fields are left as the new record
	 * holds them.
	 */
	private static GetCandidateAddressesFunctions.OutputRecord newFailureRecord(CandidateOutput co) {
		GetCandidateAddressesFunctions.OutputRecord record = new GetCandidateAddressesFunctions.OutputRecord();

		record.status = "F";
		record.statusCode = "RequestFailed";
		// The else branch is reached only when the code is 'M' but the stack-entry count is blank.
		if (co.cGenRC != 'M') {
			record.statusDescription = "Did not return multiples";
		} else {
			record.statusDescription = "Number of candidates is not greater than 1";
		}
		record.processedBy = "USA";
				
		return record;
	}

	/**
	 * Maps the engine's record-type letter to an output name; any letter not listed gives null.
	 */
	private static String getRecordType(MultiAnswer ma) {
		String returnValue;
		
		switch (ma.cUSPSRecType) {
		case 'F':
			returnValue = "FirmRecord";
			break;
		case 'G':
			returnValue = "GeneralDelivery";
			break;
		case 'H':
			returnValue = "HighRise";
			break;
		case 'P':
			returnValue = "PostOfficeBox";
			break;
		case 'R':
			returnValue = "RRHighwayContract";
			break;
		case 'S':
			returnValue = "Normal";
			break;
		default:
			returnValue = null;
			break;
		}
		
		return returnValue;
	}
	
	private void writeDebugOutputFields( CandidateOutput co ) {
		StringBuilder debugInfo = new StringBuilder(
				"GET-CANDIDATE-ADDRESS -Output fields from C1P Engine:- >> \n" + co.toString() + "\n");
		debugInfo.append("GET-CANDIDATE-ADDRESS request Ends at:- " + (new Date()).toString());
		debugInfo
				.append("\n=============================================================================\n");
		FieldsWriterUtil.writeC1PData(debugInfo.toString());
	}
}
