/*
 * Cases free text with only a generic map: blank input comes back unchanged; otherwise words are
 * split as given, passed through removePunctExceptAlphaNumeric, each replaced via
 * lookupMapGeneralCaseBuffer, and joined.
 */
package com.g1.component.casing;

import com.g1.cdq.util.StringUtil;

import java.util.Map;

/**
 * CaseOther - The initial output will be preserved (upper-case or lower-case)
 */
public class CaseOther extends Case {
	
	public CaseOther() {
		super();
	}

	public String zkpCase(String in) {
		return zkpCase(in, false);
	}

	/**
	 * inputUpperCase is ignored and punctuation is always false, so only the no-punctuation
	 * generic map is used and no upper-casing is forced.
	 */
	public String zkpCase(String in, boolean inputUpperCase) {
		return zkpCasePunct(in, false);
	}

	public static String zkpCasePunct(String in, boolean punctuation) {
		if (StringUtil.isBlank(in))
			return in;

		Map genericMap;

		if (punctuation) {
			genericMap = baseTableGeneric;
		} else {
			genericMap = baseTableGenericNoPunct;
		}

		HashableStringBuffer[] words = splitWords(in);
		words = removePunctExceptAlphaNumeric(words);

		for (int i = 0; i < words.length; i++)
			words[i] = lookupMapGeneralCaseBuffer(genericMap, words[i]);

		HashableStringBuffer result = HashableStringBuffer.EMPTY_HSB;

		if (words.length > 0)
			result = concatStringArray(words, 0, words.length - 1);

		return result.toString();
	}
}
