// Stand-in for the maker's utility library (not available): null-safe string helpers,
// written from the callers in this tree.
package com.g1.cdq.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Static, null-safe string helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Joins two strings with no separator; null parts count as empty. */
    public static String concatinate(String a, String b) {
        return defaultString(a) + defaultString(b);
    }

    /** Joins the non-blank parts with the separator. */
    public static String concatinate(String a, String b, String separator) {
        return join(new String[] {a, b}, separator);
    }

    /** Joins the non-blank parts with the separator. */
    public static String concatinate(String a, String b, String c, String separator) {
        return join(new String[] {a, b, c}, separator);
    }

    /** Joins the non-blank parts with the separator, cut to at most maxLength characters. */
    public static String concatinate(String a, String b, String separator, int maxLength) {
        return limit(join(new String[] {a, b}, separator), maxLength);
    }

    /** Joins the non-blank parts with the separator, cut to at most maxLength characters. */
    public static String concatinate(String a, String b, String c, String separator, int maxLength) {
        return limit(join(new String[] {a, b, c}, separator), maxLength);
    }

    /** Joins every element, empty ones included, with the separator. */
    public static String concatinate(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(defaultString(separator));
            }
            sb.append(defaultString(parts[i]));
        }
        return sb.toString();
    }

    /** The character at index, or a blank when the string is null or too short. */
    public static char charAt(String s, int index) {
        return s != null && index >= 0 && index < s.length() ? s.charAt(index) : ' ';
    }

    /** The string, or "" for null. */
    public static String defaultString(String s) {
        return s == null ? "" : s;
    }

    /** The string, or "" for null. */
    public static String getNonNull(String s) {
        return defaultString(s);
    }

    /** The non-blank entries, in order, untrimmed. */
    public static String[] getNonBlank(String[] values) {
        List<String> result = new ArrayList<>();
        for (String value : values) {
            if (!isBlank(value)) {
                result.add(value);
            }
        }
        return result.toArray(new String[0]);
    }

    /** The indexes of the non-blank entries, in order. */
    public static List<Integer> getNonBlankIndexes(String[] values) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            if (!isBlank(values[i])) {
                result.add(i);
            }
        }
        return result;
    }

    /** values[indexes.get(position)], or null when position is past the end of indexes. */
    public static String getStringAtIndexOrNull(String[] values, List<Integer> indexes, int position) {
        return position < indexes.size() ? values[indexes.get(position)] : null;
    }

    /** The length, 0 for null. */
    public static int length(String s) {
        return s == null ? 0 : s.length();
    }

    /** Keeps only letters and digits; null stays null. */
    public static String stripNonAlphaNumeric(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Keeps only digits; null stays null. */
    public static String stripNonNumeric(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Substring clipped to the string's length, so a short string gives a short or empty part; null stays null. */
    public static String substring(String s, int begin, int end) {
        if (s == null) {
            return null;
        }
        int e = Math.min(end, s.length());
        int b = Math.max(0, Math.min(begin, e));
        return s.substring(b, e);
    }

    /** Appends the character, or its hex code when it is a control character. */
    public static void appendChar(StringBuilder sb, char c) {
        if (Character.isISOControl(c)) {
            sb.append("0x").append(Integer.toHexString(c));
        } else {
            sb.append(c);
        }
    }

    private static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (isBlank(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(defaultString(separator));
            }
            sb.append(part);
        }
        return sb.toString();
    }

    private static String limit(String s, int maxLength) {
        return s.length() > maxLength ? s.substring(0, maxLength) : s;
    }
}
