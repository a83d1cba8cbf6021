/*
 * Declares the Canadian address engine contract: identity constants for the component and its SERP
 * report, matching and reverse lookup into caller-supplied byte buffers, a database check, and
 * charset and debug-flag accessors; failures throw CANException.
 */
package com.g1.component.coder.can.engine;

import com.g1.component.coder.can.jni.CANException;

public interface C6PEngine {

    static final String SOFTWARE_SERP_NAME = "Universal Addressing Module";

    static final String SOFTWARE_SERP_VERSION = "9.00.00";

    static final String NAME = "Canadian Address Coder";

    static final String COMPONENT_KEY = "C6P";

    static final String COMPONENT_LABEL = "CAN";

    long matchAddress(byte[] inBytes, byte[] outBytes, long extra)
        throws CANException;

    long revLookup(byte[] outBytes, long extra)
        throws CANException;

    void checkDB() throws CANException;

    String getCharset();

    boolean getDebugFlag();
}
