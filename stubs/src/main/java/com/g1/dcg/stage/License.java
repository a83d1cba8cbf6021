// Stand-in for the host server's API (not available): only the members this project calls.
// It stands for a license server, which is not available, so it refuses every feature.
package com.g1.dcg.stage;

/** Per-feature license checks and usage counting; without a license server every feature is refused. */
public final class License {

    public void check(String featureCode) throws LicenseException {
        throw refusal(featureCode);
    }

    public boolean isValid(String featureCode) {
        return false;
    }

    public void increment(String featureCode) throws LicenseException {
        throw refusal(featureCode);
    }

    /** Nothing to disable: no feature is ever enabled. */
    public void disable(String featureCode) {
    }

    private static LicenseException refusal(String featureCode) {
        return new LicenseException("Feature " + featureCode + " is not licensed: no license server is available");
    }
}
