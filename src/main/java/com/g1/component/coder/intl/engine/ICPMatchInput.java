/*
 * Builds the request buffer for address validation. toBytes fills an IntMatchInOut from INTLConfig
 * settings, the per-call options and the input address, then serializes it using the construction
 * charset. Besides the dump controlled by ComponentUtil.DUMP_ICP_FIELDS, it can also log every
 * public field of the request through a FieldLogger. That logging happens when the
 * uam.intl.log.icp.io system property is true at class load. The city/street search level from the
 * options becomes an I/O limit through the MAXIO_MAP table.
 */
package com.g1.component.coder.intl.engine;

import com.g1.cdq.util.FieldLogger;
import com.g1.component.coder.intl.engine.local.IntMatchInOut;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ICPMatchInput {
    private static final Log log = LogFactory.getLog(ICPMatchInput.class);
    /**
     * Boolean.getBoolean reads the system property once, when the class loads; changing the
     * property later has no effect.
     */
    private static final boolean logFields = Boolean.getBoolean("uam.intl.log.icp.io");

    /**
     * Null when logging is off; toBytes checks for null before logging.
     */
    final private FieldLogger fieldLogger = logFields ? FieldLogger.getLogWarnInstance(log) : null;
    private INTLConfig config;
    private String charset;

	// Maximum city/street search I/Os, indexed by the city-street searching level
	private final static int[] MAXIO_MAP = new int[]
	{
		1,2,3,4,5,6,7,8,9,10,
		11,12,13,14,15,16,17,18,19,20,
		21,22,23,24,25,26,27,28,29,30,
		31,32,33,34,35,37,41,46,51,56,
		62,69,77,85,94,105,116,129,143,159,
		176,195,217,241,267,296,328,364,404,448,
		497,551,611,678,752,834,925,1026,1138,1262,
		1399,1552,1721,1909,2117,2348,2604,2888,3203,3552,
		3940,4369,4846,5374,5960,6610,7331,8130,9016,10000,
		11090,12299,13640,15127,16777,18606,20635,22884,25380,28147,
		0
	};

    private static final String NEW_LINE = "\n";

    public ICPMatchInput(INTLConfig config, String charset) {
        super();
        this.config = config;
        this.charset = charset;
    }

    public byte[] toBytes(ValidateAddressFunctionInputs.Options options, ValidateAddressFunctionInputs.Input input)
            throws UnsupportedEncodingException {
        IntMatchInOut mi = new IntMatchInOut(this.charset);

        /** Requests & Returns **/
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

        /** General Application Services **/
        mi.szNumParserAtt = config.maximumParserCalls;
        mi.cUseDefaultPat = config.useDefaultParserPattern;
        mi.szNumIOAtt = config.maximumIOs;
        mi.cMemModel = config.memoryModel;
        mi.cFunctionReq = config.onlineOrBatch;
        mi.szIOModuleNam = config.ioModuleName;
        mi.cMultipleOK = config.multipleMatchesOK;
        mi.cUseDB = config.useInternationalDatabase;
        mi.cSepFN = config.nameSeparation;
        mi.cGender = config.genderDetermination;
        mi.cPrintMatched = config.printParserMatchedPatternReport;
        mi.cPrintUnmatched = config.printUnmatchedPatternReport;
        mi.cWriteUnmatched = config.writeUnmatchedPatternRecords;
        mi.cWriteAudit = config.writeAudit;
        mi.cPrintElIDSummary = config.printElementSummaryReport;
        mi.cPrintElIDDetail = config.printElementDetailReport;
        mi.cUppercase = options.outputCasing ? 'M' : 'U';
        // Example: with multinational output on and a charset of "iso8859_1" (compared
        // case-insensitively), the flag is '1'. With it on and any other charset, the flag is 'Y'.
        // With it off, the flag is 'N'.
        mi.cOAMulChar = options.outputMultinationalCharacters ? "ISO8859_1".equalsIgnoreCase(this.charset) ? '1' : 'Y'
                : 'N';
        // Turns the search level into an I/O cap through MAXIO_MAP.
        mi.szMaxCityStIo = getMaxCityStIo(options);

        /** Inputs **/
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
        // Unlike the candidate request, element parsing here follows the caller's option.
        mi.cAdrElemParse = options.outputAddressElements ? 'Y' : 'N';

        // Both diagnostics run after every field is set, so each sees the complete request.
        if(ComponentUtil.DUMP_ICP_FIELDS) {
            writeDebugInputFields(mi);
        }

        if(fieldLogger != null) {
            fieldLogger.logPublicMemberFields(mi);
        }

        return mi.toBytes();
    }

	/**
	 * Uses the level directly as an index into MAXIO_MAP, which has 101 entries (indexes 0 to
	 * 100). Levels 0 to 34 map to level + 1, and higher levels grow faster: level 50 gives 176,
	 * level 99 gives 28147, and level 100 gives 0. A level outside 0..100 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int getMaxCityStIo(ValidateAddressFunctionInputs.Options options)
	{
        return ICPMatchInput.MAXIO_MAP[options.internationalCityStreetSearching];
	}

    /**
     * Writes a separator, a request timestamp and the request's toString as one string through
     * FieldsWriterUtil.
     */
    private void writeDebugInputFields(IntMatchInOut mi) {
        StringBuilder debugInfo = new StringBuilder();
        debugInfo.append("=============================================================================\n");
        debugInfo.append("VALIDATE ADDRESS request at:- " + new Date().toString() + NEW_LINE);
        debugInfo.append("VALIDATE ADDRESS -Input fields to ICP Engine:- >> " + NEW_LINE + mi.toString() + NEW_LINE);
        FieldsWriterUtil.writeICPData(debugInfo.toString());
    }
}
