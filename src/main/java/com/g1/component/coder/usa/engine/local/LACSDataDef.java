/*
 * Lays out one fixed 527-position request and response buffer. toBytes writes the version, the API
 * id and the eleven input fields into the first 192 positions, skips the 334-position output area
 * and writes cFailedAddrFlag into the last position. It keeps the array in myBytes and returns it.
 * fromBytes later skips the same 192 positions of myBytes and reads the 24 output fields into the
 * public output strings. The call order is therefore toBytes, then whatever fills the output area
 * of the returned array, then fromBytes, which parses whatever myBytes holds at that moment.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;

public class LACSDataDef
{

    // API id
    public static final String LACS_DATA_ID = "DATA ";

    /**
     * Private and never reassigned in this class, so every buffer starts with this 4-position
     * version followed by the 5-position id "DATA ", 9 positions in all.
     */
    private String cVersion = LACSConstants.LACS_CUR_VER;

    private String cApiId = LACSDataDef.LACS_DATA_ID;

    // Input Elements.
    //
    public String cAddressIn;

    public String cRangeIn;

    public String cPreDirIn;

    public String cStreetIn;

    public String cSuffixIn;

    public String cPostDirIn;

    public String cUnitTypeIn;

    public String cUnitRange;

    public String cCityIn;

    public String cStateIn;

    public String cZipIn;

    // Output Elements.
    //
    public String cUrbOut;

    public String cAddressOut;

    public String cUnitOut;

    public String cRangeOut;

    public String cPreDirOut;

    public String cStreetOut;

    public String cSuffixOut;

    public String cPostDirOut;

    public String cUnitTypeOut;

    public String cUnitRangeOut;

    public String cCityOut;

    public String cStateOut;

    public String cZipOut;

    public String cZip4Out;

    public String cDpbcOut;

    public String cCrrtOut;

    public String cAbbrevCity;

    public String cLastLine;

    public String cRecordType;

    public String cLACSRtnCode;

    public String cDPVFlags;

    public String cDPVFootNote;

    public String cAuditAddress;

    public String cAuditZip;

    // 'Y' = Failed Address
    // 'N' = Passed Address
    public char cFailedAddrFlag;

    /**
     * Each width here fixes one slot. The input widths sum to 192 (including version and id), the
     * output widths sum to 334, and one more position holds the failed-address flag.
     */
    private static final int C_VERSION_LENGTH = 4;

    private static final int C_API_ID_LENGTH = 5;

    private static final int C_ADDRESS_IN_LENGTH = 71;

    private static final int C_RANGE_IN_LENGTH = 11;

    private static final int C_PRE_DIR_IN_LENGTH = 3;

    private static final int C_STREET_IN_LENGTH = 29;

    private static final int C_SUFFIX_IN_LENGTH = 5;

    private static final int C_POST_DIR_IN_LENGTH = 3;

    private static final int C_UNIT_TYPE_IN_LENGTH = 5;

    private static final int C_UNIT_RANGE_LENGTH = 9;

    private static final int C_CITY_IN_LENGTH = 38;

    private static final int C_STATE_IN_LENGTH = 3;

    private static final int C_ZIP_IN_LENGTH = 6;

    private static final int C_URB_OUT_LENGTH = 29;

    private static final int C_ADDRESS_OUT_LENGTH = 51;

    private static final int C_UNIT_OUT_LENGTH = 21;

    private static final int C_RANGE_OUT_LENGTH = 11;

    private static final int C_PRE_DIR_OUT_LENGTH = 3;

    private static final int C_STREET_OUT_LENGTH = 29;

    private static final int C_SUFFIX_OUT_LENGTH = 5;

    private static final int C_POST_DIR_OUT_LENGTH = 3;

    private static final int C_UNIT_TYPE_OUT_LENGTH = 5;

    private static final int C_UNIT_RANGE_OUT_LENGTH = 9;

    private static final int C_CITY_OUT_LENGTH = 38;

    private static final int C_STATE_OUT_LENGTH = 3;

    private static final int C_ZIP_OUT_LENGTH = 6;

    private static final int C_ZIP_4_OUT_LENGTH = 5;

    private static final int C_DPBC_OUT_LENGTH = 4;

    private static final int C_CRRT_OUT_LENGTH = 5;

    private static final int C_ABBREV_CITY_LENGTH = 14;

    private static final int C_LAST_LINE_LENGTH = 7;

    private static final int C_RECORD_TYPE_LENGTH = 2;

    private static final int C_LACS_RTN_CODE_LENGTH = 3;

    private static final int C_DPV_FLAGS_LENGTH = 4;

    private static final int C_DPV_FOOT_NOTE_LENGTH = 20;

    private static final int C_AUDIT_ADDRESS_LENGTH = 51;

    private static final int C_AUDIT_ZIP_LENGTH = 6;

    /**
     * 192 + 334 + 1 = 527 positions, which puts the flag at index 526.
     */
    private static final int SIZEOF = C_VERSION_LENGTH + C_API_ID_LENGTH + C_ADDRESS_IN_LENGTH + C_RANGE_IN_LENGTH
            + C_PRE_DIR_IN_LENGTH + C_STREET_IN_LENGTH + C_SUFFIX_IN_LENGTH + C_POST_DIR_IN_LENGTH
            + C_UNIT_TYPE_IN_LENGTH + C_UNIT_RANGE_LENGTH + C_CITY_IN_LENGTH + C_STATE_IN_LENGTH + C_ZIP_IN_LENGTH
            + C_URB_OUT_LENGTH + C_ADDRESS_OUT_LENGTH + C_UNIT_OUT_LENGTH + C_RANGE_OUT_LENGTH + C_PRE_DIR_OUT_LENGTH
            + C_STREET_OUT_LENGTH + C_SUFFIX_OUT_LENGTH + C_POST_DIR_OUT_LENGTH + C_UNIT_TYPE_OUT_LENGTH
            + C_UNIT_RANGE_OUT_LENGTH + C_CITY_OUT_LENGTH + C_STATE_OUT_LENGTH + C_ZIP_OUT_LENGTH + C_ZIP_4_OUT_LENGTH
            + C_DPBC_OUT_LENGTH + C_CRRT_OUT_LENGTH + C_ABBREV_CITY_LENGTH + C_LAST_LINE_LENGTH + C_RECORD_TYPE_LENGTH
            + C_LACS_RTN_CODE_LENGTH + C_DPV_FLAGS_LENGTH + C_DPV_FOOT_NOTE_LENGTH + C_AUDIT_ADDRESS_LENGTH
            + C_AUDIT_ZIP_LENGTH + 1;

    /**
     * The buffer shared by the two methods; it is null until toBytes runs and is replaced by each
     * later toBytes call.
     */
    private byte[] myBytes;

    private String myEncoding;

    /**
     * Only the encoding is stored; no buffer exists until toBytes is called.
     */
    public LACSDataDef(String encoding) throws UnsupportedEncodingException
    {
        this.myEncoding = encoding;
    }

    public void fromBytes() throws UnsupportedEncodingException
    {
        ByteArrayReader bytes = ComponentUtils.getByteArrayReader(this.myBytes, this.myEncoding, false);
        // Sums the same thirteen widths that toBytes writes first, giving 192, so the read starts
        // exactly at the output area.
        int offset = C_VERSION_LENGTH + C_API_ID_LENGTH + C_ADDRESS_IN_LENGTH + C_RANGE_IN_LENGTH + C_PRE_DIR_IN_LENGTH
                + C_STREET_IN_LENGTH + C_SUFFIX_IN_LENGTH + C_POST_DIR_IN_LENGTH + C_UNIT_TYPE_IN_LENGTH
                + C_UNIT_RANGE_LENGTH + C_CITY_IN_LENGTH + C_STATE_IN_LENGTH + C_ZIP_IN_LENGTH;
        // The output reads below end at position 526, so the flag byte at index 526 is never read
        // back into cFailedAddrFlag.
        bytes.skip(offset);
        this.cUrbOut = bytes.readString(C_URB_OUT_LENGTH);
        this.cAddressOut = bytes.readString(C_ADDRESS_OUT_LENGTH);
        this.cUnitOut = bytes.readString(C_UNIT_OUT_LENGTH);
        this.cRangeOut = bytes.readString(C_RANGE_OUT_LENGTH);
        this.cPreDirOut = bytes.readString(C_PRE_DIR_OUT_LENGTH);
        this.cStreetOut = bytes.readString(C_STREET_OUT_LENGTH);
        this.cSuffixOut = bytes.readString(C_SUFFIX_OUT_LENGTH);
        this.cPostDirOut = bytes.readString(C_POST_DIR_OUT_LENGTH);
        this.cUnitTypeOut = bytes.readString(C_UNIT_TYPE_OUT_LENGTH);
        this.cUnitRangeOut = bytes.readString(C_UNIT_RANGE_OUT_LENGTH);
        this.cCityOut = bytes.readString(C_CITY_OUT_LENGTH);
        this.cStateOut = bytes.readString(C_STATE_OUT_LENGTH);
        this.cZipOut = bytes.readString(C_ZIP_OUT_LENGTH);
        this.cZip4Out = bytes.readString(C_ZIP_4_OUT_LENGTH);
        this.cDpbcOut = bytes.readString(C_DPBC_OUT_LENGTH);
        this.cCrrtOut = bytes.readString(C_CRRT_OUT_LENGTH);
        this.cAbbrevCity = bytes.readString(C_ABBREV_CITY_LENGTH);
        this.cLastLine = bytes.readString(C_LAST_LINE_LENGTH);
        this.cRecordType = bytes.readString(C_RECORD_TYPE_LENGTH);
        this.cLACSRtnCode = bytes.readString(C_LACS_RTN_CODE_LENGTH);
        this.cDPVFlags = bytes.readString(C_DPV_FLAGS_LENGTH);
        this.cDPVFootNote = bytes.readString(C_DPV_FOOT_NOTE_LENGTH);
        this.cAuditAddress = bytes.readString(C_AUDIT_ADDRESS_LENGTH);
        this.cAuditZip = bytes.readString(C_AUDIT_ZIP_LENGTH);
    }

    public byte[] toBytes() throws UnsupportedEncodingException
    {

        // The writer is sized to the full 527 positions so the skip and the final flag write below
        // stay inside it.
        ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(SIZEOF, this.myEncoding);

        // first fill the input elements

        bytes.write(this.cVersion, C_VERSION_LENGTH);
        // Field order must match the input widths summed in fromBytes, or the output area would
        // start at a different offset from the one fromBytes skips to.
        bytes.write(this.cApiId, C_API_ID_LENGTH);
        bytes.write(this.cAddressIn, C_ADDRESS_IN_LENGTH);
        bytes.write(this.cRangeIn, C_RANGE_IN_LENGTH);
        bytes.write(this.cPreDirIn, C_PRE_DIR_IN_LENGTH);
        bytes.write(this.cStreetIn, C_STREET_IN_LENGTH);
        bytes.write(this.cSuffixIn, C_SUFFIX_IN_LENGTH);
        bytes.write(this.cPostDirIn, C_POST_DIR_IN_LENGTH);
        bytes.write(this.cUnitTypeIn, C_UNIT_TYPE_IN_LENGTH);
        bytes.write(this.cUnitRange, C_UNIT_RANGE_LENGTH);
        bytes.write(this.cCityIn, C_CITY_IN_LENGTH);
        bytes.write(this.cStateIn, C_STATE_IN_LENGTH);
        bytes.write(this.cZipIn, C_ZIP_IN_LENGTH);

        // Skip the output elements, up to the last byte.
        bytes.skip(SIZEOF - C_VERSION_LENGTH - C_API_ID_LENGTH - C_ADDRESS_IN_LENGTH - C_RANGE_IN_LENGTH
                - C_PRE_DIR_IN_LENGTH - C_STREET_IN_LENGTH - C_SUFFIX_IN_LENGTH - C_POST_DIR_IN_LENGTH
                - C_UNIT_TYPE_IN_LENGTH - C_UNIT_RANGE_LENGTH - C_CITY_IN_LENGTH - C_STATE_IN_LENGTH - C_ZIP_IN_LENGTH
                - 1);

        // If this is 'Y', then the address failed
        // 'N' or 0 is for passed address.
        //
        bytes.write(this.cFailedAddrFlag);

        // The array is kept so that fromBytes parses this same buffer after its output area has
        // been filled.
        myBytes = bytes.getBytes();
        return this.myBytes;
    }
}
