/*
 * Cases a firm name: the whole input is first looked up in firmTable, and on a hit that entry is
 * returned with no further work. On a miss, leading punctuation is blanked except for the
 * characters in LEADING_PUNCTUATION_TO_KEEP, the text is split into words, each word goes through
 * lookupMapsGeneralCaseBuffer with a names map and a generic map chosen by the punctuation flag,
 * and the words are joined.
 */
package com.g1.component.casing;

import com.g1.cdq.util.StringUtil;

import java.util.Map;

public class CaseFirm extends Case {
	public static final String PUNCTUATION_TO_BLANK = "!#$%*()+\"/,.";
	public static final String LEADING_PUNCTUATION_TO_BLANK = PUNCTUATION_TO_BLANK + "^-_=[];\\?<>`{}|~";
	public static final char LEADING_PUNCTUATION_TO_KEEP[] = { '&', '\'','-' };

	/**
	 * Both instance overloads pass punctuation as false.
	 */
	public String zkpCase(String in) {
		return zkpCase(in, false);
	}

	public String zkpCase(String in, boolean inputUpperCase) {
		return zkpCase(in, false, inputUpperCase);
	}

	public static String zkpCase(String in, boolean punctuation, boolean inputUpperCase) {

		if (StringUtil.isBlank(in))
			return in;

		HashableStringBuffer[] words;
		HashableStringBuffer firm;

		Map firmMap;
		Map genericMap;

		HashableStringBuffer inHsb = new HashableStringBuffer(in);

		firm = lookupMap(firmTable, inHsb);

		if (firm == null) {
			if (punctuation) {
				firmMap = baseTableNames;
				genericMap = baseTableGeneric;
			} else {
				firmMap = baseTableNamesNoPunct;
				genericMap = baseTableGenericNoPunct;
			}

			// inputUpperCase reaches only blankLeadingPunct here; the split below never forces
			// upper case itself.
			firm = blankLeadingPunct(inHsb, LEADING_PUNCTUATION_TO_KEEP, inputUpperCase);

			words = splitWords(firm);
			for (int i = 0; i < words.length; i++)
				words[i] = lookupMapsGeneralCaseBuffer(firmMap, genericMap, words[i]);

			if (words.length > 0)
				firm = concatStringArray(words, 0, words.length - 1);
			else
				firm = HashableStringBuffer.EMPTY_HSB;
		}
		return firm.toString();
	}
}
