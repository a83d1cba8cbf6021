/*
 * Gathers address-coding statistics and job details into one object and hands them out as a map of
 * named report values. The constructor does all the work. It reads fixed-width numeric counts from
 * a character buffer in a strict order, reads two packed-decimal counts from a second buffer,
 * copies text details from a ReportParmsDef, and records today's date plus three future end dates.
 * Several report totals are sums of two raw counts. dataBaseVintageNumbuerOfDays turns MM/dd/yyyy
 * expiry strings into days remaining, and generateReportMap, called after construction, copies the
 * stored values under fixed keys.
 */
package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;
import com.g1.cdq.util.PackedDecimalUtil;
import com.g1.component.coder.usa.engine.local.ReportParmsDef;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CASS3553Fields {
    //cass statistics
    private static final int ZIP4_END_DATE_LENGTH = 180;
    /**
     * These day counts, together with the 180 above, are added to the current date by
     * computeEndDate to produce the ZIP4, five-digit and CRRT end dates.
     */
    private static final int FIVE_DIGIT_END_DATE_LENGTH = 365;
    private static final int CRRT_END_DAY_LENGTH = 90;

    /**
     * Character widths of numeric fields in the statistics buffer; each count read in the
     * constructor is nine characters wide, whether it is read through one of these names or a
     * literal 9.
     */
    private static final int CTLBPRC_LENGTH = 9;
    private static final int CTLBZ4C_LENGTH = 9;
    private static final int HIGH_RISE_DEFAULT_LENGTH = 9;
    private static final int HIGH_RISE_EXACT_LENGTH = 9;
    private static final int RURAL_RTE_DEFAULT_LENGTH = 9;
    private static final int RURAL_RTE_EXACT_LENGTH = 9;
    private static final int LACS_LINK_LENGTH = 9;
    private static final int EWS_LENGTH = 9;
    private static final int SUITE_LINK_LENGTH = 9;
    private static final int CTLBMIL_MILITARY_LENGTH = 9;
    private static final int CT9LBND_NONDEL_LENGTH = 9;
    private static final int CTLLBZ4_MATCHED_TO_ZIP4_LENGTH = 9;
    private static final int CTLLBZ4_NOT_MATCHED_TO_ZIP4_LENGTH = 9;
    private static final int CTTLLB1_STREET_LENGTH = 9;
    private static final int CTTLLB2_POBOX_LENGTH = 9;
    private static final int CTTLLB5_FIRM_LENGTH = 9;
    private static final int CTTLLB7_GEN_DEL_LENGTH = 9;
    private static final int F353Z4_LENGTH = 9;
    private static final int F353Z5_LENGTH = 9;
    private static final int F353CR_LENGTH = 9;
    private static final int F353LT_LENGTH = 9;

    /**
     * Byte width of a packed-decimal count in the state buffer, matching the readPacked(5) calls.
     */
    private static final int PACKED_LENGTH = 5;

    /**
     * Text fields start as empty strings so that generateReportMap never sees a null from a field
     * the constructor leaves untouched; values copied from the ReportParmsDef, however, are stored
     * as given.
     */
    private String vendorName = "";
    private String softwareName = "";
    private String softwareVersion = "";
    private String confID = "";
    private int totalRecordsSubmitted; //ctlbprc + ctlbz4c
    private int currentMonth;
    private int currentDay;
    private int currentYear;

    private String listNumber = "";
    private String listID = "";
    private String currentUser = "";
    private String jobID = "";
    private String mailerName = "";
    private String mailerName1 = "";
    private String mailerName2 = "";
    private String listProc = "";

    private String zip4EndDate = "";
    private String fiveDigitEndDate = "";
    private String crrtEndDate = "";

    private String dpvMonth = "";
    private String dpvYear = "";
    private String lacsLinkDBVint = "";
    private String suiteLinkDBVint = "";
    private String dpvDBVint = "";
    private String lacsLinkDBVintDays = ""; //dataBaseVintageNumbuerOfDays(lackDBExpDate)
    private String suiteLinkDBVintDays = ""; //dataBaseVintageNumbuerOfDays(suiteDBExpDate)
    private String dpvDBVintDays = ""; //dataBaseVintageNumbuerOfDays(dpvDBExpDate)
    private String cassDBVintDays = ""; //dataBaseVintageNumbuerOfDays(cassDBExpDate)
    /**
     * Report counts; each is either copied straight from one raw buffer field or summed from two
     * in the constructor.
     */
    private int totalZipCoded;
    private int totalFailedZipCoded;
    private int zip4TotalCoded;
    private int zip4ChangedTotalCoded;
    private int dpbcAssignedTotalCoded;
    private int fiveDigitCodedTotalCoded;
    private int crrtCodedTotalCoded;
    private int elotAssignedTotalCoded;
    private int highRiseDefault;
    private int highRiseExact;
    private int ruralRTEDefault;
    private int ruralRTEExact;
    private int lacsMatch;
    private int lacsInfoDrop;
    private int posLACS;
    private int ews;
    private int suiteLink;
    private int poBox;
    private int firm;
    private int genDel;
    private int military;
    private int nonDeliverable;
    private int zip4Appended;
    private int zip4ValidOriginal;
    private int street;
    private int matchedZip4;
    private int notMatchedZip4;
    private int newzipviaAddressMatch;
    private int multiplezipviaAddressMatch;
    private int nozipavailable_origi_invalid_noMatch;
    private int nozipavailable_origi_unique_C_S_noMatch;
    private int totalUnmatchedRecords;
    private int invalidZIPCode;
    private int insufficientAddress;
    private int streetMismatch;
    private int houseMismatch;
    private int apartmentMismatch;
    private int houseNumberMissing;
    private int apartmentNumberMissing;
    private int invalidHouse;
    private int incorrectDirectional;
    private int incorrectSuffix;
    private int totalCorrAddr0;
    private int totalCorrAddr1;
    private int totalCorrAddr2;
    private int totalCorrAddr3;
    private int totalCorrAddr4;
    private int totalCorrAddr5;
    private int totalCorrAddr6;
    private int totalCorrAddr7;
    private int totalCorrAddr8;
    private int totalCorrAddr9;

    private int totalCorrOver0;
    private int totalCorrOver1;
    private int totalCorrOver2;
    private int totalCorrOver3;
    private int totalCorrOver4;
    private int totalCorrOver5;
    private int totalCorrOver6;
    private int totalCorrOver7;

    private int dpvConfirm;
    private int zipMatch;
    private int correctedZipMatch;
    private int aliasStreetMatchBaseStreet;

    /**
     * Charset used to decode the statistics buffer, read once at class load from the CharsetName
     * system property and defaulting to US-ASCII.
     */
    private static final String ENCODING = System.getProperty("CharsetName", "US-ASCII");
    /**
     * Reading is purely positional: each readInt and skip advances one cursor, so adding, removing
     * or resizing any step shifts every later field. The HandleState buffer has its own cursor and
     * is read independently.
     */
    public CASS3553Fields(final ReportParmsDef repDef, final byte[] buffer, final byte[] HandleState)
            throws UnsupportedEncodingException {

        ByteArrayReader bar = ComponentUtils.getByteArrayReader(buffer, ENCODING, false);
        // The first 18 characters hold nothing this report uses.
        bar.skip(18);
        int CTLBPRC = bar.readInt(CTLBPRC_LENGTH);
        int CTLBZ4C = bar.readInt(CTLBZ4C_LENGTH);
        // Skips the nine-character field that sits between the ZIP+4 count and the military count.
        bar.skip(9);
        int CTLBMIL_MILITARY = bar.readInt(CTLBMIL_MILITARY_LENGTH);
        bar.skip(36);
        // CTZLB1 to CTZLB6 are six adjacent counts; the first four feed totalZipCoded and the last
        // two feed totalFailedZipCoded.
        int CTZLB1 = bar.readInt(9);
        int CTZLB2 = bar.readInt(9);
        int CTZLB3 = bar.readInt(9);
        int CTZLB4 = bar.readInt(9);
        int CTZLB5 = bar.readInt(9);
        int CTZLB6 = bar.readInt(9);
        int CT_LB_UNM = bar.readInt(9);
        bar.skip(9);
        int CTM_LB_ZP = bar.readInt(9);
        int CTM_LB_BL = bar.readInt(9);
        int CTM_LB_ST = bar.readInt(9);
        int CTM_LB_HS = bar.readInt(9);
        int CTM_LB_AP = bar.readInt(9);

        bar.skip(18);
        int CT9_LB_HS = bar.readInt(9);
        bar.skip(36);
        int CT9LBND_NONDEL = bar.readInt(CT9LBND_NONDEL_LENGTH);
        int CT9LBOK_APPENDED = bar.readInt(9);
        // A skip of 108 characters passes twelve unused nine-character fields.
        bar.skip(108);

        int CTL_LB_Z4 = bar.readInt(9);
        bar.skip(18);
        int CT_LB_MSA = bar.readInt(9);
        bar.skip(36);

        int CTTLLB1_STREET = bar.readInt(CTTLLB1_STREET_LENGTH);
        int CTTLLB2_POBOX = bar.readInt(CTTLLB2_POBOX_LENGTH);
        bar.skip(18);
        int CTTLLB5_FIRM = bar.readInt(CTTLLB5_FIRM_LENGTH);
        bar.skip(9);
        int CTTLLB7_GEN_DEL = bar.readInt(CTTLLB7_GEN_DEL_LENGTH);
        // Skips 63 characters, seven nine-character fields, to reach the high-rise and rural-route
        // counts.
        bar.skip(63);
        int CTLBHRD = bar.readInt(9); // HIGH_RISE_DEFAULT
        int CTLBHRE = bar.readInt(9); // HIGH_RISE_EXACT
        int CTLBRRD = bar.readInt(9); // RURAL_RTE_DEFAULT
        int CTLBRRE = bar.readInt(9); // RURAL_RTE_EXACT
        int CTLBLACS = bar.readInt(9); // POS_LACS
        int CTLBEWS = bar.readInt(9); // EWS

        int CTLBDPV = bar.readInt(9); // TOTAL_DPV_CONFIRM
        // Skips twelve fields after the DPV confirm count to reach the SuiteLink count.
        bar.skip(108);

        int CTLBSLATTS = bar.readInt(9); // SUITE_LINK
        bar.skip(45);
        int ZFLBA5 = bar.readInt(9); // TOTAL_ZIP_MATCH
        int ZFLBA6 = bar.readInt(9); // TOTAL_CORRECT_ZIP_MATCH
        bar.skip(126);

        /*
         * Incorrect Directional / Invalid House - MAD_2
         * Incorrect Suffix - MAS_2
         * Apartment Number Missing - MAA_2
         */

        int MAD_2 = bar.readInt(9);
        // Each skip of 27 passes three fields, so MAD_2, MAS_2 and MAA_2 sit four fields apart.
        bar.skip(27);
        int MAS_2 = bar.readInt(9);
        bar.skip(27);
        int MAA_2 = bar.readInt(9);
        bar.skip(45);

        // corrected address counts 0-9, then override counts 0-7
        int MA_LB_C_1 = bar.readInt(9);
        // Eighteen consecutive counts follow, the first ten becoming totalCorrAddr0 to 9 and the
        // last eight totalCorrOver0 to 7.
        int MA_LB_C_2 = bar.readInt(9);
        int MA_LB_C_3 = bar.readInt(9);
        int MA_LB_C_4 = bar.readInt(9);
        int MA_LB_C_5 = bar.readInt(9);
        int MA_LB_C_6 = bar.readInt(9);
        int MA_LB_C_7 = bar.readInt(9);
        int MA_LB_C_8 = bar.readInt(9);
        int MA_LB_C_9 = bar.readInt(9);
        int MA_LB_C_10 = bar.readInt(9);


        int MA_LB_C_11 = bar.readInt(9);
        int MA_LB_C_12 = bar.readInt(9);
        int MA_LB_C_13 = bar.readInt(9);
        int MA_LB_C_14 = bar.readInt(9);
        int MA_LB_C_15 = bar.readInt(9);
        int MA_LB_C_16 = bar.readInt(9);
        int MA_LB_C_17 = bar.readInt(9);
        int MA_LB_C_18 = bar.readInt(9);

        bar.skip(27);

        // These are read in the order Z4, LT, Z5, CR, not the order of the length constants above;
        // the read order has to match the buffer.
        int F353Z4 = bar.readInt(9);
        int F353LT = bar.readInt(9);
        int F353Z5 = bar.readInt(9);
        int F353CR = bar.readInt(9);

        // The state buffer is read as packed decimal: 735 bytes are skipped, then a five-byte LACS
        // match count, then 50 more bytes, then a five-byte information-drop count.
        PackedDecimalUtil pu = new PackedDecimalUtil(HandleState);
        pu.skip(725);
        pu.skip(10);
        int P9LACS_MATCH = pu.readPacked(5);
        pu.skip(50);
        int P9LACS_INFO_DRP = pu.readPacked(5);

        // For example, CTLBPRC 100 and CTLBZ4C 40 give 140 records submitted.
        totalRecordsSubmitted = CTLBPRC + CTLBZ4C;
        totalZipCoded = CTZLB1 + CTZLB2 + CTZLB3 + CTZLB4;
        totalFailedZipCoded = CTZLB5 + CTZLB6;
        zip4TotalCoded = CTLBZ4C + F353Z4;
        // Unlike the totals around it, this total is CTLBZ4C alone, with no F353 count added.
        zip4ChangedTotalCoded = CTLBZ4C;
        dpbcAssignedTotalCoded = CTLBZ4C + F353Z4;
        fiveDigitCodedTotalCoded = CTLBZ4C + F353Z5;
        crrtCodedTotalCoded = CTLBZ4C + F353CR;
        elotAssignedTotalCoded = CTLBZ4C + F353LT;

        poBox = CTTLLB2_POBOX; // PO_BOX
        firm = CTTLLB5_FIRM; //FIRM
        genDel = CTTLLB7_GEN_DEL; // GEN_DEL
        military = CTLBMIL_MILITARY; // MILITARY
        nonDeliverable = CT9LBND_NONDEL; // NON_DELIVERABLE
        zip4Appended = CT9LBOK_APPENDED; // ZIP_APPENDED
        zip4ValidOriginal = CTL_LB_Z4; // ZIP_VALID_ORIGINAL

        street = CTTLLB1_STREET; //STREET
        matchedZip4 = CTZLB1; // MATCHED_ZIP4
        notMatchedZip4 = CTZLB4; // NOT_MATCHED_ZIP4
        newzipviaAddressMatch = CTZLB2; // NEW_ZIP
        multiplezipviaAddressMatch = CTZLB3; // MLTIPLE_ZIP
        nozipavailable_origi_invalid_noMatch = CTZLB5; // NO_ZIP_INVAL
        nozipavailable_origi_unique_C_S_noMatch = CTZLB6; // NO_ZIP

        totalUnmatchedRecords = CT_LB_UNM; // TOTAL_UNMATCHED

        invalidZIPCode = CTM_LB_ZP; // INVALID_ZIP
        insufficientAddress = CTM_LB_BL;  //INSUFF_ADD
        streetMismatch = CTM_LB_ST; //STREET_MIS
        houseMismatch = CTM_LB_HS; // HOUSE_MIS
        apartmentMismatch = CTM_LB_AP; //APART_MIS
        houseNumberMissing = CT9_LB_HS; // HOUSE_NUMBER_MISSING
        apartmentNumberMissing = MAA_2; //APART_NUMBER_MISSING
        invalidHouse = MAD_2; //INVALID_HOUSE
        incorrectSuffix = MAS_2;
        // Both invalidHouse and incorrectDirectional take the value of MAD_2, so the two report
        // entries always match.
        incorrectDirectional =  MAD_2; // INCORR_DIRECTIONAL

        aliasStreetMatchBaseStreet = CT_LB_MSA; //ALIAS STREET MATCH BASE STREET

        totalCorrAddr0 = MA_LB_C_1; // TOTAL_CORR_ADDR_0
        totalCorrAddr1 = MA_LB_C_2; // TOTAL_CORR_ADDR_1
        totalCorrAddr2 = MA_LB_C_3; // TOTAL_CORR_ADDR_2
        totalCorrAddr3 = MA_LB_C_4; // TOTAL_CORR_ADDR_3
        totalCorrAddr4 = MA_LB_C_5; // TOTAL_CORR_ADDR_4
        totalCorrAddr5 = MA_LB_C_6; // TOTAL_CORR_ADDR_5
        totalCorrAddr6 = MA_LB_C_7; // TOTAL_CORR_ADDR_6
        totalCorrAddr7 = MA_LB_C_8; // TOTAL_CORR_ADDR_7
        totalCorrAddr8 = MA_LB_C_9; // TOTAL_CORR_ADDR_8
        totalCorrAddr9 = MA_LB_C_10; // TOTAL_CORR_ADDR_9
        totalCorrOver0 = MA_LB_C_11; // TOTAL_CORR_OVER_0
        totalCorrOver1 = MA_LB_C_12; // TOTAL_CORR_OVER_1
        totalCorrOver2 = MA_LB_C_13; // TOTAL_CORR_OVER_2
        totalCorrOver3 = MA_LB_C_14; // TOTAL_CORR_OVER_3
        totalCorrOver4 = MA_LB_C_15; // TOTAL_CORR_OVER_4
        totalCorrOver5 = MA_LB_C_16; // TOTAL_CORR_OVER_5
        totalCorrOver6 = MA_LB_C_17; // TOTAL_CORR_OVER_6
        totalCorrOver7 = MA_LB_C_18; // TOTAL_CORR_OVER_7

        highRiseDefault = CTLBHRD; // HIGH_RISE_DEFAULT
        highRiseExact = CTLBHRE; // HIGH_RISE_EXACT
        ruralRTEDefault = CTLBRRD; // RURAL_RTE_DEFAULT
        ruralRTEExact = CTLBRRE; // RURAL_RTE_EXACT
        lacsMatch = P9LACS_MATCH; // LACS_LINK
        lacsInfoDrop = P9LACS_INFO_DRP ;
        posLACS =CTLBLACS; // POS_LACS
        ews = CTLBEWS; //EWS

        suiteLink = CTLBSLATTS; //SUITE_LINK
        dpvConfirm = CTLBDPV;           //DPV_CONFIRM
        zipMatch = ZFLBA5;                    //ZIP_MATCH
        correctedZipMatch = ZFLBA6;             //CORRECTED_ZIP_MATCH

        // Text values are copied as given, so a null in the ReportParmsDef reaches the report map
        // as null.
        vendorName = repDef.a1VendorName;
        softwareName = repDef.a1SoftwareName;
        softwareVersion = repDef.a1SoftwareVersion;
        confID = repDef.confid;

        listID = repDef.listId1;

        currentUser = repDef.currentUser;
        jobID = repDef.jobId;

        listProc = repDef.listProc1;
        mailerName = repDef.mailerName;
        mailerName1 = repDef.mailerName1;
        mailerName2 = repDef.mailerName2;

        // The exact string 992013 is mapped directly to NOVEMBER and 2013 before the general rule
        // applies.
        if (repDef.dpvDBMonth != null && repDef.dpvDBMonth.equals("992013")){
            dpvMonth = convertMonthToString(11);
            dpvYear = "2013";
        }else if (repDef.dpvDBMonth != null && repDef.dpvDBMonth.length() == 6){
            dpvMonth = convertMonthToString(Integer.parseInt(repDef.dpvDBMonth.substring(0,2)));
            dpvYear  = repDef.dpvDBMonth.substring(2,6);
        }

        // Each result is null if the matching expiry string cannot be parsed.
        dpvDBVintDays = dataBaseVintageNumbuerOfDays(repDef.dpvDBExpDate);
        lacsLinkDBVintDays = dataBaseVintageNumbuerOfDays(repDef.lackDBExpDate);
        suiteLinkDBVintDays = dataBaseVintageNumbuerOfDays(repDef.suiteDBExpDate);
        cassDBVintDays = dataBaseVintageNumbuerOfDays(repDef.cassDBExpDate);

        dpvDBVint = repDef.dpvDBVintage;
        lacsLinkDBVint = repDef.lacsLinkDBVintage;
        suiteLinkDBVint = repDef.suiteLinkDBVintage;
        // One Calendar set to the current instant supplies both the current date fields and the
        // base for all three end dates; computeEndDate clones it, so each end date counts from
        // today.
        Date currentDate = new Date( System.currentTimeMillis() );
        Calendar cal = new GregorianCalendar();
        cal.setTime(currentDate);
        // Calendar.MONTH is zero-based, so January is 0 before the +1.
        currentMonth = cal.get(Calendar.MONTH) + 1;
        currentDay = cal.get(Calendar.DAY_OF_MONTH);
        currentYear = cal.get(Calendar.YEAR);
        zip4EndDate = computeEndDate(cal, ZIP4_END_DATE_LENGTH);
        fiveDigitEndDate = computeEndDate(cal, FIVE_DIGIT_END_DATE_LENGTH);
        crrtEndDate = computeEndDate(cal, CRRT_END_DAY_LENGTH);

        // A missing list number falls back to 1.
        if (repDef.listNumber != null) {
            listNumber = repDef.listNumber;
        }
            else {
            listNumber = "1";
        }
    }
    /*
    * find Number of Days Remaining
    */
    public String dataBaseVintageNumbuerOfDays (String dpvDBVintage){
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and is
        // not safe to share between threads. It is lenient by default, so an out-of-range value
        // such as month 13 rolls into the next year instead of failing.
        SimpleDateFormat formatter  = new SimpleDateFormat("MM/dd/yyyy");
        String dateInString = dpvDBVintage;
        Date DPVVdate=null;
        String numberOfDays = null;
        try{
            DPVVdate  = formatter.parse(dateInString);
            Date currentDate = new Date( System.currentTimeMillis() );
            // Milliseconds left are divided by a day's length with integer division, which
            // truncates toward zero, and then 1 is added. An expiry 10 days and 6 hours ahead
            // gives 10 + 1 = 11. An expiry 2.5 days past gives -2 + 1 = -1. The time of day is
            // midnight at the start of the parsed date.
            numberOfDays = "" + (( ((DPVVdate.getTime() - currentDate.getTime()) / (1000*60*60*24))+1));

        }
        catch (ParseException e)
        {
            // On a parse failure the stack trace is printed and null is returned, so the caller
            // stores null.
            e.printStackTrace();
        }
        return numberOfDays;
    }
    /**
     * Month names indexed from 0, so month number n is at index n - 1.
     */
    private static final String[] months = {
            "JANUARY", "FEBRUARY", "MARCH", "APRIL",
            "MAY", "JUNE", "JULY", "AUGUST",
            "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"
    };
    /**
     * The assert only runs when assertions are enabled; otherwise a month outside 1 to 12 throws
     * ArrayIndexOutOfBoundsException at the array lookup.
     */
    private static String convertMonthToString(int month) {
        assert month >= 1 && month <= 12;
        return months [month - 1];
    }
    /**
     * A raw Map is returned. The int fields are autoboxed to Integer and the text fields are
     * stored as String, so a consumer must handle both value types.
     */
    public Map generateReportMap() {
        Map reportMap = new HashMap (20);
        reportMap.put("VENDOR_NAME", vendorName);
        reportMap.put("SOFTWARE_NAME", softwareName);
        reportMap.put("SOFTWARE_VERSION", softwareVersion);
        reportMap.put("CONFID",confID);
        reportMap.put("CURRENT_MONTH", currentMonth);
        reportMap.put("CURRENT_DAY", currentDay);
        reportMap.put("CURRENT_YEAR", currentYear);

        reportMap.put("DPV_MONTH", dpvMonth);
        reportMap.put("DPV_YEAR", dpvYear);

        reportMap.put("LIST_NUMBER", listNumber);

        //Limiting the list id/list name to 44 chars
        if (listID.length() > 44) {
            // The field itself is overwritten, so this call and any later one both see the
            // 44-character value; a 50-character list ID keeps only its first 44 characters.
            listID = listID.substring(0,44);
        }

        reportMap.put("LIST_ID", listID);
        reportMap.put("CURRENT_AGENT", currentUser);
        reportMap.put("JOB_ID", jobID);
        reportMap.put("LIST_PROC", listProc);
        reportMap.put("MAILER_NAME", mailerName);
        reportMap.put("MAILER_NAME_1", mailerName1);
        reportMap.put("MAILER_NAME_2", mailerName2);

        reportMap.put("TOTAL_RECORDS_SUBMITTED", totalRecordsSubmitted);
        reportMap.put("TOTAL_ZIP_CODED", totalZipCoded);
        reportMap.put("TOTAL_FAILED_ZIP_CODED", totalFailedZipCoded);

        reportMap.put("ZIP4_TOTAL_CODED", zip4TotalCoded);
        reportMap.put("ZIP4_CHANGED_TOTAL_CODED", zip4ChangedTotalCoded);
        reportMap.put("DPBC_ASSIGNED_TOTAL_CODED", dpbcAssignedTotalCoded);
        reportMap.put("FIVE_DIGIT_TOTAL_CODED", fiveDigitCodedTotalCoded);
        reportMap.put("CRRT_TOTAL_CODED", crrtCodedTotalCoded);
        reportMap.put("ELOT_TOTAL_CODED", elotAssignedTotalCoded);

        reportMap.put("HIGH_RISE_DEFAULT", highRiseDefault);
        reportMap.put("HIGH_RISE_EXACT", highRiseExact);

        reportMap.put("RURAL_RTE_DEFAULT", ruralRTEDefault);
        reportMap.put("RURAL_RTE_EXACT", ruralRTEExact);

        reportMap.put("LACS_LINK", lacsMatch);
        reportMap.put("EWS", ews);
        reportMap.put("SUITE_LINK", suiteLink);

        reportMap.put("ZIP4_END_DATE", zip4EndDate);
        reportMap.put("FIVE_DIGIT_END_DATE", fiveDigitEndDate);
        reportMap.put("CRRT_END_DATE", crrtEndDate);

        reportMap.put("POS_LACS", posLACS);

        reportMap.put("DPV_VINTAGE", dpvDBVint);
        reportMap.put("LACS_LINK_VINTAGE", lacsLinkDBVint);
        reportMap.put("SUITE_LINK_VINTAGE", suiteLinkDBVint);

        reportMap.put("DPV_VINTAGE_DAYS", dpvDBVintDays);
        reportMap.put("LACS_LINK_VINTAGE_DAYS", lacsLinkDBVintDays);
        reportMap.put("SUITE_LINK_VINTAGE_DAYS", suiteLinkDBVintDays);
        reportMap.put("CASS_VINTAGE_DAYS", cassDBVintDays);

        reportMap.put("PO_BOX", poBox);
        reportMap.put("FIRM", firm);
        reportMap.put("GEN_DEL", genDel);
        reportMap.put("MILITARY", military);
        reportMap.put("NON_DELIVERABLE", nonDeliverable);
        reportMap.put("ZIP_APPENDED", zip4Appended);

        reportMap.put("ZIP_VALID_ORIGINAL", zip4ValidOriginal);
        reportMap.put("STREET", street);
        reportMap.put("MATCHED_ZIP4", matchedZip4);
        reportMap.put("NOT_MATCHED_ZIP4", notMatchedZip4);

        reportMap.put("NEW_ZIP", newzipviaAddressMatch);
        reportMap.put("MLTIPLE_ZIP", multiplezipviaAddressMatch);
        reportMap.put("NO_ZIP_INVAL", nozipavailable_origi_invalid_noMatch);
        reportMap.put("NO_ZIP", nozipavailable_origi_unique_C_S_noMatch);

        reportMap.put("TOTAL_UNMATCHED", totalUnmatchedRecords);

        reportMap.put("INVALID_ZIP", invalidZIPCode);
        reportMap.put("INSUFF_ADD", insufficientAddress);
        reportMap.put("STREET_MIS", streetMismatch);
        reportMap.put("HOUSE_MIS", houseMismatch);
        reportMap.put("APART_MIS", apartmentMismatch);
        reportMap.put("HOUSE_NUMBER_MISSING", houseNumberMissing);
        reportMap.put("APART_NUMBER_MISSING", apartmentNumberMissing);
        reportMap.put("INVALID_HOUSE", invalidHouse);
        reportMap.put("INCORR_DIRECTIONAL", incorrectDirectional);
        // The key for the combined suffix-or-directional entry holds only the incorrect-suffix
        // count taken from MAS_2.
        reportMap.put("INCORR_SUFX_OR_DIRCTNL", incorrectSuffix);

        reportMap.put("TOTAL_DPV_CONFIRM", dpvConfirm);
        reportMap.put("TOTAL_ZIP_MATCH", zipMatch);
        reportMap.put("TOTAL_CORRECT_ZIP_MATCH", correctedZipMatch);

        reportMap.put("ALIAS_STREET_MATCH_BASE_STREET", aliasStreetMatchBaseStreet);

        reportMap.put("TOTAL_CORR_ADDR_0", totalCorrAddr0);
        reportMap.put("TOTAL_CORR_ADDR_1", totalCorrAddr1);
        reportMap.put("TOTAL_CORR_ADDR_2", totalCorrAddr2);
        reportMap.put("TOTAL_CORR_ADDR_3", totalCorrAddr3);
        reportMap.put("TOTAL_CORR_ADDR_4", totalCorrAddr4);
        reportMap.put("TOTAL_CORR_ADDR_5", totalCorrAddr5);
        reportMap.put("TOTAL_CORR_ADDR_6", totalCorrAddr6);
        reportMap.put("TOTAL_CORR_ADDR_7", totalCorrAddr7);
        reportMap.put("TOTAL_CORR_ADDR_8", totalCorrAddr8);
        reportMap.put("TOTAL_CORR_ADDR_9", totalCorrAddr9);

        reportMap.put("TOTAL_CORR_OVER_0", totalCorrOver0);
        reportMap.put("TOTAL_CORR_OVER_1", totalCorrOver1);
        reportMap.put("TOTAL_CORR_OVER_2", totalCorrOver2);
        reportMap.put("TOTAL_CORR_OVER_3", totalCorrOver3);
        reportMap.put("TOTAL_CORR_OVER_4", totalCorrOver4);
        reportMap.put("TOTAL_CORR_OVER_5", totalCorrOver5);
        reportMap.put("TOTAL_CORR_OVER_6", totalCorrOver6);
        reportMap.put("TOTAL_CORR_OVER_7", totalCorrOver7);

        return reportMap;
    }

    /**
     * Returns the date daysToAdd days after inputDate as month/day/year text, where month and day
     * are not zero-padded.
     */
    private static String computeEndDate(Calendar inputDate, int daysToAdd) {

        // The clone keeps the caller's Calendar unchanged. The constructor passes the same
        // Calendar three times, so without the clone the offsets would pile up and give 180, then
        // 545, then 635 days.
        final Calendar tempCal = (Calendar)inputDate.clone();

        tempCal.add(Calendar.DAY_OF_MONTH, daysToAdd);
        // The month's + 1 is done as integer addition because left-to-right evaluation adds the
        // two numbers before the first string is met; a zero-based month 2 therefore prints as 3.
        final String endDate = tempCal.get(Calendar.MONTH) + 1 + "/" + tempCal.get(Calendar.DAY_OF_MONTH) +
                '/' + tempCal.get(Calendar.YEAR);

        return endDate;
    }
}
