/*
 * Decodes a candidate-list buffer in order. It reads a one-character return code at offset 0, then
 * a three-character entry count at a caller-given offset. It then reads up to ten MultiAnswer
 * records in sequence from a caller-given address-line offset. Because the offsets are parameters,
 * the same decoder fits layouts with different gaps.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/** Maps candidates */
public class CandidateOutput {
	public char cGenRC;
	public String szStackEntries; // number of elements in the array
	public MultiAnswer[] AddrLine;
	
	private static final int SZ_STACK_ENTRIES_LENGTH = 3;
	private static final int MAX_STACK_ENTRIES = 10;
	
	public CandidateOutput(byte[] byteArray, String encoding, int offsetofSzStackEntries, int offsetofAddrLine, int sizeofMatchOutput) throws UnsupportedEncodingException {
		
		ByteArrayReader bytes = ComponentUtils.getByteArrayReader(byteArray, encoding, false);
		// Generic return code
		cGenRC = bytes.readChar();
		// The -1 accounts for the return code already read, so the reader lands exactly on the
		// count; for example, an offset of 5 skips 4 bytes.
		bytes.skip(offsetofSzStackEntries - 1);
		szStackEntries = bytes.readString(SZ_STACK_ENTRIES_LENGTH);
		
		// Skip any gap between the stack entry count and the address lines
		if (offsetofAddrLine != offsetofSzStackEntries + SZ_STACK_ENTRIES_LENGTH) {
			bytes.skip(offsetofAddrLine - (offsetofSzStackEntries + SZ_STACK_ENTRIES_LENGTH));
		}
		if (szStackEntries != null && szStackEntries.length() > 0 ) {
			// parseInt throws NumberFormatException on a non-numeric count. Counts above 10 are
			// capped, so "012" builds 10 entries and leaves the rest unread.
			int iStackEntries  = Math.min(Integer.parseInt(szStackEntries), MAX_STACK_ENTRIES);
			
			AddrLine = new MultiAnswer[iStackEntries];
			for (int i = 0; i < iStackEntries; i++) {
				// Each MultiAnswer reads from the same reader and advances it, so the records must
				// be consecutive in the buffer.
				AddrLine[i] = new MultiAnswer(bytes);	
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "CandidateOutput [cGenRC=" + cGenRC + "\n szStackEntries="
				+ szStackEntries + "\n AddrLine=" + Arrays.toString(AddrLine) + "]";
	}

}
