// Stand-in for the host server's profiling SDK (not available): only the members this project calls.
package com.pb.spectrum.productsdk.profiling.rule.iometadata;

/** Whether a rule can run, and why not. */
public class RuleAvailability {

    private boolean configured;
    private String message;

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isConfigured() {
        return configured;
    }

    public String getMessage() {
        return message;
    }
}
