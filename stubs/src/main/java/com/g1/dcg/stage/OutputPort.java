// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

/** Rows going out of a stage. */
public interface OutputPort {

    void write(DataMap row) throws StageException;
}
