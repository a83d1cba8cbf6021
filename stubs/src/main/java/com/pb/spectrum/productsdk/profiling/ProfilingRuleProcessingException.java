// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling;

/** A profiling rule failed. */
public class ProfilingRuleProcessingException extends Exception {

    public ProfilingRuleProcessingException(Throwable cause) {
        super(cause);
    }
}
