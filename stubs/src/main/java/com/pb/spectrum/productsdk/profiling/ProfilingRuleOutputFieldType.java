// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling;

/** Type of a rule output field. */
public enum ProfilingRuleOutputFieldType {
    String
}
