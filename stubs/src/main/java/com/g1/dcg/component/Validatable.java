// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component;

/** A component the host validates after initializing it. */
public interface Validatable {

    void validate() throws ComponentException;
}
