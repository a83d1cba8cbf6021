/*
 * Declares the US address engine contract, extending C1PEngine with product name, version and year
 * constants and a version accessor.
 */
package com.g1.component.coder.usa;

import com.g1.component.coder.usa.engine.C1PEngine;
import com.g1.dcg.component.VersionInfo;

public interface C1P extends C1PEngine{
	String SOFTWARE_CASS_NAME="Universal Addressing Module";
    String SOFTWARE_CASS_VERSION="11.00.00.N";
    String SOFTWARE_CASS_YEAR="2012";
    /**
     * Two-digit year: "2012".substring(2) gives "12".
     */
    String SOFTWARE_CASS_YEAR_2 = SOFTWARE_CASS_YEAR.substring(2);
    String SOFTWARE_NAME="Universal Addressing Module";
    
    String COMPONENT_LABEL = "USA";
    String COMPONENT_KEY = "C1P";

    VersionInfo getVersionInfo();
}
