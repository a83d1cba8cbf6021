// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import com.pb.spectrum.productsdk.profiling.ProfilingRuleOutputFieldType;

/** A field a rule outputs. */
public class RuleOutputField {

    private final String name;
    private final ProfilingRuleOutputFieldType type;

    public RuleOutputField(String name, ProfilingRuleOutputFieldType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public ProfilingRuleOutputFieldType getType() {
        return type;
    }
}
