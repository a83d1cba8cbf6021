// Stand-in for the host server's API (not available): only the members this project calls.
// It stands for a license server, which is not available, so it refuses every feature.
package com.g1.dcg.license;

/** The license of one module; without a license server every feature is refused. */
public final class License {

    private final String moduleCode;

    License(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void check(String featureCode) throws LicenseException {
        throw new LicenseException("Feature " + featureCode + " of module " + moduleCode
                + " is not licensed: no license server is available");
    }
}
