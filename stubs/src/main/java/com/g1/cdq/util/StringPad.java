// Stand-in for the maker's utility library (not available): fixed-width padding into a scratch
// buffer, written from the callers in this tree.
package com.g1.cdq.util;

/**
 * Pads values to a fixed width, using the caller's char[] (at least width long) as scratch space.
 */
public final class StringPad {

    private StringPad() {
    }

    /**
     * Blank-pads value to exactly width characters, cutting longer text; null gives all blanks.
     * leftJustify puts the text first and the blanks after it; otherwise the blanks come first.
     */
    public static String format(char[] buffer, String value, int width, boolean leftJustify) {
        String s = value == null ? "" : value;
        int n = Math.min(s.length(), width);
        int start = leftJustify ? 0 : width - n;
        for (int i = 0; i < width; i++) {
            buffer[i] = ' ';
        }
        s.getChars(0, n, buffer, start);
        return new String(buffer, 0, width);
    }

    /**
     * Right-justifies the decimal value in width characters, filled on the left with padChar.
     * A longer number keeps only its last width digits.
     */
    public static String format(char[] buffer, int value, int width, char padChar) {
        String s = String.valueOf(value);
        int n = Math.min(s.length(), width);
        for (int i = 0; i < width - n; i++) {
            buffer[i] = padChar;
        }
        s.getChars(s.length() - n, s.length(), buffer, width - n);
        return new String(buffer, 0, width);
    }
}
