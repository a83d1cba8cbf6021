/*
 * Splits a city, state and ZIP code typed into one field of a StandardAddress, working in place on
 * its public fields. It acts only when the state is empty and exactly one of city or postal code
 * has text, and otherwise just trims the three fields. It reads that text from its end: first a
 * trailing ZIP code, then a state name of up to USAStateMapFactory.getMaxWordCount() words, and
 * whatever comes before them becomes the city.
 */
package com.g1.component.coder.usa.engine;

import com.g1.component.core.coder.StandardAddress;

public class CSPCNormalizer {

    //////////////////////////////////////////////////////////////////////////
    //
    //    PUBLIC
    //
    //////////////////////////////////////////////////////////////////////////

    public void normalize(StandardAddress standardAddress) {
        boolean stringFound;
        int index;
        String stringToParse;

        // Handles input where city, state and postal code were all put into a single field.

        // only the city or only the postal code may be filled in
        boolean isCityEmpty = standardAddress.city == null ||
                ((standardAddress.city = standardAddress.city.trim()).length() == 0);
        boolean isStateEmpty = standardAddress.stateProvince == null ||
                ((standardAddress.stateProvince = standardAddress.stateProvince.trim()).length() == 0);
        boolean isPostalCodeEmpty = standardAddress.postalCode == null ||
                ((standardAddress.postalCode = standardAddress.postalCode.trim()).length() == 0);
        // Only city-only or postal-code-only input goes on, so stringToParse below is never null
        // and holds that one field's trimmed text.
        if (!((!isCityEmpty && isStateEmpty && isPostalCodeEmpty) || (isCityEmpty && isStateEmpty && !isPostalCodeEmpty))) {
            return;
        }

        // Create one string from all three inputs.
        stringToParse = null;
        if (!isCityEmpty) {
            stringToParse = standardAddress.city;
        }
        if (!isStateEmpty) {
            if (stringToParse == null) {
                stringToParse = standardAddress.stateProvince;
            } else {
                stringToParse += " " + standardAddress.stateProvince;
            }
        }
        if (!isPostalCodeEmpty) {
            if (stringToParse == null) {
                stringToParse = standardAddress.postalCode;
            } else {
                stringToParse += " " + standardAddress.postalCode;
            }
        }

        // Blank out the inputs.
        standardAddress.city = "";
        standardAddress.stateProvince = "";
        standardAddress.postalCode = "";

        // Try to get the postal code out of the stringToParse.
        stringFound = false;
        // Count trailing digits; accepted are 5 or 9 digits, or ZIP+4 with a dash or space, e.g.
        // "62704-1234": 4 digits, the dash makes 5 and five more digits make 10.
        index = stringToParse.length() - 1;
        int count = 0;
        while (index >= 0 && Character.isDigit(stringToParse.charAt(index))) {
            --index;
            ++count;
        }
        if (count == 5 || count == 9) {
            stringFound = true;
        } else if (count == 4 && index > -1 && (stringToParse.charAt(index) == '-' || stringToParse.charAt(index) == ' ')) {
            --index;
            ++count;
            while (index >= 0 && Character.isDigit(stringToParse.charAt(index))) {
                --index;
                ++count;
            }
            if (count == 10) {
                stringFound = true;
            }
        }
        // The ZIP must start the text or follow a space or comma, so "X62704" is not split off; in
        // "Springfield IL 62704" index stops on the space and postalCode becomes "62704".
        if (stringFound && (index == -1 || stringToParse.charAt(index) == ' ' || stringToParse.charAt(index) == ',')) {
            standardAddress.postalCode = stringToParse.substring(index + 1);

            // Skip separators up to the next word.
            while (index >= 0 && (Character.isWhitespace(stringToParse.charAt(index)) ||
                    stringToParse.charAt(index) == ',')) {
                --index;
            }
            // Text that was only a ZIP code ends here, with city and state empty.
            if (index <= -1) {
                return;
            }
            stringToParse = stringToParse.substring(0, index + 1);
        }

        // Try to get the state out of the stringToParse.
        // Take one more word from the end on each pass until a state matches.
        int maxWordCount = USAStateMapFactory.getMaxWordCount();
        int wordCount = 0;
        index = stringToParse.length() - 1;
        standardAddress.stateProvince = null;
        // Each pass takes one more run of letters from the end and looks up everything from there
        // on, spaces kept, e.g. "VIRGINIA" then "WEST VIRGINIA"; it stops at a match, a non-letter
        // word or the word limit.
        while (standardAddress.stateProvince == null && wordCount < maxWordCount) {
            count = 0;
            while (index >= 0 && Character.isLetter(stringToParse.charAt(index))) {
                --index;
                ++count;
            }
            if (count <= 0) {
                break;
            }
            ++wordCount;
            standardAddress.stateProvince =
                    USAStateMapFactory.getAbbreviation(stringToParse.substring(index + 1).toUpperCase());

            // Skip whitespace up to the next word.
            while (index >= 0 && Character.isWhitespace(stringToParse.charAt(index))) {
                --index;
            }
        }
        if (standardAddress.stateProvince != null) {
            // Strip the commas and spaces between city and state, so "Austin, TX" leaves "Austin";
            // if nothing comes before the state, the city stays empty.
            while (index >= 0 && (stringToParse.charAt(index) == ',' || Character.isWhitespace(stringToParse.charAt(index)))) {
                --index;
            }
            if (index > -1) {
                standardAddress.city = stringToParse.substring(0, index + 1);
            }
        } else {
            // With no state matched, all remaining text, less any ZIP already taken, becomes the
            // city.
            standardAddress.stateProvince = "";
            standardAddress.city = stringToParse;
        }
    }
}
