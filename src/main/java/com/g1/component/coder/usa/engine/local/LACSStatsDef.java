/*
 * Converts a statistics record between bytes and public fields. The record holds a version and API
 * id header, a 3-position filler, five counters stored as 11-position decimal text, and product
 * information strings. toBytes writes the fields in a fixed order into a ComponentUtils writer and
 * keeps the result in myBytes. fromBytes reads myBytes back in the identical order, so the two
 * methods must be edited together, and it parses whatever array toBytes last stored.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;

public class LACSStatsDef
{

    public String cVersion;

    public String cApiId;

    public String cFiller;

    /**
     * Each counter occupies an 11-position text slot, not a binary int, both when written and when
     * read.
     */
    public int lTotalProcessed;

    public int lTotalAMatches;

    public int lTotal00Matches;

    public int lTotal14Matches;

    public int lTotal92Matches;

    public String cInfoVersion;

    public String cInfoApiId;

    public String cLACSProdName;

    public String cLACSVersion;

    public String cLACSBaseDate;

    private static final int C_VERSION_LENGTH = 4;

    private static final int C_API_ID_LENGTH = 5;

    private static final int C_FILLER_LENGTH = 3;

    private static final int C_INFO_VERSION_LENGTH = 4;

    private static final int C_INFO_API_ID_LENGTH = 5;

    private static final int C_LACS_PROD_NAME_LENGTH = 31;

    private static final int C_LACS_VERSION_LENGTH = 13;

    private static final int C_LACS_BASE_DATE_LENGTH = 9;

    private static final int SIZEOF = C_VERSION_LENGTH + C_API_ID_LENGTH + C_FILLER_LENGTH + C_INFO_VERSION_LENGTH
            + C_INFO_API_ID_LENGTH + C_LACS_PROD_NAME_LENGTH + C_LACS_VERSION_LENGTH + C_LACS_BASE_DATE_LENGTH;

    private byte[] myBytes;

    private String myEncoding;

    public LACSStatsDef(String encoding) throws UnsupportedEncodingException
    {
        this.myEncoding = encoding;
    }

    public void fromBytes() throws UnsupportedEncodingException
    {
        ByteArrayReader bytes = ComponentUtils.getByteArrayReader(this.myBytes, this.myEncoding, false);

        this.cVersion = bytes.readString(C_VERSION_LENGTH);
        this.cApiId = bytes.readString(C_API_ID_LENGTH);

        this.cVersion = bytes.readString(C_VERSION_LENGTH);
        this.cApiId = bytes.readString(C_API_ID_LENGTH);

        this.cFiller = bytes.readString(C_FILLER_LENGTH);

        // Each readInt(11) parses the 11-position slot that toBytes fills from String.valueOf, so
        // the widths on both sides must stay equal.
        this.lTotalProcessed = bytes.readInt(11);
        this.lTotalAMatches = bytes.readInt(11);
        this.lTotal00Matches = bytes.readInt(11);
        this.lTotal14Matches = bytes.readInt(11);
        this.lTotal92Matches = bytes.readInt(11);

        this.cInfoVersion = bytes.readString(C_INFO_VERSION_LENGTH);
        this.cInfoApiId = bytes.readString(C_INFO_API_ID_LENGTH);
        this.cLACSProdName = bytes.readString(C_LACS_PROD_NAME_LENGTH);
        this.cLACSVersion = bytes.readString(C_LACS_VERSION_LENGTH);
        this.cLACSBaseDate = bytes.readString(C_LACS_BASE_DATE_LENGTH);
    }

    public byte[] toBytes() throws UnsupportedEncodingException
    {
        ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(SIZEOF, this.myEncoding);

        bytes.write(this.cVersion, C_VERSION_LENGTH);
        bytes.write(this.cApiId, C_API_ID_LENGTH);

        bytes.write(this.cVersion, C_VERSION_LENGTH);
        bytes.write(this.cApiId, C_API_ID_LENGTH);

        bytes.write(this.cFiller, C_FILLER_LENGTH);

        // String.valueOf turns, for example, 1234 into "1234". The widest possible int text,
        // "-2147483648", is exactly 11 characters, so every int value fits its slot.
        bytes.write(String.valueOf(this.lTotalProcessed), 11);
        bytes.write(String.valueOf(this.lTotalAMatches), 11);
        bytes.write(String.valueOf(this.lTotal00Matches), 11);
        bytes.write(String.valueOf(this.lTotal14Matches), 11);
        bytes.write(String.valueOf(this.lTotal92Matches), 11);

        bytes.write(this.cInfoVersion, C_INFO_VERSION_LENGTH);
        bytes.write(this.cInfoApiId, C_INFO_API_ID_LENGTH);
        bytes.write(this.cLACSProdName, C_LACS_PROD_NAME_LENGTH);
        bytes.write(this.cLACSVersion, C_LACS_VERSION_LENGTH);
        bytes.write(this.cLACSBaseDate, C_LACS_BASE_DATE_LENGTH);

        // Stored so that a later fromBytes reads this same array.
        this.myBytes = bytes.getBytes();
        return this.myBytes;
    }
}
