/*
 * Decodes one fixed-layout byte record from the native US address matcher into public fields, then
 * answers questions about it: database errors and expirations, DPV and LACSLink seed codes and
 * seed record lines, and per-line address parts. Each constructor walks the array once through a
 * ByteArrayReader, so the order and widths of its reads are the record layout. The full
 * constructor reads every field. The info-only constructor reads version, database and error
 * fields and jumps over the rest by byte count, so skipped fields keep their Java defaults. Query
 * methods then read these fields, parse the fixed-width date strings with SimpleDateFormat and
 * compare them with the current clock.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;
import com.g1.cdq.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Field names follow the record: a c prefix holds one code character, and an sz prefix holds a
 * fixed-width text field whose width is the matching *_LENGTH constant. After construction no
 * reference to the parsed byte array is kept, except the four-state buffer held in
 * fourStateOutputByte.
 */
public final class MatchOutput {

	/**
	 * Used only for the trace dumps in the constructors and for the message about ignored error
	 * pairs in hasDatabaseError.
	 */
	private static final Log log = LogFactory.getLog(MatchOutput.class);
	
	/**
	 * Set only by the three-argument constructor, and only when it gets a non-null four-state
	 * buffer; otherwise it stays null.
	 */
	public FourStateOutput fourStateOutput = null;
    /**
     * Holds the very array passed to the constructor, so later changes to that array by the caller
     * show through here.
     */
    public byte[] fourStateOutputByte = null;
	public char cGenRC;
	public char cMatProbCorr;
	public char cMatScore;
	public char cDirRC;
	public char cSfxRC;
	public char cAptRC;
	public String szMatAttempts;
	public char cAddrAptNum;
	public char cAddrProbCorr;
	public char cFirmRC;
	public char cFirmScore;
	public char cMatSource;
	public char cDropInfoType;
	public char cDefRecMat;
	public char cAltAddr;
	public char cSecCompMatRC;
	public char cMatAltZIP4;
	public char cZIP4RC;
	public char cCRCRC;
	public char cCityNamStd;
	public char cStateStd;
	public char cUrbanRC;
	public char cStreetAlias;
	public char cDPBCChkDigit;
	public String szDPBC;
	public String szCRC;
	public char cZIP4RecType;
	public char cAliasRC;
	public char cLACSMatch;
	public char cAuxRC;
	public char cDPVMatLvl;
	public char cDPVRC;
	public char cDPVCMRA;
	public char cDPVFalPos;
	public String szSWModLvl;
	public String szSWRelNum;
	public String szSWDate;
	public String szDBVer;
	public String szDBSW;
	public String szPriAddr;
	public String szCODrop1;
	public String szSecAddr;
	public String szCODrop2;
	public String szStdAddrLen;
	public String szStdAddr;
	public String szSAHouseNum;
	public String szSALeadDir;
	public String szSAStrNam;
	public String szSAStrSfx;
	public String szSATrailDir;
	public String szSAFullStrNam;
	public String szSAStrNoApt;
	public String szSAAptType;
	public String szSAAptNum;
	public String szSAAptTypNum;
	public String szSARRHC;
	public String szSARRHCBox;
	public String szSAPOBox;
	public String szBaseAddrLen;
	public String szBaseAddr;
	public String szBaseLeadDir;
	public String szBaseStNam;
	public String szBaseStSfx;
	public String szBaseTrailDir;
	public String szBaseFullStr;
	public String szBaseAddrNoApt;
	public char cInCityType;
	public char cLACSInd;
	public String szLACSRC;
	public String szLACSDBInfo;
	public String szLACSVersion;
	public String szDPVDBType;
	public char cPOBoxonlyZip;
	public char cDPVVacant;
	public char cDPVNoStat;
	public char cAQA;
	public char cAQACD;
	public char cRDIInd;
	public char cRDIRC;
	public char cSARC;
	public char cMltLeadDir;
	public char cMltStrNam;
	public char cMltStrSfx;
	public char cMltTrailDir;
	public String szSAFirmNamLen;
	public String szSAFirmName;
	public String szA1HouseNum;
	public String szA1PreDir;
	public String szA1StreetName;
	public String szA1Sfx;
	public String szA1PostDir;
	public String szA1AptType;
	public String szA1AptNum;
	public String szA1RRHCType;
	public String szA1RRHC;
	public String szA1BoxNum;
	public String szA1PrivMailBox;
	public String szA1StreetLen;
	public char cA1StdPreDir;
	public char cA1StdSfx;
	public char cA1StdPostDir;
	public char cA1StdRRHCType;
	public char cA1StdGD;
	public char cA1StdAptType;
	public char cA1StdPrivBox;
	public char cA1StdBox;
	public String szA2HouseNum;
	public String szA2PreDir;
	public String szA2StreetName;
	public String szA2Sfx;
	public String szA2PostDir;
	public String szA2AptType;
	public String szA2AptNum;
	public String szA2RRHCType;
	public String szA2RRHC;
	public String szA2BoxNum;
	public String szA2PrivMailBox;
	public String szA2StreetLen;
	public char cA2StdPreDir;
	public char cA2StdSfx;
	public char cA2StdPostDir;
	public char cA2StdRRHCType;
	public char cA2StdGD;
	public char cA2StdAptType;
	public char cA2StdPrivBox;
	public char cA2StdBox;
	public String szPriHseRngLow;
	public String szPriHseRngHi;
	public char cPriOddEven;
	public String szSecHseRngLow;
	public String szSecHseRngHi;
	public char cSecOddEven;
	public char cZIPRC;
	public String szBestFitZIPs;
	public char cCityMatchRC;
	public char cFinOutCityRC;
	public char cZIPStatus;
	public char cOverrideCityNam;
	public char cZIPSource;
	public char cOrgZIPMatch;
	public char cCityMatch;
	public char cFinNumMatch;
	public String szDPVFootNotes;
	public String szLMRC;
	public String szLMStatRC;
	/**
	 * Package-private, unlike the public fields around it. Both constructors fill these three, and
	 * toString prints them.
	 */
	char cLMKeyStatRC;
	char cLMExpireRC;
	char cLMCountRC;
	public char cCityStInd;
	public String szFinNum;
	public String szLastLineNum;
	public String szMultZIP1;
	public String szMultZIP2;
	public String szMultZIP3;
	public String szMultZIP4;
	public String szFinalZIP;
	public String szLongCSZ;
	public String szShortCSZ;
	public String szLongCityNam;
	public String szShortCityNam;
	public String szStateAbbr;	
	public char cStdCityNamType;
	public String szPrivMailBox;
	public char cPMBType;
	public char cZIPClass;
	public char cESMInd;
	public String szSuiteLinkRC;
	public char cSuiteLinkMC;
	public char cSteLnkFidelity;
	public String szSteLnkRelease;
	public char cLOTRC;
	public String szLOTCode;
	public String szLOTAltSeq;
	public char cLOTAltHex;
	public char cMFExpCode;
	public String szDaysToMFExp;
	public String szMFExpDate;
	public String szMFVintDate;
	public char cCASSRC;
	public char cTestOptRC;
	public String szUSPSCASSExpDate;
	public String szG1CASSExpDate;
	public char cDBErr;
	public char cDBErrType;
	public String szDBErrStatus;
	public String szDPVVintDate;
	public String szDPVSWVer;
	public String szRDIVintDate;
	public String szRDISWVer;
	public String szUrbanNam;
	public String szFIPSCountyNum;
	public String szCountyNam;
	public String szCongressDist;
	public String szDSFFootNotes;
	public String szSteLnkRelName;
	public String szSteLnkVintDate;
	public String szSteLnkDBExpDate;
	public char cPreferRC;
	public char cAbbrevRC;
	public String szDPVErrNum;
	public String szDPVErrMsg;
	public char cAdr1FromLine;
	public char cAdr2FromLine;
	public char cCSZFromLine;
	public char cURBFromLine;
	public char cFirmFromLine;
	/**
	 * Six entries after the full constructor. The info-only constructor leaves it null, and
	 * getNonblankUnusedIndices then returns null.
	 */
	public char[] cUnusedData;
	public char cFirmDupedAdr;
	/**
	 * Cache of the text last built by getDatabaseError. It stays null until that method runs, and
	 * toString then prints null.
	 */
	private String databaseError;
	public String szExtraAddr1;
	public String szExtraAddr2;
	public String szExtraDual;
	public String szExtraFirm;
	public String szExtraCST;
	public char cDualSource;


	/**
	 * Each width is the number of bytes readString takes for that field. A wrong width shifts
	 * every field read after it, because no field is found by offset.
	 */
	private static final int SZ_MAT_ATTEMPTS_LENGTH = 5;
	private static final int SZ_DPBC_LENGTH = 7;
	private static final int SZ_CRC_LENGTH = 5;
	private static final int SZ_SW_MOD_LVL_LENGTH = 3;
	private static final int SZ_SW_REL_NUM_LENGTH = 5;
	private static final int SZ_SW_DATE_LENGTH = 11;
	private static final int SZ_DB_VER_LENGTH = 21;
	private static final int SZ_DBSW_LENGTH = 21;
	private static final int SZ_PRI_ADDR_LENGTH = 201;
	private static final int SZ_CO_DROP_1_LENGTH = 101;
	private static final int SZ_SEC_ADDR_LENGTH = 201;
	private static final int SZ_CO_DROP_2_LENGTH = 101;
	private static final int SZ_STD_ADDR_LEN_LENGTH = 3;
	private static final int SZ_STD_ADDR_LENGTH = 99;
	private static final int SZ_SA_HOUSE_NUM_LENGTH = 11;
	private static final int SZ_SA_LEAD_DIR_LENGTH = 3;
	private static final int SZ_SA_STR_NAM_LENGTH = 29;
	private static final int SZ_SA_STR_SFX_LENGTH = 5;
	private static final int SZ_SA_TRAIL_DIR_LENGTH = 3;
	private static final int SZ_SA_FULL_STR_NAM_LENGTH = 40;
	private static final int SZ_SA_STR_NO_APT_LENGTH = 51;
	private static final int SZ_SA_APT_TYPE_LENGTH = 5;
	private static final int SZ_SA_APT_NUM_LENGTH = 9;
	/**
	 * 5 + 9 = 14. The combined apartment type-and-number field is as wide as the two separate
	 * fields together.
	 */
	private static final int SZ_SA_APT_TYP_NUM_LENGTH = SZ_SA_APT_TYPE_LENGTH
			+ SZ_SA_APT_NUM_LENGTH;
	private static final int SZ_SARRHC_LENGTH = 7;
	private static final int SZ_SARRHC_BOX_LENGTH = 11;
	private static final int SZ_SAPO_BOX_LENGTH = 11;
	private static final int SZ_BASE_ADDR_LEN_LENGTH = 3;
	private static final int SZ_BASE_ADDR_LENGTH = 99;
	private static final int SZ_BASE_LEAD_DIR_LENGTH = 3;
	private static final int SZ_BASE_ST_NAM_LENGTH = 29;
	private static final int SZ_BASE_ST_SFX_LENGTH = 5;
	private static final int SZ_BASE_TRAIL_DIR_LENGTH = 3;
	private static final int SZ_BASE_FULL_STR_LENGTH = 40;
	private static final int SZ_BASE_ADDR_NO_APT_LENGTH = 51;
	private static final int SZ_SA_FIRM_NAM_LEN_LENGTH = 3;
	private static final int SZ_SA_FIRM_NAME_LENGTH = 41;
	private static final int SZ_A_1_HOUSE_NUM_LENGTH = 11;
	private static final int SZ_A_1_PRE_DIR_LENGTH = 3;
	private static final int SZ_A_1_STREET_NAME_LENGTH = 46;
	private static final int SZ_A_1_SFX_LENGTH = 5;
	private static final int SZ_A_1_POST_DIR_LENGTH = 3;
	private static final int SZ_A_1_APT_TYPE_LENGTH = 5;
	private static final int SZ_A_1_APT_NUM_LENGTH = 9;
	private static final int SZ_A_1_RRHC_TYPE_LENGTH = 3;
	private static final int SZ_A_1_RRHC_LENGTH = 4;
	private static final int SZ_A_1_BOX_NUM_LENGTH = 11;
	private static final int SZ_A_1_PRIV_MAIL_BOX_LENGTH = 21;
	private static final int SZ_A_1_STREET_LEN_LENGTH = 3;
	private static final int SZ_A_2_HOUSE_NUM_LENGTH = 11;
	private static final int SZ_A_2_PRE_DIR_LENGTH = 3;
	private static final int SZ_A_2_STREET_NAME_LENGTH = 46;
	private static final int SZ_A_2_SFX_LENGTH = 5;
	private static final int SZ_A_2_POST_DIR_LENGTH = 3;
	private static final int SZ_A_2_APT_TYPE_LENGTH = 5;
	private static final int SZ_A_2_APT_NUM_LENGTH = 9;
	private static final int SZ_A_2_RRHC_TYPE_LENGTH = 3;
	private static final int SZ_A_2_RRHC_LENGTH = 4;
	private static final int SZ_A_2_BOX_NUM_LENGTH = 11;
	private static final int SZ_A_2_PRIV_MAIL_BOX_LENGTH = 21;
	private static final int SZ_A_2_STREET_LEN_LENGTH = 3;
	private static final int SZ_PRI_HSE_RNG_LOW_LENGTH = 11;
	private static final int SZ_PRI_HSE_RNG_HI_LENGTH = 11;
	private static final int SZ_SEC_HSE_RNG_LOW_LENGTH = 9;
	private static final int SZ_SEC_HSE_RNG_HI_LENGTH = 9;
	private static final int SZ_BEST_FIT_ZI_PS_LENGTH = 3;
	private static final int SZ_DPV_FOOT_NOTES_LENGTH = 21;
	private static final int SZ_LMRC_LENGTH = 3;
	private static final int SZ_LM_STAT_RC_LENGTH = 3;
	private static final int SZ_FIN_NUM_LENGTH = 7;
	private static final int SZ_LAST_LINE_NUM_LENGTH = 7;
	private static final int SZ_MULT_ZIP_1_LENGTH = 6;
	private static final int SZ_MULT_ZIP_2_LENGTH = 6;
	private static final int SZ_MULT_ZIP_3_LENGTH = 6;
	private static final int SZ_MULT_ZIP_4_LENGTH = 6;
	private static final int SZ_FINAL_ZIP_LENGTH = 6;
	private static final int SZ_LONG_CSZ_LENGTH = 44;
	private static final int SZ_SHORT_CSZ_LENGTH = 29;
	private static final int SZ_LONG_CITY_NAM_LENGTH = 29;
	private static final int SZ_SHORT_CITY_NAM_LENGTH = 14;
	private static final int SZ_STATE_ABBR_LENGTH = 3;
	private static final int SZ_PRIV_MAIL_BOX_LENGTH = 21;
	private static final int SZ_SUITE_LINK_RC_LENGTH = 3;
	private static final int SZ_SUITE_LINK_RELEASE_NUMBER_LENGTH = 13;
	private static final int SZ_LOT_CODE_LENGTH = 6;
	private static final int SZ_LOT_ALT_SEQ_LENGTH = 3;
	private static final int SZ_DAYS_TO_MF_EXP_LENGTH = 4;
	private static final int SZ_MF_EXP_DATE_LENGTH = 11;
	private static final int SZ_MF_VINT_DATE_LENGTH = 11;
	private static final int SZ_USPSCASS_EXP_DATE_LENGTH = 11;
	private static final int SZ_G_1_CASS_EXP_DATE_LENGTH = 11;
	private static final int SZ_DB_ERR_STATUS_LENGTH = 3;
	private static final int SZ_DPV_VINT_DATE_LENGTH = 7;
	private static final int SZ_DPVSW_VER_LENGTH = 6;
	private static final int SZ_RDI_VINT_DATE_LENGTH = 7;
	private static final int SZ_RDISW_VER_LENGTH = 6;
	private static final int SZ_URBAN_NAM_LENGTH = 29;
	private static final int SZ_FIPS_COUNTY_NUM_LENGTH = 4;
	private static final int SZ_COUNTY_NAM_LENGTH = 26;
	private static final int SZ_CONGRESS_DIST_LENGTH = 3;
	private static final int SZ_DSF_FOOT_NOTES_LENGTH = 101;
	private static final int SZ_SUITE_LINK_RELEASE_NAME_LENGTH = 31;
	private static final int SZ_SUITE_LINK_DB_VINTAGE_DATE_LENGTH = 11;
	private static final int SZ_SUITE_LINK_DB_EXP_DATE_LENGTH = 11;
	private static final int SZ_DPV_ERROR_NUMBER_LENGTH = 6;
	private static final int SZ_DPV_ERROR_MESSAGE_LENGTH = 126;
	private static final int C_UNUSED_DATA_LENGTH = 6;
	
	/**
	 * Declared apart from the others, but these fields are read in the middle of the record, right
	 * after cLACSInd, by both constructors.
	 */
	private static final int SZ_LACS_LINK_RETURN_CODE_LENGTH = 3;
	private static final int SZ_LACS_LINK_DB_INFO_LENGTH = 10;
	private static final int SZ_LACS_LINK_VERSION_LENGTH = 14;
	private static final int SZ_DPV_DB_TYPE_LENGTH = 6;
	private static final int SZ_EXTRA_ADDR1_LENGTH = 101;
	private static final int SZ_EXTRA_ADDR2_LENGTH = 101;
	private static final int SZ_EXTRA_DUAL_LENGTH = 101;
	private static final int SZ_EXTRA_FIRM_LENGTH = 101;
	private static final int SZ_EXTRA_CST_LENGTH = 101;

	// Size in bytes of the native match output structure.
	private static final int HARDCODED_SIZEOF = 5579;
	
	/** The date that is used if the expiration date returned is something weird. (12/31/9999)*/
	public static final Date DEFAULT_EXPIRATION = new GregorianCalendar(9999,11,31).getTime();
	/** The date that is used if the vintage date is something weird. (blank) */
	private static final GregorianCalendar BLANK_CALENDAR = new GregorianCalendar(0,0,0);
	/**
	 * isDateBlank compares with ==, so only this exact object counts as blank. Another Date
	 * holding the same instant does not.
	 */
	private static final Date BLANK_DATE = BLANK_CALENDAR.getTime();
	

	/**
	 * The main record is parsed first. When fourState is null, both four-state fields stay null;
	 * otherwise the buffer is kept as given and decoded with the same encoding as the main record.
	 */
	public MatchOutput(final byte[] byteArray, final byte[] fourState, String encoding) throws UnsupportedEncodingException {
		commonInit(byteArray, encoding);
		if( fourState != null ){
			fourStateOutputByte = fourState;
			fourStateOutput = new FourStateOutput( fourState, encoding );
		}
	}
	
	/**
	 * Same parse as above, without any four-state data, so fourStateOutput and fourStateOutputByte
	 * stay null.
	 */
	public MatchOutput(final byte[] byteArray, final String encoding) throws UnsupportedEncodingException {
		commonInit(byteArray, encoding);
	}

	/**
	 * Reads every field in record order through one reader. Counting one byte per readChar and the
	 * constant width per readString, the running totals here match the skip counts in the
	 * info-only constructor: 44 bytes before cDPVMatLvl, 1139 for szPriAddr through cInCityType,
	 * 388 for cSARC through szDPVFootNotes, and 189 for cCityStInd through cESMInd. Inserting,
	 * removing or resizing a read breaks both parsers.
	 */
	private void commonInit( final byte[] byteArray, final String encoding ) throws UnsupportedEncodingException {
		final ByteArrayReader bytes = ComponentUtils.getByteArrayReader(byteArray, encoding, false);

		// The first 44 bytes are 6 flags, szMatAttempts (5), 17 flags, szDPBC (7), szCRC (5) and 4
		// flags. The info-only constructor skips exactly this many.
		this.cGenRC = bytes.readChar();
		this.cMatProbCorr = bytes.readChar();
		this.cMatScore = bytes.readChar();
		this.cDirRC = bytes.readChar();
		this.cSfxRC = bytes.readChar();
		this.cAptRC = bytes.readChar();
		this.szMatAttempts = bytes.readString(SZ_MAT_ATTEMPTS_LENGTH);
		this.cAddrAptNum = bytes.readChar();
		this.cAddrProbCorr = bytes.readChar();
		this.cFirmRC = bytes.readChar();
		this.cFirmScore = bytes.readChar();
		this.cMatSource = bytes.readChar();
		this.cDropInfoType = bytes.readChar();
		this.cDefRecMat = bytes.readChar();
		this.cAltAddr = bytes.readChar();
		this.cSecCompMatRC = bytes.readChar();
		this.cMatAltZIP4 = bytes.readChar();
		this.cZIP4RC = bytes.readChar();
		this.cCRCRC = bytes.readChar();
		this.cCityNamStd = bytes.readChar();
		this.cStateStd = bytes.readChar();
		this.cUrbanRC = bytes.readChar();
		this.cStreetAlias = bytes.readChar();
		this.cDPBCChkDigit = bytes.readChar();
		// genDPVSeedCode and genLACSSeedCode take the first four characters of this field as the
		// plus-four part of the seed.
		this.szDPBC = bytes.readString(SZ_DPBC_LENGTH);
		this.szCRC = bytes.readString(SZ_CRC_LENGTH);
		// Appended as the very first character of every seed code built by genSeedCode.
		this.cZIP4RecType = bytes.readChar();
		this.cAliasRC = bytes.readChar();
		this.cLACSMatch = bytes.readChar();
		this.cAuxRC = bytes.readChar();
		this.cDPVMatLvl = bytes.readChar();
		this.cDPVRC = bytes.readChar();
		this.cDPVCMRA = bytes.readChar();
		this.cDPVFalPos = bytes.readChar();
		// This run of version fields ends at byte 109: 44 leading bytes, 4 DPV flags, then 3 + 5 +
		// 11 + 21 + 21.
		this.szSWModLvl = bytes.readString(SZ_SW_MOD_LVL_LENGTH);
		this.szSWRelNum = bytes.readString(SZ_SW_REL_NUM_LENGTH);
		this.szSWDate = bytes.readString(SZ_SW_DATE_LENGTH);
		this.szDBVer = bytes.readString(SZ_DB_VER_LENGTH);
		this.szDBSW = bytes.readString(SZ_DBSW_LENGTH);
		// These four wide fields take 201 + 101 + 201 + 101 = 604 bytes. They open the 1139-byte
		// span that the info-only constructor passes over in one skip.
		this.szPriAddr = bytes.readString(SZ_PRI_ADDR_LENGTH);
		this.szCODrop1 = bytes.readString(SZ_CO_DROP_1_LENGTH);
		this.szSecAddr = bytes.readString(SZ_SEC_ADDR_LENGTH);
		this.szCODrop2 = bytes.readString(SZ_CO_DROP_2_LENGTH);
		this.szStdAddrLen = bytes.readString(SZ_STD_ADDR_LEN_LENGTH);
		this.szStdAddr = bytes.readString(SZ_STD_ADDR_LENGTH);
		// Standardized-address parts. getSeedRecordLine places the house number, directions,
		// street name, suffix and apartment fields into its fixed-column line.
		this.szSAHouseNum = bytes.readString(SZ_SA_HOUSE_NUM_LENGTH);
		this.szSALeadDir = bytes.readString(SZ_SA_LEAD_DIR_LENGTH);
		this.szSAStrNam = bytes.readString(SZ_SA_STR_NAM_LENGTH);
		this.szSAStrSfx = bytes.readString(SZ_SA_STR_SFX_LENGTH);
		this.szSATrailDir = bytes.readString(SZ_SA_TRAIL_DIR_LENGTH);
		// Starts at byte 866: 109 bytes through szDBSW plus 604 + 3 + 99 + 11 + 3 + 29 + 5 + 3 =
		// 757. That is where the first trace dump below begins.
		this.szSAFullStrNam = bytes.readString(SZ_SA_FULL_STR_NAM_LENGTH);
		this.szSAStrNoApt = bytes.readString(SZ_SA_STR_NO_APT_LENGTH);
		this.szSAAptType = bytes.readString(SZ_SA_APT_TYPE_LENGTH);
		this.szSAAptNum = bytes.readString(SZ_SA_APT_NUM_LENGTH);
		this.szSAAptTypNum = bytes.readString(SZ_SA_APT_TYP_NUM_LENGTH);
		this.szSARRHC = bytes.readString(SZ_SARRHC_LENGTH);
		this.szSARRHCBox = bytes.readString(SZ_SARRHC_BOX_LENGTH);
		this.szSAPOBox = bytes.readString(SZ_SAPO_BOX_LENGTH);
		this.szBaseAddrLen = bytes.readString(SZ_BASE_ADDR_LEN_LENGTH);
		this.szBaseAddr = bytes.readString(SZ_BASE_ADDR_LENGTH);
		this.szBaseLeadDir = bytes.readString(SZ_BASE_LEAD_DIR_LENGTH);
		this.szBaseStNam = bytes.readString(SZ_BASE_ST_NAM_LENGTH);
		this.szBaseStSfx = bytes.readString(SZ_BASE_ST_SFX_LENGTH);
		this.szBaseTrailDir = bytes.readString(SZ_BASE_TRAIL_DIR_LENGTH);
		this.szBaseFullStr = bytes.readString(SZ_BASE_FULL_STR_LENGTH);
		this.szBaseAddrNoApt = bytes.readString(SZ_BASE_ADDR_NO_APT_LENGTH);
		// Last field inside the 1139-byte span skipped by the info-only constructor.
		this.cInCityType = bytes.readChar();
		this.cLACSInd = bytes.readChar();
		this.szLACSRC = bytes.readString(SZ_LACS_LINK_RETURN_CODE_LENGTH);
		// Ten bytes holding either an eight-digit vintage, read by getLACSLinkVintageDate, or a
		// five-digit error number, read by hasLacsLinkDatabaseError.
		this.szLACSDBInfo = bytes.readString(SZ_LACS_LINK_DB_INFO_LENGTH);
		this.szLACSVersion = bytes.readString(SZ_LACS_LINK_VERSION_LENGTH);
		this.szDPVDBType = bytes.readString(SZ_DPV_DB_TYPE_LENGTH);
		this.cPOBoxonlyZip = bytes.readChar();
		this.cDPVVacant = bytes.readChar();
		this.cDPVNoStat = bytes.readChar();
		this.cAQA = bytes.readChar();
		this.cAQACD = bytes.readChar();
		this.cRDIInd = bytes.readChar();
		this.cRDIRC = bytes.readChar();
		// Opens the 388-byte block the info-only constructor skips: 5 flags, firm name 3 + 41, two
		// 132-byte address-line groups, 42 range bytes, 12 ZIP and city code bytes, and 21 bytes
		// of DPV footnotes.
		this.cSARC = bytes.readChar();
		this.cMltLeadDir = bytes.readChar();
		this.cMltStrNam = bytes.readChar();
		this.cMltStrSfx = bytes.readChar();
		this.cMltTrailDir = bytes.readChar();
		this.szSAFirmNamLen = bytes.readString(SZ_SA_FIRM_NAM_LEN_LENGTH);
		this.szSAFirmName = bytes.readString(SZ_SA_FIRM_NAME_LENGTH);
		// The A1 group and the A2 group below have identical widths (124 text bytes plus 8 flags).
		// The indexed getters and setters pick between them by index 1 or 2.
		this.szA1HouseNum = bytes.readString(SZ_A_1_HOUSE_NUM_LENGTH);
		this.szA1PreDir = bytes.readString(SZ_A_1_PRE_DIR_LENGTH);
		this.szA1StreetName = bytes.readString(SZ_A_1_STREET_NAME_LENGTH);
		this.szA1Sfx = bytes.readString(SZ_A_1_SFX_LENGTH);
		this.szA1PostDir = bytes.readString(SZ_A_1_POST_DIR_LENGTH);
		this.szA1AptType = bytes.readString(SZ_A_1_APT_TYPE_LENGTH);
		this.szA1AptNum = bytes.readString(SZ_A_1_APT_NUM_LENGTH);
		this.szA1RRHCType = bytes.readString(SZ_A_1_RRHC_TYPE_LENGTH);
		this.szA1RRHC = bytes.readString(SZ_A_1_RRHC_LENGTH);
		this.szA1BoxNum = bytes.readString(SZ_A_1_BOX_NUM_LENGTH);
		this.szA1PrivMailBox = bytes.readString(SZ_A_1_PRIV_MAIL_BOX_LENGTH);
		this.szA1StreetLen = bytes.readString(SZ_A_1_STREET_LEN_LENGTH);
		this.cA1StdPreDir = bytes.readChar();
		this.cA1StdSfx = bytes.readChar();
		this.cA1StdPostDir = bytes.readChar();
		this.cA1StdRRHCType = bytes.readChar();
		this.cA1StdGD = bytes.readChar();
		this.cA1StdAptType = bytes.readChar();
		this.cA1StdPrivBox = bytes.readChar();
		this.cA1StdBox = bytes.readChar();
		this.szA2HouseNum = bytes.readString(SZ_A_2_HOUSE_NUM_LENGTH);
		this.szA2PreDir = bytes.readString(SZ_A_2_PRE_DIR_LENGTH);
		this.szA2StreetName = bytes.readString(SZ_A_2_STREET_NAME_LENGTH);
		this.szA2Sfx = bytes.readString(SZ_A_2_SFX_LENGTH);
		this.szA2PostDir = bytes.readString(SZ_A_2_POST_DIR_LENGTH);
		this.szA2AptType = bytes.readString(SZ_A_2_APT_TYPE_LENGTH);
		this.szA2AptNum = bytes.readString(SZ_A_2_APT_NUM_LENGTH);
		this.szA2RRHCType = bytes.readString(SZ_A_2_RRHC_TYPE_LENGTH);
		this.szA2RRHC = bytes.readString(SZ_A_2_RRHC_LENGTH);
		this.szA2BoxNum = bytes.readString(SZ_A_2_BOX_NUM_LENGTH);
		this.szA2PrivMailBox = bytes.readString(SZ_A_2_PRIV_MAIL_BOX_LENGTH);
		this.szA2StreetLen= bytes.readString(SZ_A_2_STREET_LEN_LENGTH);
		this.cA2StdPreDir = bytes.readChar();
		this.cA2StdSfx = bytes.readChar();
		this.cA2StdPostDir = bytes.readChar();
		this.cA2StdRRHCType = bytes.readChar();
		this.cA2StdGD = bytes.readChar();
		this.cA2StdAptType = bytes.readChar();
		this.cA2StdPrivBox = bytes.readChar();
		this.cA2StdBox = bytes.readChar();
		this.szPriHseRngLow = bytes.readString(SZ_PRI_HSE_RNG_LOW_LENGTH);
		this.szPriHseRngHi = bytes.readString(SZ_PRI_HSE_RNG_HI_LENGTH);
		this.cPriOddEven = bytes.readChar();
		this.szSecHseRngLow = bytes.readString(SZ_SEC_HSE_RNG_LOW_LENGTH);
		this.szSecHseRngHi = bytes.readString(SZ_SEC_HSE_RNG_HI_LENGTH);
		this.cSecOddEven = bytes.readChar();
		this.cZIPRC = bytes.readChar();
		this.szBestFitZIPs = bytes.readString(SZ_BEST_FIT_ZI_PS_LENGTH);
		this.cCityMatchRC = bytes.readChar();
		this.cFinOutCityRC = bytes.readChar();
		this.cZIPStatus = bytes.readChar();
		this.cOverrideCityNam = bytes.readChar();
		this.cZIPSource = bytes.readChar();
		this.cOrgZIPMatch = bytes.readChar();
		this.cCityMatch = bytes.readChar();
		this.cFinNumMatch = bytes.readChar();
		this.szDPVFootNotes = bytes.readString(SZ_DPV_FOOT_NOTES_LENGTH);
		this.szLMRC = bytes.readString(SZ_LMRC_LENGTH);
		this.szLMStatRC = bytes.readString(SZ_LM_STAT_RC_LENGTH);
		this.cLMKeyStatRC = bytes.readChar();
		this.cLMExpireRC = bytes.readChar();
		this.cLMCountRC = bytes.readChar();
		// Opens the 189-byte block the info-only constructor skips. It runs through cESMInd: 1 + 7
		// + 7 + 24 + 6 + 44 + 29 + 29 + 14 + 3 + 1 + 21 + 3.
		this.cCityStInd = bytes.readChar();
		this.szFinNum = bytes.readString(SZ_FIN_NUM_LENGTH);
		this.szLastLineNum = bytes.readString(SZ_LAST_LINE_NUM_LENGTH);
		this.szMultZIP1= bytes.readString(SZ_MULT_ZIP_1_LENGTH);
		this.szMultZIP2= bytes.readString(SZ_MULT_ZIP_2_LENGTH);
		this.szMultZIP3= bytes.readString(SZ_MULT_ZIP_3_LENGTH);
		this.szMultZIP4= bytes.readString(SZ_MULT_ZIP_4_LENGTH);
		// Used as the five-digit ZIP in both getSeedRecordLine and the seed-code methods.
		this.szFinalZIP = bytes.readString(SZ_FINAL_ZIP_LENGTH);
		this.szLongCSZ = bytes.readString(SZ_LONG_CSZ_LENGTH);
		this.szShortCSZ = bytes.readString(SZ_SHORT_CSZ_LENGTH);
		this.szLongCityNam= bytes.readString(SZ_LONG_CITY_NAM_LENGTH);
		this.szShortCityNam = bytes.readString(SZ_SHORT_CITY_NAM_LENGTH);
		this.szStateAbbr = bytes.readString(SZ_STATE_ABBR_LENGTH);
		this.cStdCityNamType = bytes.readChar();
		this.szPrivMailBox = bytes.readString(SZ_PRIV_MAIL_BOX_LENGTH);
		this.cPMBType= bytes.readChar();
		this.cZIPClass = bytes.readChar();
		this.cESMInd = bytes.readChar();
		this.szSuiteLinkRC = bytes.readString(SZ_SUITE_LINK_RC_LENGTH);
		// Read only here. The info-only constructor skips it, so isSuiteLinkExpired's 'E' test
		// cannot fire on such an instance.
		this.cSuiteLinkMC = bytes.readChar();
		this.cSteLnkFidelity = bytes.readChar();
		this.szSteLnkRelease = bytes.readString(SZ_SUITE_LINK_RELEASE_NUMBER_LENGTH);
		this.cLOTRC = bytes.readChar();
		this.szLOTCode = bytes.readString(SZ_LOT_CODE_LENGTH);
		this.szLOTAltSeq = bytes.readString(SZ_LOT_ALT_SEQ_LENGTH);
		// The mask keeps only the low eight bits, so this field always holds a value from 0 to
		// 255, whatever character the reader's decoding produced.
		this.cLOTAltHex= (char)(0xff & bytes.readChar());
		this.cMFExpCode = bytes.readChar();
		this.szDaysToMFExp = bytes.readString(SZ_DAYS_TO_MF_EXP_LENGTH);
		// Parsed as MM/dd/yyyy by getBaseDBExpirationDate and isUSDBExpired.
		this.szMFExpDate = bytes.readString(SZ_MF_EXP_DATE_LENGTH);
		this.szMFVintDate = bytes.readString(SZ_MF_VINT_DATE_LENGTH);
		this.cCASSRC = bytes.readChar();
		this.cTestOptRC= bytes.readChar();
		// Parsed as MM/dd/yyyy by getEngineExpirationDate.
		this.szUSPSCASSExpDate = bytes.readString(SZ_USPSCASS_EXP_DATE_LENGTH);
		this.szG1CASSExpDate = bytes.readString(SZ_G_1_CASS_EXP_DATE_LENGTH);
		// getDatabaseError turns this pair into text. hasDatabaseError, isDpvExpired and
		// isRdiExpired test particular combinations of it.
		this.cDBErr = bytes.readChar();
		this.cDBErrType = bytes.readChar();
		this.szDBErrStatus = bytes.readString(SZ_DB_ERR_STATUS_LENGTH);
		// MMyyyy vintage strings. getExpirationDate turns each one into an expiration date by
		// month arithmetic.
		this.szDPVVintDate = bytes.readString(SZ_DPV_VINT_DATE_LENGTH);
		this.szDPVSWVer = bytes.readString(SZ_DPVSW_VER_LENGTH);
		this.szRDIVintDate = bytes.readString(SZ_RDI_VINT_DATE_LENGTH);
		this.szRDISWVer = bytes.readString(SZ_RDISW_VER_LENGTH);
		this.szUrbanNam = bytes.readString(SZ_URBAN_NAM_LENGTH);
		this.szFIPSCountyNum = bytes.readString(SZ_FIPS_COUNTY_NUM_LENGTH);
		this.szCountyNam = bytes.readString(SZ_COUNTY_NAM_LENGTH);
		this.szCongressDist= bytes.readString(SZ_CONGRESS_DIST_LENGTH);
		this.szDSFFootNotes = bytes.readString(SZ_DSF_FOOT_NOTES_LENGTH);
		this.szSteLnkRelName = bytes.readString(SZ_SUITE_LINK_RELEASE_NAME_LENGTH);
		this.szSteLnkVintDate = bytes.readString(SZ_SUITE_LINK_DB_VINTAGE_DATE_LENGTH);
		// Parsed as MM/dd/yyyy by isSuiteLinkExpired and getSuiteLinkExpirationDate.
		this.szSteLnkDBExpDate = bytes.readString(SZ_SUITE_LINK_DB_EXP_DATE_LENGTH);
		this.cPreferRC = bytes.readChar();
		this.cAbbrevRC = bytes.readChar();
		this.szDPVErrNum = bytes.readString(SZ_DPV_ERROR_NUMBER_LENGTH);
		this.szDPVErrMsg = bytes.readString(SZ_DPV_ERROR_MESSAGE_LENGTH);
		this.szExtraAddr1 = bytes.readString(SZ_EXTRA_ADDR1_LENGTH);
		this.szExtraAddr2 = bytes.readString(SZ_EXTRA_ADDR2_LENGTH);
		this.szExtraDual = bytes.readString(SZ_EXTRA_DUAL_LENGTH);
		this.szExtraFirm = bytes.readString(SZ_EXTRA_FIRM_LENGTH);
		this.szExtraCST = bytes.readString(SZ_EXTRA_CST_LENGTH);
		// Last field read by both constructors. The info-only constructor stops here.
		this.cDualSource = bytes.readChar();
		
		//Skip over padding.
		bytes.skip( 3 + 2720 );
		
		this.cAdr1FromLine = bytes.readChar();
		this.cAdr2FromLine = bytes.readChar();
		this.cCSZFromLine = bytes.readChar();
		this.cURBFromLine = bytes.readChar();
		this.cFirmFromLine = bytes.readChar();

		// The six unrolled reads fill the array exactly. Changing C_UNUSED_DATA_LENGTH needs a
		// matching change in the number of reads.
		this.cUnusedData = new char[C_UNUSED_DATA_LENGTH];
		this.cUnusedData[0] = bytes.readChar();
		this.cUnusedData[1] = bytes.readChar();
		this.cUnusedData[2] = bytes.readChar();
		this.cUnusedData[3] = bytes.readChar();
		this.cUnusedData[4] = bytes.readChar();
		this.cUnusedData[5] = bytes.readChar();
		
		// Final field read. Nothing after it in the buffer is examined.
		this.cFirmDupedAdr = bytes.readChar();

		// Diagnostics : START
		if (log.isTraceEnabled()) {
			byte[] data = byteArray;
			log.trace(new StringBuilder("MatchOutput using charSet ").append(encoding)
					.append(" to convert single-bytes to unicode (szSAFullStrNam = ").append(szSAFullStrNam)
					.append(", szLongCityNam = ").append(szLongCityNam)
					.append(") to single-byte.")
					.toString());

			StringBuffer addr = new StringBuffer("Addr ->");
			// Dumps bytes 866 through 906 inclusive (at most 41) as hex. It stops early at the
			// first zero byte, so a field padded with zeros prints only its content.
			for (int i = 866; i <= 906 && data[i] != 0; i++) {
						addr.append(' ');
						// The byte is sign-extended to int before the OR. For 0x05 the result is
						// 0x105, hex "105", last two digits "05". For 0xE9 (-23) it is "ffffffe9",
						// giving "e9". Setting bit 8 guarantees at least three hex digits, so the
						// two-digit suffix always exists and keeps its leading zero.
						String hex = Integer.toHexString(data[i] | 0x100);
						addr.append(hex.substring(hex.length() - 2));
			}
			log.trace(addr.toString());

			StringBuffer city = new StringBuffer("City ->");
			// Dumps bytes 1762 through 1791 inclusive (at most 30), with the same zero-byte stop
			// and hex format as the address dump.
			for (int i = 1762; i <= 1791 && data[i] != 0; i++) {
						city.append(' ');
						String hex = Integer.toHexString(data[i] | 0x100);
						city.append(hex.substring(hex.length() - 2));
			}
			log.trace(city.toString());
		}
		// Diagnostics : END
	}


	/**
	 * Info only constructor.  Only a subset of the response is interpreted by this constructor;
	 * the address results are skipped.
	 * 
	 * @param byteArray	byte[] The response.
	 * @param encoding	String The encoding to use for interacting with the byte array.
	 * @param infoOnly	boolean Only selects this constructor; its value is not used.
	 * @throws UnsupportedEncodingException
	 */
	public MatchOutput(final byte[] byteArray, final String encoding, final boolean infoOnly) throws UnsupportedEncodingException
	{
		final ByteArrayReader bytes = ComponentUtils.getByteArrayReader(byteArray, encoding, false);

		//Skip over unknown.
		bytes.skip( 44 );
		this.cDPVMatLvl = bytes.readChar();
		this.cDPVRC = bytes.readChar();
		//Skip over unknown.
		bytes.skip( 2 );
		this.szSWModLvl = bytes.readString(SZ_SW_MOD_LVL_LENGTH);
		this.szSWRelNum = bytes.readString(SZ_SW_REL_NUM_LENGTH);
		this.szSWDate = bytes.readString(SZ_SW_DATE_LENGTH);
		this.szDBVer = bytes.readString(SZ_DB_VER_LENGTH);
		this.szDBSW = bytes.readString(SZ_DBSW_LENGTH);
		//Skip over unknown.
		bytes.skip( 1139 );
		this.cLACSInd = bytes.readChar();
		this.szLACSRC = bytes.readString(SZ_LACS_LINK_RETURN_CODE_LENGTH);
		this.szLACSDBInfo = bytes.readString(SZ_LACS_LINK_DB_INFO_LENGTH);
		this.szLACSVersion = bytes.readString(SZ_LACS_LINK_VERSION_LENGTH);
		this.szDPVDBType = bytes.readString(SZ_DPV_DB_TYPE_LENGTH);
		this.cPOBoxonlyZip= bytes.readChar();
		this.cDPVVacant = bytes.readChar();
		this.cDPVNoStat = bytes.readChar();
		this.cAQA = bytes.readChar();
		this.cAQACD = bytes.readChar();
		this.cRDIInd = bytes.readChar();
		this.cRDIRC = bytes.readChar();
		//Skip over DPV results, Base results.
		bytes.skip( 231 + 73 + 26 + 48 + 10 );
		this.szLMRC = bytes.readString(SZ_LMRC_LENGTH);
		this.szLMStatRC = bytes.readString(SZ_LM_STAT_RC_LENGTH);
		this.cLMKeyStatRC = bytes.readChar();
		this.cLMExpireRC = bytes.readChar();
		this.cLMCountRC = bytes.readChar();
		//Skip over Results final.
		bytes.skip( 189 );
		this.szSuiteLinkRC = bytes.readString(SZ_SUITE_LINK_RC_LENGTH);
		//Skip over unknown.
		bytes.skip( 2 );
		this.szSteLnkRelease = bytes.readString(SZ_SUITE_LINK_RELEASE_NUMBER_LENGTH);
		this.cLOTRC = bytes.readChar();
		//Skip over LOTCode, LOTAltSeq, LOTAltHex
		bytes.skip( 10 );
		this.cMFExpCode = bytes.readChar();
		this.szDaysToMFExp = bytes.readString(SZ_DAYS_TO_MF_EXP_LENGTH);
		this.szMFExpDate = bytes.readString(SZ_MF_EXP_DATE_LENGTH);
		this.szMFVintDate = bytes.readString(SZ_MF_VINT_DATE_LENGTH);
		//Skip over cCASSRC and cTestOptRC.
		bytes.skip( 2 );
		this.szUSPSCASSExpDate = bytes.readString(SZ_USPSCASS_EXP_DATE_LENGTH);
		this.szG1CASSExpDate = bytes.readString(SZ_G_1_CASS_EXP_DATE_LENGTH);
		this.cDBErr = bytes.readChar();
		this.cDBErrType = bytes.readChar();
		this.szDBErrStatus = bytes.readString(SZ_DB_ERR_STATUS_LENGTH);
		this.szDPVVintDate = bytes.readString(SZ_DPV_VINT_DATE_LENGTH);
		this.szDPVSWVer = bytes.readString(SZ_DPVSW_VER_LENGTH);
		this.szRDIVintDate = bytes.readString(SZ_RDI_VINT_DATE_LENGTH);
		this.szRDISWVer = bytes.readString(SZ_RDISW_VER_LENGTH);
		//Skip over Urbanization Name, FIPS County Num, County Nam, Congressional District and DSF footnotes.
		bytes.skip( 29 + SZ_FIPS_COUNTY_NUM_LENGTH + 26 + SZ_CONGRESS_DIST_LENGTH + SZ_DSF_FOOT_NOTES_LENGTH );
		this.szSteLnkRelName = bytes.readString(SZ_SUITE_LINK_RELEASE_NAME_LENGTH);
		this.szSteLnkVintDate = bytes.readString(SZ_SUITE_LINK_DB_VINTAGE_DATE_LENGTH);
		this.szSteLnkDBExpDate = bytes.readString(SZ_SUITE_LINK_DB_EXP_DATE_LENGTH);
		this.cPreferRC = bytes.readChar();
		this.cAbbrevRC = bytes.readChar();
		this.szDPVErrNum = bytes.readString(SZ_DPV_ERROR_NUMBER_LENGTH);
		this.szDPVErrMsg = bytes.readString(SZ_DPV_ERROR_MESSAGE_LENGTH);
		this.szExtraAddr1 = bytes.readString(SZ_EXTRA_ADDR1_LENGTH);
		this.szExtraAddr2 = bytes.readString(SZ_EXTRA_ADDR2_LENGTH);
		this.szExtraDual = bytes.readString(SZ_EXTRA_DUAL_LENGTH);
		this.szExtraFirm = bytes.readString(SZ_EXTRA_FIRM_LENGTH);
		this.szExtraCST = bytes.readString(SZ_EXTRA_CST_LENGTH);
		this.cDualSource = bytes.readChar();

		// Diagnostics : START
		if( log.isTraceEnabled() ) {
			byte[] data = byteArray;
			log.trace(new StringBuilder("MatchOutput using charSet ").append(encoding)
						.append(" to convert single-bytes to unicode (cDBErr = ").append(cDBErr)
						.append(", cDBErrType = ").append(cDBErrType)
						.append(", szMFVintDate = ").append(szMFVintDate)
						.append(", szDPVVintDate = ").append(szDPVVintDate)
						.append(") to single-byte.")
						.toString());

			StringBuffer dbErr = new StringBuffer("dbErr ->");
			for (int i = 1895; i <= 1896 && data[i] != 0; i++) {
						dbErr.append(' ');
						String hex = Integer.toHexString(data[i] | 0x100);
						dbErr.append(hex.substring(hex.length() - 2));
			}
			log.trace(dbErr.toString());

			StringBuffer dbErrType = new StringBuffer("dbErrType ->");
			for (int i = 1896; i <= 1897 && data[i] != 0; i++) {
						dbErrType.append(' ');
						String hex = Integer.toHexString(data[i] | 0x100);
						dbErrType.append(hex.substring(hex.length() - 2));
			}
			log.trace(dbErrType.toString());

			StringBuffer mfVint = new StringBuffer("mfVint ->");
			for (int i = 1860; i <= 1871 && data[i] != 0; i++) {
						mfVint.append(' ');
						String hex = Integer.toHexString(data[i] | 0x100);
						mfVint.append(hex.substring(hex.length() - 2));
			}
			log.trace(mfVint.toString());

			StringBuffer dpvVint = new StringBuffer("dpvVint ->");
			for (int i = 1900; i <= 1907 && data[i] != 0; i++) {
						dpvVint.append(' ');
						String hex = Integer.toHexString(data[i] | 0x100);
						dpvVint.append(hex.substring(hex.length() - 2));
			}
			log.trace(dpvVint.toString());
		}
		// Diagnostics : END
	}

	/**
	 * Gives the same result as getSeedRecordLine.
	 */
	public String getDPVSeedRecordLine()
	{
		return getSeedRecordLine();
	}
	
	/**
	 * Gives the same result as getSeedRecordLine; nothing in the body uses an encoding.
	 */
	public String getLACSSeedRecordLine() throws UnsupportedEncodingException
	{
		return getSeedRecordLine();
	}
	
	/**
	 * Built from the standardized-address fields and szFinalZIP. The plus-four slot gets an empty
	 * string, so that area stays blank.
	 */
	public String getSeedRecordLine()
	{
		return getSeedRecordLine(this.szSALeadDir, this.szSAStrNam, 
				this.szSAStrSfx, this.szSATrailDir, this.szSAHouseNum, 
				this.szSAAptType, this.szSAAptNum, this.szFinalZIP, "");
	}
	
	/**
	 * Builds a 180-character fixed-column line. A null argument is treated as an empty string, so
	 * absent parts leave blanks instead of failing.
	 */
	public static String getSeedRecordLine(final String cStreetPreDir, final String cStreetName, 
			final String cStreetSfx, final String cStreetPostDir, final String cPrimeRange, final String cUnitDesignator,
			final String cUnitNumber, final String cMatchedZipCode, final String cMatchedPlus4)
	{
		StringBuffer sb = new StringBuffer();
		// Starts from 180 spaces, so every column not written below is a blank.
		for(int i=0; i<180; i++)
		{
			sb.append(' ');
		}
		// insert shifts the padding right instead of overwriting it. Each later offset counts
		// within the buffer as it stands after the earlier inserts. With a pre-direction "N", "N"
		// lands at 0 and a street name inserted at 2 starts after one space. A part longer than
		// the gap before the next offset is split by the next insert.
		sb.insert(0, (cStreetPreDir!=null)? cStreetPreDir:"");
		sb.insert(2, (cStreetName!=null)? cStreetName:"");
		sb.insert(30, (cStreetSfx!=null)? cStreetSfx: "");
		sb.insert(34, (cStreetPostDir!=null)? cStreetPostDir: "");
		sb.insert(36, (cPrimeRange!=null)? cPrimeRange: "");
		sb.insert(46, (cUnitDesignator!=null)? cUnitDesignator:"");
		sb.insert(50, (cUnitNumber!=null)? cUnitNumber:"");
		sb.insert(58, (cMatchedZipCode!=null)? cMatchedZipCode:"");
		sb.insert(63, (cMatchedPlus4!=null)? cMatchedPlus4:"");
		// Inserts two literal spaces at offset 67, after the plus-four slot.
		sb.insert(67, "  ");
		// Cuts the line back to 180 characters, which drops the padding pushed right by the
		// inserts and any text past column 180.
		return sb.substring(0, 180);
	}
	
	/**
	 * Returns the 1-based positions of the non-blank characters of cUnusedData,
	 * packed at the start of an array as long as cUnusedData; the remaining
	 * entries stay 0.
	 * That is, if cUnusedData is {' ', ' ', ' ', ' ', c, ' '} with c non-blank,
	 * the result is {5, 0, 0, 0, 0, 0}.
	 * @return int[] containing the non-blank positions of cUnusedData, or null if there is no unused data.
	 */
	public int[] getNonblankUnusedIndices() {
		int[] retArray;
		if (cUnusedData == null) {
			retArray = null;
		}
		else {
			final int length = cUnusedData.length;
			retArray = new int[length];
			int out = 0;
			// out moves only when a non-blank is found, so the matching positions pack at the
			// front. Example: {' ', 'x', ' ', 'y', ' ', ' '} gives {2, 4, 0, 0, 0, 0}.
			for (int in=0; in<length; in++) {
				if (cUnusedData[in] != ' ') {
					// Stores a one-based position, so a 0 entry always means "no more entries" and
					// never a real position.
					retArray[out++] = in+1;
				} //end if : char to work with is non-blank
			} //end for : over the char[] array
		} //end if-else : unused data exists
		return retArray;
	}

	
	/**
	 * Generates the seed code from szFinalZIP, the first four characters of szDPBC,
	 * szA1HouseNum and szA1AptNum.
	 * @see #genSeedCode(String, String, String, String)
	 * @return String containing seed code.
	 */
	public String genDPVSeedCode()
	{
		return genSeedCode(this.szFinalZIP, StringUtil.substring(this.szDPBC, 0, 4),
				this.szA1HouseNum, this.szA1AptNum);
	}
	
	/**
	 * Builds the same seed as genDPVSeedCode, from szFinalZIP, the first four characters of
	 * szDPBC, szA1HouseNum and szA1AptNum.
	 */
	public String genLACSSeedCode() throws UnsupportedEncodingException
	{
		return genSeedCode(this.szFinalZIP, StringUtil.substring(this.szDPBC, 0, 4),
				this.szA1HouseNum, this.szA1AptNum);
	}
	
	/**
	 * <p/>
	 * Generates a seed code made of:<br/>
	 * <ul>
	 * <li/> cZIP4RecType
	 * <li/> the ZIP code
	 * <li/> the plus four
	 * <li/> length of the trimmed prime range, or 'A' if it is 10 characters long
	 * <li/> the trimmed prime range
	 * <li/> if the trimmed unit number is not empty, its length followed by the unit number
	 * <li/> a check digit: 500 minus the sum of all decimal digits so far, modulo 10
	 * </ul>
	 * 
	 * @param cMatchedZipCode String containing five digit zip code of address.
	 * @param cMatchedPlus4 String containing the plus four of address.
	 * @param cPrimeRange String containing the prime range, primary range, or house number.
	 * @param cUnitNumber String containing the suite/apartment/unit number.
	 * 
	 * @return String containing seed code.
	 */
	public String genSeedCode(final String cMatchedZipCode, final String cMatchedPlus4,
			final String cPrimeRange, final String cUnitNumber)
	{
		String result = null;
		int checkDigit;
		StringBuffer sb = new StringBuffer();
		// Worked example: record type 'S', ZIP "12345", plus-four "6789", range "100" and no unit.
		// This builds "S123456789" + "3" + "100". Its digits sum to 49, and 500 - 49 = 451 gives
		// check digit 1, so the result is "S12345678931001".
		sb.append(cZIP4RecType);
		sb.append(cMatchedZipCode);
		sb.append(cMatchedPlus4);
		
		// Trimming happens before measuring, so surrounding blanks from the fixed-width field
		// change neither the length digit nor the range text. A null range counts as length 0 and
		// appends "0".
		String primeRange = (cPrimeRange!=null) ? cPrimeRange.trim() : "";
		int i = primeRange.length();
		// A ten-character range gets the letter A, so the length marker stays one character. A
		// letter is not a digit, so it adds nothing to the check-digit sum.
		if(i == 10)
		{
			sb.append('A');
		}
		else
		{
			// Any other length is appended in decimal, e.g. "3" for "100". A length of 11 or more
			// would append two digits.
			sb.append(i);
		}
		// The postfix i-- takes effect after i has been passed, so the whole trimmed range is
		// appended.
		sb.append(StringUtil.substring(primeRange, 0, i--));
		
		String unitNumber = (cUnitNumber!=null) ? cUnitNumber.trim() : "";
		// unitNumber is never null at this point. An empty or all-blank unit adds neither a length
		// nor any text to the seed.
		if(unitNumber!=null && unitNumber.length() > 0)
		{
			i = unitNumber.length();
			sb.append(i);
			sb.append(StringUtil.substring(unitNumber, 0, i--));
		}
		
		// Every decimal digit in the seed so far counts, including the length markers and a digit
		// record type. Letters are ignored.
		checkDigit = 500;
		for(i=0; i < sb.length(); i++)
		{
			if(Character.isDigit(sb.charAt(i)))
			{
				checkDigit -= Character.digit(sb.charAt(i), 10);
			}
		}
		// For a digit sum up to 500 this yields 0 to 9. A larger sum gives a negative remainder in
		// Java, which appends a minus sign and a digit.
		sb.append(checkDigit % 10);
		result = sb.toString();
		return result;
	}
	
	/**
	 * Returns			the expiration date for US Address engine components, parsed
	 * 					from szUSPSCASSExpDate.  Will never be <code>null</code>.
	 */
	public Date getEngineExpirationDate() {
		// Falls back to DEFAULT_EXPIRATION only when the two-argument parseDate returns null.
		return parseDate(this.szUSPSCASSExpDate, "MM/dd/yyyy", DEFAULT_EXPIRATION);
	}
	
	/**
	 * @return 			the expiration date for the US Base database, parsed from
	 * 					szMFExpDate.  Will never be <code>null</code>.
	 */
	public Date getBaseDBExpirationDate() {
		// Same fallback rule as getEngineExpirationDate, applied to szMFExpDate.
		return parseDate(this.szMFExpDate, "MM/dd/yyyy", DEFAULT_EXPIRATION);
	}
	
	/**
	 * Joins the database name from cDBErr with the failure kind from cDBErrType. 'R' and 'F' give
	 * "RDI Open/Read Failure". It builds text even when cDBErr is blank; the blank falls to the
	 * unknown case. The result is also stored in databaseError for toString.
	 */
	public String getDatabaseError() {
		final StringBuilder builder = new StringBuilder();
		switch(cDBErr){
			case 'T': builder.append("DPV ");
					  break;
			case 'V': builder.append("DPV (old version) ");
					  break;

			case 'R': builder.append("RDI ");
					  break;
			case 'F': builder.append("SuiteLink ");
					  break;
			case 'N': builder.append("COUNTY ");
					  break;
			case 'S': builder.append("C1STRDB ");
					  break;
			case 'Z': builder.append("ZIPIDX ");
					  break;
			case 'D': builder.append("DTLDB ");
					  break;
			// 'C' falls through to 'U', so both map to CITYDB.
			case 'C':
			case 'U': builder.append("CITYDB ");
					  break;
			case 'L': builder.append("LCLDB ");
					  break;
			case 'K': builder.append("LACSLink ");
					  break;
			// An unlisted code is shown in parentheses so the raw character survives into the
			// message, e.g. "Unknown DBErr (Q) ".
			default:  
					  builder.append("Unknown DBErr (");
					  StringUtil.appendChar(builder, cDBErr);
					  builder.append(") ");
					  break;
		}
		// The failure kind is appended straight after the trailing space of the name, e.g.
		// "LACSLink Expired".
		switch(cDBErrType){
			case 'C': builder.append("Close Failed");break;
			case 'E': builder.append("Expired");break;
			case 'F': builder.append("Open/Read Failure");break;
			case 'N': builder.append("Bad Record");break;
			case 'O': builder.append("Open Failed");break;
			case 'R': builder.append("Read Failed");break;
			case 'V': builder.append("Incompatible Version");break;
			default: 
				builder.append("Unknown cDBErrType (");
				StringUtil.appendChar(builder, cDBErrType);
				builder.append(") ");
				break;
		}
		// Overwrites any earlier cached text, so databaseError reflects only the latest call.
		databaseError = builder.toString();
		return databaseError;
	}
	
	/**
	 * A blank cDBErr means no error. A non-blank code is an error unless its pair is one of the
	 * six listed below. 'T' with 'E' is ignored here, but 'D' with 'O' returns true.
	 */
	public boolean hasDatabaseError() {
		boolean retValue;
		if ( this.cDBErr != ' ' ) {
			// Each pair is listed with its own code, so an ignored type under one database still
			// counts as an error under another. 'R' with 'O' returns true.
			if ( (this.cDBErr == 'V' && this.cDBErrType == 'E') // DPV (old version) expired
				|| (cDBErr == 'R' && cDBErrType == 'F') //RDI open/read failure
				|| (cDBErr == 'R' && cDBErrType == 'E') //RDI expired database.
				|| (cDBErr == 'K' && cDBErrType == 'X')
				|| (cDBErr == 'T' && cDBErrType == 'E') //DPV database expired.
				|| (cDBErr == 'Y' && cDBErrType == 'I')
				){
				// These combinations are not reported as database errors.
				if( log.isDebugEnabled() ){
					log.warn( "UAM USA: Ignoring C1P cDBErr="+this.cDBErr+" and cDBErrType="+this.cDBErrType );
				}
				retValue = false;
			} else {
				retValue = true;
			}
		} else {
			//No Error.
			retValue = false;
		}
		return( retValue );
	}

	/** @return			<code>true</code> if there is a problem with the DPV database.  */
	public boolean hasDpvDatabaseError() {
		// Both blank and 'E' count as no database problem here. Expiry is reported separately by
		// isDpvExpired and getDpvDatabaseMessage.
		return cDPVMatLvl != ' ' && cDPVMatLvl != 'E';
	}

	/** @return			<code>true</code> if there is a problem with the RDI database. */
	public boolean hasRdiDatabaseError() {
		// Same rule as for DPV: blank and 'E' are not treated as a database error, and expiry is
		// reported by isRdiExpired.
		return cRDIRC != ' ' && cRDIRC != 'E';
	}

	/**
	 * @return			<code>true</code> if the US database is expired.
	 */
	public boolean isUSDBExpired() {
		// Uses the two-argument parseDate, so this does not use DEFAULT_EXPIRATION. The result is
		// whether the parsed instant already lies before now.
		return isDateExpired( parseDate( this.szMFExpDate, "MM/dd/yyyy" ) );
	}

	/**
	 * @return			<code>true</code> if the DPV database is expired.  Besides the database error
	 * 					fields, the expiration is derived from the content of szDPVVintDate.
	 * 					If that value is "blank", it is not treated as expired.
	 */
	public boolean isDpvExpired() {
		boolean retValue;

		// The explicit DPV-expired error pair wins without looking at the vintage string.
		if( this.cDBErr == 'T' && this.cDBErrType == 'E' ){
			retValue = true;
		} else {
			// The vintage becomes an expiration date two months after the month following the
			// vintage month. An unparseable vintage gives BLANK_DATE, which isDateExpired reports
			// as not expired.
			Date datetime = getExpirationDate( this.szDPVVintDate );
			retValue = isDateExpired( datetime );
		}

		return( retValue );
	}
	
	/**
	 * True when szDPVVintDate cannot be read as MMyyyy numbers, so getExpirationDate returned the
	 * BLANK_DATE sentinel.
	 */
	public boolean isDpvDateBlank() {
		return isDateBlank( getExpirationDate( this.szDPVVintDate ) );
	}

	public Date getDPVDate() {
		// Returns the first day of the vintage month, since SimpleDateFormat sets unset fields to
		// day 1 and midnight. This is not the expiration date that isDpvExpired uses.
		return parseDate( this.szDPVVintDate, "MMyyyy" );
	}

	/**
	 * @return			<code>true</code> if the RDI database is expired.  Does not check
	 * 					the validity of the RDI vintage date.
	 */
	public boolean isRdiExpired() {
		boolean retValue;

		// Either the RDI return code or the RDI-expired error pair is enough. Only when neither
		// holds is the vintage date checked.
		if( this.cRDIRC == 'E' || ( this.cDBErr == 'R' && this.cDBErrType == 'E' ) ){
			//escape, short-circuit boolean test for more efficiency.
			retValue = true;
		} else {
			Date datetime = getExpirationDate( this.szRDIVintDate );
			retValue = isDateExpired( datetime );
		}

		return( retValue );
	}

	/**
	 * @return			returns the RDI database date as a <code>java.util.Date</code>.
	 */
	public Date getRDIDate() {
		// Like getDPVDate, this returns the first day of the vintage month, not an expiration
		// date.
		return( parseDate( this.szRDIVintDate, "MMyyyy" ) );
	}

	/**
	 * Calculates whether or not the input Date is expired.  If the Date is blank 
	 * (see {@link BLANK_DATE}), it will always return <code>false</code>.
	 * 
	 * @param date 		<code>Date</code> containing the expiration date.
	 * @return		  	<code>true</code> if the date is non-blank and expired; <code>false</code> otherwise.
	 */
	private static boolean isDateExpired( final Date date ) {
		// Starts false, so a blank or null date ends as not expired without reading the clock.
		boolean retValue = false;

		if( !isDateBlank( date ) ){
			final long now = System.currentTimeMillis();

			// Strictly earlier than now. A date equal to the current millisecond is not yet
			// expired.
			if( date.getTime() < now ){
				retValue = true;
			} else {
				retValue = false;
			}
		}

		return( retValue );
	}

	/**
	 * @param date 			<code>java.util.Date</code> containing a database expiration date.
	 * @return				<code>true</code> if the date is blank (see {@link #BLANK_DATE}), 
	 * 						<code>false</code> otherwise.  Blank is also returned if the date is
	 * 						set to null.
	 */
	private static boolean isDateBlank( final Date date ){
		// Identity, not equals. Only the object returned by getExpirationDate for unparseable
		// input counts as blank.
		return date == null || date == BLANK_DATE;
	}
	
	
	/** 
	 * @return
	 * 			<ul>
	 * 				<li/><em>blank</em>:	The RDI database is up-to-date.
	 * 				<li/> <code>E</code>:	RD Database is expired.
	 * 				<li/> <code>F</code>:	Open/Read Failure on RDI database.
	 * 				<li/> <code>V</code>:	Engine/RDI software version incompatibility.
	 * 				<li/> <code>S</code>:	Large memory RDI module cannot be used.
	 * 									Normal module will be used instead.
	 * 			</ul>
	 */
	public String getRdiDatabaseMessage() {
		String message;
		// A blank code gives an empty message. Any code not listed falls to the default and is
		// embedded in the text.
		switch(this.cRDIRC) {
			case ' ': message = "";
			break;
			case 'E': message = "RDI Database Expired.";
			break;
			case 'F': message = "Open/Read Failure on RDI Database.";
			break;
			case 'V': message = "RDI/ZIP+4 Software Versions Incompatible.";
			break;
			case 'S': message = "Large-memory RDI module cannot be used. Normal module will be used instead.";
			break;
			default: message = "Unknow error code ("+this.cRDIRC+") received while checking RDI Databse.";
			
		}
		return message;
	}
	
	/**
	 * @return				<ul>
	 * 							<li/><em>blank</em>:	The DPV database is up-to-date.
	 * 							<li/> <code>E</code>:	DPV Vintage is expired.
	 * 							<li/> <code>F</code>:	Open/Read failure on DPV database.
	 * 							<li/> <code>V</code>:	DPV/ZIP+4 software version incompatibility.
	 * 							<li/> <code>X</code>:	DPV software/DPV database version incompatibility.
	 * 						</ul>
	 */
	public String getDpvDatabaseMessage() {
		String message;
		// Only a blank match level leads on to the date checks. Every other code maps straight to
		// fixed text.
		switch( this.cDPVMatLvl ) {
			case ' ':
				// Expiry is tested before blankness. A blank vintage is never expired, so "Info
				// Unavailable" is reached only for a vintage that cannot be parsed.
				if( this.isDpvExpired() ) {
					message = "DPV Database Expired.";
				} else {
					if ( this.isDpvDateBlank() ) {
						message = "DPV Database Info Unavailable.";
					} else {
						message = "";
					}
				}
				break;

			case 'V': message = "DPV/ZIP+4 Software Versions Incompatible.";
				break;
			case 'E': message = "DPV Database Expired.";
				break;
			case 'X': message = "DPV Software/DPV Database Versions Incompatible.";
				break;
			case 'F': message = "Open/Read Failure on DPV Database.";
				break;
			default: message = "Unknow error code ("+this.cDPVMatLvl+") received while checking DPV Databse.";

		}
		return message;
	}
	
	/**
	 * @return				<code>true</code> if the LACSLink database is expired.  Does not check
	 * 						the validity of the LACSLink vintage date.
	 */
	public boolean isLacsLinkExpired() {
		boolean retValue;
		// A missing LACSLink vintage gives null, which isDateExpired treats as not expired.
		retValue = isDateExpired(this.getLACSLinkExpirationDate());
		return retValue;
	}
	
	public Date getLACSLinkVintageDate() {
		Date lacsBaseDate= null;
		// Only an eight digit yyyyMMdd value is taken as a date.
		if (this.szLACSDBInfo.matches("\\d{8}")) {
			// Parsed as yyyyMMdd. Any value that is not exactly eight digits leaves the result
			// null.
			lacsBaseDate = parseDate(this.szLACSDBInfo, "yyyyMMdd");
		}
		return lacsBaseDate;
	}
	
	public Date getLACSLinkExpirationDate() {
		Date expDate = null;
		Date vintage = this.getLACSLinkVintageDate();
		if ( vintage != null ){
			// Uses the default time zone and locale, the same ones that SimpleDateFormat uses in
			// parseDate.
			Calendar lacsExpirationCal = Calendar.getInstance();
			lacsExpirationCal.setTime(vintage);
			// Moves four months on. The calendar is lenient by default, so month index 10 + 4 = 14
			// rolls into the March after the vintage year.
			lacsExpirationCal.set(Calendar.MONTH, lacsExpirationCal.get(Calendar.MONTH)+4);
			// Calendar.set does not recompute until getTime. A vintage on the 31st therefore
			// becomes the 1st of the target month and never spills into the month after it.
			lacsExpirationCal.set(Calendar.DAY_OF_MONTH,1);
			expDate=lacsExpirationCal.getTime();
		}
		return expDate;
	}
	
	public boolean hasLacsLinkDatabaseError() {
		// A 5-digit value in szLACSDBInfo is an error number.
		return this.szLACSDBInfo.trim().matches("\\d{5}");
	}
	
	/**
	 * 
	 * @return				an empty string if there is no LACSLink database error,
	 * 						otherwise the message for the error number in szLACSDBInfo.
	 */
	public String getLacsLinkDatabaseMessage() {
		String error_msg = "";
		// The message is built only for a five-digit code. An eight-digit vintage, or anything
		// else, gives an empty string.
		if ( this.hasLacsLinkDatabaseError() ){
			String error_code=this.szLACSDBInfo.trim();
			// Compared against the trimmed text. A five-digit code not listed below is kept in the
			// "UNKOWN LACS ERROR" text so it is not lost.
			if ( "20120".equals(error_code) ) {
				error_msg = "LACS DB EXPIRATION";
			} else if ( "20121".equals(error_code) ) {
				error_msg = "CAN'T OPEN SECURITY FILE";
			} else if ( "20122".equals(error_code) ) {
				error_msg = "CORRUPTED SECURITY FILE";
			} else if ( "20123".equals(error_code) ) {
				error_msg = "CHECK DIGIT VIOLATION ON SECURITY KEY";
			} else if ( "20124".equals(error_code) ) {
				error_msg = "PREVIOUS SEED VIOLATION, SYSTEM LOCKED";
			} else if ( "20126".equals(error_code) ) {
				error_msg = "RESTART KEY OR SECURITY FILE NOT CORRECT";
			} else if ( "30007".equals(error_code) ) {
				error_msg = "LACS SEED VIOLATION";
			} else if ( "31000".equals(error_code) ) {
				error_msg = "LACS SYSTEM ERROR";
			} else {
				error_msg = "UNKOWN LACS ERROR: "+error_code;
			}		
		}
		
		return error_msg;
	} 
	
	/**
	 * @return				<code>true</code> if the Suite Link database is expired.  Does not check
	 * 						the validity of the Suite Link vintage date.
	 */
	public boolean isSuiteLinkExpired() {
		boolean retExpStatus = false;
		try {
			DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
			// A value that does not parse as MM/dd/yyyy leaves the status false instead of
			// failing.
			Date suiteExpDate = formatter.parse(this.szSteLnkDBExpDate);
			retExpStatus = isDateExpired(suiteExpDate);
		} catch (ParseException e) {
			e.getMessage();
		}
		// Checked after the date, so a cSuiteLinkMC of 'E' marks the database as expired whatever
		// the date says.
		if(this.cSuiteLinkMC=='E'){
			retExpStatus=true;
		}
		return retExpStatus;
	}
	
	public Date getSuiteLinkVintageDate() {
		Date suiteLinkBaseDate= null;
		// Parsed with the two-argument parseDate, so an unparseable value gives the time of the
		// call.
		suiteLinkBaseDate = parseDate(this.szSteLnkVintDate, "MM/dd/yyyy");
		return suiteLinkBaseDate;
	}
	
	public Date getSuiteLinkExpirationDate() {
		Date suiteLinkExpDate= null;
		suiteLinkExpDate = parseDate(this.szSteLnkDBExpDate, "MM/dd/yyyy");
		return suiteLinkExpDate;
	}
	
	public boolean hasSuiteLinkDatabaseError() {
		// Returns a constant; no field is examined.
		return false;
	}

	public String getSuiteLinkDatabaseMessage() {
		// Returns a constant empty string, whatever the fields hold.
		return "";
	}    

	/**
	 * Substitutes defaultDate only when the two-argument form returns null.
	 */
	private static Date parseDate(final String dateString, final String format, final Date defaultDate) {
		Date date = parseDate(dateString, format);
		return date == null ? defaultDate : date;
	}

	/**
	 * Given a date string and format, this method returns the associated 
	 * <code>java.util.Date</code> instance.  If the string does not match the provided 
	 * format, the current date is returned.
	 * 
	 * @param 		dateString String  A String containing the date to parse.
	 * @return 		A <code>java.util.Date</code> instance representing the date contained in the String.
	 * @see 		getLACSLinkVintageDate()
	 */
	private static Date parseDate(final String dateString, final String format) {
		// Starts as the time of the call, which is returned when parsing throws ParseException.
		Date date = new Date();
		try {
			DateFormat formatter = new SimpleDateFormat(format);
			// SimpleDateFormat is lenient by default and parses from the start of the text without
			// requiring all of it to be used. A month of 13 rolls into January of the next year,
			// and trailing characters after a full match are ignored.
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			e.getMessage();
		}
		return date;
	}
	
	
	/**
	 * Given a vintage date string in the format of MMyyyy, it provides the expiration
	 * date: the 15th of the third month after the vintage month, or the 14th if that
	 * month is February.
	 * 
	 * @param 		vintageDate String
	 * @return 		<code>java.util.Date</code> expiration date, or {@link #BLANK_DATE} if the
	 * 				vintage date cannot be parsed as numbers.
	 * @see 		isDpvExpired()
	 */
	private static Date getExpirationDate(final String vintageDate) {
		GregorianCalendar calendar;
		
		int expDay, vintageMonth, vintageYear;
		
		try {
			
			// The month comes from the first two characters and the year from the next four. Blank
			// or non-numeric text throws NumberFormatException and leads to BLANK_DATE.
			vintageMonth = Integer.parseInt(StringUtil.substring(vintageDate, 0, 2));
			vintageYear = Integer.parseInt(StringUtil.substring(vintageDate, 2, 6));
			
			/*
			 * Calendar months are zero-based, so passing the one-based vintage month
			 * gives the month after the vintage month; adding two more gives the third
			 * month after it.  Overflow into the next year is handled by the calendar.
			 */
			calendar = new GregorianCalendar(vintageYear, vintageMonth, 1 );
			// Example: vintage month 11 becomes calendar index 11, December. Adding 2 gives
			// February of the next year, so the day is set to 14. Vintage month 01 gives index 1,
			// February, plus 2 gives April, so the day is 15.
			calendar.add(Calendar.MONTH, 2);
			// Index 1 is February in Calendar's zero-based months, and February is the only month
			// given day 14.
			if(calendar.get(Calendar.MONTH) == 1){
				// Set to the 14'th if it lands on Feb.
				expDay = 14;
			} else {
				expDay = 15;
			}
		
			calendar.set(Calendar.DAY_OF_MONTH, expDay);
			
		} catch (NumberFormatException e) {
			e.getMessage();
			// Assigning the sentinel itself lets the return line below tell the failure apart by
			// identity.
			calendar = BLANK_CALENDAR;
		}
		
		// Maps the sentinel calendar to the sentinel date, so isDateBlank can recognise the
		// failure with ==.
		return calendar == BLANK_CALENDAR? BLANK_DATE : calendar.getTime();
	}
	
	
	/**
	 * Size in bytes of the native match output structure.
	 */
	public static int getSizeof()
	{
		// The record size in bytes, as a fixed constant.
		return HARDCODED_SIZEOF;
	}

	/**
	 * Index 1 selects the A1 fields and index 2 the A2 fields. Any other index throws
	 * IndexOutOfBoundsException. Every indexed getter and setter below uses this same rule.
	 */
	public String getStreetName(final int index) {
		switch (index) {
		case 1:
			return this.szA1StreetName;
		case 2:
			return this.szA2StreetName;
		default:
			throw new IndexOutOfBoundsException("StreetName index out of bounds: " + index);
		}
	}

	/**
	 * Replaces the stored reference as given. A null is stored without any check.
	 */
	public void setStreetName(final int index, final String streetName) {
		switch (index) {
		case 1:
			this.szA1StreetName = streetName;
			break;
		case 2:
			this.szA2StreetName = streetName;
			break;
		default:
			throw new IndexOutOfBoundsException("StreetName index out of bounds: " + index);
		}
	}

	public String getPrivMailBox(final int index) {
		switch (index) {
		case 1:
			return this.szA1PrivMailBox;
		case 2:
			return this.szA2PrivMailBox;
		default:
			throw new IndexOutOfBoundsException("PrivMailBox index out of bounds: " + index);
		}
	}

	public void setPrivMailBox(final int index, final String pmb) {
		switch (index) {
		case 1:
			this.szA1PrivMailBox = pmb;
			break;
		case 2:
			this.szA2PrivMailBox = pmb;
			break;
		default:
			throw new IndexOutOfBoundsException("PrivMailBox index out of bounds: " + index);
		}
	}

	public String getStreetLen(final int index) {
		switch (index) {
		case 1:
			return this.szA1StreetLen;
		case 2:
			return this.szA2StreetLen;
		default:
			throw new IndexOutOfBoundsException("StreetLen index out of bounds: " + index);
		}
	}
	
	public void setStreetLen(final int index, final String streetLen) {
		switch (index) {
		case 1:
			this.szA1StreetLen = streetLen;
			break;
		case 2:
			this.szA2StreetLen = streetLen;
			break;
		default:
			throw new IndexOutOfBoundsException("StreetLen index out of bounds: " + index);
		}
	}
	
	public String getBoxNum(final int index) {
		switch (index) {
		case 1:
			return this.szA1BoxNum;
		case 2:
			return this.szA2BoxNum;
		default:
			throw new IndexOutOfBoundsException("BoxNum index out of bounds: " + index);
		}
	}

	public void setBoxNum(final int index, final String boxNum) {
		switch (index) {
		case 1:
			this.szA1BoxNum = boxNum;
			break;
		case 2:
			this.szA2BoxNum = boxNum;
			break;
		default:
			throw new IndexOutOfBoundsException("BoxNum index out of bounds: " + index);
		}
	}

	public String getHouseNum(final int index) {
		switch (index) {
		case 1:
			return this.szA1HouseNum;
		case 2:
			return this.szA2HouseNum;
		default:
			throw new IndexOutOfBoundsException("HouseNum index out of bounds: " + index);
		}
	}
	
	public void setHouseNum(final int index, final String houseNum) {
		switch (index) {
		case 1:
			this.szA1HouseNum = houseNum;
			break;
		case 2:
			this.szA2HouseNum = houseNum;
			break;
		default:
			throw new IndexOutOfBoundsException("HouseNum index out of bounds: " + index);
		}
	}
	
	public String getSfx(final int index) {
		switch (index) {
		case 1:
			return this.szA1Sfx;
		case 2:
			return this.szA2Sfx;
		default:
			throw new IndexOutOfBoundsException("Sfx index out of bounds: " + index);
		}
	}
	
	public void setSfx(final int index, final String sfx) {
		switch (index) {
		case 1:
			this.szA1Sfx = sfx;
			break;
		case 2:
			this.szA2Sfx = sfx;
			break;
		default:
			throw new IndexOutOfBoundsException("Sfx index out of bounds: " + index);
		}
	}
	
	/**
	 * Same 1-or-2 index rule as the other setters, applied to the one-character standardized
	 * suffix codes.
	 */
	public void setStdSfx(final int index, final char stdSfx) {
		switch (index) {
		case 1:
			this.cA1StdSfx = stdSfx;
			break;
		case 2:
			this.cA2StdSfx = stdSfx;
			break;
		default:
			throw new IndexOutOfBoundsException("StdSfx index out of bounds: " + index);
		}
	}
	
    @Override
    public String toString() {
    	// Lists the fields one per line for logging. It reads only fields, so it never changes
    	// state, and databaseError shows null until getDatabaseError has run.
    	final StringBuilder builder = new StringBuilder();
    	builder.append("MatchOutput [cGenRC=").append(cGenRC); //$NON-NLS-1$
    	builder.append("\n cMatProbCorr=").append(cMatProbCorr); //$NON-NLS-1$
    	builder.append("\n cMatScore=").append(cMatScore); //$NON-NLS-1$
    	builder.append("\n cDirRC=").append(cDirRC); //$NON-NLS-1$
    	builder.append("\n cSfxRC=").append(cSfxRC); //$NON-NLS-1$
    	builder.append("\n cAptRC=").append(cAptRC); //$NON-NLS-1$
    	builder.append("\n szMatAttempts=").append(szMatAttempts); //$NON-NLS-1$
    	builder.append("\n cAddrAptNum=").append(cAddrAptNum); //$NON-NLS-1$
    	builder.append("\n cAddrProbCorr=").append(cAddrProbCorr); //$NON-NLS-1$
    	builder.append("\n cFirmRC=").append(cFirmRC); //$NON-NLS-1$
    	builder.append("\n cFirmScore=").append(cFirmScore); //$NON-NLS-1$
    	builder.append("\n cMatSource=").append(cMatSource); //$NON-NLS-1$
    	builder.append("\n cDropInfoType=").append(cDropInfoType); //$NON-NLS-1$
    	builder.append("\n cDefRecMat=").append(cDefRecMat); //$NON-NLS-1$
    	builder.append("\n cAltAddr=").append(cAltAddr); //$NON-NLS-1$
    	builder.append("\n cSecCompMatRC=").append(cSecCompMatRC); //$NON-NLS-1$
    	builder.append("\n cMatAltZIP4=").append(cMatAltZIP4); //$NON-NLS-1$
    	builder.append("\n cZIP4RC=").append(cZIP4RC); //$NON-NLS-1$
    	builder.append("\n cCRCRC=").append(cCRCRC); //$NON-NLS-1$
    	builder.append("\n cCityNamStd=").append(cCityNamStd); //$NON-NLS-1$
    	builder.append("\n cStateStd=").append(cStateStd); //$NON-NLS-1$
    	builder.append("\n cUrbanRC=").append(cUrbanRC); //$NON-NLS-1$
    	builder.append("\n cStreetAlias=").append(cStreetAlias); //$NON-NLS-1$
    	builder.append("\n cDPBCChkDigit=").append(cDPBCChkDigit); //$NON-NLS-1$
    	builder.append("\n szDPBC=").append(szDPBC); //$NON-NLS-1$
    	builder.append("\n szCRC=").append(szCRC); //$NON-NLS-1$
    	builder.append("\n cZIP4RecType=").append(cZIP4RecType); //$NON-NLS-1$
    	builder.append("\n cAliasRC=").append(cAliasRC); //$NON-NLS-1$
    	builder.append("\n cLACSMatch=").append(cLACSMatch); //$NON-NLS-1$
    	builder.append("\n cAuxRC=").append(cAuxRC); //$NON-NLS-1$
    	builder.append("\n cDPVMatLvl=").append(cDPVMatLvl); //$NON-NLS-1$
    	builder.append("\n cDPVRC=").append(cDPVRC); //$NON-NLS-1$
    	builder.append("\n cDPVCMRA=").append(cDPVCMRA); //$NON-NLS-1$
    	builder.append("\n cDPVFalPos=").append(cDPVFalPos); //$NON-NLS-1$
    	builder.append("\n szSWModLvl=").append(szSWModLvl); //$NON-NLS-1$
    	builder.append("\n szSWRelNum=").append(szSWRelNum); //$NON-NLS-1$
    	builder.append("\n szSWDate=").append(szSWDate); //$NON-NLS-1$
    	builder.append("\n szDBVer=").append(szDBVer); //$NON-NLS-1$
    	builder.append("\n szDBSW=").append(szDBSW); //$NON-NLS-1$
    	builder.append("\n szPriAddr=").append(szPriAddr); //$NON-NLS-1$
    	builder.append("\n szCODrop1=").append(szCODrop1); //$NON-NLS-1$
    	builder.append("\n szSecAddr=").append(szSecAddr); //$NON-NLS-1$
    	builder.append("\n szCODrop2=").append(szCODrop2); //$NON-NLS-1$
    	builder.append("\n szStdAddrLen=").append(szStdAddrLen); //$NON-NLS-1$
    	builder.append("\n szStdAddr=").append(szStdAddr); //$NON-NLS-1$
    	builder.append("\n szSAHouseNum=").append(szSAHouseNum); //$NON-NLS-1$
    	builder.append("\n szSALeadDir=").append(szSALeadDir); //$NON-NLS-1$
    	builder.append("\n szSAStrNam=").append(szSAStrNam); //$NON-NLS-1$
    	builder.append("\n szSAStrSfx=").append(szSAStrSfx); //$NON-NLS-1$
    	builder.append("\n szSATrailDir=").append(szSATrailDir); //$NON-NLS-1$
    	builder.append("\n szSAFullStrNam=").append(szSAFullStrNam); //$NON-NLS-1$
    	builder.append("\n szSAStrNoApt=").append(szSAStrNoApt); //$NON-NLS-1$
    	builder.append("\n szSAAptType=").append(szSAAptType); //$NON-NLS-1$
    	builder.append("\n szSAAptNum=").append(szSAAptNum); //$NON-NLS-1$
    	builder.append("\n szSAAptTypNum=").append(szSAAptTypNum); //$NON-NLS-1$
    	builder.append("\n szSARRHC=").append(szSARRHC); //$NON-NLS-1$
    	builder.append("\n szSARRHCBox=").append(szSARRHCBox); //$NON-NLS-1$
    	builder.append("\n szSAPOBox=").append(szSAPOBox); //$NON-NLS-1$
    	builder.append("\n szBaseAddrLen=").append(szBaseAddrLen); //$NON-NLS-1$
    	builder.append("\n szBaseAddr=").append(szBaseAddr); //$NON-NLS-1$
    	builder.append("\n szBaseLeadDir=").append(szBaseLeadDir); //$NON-NLS-1$
    	builder.append("\n szBaseStNam=").append(szBaseStNam); //$NON-NLS-1$
    	builder.append("\n szBaseStSfx=").append(szBaseStSfx); //$NON-NLS-1$
    	builder.append("\n szBaseTrailDir=").append(szBaseTrailDir); //$NON-NLS-1$
    	builder.append("\n szBaseFullStr=").append(szBaseFullStr); //$NON-NLS-1$
    	builder.append("\n szBaseAddrNoApt=").append(szBaseAddrNoApt); //$NON-NLS-1$
    	builder.append("\n cInCityType=").append(cInCityType); //$NON-NLS-1$
    	builder.append("\n cLACSInd=").append(cLACSInd); //$NON-NLS-1$
    	builder.append("\n szLACSRC=").append(szLACSRC); //$NON-NLS-1$
    	builder.append("\n szLACSDBInfo=").append(szLACSDBInfo); //$NON-NLS-1$
    	builder.append("\n szLACSVersion=").append(szLACSVersion); //$NON-NLS-1$
    	builder.append("\n szDPVDBType=").append(szDPVDBType); //$NON-NLS-1$
    	builder.append("\n cDPVVacant=").append(cDPVVacant); //$NON-NLS-1$
    	builder.append("\n cDPVNoStat=").append(cDPVNoStat); //$NON-NLS-1$
    	builder.append("\n cAQA=").append(cAQA); //$NON-NLS-1$
    	builder.append("\n cAQACD=").append(cAQACD); //$NON-NLS-1$
    	builder.append("\n cRDIInd=").append(cRDIInd); //$NON-NLS-1$
    	builder.append("\n cRDIRC=").append(cRDIRC); //$NON-NLS-1$
    	builder.append("\n cSARC=").append(cSARC); //$NON-NLS-1$
    	builder.append("\n cMltLeadDir=").append(cMltLeadDir); //$NON-NLS-1$
    	builder.append("\n cMltStrNam=").append(cMltStrNam); //$NON-NLS-1$
    	builder.append("\n cMltStrSfx=").append(cMltStrSfx); //$NON-NLS-1$
    	builder.append("\n cMltTrailDir=").append(cMltTrailDir); //$NON-NLS-1$
    	builder.append("\n szSAFirmNamLen=").append(szSAFirmNamLen); //$NON-NLS-1$
    	builder.append("\n szSAFirmName=").append(szSAFirmName); //$NON-NLS-1$
    	builder.append("\n szA1HouseNum=").append(szA1HouseNum); //$NON-NLS-1$
    	builder.append("\n szA1PreDir=").append(szA1PreDir); //$NON-NLS-1$
    	builder.append("\n szA1StreetName=").append(szA1StreetName); //$NON-NLS-1$
    	builder.append("\n szA1Sfx=").append(szA1Sfx); //$NON-NLS-1$
    	builder.append("\n szA1PostDir=").append(szA1PostDir); //$NON-NLS-1$
    	builder.append("\n szA1AptType=").append(szA1AptType); //$NON-NLS-1$
    	builder.append("\n szA1AptNum=").append(szA1AptNum); //$NON-NLS-1$
    	builder.append("\n szA1RRHCType=").append(szA1RRHCType); //$NON-NLS-1$
    	builder.append("\n szA1RRHC=").append(szA1RRHC); //$NON-NLS-1$
    	builder.append("\n szA1BoxNum=").append(szA1BoxNum); //$NON-NLS-1$
    	builder.append("\n szA1PrivMailBox=").append(szA1PrivMailBox); //$NON-NLS-1$
    	builder.append("\n szA1StreetLen=").append(szA1StreetLen); //$NON-NLS-1$
    	builder.append("\n cA1StdPreDir=").append(cA1StdPreDir); //$NON-NLS-1$
    	builder.append("\n cA1StdSfx=").append(cA1StdSfx); //$NON-NLS-1$
    	builder.append("\n cA1StdPostDir=").append(cA1StdPostDir); //$NON-NLS-1$
    	builder.append("\n cA1StdRRHCType=").append(cA1StdRRHCType); //$NON-NLS-1$
    	builder.append("\n cA1StdGD=").append(cA1StdGD); //$NON-NLS-1$
    	builder.append("\n cA1StdAptType=").append(cA1StdAptType); //$NON-NLS-1$
    	builder.append("\n cA1StdPrivBox=").append(cA1StdPrivBox); //$NON-NLS-1$
    	builder.append("\n cA1StdBox=").append(cA1StdBox); //$NON-NLS-1$
    	builder.append("\n szA2HouseNum=").append(szA2HouseNum); //$NON-NLS-1$
    	builder.append("\n szA2PreDir=").append(szA2PreDir); //$NON-NLS-1$
    	builder.append("\n szA2StreetName=").append(szA2StreetName); //$NON-NLS-1$
    	builder.append("\n szA2Sfx=").append(szA2Sfx); //$NON-NLS-1$
    	builder.append("\n szA2PostDir=").append(szA2PostDir); //$NON-NLS-1$
    	builder.append("\n szA2AptType=").append(szA2AptType); //$NON-NLS-1$
    	builder.append("\n szA2AptNum=").append(szA2AptNum); //$NON-NLS-1$
    	builder.append("\n szA2RRHCType=").append(szA2RRHCType); //$NON-NLS-1$
    	builder.append("\n szA2RRHC=").append(szA2RRHC); //$NON-NLS-1$
    	builder.append("\n szA2BoxNum=").append(szA2BoxNum); //$NON-NLS-1$
    	builder.append("\n szA2PrivMailBox=").append(szA2PrivMailBox); //$NON-NLS-1$
    	builder.append("\n szA2StreetLen=").append(szA2StreetLen); //$NON-NLS-1$
    	builder.append("\n cA2StdPreDir=").append(cA2StdPreDir); //$NON-NLS-1$
    	builder.append("\n cA2StdSfx=").append(cA2StdSfx); //$NON-NLS-1$
    	builder.append("\n cA2StdPostDir=").append(cA2StdPostDir); //$NON-NLS-1$
    	builder.append("\n cA2StdRRHCType=").append(cA2StdRRHCType); //$NON-NLS-1$
    	builder.append("\n cA2StdGD=").append(cA2StdGD); //$NON-NLS-1$
    	builder.append("\n cA2StdAptType=").append(cA2StdAptType); //$NON-NLS-1$
    	builder.append("\n cA2StdPrivBox=").append(cA2StdPrivBox); //$NON-NLS-1$
    	builder.append("\n cA2StdBox=").append(cA2StdBox); //$NON-NLS-1$
    	builder.append("\n szPriHseRngLow=").append(szPriHseRngLow); //$NON-NLS-1$
    	builder.append("\n szPriHseRngHi=").append(szPriHseRngHi); //$NON-NLS-1$
    	builder.append("\n cPriOddEven=").append(cPriOddEven); //$NON-NLS-1$
    	builder.append("\n szSecHseRngLow=").append(szSecHseRngLow); //$NON-NLS-1$
    	builder.append("\n szSecHseRngHi=").append(szSecHseRngHi); //$NON-NLS-1$
    	builder.append("\n cSecOddEven=").append(cSecOddEven); //$NON-NLS-1$
    	builder.append("\n cZIPRC=").append(cZIPRC); //$NON-NLS-1$
    	builder.append("\n szBestFitZIPs=").append(szBestFitZIPs); //$NON-NLS-1$
    	builder.append("\n cCityMatchRC=").append(cCityMatchRC); //$NON-NLS-1$
    	builder.append("\n cFinOutCityRC=").append(cFinOutCityRC); //$NON-NLS-1$
    	builder.append("\n cZIPStatus=").append(cZIPStatus); //$NON-NLS-1$
    	builder.append("\n cOverrideCityNam=").append(cOverrideCityNam); //$NON-NLS-1$
    	builder.append("\n cZIPSource=").append(cZIPSource); //$NON-NLS-1$
    	builder.append("\n cOrgZIPMatch=").append(cOrgZIPMatch); //$NON-NLS-1$
    	builder.append("\n cCityMatch=").append(cCityMatch); //$NON-NLS-1$
    	builder.append("\n cFinNumMatch=").append(cFinNumMatch); //$NON-NLS-1$
    	builder.append("\n szDPVFootNotes=").append(szDPVFootNotes); //$NON-NLS-1$
    	builder.append("\n szLMRC=").append(szLMRC); //$NON-NLS-1$
    	builder.append("\n szLMStatRC=").append(szLMStatRC); //$NON-NLS-1$
    	builder.append("\n cLMKeyStatRC=").append(cLMKeyStatRC); //$NON-NLS-1$
    	builder.append("\n cLMExpireRC=").append(cLMExpireRC); //$NON-NLS-1$
    	builder.append("\n cLMCountRC=").append(cLMCountRC); //$NON-NLS-1$
    	builder.append("\n cCityStInd=").append(cCityStInd); //$NON-NLS-1$
    	builder.append("\n szFinNum=").append(szFinNum); //$NON-NLS-1$
    	builder.append("\n szLastLineNum=").append(szLastLineNum); //$NON-NLS-1$
    	builder.append("\n szMultZIP1=").append(szMultZIP1); //$NON-NLS-1$
    	builder.append("\n szMultZIP2=").append(szMultZIP2); //$NON-NLS-1$
    	builder.append("\n szMultZIP3=").append(szMultZIP3); //$NON-NLS-1$
    	builder.append("\n szMultZIP4=").append(szMultZIP4); //$NON-NLS-1$
    	builder.append("\n szFinalZIP=").append(szFinalZIP); //$NON-NLS-1$
    	builder.append("\n szLongCSZ=").append(szLongCSZ); //$NON-NLS-1$
    	builder.append("\n szShortCSZ=").append(szShortCSZ); //$NON-NLS-1$
    	builder.append("\n szLongCityNam=").append(szLongCityNam); //$NON-NLS-1$
    	builder.append("\n szShortCityNam=").append(szShortCityNam); //$NON-NLS-1$
    	builder.append("\n szStateAbbr=").append(szStateAbbr); //$NON-NLS-1$
    	builder.append("\n cStdCityNamType=").append(cStdCityNamType); //$NON-NLS-1$
    	builder.append("\n szPrivMailBox=").append(szPrivMailBox); //$NON-NLS-1$
    	builder.append("\n cPMBType=").append(cPMBType); //$NON-NLS-1$
    	builder.append("\n cZIPClass=").append(cZIPClass); //$NON-NLS-1$
    	builder.append("\n cESMInd=").append(cESMInd); //$NON-NLS-1$
    	builder.append("\n szSuiteLinkRC=").append(szSuiteLinkRC); //$NON-NLS-1$
    	builder.append("\n cSuiteLinkMC=").append(cSuiteLinkMC); //$NON-NLS-1$
    	builder.append("\n cSteLnkFidelity=").append(cSteLnkFidelity); //$NON-NLS-1$
    	builder.append("\n szSteLnkRelease=").append(szSteLnkRelease); //$NON-NLS-1$
    	builder.append("\n cLOTRC=").append(cLOTRC); //$NON-NLS-1$
    	builder.append("\n szLOTCode=").append(szLOTCode); //$NON-NLS-1$
    	builder.append("\n szLOTAltSeq=").append(szLOTAltSeq); //$NON-NLS-1$
    	builder.append("\n cLOTAltHex=").append(cLOTAltHex); //$NON-NLS-1$
    	builder.append("\n cMFExpCode=").append(cMFExpCode); //$NON-NLS-1$
    	builder.append("\n szDaysToMFExp=").append(szDaysToMFExp); //$NON-NLS-1$
    	builder.append("\n szMFExpDate=").append(szMFExpDate); //$NON-NLS-1$
    	builder.append("\n szMFVintDate=").append(szMFVintDate); //$NON-NLS-1$
    	builder.append("\n cCASSRC=").append(cCASSRC); //$NON-NLS-1$
    	builder.append("\n cTestOptRC=").append(cTestOptRC); //$NON-NLS-1$
    	builder.append("\n szUSPSCASSExpDate=").append(szUSPSCASSExpDate); //$NON-NLS-1$
    	builder.append("\n szG1CASSExpDate=").append(szG1CASSExpDate); //$NON-NLS-1$
    	builder.append("\n cDBErr=").append(cDBErr); //$NON-NLS-1$
    	builder.append("\n cDBErrType=").append(cDBErrType); //$NON-NLS-1$
    	builder.append("\n szDBErrStatus=").append(szDBErrStatus); //$NON-NLS-1$
    	builder.append("\n szDPVVintDate=").append(szDPVVintDate); //$NON-NLS-1$
    	builder.append("\n szDPVSWVer=").append(szDPVSWVer); //$NON-NLS-1$
    	builder.append("\n szRDIVintDate=").append(szRDIVintDate); //$NON-NLS-1$
    	builder.append("\n szRDISWVer=").append(szRDISWVer); //$NON-NLS-1$
    	builder.append("\n szUrbanNam=").append(szUrbanNam); //$NON-NLS-1$
    	builder.append("\n szFIPSCountyNum=").append(szFIPSCountyNum); //$NON-NLS-1$
    	builder.append("\n szCountyNam=").append(szCountyNam); //$NON-NLS-1$
    	builder.append("\n szCongressDist=").append(szCongressDist); //$NON-NLS-1$
    	builder.append("\n szDSFFootNotes=").append(szDSFFootNotes); //$NON-NLS-1$
    	builder.append("\n szSteLnkRelName=").append(szSteLnkRelName); //$NON-NLS-1$
    	builder.append("\n szSteLnkVintDate=").append(szSteLnkVintDate); //$NON-NLS-1$
    	builder.append("\n szSteLnkDBExpDate=").append(szSteLnkDBExpDate); //$NON-NLS-1$
    	builder.append("\n cPreferRC=").append(cPreferRC); //$NON-NLS-1$
    	builder.append("\n cAbbrevRC=").append(cAbbrevRC); //$NON-NLS-1$
    	builder.append("\n szDPVErrNum=").append(szDPVErrNum); //$NON-NLS-1$
    	builder.append("\n szDPVErrMsg=").append(szDPVErrMsg); //$NON-NLS-1$
    	builder.append("\n szExtraAddr1=").append(szExtraAddr1); //$NON-NLS-1$
    	builder.append("\n szExtraAddr2=").append(szExtraAddr2); //$NON-NLS-1$
    	builder.append("\n szExtraFirm=").append(szExtraFirm); //$NON-NLS-1$
    	builder.append("\n szExtraCST=").append(szExtraCST); //$NON-NLS-1$
    	builder.append("\n cDualSource=").append(cDualSource); //$NON-NLS-1$
    	builder.append("\n cAdr1FromLine=").append(cAdr1FromLine); //$NON-NLS-1$
    	builder.append("\n cAdr2FromLine=").append(cAdr2FromLine); //$NON-NLS-1$
    	builder.append("\n cCSZFromLine=").append(cCSZFromLine); //$NON-NLS-1$
    	builder.append("\n cURBFromLine=").append(cURBFromLine); //$NON-NLS-1$
    	builder.append("\n cFirmFromLine=").append(cFirmFromLine); //$NON-NLS-1$
    	builder.append("\n cPOBoxonlyZip=").append(cPOBoxonlyZip); //$NON-NLS-1$
    	// Arrays.toString prints "null" for the array left unset by the info-only constructor, so
    	// this line never fails on it.
    	builder.append("\n cUnusedData=").append(Arrays.toString(cUnusedData)); //$NON-NLS-1$
    	builder.append("\n cFirmDupedAdr=").append(cFirmDupedAdr); //$NON-NLS-1$
    	// Shows the text cached by the latest getDatabaseError call, not a freshly built one.
    	builder.append("\n databaseError=").append(databaseError); //$NON-NLS-1$
    	builder.append("]"); //$NON-NLS-1$
    	return builder.toString();
    }
}
