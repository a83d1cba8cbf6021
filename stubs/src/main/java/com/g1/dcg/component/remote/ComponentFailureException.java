// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component.remote;

/** A call to a remote component failed; carries a failure code. */
public class ComponentFailureException extends RuntimeException {

    private final String code;

    public ComponentFailureException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
