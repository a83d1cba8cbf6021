package com.g1.component.coder.can.engine.local;

import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.io.IOException;
import java.io.Serializable;

public class CanReportParmsDef implements Serializable {
    public String a1VendorName;
    public String a1SoftwareName;
    public String a1SoftwareVersion;
    public String mailerName;
    public String mailerName1;
    public String mailerName2;
    public String mailerCPC;
    
    
    static final String SOFTWARE_SERP_NAME = "Universal Addressing Module";
    static final String SOFTWARE_SERP_VERSION = "9.00.00";
    
    public void setOptions( ValidateAddressFunctionInputs.Options vaOptions, String reportName ) throws IOException {
        String vendorName       = "Northwind Vendor Co";
        String softwareName     = SOFTWARE_SERP_NAME + " " + SOFTWARE_SERP_VERSION;
        String softwareVersion     = "\u0000";
        
        this.a1VendorName = vendorName;
        this.a1SoftwareName = softwareName;
        this.a1SoftwareVersion = softwareVersion;
        
        this.mailerCPC = vaOptions.canReportMailerCPCNumber;
        this.mailerName      = vaOptions.canReportMailerName;
        this.mailerName1      = vaOptions.canReportMailerAddress;
        this.mailerName2      = vaOptions.canReportMailerCityLine;
    }
    

}
