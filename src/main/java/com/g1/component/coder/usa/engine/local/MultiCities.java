package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;

import java.io.UnsupportedEncodingException;

/**
 * City line entry of a city lookup result
 * @see "V5_LookupCityByZIP documentation"
 */
public class MultiCities {
	/**
	 * One fixed 67-byte entry: 29 + 14 + 3 + 1 + 7 + 7 + 6.
	 */
	public String szLongCityNam;	// long city name (up to 27 chars) 
	public String szShortCityNam;	// short city name (up to 13 chars) 
	public String szState;	// state 
	public char cCityType;	// city type V=Post Office Name, S=State Name
	public String szFinNum;	// financial number 
	public String szLastLineNum;	// last line number 
	public String szZIP;	// main zip code
		
	private static final int SZ_LONG_CITY_NAM_LENGTH = 29;
	private static final int SZ_SHORT_CITY_NAME_LENGTH = 14;
	private static final int SZ_STATE_LENGTH = 3;
	private static final int SZ_FIN_NUM_LENGTH = 7;
	private static final int SZ_LAST_LINE_NUM_LENGTH = 7;
	private static final int SZ_ZIP_LENGTH = 6;
	
	/**
	 * Consumes exactly 67 bytes from the shared reader, starting wherever the caller left it. The
	 * caller must position the reader at the entry and limit how many entries are read.
	 */
	public MultiCities(ByteArrayReader bytes) throws UnsupportedEncodingException {
		szLongCityNam = bytes.readString(SZ_LONG_CITY_NAM_LENGTH);
		szShortCityNam = bytes.readString(SZ_SHORT_CITY_NAME_LENGTH);
		szState = bytes.readString(SZ_STATE_LENGTH);
		// This single byte lies between the state and the finance number; reading it as a string
		// would shift the later fields.
		cCityType = bytes.readChar();
		szFinNum = bytes.readString(SZ_FIN_NUM_LENGTH);
		szLastLineNum = bytes.readString(SZ_LAST_LINE_NUM_LENGTH);
		szZIP = bytes.readString(SZ_ZIP_LENGTH);
	}
	
	@Override
	public String toString() {
		return "\n MultiCities"
				+" [szLongCityNam="+ szLongCityNam
				+", szShortCityNam="+ szShortCityNam
				+", szState="+ szState
				+", cCityType="+ cCityType
				+", szFinNum="+ szFinNum
				+", szLastLineNum="+ szLastLineNum
				+",szZIP="+ szZIP
				+"]";
	}
}
