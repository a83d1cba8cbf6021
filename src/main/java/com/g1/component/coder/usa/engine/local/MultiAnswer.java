/*
 * Decodes one fixed-width answer record into public fields. The byte-array constructor wraps the
 * bytes in a reader and hands off to the reader constructor, which consumes every field strictly
 * in layout order. Because that constructor only advances the reader it is given, it can be called
 * repeatedly on one reader to decode records that lie back to back. SIZEOF adds up the same
 * widths, so it must be changed together with any read.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;

/**
 * Results of call to V5_MatchApply
 * @see "V5_MatchApply documentation"
 */
public class MultiAnswer {
	/**
	 * major return error code
	 */
	public char cRC;
	/**
	 * probability of correct result
	 */
	public char cProbCorr;
	/**
	 * USPS record type
	 */
	public char cUSPSRecType;
	/**
	 * default match flag
	 */
	public char cDefMatch;
	/**
	 * standardized address line
	 */
	public String szStdAddr;
	/**
	 * standardized address line length
	 */
	public String szStdAddrLen;
	/**
	 * primary low house number range
	 */
	public String szPriHseRngLow;
	/**
	 * primary high house number range
	 */
	public String szPriHseRngHi;
	/**
	 * primary odd or even
	 */
	public char cPriOddEven;
	/**
	 * secondary low house number range
	 */
	public String szSecHseRngLow;
	/**
	 * secondary high house number range
	 */
	public String szSecHseRngHi;
	/**
	 * secondary odd or even
	 */
	public char cSecOddEven;
	/**
	 * standardized firm name
	 */
	public String szFirmName;
	/**
	 * standardized long city name (up to 27 chars)
	 */
	public String szLongCityNam;
	/**
	 * standardized short city name, usually 13 chars
	 */
	public String szShortCityNam;
	/**
	 * standardized urbanization name (PR-only)
	 */
	public String szUrbanNam;
	/**
	 * state abbreviation
	 */
	public String szStateAbbr;
	/**
	 * ZIP code
	 */
	public String szZIP;
	/**
	 * ZIP+4 addon
	 */
	public String szZIP4;
	/**
	 * Delivery Point Barcode
	 */
	public String szDPBCAddOn;
	/**
	 * One byte read straight after the barcode add-on string.
	 */
	public char cDPBCChkDigit;
	/**
	 * carrier route code 
	 */
	public String szCRC;
	/**
	 * county number
	 */
	public String szCountyNum;
	/**
	 * congressional district
	 */
	public String szCongressDist;
	/**
	 * last line number
	 */
	public String szLastLineNum;
	/**
	 * financial number
	 */
	public String szFinNum;
	/**
	 * Final byte of the record and the last value the reader constructor consumes.
	 */
	public char cScore;

	/**
	 * Each width is the number of bytes readString consumes for that field. Changing one shifts
	 * every later field, and SIZEOF must be changed to match.
	 */
	private static final int STD_ADDR_LENGTH = 65;
	private static final int STD_ADDR_LEN_LENGTH = 3;
	private static final int HSE_RANGE_LOW_LENGTH = 11;
	private static final int HSE_RANGE_HIGH_LENGTH = 11;
	private static final int APT_RANGE_LOW_LENGTH = 9;
	private static final int APT_RANGE_HIGH_LENGTH = 9;
	private static final int FIRM_NAME_LENGTH = 41;
	private static final int SHORT_CITY_LENGTH = 14;
	private static final int LONG_CITY_LENGTH = 29;
	private static final int URBAN_NAME_LENGTH = 29;
	private static final int STATE_LENGTH = 3;
	private static final int ZIP_LENGTH = 6;
	private static final int ZIP4_LENGTH = 5;
	private static final int DPBC_ADDON_LENGTH = 3;
	private static final int CARRIER_ROUTE_LENGTH = 5;
	private static final int COUNTY_NUM_LENGTH = 4;
	private static final int CONGRESS_DIST_LENGTH = 3;
	private static final int LAST_LINE_NUM_LENGTH = 7;
	private static final int FINANCE_NUM_LENGTH = 7;
	/**
	 * Eight single-byte char fields plus the string widths in reading order: 8 + 264 = 272 bytes.
	 */
	public static final int SIZEOF = 1
		+ 1
		+ 1
		+ 1
		+ STD_ADDR_LENGTH
		+ STD_ADDR_LEN_LENGTH
		+ HSE_RANGE_LOW_LENGTH
		+ HSE_RANGE_HIGH_LENGTH
		+ 1
		+ APT_RANGE_LOW_LENGTH
		+ APT_RANGE_HIGH_LENGTH
		+ 1
		+ FIRM_NAME_LENGTH
		+ LONG_CITY_LENGTH
		+ SHORT_CITY_LENGTH
		+ URBAN_NAME_LENGTH
		+ STATE_LENGTH
		+ ZIP_LENGTH
		+ ZIP4_LENGTH
		+ DPBC_ADDON_LENGTH
		+ 1
		+ CARRIER_ROUTE_LENGTH
		+ COUNTY_NUM_LENGTH
		+ CONGRESS_DIST_LENGTH
		+ LAST_LINE_NUM_LENGTH
		+ FINANCE_NUM_LENGTH
		+ 1;

	public MultiAnswer(byte[] byteArray, String encoding) throws UnsupportedEncodingException {
		// Builds a reader that starts at the first byte of the array, so the array must begin with
		// this record.
		this(ComponentUtils.getByteArrayReader(byteArray, encoding, false));
	}
	
	/**
	 * Reads from the reader's current position and leaves it SIZEOF bytes further on, where a
	 * following record would begin.
	 */
	public MultiAnswer(ByteArrayReader bytes) throws UnsupportedEncodingException {
		cRC = bytes.readChar();
		cProbCorr = bytes.readChar();
		cUSPSRecType = bytes.readChar();
		cDefMatch = bytes.readChar();
		szStdAddr = bytes.readString(STD_ADDR_LENGTH);
		szStdAddrLen = bytes.readString(STD_ADDR_LEN_LENGTH);
		// Only the four house and apartment range strings are trimmed. Every other string is kept
		// exactly as readString returns it.
		szPriHseRngLow = bytes.readString(HSE_RANGE_LOW_LENGTH).trim();
		szPriHseRngHi = bytes.readString(HSE_RANGE_HIGH_LENGTH).trim();
		cPriOddEven = bytes.readChar();
		szSecHseRngLow = bytes.readString(APT_RANGE_LOW_LENGTH).trim();
		szSecHseRngHi = bytes.readString(APT_RANGE_HIGH_LENGTH).trim();
		cSecOddEven = bytes.readChar();
		szFirmName = bytes.readString(FIRM_NAME_LENGTH);
		// The long city name is read before the short one, even though their widths are declared
		// in the other order. Only the reading order here and in SIZEOF decides the layout.
		szLongCityNam = bytes.readString(LONG_CITY_LENGTH);
		szShortCityNam = bytes.readString(SHORT_CITY_LENGTH);
		szUrbanNam = bytes.readString(URBAN_NAME_LENGTH);
		szStateAbbr = bytes.readString(STATE_LENGTH);
		szZIP = bytes.readString(ZIP_LENGTH);
		szZIP4 = bytes.readString(ZIP4_LENGTH);
		szDPBCAddOn = bytes.readString(DPBC_ADDON_LENGTH);
		cDPBCChkDigit = bytes.readChar();
		szCRC = bytes.readString(CARRIER_ROUTE_LENGTH);
		szCountyNum = bytes.readString(COUNTY_NUM_LENGTH);
		szCongressDist = bytes.readString(CONGRESS_DIST_LENGTH);
		szLastLineNum = bytes.readString(LAST_LINE_NUM_LENGTH);
		szFinNum = bytes.readString(FINANCE_NUM_LENGTH);
		cScore = bytes.readChar();
	}
	@Override
	public String toString() {
		// Starts with a newline so that each answer printed within a list begins on its own line.
		return "\n MultiAnswer"
		+ " [cRC="+cRC
		+", cProbCorr="+ cProbCorr
		+", cUSPSRecType="+ cUSPSRecType
		+", cDefMatch="+ cDefMatch
		+", szStdAddr="+ szStdAddr
		+", szStdAddrLen="+ szStdAddrLen
		+", szPriHseRngLow="+ szPriHseRngLow
		+", szPriHseRngHi="+ szPriHseRngHi
		+", cPriOddEven="+ cPriOddEven
		+", szSecHseRngLow="+ szSecHseRngLow
		+", szSecHseRngHi="+ szSecHseRngHi
		+", cSecOddEven="+ cSecOddEven
		+", szFirmName="+ szFirmName
		+", szLongCityNam="+ szLongCityNam
		+", szShortCityNam="+ szShortCityNam
		+", szUrbanNam="+ szUrbanNam
		+", szStateAbbr="+ szStateAbbr
		+", szZIP="+ szZIP
		+", szZIP4="+ szZIP4
		+", szDPBCAddOn="+ szDPBCAddOn
		+", cDPBCChkDigit="+ cDPBCChkDigit
		+", szCRC="+ szCRC
		+", szCountyNum="+ szCountyNum
		+", szCongressDist="+ szCongressDist
		+", szLastLineNum="+ szLastLineNum
		+", szFinNum="+ szFinNum
		+", cScore="+ cScore
		+"]";
	}
	
}
