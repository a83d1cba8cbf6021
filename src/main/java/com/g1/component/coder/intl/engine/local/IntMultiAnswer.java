/*
 * Decodes one MULTI_ANSWER record from a ByteArrayReader into public fields. The constructor reads
 * the fields in their fixed order, each with its fixed width, and leaves the reader just past the
 * record. SIZEOF gives the total length, so callers can step over consecutive records.
 */
package com.g1.component.coder.intl.engine.local;

import com.g1.cdq.util.ByteArrayReader;

import java.io.UnsupportedEncodingException;

/**
 * Structure MULTI_ANSWER
 */
public class IntMultiAnswer
{
	public char		cMatchLevel;
	public String	szState;
	public String	szCity;
	public String	szPostalCode;
	public String	szHseRngLow;
	public String	szHseRngHi;
	public char		cOddEven;
	public String	szStreet1;
	public String	szStreet2;
	public String	szStreet3;
	public String	szStreet4;
	
	/**
	 * Field widths in bytes. They must stay in step with the engine's structure and with SIZEOF.
	 */
	private static final int SZ_STATE_LENGTH = 33;
	private static final int SZ_CITY_LENGTH = 41;
	private static final int SZ_POSTAL_CODE_LENGTH = 11;
	private static final int SZ_HSE_RNG_LOW_LENGTH = 11;
	private static final int SZ_HSE_RNG_HI_LENGTH = 11;
	private static final int SZ_STREET_1_LENGTH = 101;
	private static final int SZ_STREET_2_LENGTH = 101;
	private static final int SZ_STREET_3_LENGTH = 101;
	private static final int SZ_STREET_4_LENGTH = 101;

	private static final String NEW_LINE = "\n";
	
	/**
	 * The order of these reads is the record layout. Swapping two lines shifts every later field.
	 */
	public IntMultiAnswer(ByteArrayReader bytes) throws UnsupportedEncodingException {
		this.cMatchLevel = bytes.readChar();
		this.szState = bytes.readString(SZ_STATE_LENGTH);
		this.szCity = bytes.readString(SZ_CITY_LENGTH);
		this.szPostalCode = bytes.readString(SZ_POSTAL_CODE_LENGTH);
		this.szHseRngLow = bytes.readString(SZ_HSE_RNG_LOW_LENGTH);
		this.szHseRngHi = bytes.readString(SZ_HSE_RNG_HI_LENGTH);
		this.cOddEven = bytes.readChar();
		this.szStreet1 = bytes.readString(SZ_STREET_1_LENGTH);
		this.szStreet2 = bytes.readString(SZ_STREET_2_LENGTH);
		this.szStreet3 = bytes.readString(SZ_STREET_3_LENGTH);
		this.szStreet4 = bytes.readString(SZ_STREET_4_LENGTH);
	}
	
	@Override
	public String toString() {
		return "IntMultiAnswer [cMatchLevel=" + cMatchLevel + NEW_LINE
				+ " szState=" + szState + NEW_LINE
				+ " szCity=" + szCity + NEW_LINE
				+ " szPostalCode=" + szPostalCode + NEW_LINE
				+ " szHseRngLow=" + szHseRngLow + NEW_LINE
				+ " szHseRngHi=" + szHseRngHi + NEW_LINE
				+ " cOddEven=" + cOddEven + NEW_LINE
				+ " szStreet1=" + szStreet1 + NEW_LINE
				+ " szStreet2=" + szStreet2 + NEW_LINE
				+ " szStreet3=" + szStreet3 + NEW_LINE
				+ " szStreet4=" + szStreet4
				+ "]";
	}

	/**
	 * Equals the widths summed with one byte for each of the two char fields:
	 * 1+33+41+11+11+11+1+4×101 = 513. Changing any width means changing this too.
	 */
	public static final int SIZEOF = 513;
}
