package com.g1.component.coder.intl.engine;

import com.g1.component.coder.intl.engine.local.IntMatchInOut;
import com.g1.component.core.coder.AbstractConfidence;
import com.g1.component.core.coder.Confidence;
import com.g1.component.core.coder.ConfidenceContext;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ICPConfidence extends AbstractConfidence implements Confidence {
    private static final Log log = LogFactory.getLog(ICPConfidence.class);

    /*
     * ISO codes of countries that have no postal codes.
     */
    private static final String[] noPostalCodeCountryArray = new String[] {"AF", "AL", "AO", "AI", "BS", "BB",
            "BZ", "BJ", "BT", "BW", "BF", "BI", "CM", "KY", "CF", "TD", "CC", "CO", "KM", "CD", "CG", "CI", "KP",
            "DJ", "DM", "GQ", "ER", "FJ", "GA", "GM", "GH", "GD", "GY", "IE", "JM", "KI", "LY", "MW", "ML", "MR",
            "NA", "NR", "PW", "PA", "PE", "QA", "RW", "LC", "VC", "WS", "ST", "SC", "SL", "SR", "TZ", "TL", "TG",
            "TO", "TT", "TV", "UG", "AE", "VU", "YE", "ZW"};

    /**
     * Lookup is case-sensitive; codes must be upper-case two-letter ISO values to match.
     */
    private static final Set noPostalCodeCountrySet = new HashSet(Arrays.asList(ICPConfidence.noPostalCodeCountryArray));

    private static boolean isNoPostalCodeCountry(final String isoCountryCode) {
        final boolean result = ICPConfidence.noPostalCodeCountrySet.contains(isoCountryCode);
        return result;
    }

    /**
     * rc is compared against character codes, so callers pass the char return code widened to int.
     */
    private float getFactorFromRC(final int field, final int rc) {
        final ConfidenceContext localConfidenceContext = this.confidenceContext;
        switch(rc) {
            // 'Exact' match return codes
            case '1':
                // Level 0 is the exact-match factor, 1 tight, 3 loose; level 2 is never used here.
                return localConfidenceContext.getFactor(field, 0);

                // 'Tight' though not exact match return codes
            case '2':
                return localConfidenceContext.getFactor(field, 1);

                // 'Loose' or 'no' match has none of the above return codes
            case '0': // Not entered
            case '3': // Not found
            case '4': // Insufficient input
            // A corrected value is scored as loose for country and city, unlike state and postcode
            // which give 0.8.
            case '5': // Corrected
            default:
                return localConfidenceContext.getFactor(field, 3);
        }
    }

    /**
     * Returns a factor per field index; -1.0 marks a field to be left out of scoring.
     */
    @Override
    protected float getFactor(final int field, final Object matchOutput) {
        final ConfidenceContext localConfidenceContext = this.confidenceContext;
        if(matchOutput instanceof IntMatchInOut) {
            final IntMatchInOut o = (IntMatchInOut)matchOutput;
            final String szCntryISO = o.szCntryISO;
            final char cCntryLevel = o.cCntryLevel;

            switch(field) {
                case 0: // Country
                    return this.getFactorFromRC(field, o.cCntryORC);

                case 1: // City
                    // With a tight country level the city gets at most 0.5, and any code but '2'
                    // scores zero.
                    if(cCntryLevel == 'C') { // Country tight?
                        switch(o.cCityORC) {
                            case '2': // Found with Country tight?
                                return 0.50f;
                            default: // Same as all loose cases
                                return 0.00f;
                        }
                    } else {
                        return this.getFactorFromRC(field, o.cCityORC);
                    }

                case 2: // State
                    switch(o.cStateORC) {
                        // Only a not-found state scores zero; every other code, including not
                        // entered, scores full.
                        case '3': // Not found
                            return 0.0f;
                        case '5': // Corrected
                            return 0.8f;
                        default: // Found (left, right, etc.)
                            return 1.0f;
                    }

                case 3: // Postcode
                    // Checked before the return code, so these countries are ignored even if a
                    // postcode was matched.
                    if(ICPConfidence.isNoPostalCodeCountry(szCntryISO)) {
                        // For some countries we totally disregard Postcode!!!
                        return -1.0f; // For countries without postalcode
                    }

                    switch(o.cPCORC) {
                        case '1': // Exact
                        case '2': // Tight
                        // Insufficient input on postcode still scores full.
                        case '4': // Insufficient
                            return 1.0f;
                        case '5': // Corrected
                            return 0.8f;
                        case '0': // Not entered
                        case '3': // Not found
                        default: // Loose
                            return 0.0f;
                    }

                // All street-related fields share the street return code.
                case 4: // HouseNumberLow and/or HouseNumberHigh present
                case 5: // YES we consider strength of rangeString
                case 7: // Address Line 2
                case 8: // Address Line 1
                    switch(o.cStreetORC) {
                        case '1':
                            return localConfidenceContext.getFactor(field, 0);

                        case '2':
                            return localConfidenceContext.getFactor(field, 1);

                        // A corrected street scores a fixed 0.5 rather than a context factor.
                        case '5':
                            return 0.50f;

                        case '0': // Not entered
                        case '3': // Not found
                        case '4': // Insufficient input
                        default: // Loose
                            return localConfidenceContext.getFactor(field, 3);
                    }

                case 6: // NO we don't consider strength of streetNumber
                    return -1.0f;

                // Unknown field indexes fall through to the loose factor below.
                default:
                    break;
            }
        } else {
            ICPConfidence.log.error(new StringBuilder().append(
                    "Object passed to getFactorFromRC(int, Object) not instance of ").append(IntMatchInOut.class).append(
                    ": ").append(matchOutput).toString());
        }

        // Also the result when matchOutput is not an IntMatchInOut, after logging the error.
        return localConfidenceContext.getFactor(field, 3);
    }
}
