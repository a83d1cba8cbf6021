package com.g1.component.casing;

public class CaseGeneral {
	public static final HashableStringBuffer APOS_S;
	public static final HashableStringBuffer ST;
	public static final HashableStringBuffer ND;
	public static final HashableStringBuffer RD;
	public static final HashableStringBuffer TH;
	public static final HashableStringBuffer MC;
	
	static {
		APOS_S = new HashableStringBuffer(2);
		APOS_S.append("'S");
		ST = new HashableStringBuffer(2);
		ST.append("St");
		ND = new HashableStringBuffer(2);
		ND.append("Nd");
		RD = new HashableStringBuffer(2);
		RD.append("Rd");
		TH = new HashableStringBuffer(2);
		TH.append("Th");
		MC = new HashableStringBuffer(2);
		MC.append("Mc");
	}

	public static HashableStringBuffer[] caseWords(HashableStringBuffer[] inputStrings) {
		// changes all upper case to lower case
		// then makes the first letter of each word upper case

		for (int word = 0; word < inputStrings.length; word++) {
			inputStrings[word] = caseWord(inputStrings[word]);
		}
		return inputStrings;
	}

	/**
	 * Lowercases each letter except the first of every segment, where digits, apostrophes, spaces,
	 * '.', '/', '-' and '\' start a new segment. Mutates and returns the same buffer.
	 */
	public static HashableStringBuffer caseWord(HashableStringBuffer in) {
		int length = in.length();
		boolean nextUpper = true;
		for (int i = 0; i < length; i++) {
			char c = in.charAt(i);
			boolean isUpperCase = Character.isUpperCase(c);
			if (Character.isDigit(c) || c == '\'' || c == ' ' || c == '.' || c == '/' || c == '-' || c == '\\') {
				nextUpper = true;
			} else if (nextUpper) {
				in.setCharAt(i, isUpperCase ? c : Character.toUpperCase(c));
				// A non-letter such as '(' keeps nextUpper set, so "(abc" becomes "(Abc".
				if (Character.isLetter(c)) {
					nextUpper = false;
				}
			} else {
				in.setCharAt(i, isUpperCase ? Character.toLowerCase(c) : c);
			}
		}

		// Suffix fixes need at least three characters, so "'S" alone is left as is.
		if (length > 2) { // 3 characters or more
			if (APOS_S.isSubSequenceEqual(in, length - 2, 2)) {
				// the last two letters are 'S
				in.setCharAt(length - 1, 's'); // 's
			}
			// ordinal suffixes after a digit
			char c = in.charAt(length - 3);
			// Only after a digit: "1St" becomes "1st", "22Nd" becomes "22nd", and any digit before
			// "Th" gives "th".
			if (Character.isDigit(c)) {
				if (c == '1' && ST.isSubSequenceEqual(in, length - 2, 2)) {
					// the last three characters are 1St
					in.setCharAt(length - 2, 's'); // 1st
				} else if (c == '2' && ND.isSubSequenceEqual(in, length - 2, 2)) {
					// the last three characters are 2Nd
					in.setCharAt(length - 2, 'n'); // 2nd
				} else if (c == '3' && RD.isSubSequenceEqual(in, length - 2, 2)) {
					// the last three characters are 3Rd
					in.setCharAt(length - 2, 'r'); // 3rd
				} else if (TH.isSubSequenceEqual(in, length - 2, 2)) {
					// the last two letters are Th
					in.setCharAt(length - 2, 't'); // 4th-0th
				}
			}
			// Needs four or more characters, so "Mcd" stays while "Mcdonald" becomes "McDonald".
			if (length > 3 && MC.isSubSequenceEqual(in, 0, 2)) {
				// handle Mc___
				in.setCharAt(2, Character.toUpperCase(in.charAt(2)));
			}
		}
		return in;
	}

}
