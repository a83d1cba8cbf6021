// Stand-in for the host server's report service (not available): keeps what the stage stores.
package com.g1.dcg.stage.host;

import com.g1.dcg.stage.Report;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Report whose active tables are given up front and which keeps each stored table's data. */
public class StoredReport implements Report {

    private final Set<String> activeTables;
    private final Map<String, Map<?, ?>> stored = new LinkedHashMap<>();

    public StoredReport(Collection<String> activeTables) {
        this.activeTables = new HashSet<>(activeTables);
    }

    @Override
    public boolean isTableActive(String tableName) {
        return activeTables.contains(tableName);
    }

    @Override
    public void storeData(String tableName, Map<?, ?> data) {
        stored.put(tableName, data);
    }

    /** Table name to the data last stored for it, in the order stored. */
    public Map<String, Map<?, ?>> getStored() {
        return stored;
    }
}
