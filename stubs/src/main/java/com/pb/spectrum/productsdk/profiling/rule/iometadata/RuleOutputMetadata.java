// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import java.util.ArrayList;
import java.util.List;

/** Describes what a rule outputs. */
public class RuleOutputMetadata {

    private final List<String> virtualFields = new ArrayList<>();
    private final List<List<String>> inputFieldsUsed = new ArrayList<>();
    private final List<List<String>> outputNames = new ArrayList<>();

    /** Declares a virtual field computed from the given input fields, with the given output names. */
    public void addVirtualField(String name, List<String> inputFieldsUsed, List<String> outputNames) {
        virtualFields.add(name);
        this.inputFieldsUsed.add(inputFieldsUsed);
        this.outputNames.add(outputNames);
    }
}
