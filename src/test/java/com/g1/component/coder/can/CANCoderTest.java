/*
 * Exercises the Canadian coder through the entry points the stages use: preValidateAddress
 * followed by validateAddress, getCandidateAddresses, and getCityStateProvince, all against the
 * fixture's Canadian database. Inputs are maps of field names to values, and each result is a list
 * of rows checked field by field with expect. The coder is built once and shared by every test, so
 * each call carries its own new options. The SERP test also runs postValidateAddress and a
 * SummaryAccumulator, then reads the totals from the generated report map.
 */
package com.g1.component.coder.can;

import static com.g1.component.coder.CoderFixture.expect;
import static com.g1.component.coder.CoderFixture.map;
import static org.junit.Assert.assertEquals;

import com.g1.component.coder.CoderFixture;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.SummaryAccumulator;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Canadian coder as the stages call it, down to the Canadian engine stand-in and its table. */
public class CANCoderTest {

    /**
     * An address the database holds in full; it validates with confidence 100.
     */
    private static final Map<String, String> SUSSEX = map("AddressLine1", "380 Sussex Dr",
            "City", "Ottawa", "StateProvince", "ON", "PostalCode", "K1N 9N4");
    /**
     * Has no postal code, so two streets match it: King St E and King St W.
     */
    private static final Map<String, String> KING_ST = map("AddressLine1", "100 King St",
            "City", "Toronto", "StateProvince", "ON");

    /**
     * Built once in setUp and shared by every test.
     */
    private static CANCoder coder;

    @BeforeClass
    public static void setUp() throws Exception {
        coder = CoderFixture.canCoder(CoderFixture.CAN_DB);
    }

    @Test
    public void validatesAHeldAddressAndFailsAnUnknownOne() throws Exception {
        // A null Status means the row did not fail. The postal code keeps its space here, "K1N
        // 9N4", unlike the lookup results below.
        expect(validate(SUSSEX, options("OutputRecordType", "A")).get(0), "Status", null,
                "AddressLine1", "380 Sussex Dr", "City", "Ottawa", "StateProvince", "ON",
                "PostalCode", "K1N 9N4", "Country", "Canada", "Confidence", "100", "ProcessedBy", "CAN");

        // A street the database does not hold. The row fails and names StreetName as the part that
        // could not be validated.
        List<?> rows = validate(map("AddressLine1", "999 Bank St", "City", "Ottawa", "StateProvince", "ON"),
                options("OutputRecordType", "A"));
        assertEquals(1, rows.size());
        expect(rows.get(0), "Status", "F", "Status.Code", "UnableToValidate",
                "Status.Description", "Address Not Found", "CouldNotValidate", "StreetName", "Confidence", "0");
    }

    @Test
    public void candidateAddressesOfAnAmbiguousAddressAndOfAPostalCode() throws Exception {
        List<?> rows = candidates(KING_ST);
        assertEquals(2, rows.size());
        expect(rows.get(0), "AddressLine1", "100 King St E", "PostalCode", "M5C1G6", "StateProvince", "ON");
        expect(rows.get(1), "AddressLine1", "100 King St W", "PostalCode", "M5X1A9", "Country", "CAN");

        // No address line: a reverse lookup of the postal code, one candidate per street.
        rows = candidates(map("PostalCode", "K1N 9N4"));
        assertEquals(2, rows.size());
        // A reverse lookup gives a house-number range, 380 to 390, rather than one number, and the
        // postal code without its space.
        expect(rows.get(0), "AddressLine1", "SUSSEX DR", "HouseNumberLow", "380", "HouseNumberHigh", "390",
                "PostalCode", "K1N9N4");
        expect(rows.get(1), "AddressLine1", "ST PATRICK ST", "City", "OTTAWA");
    }

    @Test
    public void cityAndProvinceFromPostalCode() throws Exception {
        List<?> rows = cityProvince("K1N 9N4");
        assertEquals(1, rows.size());
        expect(rows.get(0), "Status", null, "City", "OTTAWA", "StateProvince", "ON", "PostalCode", "K1N9N4",
                "Country", "CAN");

        // An unknown postal code gives a failed row, not an empty list.
        expect(cityProvince("X0X 0X0").get(0), "Status", "F", "Status.Code", "UnrecognizedPostalCode");
    }

    @Test
    public void keepMultimatchGivesOneRowPerCandidate() throws Exception {
        // Without KeepMultimatch there is one failed row, and MultipleMatches names the field in
        // which the candidates differ, here PostalCode.
        expect(validate(KING_ST, options("OutputRecordType", "A")).get(0),
                "Status.Code", "MultipleMatchesFound", "MultipleMatches", "PostalCode");

        // With KeepMultimatch "Y", each candidate gets its own row. Every row carries
        // MultimatchCount "2", and the postal codes keep their space form.
        List<?> rows = validate(KING_ST, options("OutputRecordType", "A", "KeepMultimatch", "Y"));
        assertEquals(2, rows.size());
        expect(rows.get(0), "AddressLine1", "100 King St E", "PostalCode", "M5C 1G6",
                "Status.Code", "MultipleMatchesFound", "MultimatchCount", "2");
        expect(rows.get(1), "AddressLine1", "100 King St W", "PostalCode", "M5X 1A9",
                "Status.Code", "MultipleMatchesFound", "MultimatchCount", "2");
    }

    @Test
    public void serpReportOnlyForJobRequests() throws Exception {
        // These options are not marked as a job request, so asking for SERP fails the row with
        // SERPOnlyAllowedInBatchMode.
        expect(validate(SUSSEX, options("OutputRecordType", "AP", "EnableSERP", "Y")).get(0),
                "Status", "F", "Status.Code", "SERPOnlyAllowedInBatchMode");

        // A job with the SERP report table active, run as UNCValidateAddress runs it.
        ValidateAddressFunctionInputs.Options job = options("OutputRecordType", "AP", "EnableSERP", "Y",
                "CanReportMailerName", "Acme Mailing", "CanReportMailerCPCNumber", "1234567");
        // These four fields mark the options as a batch job with summary and SERP output on. The
        // two mailer options end up as MAILER_NAME and MAILER_CPC in the report.
        job.isJobRequest = true;
        job.reportName = "ann-Load1";
        job.outputReportSummary = true;
        job.outputReportSERP = true;
        // The row gets CanadianSERPCode "V" alongside the validated address.
        List<?> rows = validate(SUSSEX, job);
        expect(rows.get(0), "AddressLine1", "380 Sussex Dr", "CanadianSERPCode", "V");
        // The row is counted into the summary first. postValidateAddress then runs as it does at
        // the end of a job, and only after that is the report read.
        SummaryAccumulator accumulator = new SummaryAccumulator();
        accumulator.accumulate(new ValidateAddressFunctionInputs.Input(SUSSEX), rows, job);
        coder.postValidateAddress(job);

        // The SERP report map is built over the summary's own map. With one input that matched
        // unchanged, the totals are 1 input, 1 valid on input and 0 corrected.
        Map<?, ?> report = job.serp.generateReportMap(accumulator.generateReportMap());
        assertEquals("Acme Mailing", report.get("MAILER_NAME"));
        assertEquals("1234567", report.get("MAILER_CPC"));
        assertEquals(1, report.get("TOTAL_INPUT"));
        assertEquals(1, report.get("TOTAL_VALID_ON_INPUT"));
        assertEquals(0, report.get("TOTAL_CORRECTED"));
    }

    /** Pre-processes and validates as UNCValidateAddress does. */
    private static List<?> validate(Map<String, String> input, ValidateAddressFunctionInputs.Options options)
            throws Exception {
        // preValidateAddress runs again on every call because each call brings new options. The
        // License is null for the Canadian coder.
        coder.preValidateAddress(options);
        return coder.validateAddress(new ValidateAddressFunctionInputs.Input(input), options, null);
    }

    private static ValidateAddressFunctionInputs.Options options(String... keysAndValues) {
        // The arguments alternate key, value, key, value, and become the option map.
        return new ValidateAddressFunctionInputs.Options(new HashMap<>(map(keysAndValues)));
    }

    private static List<?> candidates(Map<String, String> input) throws Exception {
        // Candidate lookups run with an empty option map.
        return coder.getCandidateAddresses(new GetCandidateAddressesFunctions.Input(input),
                new GetCandidateAddressesFunctions.Options(new HashMap<>()));
    }

    private static List<?> cityProvince(String postalCode) throws Exception {
        // Only PostalCode is given; the city and province come back from the lookup.
        return coder.getCityStateProvince(new GetCityStateProvinceFunctionInputs.Input(map("PostalCode", postalCode)),
                new GetCityStateProvinceFunctionInputs.Options(new HashMap<>()));
    }
}
