// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling;

/** Chart used to show an aggregation. */
public enum ChartsType {
    Donut
}
