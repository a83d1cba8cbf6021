// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.rule;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleProcessingException;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleAvailability;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleContext;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOption;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutput;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputField;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputMetadata;

import java.util.List;

/** A rule the host runs over every record of a profiled data set. */
public interface ProfilingRule {

    String getDisplayName();

    RuleAvailability configuredToRun();

    RuleOutputMetadata init(RuleContext ruleContext) throws ProfilingRuleProcessingException;

    RuleOutput processValue(DataMap dm) throws ProfilingRuleProcessingException;

    List<RuleOutputField> getRuleOutputFields();

    List<RuleOption> getOptions();
}
