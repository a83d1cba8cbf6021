// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling;

/** How rule outputs are aggregated. */
public enum AggregatorType {
    Frequency
}
