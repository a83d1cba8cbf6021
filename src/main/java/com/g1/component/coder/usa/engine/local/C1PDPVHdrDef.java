package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;
import com.g1.cdq.util.StringUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * DPV header definition.
 **/
public class C1PDPVHdrDef implements Serializable
{
	// DPV Header Output Fields
	public String cMailerCompany, cMailerAddress, cMailerCity, cMailerState, cMailerZip,
							cTotalRecProcessed, cTotalRecDPVMatched,
							cPerMatchtoDPV, cPerMatchtoZip4, cNumberZipsOnFile, cNumberofFalsePos, cFiller;

	/**
	 * Widths of the fixed-length fields in the DPV header record.
	 */
	private static final int C_MAILER_COMPANY_LENGTH = 40, C_MAILER_ADDRESS_LENGTH = 58, C_MAILER_CITY_LENGTH = 28,
													C_MAILER_STATE_LENGTH = 2, C_MAILER_ZIP_LENGTH = 9,
													C_TOTAL_REC_PROCESSED_LENGTH = 9, C_TOTAL_REC_DPV_MATCHED_LENGTH = 9,
													C_PER_MATCHTO_DPV_LENGTH = 9, C_PER_MATCHTO_ZIP_4_LENGTH = 9, 
													C_NUMBER_ZIPS_ON_FILE_LENGTH = 5, C_NUMBEROF_FALSE_POS_LENGTH = 2, 
													C_FILLER_LENGTH = 75;
	/**
	 * Covers only the six count fields, 9+9+9+9+5+2 = 43 bytes; the mailer fields are not part of
	 * the buffer.
	 */
	private static final int SIZEOF 					= C_TOTAL_REC_PROCESSED_LENGTH + C_TOTAL_REC_DPV_MATCHED_LENGTH +				
																			C_PER_MATCHTO_DPV_LENGTH + C_PER_MATCHTO_ZIP_4_LENGTH + C_NUMBER_ZIPS_ON_FILE_LENGTH +
																			C_NUMBEROF_FALSE_POS_LENGTH;

	/**
	 * Filled by the caller through the array getBytes returns, then parsed by fromBytes.
	 */
	private byte[] myBytes;
	protected String myEncoding;

	/**
	 * Constructor.
	 **/
	public C1PDPVHdrDef(String encoding)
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

		// Allocates a new zeroed 43-byte buffer each call, replacing any earlier one; the caller
		// fills this array before calling fromBytes.
		myBytes = new byte[SIZEOF];
		return myBytes;
	}

	/**
	 * Create this object from a byte array.
	 *
	 * @throws UnsupportedEncodingException, if the encoding of myEncoding is not supported by the JVM.
	 **/
	public void fromBytes() throws UnsupportedEncodingException
	{

		// Fields are read in order at fixed widths, so this order must match the layout that
		// SIZEOF sums.
		ByteArrayReader bytes = ComponentUtils.getByteArrayReader(myBytes, myEncoding, false);
		cTotalRecProcessed = bytes.readString(C_TOTAL_REC_PROCESSED_LENGTH);
		cTotalRecDPVMatched = bytes.readString(C_TOTAL_REC_DPV_MATCHED_LENGTH);
		cPerMatchtoDPV = bytes.readString(C_PER_MATCHTO_DPV_LENGTH);
		cPerMatchtoZip4 = bytes.readString(C_PER_MATCHTO_ZIP_4_LENGTH);
		cNumberZipsOnFile = bytes.readString(C_NUMBER_ZIPS_ON_FILE_LENGTH);
		cNumberofFalsePos = bytes.readString(C_NUMBEROF_FALSE_POS_LENGTH);
	}

	/**
	 * Creates a header record from this object.
	 *
	 * @return USPS header record as a string.
	 */
	public String getUSPSHeader()
	{

		// Nulls become non-null strings so USPSDetail never receives null; mailer fields are set
		// directly by callers, not read from bytes.
		USPSDetail uspsDetail = new USPSDetail(
			StringUtil.getNonNull(cMailerCompany),
			StringUtil.getNonNull(cMailerAddress),
			StringUtil.getNonNull(cMailerCity),
			StringUtil.getNonNull(cMailerState),
			StringUtil.getNonNull(cMailerZip),
			StringUtil.getNonNull(cTotalRecProcessed),
			StringUtil.getNonNull(cTotalRecDPVMatched),
			StringUtil.getNonNull(cPerMatchtoDPV),
			StringUtil.getNonNull(cPerMatchtoZip4),
			StringUtil.getNonNull(cNumberZipsOnFile), 
			StringUtil.getNonNull(cNumberofFalsePos));
		return uspsDetail.getHeaderRecord();
	}

}
