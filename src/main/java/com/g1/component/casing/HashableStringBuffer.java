package com.g1.component.casing;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is intended to implement the functionality of the StringBuffer along with a cached hash code
 * within the class.  Unlike the StringBuffer class, the hash method can be used to place instances
 * of this class in HashMaps and HashSets.  Note that equality is determined by the contents of the object, rather than
 * the instance.
 *
 */
public final class HashableStringBuffer implements Cloneable, StringBufferInterface
{
    /**
       Padding value for making sure that the buffer is initially large enough.
     */
    private static final int PADDING_SIZE = 16;

    /**
       Value for the null hash.
    */
    private static final int NULL_HASH = 0;

    /**
       Constant representing a null string.
    */
    private static final StringBufferInterface NULL_HSB =
        new HashableStringBuffer("null");

    /**
       Constant representing an empty string.
    */
    static final HashableStringBuffer EMPTY_HSB =
        new HashableStringBuffer("");

    /** The cached string.  May become null with mutation. */
    private String stringValue = null;
    /** The contents of the string. */
    private char[] charsValue = null;
    /** The used length of the buffer. */
    private int length = 0;
    /** The cached hash.  May become invalid with mutation. */
    private int hash = NULL_HASH;

    /**
     * Hidden constructor
    */
    private HashableStringBuffer()
    {
    }

    /**
     * Creates an empty HashableStringBuffer with the specified initial capacity.
     * @param initialLength the length of the initial buffer.
     */
    public HashableStringBuffer(int initialLength)
    {
        charsValue = new char[initialLength];
        length = 0;
    }

    /**
     * Main constructor.  Creates a HashableStringBuffer with the specified contents.
     * @param initialString the value.  May not be null.
     */
    public HashableStringBuffer(String initialString)
    {
        length = initialString.length();
        charsValue = new char[length];
        initialString.getChars(0, length, charsValue, 0);
        stringValue = initialString;
    }

    /**
     * Creates a padded HashableStringBuffer from the tail of another buffer.
     * @param initialHSB the value to initialize.
     * @param initialLength the start position within the initialHSB to copy from.
     */
    public HashableStringBuffer(StringBufferInterface initialHSB, int initialLength)
    {
        // Copies characters from position initialLength to the end of initialHSB, leaving
        // PADDING_SIZE spare slots so the next few appends need no resize; e.g. a 10-char source
        // and initialLength 3 give length 7 in a 23-char array.
        length = initialHSB.length() - initialLength;
        charsValue = new char[length + PADDING_SIZE];
        initialHSB.getChars(initialLength, initialLength + length, charsValue, 0);
        stringValue = null;
        hash = NULL_HASH;
    }

    /**
     * Creates a padded instance from the tail of the specified buffer.
     * @param initialLength the start position within the initialValue to copy from.
     * @param initialValue the value of the buffer to initialize.
     */
    public static HashableStringBuffer newPaddedHashableStringBuffer(
        StringBufferInterface initialValue, int initialLength)
    {
        // Same tail copy as the padded constructor; a start past the source length makes len
        // negative and the array allocation fails.
        int len = initialValue.length() - initialLength;
        HashableStringBuffer returnValue = new HashableStringBuffer(len + PADDING_SIZE);
        returnValue.length = len;
        initialValue.getChars(initialLength, initialLength + len, returnValue.charsValue, 0);
        return returnValue;
    }

    /**
     * Creates an instance from the tail of the specified buffer.
     * @param initialLength the start position within the initialValue to copy from.
     * @param initialValue the value to initialize.
     */
    public static HashableStringBuffer newHashableStringBuffer(
        StringBufferInterface initialValue, int initialLength)
    {
        int len = initialValue.length() - initialLength;
        // The array is sized exactly to len, so the first append after this always reallocates.
        HashableStringBuffer returnValue = new HashableStringBuffer(len);
        returnValue.length = len;
        initialValue.getChars(initialLength, initialLength + len, returnValue.charsValue, 0);
        return returnValue;
    }

    /**
     * Creates a padded instance containing a copy of the specified characters.
     * @param initialValue the value to initialize.
     */
    public static HashableStringBuffer newPaddedHashableStringBuffer(char[] initialValue)
    {
        int len = initialValue.length;
        HashableStringBuffer returnValue = new HashableStringBuffer(len + PADDING_SIZE);
        returnValue.length = len;
        System.arraycopy(initialValue, 0, returnValue.charsValue, 0, len);
        return returnValue;
    }

    /**
     * Creates an instance containing a copy of the specified characters.
     * @param initialValue the value to initialize.
     */
    public static HashableStringBuffer newHashableStringBuffer(char[] initialValue)
    {
        int len = initialValue.length;
        HashableStringBuffer returnValue = new HashableStringBuffer(len);
        returnValue.length = len;
        System.arraycopy(initialValue, 0, returnValue.charsValue, 0, len);
        return returnValue;
    }

    /**
     * Creates an instance that uses the specified array directly as its buffer, without copying.
     * @param initialValue the value to initialize.
     */
    public static HashableStringBuffer convertHashableStringBuffer(char[] initialValue)
    {
        // The caller's array becomes the live buffer, so later writes through either reference are
        // seen by both, until an append grows it.
        HashableStringBuffer returnValue = new HashableStringBuffer();
        returnValue.charsValue = initialValue;
        returnValue.length = initialValue.length;
        return returnValue;
    }

    /**
     * Copies the HashableStringBuffer characters in the specified region to a char array.
     */
    @Override
    public void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin)
    {
        // Reads the raw array directly; positions between length and the array's capacity hold
        // stale or unused chars and are not rejected here.
        System.arraycopy(charsValue, srcBegin, dst, dstBegin, srcEnd - srcBegin);
    }

     /**
     * @see java.lang.CharSequence#length()
     */
    @Override
    public int length()
    {
        return length;
    }

     /**
     * @see java.lang.StringBuffer#setLength(int)
     */
    @Override
    public void setLength(int length)
    {
        // Only the recorded length changes; the array keeps its capacity, so shortening and then
        // appending reuses the old slots.
        this.length = length;
        String str = stringValue;
        if (str != null)
        {
            // Keeps the cached string in step with the new length; String.substring throws if
            // length exceeds the cached string, so lengthening only works while no string is
            // cached.
            stringValue = str.substring(0, length);
        }
        // Any mutation resets hash to the sentinel so hashCode recomputes from the new contents.
        hash = NULL_HASH;
    }

     /**
     * @see java.lang.CharSequence#charAt(int)
     */
    @Override
    public char charAt(int position)
    {
        return charsValue[position];
    }

     /**
     * @see java.lang.StringBuffer#setCharAt(int, char)
     */
    @Override
    public void setCharAt(int index, char value)
    {
        charsValue[index] = value;
        stringValue = null;
        hash = NULL_HASH;
    }

     /**
     * @see java.lang.StringBuffer#append(java.lang.Object)
     */
    @Override
    public StringBufferInterface append(Object object)
    {
        return append(String.valueOf(object));
    }

     /**
     * @see java.lang.CharSequence#subSequence(int, int)
     */
    @Override
    public CharSequence subSequence(final int start, final int end)
    {
        // Returns a live view that reads the current array; later mutation of this buffer shows
        // through it, and it has no bounds check of its own.
        CharSequence returnValue = new CharSequence()
        {
            @Override
            public int length()
            {
                return end - start;
            }

            @Override
            public char charAt(int position)
            {
                // Indexes the array field at call time, so a reallocation by a later append is
                // followed.
                return charsValue[position + start];
            }

            @Override
            public CharSequence subSequence(int in_start, int in_end)
            {
                return HashableStringBuffer.this.subSequence(start + in_start, start + in_end);
            }
        };
        return returnValue;
    }

    /**
     * @see StringBuffer#substring(int, int)
     */
    @Override
    public String substring(int start, int end)
    {
        String returnValue = null;
        // Prefers the cached string, which holds exactly the used characters, over building a new
        // one.
        if (stringValue != null)
        {
            returnValue = stringValue.substring(start, end);
        }
        else
        {
            returnValue = new String(charsValue, start, end - start);
        }
        return returnValue;
    }

     /**
     * @see java.lang.StringBuffer#append(java.lang.CharSequence)
     */
    @Override
    public StringBufferInterface append(CharSequence sequence)
    {
        if (sequence == null)
        {
            // A null sequence appends the four characters "null", matching StringBuffer.
            sequence = String.valueOf(sequence);
        }
        int currentLen = length;
        int newLen = sequence.length();
        int totalLen = currentLen + newLen;
        this.ensureCapacity(totalLen);
        for (int i = 0; i < newLen; ++i)
        {
            charsValue[currentLen + i] = sequence.charAt(i);
        }
        length = totalLen;
        stringValue = null;
        hash = NULL_HASH;
        return this;
    }

     /**
     * @see java.lang.StringBuffer#append(java.lang.String)
     */
    @Override
    public StringBufferInterface append(String string)
    {
        if (string != null)
        {
            int currentLen = length;
            int newLen = string.length();
            int totalLen = currentLen + newLen;
            this.ensureCapacity(totalLen);
            string.getChars(0, newLen, charsValue, currentLen);
            length = totalLen;
            // When the buffer was empty its contents now equal the argument exactly, so that
            // string can serve as the cache without rebuilding.
            if (currentLen == 0)
            {
                stringValue = string;
            }
            else
            {
                stringValue = null;
            }
            hash = NULL_HASH;
        }
        return this;
    }

     /**
     * @see java.lang.StringBuffer#append(char[])
     */
    @Override
    public StringBufferInterface append(char[] string)
    {
        int currentLen = length;
        int newLen = string.length;
        int totalLen = currentLen + newLen;
        this.ensureCapacity(totalLen);
        System.arraycopy(string, 0, charsValue, currentLen, newLen);
        length = totalLen;
        stringValue = null;
        hash = NULL_HASH;
        return this;
    }

    /**
     * This is a convenience method.  If the classes of the HashableStringBuffers are
     * equal, then it will copy the data using System.arraycopy().  Otherwise
     * it will append the result of toString().
     *
     * @param hsb the HashableStringBuffer to append with.  A null value appends "null".
     */
    @Override
    public StringBufferInterface append(StringBufferInterface hsb)
    {
        // A null argument appends "null" through a shared constant instance.
        StringBufferInterface localHSB = (hsb == null?  NULL_HSB : hsb);
        // The exact-class check allows direct access to the other buffer's array; any other
        // implementation goes through toString().
        if (this.getClass() == localHSB.getClass())
        {
            HashableStringBuffer parameters = (HashableStringBuffer) localHSB;
            int currentLen = length;
            int newLen = parameters.length;
            int totalLen = currentLen + newLen;
            this.ensureCapacity(totalLen);
            System.arraycopy(parameters.charsValue, 0, charsValue, currentLen, newLen);
            length = totalLen;
            if (currentLen == 0)
            {
                // Inherits the other buffer's cached string, which may be null, when this buffer
                // was empty.
                stringValue = parameters.stringValue;
            }
            else
            {
                stringValue = null;
            }
        }
        else
        {
            append(localHSB.toString());
            // The delegated append may have cached the string when this buffer was empty; clearing
            // keeps it consistent with the other branch.
            stringValue = null;
        }
        hash = NULL_HASH;
        return this;
    }

    /**
     * Appends a region of the specified buffer.
     *
     * @param hsb the HashableStringBuffer to append with.
     * @param start the start position within the hsb to append this with.
     * @param end the number of characters of the hsb to append.
     */
    @Override
    public StringBufferInterface append(StringBufferInterface hsb, int start, int end)
    {
        StringBufferInterface localHSB = (hsb == null?  NULL_HSB : hsb);
        int currentLen = length;
        // The third argument is treated as a count of characters, not an end index; e.g. start 2
        // and end 3 copy three characters from position 2.
        int newLen = end;
        int totalLen = currentLen + newLen;
        this.ensureCapacity(totalLen);
        if (this.getClass() == localHSB.getClass())
        {
            HashableStringBuffer parameters = (HashableStringBuffer) localHSB;
            System.arraycopy(parameters.charsValue, start, charsValue, currentLen, newLen);
        }
        else
        {
            localHSB.toString().getChars(start, start + newLen, charsValue, currentLen);
        }
        length = totalLen;
        stringValue = null;
        hash = NULL_HASH;
        return this;
    }

    /**
     * Appends the specified buffer followed by a single character.
     *
     * @param hsb the HashableStringBuffer to append with.
     * @param c the character to add after the hsb.
     */
    @Override
    public StringBufferInterface append(StringBufferInterface hsb, char c)
    {
        StringBufferInterface localHSB = (hsb == null?  NULL_HSB : hsb);
        int currentLen = length;
        int newLen = localHSB.length();
        // One extra slot is reserved for the trailing character written after the copied contents.
        int totalLen = currentLen + newLen + 1;
        this.ensureCapacity(totalLen);
        if (this.getClass() == localHSB.getClass())
        {
            HashableStringBuffer parameters = (HashableStringBuffer) localHSB;
            System.arraycopy(parameters.charsValue, 0, charsValue, currentLen, parameters.length);
        }
        else
        {
            localHSB.toString().getChars(0, newLen, charsValue, currentLen);
        }
        // Goes at currentLen + newLen, directly after the copied characters.
        charsValue[currentLen + newLen] = c;
        length = totalLen;
        stringValue = null;
        hash = NULL_HASH;
        return this;
    }

     /**
     * @see java.lang.StringBuffer#append(char)
     */
    @Override
    public StringBufferInterface append(char character)
    {
        int newLen = length + 1;
        this.ensureCapacity(newLen);
        charsValue[length] = character;
        length = newLen;
        stringValue = null;
        hash = NULL_HASH;
        return this;
    }

    /**
     * Checks whether this buffer equals the region of to_compare_with starting at
     * start_index.  The range must equal the length of this buffer.
     */
    @Override
    public boolean isSubSequenceEqual(
        StringBufferInterface to_compare_with, int start_index, int range)
    {
        boolean returnValue = true;

        int current_length = this.length;
        // A range other than this buffer's length is never a match, so no characters are read.
        if (range != current_length)
        {
            returnValue = false;
        }
        else
        {
            if (this.getClass() == to_compare_with.getClass())
            {
                char[] char_value = ((HashableStringBuffer) to_compare_with).charsValue;
                for (int i = 0; i < range; ++i)
                {
                    // Compares against the other buffer's raw array, so indexes past its used
                    // length but inside its capacity do not throw.
                    if (this.charsValue[i] != char_value[start_index + i])
                    {
                        returnValue = false;
                        break;
                    }
                }
            }
            else
            {
                for (int i = 0; i < range; ++i)
                {
                    if (this.charsValue[i] != to_compare_with.charAt(start_index + i))
                    {
                        returnValue = false;
                        break;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        String returnValue = stringValue;
        if (returnValue == null)
        {
            // Built lazily and cached below, so repeated calls return the same instance until the
            // next mutation.
            returnValue = new String(charsValue, 0, length);
        }
        stringValue = returnValue;
        return returnValue;

    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Zero doubles as "not computed"; contents whose string hash is truly zero are recomputed
        // on every call but still give the right value.
        if (hash == NULL_HASH)
        {
            // Uses String.hashCode, so equal contents hash alike no matter how the buffer's
            // capacity was grown.
            hash = this.toString().hashCode();
        }

        return hash;
    }

    /**
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(Object object)
    {
        boolean returnValue = true;

        if (this == object)
        {
            returnValue = true;
        }
        else
        {
            if (object == null)
            {
                returnValue = false;
            }
            else
            {
                // Equality needs the exact same class; other StringBufferInterface implementations
                // with the same characters are not equal here.
                if (this.getClass() != object.getClass())
                {
                    returnValue = false;
                }
                else
                {
                    returnValue = isEqual((StringBufferInterface) object);
                }
            }
        }
        return returnValue;
    }

    /**
     * Internal equality check
     */
    @Override
    public boolean isEqual(StringBufferInterface to_compare_with)
    {
        boolean returnValue = true;

        // Compares only the used length; spare capacity and its contents never affect the result.
        int current_length = this.length;
        int compare_length = to_compare_with.length();
        if (current_length != compare_length)
        {
            returnValue = false;
        }
        else
        {
            if (this.getClass() == to_compare_with.getClass())
            {
                char[] char_value = ((HashableStringBuffer) to_compare_with).charsValue;
                for (int i = 0; i < current_length; ++i)
                {
                    if (this.charsValue[i] != char_value[i])
                    {
                        returnValue = false;
                        break;
                    }
                }
            }
            else
            {
                for (int i = 0; i < current_length; ++i)
                {
                    if (this.charsValue[i] != to_compare_with.charAt(i))
                    {
                        returnValue = false;
                        break;
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Convenience method for determining if the specified HashableStringBuffer
     * either contains only white space or is null.
     */
    public static boolean isBlank(StringBufferInterface value)
    {
        // Short-circuits on null and empty before building a string; trim() treats all characters
        // up to a space as blank.
        return (value == null) ||
            (value.length() == 0) ||
            (value.toString().trim().length() == 0);
    }

    /**
     * Creates a copy of this HashableStringBuffer.
     */
    @Override
    public Object clone()
    {
        HashableStringBuffer returnValue = new HashableStringBuffer();
        returnValue.length = this.length;
        // The copy keeps the source's capacity, not just its used length.
        returnValue.charsValue = new char[this.charsValue.length];
        System.arraycopy(this.charsValue, 0, returnValue.charsValue, 0, length);
        // Strings are immutable, so sharing the cached string and hash with the copy is consistent
        // with its contents.
        returnValue.stringValue = this.stringValue;
        returnValue.hash = this.hash;
        return returnValue;
    }

    /**
     * Internal method for ensuring the capacity of the underlying char array.
     * @param newCapacity the low limit demanded of the new capacity.  If the
     *   current capacity is already this size, the method does not resize the
     *   buffer.
     */
    private void ensureCapacity(int newCapacity)
    {
        char[] internal = charsValue;
        if (internal.length < newCapacity)
        {
            // Grows to exactly the demanded size with no headroom, so a run of single-character
            // appends reallocates on every call.
            char[] newChars = new char[newCapacity];
            // Copies only the used prefix; characters past length are not carried over.
            System.arraycopy(internal, 0, newChars, 0, length);
            charsValue = newChars;
        }
    }

    /**
     * Simple test of functionality.
     * @param args ignored.
     */
    public static void main(String[] args)
    {
        HashableStringBuffer hsb = new HashableStringBuffer("Test");
        // A capacity of 4 fits "Test" exactly, exercising append with no reallocation.
        HashableStringBuffer twin = new HashableStringBuffer(4);
        twin.append("Test");
        if (!twin.equals(hsb))
        {
            System.out.println("Comparison failure.");
        }
        if (!hsb.equals(twin))
        {
            System.out.println("Comparison failure.");
        }
        if (hsb.hashCode() != twin.hashCode())
        {
            System.out.println("Hash failure.");
        }
        // A capacity of 2 forces the appends of the third and fourth chars to grow the array.
        twin = new HashableStringBuffer(2);
        twin.append('T');
        twin.append('e');
        twin.append('s');
        twin.append('t');
        if (!twin.equals(hsb))
        {
            System.out.println("Comparison failure.");
        }
        if (!hsb.equals(twin))
        {
            System.out.println("Comparison failure.");
        }
        if (hsb.hashCode() != twin.hashCode())
        {
            System.out.println("Hash failure.");
        }
        if (!twin.equals(hsb))
        {
            System.out.println("Clone comparison failure.");
        }
        if (!hsb.equals(twin))
        {
            System.out.println("Clone comparison failure.");
        }
        if (hsb.hashCode() != twin.hashCode())
        {
            System.out.println("Clone hash failure.");
        }
        Map myMap = new HashMap(10);
        HashableStringBuffer success = new HashableStringBuffer("Suc");
        success.append("cess");
        myMap.put(hsb, success);
        // Lookup by a different instance with equal contents shows that equality and hash follow
        // content.
        HashableStringBuffer result = (HashableStringBuffer) myMap.get(twin);
        if (!"Success".equals(result.toString()))
        {
            System.out.println("Map failure.");
        }
        HashableStringBuffer pssv = new HashableStringBuffer("'S");
        HashableStringBuffer freds = new HashableStringBuffer("FRED'S");
        // "'S" sits at positions 4 and 5 of "FRED'S".
        if (!pssv.isSubSequenceEqual(freds, 4, 2))
        {
            System.out.println("isSubSequenceEqual didn't match failure.");
        }
        try
        {
            // Range 3 differs from the length 2, so this returns false rather than throwing, and
            // the failure line is printed.
            pssv.isSubSequenceEqual(freds, 4, 3);
            System.out.println("isSubSequenceEqual exception failure.");
        }
        catch (StringIndexOutOfBoundsException success1)
        {
            // this is good
            success1.getMessage();
        }
        if (pssv.isSubSequenceEqual(freds, 3, 2))
        {
            System.out.println("isSubSequenceEqual false match failure.");
        }
        if (pssv.isSubSequenceEqual(freds, 4, 1))
        {
            System.out.println("isSubSequenceEqual mismatched size failure.");
        }
        HashableStringBuffer s = new HashableStringBuffer("S");
        if (s.isSubSequenceEqual(pssv, 0, 2))
        {
            System.out.println("isSubSequenceEqual comparison too small failure.");
        }
    }
}
