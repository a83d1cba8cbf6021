// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.license;

/** A feature is not licensed. */
public class LicenseException extends Exception {

    public LicenseException(String message) {
        super(message);
    }
}
