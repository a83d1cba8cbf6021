/*
 * Turns the engine's reply bytes for a candidate-address lookup into an Output list. getOutput
 * decodes the bytes with the construction charset into an IntCandidateOut and optionally dumps it.
 * It then adds either one failure record or one record per stack entry. Each candidate record
 * copies one entry's matched address plus the reply's UPU country code, and is mixed-cased when
 * the options ask for it.
 */
package com.g1.component.coder.intl.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.intl.engine.local.IntCandidateOut;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class ICPCandidateOutput {
    private Casing casing;
    private String charset;

    private static final String NEW_LINE = "\n";

    public ICPCandidateOutput(Casing casing, String charset) {
        super();
        this.charset = charset;
        this.casing = casing;
    }

    public GetCandidateAddressesFunctions.Output getOutput(GetCandidateAddressesFunctions.Options options,
            GetCandidateAddressesFunctions.Input input, byte[] bytes) throws UnsupportedEncodingException,
            CasingException {
        GetCandidateAddressesFunctions.Output output = new GetCandidateAddressesFunctions.Output();
        IntCandidateOut co = new IntCandidateOut(bytes, this.charset);

        if(ComponentUtil.DUMP_ICP_FIELDS) {
            writeDebugOutputFields(co);
        }

        /** populate output from candidates **/
        if(co.cRecORC != '6' || StringUtil.isBlank(co.szStackEntries)) {
            output.add(newFailureRecord(co));
        } else {
            // A count of 0 adds no records, so the output is empty. Text that is not an integer
            // throws NumberFormatException out of getOutput.
            int iStackEntries = Integer.parseInt(co.szStackEntries);
            for(int i = 0; i < iStackEntries; i++)
                output.add(newOutputRecord(options, co, i));
        }
        return output;
    }

    private GetCandidateAddressesFunctions.OutputRecord newOutputRecord(GetCandidateAddressesFunctions.Options options,
            IntCandidateOut co, int index) throws CasingException {
        GetCandidateAddressesFunctions.OutputRecord record = new GetCandidateAddressesFunctions.OutputRecord();
        // Same label as ICPEngine.COMPONENT_LABEL.
        record.processedBy = "INT";
        record.matchLevel = co.AddrLine[index].cMatchLevel;
        record.addressLine1 = co.AddrLine[index].szStreet1;
        record.addressLine2 = co.AddrLine[index].szStreet2;
        record.addressLine3 = co.AddrLine[index].szStreet3;
        record.addressLine4 = co.AddrLine[index].szStreet4;
        record.houseNumberLow = co.AddrLine[index].szHseRngLow;
        record.houseNumberHigh = co.AddrLine[index].szHseRngHi;
        record.houseNumberParity = co.AddrLine[index].cOddEven;
        record.city = co.AddrLine[index].szCity;
        record.stateProvince = co.AddrLine[index].szState;
        record.postalCode = co.AddrLine[index].szPostalCode;
        // The country comes from the reply header, not the entry, so every candidate from one
        // reply has the same country.
        record.country = co.szCntryUPU;

        // Applied only when the caller asked for cased output, matching the 'M' flag
        // ICPCandidateInput sends.
        if(options.outputCasing) {
            Casing.toMixedCase(record);
        }

        return record;
    }

    /**
     * Builds the single record for an unusable reply, with status F and code RequestFailed. The
     * description tells a non-'6' return code apart from a '6' reply with a blank entry count.
     */
    private static GetCandidateAddressesFunctions.OutputRecord newFailureRecord(IntCandidateOut co) {
        GetCandidateAddressesFunctions.OutputRecord record = new GetCandidateAddressesFunctions.OutputRecord();
        record.status = "F";
        record.statusCode = "RequestFailed";
        if(co.cRecORC != '6') { // ICP resource does return 6 when it finds multiple matches
            record.statusDescription = "Did not return multiples";
        } else {
            // Reached only when cRecORC is '6' but szStackEntries is blank.
            record.statusDescription = "Number of candidates is not greater than 1";
        }
        record.processedBy = "INT";
        return record;
    }

    /**
     * Closes the block opened by ICPCandidateInput's dump with an end timestamp and a separator.
     */
    private void writeDebugOutputFields(IntCandidateOut co) {
        StringBuilder debugInfo = new StringBuilder();
        debugInfo.append("GET-CANDIDATE-ADDRESS -Output fields from ICP Engine:- >> " + NEW_LINE + co.toString() + NEW_LINE);
        debugInfo.append("GET-CANDIDATE-ADDRESS request Ends at:- " + new Date().toString());
        debugInfo.append("\n=============================================================================\n");
        FieldsWriterUtil.writeICPData(debugInfo.toString());
    }
}
