/*
 * Runs the validate, candidates, city-state-province and postal-code stages through execute on
 * ListStageContext inputs, all without a licence. The tests check the output rows, the thrown
 * exceptions and the stored report tables. threeCountries builds one US, one Canadian and one UK
 * record, and allOffAnd puts the three Perform*Processing=N switches ahead of any extra options.
 * assertRow checks the status fields of each output row. Every test builds fresh rows, and where a
 * run is refused it checks that the input list still holds all three and that nothing was output.
 */
package com.g1.component.unc;

import static com.g1.component.unc.Host.context;
import static com.g1.component.unc.Host.row;
import static com.g1.component.unc.Host.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.LicenseException;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageException;
import com.g1.dcg.stage.host.ListStageContext;
import com.g1.dcg.stage.host.StoredReport;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** The four stages through execute(), as the host calls them, without a licence. */
public class UNCStagesTest {

    /**
     * Options written as name=value strings; together they turn off the US, Canadian and
     * international coders.
     */
    private static final String[] ALL_OFF = {"PerformUSProcessing=N", "PerformCanadianProcessing=N",
        "PerformInternationalProcessing=N"};

    /**
     * Runs once for the whole class, so every test shares one started Host.
     */
    @BeforeClass
    public static void startHost() throws Exception {
        Host.start();
    }

    /**
     * Rows come in the order US, Canada, UK, and the output assertions index 0, 1 and 2 in that
     * same order. Only the UK row carries a Country field.
     */
    private static List<DataMap> threeCountries() {
        return rows(row("AddressLine1=123 N Main St", "City=Springfield", "StateProvince=IL", "PostalCode=62701"),
                row("AddressLine1=380 Sussex Dr", "City=Ottawa", "StateProvince=ON", "PostalCode=K1N 9N4"),
                row("AddressLine1=2 Heron Court", "City=Fernbridge", "PostalCode=ZZ99 9ZZ", "Country=United Kingdom"));
    }

    /**
     * Copies ALL_OFF and appends the given options after it. For example,
     * allOffAnd("OutputRecordType=AE") gives four entries: the three switches, then the record
     * type.
     */
    private static String[] allOffAnd(String... options) {
        String[] all = Arrays.copyOf(ALL_OFF, ALL_OFF.length + options.length);
        System.arraycopy(options, 0, all, ALL_OFF.length, options.length);
        return all;
    }

    /**
     * ProcessedBy may be expected as null or as "", and assertEquals tells these apart.
     */
    private static void assertRow(DataMap row, String status, String code, String description, String processedBy) {
        assertEquals(status, row.get("Status"));
        assertEquals(code, row.get("Status.Code"));
        assertEquals(description, row.get("Status.Description"));
        assertEquals(processedBy, row.get("ProcessedBy"));
    }

    @Test
    public void licenceRefusalEndsTheRunBeforeAnyRecord() throws Exception {
        // Perform*Processing default to Y, so the stages check USA (then CAA, INA) up front.
        for (Stage stage : new Stage[] {Host.validate(), Host.candidates(), Host.cityStateProvince()}) {
            // Fresh rows for each stage, so input.size() still being 3 after the exception shows
            // that the stage left its input list alone.
            List<DataMap> input = threeCountries();
            ListStageContext ctx = context(input);
            try {
                stage.execute(ctx);
                fail(stage.getClass().getSimpleName() + " ran without a licence");
            } catch (LicenseException e) {
                // The message only has to mention USA, the first country checked.
                assertTrue(e.getMessage(), e.getMessage().contains("USA"));
            }
            assertEquals(stage.getClass().getSimpleName(), 3, input.size());
            assertTrue(ctx.getOutput().isEmpty());
        }
    }

    @Test
    public void codersOffGiveEachCountrysDisabledCoderRowAndTheSummaryCounts() throws Exception {
        // Job values go in as the context's third argument; nothing below asserts them.
        Map<String, String> job = new HashMap<>();
        job.put("JobID", "7");
        job.put("DataflowName", "Load1");
        job.put("CurrentUser", "ann");
        // The report asks only for UAM_SUMMARY_REPORT, and after the run exactly that one key must
        // be stored.
        StoredReport report = new StoredReport(Arrays.asList("UAM_SUMMARY_REPORT"));
        // The row strings are copied into a HashMap<String,Object> for the options. The type
        // letters AE are accepted here, while AX is refused in a later test.
        ListStageContext ctx = new ListStageContext(threeCountries(),
                new HashMap<String, Object>(row(allOffAnd("OutputRecordType=AE"))), job, report);
        Host.validate().execute(ctx);

        List<DataMap> out = ctx.getOutput();
        assertEquals(3, out.size());
        // Each record still gets its country's ProcessedBy (USA, CAN, INT) and fails with
        // DisabledCoder, naming the switch that was off.
        assertRow(out.get(0), "F", "DisabledCoder", "PerformUSProcessing Disabled", "USA");
        assertRow(out.get(1), "F", "DisabledCoder", "PerformCanadianProcessing Disabled", "CAN");
        assertRow(out.get(2), "F", "DisabledCoder", "PerformInternationalProcessing Disabled", "INT");
        assertEquals("0", out.get(0).get("Confidence"));

        Map<?, ?> summary = report.getStored().get("UAM_SUMMARY_REPORT");
        assertEquals(Collections.singleton("UAM_SUMMARY_REPORT"), report.getStored().keySet());
        // Worked counts: 3 records read and 3 attempts, but none processed or matched, so 3
        // unmatched, one per country, and all 3 keep their postal code.
        assertEquals(3, summary.get("TOTAL_INPUT"));
        assertEquals(3, summary.get("TOT_ADDR_VALIDATION_ATTMPT"));
        assertEquals(0, summary.get("TOTAL_PROCESSED"));
        assertEquals(0, summary.get("TOTAL_RECORDS_MATCHED"));
        assertEquals(3, summary.get("TOTAL_UNMATCHED_RECORDS"));
        assertEquals(3, summary.get("TOTAL_POSTAL_CODE_RETAINED"));
        assertEquals(1, summary.get("TOTAL_US_UNMATCHED"));
        assertEquals(1, summary.get("TOTAL_CAN_UNMATCHED"));
        assertEquals(1, summary.get("TOTAL_INT_UNMATCHED"));

        // Candidate addresses route the same records to the same disabled coders.
        ListStageContext candidates = context(threeCountries(), ALL_OFF);
        // Candidates gets only ALL_OFF, with no OutputRecordType and no report, and must still
        // give the same three DisabledCoder rows.
        Host.candidates().execute(candidates);
        assertEquals(3, candidates.getOutput().size());
        assertRow(candidates.getOutput().get(0), "F", "DisabledCoder", "PerformUSProcessing Disabled", "USA");
        assertRow(candidates.getOutput().get(1), "F", "DisabledCoder", "PerformCanadianProcessing Disabled", "CAN");
        assertRow(candidates.getOutput().get(2), "F", "DisabledCoder", "PerformInternationalProcessing Disabled",
                "INT");
    }

    @Test
    public void optionValueAndReportTableMistakesEndTheRunBeforeAnyRecord() throws Exception {
        List<DataMap> input = threeCountries();
        try {
            // X is the only letter reported, and the IllegalArgumentException is thrown before any
            // record is read, so the input keeps all 3.
            Host.validate().execute(context(input, allOffAnd("OutputRecordType=AX")));
            fail("OutputRecordType X accepted");
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid option: OutputRecordType contains X", e.getMessage());
        }
        assertEquals(3, input.size());

        // ALL_OFF has turned US processing off, so the CASS table is refused even before the CASS
        // option matters.
        assertReportTableRefused("UAM_CASS3553",
                "Must have US processing enabled and CASS option selected to generate CASS Report");
        // Without a licence Canadian processing stays off, so EnableSERP=Y cannot help either.
        assertReportTableRefused("UAM_SERP_REPORT",
                "Must have Canada processing enabled and SERP option selected to generate a SERP Report",
                "EnableSERP=Y");
    }

    /**
     * Expects a StageException whose message holds the text, the input list untouched, no output
     * rows and nothing stored in the report.
     */
    private static void assertReportTableRefused(String table, String message, String... options) {
        List<DataMap> input = threeCountries();
        StoredReport report = new StoredReport(Arrays.asList(table));
        ListStageContext ctx = context(input, report, allOffAnd(options));
        try {
            Host.validate().execute(ctx);
            fail(table + " accepted");
        } catch (StageException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
        assertEquals(3, input.size());
        assertTrue(ctx.getOutput().isEmpty());
        assertTrue(report.getStored().isEmpty());
    }

    @Test
    public void cityStateProvinceByPostalPatternAndPostalCodesOnlyForUSCities() throws Exception {
        // Only US and Canadian processing are off. The four-digit 2000 gets UnrecognizedPostalCode
        // with a null ProcessedBy, and its PostalCode comes back unchanged.
        ListStageContext ctx = context(rows(row("PostalCode=62701"), row("PostalCode=K1N 9N4"), row("PostalCode=2000")),
                "PerformUSProcessing=N", "PerformCanadianProcessing=N");
        Host.cityStateProvince().execute(ctx);
        List<DataMap> out = ctx.getOutput();
        assertEquals(3, out.size());
        assertRow(out.get(0), "F", "DisabledCoder", "PerformUSProcessing Disabled", "USA");
        assertRow(out.get(1), "F", "DisabledCoder", "PerformCanadianProcessing Disabled", "CAN");
        assertRow(out.get(2), "F", "UnrecognizedPostalCode", "Unknown postal code pattern", null);
        assertEquals("2000", out.get(2).get("PostalCode"));

        // A Canadian city is answered without the engine or the licence; the US city then meets
        // the licence check, which ends the run before its lookup.
        List<DataMap> cities = rows(row("City=Ottawa", "StateProvince=ON"), row("City=Springfield", "StateProvince=IL"));
        // Default options keep US processing on. The Ottawa row is output first as
        // CountryNotSupported with an empty ProcessedBy, then the Springfield row throws, which
        // leaves exactly one output row.
        ListStageContext postal = context(cities);
        try {
            Host.postalCodes().execute(postal);
            fail("US postal codes looked up without a licence");
        } catch (LicenseException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("USA"));
        }
        assertEquals(1, postal.getOutput().size());
        assertRow(postal.getOutput().get(0), "F", "CountryNotSupported", "Input Country is not supported", "");
    }
}
