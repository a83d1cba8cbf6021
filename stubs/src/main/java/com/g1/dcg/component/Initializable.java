// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component;

/** A component the host initializes once after creating it. */
public interface Initializable {

    void initialize();
}
