// Stand-in for the maker's utility library (not available): boolean system-property flags,
// written from the callers in this tree.
package com.g1.cdq.util;

/**
 * Reads JVM system properties as booleans.
 */
public final class PropertyUtil {

    private PropertyUtil() {
    }

    /** True when the property is set to "true" (any case); false otherwise. */
    public static boolean getBooleanProperty(String name) {
        return getBooleanProperty(name, false);
    }

    /** The property read as "true"/"false" (any case), or defaultValue when it is not set. */
    public static boolean getBooleanProperty(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
