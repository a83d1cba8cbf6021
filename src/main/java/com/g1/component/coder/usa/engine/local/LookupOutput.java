package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Result of call to V5_LookupCityByZIP if instant city is applied
 * @see "V5_LookupCityByZIP documentation"
 */
public final class LookupOutput {

	public char cGenRC; // general return error code
	public char cInZIPRC; // return code for input zip
	public char cOutZIPRC; // return code (lookup only)
	public char cInCityStRC; // return code for input city/state
	public char cOutCityStRC; // return code (lookup only)
	public String szLongCityNam; // long city name
	public String szShortCityNam; // short city name
	public String szState; // state
	public char cCityType; // V=Post Office Name, S=State Name
	public String szFinNum; // finance number
	public String szLastLineNum; // last line number
	public String szZIP; // main zip code for city name
	public char cSingleZIP; // indicates if the area has a single zip
	public String szZIPEntries; // count of available zip codes
	public String[] szOutZIP; // output zip codes (lookup only)
	public String szCityEntries; // out city entries count
	public MultiCities[] cityLine; // city line details array

	private static final int SZ_LONG_CITY_NAM_LENGTH = 29;
	private static final int SZ_SHORT_CITY_NAM_LENGTH = 14;
	private static final int SZ_STATE_LENGTH = 3;
	private static final int SZ_FIN_NUM_LENGTH = 7;
	private static final int SZ_LAST_LINE_NUM_LENGTH = 7;
	private static final int SZ_ZIP_LENGTH = 6;
	private static final int SZ_ZIP_ENTRIES_LENGTH = 4;
	private static final int SZ_OUT_ZIP_LENGTH = SZ_ZIP_LENGTH;
	private static final int SZ_OUT_ZIP_COUNT = 999;
	private static final int SZ_CITY_ENTRIES_LENGTH = 4;
	private static final int CITY_LINE_COUNT = 150;

	/**
	 * Equals the sum of all field widths: 77 bytes of leading fields + 999 * 6 ZIP slots (5994) +
	 * 4 for the city count + 150 * 67 city lines (10050) = 16125.
	 */
	private static final int HARDCODED_SIZEOF = 16125;// fixed size of the native struct
	
	/**
	 * Parses the fixed-layout result buffer field by field, so every read must stay in the same
	 * order and width as the native struct. When the count text is empty, szOutZIP and cityLine
	 * stay null rather than becoming empty arrays.
	 */
	public LookupOutput(byte byteArray[], String encoding) throws UnsupportedEncodingException {
		ByteArrayReader bytes = ComponentUtils.getByteArrayReader(byteArray, encoding, false);
		cGenRC = bytes.readChar();
		cInZIPRC = bytes.readChar();
		cOutZIPRC = bytes.readChar();
		cInCityStRC = bytes.readChar();
		cOutCityStRC = bytes.readChar();
		szLongCityNam = bytes.readString(SZ_LONG_CITY_NAM_LENGTH);
		szShortCityNam = bytes.readString(SZ_SHORT_CITY_NAM_LENGTH);
		szState = bytes.readString(SZ_STATE_LENGTH);
		cCityType = bytes.readChar();
		szFinNum = bytes.readString(SZ_FIN_NUM_LENGTH);
		szLastLineNum = bytes.readString(SZ_LAST_LINE_NUM_LENGTH);
		szZIP = bytes.readString(SZ_ZIP_LENGTH);
		cSingleZIP = bytes.readChar();
		szZIPEntries = bytes.readString(SZ_ZIP_ENTRIES_LENGTH);
		// Stays 0 when the count is empty, so the skip below passes over all 999 slots.
		int iZIPEntries = 0;
		if(szZIPEntries != null && szZIPEntries.length()>0) {
			// Counts above 999 are capped to the slot count. Non-numeric text throws
			// NumberFormatException, and a negative count fails when the array is created.
			iZIPEntries = Math.min(Integer.parseInt(szZIPEntries), SZ_OUT_ZIP_COUNT);
			szOutZIP = new String[iZIPEntries];
			for(int i=0; i<iZIPEntries; i++) {
				szOutZIP[i] = bytes.readString(SZ_OUT_ZIP_LENGTH);
			}
		}
		// skip the unused zip slots of the fixed-size array
		bytes.skip((SZ_OUT_ZIP_COUNT-iZIPEntries)*SZ_OUT_ZIP_LENGTH);
		// Read only after the skip, so it sits right after the full 999-slot ZIP array whatever
		// the ZIP count was.
		szCityEntries = bytes.readString(SZ_CITY_ENTRIES_LENGTH);
		if(szCityEntries != null && szCityEntries.length()>0) {
			// Capped at 150, the number of city line slots in the buffer. Each entry consumes 67
			// bytes from the shared reader.
			int iCityEntries = Math.min(Integer.parseInt(szCityEntries), CITY_LINE_COUNT);
			cityLine = new MultiCities[iCityEntries];
			for(int i=0; i<iCityEntries; i++) {
				cityLine[i] = new MultiCities(bytes);
			}
		}
	}

	/**
	 * Sized to the struct so the native call can fill it; pass the same buffer to the constructor.
	 */
	public static byte[] newByteArray() {
		return new byte[HARDCODED_SIZEOF];
	}

	public static int getSizeof() {
		return HARDCODED_SIZEOF;
	}
	
	@Override
	public String toString() {
		return "LookupOutput "
				+"[cGenRC="+cGenRC
				+"\n cInZIPRC="+ cInZIPRC
				+"\n cOutZIPRC="+ cOutZIPRC
				+"\n cInCityStRC="+ cInCityStRC
				+"\n cOutCityStRC="+ cOutCityStRC
				+"\n szLongCityNam="+ szLongCityNam
				+"\n szShortCityNam="+ szShortCityNam
				+"\n szState="+ szState
				+"\n cCityType="+ cCityType
				+"\n szFinNum="+ szFinNum
				+"\n szLastLineNum="+ szLastLineNum
				+"\n szZIP="+ szZIP
				+"\n cSingleZIP="+ cSingleZIP
				+"\n szZIPEntries="+ szZIPEntries
				+"\n szOutZIP="+ Arrays.toString(szOutZIP)
				+"\n szCityEntries="+ szCityEntries
				+"\n cityLine="+ Arrays.toString(cityLine)
				+"]";
	}
}
