/*
 * Serializes a standardized address into the request bytes for the C6P candidate lookup. toBytes
 * fills a CanMatchInput with engine options from the CANConfig given at construction, a set of
 * fixed options, and the upper-cased address fields. It can dump that request to the C6P debug
 * file, and it returns the record's own byte encoding in the configured charset.
 */
package com.g1.component.coder.can.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.can.engine.local.CanMatchInput;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.StandardAddress;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class C6PCandidateInput {
    private CANConfig config;
    private String charset;
    
    public C6PCandidateInput(CANConfig config, String charset) {
        this.config = config;
        this.charset = charset;
    }

    /**
     * The options argument is not read here. addressLine1 to addressLine4, city, stateProvince,
     * postalCode and firmName are dereferenced directly, so each must be non-null.
     */
    public byte[] toBytes(GetCandidateAddressesFunctions.Options options, StandardAddress input) throws UnsupportedEncodingException {
    	CANConfig localConfig = config;
        CanMatchInput mi = new CanMatchInput(charset);

        //Engine properties
        mi.cFunc = localConfig.correctOrValidate;
        mi.cEnviron = localConfig.onlineOrBatch;
        mi.szIOModuleNam = localConfig.ioModuleName;
        mi.cUseAdrBlk = localConfig.useInputAddressBlock;
        mi.cFixedCntry = localConfig.fixedFieldCountry;
        mi.cFixedPC = localConfig.fixedFieldPostalCode;
        mi.cFixedCity = localConfig.fixedFieldCity;
        mi.cFixedProv = localConfig.fixedFieldStateProvince;
        mi.cFixedAddr = localConfig.fixedFieldStreetAddress;
        mi.cIntProdFlg = localConfig.internationalProductFlag;
        mi.cOvrFlow = localConfig.overflowRules;
        mi.cExtra = localConfig.extraInformationHandling;
        // These eight settings are the same for every request rather than coming from CANConfig.
        mi.cAccents = 'Y';
        mi.cAltCityFlg = 'N';
        mi.cAptFormat = 'S';
        mi.cStreetSwap = 'S';
        mi.cBoxOnly = 'N';
        mi.cHousePCFlg = 'Y';
        mi.szPkdAdd1 = "100";
        mi.szPkdAdd2 = "100";

        //Input fields
        mi.szPriAddr = input.addressLine1.toUpperCase();
        // addressLine2 to addressLine4 are upper-cased and joined with a single space into the one
        // secondary-address field.
        mi.szSecAddr = StringUtil.concatinate(input.addressLine2.toUpperCase(), input.addressLine3.toUpperCase(), input.addressLine4.toUpperCase(), " ", 100);
        mi.szCity = input.city.toUpperCase();
        mi.szProvince = input.stateProvince.toUpperCase();
        // Non-alphanumeric characters are stripped before upper-casing, so a postal code typed
        // with an inner space or hyphen reaches the engine as one unbroken code.
        mi.szPostalCode = StringUtil.stripNonAlphaNumeric(input.postalCode).toUpperCase();
        mi.szLVRName = input.firmName.toUpperCase();

        // Debug dump of the C6P input fields
        if(ComponentUtil.DUMP_C6P_FIELDS) {
        	writeDebugInputFields(mi);
        }

        return mi.toBytes();
    }
    
    /**
     * Opens a separator-delimited block with a start timestamp; C6PCandidateOutput's
     * writeDebugOutputFields appends the matching end time and the closing separator.
     */
    private void writeDebugInputFields(CanMatchInput mi){
    	 StringBuilder debugInfo = new StringBuilder("=============================================================================\n");
    	 	debugInfo.append("GET CANDIDATE ADDRESS request Starts at:- "+new Date().toString()+"\n");		
			debugInfo.append("GET CANDIDATE ADDRESS -Input to C6P Engine:- >> \n"+mi.toString()+"\n");
    	 
    	 FieldsWriterUtil.writeC6PData(debugInfo.toString());

    }

}
