/*
 * Exercises the US coder through every entry point the stages use: validateAddress after
 * preValidateAddress, getCandidateAddresses, getCityStateProvince and getPostalCodes, against the
 * fixture's US database. Two fixed inputs drive most checks. MAIN_ST matches one address, and
 * AMBIGUOUS omits the directional, so it matches both the N and S streets. Other tests cover how
 * OutputRecordType chooses the output field groups, how a combined city-and-state field is split,
 * and how preValidateAddress refuses a CASS job. The coder is built once and shared, and each call
 * gets new options and a new License.
 */
package com.g1.component.coder.usa;

import static com.g1.component.coder.CoderFixture.expect;
import static com.g1.component.coder.CoderFixture.map;
import static com.g1.component.coder.CoderFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.g1.component.coder.CoderFixture;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.stage.License;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The US coder as the stages call it, down to the US engine stand-in and its table. */
public class USACoderTest {

    /**
     * Has the "N" directional, so exactly one street matches.
     */
    private static final Map<String, String> MAIN_ST = map("AddressLine1", "100 N Main St",
            "City", "Springfield", "StateProvince", "IL", "PostalCode", "62701");
    /**
     * Has no directional, so 100 N Main St and 100 S Main St both match.
     */
    private static final Map<String, String> AMBIGUOUS = map("AddressLine1", "100 Main St",
            "City", "Springfield", "StateProvince", "IL", "PostalCode", "62701");

    /**
     * Built once in setUp and shared by every test.
     */
    private static USACoder coder;

    @BeforeClass
    public static void setUp() throws Exception {
        coder = CoderFixture.usaCoder(CoderFixture.US_DB);
    }

    @Test
    public void validatesAHeldAddressAndFailsAnUnknownOne() throws Exception {
        // The output PostalCode joins the ZIP and its add-on as "62701-1302".
        expect(validate(MAIN_ST, "OutputRecordType", "A").get(0), "Status", null,
                "AddressLine1", "100 N Main St", "City", "Springfield", "StateProvince", "IL",
                "PostalCode", "62701-1302", "Country", "United States of America", "Confidence", "100",
                "ProcessedBy", "USA");

        List<?> rows = validate(map("AddressLine1", "999 Elm St", "City", "Springfield",
                "StateProvince", "IL", "PostalCode", "62701"), "OutputRecordType", "A");
        assertEquals(1, rows.size());
        // The failed row carries no AddressLine1.
        expect(rows.get(0), "Status", "F", "Status.Code", "UnableToValidate",
                "Status.Description", "Address Not Found", "CouldNotValidate", "StreetName",
                "Confidence", "0", "AddressLine1", null);
    }

    @Test
    public void lastLineGivenInTheCityFieldIsSplit() throws Exception {
        // city and state name in one field are split before the match
        expect(validate(map("AddressLine1", "100 N Main St", "City", "Springfield, Illinois"),
                "OutputRecordType", "A").get(0), "Status", null, "City", "Springfield",
                "StateProvince", "IL", "PostalCode", "62701-1302");
    }

    @Test
    public void candidateAddressesOfAnAmbiguousAddress() throws Exception {
        List<?> rows = coder.getCandidateAddresses(new GetCandidateAddressesFunctions.Input(AMBIGUOUS),
                new GetCandidateAddressesFunctions.Options(new HashMap<>()));
        assertEquals(2, rows.size());
        // Candidate rows split the ZIP and its add-on into PostalCode and PostalCode.AddOn, where
        // validation joins them with a hyphen.
        expect(rows.get(0), "AddressLine1", "100 N Main St", "PostalCode", "62701", "PostalCode.AddOn", "1302");
        // The S Main St candidate covers the even house numbers from 100 to 198.
        expect(rows.get(1), "AddressLine1", "100 S Main St", "City", "Springfield", "StateProvince", "IL",
                "PostalCode", "62701", "PostalCode.AddOn", "1402", "HouseNumberLow", "100",
                "HouseNumberHigh", "198", "HouseNumberParity", "E");
    }

    @Test
    public void cityAndStateFromZipCode() throws Exception {
        // One ZIP that belongs to two cities, so the lookup returns two rows.
        List<?> rows = cityState("62704");
        assertEquals(2, rows.size());
        expect(rows.get(0), "Status", null, "City", "SPRINGFIELD", "StateProvince", "IL", "PostalCode", "62704");
        expect(rows.get(1), "City", "LELAND GROVE", "StateProvince", "IL", "Country", "USA");

        // An unknown ZIP gives a failed row, not an empty list.
        expect(cityState("99999").get(0), "Status", "F", "Status.Code", "UnrecognizedPostalCode");
    }

    @Test
    public void postalCodesFromCityAndState() throws Exception {
        List<?> rows = postalCodes("Springfield", "IL");
        assertEquals(3, rows.size());
        // A successful getPostalCodes row has Status "" rather than null; the ZIPs come back in
        // ascending order.
        expect(rows.get(0), "Status", "", "PostalCode", "62701");
        expect(rows.get(1), "PostalCode", "62702");
        expect(rows.get(2), "PostalCode", "62704");

        // An unknown city gives a failed row with UnableToLookup.
        expect(postalCodes("Nowhere", "IL").get(0), "Status", "F", "Status.Code", "UnableToLookup");

        // with the city type asked for, each ZIP is matched back to the city, periods aside
        rows = postalCodes("St. Louis", "MO", "OutputCityType", "Y");
        // Only 63101 is returned, although the input was spelled "St. Louis".
        assertEquals(1, rows.size());
        expect(rows.get(0), "PostalCode", "63101");
    }

    @Test
    public void keepMultimatchGivesOneRowPerCandidate() throws Exception {
        List<?> rows = validate(AMBIGUOUS, "OutputRecordType", "A");
        assertEquals(1, rows.size());
        // Without KeepMultimatch there is one failed row, and MultipleMatches names the field that
        // differs between the candidates, LeadingDirectional.
        expect(rows.get(0), "Status.Code", "MultipleMatchesFound", "MultipleMatches", "LeadingDirectional");

        // With KeepMultimatch "Y", each candidate gets its own row with MultimatchCount "2".
        rows = validate(AMBIGUOUS, "OutputRecordType", "A", "KeepMultimatch", "Y");
        assertEquals(2, rows.size());
        expect(rows.get(0), "AddressLine1", "100 N Main St", "PostalCode", "62701-1302",
                "Status.Code", "MultipleMatchesFound", "MultimatchCount", "2");
        expect(rows.get(1), "AddressLine1", "100 S Main St", "PostalCode", "62701-1402",
                "Status.Code", "MultipleMatchesFound", "MultimatchCount", "2");
    }

    @Test
    public void outputRecordTypeWritesOnlyTheRequestedGroups() throws Exception {
        // With no OutputRecordType the row has RecordType "Normal" and no address fields.
        Map<String, Object> none = row(validate(MAIN_ST).get(0));
        assertEquals("Normal", none.get("RecordType"));
        assertFalse(none.containsKey("City"));

        // "A" writes the standardized address lines only: no parsed elements, no postal data and
        // no echoed input.
        Map<String, Object> a = row(validate(MAIN_ST, "OutputRecordType", "A").get(0));
        assertFalse(a.containsKey("HouseNumber") || a.containsKey("USCarrierRouteCode")
                || a.containsKey("StreetName.Input"));

        // "E" writes the parsed elements of the address instead of its address lines.
        Object e = validate(MAIN_ST, "OutputRecordType", "E").get(0);
        expect(e, "HouseNumber", "100", "LeadingDirectional", "N", "StreetName", "Main", "StreetSuffix", "St");
        assertFalse(row(e).containsKey("AddressLine1"));

        // "P" writes postal data such as carrier route, county, FIPS number, district and barcode
        // digits, with neither address lines nor parsed elements.
        Object p = validate(MAIN_ST, "OutputRecordType", "P").get(0);
        expect(p, "USCarrierRouteCode", "C001", "USCountyName", "Sangamon", "USFIPSCountyNumber", "167",
                "USCongressionalDistrict", "13", "PostalBarCode", "00", "USBCCheckDigit", "8");
        assertFalse(row(p).containsKey("AddressLine1") || row(p).containsKey("HouseNumber"));

        // "I" echoes the input as parsed, without any standardized output. The input spells out
        // "North" and "Street", and StreetName.Input holds only "Main".
        Object i = validate(map("AddressLine1", "100 North Main Street", "City", "Springfield",
                "StateProvince", "IL"), "OutputRecordType", "I").get(0);
        expect(i, "HouseNumber.Input", "100", "StreetName.Input", "Main", "City.Input", "Springfield");
        assertFalse(row(i).containsKey("AddressLine1") || row(i).containsKey("HouseNumber"));
    }

    @Test
    public void cassIsRefusedWhileTheExpiryCheckDisablesIt() throws Exception {
        // As UNCValidateAddress pre-processes the US coder for an active CASS 3553 report.
        ValidateAddressFunctionInputs.Options cass = options("OutputReport3553", "Y");
        // Marking the options as a job request with OutputReport3553 "Y" is what leads
        // preValidateAddress to check whether CASS is available.
        cass.isJobRequest = true;
        try {
            coder.preValidateAddress(cass);
            fail("CASS accepted");
        } catch (ComponentException e) {
            // The refusal is a ComponentException whose message points to database expiration.
            assertEquals("USA: CASS disabled. Check database expiration.", e.getMessage());
        }
        // Matching itself still runs.
        expect(validate(MAIN_ST).get(0), "Status", null, "Confidence", "100");
    }

    /** Pre-processes and validates as UNCValidateAddress does. */
    private static List<?> validate(Map<String, String> input, String... options) throws Exception {
        // New options for each call, so settings from one call cannot leak into the next.
        ValidateAddressFunctionInputs.Options opts = options(options);
        coder.preValidateAddress(opts);
        // Unlike the Canadian and international tests, the US coder gets a new License on every
        // call.
        return coder.validateAddress(new ValidateAddressFunctionInputs.Input(input), opts, new License());
    }

    private static ValidateAddressFunctionInputs.Options options(String... keysAndValues) {
        return new ValidateAddressFunctionInputs.Options(new HashMap<>(map(keysAndValues)));
    }

    private static List<?> cityState(String postalCode) throws Exception {
        return coder.getCityStateProvince(new GetCityStateProvinceFunctionInputs.Input(map("PostalCode", postalCode)),
                new GetCityStateProvinceFunctionInputs.Options(new HashMap<>()));
    }

    private static List<?> postalCodes(String city, String state, String... options) throws Exception {
        // Any extra strings alternate key and value and become getPostalCodes options, such as
        // OutputCityType.
        return coder.getPostalCodes(new GetPostalCodesFunctionInputs.Input(map("City", city, "StateProvince", state)),
                new GetPostalCodesFunctionInputs.Options(new HashMap<>(map(options))));
    }
}
