/*
 * Holds vendor, software and mailer values for a report. setOptions fills the first three from
 * constants and the four mailer fields from the caller's options.
 */
package com.g1.component.coder.can.local;

import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.io.IOException;
import java.io.Serializable;

public class CanReportParmsDef implements Serializable {
    static final String SOFTWARE_SERP_NAME = "Universal Addressing Module";
    static final String SOFTWARE_SERP_VERSION = "9.00.00";

    public String a1VendorName;
    public String a1SoftwareName;
    public String a1SoftwareVersion;
    public String mailerName;
    public String mailerName1;
    public String mailerName2;
    public String mailerCPC;

    public void setOptions(ValidateAddressFunctionInputs.Options vaOptions, String reportName) throws IOException {
        a1VendorName = "Example Vendor Ltd";
        // Yields "Universal Addressing Module 9.00.00": the char ' ' joins as a space because the
        // left operand is already a String.
        a1SoftwareName = SOFTWARE_SERP_NAME + ' ' + SOFTWARE_SERP_VERSION;
        // A one-character string holding the NUL character, not an empty string.
        a1SoftwareVersion = "" + (char) 0;
        mailerCPC = vaOptions.canReportMailerCPCNumber;
        mailerName = vaOptions.canReportMailerName;
        mailerName1 = vaOptions.canReportMailerAddress;
        mailerName2 = vaOptions.canReportMailerCityLine;
    }
}
