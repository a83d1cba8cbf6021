// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

import java.util.Map;

/** What the host hands a rule when it starts: option values and the input fields. */
public interface RuleContext {

    Map<String, Object> getOptions();

    /** Input field name to field type. */
    Map<String, ?> getInputFieldsSchema();
}
