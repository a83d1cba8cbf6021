// Stand-in for the maker's utility library (not available): map inversion, written from the
// callers in this tree.
package com.g1.cdq.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map inversion helper.
 */
public final class ReverseHashMap {

    private ReverseHashMap() {
    }

    /**
     * Inverts map: each value maps to the list of all keys that map to it. Values and the keys in
     * each list keep the iteration order of the input.
     */
    public static <K, V> Map<V, List<K>> getReverseMap(Map<K, V> map) {
        Map<V, List<K>> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> e : map.entrySet()) {
            result.computeIfAbsent(e.getValue(), v -> new ArrayList<>()).add(e.getKey());
        }
        return result;
    }
}
