/*
 * Builds one-record failure results that report a coder option as disabled, for three outputs:
 * validate-address, get-candidate-addresses and get-city-state-province. Each static method fills
 * the same status fields. Status is "F", statusCode is "DisabledCoder", statusDescription is the
 * option name plus " Disabled", and processedBy is the component label. The method then returns
 * the record inside a new one-element raw List. The class also holds three public static flags as
 * mutable state shared across the JVM.
 */
package com.g1.component.util;

import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.util.ArrayList;
import java.util.List;

public class ComponentUtil
{
    /**
     * The constructor is private, so the class cannot be instantiated from outside and its members
     * are reached statically.
     */
    private ComponentUtil()
    {
    }

    /**
     * These are public, non-final static switches that default to false; any code can flip them at
     * runtime, and the change is seen JVM-wide.
     */
    static public boolean DUMP_C1P_FIELDS = false;
    static public boolean DUMP_C6P_FIELDS = false;
    static public boolean DUMP_ICP_FIELDS = false;
    
    /**
     * Example: optionName "Geo" gives statusDescription "Geo Disabled"; a null optionName gives
     * "null Disabled" through string concatenation. Confidence is set to "0" on the record and
     * again on its summary.
     */
    static public List getDiabledVAOutput(String componentLabel, String optionName)
    {
    	   ValidateAddressFunctionInputs.Output vaOutput = new ValidateAddressFunctionInputs.Output();
           vaOutput.status = "F";
           vaOutput.statusCode = "DisabledCoder";
           vaOutput.statusDescription = optionName + " Disabled";
           vaOutput.confidence = "0";
           vaOutput.processedBy = componentLabel;
           
           // The summary repeats the failure status and zero confidence and sets wasProcessed to
           // false. couldNotValidate is explicitly null and postalCodeResult is "P".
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
     * Unlike the validate-address result, this record gets no confidence and no summary fields.
     */
    static public List getDiabledGCAOutput(String componentLabel, String optionName)
    {
    	 GetCandidateAddressesFunctions.OutputRecord gcaOutputRecord = new GetCandidateAddressesFunctions.OutputRecord();
         gcaOutputRecord.status = "F";
         gcaOutputRecord.statusCode = "DisabledCoder";
         gcaOutputRecord.statusDescription = optionName + " Disabled" ;
         gcaOutputRecord.processedBy = componentLabel;
         
         List diabledGCAOutput = new ArrayList(1);
         diabledGCAOutput.add(gcaOutputRecord);
         return diabledGCAOutput;
    }
    
    /**
     * This builds the same four status fields as the candidate-address version, on the
     * city-state-province output record type.
     */
    static public List getDiabledGCSPOutput(String componentLabel, String optionName)
    {
       GetCityStateProvinceFunctionInputs.OutputRecord gcspOutputRecord =  new GetCityStateProvinceFunctionInputs.OutputRecord();
       gcspOutputRecord.status = "F";
       gcspOutputRecord.statusCode = "DisabledCoder";
       gcspOutputRecord.statusDescription = optionName + " Disabled" ;
       gcspOutputRecord.processedBy = componentLabel;
        
        List diabledGCSPOutput = new ArrayList(1);
        diabledGCSPOutput.add(gcspOutputRecord);
        return diabledGCSPOutput;
    }
}
