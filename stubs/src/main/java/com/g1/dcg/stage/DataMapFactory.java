// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

/** Host service that creates empty rows. */
public interface DataMapFactory {

    DataMap create();
}
