/*
 * Builds ready-made failure results for address coder functions whose option is turned off, and
 * runs license checks for optional features. Each getDiabled method creates a fresh one-element
 * list holding one output record. That record has status F, status code DisabledCoder, a
 * description naming the disabled option, and processedBy set to the caller's component label. The
 * only shared state is the three public dump flags, and the private constructor blocks
 * instantiation.
 */
package com.g1.component.util;

import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;

import java.util.ArrayList;
import java.util.List;

public class ComponentUtil {
    /**
     * These flags are public and not final, so any code can switch them at runtime. They start as
     * false and are shared by every user of the class.
     */
    public static boolean DUMP_C1P_FIELDS=false;
    public static boolean DUMP_C6P_FIELDS=false;
    public static boolean DUMP_ICP_FIELDS=false;

    private ComponentUtil() {
        // do not initialize
    }
    
    /**
     * Returns a new raw List on each call, so callers never share one result. For example,
     * componentLabel "Coder A" with optionName "Geocoding" gives statusDescription "Geocoding
     * Disabled" and processedBy "Coder A".
     */
    public static List getDiabledVAOutput(String componentLabel,
            String optionName) {
        ValidateAddressFunctionInputs.Output vaOutput = 
            new ValidateAddressFunctionInputs.Output();
        vaOutput.status = "F";
        vaOutput.statusCode = "DisabledCoder";
        vaOutput.statusDescription = optionName + " Disabled";
        vaOutput.confidence = "0";
        vaOutput.processedBy = componentLabel;
        // The summary block repeats the failed status and zero confidence, marks the record as not
        // processed, and leaves couldNotValidate null.
        vaOutput.summaryFields = new ValidateAddressFunctionInputs.SummaryFields();
        vaOutput.summaryFields.status = "F";
        vaOutput.summaryFields.confidence = "0";
        vaOutput.summaryFields.couldNotValidate = null;
        vaOutput.summaryFields.postalCodeResult = "P";
        vaOutput.summaryFields.processedBy = componentLabel;
        vaOutput.summaryFields.wasProcessed = false;
        List diabledVAOutput = new ArrayList(1);
        diabledVAOutput.add(vaOutput);
        return diabledVAOutput;
    }
    
    /**
     * Follows the same pattern as the validate-address result, but sets only status, code,
     * description and processedBy. All other record fields keep their defaults.
     */
    public static List getDiabledGCAOutput(String componentLabel,
            String optionName) {
        GetCandidateAddressesFunctions.OutputRecord gcaOutputRecord = 
            new GetCandidateAddressesFunctions.OutputRecord();
        gcaOutputRecord.status = "F";
        gcaOutputRecord.statusCode = "DisabledCoder";
        gcaOutputRecord.statusDescription = optionName + " Disabled";
        gcaOutputRecord.processedBy = componentLabel;
        List diabledGCAOutput = new ArrayList(1);
        diabledGCAOutput.add(gcaOutputRecord);
        return diabledGCAOutput;
    }
    public static List getDiabledGCSPOutput(String componentLabel,
            String optionName) {
        GetCityStateProvinceFunctionInputs.OutputRecord gcspOutputRecord = 
        	new GetCityStateProvinceFunctionInputs.OutputRecord();
        gcspOutputRecord.status = "F";
        gcspOutputRecord.statusCode = "DisabledCoder";
        gcspOutputRecord.statusDescription = optionName + " Disabled";
        gcspOutputRecord.processedBy = componentLabel;
        List diabledGCSPOutput = new ArrayList(1);
        diabledGCSPOutput.add(gcspOutputRecord);
        return diabledGCSPOutput;
    }
    /**
     * Calls license.check only when option is true, so a disabled feature is never checked. A
     * LicenseException from the check passes straight to the caller.
     */
    public static void optionalFeatureCheck(boolean option, String feature, License license)
        throws LicenseException {
        if (option) {
            license.check(feature);
        }
    }
}
