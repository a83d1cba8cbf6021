// Stand-in for the maker's utility library (not available): debug dump of an object's public
// fields, written from the callers in this tree.
package com.g1.cdq.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.commons.logging.Log;

/**
 * Writes the public instance fields of an object to a log at WARN level.
 */
public class FieldLogger {

    private final Log log;

    private FieldLogger(Log log) {
        this.log = log;
    }

    /** A field logger that writes to log at WARN level. */
    public static FieldLogger getLogWarnInstance(Log log) {
        return new FieldLogger(log);
    }

    /** Logs one message listing each public instance field of bean as name=[value]. */
    public void logPublicMemberFields(Object bean) {
        StringBuilder sb = new StringBuilder(bean.getClass().getName()).append(':');
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            sb.append("\n  ").append(f.getName()).append("=[");
            try {
                sb.append(f.get(bean));
            } catch (IllegalAccessException e) {
                sb.append('?');
            }
            sb.append(']');
        }
        log.warn(sb.toString());
    }
}
