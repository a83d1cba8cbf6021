// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component;

/** A component whose engine or data carry expiration dates. */
public interface Expirable {

    /** Result of {@link ExpirationInfo#check()}. */
    enum STATUS { OKAY, EXPIRED }

    ExpirationInfo getExpirationInfo();
}
