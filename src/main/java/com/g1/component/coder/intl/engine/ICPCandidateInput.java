/*
 * Builds the request buffer for a candidate-address lookup. toBytes copies engine settings from
 * INTLConfig, per-call flags from the options and address fields from the StandardAddress into an
 * IntMatchInOut. It then serializes that record with the charset given at construction. When the
 * global dump flag is on, the filled request is also written out as text before serializing.
 * Compared with ICPMatchInput it sets fewer configuration fields and always sends 'N' for
 * multinational characters and element parsing.
 */
package com.g1.component.coder.intl.engine;

import com.g1.component.coder.intl.engine.local.IntMatchInOut;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.StandardAddress;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class ICPCandidateInput {
    private INTLConfig config;
    private String charset;

    private static final String NEW_LINE = "\n";

    public ICPCandidateInput(INTLConfig config, String charset) {
        super();
        this.config = config;
        this.charset = charset;
    }

    public byte[] toBytes(GetCandidateAddressesFunctions.Options options, StandardAddress input)
            throws UnsupportedEncodingException {
        IntMatchInOut mi = new IntMatchInOut(this.charset);

        /**
         * Requests & Returns
         **/
        mi.cUseAdrBlk = options.addressLineSearchOnFail ? 'Y' : 'N';
        mi.cRemoveABData = config.removeAddressBlocks;
        mi.szSelectCntry = config.validateCountries;
        mi.cFixedCntry = config.fixedFieldCountry;
        mi.cFixedPC = config.fixedFieldPostalCode;
        mi.cFixedCity = config.fixedFieldCity;
        mi.cFixedState = config.fixedFieldStateProvince;
        mi.cFixedAddr = config.fixedFieldStreetAddress;
        mi.cOutputABData = 'N';
        mi.szEntryCountry = config.addressBlockOutputLanguage;

        /**
         * General Application Services
         **/
        mi.szNumParserAtt = config.maximumParserCalls;
        mi.cUseDefaultPat = config.useDefaultParserPattern;
        mi.szNumIOAtt = config.maximumIOs;
        mi.cMemModel = config.memoryModel;
        mi.szIOModuleNam = config.ioModuleName;
        mi.cUseDB = config.useInternationalDatabase;
        mi.cSepFN = config.nameSeparation;
        // Sends 'M' when cased output is requested and 'U' otherwise; ICPCandidateOutput also
        // calls Casing.toMixedCase on each record under the same option.
        mi.cUppercase = options.outputCasing ? 'M' : 'U';
        // Fixed to 'N' here, whereas ICPMatchInput derives this flag from the options and the
        // charset.
        mi.cOAMulChar = 'N';

        /**
         * Inputs
         **/
        mi.szAdrBlk1 = input.addressLine1;
        mi.szAdrBlk2 = input.addressLine2;
        mi.szAdrBlk3 = input.addressLine3;
        mi.szAdrBlk4 = input.addressLine4;
        mi.szAdrBlk5 = input.addressLine5;
        mi.szCity = input.city;
        mi.szState = input.stateProvince;
        mi.szPC = input.postalCode;
        mi.szCntry = input.country;
        mi.szFirm = input.firmName;
        // Element parsing is always 'N' for candidate requests, whatever the options say.
        mi.cAdrElemParse = 'N';

        // The dump runs after every field is set, so it shows the complete request.
        if(ComponentUtil.DUMP_ICP_FIELDS) {
            writeDebugInputFields(mi);
        }

        return mi.toBytes();
    }

    /**
     * Opens the dump block with a separator and a start timestamp; ICPCandidateOutput's dump adds
     * the end timestamp and closing separator, so the two make one block per request.
     */
    private void writeDebugInputFields(IntMatchInOut mi) {
        StringBuilder debugInfo = new StringBuilder();
        debugInfo.append("=============================================================================\n");
        debugInfo.append("GET-CANDIDATE-ADDRESS request Starts at:- " + new Date().toString() + NEW_LINE);
        debugInfo.append("GET-CANDIDATE-ADDRESS -input to International Coder:- >> " + NEW_LINE + mi.toString() + NEW_LINE);
        FieldsWriterUtil.writeICPData(debugInfo.toString());
    }
}
