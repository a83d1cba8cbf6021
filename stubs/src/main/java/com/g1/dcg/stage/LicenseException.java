// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

/** A feature is not licensed. */
public class LicenseException extends StageException {

    public LicenseException(String message) {
        super(message);
    }
}
