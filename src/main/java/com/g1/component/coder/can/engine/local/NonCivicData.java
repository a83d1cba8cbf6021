/*
 * Reads four fixed-width text fields in order from a shared byte reader, so one record takes a
 * fixed span of the data being parsed. StreetInfo builds one when its civic indicator is 'N'.
 */
package com.g1.component.coder.can.engine.local;

import com.g1.cdq.util.ByteArrayReader;

import java.io.UnsupportedEncodingException;

public class NonCivicData {

    // Member Variables
    public String szKeyword;
    public String szDIArea;
    public String szDIType;
    public String szDIQual;

    private static final int SZ_KEYWORD_LENGTH = 21;
    private static final int SZ_DI_AREA_LENGTH = 31;
    private static final int SZ_DI_TYPE_LENGTH = 6;
    private static final int SZ_DI_QUAL_LENGTH = 16;

    /**
     * Total bytes the constructor consumes is 21 + 31 + 6 + 16 = 74, the same width StreetInfo
     * skips for the whole civic/non-civic block.
     */
    final static public int SIZEOF = SZ_KEYWORD_LENGTH + SZ_DI_AREA_LENGTH + SZ_DI_TYPE_LENGTH + SZ_DI_QUAL_LENGTH;

    /**
     * Field order must follow the record layout, because each read advances the reader for the
     * next field and for the caller.
     */
    public NonCivicData(ByteArrayReader bytes) throws UnsupportedEncodingException {
        this.szKeyword = bytes.readString(SZ_KEYWORD_LENGTH);
        this.szDIArea = bytes.readString(SZ_DI_AREA_LENGTH);
        this.szDIType = bytes.readString(SZ_DI_TYPE_LENGTH);
        this.szDIQual = bytes.readString(SZ_DI_QUAL_LENGTH);
    }

    @Override
    public String toString() {
        return "NonCivicData [szKeyword=" + szKeyword + ", szDIArea=" + szDIArea + ", szDIType=" + szDIType
                + ", szDIQual=" + szDIQual + "]";
    }

}
