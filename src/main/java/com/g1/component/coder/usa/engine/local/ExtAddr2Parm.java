/*
 * Serializes an address request into a fixed 1200-byte buffer and reads the result fields back
 * from a returned buffer. toBytes writes, in order, six input lines, options, return order, five
 * flag bytes, fillers, and then the output section. fromBytes decodes only the output section and
 * leaves the input fields untouched. toBytes uses the constructor's encoding, while fromBytes uses
 * its own argument.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;
import com.g1.cdq.util.StringPad;

import java.io.UnsupportedEncodingException;

/**
 * External address parm.
 **/
public final class ExtAddr2Parm
{
	// Input fields
	public String szInpAdr1, szInpAdr2, szInpAdr3, szInpAdr4, szInpAdr5, szInpAdr6;

	/**
	 * Default options written by toBytes unless the caller replaces them first.
	 */
	public String szExtAdrOpts = "56N";

	/**
	 * The default is already nine characters, the full width of SZ_EXT_ADR_RTN_ORD_LENGTH.
	 */
	public String szExtAdrRtnOrd = "N        ";
	public char cResetSwitch = '1';
	public char cNoMergeSecPmb, cSkipFirm, cSkipUrb, cSkipCSZ;

	// Output fields
	public String szOutZIP, szOutZIP4, szOutAdr1, szOutAdr2, szOutFirm, szOutCST, szOutUrb,
		szIndex1, szIndex2;
	public char cFirmIdx, cZipIdx, cUrbIdx;
	public String szLineTypes, szCombLines;

	public char cDoubleDownFlag, cVerbose;

	private static final int 
		SZ_INP_ADR_1_LENGTH =100,
		SZ_INP_ADR_2_LENGTH =100,
		SZ_INP_ADR_3_LENGTH =100,
		SZ_INP_ADR_4_LENGTH =100,
		SZ_INP_ADR_5_LENGTH =100,
		SZ_INP_ADR_6_LENGTH =100,
		SZ_EXT_ADR_OPTS_LENGTH =3,
		SZ_FILLER_1_LENGTH =7,
		SZ_EXT_ADR_RTN_ORD_LENGTH =9,
		SZ_FILLER_2_LENGTH =76,
		SZ_OUT_ZIP_LENGTH =5,
		SZ_OUT_ZIP4_LENGTH =4,
		SZ_OUT_ADR_1_LENGTH =100,
		SZ_OUT_ADR_2_LENGTH =100,
		SZ_OUT_FIRM_LENGTH =100,
		SZ_OUT_CST_LENGTH =100,
		SZ_OUT_URB_LENGTH =35,
		SZ_OUT_INDEX_LENGTH =4,
		SZ_OUT_LINE_TYPES_LENGTH =6,
		SZ_OUT_COMB_LINES_LENGTH =6;

	/**
	 * The fields written add up to 1169 bytes (700 before the output section plus 469 in it). The
	 * final 31 bytes are never written, so they keep whatever value the writer starts with.
	 */
	private static final int HARDCODED_SIZEOF = 1200;
	
	private String encoding;
	
	/**
	 * Constructor
	 * @param encoding
	 */
	public ExtAddr2Parm(String encoding) {
		// Fields stay null or at their defaults until the caller sets them before toBytes.
		this.encoding = encoding; 
	}
	
	/**
	 * Constructor
	 * @param bytesIn array of bytes to read this object from
	 * @param encoding
	 * @throws UnsupportedEncodingException
	 */
	public ExtAddr2Parm(byte[] bytesIn, String encoding) throws UnsupportedEncodingException {
		this.encoding = encoding;
		// The stored encoding is only for a later toBytes call; the read itself uses the argument.
		fromBytes(bytesIn, encoding);
	}
	
	/**
	 * Convert bytes to this object.
	 *
	 * @param bytesIn array of bytes to read this object from
	 * @throws UnsupportedEncodingException
	 */
	public void fromBytes(byte[] bytesIn, String encoding) throws UnsupportedEncodingException{
		ByteArrayReader bytes = ComponentUtils.getByteArrayReader(bytesIn, encoding, true);
		// Skip the input section; only the output fields are read back
		bytes.skip(700);
		// The 700 skipped bytes are 6×100 input lines, plus 3 options, 7 filler, 9 return order, 5
		// one-byte flags and 76 filler. This is exactly the layout toBytes writes, so the output
		// section starts at byte 700 in both methods.
		szOutZIP = bytes.readString(SZ_OUT_ZIP_LENGTH);
		szOutZIP4 = bytes.readString(SZ_OUT_ZIP4_LENGTH);
		szOutAdr1 = bytes.readString(SZ_OUT_ADR_1_LENGTH);
		szOutAdr2 = bytes.readString(SZ_OUT_ADR_2_LENGTH);
		szOutFirm = bytes.readString(SZ_OUT_FIRM_LENGTH);
		szOutCST = bytes.readString(SZ_OUT_CST_LENGTH);
		szOutUrb = bytes.readString(SZ_OUT_URB_LENGTH);
		szIndex1 = bytes.readString(SZ_OUT_INDEX_LENGTH);
		szIndex2 = bytes.readString(SZ_OUT_INDEX_LENGTH);
		cFirmIdx = bytes.readChar();
		cZipIdx = bytes.readChar();
		cUrbIdx = bytes.readChar();
		szLineTypes = bytes.readString(SZ_OUT_LINE_TYPES_LENGTH);
		szCombLines = bytes.readString(SZ_OUT_COMB_LINES_LENGTH);
		// The last two bytes read, at offsets 1167 and 1168.
		cDoubleDownFlag = bytes.readChar();
		cVerbose = bytes.readChar();
	}

	/**
	 * @return bytes representing this object.
	 * @throws UnsupportedEncodingException
	 */
	public byte[] toBytes() throws UnsupportedEncodingException {
		// A single scratch buffer sized to the widest padded field, 100, is reused for every
		// padded field.
		char [] padBuffer = new char[100];
		ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(HARDCODED_SIZEOF, encoding);
		
		// Input and option fields are padded to full width before writing. The output fields
		// further down are passed straight to write with only their lengths.
		bytes.write(StringPad.format(padBuffer, szInpAdr1, SZ_INP_ADR_1_LENGTH,true), SZ_INP_ADR_1_LENGTH);
		bytes.write(StringPad.format(padBuffer, szInpAdr2, SZ_INP_ADR_2_LENGTH,true), SZ_INP_ADR_2_LENGTH);
		bytes.write(StringPad.format(padBuffer, szInpAdr3, SZ_INP_ADR_3_LENGTH,true), SZ_INP_ADR_3_LENGTH);
		bytes.write(StringPad.format(padBuffer, szInpAdr4, SZ_INP_ADR_4_LENGTH,true), SZ_INP_ADR_4_LENGTH);
		bytes.write(StringPad.format(padBuffer, szInpAdr5, SZ_INP_ADR_5_LENGTH,true), SZ_INP_ADR_5_LENGTH);
		bytes.write(StringPad.format(padBuffer, szInpAdr6, SZ_INP_ADR_6_LENGTH,true), SZ_INP_ADR_6_LENGTH);
		bytes.write(StringPad.format(padBuffer, szExtAdrOpts, SZ_EXT_ADR_OPTS_LENGTH,true), SZ_EXT_ADR_OPTS_LENGTH);
		// skip advances without writing, so filler bytes keep the writer's initial content.
		bytes.skip(SZ_FILLER_1_LENGTH);
		bytes.write(StringPad.format(padBuffer, szExtAdrRtnOrd, SZ_EXT_ADR_RTN_ORD_LENGTH,true), SZ_EXT_ADR_RTN_ORD_LENGTH);
		bytes.write(cResetSwitch);
		bytes.write(cNoMergeSecPmb);
		bytes.write(cSkipFirm);
		bytes.write(cSkipUrb);
		bytes.write(cSkipCSZ);
		bytes.skip(SZ_FILLER_2_LENGTH);
		// Output fields are written back too, so a filled object re-sends its previous results at
		// the offsets fromBytes reads.
		bytes.write(szOutZIP, SZ_OUT_ZIP_LENGTH);
		bytes.write(szOutZIP4, SZ_OUT_ZIP4_LENGTH);
		bytes.write(szOutAdr1, SZ_OUT_ADR_1_LENGTH);
		bytes.write(szOutAdr2, SZ_OUT_ADR_2_LENGTH);
		bytes.write(szOutFirm, SZ_OUT_FIRM_LENGTH);
		bytes.write(szOutCST, SZ_OUT_CST_LENGTH);
		bytes.write(szOutUrb, SZ_OUT_URB_LENGTH);
		bytes.write(szIndex1, SZ_OUT_INDEX_LENGTH);
		bytes.write(szIndex2, SZ_OUT_INDEX_LENGTH);
		bytes.write(cFirmIdx);
		bytes.write(cZipIdx);
		bytes.write(cUrbIdx);
		bytes.write(szLineTypes, SZ_OUT_LINE_TYPES_LENGTH);
		bytes.write(szCombLines, SZ_OUT_COMB_LINES_LENGTH);
		
		bytes.write(cDoubleDownFlag);
		bytes.write(cVerbose);
		
		return bytes.getBytes();
	}
	
	/**
	 * @return size in bytes of the byte array toBytes returns.
	 */
	public static int  getSizeof() {
		// Equals the allocation in toBytes, so a caller can size a receive buffer before any
		// instance exists.
		return HARDCODED_SIZEOF;
	}
}
