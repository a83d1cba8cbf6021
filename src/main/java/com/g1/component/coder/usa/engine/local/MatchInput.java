package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;

/**
 * Address to apply
 * @see "V5_MatchApply documentation"
 */
public final class MatchInput {
	//Function definitions
	public char cFunc = ' ';// Function to be performed
	/**
	 * Each flag becomes one byte in toBytes. A space generally leaves the option at its engine
	 * default, while cTestMode starts as 'V' and cCASS as 'N'.
	 */
	public char cLtdLocal = ' ';// Local Only/Limited CASS Processing
	public char cStreetStrict = ' ';// Strictness for street matching
	public char cFirmStrict = ' ';// Strictness for firm matching
	public char cDirStrict = ' ';// Strictness for street direction matching
	public char cNormAddr = ' ';// Reformat address line (standard or extended)
	public char cTestMode = 'V';// Special test mode
	public char cVanCityNam = ' ';// Vanity city name mode
	public char cDualAddr = ' ';// Dual address lookup
	public char cCasing = ' ';// Output casing for hit records
	public char cLOT = ' ';// include LOT information
	//Strictness Flags
	public char cHRDefMatch = ' ';// house range default matching
	public char cSecCompMatch = ' ';// secondary component matching
	public char cPrefCityNam = ' ';// output preferred city name
	public char cDPV = ' ';// Run Delivery Point Validation
	public char cDPVZIPPOB = ' ';// Include matches in DPV16
	public char cDPVZIPAddr = ' ';// Include matches in DPV17
	public char cDPVCR = ' ';// Include matches in DPV23
	public char cDPVDir = ' ';// Include matches in DPV25
	public char cDPVSfx = ' ';// Include matches in DPV26
	public char cDPVSfxDir = ' ';// Include matches in DPV27
	public char cDPVSecComp = ' ';// Include matches in DPV28
	public char cDPVUnique = ' ';// Include matches in DPV29
	public char cDPVLarge = ' ';// Include matches in DPV30
	public char cDPVCMRA = ' ';// Include matches in DPV31
	public char cDPVSecByp = ' ';// Include matches in DPV32
	public char cDPVType = ' ';// Include matches in DPV33
	public char cRDI = ' ';// Run Residential Delivery Indicator
	public char cRDILarge = ' ';// Run RDI Large Business
	public char cSuiteLink = ' ';// Run SuiteLink
	public char cSuiteLinkByp = ' ';// Run SuiteLink Private Mailbox
	public char cSuiteLinkSmall = ' ';// Run SuiteLink Small Company
	public char cCRR777AsDeliverable = ' ';// CRR777 matches as deliverable
	public char cDPVNoStatLookup = ' ';// DPV use static lookup
	public char cDPVVacantLookup = ' ';// DPV vacant lookup
	public char cLACS = ' ';// LACSLink matching
	public char cPrm4 = ' ';// Primary number within 4
	public char cIndicia = ' ';// Indicia matches
	public char cRetCitySt = ' ';// Force return valid city/state
	public char cEnhStreetMatch = ' ';// Enhanced street matching
	public char cAuxMatch = ' ';// Aux address matching
	public char cAuxMatchOpt = ' ';// Aux address matching option
	public char cAuxMatchEqual = ' ';// Aux address matching
	public char cAQA = ' ';// Use AQA
	public char cAQACD = ' ';// Force AQA correction of city/state/zip
	public char cPreferAlias = ' ';// Preferred street alias matching
	public char cAbbrevAlias = ' ';// Alias city/state abbreviations
	public char cCASS = 'N';// Force CASS mode
	public char cDPVMemModel = ' ';// DPV memory model
	public char cLACSMemModel = ' ';// LACSLink memory model
	public char cSeasonal = ' ';// Enable Seasonal delivery
	public char cDrpDir = ' ';// Enable direction dropping
	public char cVerbose = ' ';// verbose mode for engines
	/**
	 * ZIP code
	 */
	public String szZIP;
	/**
	 * ZIP+4 addon
	 */
	public String szZIP4;
	/**
	 * Primary address line
	 */
	public String szPriAddr;
	/**
	 * Secondary address line
	 */
	public String szSecAddr;
	/**
	 * Firm name
	 */
	public String szFirmName;
	/**
	 * City line
	 */
	public String szCitySt;
	/**
	 * Puerto Rico urbanization name
	 */
	public String szUrbName;
	/**
	 * Delivery Point Barcode
	 */
	public String szDPBCAddOn;
	/**
	 * environment flag
	 */
	public char cEnviron = ' ';
	/**
	 * database library name
	 */
	public String szDBLib;
	/**
	 * Created with the same encoding but never serialized by toBytes; callers must encode it
	 * separately.
	 */
	public FourStateInput fourStateInput;

	private static final int SZ_ZIP_LENGTH = 6;
	private static final int SZ_ZIP4_LENGTH = 5;
	private static final int SZ_PRI_ADDR_LENGTH = 101;
	private static final int SZ_SEC_ADDR_LENGTH = 101;
	private static final int SZ_FIRM_NAME_LENGTH = 101;
	private static final int SZ_CITY_ST_LENGTH = 101;
	private static final int SZ_URB_NAME_LENGTH = 36;
	private static final int SZ_DPBC_ADDON_LENGTH = 3;
	private static final int SZ_DB_LIB_LENGTH = 11;

	/**
	 * Equals 53 one-byte flags + 466 bytes of strings and the environment flag (6 + 5 + 4 * 101 +
	 * 36 + 3 + 1 + 11), giving 519. Any added field must change this and the write order together.
	 */
	private static final int HARDCODED_SIZEOF = 519;// fixed size of the native struct

	/**
	 * Used for both string conversion and fourStateInput, so both halves of the input agree on
	 * character encoding.
	 */
	private String encoding;
	public String additionalInputData; // not written by toBytes
	
	public MatchInput(String encoding) {
		this.encoding = encoding;
		fourStateInput = new FourStateInput(encoding);
	}
	/**
	 * The write order is the native struct layout, not the declaration order of the fields. The
	 * CRR777 flag, for example, sits between cSuiteLinkSmall and cDPVNoStatLookup. Reordering,
	 * adding or dropping a write shifts every later field.
	 */
	public byte[] toBytes() throws UnsupportedEncodingException {
		ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(HARDCODED_SIZEOF, encoding);
		bytes.write(cFunc);
		bytes.write(cLtdLocal);
		bytes.write(cStreetStrict);
		bytes.write(cFirmStrict);
		bytes.write(cDirStrict);
		bytes.write(cNormAddr);
		bytes.write(cTestMode);
		bytes.write(cVanCityNam);
		bytes.write(cDualAddr);
		bytes.write(cCasing);
		bytes.write(cLOT);
		bytes.write(cHRDefMatch);
		bytes.write(cSecCompMatch);
		bytes.write(cPrefCityNam);
		bytes.write(cDPV);
		bytes.write(cDPVZIPPOB);
		bytes.write(cDPVZIPAddr);
		bytes.write(cDPVCR);
		bytes.write(cDPVDir);
		bytes.write(cDPVSfx);
		bytes.write(cDPVSfxDir);
		bytes.write(cDPVSecComp);
		bytes.write(cDPVUnique);
		bytes.write(cDPVLarge);
		bytes.write(cDPVCMRA);
		bytes.write(cDPVSecByp);
		bytes.write(cDPVType);
		bytes.write(cRDI);
		bytes.write(cRDILarge);
		bytes.write(cSuiteLink);
		bytes.write(cSuiteLinkByp);
		bytes.write(cSuiteLinkSmall);
		//CRR777, output 777 solutions as deliverable
		bytes.write(cCRR777AsDeliverable);
		bytes.write(cDPVNoStatLookup);
		bytes.write(cDPVVacantLookup);
		bytes.write(cLACS);
		bytes.write(cPrm4);
		bytes.write(cIndicia);
		bytes.write(cRetCitySt);
		bytes.write(cEnhStreetMatch);
		bytes.write(cAuxMatch);
		bytes.write(cAuxMatchOpt);
		bytes.write(cAuxMatchEqual);
		bytes.write(cAQA);
		bytes.write(cAQACD);
		bytes.write(cPreferAlias);
		bytes.write(cAbbrevAlias);
		bytes.write(cCASS);
		bytes.write(cDPVMemModel);
		bytes.write(cLACSMemModel);
		bytes.write(cSeasonal);
		bytes.write(cDrpDir);
		bytes.write(cVerbose);
		// Each string is written into a fixed-width slot of the given length, so text longer than
		// the slot cannot be passed in full.
		bytes.write(szZIP, SZ_ZIP_LENGTH);
		bytes.write(szZIP4, SZ_ZIP4_LENGTH);
		bytes.write(szPriAddr, SZ_PRI_ADDR_LENGTH);
		bytes.write(szSecAddr, SZ_SEC_ADDR_LENGTH);
		bytes.write(szFirmName, SZ_FIRM_NAME_LENGTH);
		bytes.write(szCitySt, SZ_CITY_ST_LENGTH);
		bytes.write(szUrbName, SZ_URB_NAME_LENGTH);
		bytes.write(szDPBCAddOn, SZ_DPBC_ADDON_LENGTH);
		// This single flag sits between the two string blocks; moving it shifts szDBLib.
		bytes.write(cEnviron);
		bytes.write(szDBLib, SZ_DB_LIB_LENGTH);
		return bytes.getBytes();
	}
	
	@Override
	public String toString() {
		return "MatchInput "
		+"[cFunc="+cFunc
		+"\n cLtdLocal="+ cLtdLocal
		+"\n cStreetStrict="+ cStreetStrict
		+"\n cFirmStrict="+ cFirmStrict
		+"\n cDirStrict="+ cDirStrict
		+"\n cNormAddr="+ cNormAddr
		+"\n cTestMode="+ cTestMode
		+"\n cVanCityNam="+ cVanCityNam
		+"\n cDualAddr="+ cDualAddr
		+"\n cCasing="+ cCasing
		+"\n cLOT="+ cLOT
		+"\n cHRDefMatch="+ cHRDefMatch
		+"\n cSecCompMatch="+ cSecCompMatch
		+"\n cPrefCityNam="+ cPrefCityNam
		+"\n cDPV="+ cDPV
		+"\n cDPVZIPPOB="+ cDPVZIPPOB
		+"\n cDPVZIPAddr="+ cDPVZIPAddr
		+"\n cDPVCR="+ cDPVCR
		+"\n cDPVDir="+ cDPVDir
		+"\n cDPVSfx="+ cDPVSfx
		+"\n cDPVSfxDir="+ cDPVSfxDir
		+"\n cDPVSecComp="+ cDPVSecComp
		+"\n cDPVUnique="+ cDPVUnique
		+"\n cDPVLarge="+ cDPVLarge
		+"\n cDPVCMRA="+ cDPVCMRA
		+"\n cDPVSecByp="+ cDPVSecByp
		+"\n cDPVType="+ cDPVType
		+"\n cRDI="+ cRDI
		+"\n cRDILarge="+ cRDILarge
		+"\n cSuiteLink="+ cSuiteLink
		+"\n cSuiteLinkByp="+ cSuiteLinkByp
		+"\n cSuiteLinkSmall="+ cSuiteLinkSmall
		+"\n cDPVNoStatLookup="+ cDPVNoStatLookup
		+"\n cDPVVacantLookup="+ cDPVVacantLookup
		+"\n cLACS="+ cLACS
		+"\n cPrm4="+ cPrm4
		+"\n cIndicia="+ cIndicia
		+"\n cRetCitySt="+ cRetCitySt
		+"\n cEnhStreetMatch="+ cEnhStreetMatch
		+"\n cAuxMatch="+ cAuxMatch
		+"\n cAuxMatchOpt="+ cAuxMatchOpt
		+"\n cAuxMatchEqual="+ cAuxMatchEqual
		+"\n cAQA="+ cAQA
		+"\n cAQACD="+ cAQACD
		+"\n cPreferAlias="+ cPreferAlias
		+"\n cAbbrevAlias="+ cAbbrevAlias
		+"\n cCASS="+ cCASS
		+"\n cDPVMemModel="+ cDPVMemModel
		+"\n cLACSMemModel="+ cLACSMemModel
		+"\n szZIP="+ szZIP
		+"\n szZIP4="+ szZIP4
		+"\n szPriAddr="+ szPriAddr
		+"\n szSecAddr="+ szSecAddr
		+"\n szFirmName="+ szFirmName
		+"\n szCitySt="+ szCitySt
		+"\n szUrbName="+ szUrbName
		+"\n szDPBCAddOn="+ szDPBCAddOn
		+"\n cEnviron="+ cEnviron
		+"\n szDBLib="+ szDBLib
		+"\n cCRR777AsDeliverable="+ cCRR777AsDeliverable
		+"\n additionalInputData="+ additionalInputData
		+"\n encoding="+ encoding
		+"]";
	}
	
	
}
