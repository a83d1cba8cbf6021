/*
 * Holds six 100-character lines and converts them to and from a 600-byte fixed-width record,
 * reading in fromBytes and writing in toBytes in the same line order. fromBytes can run again on
 * an existing instance to overwrite all six lines.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;

public final class ExtraData {
	
	public String szExtraLine1;
	public String szExtraLine2;
	public String szExtraLine3;
	public String szExtraLine4;
	public String szExtraLine5;
	public String szExtraLine6;

    private String encoding;
	
	private static final int SZ_EXTRA_LINE_LENGTH = 100;
    /**
     * 600 is six lines of 100 characters each; it sizes the writer in toBytes and is the value
     * getSizeof reports.
     */
    private static final int HARDCODED_SIZEOF = 600;

	public ExtraData(String encoding) {
		this.encoding = encoding;
	}
	
	public ExtraData(byte[] bytesIn, String encoding) throws UnsupportedEncodingException {
		this.encoding = encoding;
		
		fromBytes(bytesIn, encoding);
	}
	
	/**
	 * Decodes with its encoding argument rather than the stored field, so a later toBytes can use
	 * a different encoding than this read did.
	 */
	public void fromBytes(byte[] bytesIn, String encoding) throws UnsupportedEncodingException {
		ByteArrayReader bytes = ComponentUtils.getByteArrayReader(bytesIn, encoding, true);
		
		szExtraLine1 = bytes.readString(SZ_EXTRA_LINE_LENGTH);
		szExtraLine2 = bytes.readString(SZ_EXTRA_LINE_LENGTH);
		szExtraLine3 = bytes.readString(SZ_EXTRA_LINE_LENGTH);
		szExtraLine4 = bytes.readString(SZ_EXTRA_LINE_LENGTH);
		szExtraLine5 = bytes.readString(SZ_EXTRA_LINE_LENGTH);
		szExtraLine6 = bytes.readString(SZ_EXTRA_LINE_LENGTH);
	}
	
	public byte[] toBytes() throws UnsupportedEncodingException {
        ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(HARDCODED_SIZEOF, encoding);
	
		bytes.write(szExtraLine1, SZ_EXTRA_LINE_LENGTH);
		bytes.write(szExtraLine2, SZ_EXTRA_LINE_LENGTH);
		bytes.write(szExtraLine3, SZ_EXTRA_LINE_LENGTH);
		bytes.write(szExtraLine4, SZ_EXTRA_LINE_LENGTH);
		bytes.write(szExtraLine5, SZ_EXTRA_LINE_LENGTH);
		bytes.write(szExtraLine6, SZ_EXTRA_LINE_LENGTH);
	
		return bytes.getBytes();
	}
	
	public static int getSizeof() {
    	return HARDCODED_SIZEOF;
	}

}
