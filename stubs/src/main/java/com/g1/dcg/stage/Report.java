// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

import java.util.Map;

/** Host service that collects report tables. */
public interface Report {

    boolean isTableActive(String tableName);

    void storeData(String tableName, Map<?, ?> data);
}
