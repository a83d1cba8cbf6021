// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import java.util.List;

/** One configurable option of a rule. */
public class RuleOption {

    private String name;
    private String description;
    private String label;
    private String type;
    private List<String> legalValues;
    private boolean required;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Java type name of the option value, e.g. "java.lang.String". */
    public void setType(String type) {
        this.type = type;
    }

    public void setLegalValues(List<String> legalValues) {
        this.legalValues = legalValues;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public List<String> getLegalValues() {
        return legalValues;
    }

    public boolean isRequired() {
        return required;
    }
}
