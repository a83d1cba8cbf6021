// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.stage;

import java.util.Map;

/** One row: field name to value. */
public interface DataMap extends Map<String, Object> {
}
