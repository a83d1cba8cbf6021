// Stand-in for the host server's rows (not available): a plain ordered map used as a DataMap.
package com.g1.dcg.stage.host;

import com.g1.dcg.stage.DataMap;

import java.util.LinkedHashMap;
import java.util.Map;

/** One row: field name to value, kept in insertion order. */
public class HashDataMap extends LinkedHashMap<String, Object> implements DataMap {

    public HashDataMap() {
    }

    public HashDataMap(Map<String, ?> fields) {
        super(fields);
    }
}
