/*
 * Cases a street string with the same split, punctuation-removal, per-word lookup and join
 * pipeline as the city caser, plus a multi-word step first. That step scans runs of words starting
 * with a letter, looks up windows of up to four consecutive words in a table from getStreetTable,
 * shrinks the window by one on each miss, and collapses a matched run into one word, so the word
 * array can get shorter as it is scanned.
 */
package com.g1.component.casing;

import com.g1.cdq.util.StringUtil;

import java.util.Map;

public class CaseStreet extends Case {

	/**
	 * Compared with the first word of a candidate run to block some matches in lookupNWord.
	 */
	public static final HashableStringBuffer RD = new HashableStringBuffer(2);
	static {
		RD.append("RD");
	}

	/**
	 * Both instance overloads pass standardizeRRPO and punctuation as false.
	 */
	public String zkpCase(String in) {
		return zkpCase(in, false, false, false);
	}

	public String zkpCase(String in, boolean inputUpperCase) {
		return zkpCase(in, false, false, inputUpperCase);
	}

	public String zkpCase(String in, boolean standardizeRRPO, boolean punctuation, boolean inputUpperCase) {
		if (StringUtil.isBlank(in))
			return in;

		HashableStringBuffer[] words;
		HashableStringBuffer result;

		Map streetMap;
		Map genericMap;

		if (punctuation) {
			streetMap = baseTableStreets;
			genericMap = baseTableGeneric;
		} else {
			streetMap = baseTableStreetsNoPunct;
			genericMap = baseTableGenericNoPunct;
		}

		if (inputUpperCase)
			// The input is only upper case.
			words = splitWords(in);
		else
			// The input may be upper and lower case. Just
			// force upper case.
			words = splitWordsUpper(in);

		words = removePunctExceptAlphaNumeric(words);
		// Runs before the per-word lookups, so a collapsed multi-word match is itself then looked
		// up in the street and generic maps.
		words = standardizeRRPO(words, standardizeRRPO);

		for (int i = 0; i < words.length; i++)
			words[i] = lookupMapsGeneralCaseBuffer(streetMap, genericMap, words[i]);

		result = HashableStringBuffer.EMPTY_HSB;
		if (words.length > 0)
			result = concatStringArray(words, 0, words.length - 1);
		return result.toString();
	}

	private HashableStringBuffer[] standardizeRRPO(HashableStringBuffer[] words, boolean standardizeRRPO) {
		HashableStringBuffer[] retVal = words;
		// retVal.length is reread each pass because a match replaces retVal with a shorter array;
		// scanning resumes just after the collapsed word.
		for (int index = 0; index < retVal.length; index++) {
			if ((retVal[index].length() > 0) && Character.isLetter(retVal[index].charAt(0))) {
				int nextBlockStart = index;
				int nextBlockEnd;
				int tempBlockEnd = nextBlockStart;
				int lastWordLen;
				// Extends the run word by word on a negative indexOfNonAlpha result; a positive
				// result ends the run at this word and keeps that prefix length, zero ends it
				// before this word with lastWordLen -1, and the last array word ends it.
				while (true) {
					lastWordLen = indexOfNonAlpha(retVal[tempBlockEnd]);
					if (lastWordLen > 0) {
						nextBlockEnd = tempBlockEnd;
						break;
					} else if (lastWordLen == 0) {
						nextBlockEnd = tempBlockEnd - 1;
						lastWordLen = -1;
						break;
					} else if (tempBlockEnd == retVal.length - 1) {
						nextBlockEnd = tempBlockEnd;
						break;
					} else {
						tempBlockEnd++;
					}
				}
				int blockLength = nextBlockEnd - nextBlockStart + 1;
				// Runs longer than four try only their first four whole words (lastWordLen -1);
				// shorter or exactly four keep lastWordLen so the last word's prefix is used, e.g.
				// a run of two gives lookupNWord(2, ..., lastWordLen).
				if (blockLength >= 4) {
					if (blockLength > 4) { // only pass in the first four
											// words
						retVal = lookupNWord(4, retVal, nextBlockStart, -1, standardizeRRPO);
					} else { // start with four as is, but only grab first
								// three if 4 is not found
						retVal = lookupNWord(4, retVal, nextBlockStart, lastWordLen, standardizeRRPO);
					}
				} else { // grab the complete block
					retVal = lookupNWord(blockLength, retVal, nextBlockStart, lastWordLen, standardizeRRPO);
				}
			}
		}
		return retVal;
	}

	private HashableStringBuffer[] lookupNWord(int wordCount, HashableStringBuffer[] in, int startIndex,
			int lastWordLen, boolean standardizeRRPO) {
		HashableStringBuffer[] retVal = in;
		int lastWordIndex = startIndex + wordCount - 1;
		HashableStringBuffer testWord;
		// The last word is cut to its prefix only to build the key; its clone, taken before
		// setLength, is put back so the array keeps the full word.
		if (lastWordLen != -1) {
			HashableStringBuffer temp = (HashableStringBuffer) retVal[lastWordIndex].clone();
			retVal[lastWordIndex].setLength(lastWordLen);
			testWord = concatStringArray(retVal, startIndex, lastWordIndex);
			retVal[lastWordIndex] = temp;
		} else {
			testWord = concatStringArray(retVal, startIndex, lastWordIndex);
		}
		Map map = getStreetTable(wordCount, standardizeRRPO);
		HashableStringBuffer result = null;
		if (map != null) {
			result = (HashableStringBuffer) map.get(testWord);
		}
		// A match is rejected when the run starts after the first word with RD, unless it is a
		// two-word run whose preceding word is alphanumeric.
		if ((result != null)
				&& ((startIndex <= 0) || !(RD.isEqual(retVal[startIndex]))
						|| (wordCount == 2) && ((startIndex > 0) && isAlphaNumeric(retVal[startIndex - 1])))) {
			if (lastWordLen == -1) { // found on the entire n word block
				retVal[startIndex] = result;
				retVal = deleteWords(retVal, startIndex + 1, wordCount - 1);
			} else { // need to do some tricky replacements
				retVal = replaceWords(retVal, result, lastWordIndex, lastWordLen, startIndex, wordCount);
			}
		} else if ((wordCount - 1) > 0) {
			// Retries one word shorter with lastWordLen -1, so only the first window uses the
			// partial last word; stops after a single word.
			retVal = lookupNWord(wordCount - 1, retVal, startIndex, -1, standardizeRRPO);
		}
		return retVal;
	}

	/**
	 * Builds a shorter array without in[startIndex, startIndex+wordCount); e.g. length 5, start 2,
	 * count 2 gives length 3 holding in[0], in[1], in[4].
	 */
	private static HashableStringBuffer[] deleteWords(HashableStringBuffer[] in, int startIndex, int wordCount) {
		int len = in.length;
		HashableStringBuffer[] words = new HashableStringBuffer[len - wordCount];
		if (startIndex > 0)
			System.arraycopy(in, 0, words, 0, startIndex);
		int remainderLength = len - startIndex - wordCount;
		if (remainderLength > 0)
			System.arraycopy(in, startIndex + wordCount, words, startIndex, remainderLength);
		return words;
	}

	private static HashableStringBuffer[] replaceWords(HashableStringBuffer[] in, HashableStringBuffer replacementWord,
			int lastWordIndex, int lastWordLen, int startIndex, int wordCount) {
		int len = in.length;
		// The run becomes the replacement plus a word built from the last word and lastWordLen;
		// e.g. length 4, start 0, count 2 stays length 4 with in[2], in[3] moved to 2 and 3.
		int newLength = len - wordCount + 2;
		HashableStringBuffer[] words = new HashableStringBuffer[newLength];
		if (startIndex > 0)
			System.arraycopy(in, 0, words, 0, startIndex);
		words[startIndex] = replacementWord;
		words[startIndex + 1] = new HashableStringBuffer(in[lastWordIndex], lastWordLen);
		int remainderLength = len - startIndex - wordCount;
		if (remainderLength > 0)
			System.arraycopy(in, startIndex + wordCount, words, startIndex + 2, remainderLength);
		return words;
	}
}
