/*
 * Wraps a MatchInput and converts it to and from a 534-byte fixed-width record. The record starts
 * with five three-character "last length" fields held in this class, followed by the MatchInput
 * flags and strings. The byte-array constructor creates an empty MatchInput and fills it through
 * fromBytes; the other constructor adopts a caller's MatchInput and fills in the length fields
 * itself. fromBytes and toBytes walk the fields in the same order, so that shared sequence defines
 * the layout. The wrapped object is shared and not copied, so changes made through getMatchInput
 * show up in the next toBytes.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;
import com.g1.cdq.util.StringPad;

import java.io.UnsupportedEncodingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class FixedMatchInput {
	
	/**
	 * Used only for the optional trace dump in toBytes.
	 */
	private final static Log log = LogFactory.getLog(FixedMatchInput.class);

	/**
	 * The last-length fields are set only by the constructors and fromBytes, never from the
	 * current MatchInput strings.
	 */
	private String szLastFrmLen;
	private String szLastUrbLen;
	private String szLastPriLen;
	private String szLastSecLen;
	private String szLastCStLen;
	/**
	 * One shared instance: fromBytes writes into it, toBytes reads from it, and getMatchInput
	 * hands it out.
	 */
	private MatchInput mi;

	private static final int SZ_LAST_FRM_LEN_LENGTH = 3;
	private static final int SZ_LAST_URB_LEN_LENGTH = 3;
	private static final int SZ_LAST_PRI_LEN_LENGTH = 3;
	private static final int SZ_LAST_SEC_LEN_LENGTH = 3;
	private static final int SZ_LAST_CST_LEN_LENGTH = 3;
	
	private static final int SZ_ZIP_LENGTH = 6;
	private static final int SZ_ZIP_4_LENGTH = 5;
	
	private static final int SZ_PRI_ADDR_LENGTH = 101;
	private static final int SZ_SEC_ADDR_LENGTH = 101;
	private static final int SZ_FIRM_NAME_LENGTH = 101;
	private static final int SZ_CITY_ST_LENGTH = 101;
	private static final int SZ_URB_NAME_LENGTH = 36;
	private static final int SZ_DPBC_ADDON_LENGTH = 3;
	private static final int SZ_DB_LIB_LENGTH = 11;
	
    /**
     * 534 = 15 length bytes + 53 flag chars + 6 + 5 + 4×101 + 36 + 3 + 1 + 11, counting each char
     * as one byte.
     */
    private static final int HARDCODED_SIZEOF = 534;

    private String encoding;
	
	/**
	 * encoding must be stored before fromBytes runs, because fromBytes decodes with the field
	 * rather than a parameter.
	 */
	public FixedMatchInput(byte[] bytesIn, String encoding) throws UnsupportedEncodingException {
		this.encoding = encoding;
		mi = new MatchInput(encoding);
		
		fromBytes(bytesIn);
	}
	
	public FixedMatchInput(MatchInput mi, String encoding) {
		
		// This one 3-character buffer is reused for all five StringPad calls.
		char[] buffer = new char[3];
		
		this.encoding = encoding;
		this.mi = mi;
		
		// the "last" lengths are the maximum field lengths, not the actual string lengths
		szLastPriLen = StringPad.format(buffer, 100, 3, '0');
		szLastSecLen = StringPad.format(buffer, 100, 3, '0');
		szLastFrmLen = StringPad.format(buffer, 100, 3, '0');
		szLastCStLen = StringPad.format(buffer, 100, 3, '0');
		szLastUrbLen = StringPad.format(buffer, 35, 3, '0');
	}
	
	public void fromBytes(byte[] bytesIn) throws UnsupportedEncodingException {
		// miCopy refers to the same object, not a copy, so reading fills the wrapped MatchInput in
		// place and anyone already holding it sees the new values.
		MatchInput miCopy = mi;
		ByteArrayReader bytes = ComponentUtils.getByteArrayReader(bytesIn, encoding, true);
		
		// Record order is Frm, Urb, Pri, Sec, CSt, which toBytes repeats; this differs from the
		// order the other constructor assigns them in.
		szLastFrmLen = bytes.readString(SZ_LAST_FRM_LEN_LENGTH);
		szLastUrbLen = bytes.readString(SZ_LAST_URB_LEN_LENGTH);
		szLastPriLen = bytes.readString(SZ_LAST_PRI_LEN_LENGTH);
		szLastSecLen = bytes.readString(SZ_LAST_SEC_LEN_LENGTH);
		szLastCStLen = bytes.readString(SZ_LAST_CST_LEN_LENGTH);
		
		// The 53 single-character flags occupy bytes 15 to 67.
		miCopy.cFunc = bytes.readChar();
		miCopy.cLtdLocal = bytes.readChar();
		miCopy.cStreetStrict = bytes.readChar();
		miCopy.cFirmStrict = bytes.readChar();
		miCopy.cDirStrict = bytes.readChar();
		miCopy.cNormAddr = bytes.readChar();
		miCopy.cTestMode = bytes.readChar();
		miCopy.cVanCityNam = bytes.readChar();
		miCopy.cDualAddr = bytes.readChar();
		miCopy.cCasing = bytes.readChar();
		miCopy.cLOT = bytes.readChar();
		miCopy.cHRDefMatch = bytes.readChar();
		miCopy.cSecCompMatch = bytes.readChar();
		miCopy.cPrefCityNam = bytes.readChar();
		miCopy.cDPV = bytes.readChar();
		miCopy.cDPVZIPPOB = bytes.readChar();
		miCopy.cDPVZIPAddr = bytes.readChar();
		miCopy.cDPVCR = bytes.readChar();
		miCopy.cDPVDir = bytes.readChar();
		miCopy.cDPVSfx = bytes.readChar();
		miCopy.cDPVSfxDir = bytes.readChar();
		miCopy.cDPVSecComp = bytes.readChar();
		miCopy.cDPVUnique = bytes.readChar();
		miCopy.cDPVLarge = bytes.readChar();
		miCopy.cDPVCMRA = bytes.readChar();
		miCopy.cDPVSecByp = bytes.readChar();
		miCopy.cDPVType = bytes.readChar();
		miCopy.cRDI = bytes.readChar();
		miCopy.cRDILarge = bytes.readChar();
		miCopy.cSuiteLink = bytes.readChar();
		miCopy.cSuiteLinkByp = bytes.readChar();
		miCopy.cSuiteLinkSmall = bytes.readChar();
		miCopy.cCRR777AsDeliverable = bytes.readChar();
		miCopy.cDPVNoStatLookup = bytes.readChar();
		miCopy.cDPVVacantLookup = bytes.readChar();
		miCopy.cLACS = bytes.readChar();
		miCopy.cPrm4 = bytes.readChar();
		miCopy.cIndicia = bytes.readChar();
		miCopy.cRetCitySt = bytes.readChar();
		miCopy.cEnhStreetMatch = bytes.readChar();
		miCopy.cAuxMatch = bytes.readChar();
		miCopy.cAuxMatchOpt = bytes.readChar();
		miCopy.cAuxMatchEqual = bytes.readChar();
		miCopy.cAQA = bytes.readChar();
		miCopy.cAQACD = bytes.readChar();
		miCopy.cPreferAlias = bytes.readChar();
		miCopy.cAbbrevAlias = bytes.readChar();
		miCopy.cCASS = bytes.readChar();
		miCopy.cDPVMemModel = bytes.readChar();
		miCopy.cLACSMemModel = bytes.readChar();
		miCopy.cSeasonal = bytes.readChar();
		miCopy.cDrpDir = bytes.readChar();
		miCopy.cVerbose = bytes.readChar();
		// The strings follow from byte 68: szZIP at 68–73, szZIP4 at 74–78, szPriAddr at 79–179,
		// szSecAddr at 180–280, szFirmName at 281–381, szCitySt at 382–482, szUrbName at 483–518,
		// szDPBCAddOn at 519–521, cEnviron at 522 and szDBLib at 523–533.
		miCopy.szZIP = bytes.readString(SZ_ZIP_LENGTH);
		miCopy.szZIP4 = bytes.readString(SZ_ZIP_4_LENGTH);
		miCopy.szPriAddr = bytes.readString(SZ_PRI_ADDR_LENGTH);
		miCopy.szSecAddr = bytes.readString(SZ_SEC_ADDR_LENGTH);
		miCopy.szFirmName = bytes.readString(SZ_FIRM_NAME_LENGTH);
		miCopy.szCitySt = bytes.readString(SZ_CITY_ST_LENGTH);
		miCopy.szUrbName = bytes.readString(SZ_URB_NAME_LENGTH);
		miCopy.szDPBCAddOn = bytes.readString(SZ_DPBC_ADDON_LENGTH);
		miCopy.cEnviron = bytes.readChar();
		miCopy.szDBLib = bytes.readString(SZ_DB_LIB_LENGTH);
	}
	
	public byte[] toBytes() throws UnsupportedEncodingException {
		
		MatchInput matchInput = mi;
		
        ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(HARDCODED_SIZEOF, encoding);
	
		// The length fields are written as stored, not recomputed from the strings, unlike
		// ExtaParm's input lengths.
		bytes.write(szLastFrmLen, SZ_LAST_FRM_LEN_LENGTH);
		bytes.write(szLastUrbLen, SZ_LAST_URB_LEN_LENGTH);
		bytes.write(szLastPriLen, SZ_LAST_PRI_LEN_LENGTH);
		bytes.write(szLastSecLen, SZ_LAST_SEC_LEN_LENGTH);
		bytes.write(szLastCStLen, SZ_LAST_CST_LEN_LENGTH);
		
		bytes.write(matchInput.cFunc);
		bytes.write(matchInput.cLtdLocal);
		bytes.write(matchInput.cStreetStrict);
		bytes.write(matchInput.cFirmStrict);
		bytes.write(matchInput.cDirStrict);
		bytes.write(matchInput.cNormAddr);
		bytes.write(matchInput.cTestMode);
		bytes.write(matchInput.cVanCityNam);
		bytes.write(matchInput.cDualAddr);
		bytes.write(matchInput.cCasing);
		bytes.write(matchInput.cLOT);
		bytes.write(matchInput.cHRDefMatch);
		bytes.write(matchInput.cSecCompMatch);
		bytes.write(matchInput.cPrefCityNam);
		bytes.write(matchInput.cDPV);
		bytes.write(matchInput.cDPVZIPPOB);
		bytes.write(matchInput.cDPVZIPAddr);
		bytes.write(matchInput.cDPVCR);
		bytes.write(matchInput.cDPVDir);
		bytes.write(matchInput.cDPVSfx);
		bytes.write(matchInput.cDPVSfxDir);
		bytes.write(matchInput.cDPVSecComp);
		bytes.write(matchInput.cDPVUnique);
		bytes.write(matchInput.cDPVLarge);
		bytes.write(matchInput.cDPVCMRA);
		bytes.write(matchInput.cDPVSecByp);
		bytes.write(matchInput.cDPVType);
		bytes.write(matchInput.cRDI);
		bytes.write(matchInput.cRDILarge);
		bytes.write(matchInput.cSuiteLink);
		bytes.write(matchInput.cSuiteLinkByp);
		bytes.write(matchInput.cSuiteLinkSmall);
		bytes.write(matchInput.cCRR777AsDeliverable);
		bytes.write(matchInput.cDPVNoStatLookup);
		bytes.write(matchInput.cDPVVacantLookup);
		bytes.write(matchInput.cLACS);
		bytes.write(matchInput.cPrm4);
		bytes.write(matchInput.cIndicia);
		bytes.write(matchInput.cRetCitySt);
		bytes.write(matchInput.cEnhStreetMatch);
		bytes.write(matchInput.cAuxMatch);
		bytes.write(matchInput.cAuxMatchOpt);
		bytes.write(matchInput.cAuxMatchEqual);
		bytes.write(matchInput.cAQA);
		bytes.write(matchInput.cAQACD);
		bytes.write(matchInput.cPreferAlias);
		bytes.write(matchInput.cAbbrevAlias);
		bytes.write(matchInput.cCASS);
		bytes.write(matchInput.cDPVMemModel);
		bytes.write(matchInput.cLACSMemModel);
		bytes.write(matchInput.cSeasonal);
		bytes.write(matchInput.cDrpDir);
		bytes.write(matchInput.cVerbose);
		bytes.write(matchInput.szZIP, SZ_ZIP_LENGTH);
		bytes.write(matchInput.szZIP4, SZ_ZIP_4_LENGTH);
		bytes.write(matchInput.szPriAddr, SZ_PRI_ADDR_LENGTH);
		bytes.write(matchInput.szSecAddr, SZ_SEC_ADDR_LENGTH);
		bytes.write(matchInput.szFirmName, SZ_FIRM_NAME_LENGTH);
		bytes.write(matchInput.szCitySt, SZ_CITY_ST_LENGTH);
		bytes.write(matchInput.szUrbName, SZ_URB_NAME_LENGTH);
		bytes.write(matchInput.szDPBCAddOn, SZ_DPBC_ADDON_LENGTH);
		bytes.write(matchInput.cEnviron);
		bytes.write(matchInput.szDBLib, SZ_DB_LIB_LENGTH);
		
		// Runs only with trace logging on. It takes an extra copy of the bytes and dumps the
		// ranges 58–158 and 361–461 under the labels Addr and City, stopping at the first zero
		// byte in each range.
		if (log.isTraceEnabled()) {
			byte[] b = bytes.getBytes();
			log.trace("MatchInput using charSet " + encoding + " to convert unicode (szPriAddr = " + matchInput.szPriAddr + ", szCitySt = " + matchInput.szCitySt + ") to single-byte.");
			StringBuilder addr = new StringBuilder("Addr ->");
			// OR-ing with 0x100 forces at least three hex digits and the last two are kept. So
			// byte 0x05 becomes "105", giving "05", and byte -1 becomes "ffffffff", giving "ff".
			for (int i=58; i < 159; i++) { if (b[i] == 0) break;
				addr.append(' '); String hex = Integer.toHexString(b[i] | 0x100); addr.append(hex.substring(hex.length()-2)); }
			log.trace(addr.toString());
			StringBuilder city = new StringBuilder("City ->");
			for (int i=361; i < 462; i++) { if (b[i] == 0) break;
				city.append(' '); String hex = Integer.toHexString(b[i] | 0x100); city.append(hex.substring(hex.length()-2)); }
			log.trace(city.toString());
		}
		
		return bytes.getBytes();
	}
	
	/**
	 * Returns the wrapped instance itself, so edits to it change what toBytes writes next.
	 */
	public MatchInput getMatchInput() {
		return mi;
	}
	
	public static int getSizeof() {
    	return HARDCODED_SIZEOF;
    }
	
}
