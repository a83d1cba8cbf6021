/*
 * Maps a 189-position detail record onto public string fields in both directions. getBytes
 * allocates a new zero-filled array of that size and keeps it, so it can be handed out to be
 * filled. fromBytes slices the kept array into eleven named fields and a 113-position filler, and
 * toBytes writes the same fields back in the same order into a fresh buffer that then becomes the
 * kept array. Each getBytes or toBytes call replaces the kept array, and fromBytes reads the
 * latest one.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class LACSSeedDetDef implements Serializable
{

    // API id
    public static final String LACS_DATA_ID = "UDTL ";

    // LACS return status codes
    public static final char LACS_ERROR = 9;

    /**
     * Like the other status constants, this is a char built from an integer code (10 here), not a
     * digit character, so it equals (char) 10 and not '1' or '0'.
     */
    public static final char LACS_FAIL = 10;

    public static final char LACS_SUCCESS = 11;

    public static final char LACS_SEED_VIOLATION = 8;

    public static final char LACS_DB_EXPIRED = 7;

    public static final char LACS_KEY_ERROR = 6;

    public String cVersion;

    public String cApiId;

    public String cStreetPreDir;

    public String cStreetName;

    public String cStreetSfx;

    public String cStreetPostDir;

    public String cPrimeRange;

    public String cUnitDesignator;

    public String cUnitNumber;

    public String cMatchedZipCode;

    public String cMatchedPlus4;

    public String filler;

    private static final int C_VERSION_LENGTH = 4;

    private static final int C_API_ID_LENGTH = 5;

    private static final int C_STREET_PRE_DIR_LENGTH = 2;

    private static final int C_STREET_NAME_LENGTH = 28;

    private static final int C_STREET_SFX_LENGTH = 4;

    private static final int C_STREET_POST_DIR_LENGTH = 2;

    private static final int C_PRIME_RANGE_LENGTH = 10;

    private static final int C_UNIT_DESIGNATOR_LENGTH = 4;

    private static final int C_UNIT_NUMBER_LENGTH = 8;

    private static final int C_MATCHED_ZIP_CODE_LENGTH = 5;

    private static final int C_MATCHED_PLUS_4_LENGTH = 4;

    private static final int FILLER_LENGTH = 113; // Padding.

    /**
     * 4 + 5 + 2 + 28 + 4 + 2 + 10 + 4 + 8 + 5 + 4 + 113 = 189 positions, used both for the writer
     * and for getBytes's array.
     */
    private static final int SIZEOF = C_VERSION_LENGTH + C_API_ID_LENGTH + C_STREET_PRE_DIR_LENGTH
            + C_STREET_NAME_LENGTH + C_STREET_SFX_LENGTH + C_STREET_POST_DIR_LENGTH + C_PRIME_RANGE_LENGTH
            + C_UNIT_DESIGNATOR_LENGTH + C_UNIT_NUMBER_LENGTH + C_MATCHED_ZIP_CODE_LENGTH + C_MATCHED_PLUS_4_LENGTH
            + FILLER_LENGTH;

    private byte[] myBytes;

    private String myEncoding;

    public LACSSeedDetDef(String encoding) throws UnsupportedEncodingException
    {
        this.myEncoding = encoding;
    }

    public void fromBytes() throws UnsupportedEncodingException
    {
        // Reads the fields in the same order and at the same widths as toBytes writes them; the
        // two lists must change together.
        ByteArrayReader bytes = ComponentUtils.getByteArrayReader(this.myBytes, this.myEncoding, false);
        this.cVersion = bytes.readString(C_VERSION_LENGTH);
        this.cApiId = bytes.readString(C_API_ID_LENGTH);
        this.cStreetPreDir = bytes.readString(C_STREET_PRE_DIR_LENGTH);
        this.cStreetName = bytes.readString(C_STREET_NAME_LENGTH);
        this.cStreetSfx = bytes.readString(C_STREET_SFX_LENGTH);
        this.cStreetPostDir = bytes.readString(C_STREET_POST_DIR_LENGTH);
        this.cPrimeRange = bytes.readString(C_PRIME_RANGE_LENGTH);
        this.cUnitDesignator = bytes.readString(C_UNIT_DESIGNATOR_LENGTH);
        this.cUnitNumber = bytes.readString(C_UNIT_NUMBER_LENGTH);
        this.cMatchedZipCode = bytes.readString(C_MATCHED_ZIP_CODE_LENGTH);
        this.cMatchedPlus4 = bytes.readString(C_MATCHED_PLUS_4_LENGTH);
        this.filler = bytes.readString(FILLER_LENGTH);
    }

    public byte[] toBytes() throws UnsupportedEncodingException
    {
        ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(SIZEOF, this.myEncoding);

        bytes.write(this.cVersion, C_VERSION_LENGTH);
        bytes.write(this.cApiId, C_API_ID_LENGTH);
        bytes.write(this.cStreetPreDir, C_STREET_PRE_DIR_LENGTH);
        bytes.write(this.cStreetName, C_STREET_NAME_LENGTH);
        bytes.write(this.cStreetSfx, C_STREET_SFX_LENGTH);
        bytes.write(this.cStreetPostDir, C_STREET_POST_DIR_LENGTH);
        bytes.write(this.cPrimeRange, C_PRIME_RANGE_LENGTH);
        bytes.write(this.cUnitDesignator, C_UNIT_DESIGNATOR_LENGTH);
        bytes.write(this.cUnitNumber, C_UNIT_NUMBER_LENGTH);
        bytes.write(this.cMatchedZipCode, C_MATCHED_ZIP_CODE_LENGTH);
        bytes.write(this.cMatchedPlus4, C_MATCHED_PLUS_4_LENGTH);
        bytes.write(this.filler, FILLER_LENGTH);

        this.myBytes = bytes.getBytes();
        return this.myBytes;
    }

    public byte[] getBytes()
    {
        // A new zero-filled array replaces any earlier buffer, including one produced by toBytes,
        // and becomes the array fromBytes reads.
        this.myBytes = new byte[SIZEOF];
        return this.myBytes;
    }
}
