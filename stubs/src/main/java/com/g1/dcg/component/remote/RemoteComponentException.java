// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component.remote;

/** A request to the remote component manager failed. */
public class RemoteComponentException extends Exception {

    public RemoteComponentException(String message) {
        super(message);
    }
}
