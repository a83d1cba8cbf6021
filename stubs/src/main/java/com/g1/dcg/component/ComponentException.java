// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component;

/** A component failed to do its work. */
public class ComponentException extends Exception {

    public ComponentException(String message) {
        super(message);
    }

    public ComponentException(Throwable cause) {
        super(cause);
    }
}
