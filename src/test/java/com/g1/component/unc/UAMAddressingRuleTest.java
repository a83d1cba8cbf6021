/*
 * Checks that the addressing profiling rule built by its factory lists its options but will not
 * run without a licence. The factory gets Host's three coder factories, its country identifier and
 * a new LicenseFactory before newInstance is called. The test then reads the option list and asks
 * configuredToRun for the rule's state. Last, it calls init with a small option map and expects
 * that call to fail.
 */
package com.g1.component.unc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.g1.component.unc.rules.UAMAddressingRuleFactory;
import com.g1.dcg.license.LicenseException;
import com.g1.dcg.license.LicenseFactory;
import com.g1.dcg.stage.host.MapRuleContext;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleProcessingException;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRule;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleAvailability;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOption;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The profiling rule as the host loads it through its factory, without a licence. */
public class UAMAddressingRuleTest {

    @Test
    public void refusesWithoutLicenceAndOffersTheRegisteredUSDatabases() throws Exception {
        // Host.start runs before the setters because they pass Host's static usa, can, intl and
        // countryIdentifier fields to the factory.
        Host.start();
        UAMAddressingRuleFactory factory = new UAMAddressingRuleFactory();
        factory.setUsaCoderFactory(Host.usa);
        factory.setCanCoderFactory(Host.can);
        factory.setIntlCoderFactory(Host.intl);
        factory.setCountryIdentifier(Host.countryIdentifier);
        factory.setLicenseFactory(new LicenseFactory());
        ProfilingRule rule = factory.newInstance();

        List<RuleOption> options = rule.getOptions();
        assertEquals("US Address Coder database", options.get(0).getName());
        assertTrue(options.get(0).isRequired());
        // SampleUS is expected as the only legal value, so any other registered US database would
        // change this list and fail the assertion.
        assertEquals(Arrays.asList("SampleUS"), options.get(0).getLegalValues());
        assertEquals("AddressLine1 field", options.get(1).getName());
        // Twelve options in all, so adding or removing any option changes this count.
        assertEquals(12, options.size());

        // The missing licence is reported in two ways: configuredToRun answers false with this
        // message, and init below throws.
        RuleAvailability availability = rule.configuredToRun();
        assertFalse(availability.isConfigured());
        assertEquals("License not available for US Address Analysis, This rule will be disabled",
                availability.getMessage());

        // The options pick SampleUS and point AddressLine1 at Street, which the second map given
        // to MapRuleContext declares as a String field.
        Map<String, Object> ruleOptions = new HashMap<>();
        ruleOptions.put("US Address Coder database", "SampleUS");
        ruleOptions.put("AddressLine1 field", "Street");
        try {
            rule.init(new MapRuleContext(ruleOptions, Collections.singletonMap("Street", "String")));
            fail("rule started without a licence");
        } catch (ProfilingRuleProcessingException e) {
            // The licence failure arrives wrapped: init throws ProfilingRuleProcessingException,
            // and the LicenseException is its cause.
            assertTrue(e.getCause() instanceof LicenseException);
        }
    }
}
