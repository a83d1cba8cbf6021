// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

/** Rows coming into a stage. */
public interface InputPort {

    /** The next row, or null at the end of the input. */
    DataMap read() throws StageException;
}
