// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

/** A data-flow step the host runs over its input rows. */
public interface Stage {

    void execute(StageContext ctx) throws StageException;
}
