// Stand-in for the host server's profiling runtime (not available): the context a rule starts with.
package com.g1.dcg.stage.host;

import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleContext;

import java.util.Map;

/** Rule context over given option values and input field schema. */
public class MapRuleContext implements RuleContext {

    private final Map<String, Object> options;
    private final Map<String, ?> inputFieldsSchema;

    public MapRuleContext(Map<String, Object> options, Map<String, ?> inputFieldsSchema) {
        this.options = options;
        this.inputFieldsSchema = inputFieldsSchema;
    }

    @Override
    public Map<String, Object> getOptions() {
        return options;
    }

    @Override
    public Map<String, ?> getInputFieldsSchema() {
        return inputFieldsSchema;
    }
}
