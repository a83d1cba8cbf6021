// Stand-in for the maker's utility library (not available): factories for the fixed-width
// record reader and writer, written from the callers in this tree.
package com.g1.cdq.util;

/**
 * Factories for the byte record reader and writer.
 */
public final class ComponentUtils {

    private ComponentUtils() {
    }

    /** A reader at the start of data; trim says whether readString(int) trims its result. */
    public static ByteArrayReader getByteArrayReader(byte[] data, String encoding, boolean trim) {
        return new ByteArrayReader(data, encoding, trim);
    }

    /** A writer over a zero-filled buffer of size bytes. */
    public static ByteArrayWriter getByteArrayWriter(int size, String encoding) {
        return new ByteArrayWriter(size, encoding);
    }
}
