// Stand-in for the maker's utility library (not available): the environment-setup exception,
// written from the callers in this tree (only named in throws clauses).
package com.g1.cdq.util;

/**
 * Signals a problem setting up the runtime environment.
 */
public class EnvironmentException extends Exception {

    private static final long serialVersionUID = 1L;
}
