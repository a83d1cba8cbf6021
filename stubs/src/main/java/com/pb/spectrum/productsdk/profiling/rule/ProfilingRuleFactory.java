// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.rule;

/** Creates profiling rules. */
public interface ProfilingRuleFactory {

    ProfilingRule newInstance();
}
