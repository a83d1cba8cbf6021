// Stand-in for the maker's utility library (not available): copies between byte arrays and the
// reused direct buffers handed to the native engines, written from the callers in this tree.
package com.g1.cdq.util;

import java.nio.ByteBuffer;

/**
 * Copies at absolute offsets from 0; the buffers' own position and limit are left alone.
 */
public final class ByteBufferUtil {

    private ByteBufferUtil() {
    }

    /** Copies src into the start of target and returns target; a null src gives null. */
    public static ByteBuffer loadBuffer(byte[] src, ByteBuffer target) {
        if (src == null || target == null) {
            return null;
        }
        ByteBuffer view = target.duplicate();
        view.clear();
        view.put(src, 0, Math.min(src.length, view.capacity()));
        return target;
    }

    /** Copies the start of src back into dest; does nothing when either is null. */
    public static void copyBuffer(ByteBuffer src, byte[] dest) {
        if (src == null || dest == null) {
            return;
        }
        ByteBuffer view = src.duplicate();
        view.clear();
        view.get(dest, 0, Math.min(dest.length, view.capacity()));
    }
}
