package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;
import com.g1.cdq.util.StringUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class C1PLACSHdrDef implements Serializable
{

	// LACS Header Output Fields
	private int totalSeedHits;
	public String cMailerCompany, cMailerAddress, cMailerCity, cMailerState, cMailerZip,
							cTotalRecProcessed, cTotalRecLACSMatched, cFiller1;

	/**
	 * Only the two record-count widths are used by fromBytes.
	 */
	private static final int C_FILLER_LENGTH = 3, TOTAL_SEED_HITS_LENGTH = 11, 
													C_MAILER_COMPANY_LENGTH = 40, C_MAILER_ADDRESS_LENGTH = 58, C_MAILER_CITY_LENGTH = 28,
													C_MAILER_STATE_LENGTH = 2, C_MAILER_ZIP_LENGTH = 9,
													C_TOTAL_REC_PROCESSED_LENGTH = 9, C_TOTAL_REC_LACS_MATCHED_LENGTH = 9,
													C_FILLER_1_LENGTH = 25;
	
	private byte[] myBytes;
	protected String myEncoding;

	/**
	 * Constructor.
	 **/
	public C1PLACSHdrDef(String encoding)
	{

		myEncoding = encoding;
	}

	/**
	 * Return the encoded byte array represenation of this object.
	 *
	 * @return the encoded byte array
	 **/
	public byte[] getBytes()
	{

		// 18 = C_TOTAL_REC_PROCESSED_LENGTH + C_TOTAL_REC_LACS_MATCHED_LENGTH (9 + 9); a new
		// buffer is made on each call.
		myBytes = new byte[18];
		return myBytes;
	}

	/**
	 * Create this object from a byte array.
	 *
	 * @throws UnsupportedEncodingException, if the encoding of myEncoding is not supported by the JVM.
	 **/
	public void fromBytes() throws UnsupportedEncodingException
	{

		// Reads the two 9-byte counts in the order they appear in the buffer.
		ByteArrayReader bytes = ComponentUtils.getByteArrayReader(myBytes, myEncoding, false);
		cTotalRecProcessed 	= bytes.readString(C_TOTAL_REC_PROCESSED_LENGTH);
		cTotalRecLACSMatched 	= bytes.readString(C_TOTAL_REC_LACS_MATCHED_LENGTH);
	}

	/**
	 * Creates a header record from this object.
	 *
	 * @return USPS header record as a string.
	 */
	public String getUSPSHeader()
	{

		// The last four detail fields are passed as empty strings because the LACS header has no
		// DPV-style percentage or count fields.
		USPSDetail uspsDetail = new USPSDetail(
			StringUtil.getNonNull(cMailerCompany),
			StringUtil.getNonNull(cMailerAddress),
			StringUtil.getNonNull(cMailerCity),
			StringUtil.getNonNull(cMailerState),
			StringUtil.getNonNull(cMailerZip),
			StringUtil.getNonNull(cTotalRecProcessed), 
			StringUtil.getNonNull(cTotalRecLACSMatched), 
			"", "", "", "");	
		return uspsDetail.getHeaderRecord();
	}
}
