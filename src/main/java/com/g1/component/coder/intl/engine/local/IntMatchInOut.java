/*
 * Packs an address-matching request into one fixed-width record and unpacks the result that comes
 * back in the same record. Callers fill the public input fields and call toBytes, which writes
 * them in a fixed order and width. The byte-array constructors call readBuffer, which skips that
 * input part and reads the output fields that follow in their own fixed order, then, if asked, a
 * counted list of IntMultiAnswer entries. The encoding given at construction is used for both
 * reading and writing, and toString dumps every field for diagnostics.
 */
package com.g1.component.coder.intl.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;

/**
 * Each String field has a fixed width given by its SZ_*_LENGTH constant, and each char field takes
 * one position. The read and write sequences below define the record layout, so adding, moving or
 * widening a field means changing toBytes or readBuffer together with the offset constants.
 */
public class IntMatchInOut {
	/**
	 * Fields from here through szMaxCityStIo form the input part. toBytes writes them and
	 * readBuffer never assigns them, so on an instance built from a buffer they keep their
	 * defaults: null, the zero char, or 'Y' for cParseFlg.
	 */
	public char cFunctionReq;
	public String szNumParserAtt;
	public char cUseDefaultPat;
	public char cUseDB;
	public String szNumIOAtt;
	public char cUseAdrBlk;
	public char cRemoveABData;
	public char cOutputABData;
	public char cMultipleOK;
	public char cMemModel;
	public String szSelectCntry;
	public char cOAMulChar;
	public char cSepFN;
	public char cGender;
	public char cUppercase;
	public char cAdrElemParse;
	public char cPrintMatched;
	public char cPrintUnmatched;
	public char cWriteUnmatched;
	public char cWriteAudit;
	public char cPrintElIDSummary;
	public char cPrintElIDDetail;
	public String szIOModuleNam;
	public String szEntryCountry;
	public char cFixedCntry;
	public char cFixedPC;
	public char cFixedCity;
	public char cFixedState;
	public char cFixedAddr;
	/**
	 * The only field with a non-default initial value. It is written as 'Y' unless the caller
	 * changes it, while the other char flags go out as the zero char when left unset.
	 */
	public char cParseFlg = 'Y';
	public char cIntProdFlg;
	public char cCanProdFlg;
	public String szCntry;
	public String szPC;
	public String szCity;
	public String szState;
	public String szFirm;
	public String szLastName;
	public String szStreet1;
	public String szStreet2;
	public String szStreet3;
	public String szStreet4;
	public String szStreet5;
	public String szAdrBlk1;
	public String szAdrBlk2;
	public String szAdrBlk3;
	public String szAdrBlk4;
	public String szAdrBlk5;
	public String szAdrBlk6;
	public String szAdrBlk7;
	public String szAdrBlk8;
	public String szAdrBlk9;
	/**
	 * Held as an int despite the sz prefix. toBytes turns it into nine zero-padded digits before
	 * writing it into its ten-position slot.
	 */
	public int szMaxCityStIo;
	/**
	 * Fields from here to szStackEntries form the output part. Only readBuffer fills them, from
	 * the positions after the input part, and toBytes writes none of them.
	 */
	public String szAbendRC;
	public String szAbendTxt;
	public String szWarnRC;
	public String szWarnTxt;
	public String szRelModNum;
	public char cCntryIRC;
	public char cCityIRC;
	public char cStateIRC;
	public char cPCIRC;
	public char cStreetIRC;
	public char cPCCityIRC;
	public char cRecORC;
	public char cCntryORC;
	public char cCityORC;
	public char cStateORC;
	public char cPCORC;
	public char cStreetORC;
	public char cPCCityORC;
	public char cExtraInfoRC;
	public char cHouseNumRC;
	public char cStreetNamRC;
	public char cStreetTypRC;
	public char cLeadDirRC;
	public char cTrailDirRC;
	public char cUnitNumRC;
	public char cUnitKeywordRC;
	public char cPOBoxNumRC;
	public char cPOBKeywordRC;
	public char cGrammarRC;
	public String szMatchScore;
	public char cCntryLevel;
	public String szCntryNum;
	public char cStreetPatTyp;
	public char cDBMatTyp;
	public String szCntryEnglish;
	public String szCntryFrench;
	public String szCntrySpanish;
	public String szCntryGerman;
	public String szCntryUPU;
	public String szCntryISO;
	public String szOutPC;
	public String szOutCity;
	public String szOutState;
	public String szOutFirmName;
	public String szOutTitle;
	public String szOutFirstName;
	public String szOutMiddleName;
	public String szOutLastName;
	public String szOutMaturity;
	public char cOutGender;
	public String szOutStreet1;
	public String szOutStreet2;
	public String szOutStreet3;
	public String szOutStreet4;
	public String szOutStreet5;
	public String szOutAdrBlk1;
	public String szOutAdrBlk2;
	public String szOutAdrBlk3;
	public String szOutAdrBlk4;
	public String szOutAdrBlk5;
	public String szOutAdrBlk6;
	public String szOutAdrBlk7;
	public String szOutAdrBlk8;
	public String szOutAdrBlk9;
	public String szExtraInfo;
	public String szUPURelease;
	public String szUPUMod;
	public String szUPUYear;
	public char cUPUQtr;
	public String szUPUCreateDate;
	public String szHouseNum;
	public String szStreetNam;
	public String szStreetTyp;
	public String szLeadDir;
	public String szTrailDir;
	public String szUnitNum;
	public String szUnitKeyword;
	public String szPOBoxNum;
	public String szPOBKeyword;
	public String szGrammar;
	public String szHouseNumIn;
	public String szStreetNamIn;
	public String szStreetTypIn;
	public String szLeadDirIn;
	public String szTrailDirIn;
	public String szUnitNumIn;
	public String szUnitKeywordIn;
	public String szPOBoxNumIn;
	public String szPOBKeywordIn;
	public String szGrammarIn;
	public String szOutFirmNameLong;
	public String szOutDeptName;
	public char cBypassChar;
	public char cEOInd;
	public char cExactMatch;
	public char cHouseNumOnFront;
	public char cRueComma;
	public char cBlankMatch;
	public char cBlankVille;
	public char cFullStreetMatch;
	public char cHouseNumMatch;
	public char cOrder1Match;
	public char cOrder1Niveau3;
	public char cOrder1NoStreet;
	public char cOrder2Exact;
	public char cOrder3Niveau3;
	public char cParseRueForNum;
	public char cUseAdrvarHld;
	public char cUseAdrvarTmp;
	public char cWordBased;
	public char cHouseNum;
	public char cPCDashPos;
	public char cDataReformat;
	public char cStreetLen;
	public char cCityLen;
	public char cPCSpacePos;
	public String szAccMatchScore;
	public String szMinMatchScore;
	public String szMinStringScore;
	public String szMinStringScore1;
	public String szMatchType;
	public String szPreProcess;
	public String szPreAddrProcess;
	public String szPostProcess;
	public String szPostAddrProcess;
	public String szMinScoreAdjust;
	public char cUseCanDB;
	public char cInvertAddr;
	public String szInsee;
	public String szHexavia;
	public String szHexacle;
	public char cHexacleStatus;
	public String szMultiScore;
	public String szStackEntries;

	/**
	 * Stays null unless the buffer was parsed with the multimatch flag and a stack-entry count was
	 * present. Otherwise it holds one entry per counted answer, at most MAX_STACK_ENTRIES.
	 */
	public IntMultiAnswer[] AddrLine = null;

	/**
	 * Character encoding passed to ComponentUtils for both the reader and the writer, so a record
	 * should be built and parsed with the same value.
	 */
	public String encoding = null;

	/**
	 * Widths, in positions, of the fixed String slots. Each read or write is given exactly this
	 * width, so changing one value shifts the offset of every later field in the record.
	 */
	private static final int SZ_NUM_PARSER_ATT_LENGTH = 3;
	private static final int SZ_NUM_IO_ATT_LENGTH = 6;
	private static final int SZ_SELECT_CNTRY_LENGTH = 501;
	private static final int SZ_IO_MODULE_NAM_LENGTH = 9;
	private static final int SZ_ENTRY_COUNTRY_LENGTH = 3;
	private static final int SZ_CNTRY_LENGTH = 51;
	private static final int SZ_PC_LENGTH = 11;
	private static final int SZ_CITY_LENGTH = 51;
	private static final int SZ_STATE_LENGTH = 51;
	private static final int SZ_FIRM_LENGTH = 51;
	private static final int SZ_LAST_NAME_LENGTH = 101;
	private static final int SZ_STREET_1_LENGTH = 101;
	private static final int SZ_STREET_2_LENGTH = 101;
	private static final int SZ_STREET_3_LENGTH = 101;
	private static final int SZ_STREET_4_LENGTH = 101;
	private static final int SZ_STREET_5_LENGTH = 101;
	private static final int SZ_ADR_BLK_1_LENGTH = 101;
	private static final int SZ_ADR_BLK_2_LENGTH = 101;
	private static final int SZ_ADR_BLK_3_LENGTH = 101;
	private static final int SZ_ADR_BLK_4_LENGTH = 101;
	private static final int SZ_ADR_BLK_5_LENGTH = 101;
	private static final int SZ_ADR_BLK_6_LENGTH = 101;
	private static final int SZ_ADR_BLK_7_LENGTH = 101;
	private static final int SZ_ADR_BLK_8_LENGTH = 101;
	private static final int SZ_ADR_BLK_9_LENGTH = 101;

	/**
	 * Ten positions reserved for a value that toBytes formats as nine digits.
	 */
	private static final int SZ_MAX_CITY_ST_IO_LENGTH = 10;
	private static final int SZ_ABEND_RC_LENGTH = 3;
	private static final int SZ_ABEND_TXT_LENGTH = 81;
	private static final int SZ_WARN_RC_LENGTH = 3;
	private static final int SZ_WARN_TXT_LENGTH = 81;
	private static final int SZ_REL_MOD_NUM_LENGTH = 9;
	private static final int SZ_MATCH_SCORE_LENGTH = 6;
	private static final int SZ_CNTRY_NUM_LENGTH = 4;
	private static final int SZ_CNTRY_ENGLISH_LENGTH = 51;
	private static final int SZ_CNTRY_FRENCH_LENGTH = 51;
	private static final int SZ_CNTRY_SPANISH_LENGTH = 51;
	private static final int SZ_CNTRY_GERMAN_LENGTH = 51;
	private static final int SZ_CNTRY_UPU_LENGTH = 4;
	private static final int SZ_CNTRY_ISO_LENGTH = 3;
	private static final int SZ_OUT_PC_LENGTH = 11;
	private static final int SZ_OUT_CITY_LENGTH = 51;
	private static final int SZ_OUT_STATE_LENGTH = 51;
	private static final int SZ_OUT_FIRM_NAME_LENGTH = 33;
	private static final int SZ_OUT_TITLE_LENGTH = 36;
	private static final int SZ_OUT_FIRST_NAME_LENGTH = 51;
	private static final int SZ_OUT_MIDDLE_NAME_LENGTH = 51;
	private static final int SZ_OUT_LAST_NAME_LENGTH = 51;
	private static final int SZ_OUT_MATURITY_LENGTH = 16;
	private static final int SZ_OUT_STREET_1_LENGTH = 101;
	private static final int SZ_OUT_STREET_2_LENGTH = 101;
	private static final int SZ_OUT_STREET_3_LENGTH = 101;
	private static final int SZ_OUT_STREET_4_LENGTH = 101;
	private static final int SZ_OUT_STREET_5_LENGTH = 51;
	private static final int SZ_OUT_ADR_BLK_1_LENGTH = 101;
	private static final int SZ_OUT_ADR_BLK_2_LENGTH = 101;
	private static final int SZ_OUT_ADR_BLK_3_LENGTH = 101;
	private static final int SZ_OUT_ADR_BLK_4_LENGTH = 101;
	private static final int SZ_OUT_ADR_BLK_5_LENGTH = 101;
	private static final int SZ_OUT_ADR_BLK_6_LENGTH = 101;
	private static final int SZ_OUT_ADR_BLK_7_LENGTH = 101;
	private static final int SZ_OUT_ADR_BLK_8_LENGTH = 101;
	private static final int SZ_OUT_ADR_BLK_9_LENGTH = 101;
	private static final int SZ_EXTRA_INFO_LENGTH = 101;
	private static final int SZ_UPU_RELEASE_LENGTH = 5;
	private static final int SZ_UPU_MOD_LENGTH = 3;
	private static final int SZ_UPU_YEAR_LENGTH = 5;
	private static final int SZ_UPU_CREATE_DATE_LENGTH = 9;
	private static final int SZ_HOUSE_NUM_LENGTH = 11;
	private static final int SZ_STREET_NAM_LENGTH = 100;
	private static final int SZ_STREET_TYP_LENGTH = 21;
	private static final int SZ_LEAD_DIR_LENGTH = 11;
	private static final int SZ_TRAIL_DIR_LENGTH = 11;
	private static final int SZ_UNIT_NUM_LENGTH = 11;
	private static final int SZ_UNIT_KEYWORD_LENGTH = 11;
	private static final int SZ_PO_BOX_NUM_LENGTH = 11;
	private static final int SZ_POB_KEYWORD_LENGTH = 21;
	private static final int SZ_GRAMMAR_LENGTH = 41;
	private static final int SZ_HOUSE_NUM_IN_LENGTH = 11;
	private static final int SZ_STREET_NAM_IN_LENGTH = 100;
	private static final int SZ_STREET_TYP_IN_LENGTH = 21;
	private static final int SZ_LEAD_DIR_IN_LENGTH = 11;
	private static final int SZ_TRAIL_DIR_IN_LENGTH = 11;
	private static final int SZ_UNIT_NUM_IN_LENGTH = 11;
	private static final int SZ_UNIT_KEYWORD_IN_LENGTH = 11;
	private static final int SZ_PO_BOX_NUM_IN_LENGTH = 11;
	private static final int SZ_POB_KEYWORD_IN_LENGTH = 21;
	private static final int SZ_GRAMMAR_IN_LENGTH = 41;
	private static final int SZ_OUT_FIRM_NAME_LONG_LENGTH = 61;
	private static final int SZ_OUT_DEPT_NAME_LENGTH = 61;
	private static final int SZ_ACC_MATCH_SCORE_LENGTH = 4;
	private static final int SZ_MIN_MATCH_SCORE_LENGTH = 4;
	private static final int SZ_MIN_STRING_SCORE_LENGTH = 4;
	private static final int SZ_MIN_STRING_SCORE_1_LENGTH = 4;
	private static final int SZ_MATCH_TYPE_LENGTH = 3;
	private static final int SZ_PRE_PROCESS_LENGTH = 3;
	private static final int SZ_PRE_ADDR_PROCESS_LENGTH = 3;
	private static final int SZ_POST_PROCESS_LENGTH = 3;
	private static final int SZ_POST_ADDR_PROCESS_LENGTH = 3;
	private static final int SZ_INSEE_CODE_LENGTH = 6;
	private static final int SZ_HEXAVIA_CODE_LENGTH = 9;
	private static final int SZ_HEXACLE_CODE_LENGTH = 11;
	private static final int SZ_MIN_SCORE_ADJUST_LENGTH = 3;
	private static final int SZ_MULTI_SCORE_LENGTH = 3;
	private static final int SZ_STACK_ENTRIES_LENGTH = 3;

	/**
	 * Caps how many IntMultiAnswer entries readBuffer reads, whatever count the buffer reports.
	 */
	private static final int MAX_STACK_ENTRIES = 10; // 10 = max number of
														// answers

	private static final int HARDCODED_SIZEOF = 10397;
	// size of the input part written by toBytes(), skipped when reading
	private static final int INPUT_BUFFER_SIZE = 2289;

	/**
	 * Separator placed after each name=value pair in toString.
	 */
	private static final String NEW_LINE = "\n";

	/**
	 * Nine zero digits in the pattern make format pad an int with leading zeros, so 25 becomes
	 * "000000025".
	 */
	private static NumberFormat formatter9Digit = new DecimalFormat("000000000");

	/**
	 * Builds an empty request whose input fields are all unset, apart from cParseFlg. The caller
	 * assigns them before calling toBytes.
	 */
	public IntMatchInOut(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Parses a returned record without the multi-answer entries, so AddrLine stays null.
	 */
	public IntMatchInOut(byte input[], String encoding)
			throws UnsupportedEncodingException {
		this(encoding);
		readBuffer(input, false);
	}

	/*
	 * Keep multimatch info from algo in data structure (if exists and flag is
	 * set to true)
	 */
	protected IntMatchInOut(byte input[], String encoding, boolean multimatch)
			throws UnsupportedEncodingException {
		// Passes the caller's flag on to readBuffer; when it is true, the entries that follow
		// szStackEntries are read into AddrLine.
		this(encoding);
		readBuffer(input, multimatch);
	}

	/**
	 * Parse an input buffer to extract the address information
	 * 
	 * @param input
	 * @param multi
	 * @throws UnsupportedEncodingException
	 */
	private void readBuffer(byte[] input, boolean multi)
			throws UnsupportedEncodingException {
		// One reader spans the whole record and every read below advances it, so the order of the
		// reads must match the record layout exactly.
		ByteArrayReader r = ComponentUtils.getByteArrayReader(input, encoding,
				true);
		// Skips the input part that toBytes writes. Its widths add up to 2289 positions, counting
		// each char flag as one; for example szSelectCntry alone is 501, the five streets 505 and
		// the nine address blocks 909.
		r.skip(INPUT_BUFFER_SIZE);
		// Status comes first: return code and text for the abend, then for the warning, then the
		// nine-position release/module string, 177 positions in all.
		szAbendRC = r.readString(SZ_ABEND_RC_LENGTH);
		szAbendTxt = r.readString(SZ_ABEND_TXT_LENGTH);
		szWarnRC = r.readString(SZ_WARN_RC_LENGTH);
		szWarnTxt = r.readString(SZ_WARN_TXT_LENGTH);
		szRelModNum = r.readString(SZ_REL_MOD_NUM_LENGTH);
		// Twenty-four one-position return codes follow, so the 201st output position ends with
		// cGrammarRC.
		cCntryIRC = r.readChar();
		cCityIRC = r.readChar();
		cStateIRC = r.readChar();
		cPCIRC = r.readChar();
		cStreetIRC = r.readChar();
		cPCCityIRC = r.readChar();
		cRecORC = r.readChar();
		cCntryORC = r.readChar();
		cCityORC = r.readChar();
		cStateORC = r.readChar();
		cPCORC = r.readChar();
		cStreetORC = r.readChar();
		cPCCityORC = r.readChar();
		cExtraInfoRC = r.readChar();
		cHouseNumRC = r.readChar();
		cStreetNamRC = r.readChar();
		cStreetTypRC = r.readChar();
		cLeadDirRC = r.readChar();
		cTrailDirRC = r.readChar();
		cUnitNumRC = r.readChar();
		cUnitKeywordRC = r.readChar();
		cPOBoxNumRC = r.readChar();
		cPOBKeywordRC = r.readChar();
		cGrammarRC = r.readChar();
		// The fixed output fields read from here to szStackEntries, together with the 201
		// positions above, total 2978. The fixed output part therefore ends at offset 2289 + 2978
		// = 5267 in the record.
		szMatchScore = r.readString(SZ_MATCH_SCORE_LENGTH);
		cCntryLevel = r.readChar();

		szCntryNum = r.readString(SZ_CNTRY_NUM_LENGTH);
		cStreetPatTyp = r.readChar();
		cDBMatTyp = r.readChar();
		// Four country names of 51 positions each take 204 positions, followed by the
		// four-position UPU slot and the three-position ISO slot.
		szCntryEnglish = r.readString(SZ_CNTRY_ENGLISH_LENGTH);
		szCntryFrench = r.readString(SZ_CNTRY_FRENCH_LENGTH);
		szCntrySpanish = r.readString(SZ_CNTRY_SPANISH_LENGTH);
		szCntryGerman = r.readString(SZ_CNTRY_GERMAN_LENGTH);
		szCntryUPU = r.readString(SZ_CNTRY_UPU_LENGTH);
		szCntryISO = r.readString(SZ_CNTRY_ISO_LENGTH);
		szOutPC = r.readString(SZ_OUT_PC_LENGTH);
		szOutCity = r.readString(SZ_OUT_CITY_LENGTH);
		szOutState = r.readString(SZ_OUT_STATE_LENGTH);
		szOutFirmName = r.readString(SZ_OUT_FIRM_NAME_LENGTH);
		szOutTitle = r.readString(SZ_OUT_TITLE_LENGTH);
		szOutFirstName = r.readString(SZ_OUT_FIRST_NAME_LENGTH);
		szOutMiddleName = r.readString(SZ_OUT_MIDDLE_NAME_LENGTH);
		szOutLastName = r.readString(SZ_OUT_LAST_NAME_LENGTH);
		szOutMaturity = r.readString(SZ_OUT_MATURITY_LENGTH);
		cOutGender = r.readChar();
		szOutStreet1 = r.readString(SZ_OUT_STREET_1_LENGTH);
		szOutStreet2 = r.readString(SZ_OUT_STREET_2_LENGTH);
		szOutStreet3 = r.readString(SZ_OUT_STREET_3_LENGTH);
		szOutStreet4 = r.readString(SZ_OUT_STREET_4_LENGTH);
		// Output street 5 is read with 51 positions, not the 101 used for streets 1 to 4, so the
		// address blocks that follow start 50 positions earlier than a uniform street width would
		// put them.
		szOutStreet5 = r.readString(SZ_OUT_STREET_5_LENGTH);
		szOutAdrBlk1 = r.readString(SZ_OUT_ADR_BLK_1_LENGTH);
		szOutAdrBlk2 = r.readString(SZ_OUT_ADR_BLK_2_LENGTH);
		szOutAdrBlk3 = r.readString(SZ_OUT_ADR_BLK_3_LENGTH);
		szOutAdrBlk4 = r.readString(SZ_OUT_ADR_BLK_4_LENGTH);
		szOutAdrBlk5 = r.readString(SZ_OUT_ADR_BLK_5_LENGTH);
		szOutAdrBlk6 = r.readString(SZ_OUT_ADR_BLK_6_LENGTH);
		szOutAdrBlk7 = r.readString(SZ_OUT_ADR_BLK_7_LENGTH);
		szOutAdrBlk8 = r.readString(SZ_OUT_ADR_BLK_8_LENGTH);
		szOutAdrBlk9 = r.readString(SZ_OUT_ADR_BLK_9_LENGTH);
		// Extra information comes next, then the UPU release, module, year, quarter and
		// creation-date fields, 5 + 3 + 5 + 1 + 9 = 23 positions.
		szExtraInfo = r.readString(SZ_EXTRA_INFO_LENGTH);
		szUPURelease = r.readString(SZ_UPU_RELEASE_LENGTH);
		szUPUMod = r.readString(SZ_UPU_MOD_LENGTH);
		szUPUYear = r.readString(SZ_UPU_YEAR_LENGTH);
		cUPUQtr = r.readChar();
		szUPUCreateDate = r.readString(SZ_UPU_CREATE_DATE_LENGTH);
		// The ten parsed street elements take 249 positions, and the In group that starts after
		// szGrammar repeats the same ten widths.
		szHouseNum = r.readString(SZ_HOUSE_NUM_LENGTH);
		szStreetNam = r.readString(SZ_STREET_NAM_LENGTH);
		szStreetTyp = r.readString(SZ_STREET_TYP_LENGTH);
		szLeadDir = r.readString(SZ_LEAD_DIR_LENGTH);
		szTrailDir = r.readString(SZ_TRAIL_DIR_LENGTH);
		szUnitNum = r.readString(SZ_UNIT_NUM_LENGTH);
		szUnitKeyword = r.readString(SZ_UNIT_KEYWORD_LENGTH);
		szPOBoxNum = r.readString(SZ_PO_BOX_NUM_LENGTH);
		szPOBKeyword = r.readString(SZ_POB_KEYWORD_LENGTH);
		szGrammar = r.readString(SZ_GRAMMAR_LENGTH);
		szHouseNumIn = r.readString(SZ_HOUSE_NUM_IN_LENGTH);
		szStreetNamIn = r.readString(SZ_STREET_NAM_IN_LENGTH);
		szStreetTypIn = r.readString(SZ_STREET_TYP_IN_LENGTH);
		szLeadDirIn = r.readString(SZ_LEAD_DIR_IN_LENGTH);
		szTrailDirIn = r.readString(SZ_TRAIL_DIR_IN_LENGTH);
		szUnitNumIn = r.readString(SZ_UNIT_NUM_IN_LENGTH);
		szUnitKeywordIn = r.readString(SZ_UNIT_KEYWORD_IN_LENGTH);
		szPOBoxNumIn = r.readString(SZ_PO_BOX_NUM_IN_LENGTH);
		szPOBKeywordIn = r.readString(SZ_POB_KEYWORD_IN_LENGTH);
		szGrammarIn = r.readString(SZ_GRAMMAR_IN_LENGTH);
		// The long firm and department names take 61 positions each, separate from szOutFirmName,
		// which was read earlier with 33 positions.
		szOutFirmNameLong = r.readString(SZ_OUT_FIRM_NAME_LONG_LENGTH);
		szOutDeptName = r.readString(SZ_OUT_DEPT_NAME_LENGTH);
		// Twenty-four one-position flags, read in record order.
		cBypassChar = r.readChar();
		cEOInd = r.readChar();
		cExactMatch = r.readChar();
		cHouseNumOnFront = r.readChar();
		cRueComma = r.readChar();
		cBlankMatch = r.readChar();
		cBlankVille = r.readChar();
		cFullStreetMatch = r.readChar();
		cHouseNumMatch = r.readChar();
		cOrder1Match = r.readChar();
		cOrder1Niveau3 = r.readChar();
		cOrder1NoStreet = r.readChar();
		cOrder2Exact = r.readChar();
		cOrder3Niveau3 = r.readChar();
		cParseRueForNum = r.readChar();
		cUseAdrvarHld = r.readChar();
		cUseAdrvarTmp = r.readChar();
		cWordBased = r.readChar();
		cHouseNum = r.readChar();
		cPCDashPos = r.readChar();
		cDataReformat = r.readChar();
		cStreetLen = r.readChar();
		cCityLen = r.readChar();
		cPCSpacePos = r.readChar();
		// Score and process settings are kept as text exactly as read; nothing here converts them
		// to numbers.
		szAccMatchScore = r.readString(SZ_ACC_MATCH_SCORE_LENGTH);
		szMinMatchScore = r.readString(SZ_MIN_MATCH_SCORE_LENGTH);
		szMinStringScore = r.readString(SZ_MIN_STRING_SCORE_LENGTH);
		szMinStringScore1 = r.readString(SZ_MIN_STRING_SCORE_1_LENGTH);
		szMatchType = r.readString(SZ_MATCH_TYPE_LENGTH);
		szPreProcess = r.readString(SZ_PRE_PROCESS_LENGTH);
		szPreAddrProcess = r.readString(SZ_PRE_ADDR_PROCESS_LENGTH);
		szPostProcess = r.readString(SZ_POST_PROCESS_LENGTH);
		szPostAddrProcess = r.readString(SZ_POST_ADDR_PROCESS_LENGTH);
		szMinScoreAdjust = r.readString(SZ_MIN_SCORE_ADJUST_LENGTH);
		cUseCanDB = r.readChar();
		cInvertAddr = r.readChar();
		// The three code slots are 6, 9 and 11 positions wide, followed by the one-position
		// status.
		szInsee = r.readString(SZ_INSEE_CODE_LENGTH);
		szHexavia = r.readString(SZ_HEXAVIA_CODE_LENGTH);
		szHexacle = r.readString(SZ_HEXACLE_CODE_LENGTH);
		cHexacleStatus = r.readChar();
		// szMultiScore and szStackEntries are the last fixed fields; whatever the reader consumes
		// after them belongs to the multi-answer entries.
		szMultiScore = r.readString(SZ_MULTI_SCORE_LENGTH);
		szStackEntries = r.readString(SZ_STACK_ENTRIES_LENGTH);
		
		// Read multi-answers (if multi flag is set and an entry count is present)
		if (multi && szStackEntries != null && szStackEntries.length() > 0) {
			// The count text "12" gives min(12, 10) = 10 entries, "3" gives 3 and "0" gives an
			// empty array. Text that Integer.parseInt cannot read as an integer makes it throw
			// NumberFormatException out of the constructor.
			int iStackEntries = Math.min(Integer.parseInt(szStackEntries), MAX_STACK_ENTRIES);
			AddrLine = new IntMultiAnswer[iStackEntries];
			for (int i = 0; i < iStackEntries; i++) {
				// Each IntMultiAnswer reads from the same reader, starting where the previous
				// entry or szStackEntries ended, so the entries are consumed strictly one after
				// another.
				AddrLine[i] = new IntMultiAnswer(r);
			}
		}		
	}

	/**
	 * Serializes only the input part, in the order readBuffer expects to skip it. None of the
	 * output fields are written.
	 */
	public byte[] toBytes() throws UnsupportedEncodingException {
		// The writer is created with room for the whole record, 10397 positions, more than the
		// 2289 of input written below.
		ByteArrayWriter w = ComponentUtils.getByteArrayWriter(
				IntMatchInOut.getSizeof(), encoding);

		// This write order is the record layout and must stay in step with INPUT_BUFFER_SIZE.
		// Adding or widening a field here without updating that constant makes readBuffer start
		// the output part at the wrong offset.
		w.write(cFunctionReq);
		w.write(szNumParserAtt, SZ_NUM_PARSER_ATT_LENGTH);
		w.write(cUseDefaultPat);
		w.write(cUseDB);
		w.write(szNumIOAtt, SZ_NUM_IO_ATT_LENGTH);
		w.write(cUseAdrBlk);
		w.write(cRemoveABData);
		w.write(cOutputABData);
		w.write(cMultipleOK);
		w.write(cMemModel);
		// szSelectCntry is the widest input slot at 501 positions and accounts for much of the
		// input part's 2289.
		w.write(szSelectCntry, SZ_SELECT_CNTRY_LENGTH);
		w.write(cOAMulChar);
		w.write(cSepFN);
		w.write(cGender);

		w.write(cUppercase);
		w.write(cAdrElemParse);
		w.write(cPrintMatched);
		w.write(cPrintUnmatched);
		w.write(cWriteUnmatched);
		w.write(cWriteAudit);
		w.write(cPrintElIDSummary);
		w.write(cPrintElIDDetail);
		w.write(szIOModuleNam, SZ_IO_MODULE_NAM_LENGTH);
		w.write(szEntryCountry, SZ_ENTRY_COUNTRY_LENGTH);
		w.write(cFixedCntry);
		w.write(cFixedPC);
		w.write(cFixedCity);
		w.write(cFixedState);
		w.write(cFixedAddr);
		w.write(cParseFlg);
		w.write(cIntProdFlg);
		w.write(cCanProdFlg);
		// Country, postal code, city, state, firm and last name take 51 + 11 + 51 + 51 + 51 + 101
		// = 316 positions.
		w.write(szCntry, SZ_CNTRY_LENGTH);

		w.write(szPC, SZ_PC_LENGTH);
		w.write(szCity, SZ_CITY_LENGTH);
		w.write(szState, SZ_STATE_LENGTH);
		w.write(szFirm, SZ_FIRM_LENGTH);
		w.write(szLastName, SZ_LAST_NAME_LENGTH);
		w.write(szStreet1, SZ_STREET_1_LENGTH);
		w.write(szStreet2, SZ_STREET_2_LENGTH);
		w.write(szStreet3, SZ_STREET_3_LENGTH);
		w.write(szStreet4, SZ_STREET_4_LENGTH);
		w.write(szStreet5, SZ_STREET_5_LENGTH);
		// Nine address blocks of 101 positions each, 909 in total, follow the five 101-position
		// streets.
		w.write(szAdrBlk1, SZ_ADR_BLK_1_LENGTH);
		w.write(szAdrBlk2, SZ_ADR_BLK_2_LENGTH);
		w.write(szAdrBlk3, SZ_ADR_BLK_3_LENGTH);
		w.write(szAdrBlk4, SZ_ADR_BLK_4_LENGTH);
		w.write(szAdrBlk5, SZ_ADR_BLK_5_LENGTH);
		w.write(szAdrBlk6, SZ_ADR_BLK_6_LENGTH);
		w.write(szAdrBlk7, SZ_ADR_BLK_7_LENGTH);
		w.write(szAdrBlk8, SZ_ADR_BLK_8_LENGTH);
		w.write(szAdrBlk9, SZ_ADR_BLK_9_LENGTH);
		// The int is formatted to nine zero-padded digits, so 40 becomes "000000040", and written
		// into the ten-position slot. This slot closes the input part at position 2289.
		w.write(formatter9Digit.format(szMaxCityStIo),
				SZ_MAX_CITY_ST_IO_LENGTH);

		return w.getBytes();

	}

	/**
	 * Reports the full record size, which toBytes also uses as the writer capacity. The fixed
	 * input (2289) and output (2978) parts use 5267 of the 10397 positions, leaving 5130 after
	 * szStackEntries, where readBuffer reads any multi-answer entries.
	 */
	public static int getSizeof() {
		return HARDCODED_SIZEOF;
	}

	@Override
	public String toString() {
		// Adds one name=value line per field, including input fields that stay unset on a parsed
		// instance, and ends with the encoding.
		StringBuilder builder = new StringBuilder();
		// char fields print as their character, so an unset flag appears as the zero char, not a
		// blank; null Strings print as "null".
		builder.append("IntMatchInOut [cFunctionReq=").append(cFunctionReq)
				.append(NEW_LINE).append(" szNumParserAtt=")
				.append(szNumParserAtt).append(NEW_LINE)
				.append(" cUseDefaultPat=").append(cUseDefaultPat)
				.append(NEW_LINE).append(" cUseDB=").append(cUseDB)
				.append(NEW_LINE).append(" szNumIOAtt=").append(szNumIOAtt)
				.append(NEW_LINE).append(" cUseAdrBlk=").append(cUseAdrBlk)
				.append(NEW_LINE).append(" cRemoveABData=")
				.append(cRemoveABData).append(NEW_LINE)
				.append(" cOutputABData=").append(cOutputABData)
				.append(NEW_LINE).append(" cMultipleOK=").append(cMultipleOK)
				.append(NEW_LINE).append(" cMemModel=").append(cMemModel)
				.append(NEW_LINE).append(" szSelectCntry=")
				.append(szSelectCntry).append(NEW_LINE)
				.append(" cOAMulChar=").append(cOAMulChar).append(NEW_LINE)
				.append(" cSepFN=").append(cSepFN).append(NEW_LINE)
				.append(" cGender=").append(cGender).append(NEW_LINE)
				.append(" cUppercase=").append(cUppercase).append(NEW_LINE)
				.append(" cAdrElemParse=").append(cAdrElemParse)
				.append(NEW_LINE).append(" cPrintMatched=")
				.append(cPrintMatched).append(NEW_LINE)
				.append(" cPrintUnmatched=").append(cPrintUnmatched)
				.append(NEW_LINE).append(" cWriteUnmatched=")
				.append(cWriteUnmatched).append(NEW_LINE)
				.append(" cWriteAudit=").append(cWriteAudit)
				.append(NEW_LINE).append(" cPrintElIDSummary=")
				.append(cPrintElIDSummary).append(NEW_LINE)
				.append(" cPrintElIDDetail=").append(cPrintElIDDetail)
				.append(NEW_LINE).append(" szIOModuleNam=")
				.append(szIOModuleNam).append(NEW_LINE)
				.append(" szEntryCountry=").append(szEntryCountry)
				.append(NEW_LINE).append(" cFixedCntry=")
				.append(cFixedCntry).append(NEW_LINE).append(" cFixedPC=")
				.append(cFixedPC).append(NEW_LINE).append(" cFixedCity=")
				.append(cFixedCity).append(NEW_LINE).append(" cFixedState=")
				.append(cFixedState).append(NEW_LINE).append(" cFixedAddr=")
				.append(cFixedAddr).append(NEW_LINE).append(" cParseFlg=")
				.append(cParseFlg).append(NEW_LINE).append(" cIntProdFlg=")
				.append(cIntProdFlg).append(NEW_LINE).append(" cCanProdFlg=")
				.append(cCanProdFlg).append(NEW_LINE).append(" szCntry=")
				.append(szCntry).append(NEW_LINE).append(" szPC=").append(szPC)
				.append(NEW_LINE).append(" szCity=").append(szCity)
				.append(NEW_LINE).append(" szState=").append(szState)
				.append(NEW_LINE).append(" szFirm=").append(szFirm)
				.append(NEW_LINE).append(" szLastName=").append(szLastName)
				.append(NEW_LINE).append(" szStreet1=").append(szStreet1)
				.append(NEW_LINE).append(" szStreet2=").append(szStreet2)
				.append(NEW_LINE).append(" szStreet3=").append(szStreet3)
				.append(NEW_LINE).append(" szStreet4=").append(szStreet4)
				.append(NEW_LINE).append(" szStreet5=").append(szStreet5)
				.append(NEW_LINE).append(" szAdrBlk1=").append(szAdrBlk1)
				.append(NEW_LINE).append(" szAdrBlk2=").append(szAdrBlk2)
				.append(NEW_LINE).append(" szAdrBlk3=").append(szAdrBlk3)
				.append(NEW_LINE).append(" szAdrBlk4=").append(szAdrBlk4)
				.append(NEW_LINE).append(" szAdrBlk5=").append(szAdrBlk5)
				.append(NEW_LINE).append(" szAdrBlk6=").append(szAdrBlk6)
				.append(NEW_LINE).append(" szAdrBlk7=").append(szAdrBlk7)
				.append(NEW_LINE).append(" szAdrBlk8=").append(szAdrBlk8)
				.append(NEW_LINE).append(" szAdrBlk9=").append(szAdrBlk9)
				.append(NEW_LINE).append(" szMaxCityStIo=")
				.append(szMaxCityStIo).append(NEW_LINE).append(" szAbendRC=")
				.append(szAbendRC).append(NEW_LINE).append(" szAbendTxt=")
				.append(szAbendTxt).append(NEW_LINE).append(" szWarnRC=")
				.append(szWarnRC).append(NEW_LINE).append(" szWarnTxt=")
				.append(szWarnTxt).append(NEW_LINE).append(" szRelModNum=")
				.append(szRelModNum).append(NEW_LINE).append(" cCntryIRC=")
				.append(cCntryIRC).append(NEW_LINE).append(" cCityIRC=")
				.append(cCityIRC).append(NEW_LINE).append(" cStateIRC=")
				.append(cStateIRC).append(NEW_LINE).append(" cPCIRC=")
				.append(cPCIRC).append(NEW_LINE).append(" cStreetIRC=")
				.append(cStreetIRC).append(NEW_LINE).append(" cPCCityIRC=")
				.append(cPCCityIRC).append(NEW_LINE).append(" cRecORC=")
				.append(cRecORC).append(NEW_LINE).append(" cCntryORC=")
				.append(cCntryORC).append(NEW_LINE).append(" cCityORC=")
				.append(cCityORC).append(NEW_LINE).append(" cStateORC=")
				.append(cStateORC).append(NEW_LINE).append(" cPCORC=")
				.append(cPCORC).append(NEW_LINE).append(" cStreetORC=")
				.append(cStreetORC).append(NEW_LINE).append(" cPCCityORC=")
				.append(cPCCityORC).append(NEW_LINE)
				.append(" cExtraInfoRC=").append(cExtraInfoRC)
				.append(NEW_LINE).append(" cHouseNumRC=").append(cHouseNumRC)
				.append(NEW_LINE).append(" cStreetNamRC=")
				.append(cStreetNamRC).append(NEW_LINE)
				.append(" cStreetTypRC=").append(cStreetTypRC)
				.append(NEW_LINE).append(" cLeadDirRC=").append(cLeadDirRC)
				.append(NEW_LINE).append(" cTrailDirRC=")
				.append(cTrailDirRC).append(NEW_LINE)
				.append(" cUnitNumRC=").append(cUnitNumRC).append(NEW_LINE)
				.append(" cUnitKeywordRC=").append(cUnitKeywordRC)
				.append(NEW_LINE).append(" cPOBoxNumRC=").append(cPOBoxNumRC)
				.append(NEW_LINE).append(" cPOBKeywordRC=")
				.append(cPOBKeywordRC).append(NEW_LINE)
				.append(" cGrammarRC=").append(cGrammarRC).append(NEW_LINE)
				.append(" szMatchScore=").append(szMatchScore)
				.append(NEW_LINE).append(" cCntryLevel=").append(cCntryLevel)
				.append(NEW_LINE).append(" szCntryNum=").append(szCntryNum)
				.append(NEW_LINE).append(" cStreetPatTyp=")
				.append(cStreetPatTyp).append(NEW_LINE)
				.append(" cDBMatTyp=").append(cDBMatTyp).append(NEW_LINE)
				.append(" szCntryEnglish=").append(szCntryEnglish)
				.append(NEW_LINE).append(" szCntryFrench=")
				.append(szCntryFrench).append(NEW_LINE)
				.append(" szCntrySpanish=").append(szCntrySpanish)
				.append(NEW_LINE).append(" szCntryGerman=")
				.append(szCntryGerman).append(NEW_LINE)
				.append(" szCntryUPU=").append(szCntryUPU).append(NEW_LINE)
				.append(" szCntryISO=").append(szCntryISO).append(NEW_LINE)
				.append(" szOutPC=").append(szOutPC).append(NEW_LINE)
				.append(" szOutCity=").append(szOutCity).append(NEW_LINE)
				.append(" szOutState=").append(szOutState).append(NEW_LINE)
				.append(" szOutFirmName=").append(szOutFirmName)
				.append(NEW_LINE).append(" szOutTitle=").append(szOutTitle)
				.append(NEW_LINE).append(" szOutFirstName=")
				.append(szOutFirstName).append(NEW_LINE)
				.append(" szOutMiddleName=").append(szOutMiddleName)
				.append(NEW_LINE).append(" szOutLastName=")
				.append(szOutLastName).append(NEW_LINE)
				.append(" szOutMaturity=").append(szOutMaturity)
				.append(NEW_LINE).append(" cOutGender=").append(cOutGender)
				.append(NEW_LINE).append(" szOutStreet1=")
				.append(szOutStreet1).append(NEW_LINE)
				.append(" szOutStreet2=").append(szOutStreet2)
				.append(NEW_LINE).append(" szOutStreet3=")
				.append(szOutStreet3).append(NEW_LINE)
				.append(" szOutStreet4=").append(szOutStreet4)
				.append(NEW_LINE).append(" szOutStreet5=")
				.append(szOutStreet5).append(NEW_LINE)
				.append(" szOutAdrBlk1=").append(szOutAdrBlk1)
				.append(NEW_LINE).append(" szOutAdrBlk2=").append(szOutAdrBlk2)
				.append(NEW_LINE).append(" szOutAdrBlk3=").append(szOutAdrBlk3)
				.append(NEW_LINE).append(" szOutAdrBlk4=").append(szOutAdrBlk4)
				.append(NEW_LINE).append(" szOutAdrBlk5=").append(szOutAdrBlk5)
				.append(NEW_LINE).append(" szOutAdrBlk6=").append(szOutAdrBlk6)
				.append(NEW_LINE).append(" szOutAdrBlk7=").append(szOutAdrBlk7)
				.append(NEW_LINE).append(" szOutAdrBlk8=").append(szOutAdrBlk8)
				.append(NEW_LINE).append(" szOutAdrBlk9=").append(szOutAdrBlk9)
				.append(NEW_LINE).append(" szExtraInfo=").append(szExtraInfo)
				.append(NEW_LINE).append(" szUPURelease=")
				.append(szUPURelease).append(NEW_LINE)
				.append(" szUPUMod=").append(szUPUMod).append(NEW_LINE)
				.append(" szUPUYear=").append(szUPUYear).append(NEW_LINE)
				.append(" cUPUQtr=").append(cUPUQtr).append(NEW_LINE)
				.append(" szUPUCreateDate=").append(szUPUCreateDate)
				.append(NEW_LINE).append(" szHouseNum=").append(szHouseNum)
				.append(NEW_LINE).append(" szStreetNam=")
				.append(szStreetNam).append(NEW_LINE)
				.append(" szStreetTyp=").append(szStreetTyp)
				.append(NEW_LINE).append(" szLeadDir=").append(szLeadDir)
				.append(NEW_LINE).append(" szTrailDir=").append(szTrailDir)
				.append(NEW_LINE);
		// Appending continues on the same builder, resuming at szUnitNum where the first chain
		// stopped after szTrailDir. AddrLine is rendered with Arrays.toString, which prints "null"
		// when no multi-answers were read.
		builder.append(" szUnitNum=").append(szUnitNum).append(NEW_LINE)
				.append(" szUnitKeyword=").append(szUnitKeyword)
				.append(NEW_LINE).append(" szPOBoxNum=").append(szPOBoxNum)
				.append(NEW_LINE).append(" szPOBKeyword=").append(szPOBKeyword)
				.append(NEW_LINE).append(" szGrammar=").append(szGrammar)
				.append(NEW_LINE).append(" szHouseNumIn=")
				.append(szHouseNumIn).append(NEW_LINE)
				.append(" szStreetNamIn=").append(szStreetNamIn)
				.append(NEW_LINE).append(" szStreetTypIn=")
				.append(szStreetTypIn).append(NEW_LINE)
				.append(" szLeadDirIn=").append(szLeadDirIn)
				.append(NEW_LINE).append(" szTrailDirIn=")
				.append(szTrailDirIn).append(NEW_LINE)
				.append(" szUnitNumIn=").append(szUnitNumIn)
				.append(NEW_LINE).append(" szUnitKeywordIn=")
				.append(szUnitKeywordIn).append(NEW_LINE)
				.append(" szPOBoxNumIn=").append(szPOBoxNumIn)
				.append(NEW_LINE).append(" szPOBKeywordIn=")
				.append(szPOBKeywordIn).append(NEW_LINE)
				.append(" szGrammarIn=").append(szGrammarIn)
				.append(NEW_LINE).append(" szOutFirmNameLong=")
				.append(szOutFirmNameLong).append(NEW_LINE)
				.append(" szOutDeptName=").append(szOutDeptName)
				.append(NEW_LINE).append(" cBypassChar=").append(cBypassChar)
				.append(NEW_LINE).append(" cEOInd=").append(cEOInd)
				.append(NEW_LINE).append(" cExactMatch=").append(cExactMatch)
				.append(NEW_LINE).append(" cHouseNumOnFront=")
				.append(cHouseNumOnFront).append(NEW_LINE)
				.append(" cRueComma=").append(cRueComma).append(NEW_LINE)
				.append(" cBlankMatch=").append(cBlankMatch).append(NEW_LINE)
				.append(" cBlankVille=").append(cBlankVille).append(NEW_LINE)
				.append(" cFullStreetMatch=").append(cFullStreetMatch)
				.append(NEW_LINE).append(" cHouseNumMatch=")
				.append(cHouseNumMatch).append(NEW_LINE)
				.append(" cOrder1Match=").append(cOrder1Match).append(NEW_LINE)
				.append(" cOrder1Niveau3=").append(cOrder1Niveau3)
				.append(NEW_LINE).append(" cOrder1NoStreet=")
				.append(cOrder1NoStreet).append(NEW_LINE)
				.append(" cOrder2Exact=").append(cOrder2Exact).append(NEW_LINE)
				.append(" cOrder3Niveau3=").append(cOrder3Niveau3)
				.append(NEW_LINE).append(" cParseRueForNum=")
				.append(cParseRueForNum).append(NEW_LINE)
				.append(" cUseAdrvarHld=").append(cUseAdrvarHld)
				.append(NEW_LINE).append(" cUseAdrvarTmp=")
				.append(cUseAdrvarTmp).append(NEW_LINE)
				.append(" cWordBased=").append(cWordBased).append(NEW_LINE)
				.append(" cHouseNum=").append(cHouseNum).append(NEW_LINE)
				.append(" cPCDashPos=").append(cPCDashPos).append(NEW_LINE)
				.append(" cDataReformat=").append(cDataReformat)
				.append(NEW_LINE).append(" cStreetLen=").append(cStreetLen)
				.append(NEW_LINE).append(" cCityLen=").append(cCityLen)
				.append(NEW_LINE).append(" cPCSpacePos=").append(cPCSpacePos)
				.append(NEW_LINE).append(" szAccMatchScore=")
				.append(szAccMatchScore).append(NEW_LINE)
				.append(" szMinMatchScore=").append(szMinMatchScore)
				.append(NEW_LINE).append(" szMinStringScore=")
				.append(szMinStringScore).append(NEW_LINE)
				.append(" szMinStringScore1=").append(szMinStringScore1)
				.append(NEW_LINE).append(" szMatchType=").append(szMatchType)
				.append(NEW_LINE).append(" szPreProcess=").append(szPreProcess)
				.append(NEW_LINE).append(" szPreAddrProcess=")
				.append(szPreAddrProcess).append(NEW_LINE)
				.append(" szPostProcess=").append(szPostProcess)
				.append(NEW_LINE).append(" szPostAddrProcess=")
				.append(szPostAddrProcess).append(NEW_LINE)
				.append(" szMinScoreAdjust=").append(szMinScoreAdjust)
				.append(NEW_LINE).append(" cUseCanDB=").append(cUseCanDB)
				.append(NEW_LINE).append(" cInvertAddr=").append(cInvertAddr)
				.append(NEW_LINE).append(" szInsee=").append(szInsee)
				.append(NEW_LINE).append(" szHexavia=").append(szHexavia)
				.append(NEW_LINE).append(" szHexacle=").append(szHexacle)
				.append(NEW_LINE).append(" cHexacleStatus=")
				.append(cHexacleStatus).append(NEW_LINE)
				.append(" szMultiScore=").append(szMultiScore).append(NEW_LINE)
				.append(" szStackEntries=").append(szStackEntries)
				.append(NEW_LINE).append(" AddrLine=")
				.append(Arrays.toString(AddrLine)).append(NEW_LINE)
				.append(" encoding=").append(encoding).append("]");
		return builder.toString();
	}

}
