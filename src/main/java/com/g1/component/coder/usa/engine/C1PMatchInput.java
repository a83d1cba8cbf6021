package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.FieldLogger;
import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.usa.engine.local.FixedMatchInput;
import com.g1.component.coder.usa.engine.local.MatchInput;
import com.g1.component.core.coder.StandardAddress;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Builds the fixed-layout byte request for the matcher from a StandardAddress and its validation
 * options, encoded in the charset given at construction.
 */
public class C1PMatchInput {

    private String charset;
    private static final Log log = LogFactory.getLog(C1PMatchInput.class);
    private static final boolean logFields = Boolean.getBoolean("uam.us.log.c1p.io");
    /**
     * Field logging is fixed per instance by the uam.us.log.c1p.io system property read when the
     * class loads; when it is off the logger stays null.
     */
    private FieldLogger fieldLogger = logFields ? FieldLogger.getLogWarnInstance(log) : null;

    public C1PMatchInput(String charset) {
        this.charset = charset;
    }

    /**
     * The three strictness options and dualAddressLogic must each be non-null and non-empty, since
     * only their first character is read.
     */
    byte[] toBytes(StandardAddress input, ValidateAddressFunctionInputs.Options options) throws UnsupportedEncodingException {

        //get c1p specific match input
        MatchInput mi = new MatchInput(charset);

        // load the match input with values from the options

        // match: Area (Function)
        // Y = Base Files Match, 5 = 5.0 Files Match, P = Preferred Match
        mi.cFunc = '5';

        // match: Street Name Option
        mi.cStreetStrict = options.streetMatchingStrictness.charAt(0);

        // match: Firm Option
        mi.cFirmStrict = options.firmMatchingStrictness.charAt(0);

        // match: Directional Option
        mi.cDirStrict = options.directionalMatchingStrictness.charAt(0);

        // match : non match format
        // This option will indicate whether or not to output Address Element Info if the address is not deliverable
        mi.cNormAddr = options.outputFormattedOnFail ? 'N' : ' ';

        // match: Option Field Name
        // Validate Address AddressOption.options.OPTION_STANDARDIZE_CITY_NAME
        // available values : V = Vanity City Name, C= City Name from Carrier Code Key
        mi.cTestMode = 'V';
        // Only the exact value "V" enables the vanity city flag; any other value, including null,
        // leaves it blank.
        mi.cVanCityNam = "V".equals(options.cityNameFormat) ? 'X' : ' ';

        // match: Dual Address Logic
        // P = Closed non match file option, S = Closed All
        mi.cDualAddr = options.dualAddressLogic.charAt(0);
        // Any dual-address value other than 'P' or 'S' is blanked, so an unrecognised option never
        // reaches the match input. An empty dualAddressLogic string throws before this check, from
        // charAt(0).
        if (mi.cDualAddr !='P' && mi.cDualAddr !='S') {
            mi.cDualAddr = ' ';
        }

        // match: assume the input is sent in the given case
        mi.cCasing = ' ';

        // flag for just a LOT
        mi.cLOT = options.performLOT ? 'X' : ' ';

        // match: High Rise Default Match
        // Y = Closed The HRD file on single match/no match
        // N = Open the HRD file on single match/no match.
        mi.cHRDefMatch = 'Y';

        // match: Secondary Component Match
        // Y = Closed The Secondary Component File
        // N = Open the Secondary Component File
        mi.cSecCompMatch = 'Y';

        //set value for indicator to output preferred city
        //available values : Z=Retain City
        //C=Closed Match off on the preferred list.
        //P= Output the preferred city name ignoring city state preferred list.
        if ("P".equals(options.outputPreferredCity)) {
            mi.cPrefCityNam = 'P';
        }
        else if ("C".equals(options.outputPreferredCity)) {
            mi.cPrefCityNam = 'C';
        }
        else {
            mi.cPrefCityNam = 'Z';
        }

        // match: perfer alias option
        mi.cPreferAlias = options.outputPreferredAlias ? 'Y' : 'N';

        // match: abbreviated alias option
        mi.cAbbrevAlias =  options.outputAbbreviatedAlias ? 'Y' : 'N';

        // match: DPV options. Available values: 'Blank'=Do not update Delivery Point Fields;  'B'=DPV only  ; 'DNS' = DNS only
        mi.cDPV = options.performDPV ? 'B' : ' ';

        // The phantom-carrier R777 flag is either 'Y' or blank, never 'N', unlike the alias flags
        // above.
        mi.cCRR777AsDeliverable = options.suppressZplusPhantomCarrierR777 ? 'Y' : ' ';

        //if dpv is turned on and NoStat lookup is on, set this field as per options.
        mi.cDPVNoStatLookup = (options.dpvDetermineNoStat && options.performDPV) ? 'Y' : 'N';

        //if dpv is turned on and Vacant lookup is on, set this field as per options.
        mi.cDPVVacantLookup = (options.dpvDetermineVacancy && options.performDPV) ? 'Y' : 'N';

        // match: indicia
        mi.cIndicia = 'Y';

        // RDI - Residential Delivery Indicator
        mi.cRDI = options.performRDI ? 'X' : ' ';

        //set ASM or ESM flag
        if (options.performASM) {
            // ASM takes precedence when both ASM and ESM are requested.
            mi.cEnhStreetMatch = 'A';
        }
        else if (options.performESM) {
            mi.cEnhStreetMatch = 'S';
        }
        else {
            mi.cEnhStreetMatch = ' ';
        }

        // SUITE LINK
        if (options.performSuiteLink) {
            // SuiteLink and LACSLink are only ever switched on here; when their options are off,
            // the fields keep whatever MatchInput starts them with.
            mi.cSuiteLink = 'I';
        }

        // LACS LINK
        if (options.performLACSLink) {
            mi.cLACS = 'Y';
        }

        // turn on PR Mode
        mi.cPrm4 = 'Y';

        // test for cass
        if (options.outputReport3553 || options.outputCASSDetail) {
            //test for CASS match
            mi.cCASS = 'Y';
            // CASS output forces the preferred-city indicator back to 'Z', overriding whatever the
            // outputPreferredCity option chose earlier. This step must stay after that earlier
            // choice.
            mi.cPrefCityNam = 'Z';
        }

        // Set Ews flag
        mi.cAuxMatch = options.performEWS ? 'X' : ' ';

        // City-St
        mi.szCitySt = StringUtil.concatinate(
                input.city, input.stateProvince, " ",
                100
        );

        // Zips
        String postalCode = StringUtil.stripNonNumeric(input.postalCode);
        // The postal code is stripped to digits first, so "12345-6789" yields ZIP "12345" and ZIP4
        // "6789". A five-digit code leaves ZIP4 from the empty tail.
        mi.szZIP = StringUtil.substring(postalCode, 0, 5);
        mi.szZIP4 = StringUtil.substring(postalCode, 5, 9);

        // Additional Data from Input Address
        mi.additionalInputData = input.additionalInputData;

        //
        // set address
        //

        // set primary address
        mi.szPriAddr = input.addressLine1;

        // set secondary address
        mi.szSecAddr = input.addressLine2;

        // set firm name
        mi.szFirmName = input.firmName;

        // set Urbanization name
        mi.szUrbName = input.usUrbanName;
        // set environment to international
        mi.cEnviron = 'I';

        // Convert to byte array
        FixedMatchInput fmi = new FixedMatchInput(mi, charset);

        // Logging happens after FixedMatchInput is built, so it shows the fields exactly as they
        // were converted.
        if (fieldLogger != null) {
            fieldLogger.logPublicMemberFields(mi);
        }

        // The debug dump is controlled separately from field logging, so either or both may run.
        if (ComponentUtil.DUMP_C1P_FIELDS) {
            writeDebugInputFields(mi);
        }

        // Return byte array
        return fmi.toBytes();
    }


    /*
     * Dumps the C1P input fields for debugging.
     */
    private void writeDebugInputFields(MatchInput mi) {
        StringBuilder debugInfo = new StringBuilder(
                "=============================================================================\n");
        debugInfo.append("VALIDATE ADDRESS request Starts at:- " + new Date().toString() + "\n");
        debugInfo.append("VALIDATE ADDRESS -input to USA Coder:- >> \n" + mi.toString() + "\n");
        FieldsWriterUtil.writeC1PData(debugInfo.toString());

    }

}
