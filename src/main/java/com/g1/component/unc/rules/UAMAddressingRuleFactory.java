/*
 * Builds Universal Address Module addressing profiling rules and carries the metadata that
 * registers the rule with the profiling framework. The setters store the coder factories, the
 * country identifier and the license factory, and newInstance hands those same references to each
 * new UAMAddressingRule it creates. Every setter must therefore run before newInstance; any field
 * still unset reaches the rule as null, because nothing here checks for it. Many rule instances
 * end up sharing one set of collaborators.
 */
package com.g1.component.unc.rules;

import com.g1.component.ci.CountryIdentifier;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.unc.UAMAddressingRule;
import com.g1.dcg.license.LicenseFactory;
import com.pb.spectrum.productsdk.api.Deployable;
import com.pb.spectrum.productsdk.profiling.AggregatorType;
import com.pb.spectrum.productsdk.profiling.ChartsType;
import com.pb.spectrum.productsdk.profiling.deployable.ProfilingRuleMetadata;
import com.pb.spectrum.productsdk.profiling.deployable.RuleAggregator;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRule;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRuleFactory;

/**
 * The aggregator counts how often each value of the rule's AddressConfidence field occurs and
 * charts the counts as a donut. The description, label and group strings are message keys with the
 * same text as the constants in UAMRuleUserInterfaceIds, which these annotations do not reference,
 * so a renamed key must be changed in both places.
 */
@Deployable(name = "Prof_US_Address_Analysis")
@ProfilingRuleMetadata(
        description = "pb.metadata.profiling.server.rules.description.uamruledescription",
        aggregatorInfo = @RuleAggregator(
                aggregatorName = "AddressingRule_Confidence_Frequency",
                aggregatorType = AggregatorType.Frequency,
                ruleFieldName = "AddressConfidence",
                chartType = ChartsType.Donut,
                labelId = "pb.metadata.profiling.server.stats.uamruleconfidencefrequency",
                description = "pb.metadata.profiling.server.stats.description.uamruleconfidencefrequencydescription",
                groupName = "pb.metadata.profiling.server.stats.groupname.uamrulegroupname"))
/**
 * Builds an instance of the Universal Address Module Addressing rule - a profiling
 * rule
 *
 */
public class UAMAddressingRuleFactory
    implements ProfilingRuleFactory
{
    /**
     * These references are passed to each rule unchanged, not copied, so every rule built here
     * uses the same factory objects.
     */
    private USACoderFactory usaCoderFactory;
    private CANCoderFactory canCoderFactory;
    private INTLCoderFactory intlCoderFactory;
    private CountryIdentifier countryIdentifier;

    /**
     * Assigned through setLicenseFactory near the end of the class and forwarded to each rule in
     * newInstance.
     */
    private LicenseFactory licenseFactory;
    public void setCountryIdentifier(
                                     CountryIdentifier countryIdentifier)
    {
        this.countryIdentifier = countryIdentifier;
    }/**
     * Sets the USACoderFactory used by the UAM Addressing Rule
     * 
     * @see UAMAddressingRule
     * @param usaCoderFactory USA Coder Factory 
     */
    public void setUsaCoderFactory(
            USACoderFactory usaCoderFactory)
    {
        this.usaCoderFactory = usaCoderFactory;
    }

    /**
     * Sets the CANCoderFactory to be used.
     * @see UAMAddressingRule
     * @param canCoderFactory
     */
    public void setCanCoderFactory(
            CANCoderFactory canCoderFactory)
    {
        this.canCoderFactory = canCoderFactory;
    }

    /**
     * Sets the INTLCoderFactory to be used
     * @see UAMAddressingRule
     * @param intlCoderFactory
     */
    public void setIntlCoderFactory(
            INTLCoderFactory intlCoderFactory)
    {
        this.intlCoderFactory = intlCoderFactory;
    }

    /**
     * Returns an instance of the UAM Addressing Rule
     * @see com.pb.spectrum.productsdk.profiling.rule.ProfilingRuleFactory#newInstance()
     */
    public ProfilingRule newInstance()
    {
        // Each call builds a separate rule, so two rules share only the collaborators injected
        // below.
        UAMAddressingRule uamAddressingRule = new UAMAddressingRule();

        // If the matching setter has not run, null is passed here with no error.
        uamAddressingRule.setCanCoderFactory(this.canCoderFactory);
        uamAddressingRule.setIntlCoderFactory(this.intlCoderFactory);
        uamAddressingRule.setUsaCoderFactory(this.usaCoderFactory);

        uamAddressingRule
                .setCountryIdentifier(this.countryIdentifier);
        uamAddressingRule.setLicenseFactory(this.licenseFactory);
        return uamAddressingRule;
    }
    
    public void setLicenseFactory(LicenseFactory licenseFactory)
    {
        this.licenseFactory = licenseFactory;
    }
}
