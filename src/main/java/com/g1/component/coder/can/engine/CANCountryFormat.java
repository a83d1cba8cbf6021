/*
 * Maps one-letter country-format codes (E, F, G, S, I, U) to the name Canada is output as, filling
 * the table in the constructor. setFormats passes the configuration element to the base class
 * together with the CanadaCountryCode prefix.
 */
package com.g1.component.coder.can.engine;

import com.g1.component.core.coder.CountryFormat;

import org.w3c.dom.Element;

public class CANCountryFormat extends CountryFormat {
    private static final String OCF_ENGLISH = "Canada";
    private static final String OCF_FRENCH = "Canada";
    private static final String OCF_GERMAN = "Kanada";
    private static final String OCF_SPANISH = "Canada";
    private static final String OCF_ISO = "CA";
    private static final String OCF_UPU = "CAN";
    static final String OCF_PEFIX = "CanadaCountryCode";
    
    public CANCountryFormat() {
        addFormat("E", OCF_ENGLISH);
        addFormat("F", OCF_FRENCH);
        addFormat("G", OCF_GERMAN);
        addFormat("S", OCF_SPANISH);
        addFormat("I", OCF_ISO);
        addFormat("U", OCF_UPU);
        
        // The English name is registered as the default entry.
        setDefault(OCF_ENGLISH);
    }
    
    public void setFormats(Element cfgParentElement) {
        super.setFormats(OCF_PEFIX, cfgParentElement);
    }
}
