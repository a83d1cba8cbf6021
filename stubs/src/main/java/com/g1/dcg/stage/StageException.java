// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

/** A stage failed. */
public class StageException extends Exception {

    public StageException(String message) {
        super(message);
    }

    public StageException(Throwable cause) {
        super(cause);
    }

    public StageException(String message, Throwable cause) {
        super(message, cause);
    }
}
