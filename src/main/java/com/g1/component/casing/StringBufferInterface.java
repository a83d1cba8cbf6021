/*
 * Declares the mutable text-buffer contract implemented by HashableStringBuffer: CharSequence
 * reads plus StringBuffer-style setters and chained append overloads, with equality and hashing
 * based on contents.
 */
package com.g1.component.casing;

public interface StringBufferInterface extends CharSequence {
    @Override
    int length();

    void setLength(int newLength);

    void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin);

    void setCharAt(int index, char ch);

    StringBufferInterface append(Object obj);

    StringBufferInterface append(String str);

    StringBufferInterface append(StringBufferInterface sbi);

    /**
     * In HashableStringBuffer, len is a character count starting at offset, not an end index.
     */
    StringBufferInterface append(StringBufferInterface sbi, int offset, int len);

    StringBufferInterface append(StringBufferInterface sbi, char c);

    StringBufferInterface append(char c);

    StringBufferInterface append(CharSequence seq);

    StringBufferInterface append(char[] chars);

    /**
     * HashableStringBuffer returns false unless len equals its own length.
     */
    boolean isSubSequenceEqual(StringBufferInterface compareWith, int index, int len);

    String substring(int start, int end);

    @Override
    String toString();

    @Override
    int hashCode();

    @Override
    boolean equals(Object obj);

    boolean isEqual(StringBufferInterface compareWith);
}
