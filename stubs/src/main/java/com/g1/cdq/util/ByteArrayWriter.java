// Stand-in for the maker's utility library (not available): sequential writer of fixed-width
// native records, written from the callers in this tree.
package com.g1.cdq.util;

import java.io.UnsupportedEncodingException;

/**
 * Builds a fixed-size byte record front to back, encoding text in the given charset. The buffer
 * starts zero-filled; string fields are NUL-padded to their width.
 */
public class ByteArrayWriter {

    private final byte[] data;
    private final String encoding;
    private int pos;

    ByteArrayWriter(int size, String encoding) {
        this.data = new byte[size];
        this.encoding = encoding;
    }

    /** Writes one character into the next byte. */
    public void write(char c) throws UnsupportedEncodingException {
        data[pos++] = String.valueOf(c).getBytes(encoding)[0];
    }

    /** Writes s into the next width bytes, cut to fit and NUL-padded; null writes all NULs. */
    public void write(String s, int width) throws UnsupportedEncodingException {
        if (s != null) {
            byte[] b = s.getBytes(encoding);
            System.arraycopy(b, 0, data, pos, Math.min(b.length, width));
        }
        pos += width;
    }

    /** Moves past n bytes, leaving them as they are. */
    public void skip(int n) {
        pos += n;
    }

    /** The record. */
    public byte[] getBytes() {
        return data;
    }
}
