// Stand-in for the host server's API (not available): only the members this project calls.
package com.g1.dcg.component;

/** A component that reports its version. */
public interface Versionable {

    VersionInfo getVersionInfo();
}
