/*
 * Cases a city string: blank input comes back unchanged; otherwise the text is split into words
 * (forced to upper case unless inputUpperCase says it already is), passed through
 * removePunctExceptAlphaNumeric, each word replaced via lookupMapsGeneralCaseBuffer against a city
 * map and a generic map, and the words joined again.
 */
package com.g1.component.casing;

import com.g1.cdq.util.StringUtil;

import java.util.Map;

public class CaseCity extends Case {
	/**
	 * Both instance overloads pass punctuation as false, so they always use the no-punctuation
	 * city and generic maps.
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
		HashableStringBuffer result;

		Map cityMap;
		Map genericMap;
		if (punctuation) {
			cityMap = baseTableCities;
			genericMap = baseTableGeneric;
		} else {
			cityMap = baseTableCitiesNoPunct;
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

		for (int i = 0; i < words.length; i++)
			words[i] = lookupMapsGeneralCaseBuffer(cityMap, genericMap, words[i]);

		result = HashableStringBuffer.EMPTY_HSB;
		if (words.length > 0)
			result = concatStringArray(words, 0, words.length - 1);
		return result.toString();
	}

}
