package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.usa.engine.local.FixedMatchInput;
import com.g1.component.coder.usa.engine.local.MatchInput;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.StandardAddress;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Handles converting the input to get Candidate Addresses
 */
public class C1PCandidateInput
{

	private USAConfig config;
	private String charset;


	public C1PCandidateInput(USAConfig config, String charset) {
		this.config = config;
		this.charset = charset;
	}


	/**
	 * Converts the options and input address to a byte[] suitable for passing
	 * to the C1P engine.
	 */
	byte[] toBytes(GetCandidateAddressesFunctions.Options options, StandardAddress input) throws UnsupportedEncodingException {
		// Function '5' and the fixed flags below select candidate retrieval rather than a normal
		// match.
		USAConfig localConfig = this.config;
		MatchInput mi = new MatchInput(charset);

		mi.cFunc = '5';
		mi.cTestMode = ' ';
		mi.cVanCityNam = localConfig.outputVanityCity;
		mi.cHRDefMatch = 'Y';
		mi.cSecCompMatch = 'Y';
		mi.cPrefCityNam = 'C';
		mi.cAuxMatch = ' ';
		mi.cEnviron = 'I';
		mi.cCasing = ' ';
		// Enhanced street matching
		if (options.performASM) {
			mi.cEnhStreetMatch = 'A'; // Assisted street matching
		} else if (options.performESM) {
			mi.cEnhStreetMatch = 'S'; // Selectable street matching
		} else {
			mi.cEnhStreetMatch = ' '; // No enhanced street matching
		}

		// Each strictness option must be non-empty, since only its first character is used.
		mi.cStreetStrict = options.streetMatchingStrictness.charAt(0);
		mi.cFirmStrict = options.firmMatchingStrictness.charAt(0);
		mi.cDirStrict = options.directionalMatchingStrictness.charAt(0);
		mi.cDualAddr = options.dualAddressLogic.charAt(0); // 'P' - Prefer Primary
		// or 'S' - Prefer Secondary, anything else means no dual logic
		if (mi.cDualAddr != 'P' && mi.cDualAddr != 'S') {
			mi.cDualAddr = ' ';
		}

		mi.szPriAddr = input.addressLine1;
		mi.szSecAddr = input.addressLine2;
		// City and state are joined with a space and limited to 100 characters.
		mi.szCitySt = StringUtil.concatinate(input.city, input.stateProvince," ", 100);
		// Non-digits are stripped so a value like "12345-6789" splits into ZIP "12345" and ZIP4
		// "6789"; shorter input just yields shorter or empty parts.
		String postalCode = StringUtil.stripNonNumeric(input.postalCode);
		mi.szZIP = StringUtil.substring(postalCode, 0, 5);
		mi.szZIP4 = StringUtil.substring(postalCode, 5, 9);
		
		if (ComponentUtil.DUMP_C1P_FIELDS) {
			writeDebugInputFields( mi );
		}
		
		// The fixed layout is built only after every field is set, because it serialises the whole
		// structure at once.
		FixedMatchInput fmi = new FixedMatchInput(mi, charset);
		return fmi.toBytes();
	}

	/**
	 * Writes the input fields to the C1P debug output.
	 */
	private void writeDebugInputFields( MatchInput mi ) {
		StringBuilder debugInfo = new StringBuilder(
				"=============================================================================\n");
		debugInfo.append("GET-CANDIDATE-ADDRESS request Starts at:- " + (new Date()).toString() + "\n");
		debugInfo.append("GET-CANDIDATE-ADDRESS -input to USA Coder:- >> \n" + mi.toString() + "\n");
		FieldsWriterUtil.writeC1PData(debugInfo.toString());
	}
}
