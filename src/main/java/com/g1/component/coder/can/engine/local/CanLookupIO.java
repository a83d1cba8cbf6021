/*
 * A fixed-layout record exchanged with the engine's postal-code lookup. It is a header of strings
 * and single characters in a set order and set widths, followed by 30 StreetInfo entries. One
 * constructor prepares an empty request holding the encoding and 30 blank entries; the other
 * decodes a reply from bytes, reading the header and then every entry from one shared reader.
 * toBytes writes the header fields in the same order and widths that readBytes reads them. The
 * StreetInfo entries are not written.
 */
package com.g1.component.coder.can.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class CanLookupIO {
	public String szReqPostalCode;			//REQ_POSTAL_CODE
	public char cStreetInfo;				//STREET_INFO
	public String szStreetCount;			//STREET_COUNT
	public char cAccents;					//ACCENTS
	public String szSeqNum;					//SEQ_NUM
	public char cLastRec;					//LAST_REC
	public String szSeqNumC;				//SEQ_NUM_C
	public char cLastRecC;					//LAST_REC_C
	public String szSeqNumN;				//SEQ_NUM_N
	public char cLastRecN;					//LAST_REC_N
	public String szMasterFileDate;			//MASTERFILEDATE
	public char cRtnCode;					//RTN_CODE
	public String szRtnProv;				//RTN_PROV
	public String szLVRName;				//RTN_LVR_NAME
	/**
	 * Fixed length of 30, matching STREET_INFO_ARRAY_SIZE; both constructors fill every slot, so
	 * no entry is null afterwards.
	 */
	public StreetInfo[] streetInfos = new StreetInfo[30];		//STREET_INFOS
	
	/**
	 * Field widths shared by readBytes and toBytes; the two must keep the same widths and order,
	 * or every field after a mismatch shifts. Together the header widths come to 121.
	 */
	private static final int SZ_REQ_POSTAL_CODE_LENGTH = 7;
	private static final int SZ_STREET_COUNT_LENGTH = 5;
	private static final int SZ_SEQ_NUM_LENGTH = 6;
	private static final int SZ_SEQ_NUM_C_LENGTH = 6;
	private static final int SZ_SEQ_NUM_N_LENGTH = 6;
	private static final int SZ_MASTER_FILE_DATE_LENGTH = 21;
	private static final int SZ_RTN_PROV_LENGTH = 3;
	private static final int SZ_LVR_NAME_LENGTH = 61;
	
	public static final int STREET_INFO_ARRAY_SIZE = 30;
	
	/**
	 * Size of the full record, including the street entries, used to size the writer and reported
	 * by getSizeof.
	 */
	private static final int HARDCODED_SIZEOF = 3931;
	
	/**
	 * Set by both constructors and used by toBytes to encode strings.
	 */
	private String encoding;
	
	public CanLookupIO( String encoding ){
		setEncoding( encoding );
		for ( int i = 0; i < STREET_INFO_ARRAY_SIZE; i++ ) {
			streetInfos[ i ] = new StreetInfo();
		}
	}
	
	/**
	 * Returns the value it stores, so readBytes can record the encoding and pass it to the reader
	 * in one expression.
	 */
	private String setEncoding( String encoding ) {
		return this.encoding = encoding;
	}
	
	/**
	 * The strip flag is passed only to the StreetInfo entries.
	 */
	public CanLookupIO( byte[] bytes, String encoding, boolean strip ) throws UnsupportedEncodingException {
		readBytes( bytes, encoding, strip );
	}
	
	private void readBytes( byte[] bytes, String encoding, boolean strip ) throws UnsupportedEncodingException {
		// The reader's third argument is always true, whatever strip is.
		ByteArrayReader reader = ComponentUtils.getByteArrayReader(bytes, this.setEncoding( encoding ), true );
		szReqPostalCode = reader.readString( SZ_REQ_POSTAL_CODE_LENGTH );
		cStreetInfo = reader.readChar();
		szStreetCount = reader.readString( SZ_STREET_COUNT_LENGTH );
		cAccents = reader.readChar();
		szSeqNum = reader.readString( SZ_SEQ_NUM_LENGTH );
		cLastRec = reader.readChar();
		szSeqNumC = reader.readString( SZ_SEQ_NUM_C_LENGTH );
		cLastRecC = reader.readChar();
		szSeqNumN = reader.readString( SZ_SEQ_NUM_N_LENGTH );
		cLastRecN = reader.readChar();
		szMasterFileDate = reader.readString( SZ_MASTER_FILE_DATE_LENGTH );
		cRtnCode = reader.readChar();
		szRtnProv = reader.readString( SZ_RTN_PROV_LENGTH );
		szLVRName = reader.readString( SZ_LVR_NAME_LENGTH );
		// Entries follow the header directly in the byte stream, and each one consumes its own
		// bytes from the shared reader, so they must be read after the header and in index order.
		for ( int i = 0; i < STREET_INFO_ARRAY_SIZE; i++ ) {
			streetInfos[ i ] = new StreetInfo( reader, strip );
		}
	}

	public byte[] toBytes() throws UnsupportedEncodingException {
		// The writer is sized for the whole record, although only the header fields are written
		// below.
		ByteArrayWriter byteWriter = ComponentUtils.getByteArrayWriter( HARDCODED_SIZEOF, encoding );
		byteWriter.write( szReqPostalCode, SZ_REQ_POSTAL_CODE_LENGTH );
		byteWriter.write( cStreetInfo );
		byteWriter.write( szStreetCount, SZ_STREET_COUNT_LENGTH );
		byteWriter.write( cAccents );
		byteWriter.write( szSeqNum, SZ_SEQ_NUM_LENGTH );
		byteWriter.write( cLastRec );
		byteWriter.write( szSeqNumC, SZ_SEQ_NUM_C_LENGTH );
		byteWriter.write( cLastRecC );
		byteWriter.write( szSeqNumN, SZ_SEQ_NUM_N_LENGTH );
		byteWriter.write( cLastRecN );
		byteWriter.write( szMasterFileDate, SZ_MASTER_FILE_DATE_LENGTH );
		byteWriter.write( cRtnCode );
		byteWriter.write( szRtnProv,  SZ_RTN_PROV_LENGTH );
		byteWriter.write( szLVRName, SZ_LVR_NAME_LENGTH );
		return byteWriter.getBytes();
	}
	
	/**
	 * Static, so callers can size a buffer before any instance exists.
	 */
	public static int getSizeof() {
		return HARDCODED_SIZEOF;
	}
	
	@Override
	public String toString() {
		return " CanLookupIO [ " 
			+"\nszReqPostalCode=" + szReqPostalCode 
			+ "\n cStreetInfo=" + cStreetInfo 
			+ "\n szStreetCount=" + szStreetCount 
			+ "\n cAccents=" + cAccents 
			+ "\n szSeqNum=" + szSeqNum 
			+ "\n cLastRec=" + cLastRec 
			+ "\n szSeqNumC=" + szSeqNumC 
			+ "\n cLastRecC=" + cLastRecC 
			+ "\n szSeqNumN=" + szSeqNumN 
			+ "\n cLastRecN=" + cLastRecN 
			+ "\n szMasterFileDate=" + szMasterFileDate
			+ "\n cRtnCode=" + cRtnCode 
			+ "\n szRtnProv=" + szRtnProv 
			+ "\n szLVRName=" + szLVRName 
			+ "\n streetInfos=" + Arrays.toString( streetInfos )
			+ " encoding=" + encoding 
			+ "]";
	}

}
