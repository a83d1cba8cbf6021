// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component;

/** A component or its factory is not configured correctly. */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(Throwable cause) {
        super(cause);
    }
}
