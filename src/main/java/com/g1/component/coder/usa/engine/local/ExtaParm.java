/*
 * Converts a fixed-width 1711-byte record to and from public Java fields, using the encoding given
 * at construction. The byte-array constructor reads each field in turn with a ByteArrayReader, and
 * toBytes writes them back in the same order with a ByteArrayWriter. The record holds
 * single-character flags, six input lines plus szInpCSZ, output pieces, a return code, two error
 * messages and three-character length fields. Before writing, toBytes clamps cNumAdrLines and
 * recomputes the seven input-length fields from the current input lines, so those lengths are
 * derived state and not set by callers. getInputLine picks one of the six input lines by number,
 * given as a digit character or an int.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;
import com.g1.cdq.util.StringPad;
import com.g1.cdq.util.StringUtil;

import java.io.UnsupportedEncodingException;

public final class ExtaParm {

    public char cUrbProc;
    public char cFirmProc;
    public char cCSZInAdr;
    public char cNumAdrLines;  // TODO: this is probably character instead of single digit number
    public String szInpAdr1;
    public String szInpAdr2;
    public String szInpAdr3;
    public String szInpAdr4;
    public String szInpAdr5;
    public String szInpAdr6;
    public String szInpCSZ;
    /**
     * Output fields are written directly at their fixed widths, without the StringPad step that
     * the input fields get.
     */
    public String szOutAdr1;
    public String szOutAdr2;
    public String szOutFirm;
    public String szOutUrb;
    public String szOutCityState;
    public String szOutZIP;
    public String szOutZIP4;
    public char cAdr1FromLine;
    public char cAdr2FromLine;
    public char cCSZFromLine;
    public char cURBFromLine;
    public char cFirmFromLine;
    public String cUnusedData;
    public char cFirmDupedAdr;
    public String szRC;
    public String szErrorMsg1;
    public String szErrorMsg2;
    /**
     * These seven length fields are private: the byte constructor reads them, and every toBytes
     * call overwrites them from the current input lines, so callers cannot set them.
     */
    private String szInput0Len;
    private String szInput1Len;
    private String szInput2Len;
    private String szInput3Len;
    private String szInput4Len;
    private String szInput5Len;
    private String szInput6Len;
    /**
     * Unlike the input lengths, these output lengths are public and toBytes writes them as stored,
     * without recomputing them.
     */
    public String szFrmLen;
    public String szUrbLen;
    public String szPriLen;
    public String szSecLen;
    public String szCityStLen;
    public char szFirstUnused;

    /**
     * Used by toBytes to build the writer. The byte constructor decodes with its own argument,
     * which it also stores here.
     */
    private String encoding;

    private static final int SZ_INP_ADR_1_LENGTH = 100;
    private static final int SZ_INP_ADR_2_LENGTH = 100;
    private static final int SZ_INP_ADR_3_LENGTH = 100;
    private static final int SZ_INP_ADR_4_LENGTH = 100;
    private static final int SZ_INP_ADR_5_LENGTH = 100;
    private static final int SZ_INP_ADR_6_LENGTH = 100;
    private static final int SZ_INP_CSZ_LENGTH = 100;
    private static final int SZ_OUT_ADR_1_LENGTH = 100;
    private static final int SZ_OUT_ADR_2_LENGTH = 100;
    private static final int SZ_OUT_FIRM_LENGTH = 100;
    private static final int SZ_OUT_URB_LENGTH = 35;
    private static final int SZ_OUT_CITY_STATE_LENGTH = 100;
    private static final int SZ_OUT_ZIP_LENGTH = 5;
    private static final int SZ_OUT_ZIP_4_LENGTH = 4;
    private static final int C_UNUSED_DATA_LENGTH = 6;
    private static final int SZ_RC_LENGTH = 2;
    private static final int SZ_ERROR_MSG_1_LENGTH = 256;
    private static final int SZ_ERROR_MSG_2_LENGTH = 256;
    private static final int SZ_INPUT_LEN_LENGTH = 3;
    private static final int SZ_FRM_LEN_LENGTH = 3;
    private static final int SZ_URB_LEN_LENGTH = 3;
    private static final int SZ_PRI_LEN_LENGTH = 3;
    private static final int SZ_SEC_LEN_LENGTH = 3;
    private static final int SZ_CITY_ST_LEN_LENGTH = 3;
    /**
     * 1711 is the sum of every field width, counting each char as one byte: 4 flags + 7×100 input
     * + 444 output + 5 line flags + 6 + 1 + 2 + 2×256 + 7×3 + 5×3 + 1. Any change to a width or a
     * field must update this.
     */
    private static final int HARDCODED_SIZEOF = 1711;

    public ExtaParm(String encoding) {
		this.encoding = encoding;
    }

    /**
     * Reads strictly in sequence, so each field's offset is the sum of the widths before it. For
     * example, szInpAdr1 starts at byte 4, after the four flag chars, and szOutAdr1 starts at byte
     * 704.
     */
    public ExtaParm(byte[] bytesIn, String encoding) throws UnsupportedEncodingException {
		this.encoding = encoding;
		ByteArrayReader bytes = ComponentUtils.getByteArrayReader(bytesIn, encoding, true);
		
		// CAUTION: If you swap properties in this list, you must also swap them in the
		//          field definition list above. And they must remain in the same order as
		//          the fields in the appropriate C struct or all hell will break loose.
		cUrbProc = bytes.readChar();
		cFirmProc = bytes.readChar();
		cCSZInAdr = bytes.readChar();
		cNumAdrLines = bytes.readChar();
		szInpAdr1 = bytes.readString(SZ_INP_ADR_1_LENGTH);
		szInpAdr2 = bytes.readString(SZ_INP_ADR_2_LENGTH);
		szInpAdr3 = bytes.readString(SZ_INP_ADR_3_LENGTH);
		szInpAdr4 = bytes.readString(SZ_INP_ADR_4_LENGTH);
		szInpAdr5 = bytes.readString(SZ_INP_ADR_5_LENGTH);
		szInpAdr6 = bytes.readString(SZ_INP_ADR_6_LENGTH);
		szInpCSZ = bytes.readString(SZ_INP_CSZ_LENGTH);
		szOutAdr1 = bytes.readString(SZ_OUT_ADR_1_LENGTH);
		szOutAdr2 = bytes.readString(SZ_OUT_ADR_2_LENGTH);
		szOutFirm = bytes.readString(SZ_OUT_FIRM_LENGTH);
		szOutUrb = bytes.readString(SZ_OUT_URB_LENGTH);
		szOutCityState = bytes.readString(SZ_OUT_CITY_STATE_LENGTH);
		szOutZIP = bytes.readString(SZ_OUT_ZIP_LENGTH);
		szOutZIP4 = bytes.readString(SZ_OUT_ZIP_4_LENGTH);
		cAdr1FromLine = bytes.readChar();
		cAdr2FromLine = bytes.readChar();
		cCSZFromLine = bytes.readChar();
		cURBFromLine = bytes.readChar();
		cFirmFromLine = bytes.readChar();
		cUnusedData = bytes.readString(C_UNUSED_DATA_LENGTH);
		cFirmDupedAdr = bytes.readChar();
		szRC = bytes.readString(SZ_RC_LENGTH);
		szErrorMsg1 = bytes.readString(SZ_ERROR_MSG_1_LENGTH);
		szErrorMsg2 = bytes.readString(SZ_ERROR_MSG_2_LENGTH);
		
		// 7 of these, one for each line 0-6
		szInput0Len = bytes.readString(SZ_INPUT_LEN_LENGTH);
		szInput1Len = bytes.readString(SZ_INPUT_LEN_LENGTH);
		szInput2Len = bytes.readString(SZ_INPUT_LEN_LENGTH);
		szInput3Len = bytes.readString(SZ_INPUT_LEN_LENGTH);
		szInput4Len = bytes.readString(SZ_INPUT_LEN_LENGTH);
		szInput5Len = bytes.readString(SZ_INPUT_LEN_LENGTH);
		szInput6Len = bytes.readString(SZ_INPUT_LEN_LENGTH);
		
		// output lengths
		szFrmLen = bytes.readString(SZ_FRM_LEN_LENGTH);
		szUrbLen = bytes.readString(SZ_URB_LEN_LENGTH);
		szPriLen = bytes.readString(SZ_PRI_LEN_LENGTH);
		szSecLen = bytes.readString(SZ_SEC_LEN_LENGTH);
		szCityStLen = bytes.readString(SZ_CITY_ST_LEN_LENGTH);
		// Last byte of the record, at offset 1710.
		szFirstUnused = bytes.readChar();	
    }

    /**
     * Has side effects: it can rewrite cNumAdrLines and always rewrites the seven input-length
     * fields before encoding, so calling it changes the object.
     */
    public byte[] toBytes() throws UnsupportedEncodingException {

		// These scratch buffers are reused for every StringPad call below, one sized for the
		// 100-character fields and one for the 3-character lengths.
		char[] buffer100 = new char[100];
		char[] buffer3 = new char[3];
		
		// Any value outside '0' to '6' is replaced, so '7' or '\0' becomes '6', while '3' stays
		// '3'.
		if ('0' > cNumAdrLines || cNumAdrLines > '6') {
	    	cNumAdrLines = '6';
		}
	
		szInput0Len = "000";
		szInput1Len = StringPad.format(buffer3, StringUtil.length(szInpAdr1), SZ_INPUT_LEN_LENGTH, '0');
		szInput2Len = StringPad.format(buffer3, StringUtil.length(szInpAdr2), SZ_INPUT_LEN_LENGTH, '0');
		szInput3Len = StringPad.format(buffer3, StringUtil.length(szInpAdr3), SZ_INPUT_LEN_LENGTH, '0');
		szInput4Len = StringPad.format(buffer3, StringUtil.length(szInpAdr4), SZ_INPUT_LEN_LENGTH, '0');
		szInput5Len = StringPad.format(buffer3, StringUtil.length(szInpAdr5), SZ_INPUT_LEN_LENGTH, '0');
		szInput6Len = StringPad.format(buffer3, StringUtil.length(szInpAdr6), SZ_INPUT_LEN_LENGTH, '0');

		// The writer is sized to the full record, matching the sum worked out for
		// HARDCODED_SIZEOF.
		ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(HARDCODED_SIZEOF, encoding);
	
		// CAUTION: If you swap properties in this list, you must also swap them in the
		//          field definition list above. They must be in the exact order as
		//          the fields in the appropriate C struct or you'll be sorry.
		bytes.write(cUrbProc);
		bytes.write(cFirmProc);
		bytes.write(cCSZInAdr);
		bytes.write(cNumAdrLines);
		// Only the seven input fields get StringPad with the true flag before writing; the output
		// fields that follow are passed straight to write.
		bytes.write(StringPad.format(buffer100, szInpAdr1, SZ_INP_ADR_1_LENGTH, true), SZ_INP_ADR_1_LENGTH);
		bytes.write(StringPad.format(buffer100, szInpAdr2, SZ_INP_ADR_2_LENGTH, true), SZ_INP_ADR_2_LENGTH);
		bytes.write(StringPad.format(buffer100, szInpAdr3, SZ_INP_ADR_3_LENGTH, true), SZ_INP_ADR_3_LENGTH);
		bytes.write(StringPad.format(buffer100, szInpAdr4, SZ_INP_ADR_4_LENGTH, true), SZ_INP_ADR_4_LENGTH);
		bytes.write(StringPad.format(buffer100, szInpAdr5, SZ_INP_ADR_5_LENGTH, true), SZ_INP_ADR_5_LENGTH);
		bytes.write(StringPad.format(buffer100, szInpAdr6, SZ_INP_ADR_6_LENGTH, true), SZ_INP_ADR_6_LENGTH);
		bytes.write(StringPad.format(buffer100, szInpCSZ, SZ_INP_CSZ_LENGTH, true), SZ_INP_CSZ_LENGTH);
		bytes.write(szOutAdr1, SZ_OUT_ADR_1_LENGTH);
		bytes.write(szOutAdr2, SZ_OUT_ADR_2_LENGTH);
		bytes.write(szOutFirm, SZ_OUT_FIRM_LENGTH);
		bytes.write(szOutUrb, SZ_OUT_URB_LENGTH);
		bytes.write(szOutCityState, SZ_OUT_CITY_STATE_LENGTH);
		bytes.write(szOutZIP, SZ_OUT_ZIP_LENGTH);
		bytes.write(szOutZIP4, SZ_OUT_ZIP_4_LENGTH);
		bytes.write(cAdr1FromLine);
		bytes.write(cAdr2FromLine);
		bytes.write(cCSZFromLine);
		bytes.write(cURBFromLine);
		bytes.write(cFirmFromLine);
		bytes.write(cUnusedData, C_UNUSED_DATA_LENGTH);
		bytes.write(cFirmDupedAdr);
		bytes.write(szRC, SZ_RC_LENGTH);
		bytes.write(szErrorMsg1, SZ_ERROR_MSG_1_LENGTH);
		bytes.write(szErrorMsg2, SZ_ERROR_MSG_2_LENGTH);
		// These are the lengths just recomputed above, not any values read by the byte
		// constructor.
		bytes.write(szInput0Len, SZ_INPUT_LEN_LENGTH);
		bytes.write(szInput1Len, SZ_INPUT_LEN_LENGTH);
		bytes.write(szInput2Len, SZ_INPUT_LEN_LENGTH);
		bytes.write(szInput3Len, SZ_INPUT_LEN_LENGTH);
		bytes.write(szInput4Len, SZ_INPUT_LEN_LENGTH);
		bytes.write(szInput5Len, SZ_INPUT_LEN_LENGTH);
		bytes.write(szInput6Len, SZ_INPUT_LEN_LENGTH);
		bytes.write(szFrmLen, SZ_FRM_LEN_LENGTH);
		bytes.write(szUrbLen, SZ_URB_LEN_LENGTH);
		bytes.write(szPriLen, SZ_PRI_LEN_LENGTH);
		bytes.write(szSecLen, SZ_SEC_LEN_LENGTH);
		bytes.write(szCityStLen, SZ_CITY_ST_LEN_LENGTH);
		bytes.write(szFirstUnused);
	
		return bytes.getBytes();
    }

    /**
     * Converts the digit to an int by subtracting '0', so '3' gives 3 and returns szInpAdr3. A
     * non-digit gives an out-of-range int and therefore null.
     */
    public String getInputLine(char lineNumber) {
		return getInputLine(lineNumber - '0');
    }

    /**
     * Only 1 to 6 return a line. Every other value, including 0 and negatives, returns null.
     */
    public String getInputLine(int lineNumber) {
		String retVal;
		switch (lineNumber) {
		case 1:
			retVal = szInpAdr1;
			break;
		case 2:
			retVal = szInpAdr2;
			break;
		case 3:
			retVal = szInpAdr3;
			break;
		case 4:
			retVal = szInpAdr4;
			break;
		case 5:
			retVal = szInpAdr5;
			break;
		case 6:
			retVal = szInpAdr6;
			break;
		default:
			retVal = null;
			break;
		}
	
		return retVal;
    }

    /**
     * Returns a zero-filled array of exactly the record size, the length the byte-array
     * constructor reads.
     */
    static byte[] newByteArray() {
		return new byte[HARDCODED_SIZEOF];
    }
    
    public static int getSizeof() {
    	return HARDCODED_SIZEOF;
    }
    
}
