// Stand-in for the maker's utility library (not available): sequential reader of fixed-width
// native records, written from the callers in this tree.
package com.g1.cdq.util;

import java.io.UnsupportedEncodingException;

/**
 * Reads fixed-width fields from a byte record, front to back, decoding text in the given charset.
 * A string field ends at its width or at the first NUL byte, whichever comes first.
 */
public class ByteArrayReader {

    private final byte[] data;
    private final String encoding;
    private final boolean trim;
    private int pos;

    ByteArrayReader(byte[] data, String encoding, boolean trim) {
        this.data = data;
        this.encoding = encoding;
        this.trim = trim;
    }

    /** Reads the next width bytes as text, trimmed if the reader was made to trim. */
    public String readString(int width) throws UnsupportedEncodingException {
        return readString(width, trim);
    }

    /** Reads the next width bytes as text, trimmed when trim is true. */
    public String readString(int width, boolean trim) throws UnsupportedEncodingException {
        int limit = Math.min(pos + width, data.length);
        int end = pos;
        while (end < limit && data[end] != 0) {
            end++;
        }
        String s = new String(data, pos, end - pos, encoding);
        pos += width;
        return trim ? s.trim() : s;
    }

    /** Reads the next byte as one character. */
    public char readChar() throws UnsupportedEncodingException {
        String s = new String(data, pos, 1, encoding);
        pos++;
        return s.charAt(0);
    }

    /** Reads the next width bytes as a decimal number; a blank field gives 0. */
    public int readInt(int width) throws UnsupportedEncodingException {
        String s = readString(width, true);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /** Moves past n bytes. */
    public void skip(int n) {
        pos += n;
    }
}
