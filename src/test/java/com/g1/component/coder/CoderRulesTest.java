/*
 * Checks two rules that all three coders keep. First, when a coder's Perform option is "N",
 * validateAddress answers one failed row saying that coder is disabled. Second, when the dataset
 * directory has no database files, building the coder throws a ConfigurationException whose cause
 * carries a message particular to that dataset. assertDisabled drives the first rule for each
 * coder. refusal wraps a factory call and returns the cause's message, or fails the test if the
 * dataset is accepted.
 */
package com.g1.component.coder;

import static com.g1.component.coder.CoderFixture.expect;
import static com.g1.component.coder.CoderFixture.map;
import static com.g1.component.coder.CoderFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.stage.License;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules shared by the three coders: the Perform options and the database file check. */
public class CoderRulesTest {

    /**
     * A fresh, empty directory for each test, so the database file check finds nothing there.
     */
    @Rule
    public TemporaryFolder emptyDb = new TemporaryFolder();

    @Test
    public void aCoderWhosePerformOptionIsOffAnswersDisabledCoder() throws Exception {
        // Each coder gets the same US address, so the expected row depends only on the option that
        // is turned off and on the label.
        assertDisabled(CoderFixture.usaCoder(CoderFixture.US_DB), "PerformUSProcessing", "USA");
        assertDisabled(CoderFixture.canCoder(CoderFixture.CAN_DB), "PerformCanadianProcessing", "CAN");
        assertDisabled(CoderFixture.intlCoder(CoderFixture.INTL_DB), "PerformInternationalProcessing", "INT");
    }

    @Test
    public void aDatasetWithoutItsDatabaseFilesIsRefused() throws Exception {
        String dir = emptyDb.getRoot().getAbsolutePath();
        String us = refusal(() -> CoderFixture.usaCoder(dir));
        // The US refusal is checked only by its prefix and one clause, so more text may surround
        // them. The Canadian refusal must match in full.
        assertTrue(us, us.startsWith("Invalid DB Path(s)") && us.contains("US Missing Database at " + dir));
        assertEquals("CAN : C6P database files not present at " + dir, refusal(() -> CoderFixture.canCoder(dir)));
        String intl = refusal(() -> CoderFixture.intlCoder(dir));
        assertTrue(intl, intl.startsWith("INT : ICP database files not present at " + dir));
    }

    private static void assertDisabled(AddressCoder coder, String option, String label) throws Exception {
        ValidateAddressFunctionInputs.Options options = new ValidateAddressFunctionInputs.Options(
                new HashMap<>(map(option, "N", "OutputRecordType", "AEP")));
        List<?> rows = coder.validateAddress(new ValidateAddressFunctionInputs.Input(map("AddressLine1", "100 N Main St",
                "City", "Springfield", "StateProvince", "IL", "PostalCode", "62701")), options, new License());
        assertEquals(1, rows.size());
        expect(rows.get(0), "Status", "F", "Status.Code", "DisabledCoder", "Status.Description", option + " Disabled",
                "Confidence", "0", "ProcessedBy", label);
        // The five keys are Status, Status.Code, Status.Description, Confidence and ProcessedBy,
        // so none of the requested groups are written.
        assertEquals(5, row(rows.get(0)).size());
    }

    /** The message of the error that refuses the dataset when the factory builds its coder. */
    private static String refusal(Callable<?> newCoder) throws Exception {
        try {
            newCoder.call();
        } catch (ConfigurationException e) {
            // The dataset text is in the cause's message, not in the ConfigurationException's own
            // message.
            return e.getCause().getMessage();
        }
        // Reached only if the factory call threw nothing. fail throws, so the return after it only
        // satisfies the compiler.
        fail("dataset accepted");
        return null;
    }
}
