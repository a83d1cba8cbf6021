// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.license;

/** Hands out the license of a module. */
public final class LicenseFactory {

    public License newLicense(String moduleCode) {
        return new License(moduleCode);
    }
}
