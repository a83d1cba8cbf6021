/*
 * Packs a ZIP, a city/state string and a one-character flag into a 108-position request buffer in
 * the given encoding; the class only encodes and never reads back.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;

public final class LookupInput
{

    public String szZIP;

    public String szCitySt;

    public char cVanCityNam;

    // constants for lengths
    private static final int SZ_ZIP_LENGTH = 6;

    private static final int SZ_CITY_ST_LENGTH = 101;

    /**
     * 6 + 101 + 1 = 108, the two string widths plus the single char written last. It is kept as a
     * literal, so it must be updated by hand if either width changes.
     */
    private static final int HARDCODED_SIZEOF = 108;

    // instance vars
    private String encoding;

    public LookupInput(String encoding)
    {
        this.encoding = encoding;
    }

    public byte[] toBytes() throws UnsupportedEncodingException
    {
        ByteArrayWriter bytes = ComponentUtils.getByteArrayWriter(HARDCODED_SIZEOF, this.encoding);

        bytes.write(this.szZIP, SZ_ZIP_LENGTH);
        bytes.write(this.szCitySt, SZ_CITY_ST_LENGTH);
        bytes.write(this.cVanCityNam);

        return bytes.getBytes();
    }

    /**
     * Returns the same 108 that toBytes uses to size its buffer.
     */
    public static int getSizeof()
    {
        return HARDCODED_SIZEOF;

    }

    @Override
    public String toString()
    {
        // Lists the field values and the encoding, one per line.
        return "LookupInput [szZIP=" + this.szZIP + "\n" + " szCitySt=" + this.szCitySt + "\n" + " cVanCityNam="
                + this.cVanCityNam + "\n" + " encoding=" + this.encoding + "]";
    }

}
