/*
 * Exercises the international coder through the calls the stages make: preValidateAddress followed
 * by validateAddress, and getCandidateAddresses, against the fixture's international database. It
 * covers an address that is held, one that is not, and an ambiguous German address. The ambiguous
 * address is checked both as a list of candidates and as validation output with and without
 * KeepMultimatch. The coder is built once and shared, and validate builds new options for each
 * call.
 */
package com.g1.component.coder.intl;

import static com.g1.component.coder.CoderFixture.expect;
import static com.g1.component.coder.CoderFixture.map;
import static org.junit.Assert.assertEquals;

import com.g1.component.coder.CoderFixture;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The international coder as the stages call it, down to the international engine stand-in. */
public class INTLCoderTest {

    /**
     * This street and house number occur in two German cities, Heidelberg and Berlin, so the input
     * is ambiguous.
     */
    private static final Map<String, String> HAUPTSTRASSE = map("AddressLine1", "Hauptstrasse 5",
            "Country", "Germany");

    /**
     * Built once in setUp and shared by every test.
     */
    private static INTLCoder coder;

    @BeforeClass
    public static void setUp() throws Exception {
        coder = CoderFixture.intlCoder(CoderFixture.INTL_DB);
    }

    @Test
    public void validatesAHeldAddressAndFailsAnUnknownOne() throws Exception {
        // A complete address the database holds; it validates with confidence 100 and ProcessedBy
        // "INT".
        expect(validate(map("AddressLine1", "2 Heron Court", "City", "Fernbridge", "StateProvince", "Midshire",
                "PostalCode", "ZZ99 9ZZ", "Country", "United Kingdom"), "OutputRecordType", "A").get(0),
                "Status", null, "AddressLine1", "2 Heron Court", "City", "Fernbridge", "StateProvince", "Midshire",
                "PostalCode", "ZZ99 9ZZ", "Confidence", "100", "ProcessedBy", "INT");

        List<?> rows = validate(map("AddressLine1", "1 Nowhere Road", "City", "London", "Country", "United Kingdom"),
                "OutputRecordType", "A");
        assertEquals(1, rows.size());
        // For this coder, the failed row names StreetAddress, not StreetName, as the part that
        // could not be validated.
        expect(rows.get(0), "Status", "F", "Status.Code", "UnableToValidate",
                "Status.Description", "Address Not Found", "CouldNotValidate", "StreetAddress", "Confidence", "0");
    }

    @Test
    public void candidateAddressesOfAnAmbiguousAddress() throws Exception {
        List<?> rows = coder.getCandidateAddresses(new GetCandidateAddressesFunctions.Input(HAUPTSTRASSE),
                new GetCandidateAddressesFunctions.Options(new HashMap<>()));
        assertEquals(2, rows.size());
        // Candidates come in a fixed order: Heidelberg first, then Berlin.
        expect(rows.get(0), "AddressLine1", "Hauptstrasse 5", "City", "Heidelberg", "PostalCode", "69117");
        // The candidate's Country is the three-letter code DEU, even though the input gave
        // "Germany".
        expect(rows.get(1), "AddressLine1", "Hauptstrasse 5", "City", "Berlin", "PostalCode", "10827",
                "Country", "DEU");
    }

    @Test
    public void keepMultimatchGivesOneRowPerCandidate() throws Exception {
        // Without KeepMultimatch, MultipleMatches lists every field in which the two candidates
        // differ, joined with commas.
        expect(validate(HAUPTSTRASSE, "OutputRecordType", "A").get(0),
                "Status.Code", "MultipleMatchesFound", "MultipleMatches", "City, State, PostalCode");

        List<?> rows = validate(HAUPTSTRASSE, "OutputRecordType", "A", "KeepMultimatch", "Y");
        assertEquals(2, rows.size());
        expect(rows.get(0), "AddressLine1", "Hauptstrasse 5", "City", "Heidelberg", "PostalCode", "69117",
                "Status.Code", "MultipleMatchesFound", "MultimatchCount", "2");
        // The Berlin row has StateProvince "Berlin" as well as City "Berlin".
        expect(rows.get(1), "City", "Berlin", "StateProvince", "Berlin", "PostalCode", "10827",
                "Status.Code", "MultipleMatchesFound", "MultimatchCount", "2");
    }

    /** Pre-processes and validates as UNCValidateAddress does. */
    private static List<?> validate(Map<String, String> input, String... options) throws Exception {
        // The option strings alternate key and value.
        ValidateAddressFunctionInputs.Options opts = new ValidateAddressFunctionInputs.Options(new HashMap<>(map(options)));
        coder.preValidateAddress(opts);
        // The international coder is called with a null License.
        return coder.validateAddress(new ValidateAddressFunctionInputs.Input(input), opts, null);
    }
}
