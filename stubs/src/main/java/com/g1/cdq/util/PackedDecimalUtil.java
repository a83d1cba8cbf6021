// Stand-in for the maker's utility library (not available): reader of packed-decimal counters,
// written from the callers in this tree.
package com.g1.cdq.util;

/**
 * Cursor over a byte array of packed-decimal (BCD) numbers: two digits per byte, the last
 * nibble holding the sign (0xB or 0xD means negative).
 */
public class PackedDecimalUtil {

    private final byte[] data;
    private int pos;

    public PackedDecimalUtil(byte[] data) {
        this.data = data;
    }

    /** Moves past nBytes bytes. */
    public void skip(int nBytes) {
        pos += nBytes;
    }

    /** Decodes the next nBytes bytes as a packed-decimal number and moves past them. */
    public int readPacked(int nBytes) {
        int value = 0;
        int sign = 0;
        for (int i = 0; i < nBytes; i++) {
            int b = data[pos++] & 0xff;
            value = value * 10 + (b >> 4);
            if (i < nBytes - 1) {
                value = value * 10 + (b & 0x0f);
            } else {
                sign = b & 0x0f;
            }
        }
        return sign == 0x0b || sign == 0x0d ? -value : value;
    }
}
