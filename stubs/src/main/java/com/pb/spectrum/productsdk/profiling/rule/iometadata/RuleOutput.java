// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import java.util.ArrayList;
import java.util.List;

/** The values a rule produced for one record. */
public class RuleOutput {

    private final List<String[]> outputs = new ArrayList<>();

    /** Adds one value for the output field, as {fieldName, name, value}. */
    public void addOutput(String fieldName, String name, String value) {
        outputs.add(new String[] {fieldName, name, value});
    }
}
