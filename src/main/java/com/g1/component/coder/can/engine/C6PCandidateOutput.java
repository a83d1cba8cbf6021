/*
 * Turns the raw reply bytes of a C6P candidate lookup into a
 * GetCandidateAddressesFunctions.Output. getOutput parses the bytes into a CanCandidateOut, can
 * dump it, and rejects a reply that looks like a missing database. It then emits either one record
 * per stacked candidate or a single failure record. newOutputRecord maps the engine's record-type
 * code, address ranges and city form into each candidate record, and the debug writer closes the
 * block that C6PCandidateInput opened.
 */
package com.g1.component.coder.can.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.can.engine.local.CanCandidateOut;
import com.g1.component.coder.can.jni.CANException;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class C6PCandidateOutput {

    /**
     * The logger is registered under C6PMatchOutput's class name, so these messages appear in that
     * category.
     */
    private static final Log log = LogFactory.getLog(C6PMatchOutput.class);
    private String charset;

    public C6PCandidateOutput(String charset) {
        this.charset = charset;
    }

    /**
     * A zero return code paired with a blank first address line, database version and database
     * effective date is taken as an unusable database. Any non-zero rc, or any one of the three
     * fields filled, is not.
     */
    protected static boolean isDatabaseError(long rc, CanCandidateOut mo) {
        boolean isError = (rc == 0) &&
                (StringUtil.isBlank(mo.szStdAddr1) &&
                StringUtil.isBlank(mo.szDBVer) &&
                StringUtil.isBlank(mo.szDBEffDate));
        if(isError && log.isDebugEnabled()) {
            log.debug("CAN: Return code = "+rc);
            log.debug("CAN: szStdAddr1 = "+mo.szStdAddr1);
            log.debug("CAN: szDBVer = "+mo.szDBVer);
            log.debug("CAN: szStdAddr1 = "+mo.szStdAddr1);
            log.debug("CAN: szDBEffDate = "+mo.szDBEffDate);
        }
        return isError;
    }

    public GetCandidateAddressesFunctions.Output getOutput(GetCandidateAddressesFunctions.Options options, GetCandidateAddressesFunctions.Input input, long rc, byte[] outBytes) throws CANException, CasingException, UnsupportedEncodingException {
        GetCandidateAddressesFunctions.Output output;
        CanCandidateOut co = new CanCandidateOut(outBytes, charset);

        // Debug dump of the C6P output fields
        if(ComponentUtil.DUMP_C6P_FIELDS) {
        	writeDebugOutputFields(co);
        }

        if (isDatabaseError(rc, co)) {
            throw new CANException("CAN : Invalid or missing database");
        }
        output = new GetCandidateAddressesFunctions.Output();
        // Candidates are returned only when the general return code is 'M' and a stack count is
        // present. The count is parsed as a decimal int, and non-numeric text throws
        // NumberFormatException. For a count of 3, addrLine entries 0, 1 and 2 each become a
        // record.
        if (co.cGenRC=='M' && !StringUtil.isBlank(co.szStackEntries)) {
             int iStackEntries = Integer.parseInt(co.szStackEntries);

            for (int i = 0; i  < iStackEntries; i ++) {

                output.add(newOutputRecord(options, co, i));
            }
        } else {
            // A reply with a different return code, or with a blank count, yields one failure
            // record instead.
            output.add(newFailureRecord(co));
        }
        return output;
    }

    private GetCandidateAddressesFunctions.OutputRecord newOutputRecord(GetCandidateAddressesFunctions.Options options, CanCandidateOut co, int index) throws CasingException {
        GetCandidateAddressesFunctions.OutputRecord record = new GetCandidateAddressesFunctions.OutputRecord();
        record.processedBy = "CAN";

        // Record-type codes outside the seven listed leave recordType unset.
        if ("B1".equals(co.szCPCRecType)) {
            record.recordType = "FirmRecord";
        } else if ("52".equals(co.szCPCRecType)) {
            record.recordType = "GeneralDelivery";
        } else if ("A1".equals(co.szCPCRecType)) {
            record.recordType = "HighRise";
        } else if ("32".equals(co.szCPCRecType)) {
            record.recordType = "PostOfficeBox";
        } else if ("42".equals(co.szCPCRecType)) {
            record.recordType = "RRHighwayContract";
        } else if ("11".equals(co.szCPCRecType) ||
                "21".equals(co.szCPCRecType)) {
            record.recordType = "Normal";
        }

        // The per-candidate fields come from addrLine[index], so the array must hold at least as
        // many entries as the parsed stack count.
        record.addressLine1 = co.addrLine[index].szBasicAddr1;
        record.houseNumberLow = co.addrLine[index].szLoHouse;
        record.houseNumberHigh = co.addrLine[index].szHiHouse;
        record.houseNumberParity = co.addrLine[index].cEOInd;
        record.unitNumberLow = co.addrLine[index].szLoSuite;
        record.unitNumberHigh = co.addrLine[index].szHiSuite;

        // cityNameFormat "Y" selects the short city name; any other value, including null, selects
        // the full name.
        record.city = "Y".equals(options.cityNameFormat) ? co.addrLine[index].szShortCity : co.addrLine[index].szCity;
        record.stateProvince = co.addrLine[index].szProvAbbr;
        record.postalCode = co.addrLine[index].szPostalCode;
        record.country = "CAN";

        // When outputCasing is on, Casing.toMixedCase is applied to the finished record before
        // every candidate is given match level 'A'.
        if (options.outputCasing) {
            Casing.toMixedCase(record);
        }
        record.matchLevel = 'A';
        return record;
    }

    /**
     * The second description is reached with cGenRC 'M' only when szStackEntries is blank, since a
     * present count takes the candidate branch in getOutput.
     */
    private static GetCandidateAddressesFunctions.OutputRecord newFailureRecord(CanCandidateOut co) {
        GetCandidateAddressesFunctions.OutputRecord record = new GetCandidateAddressesFunctions.OutputRecord();
        record.status = "F";
        record.statusCode = "RequestFailed";
        if (co.cGenRC!='M') {
            record.statusDescription = "Did not return multiples";
        } else {
            record.statusDescription = "Number of candidates is not greater than 1";
        }
        record.processedBy = "CAN";
        return record;
    }

	/**
	 * Writes the parsed reply, an end timestamp and the closing separator.
	 */
	private void writeDebugOutputFields(CanCandidateOut co) {

		StringBuilder debugInfo = new StringBuilder();
		debugInfo.append("GET CANDIDATE ADDRESS -output fields from C6P Engine:- >> \n");
		debugInfo.append(co.toString()+"\n");
		debugInfo.append("GET CANDIDATE ADDRESS request Ends at:- "+new Date().toString());
		debugInfo.append("\n=============================================================================\n");

		FieldsWriterUtil.writeC6PData(debugInfo.toString());

	}
}
