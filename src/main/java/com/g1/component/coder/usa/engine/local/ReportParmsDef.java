/*
 * Collects the settings of an address-matching report in public fields, mostly 'Y'/'N' or 'X'/'N'
 * chars and plain strings. setOptions fills them from a validation options object, fixes many of
 * them to constants, and writes defaults back into any blank option strings. The copy constructor
 * carries over only the software and database version, vintage and expiry strings, so a new
 * instance can take those before setOptions sets the rest.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.io.IOException;
import java.io.Serializable;

public class ReportParmsDef implements Serializable {
    public char ndi, anmr, z4st, crst, ltst,
    z4lc, crlc, ltlc, z43d, cr3d, lt3d,
    smst, smlc, sm3d, dpv, dpvlc, rdi, rdilc, staprs, rp3553, cassok;
    public String cassFilename;

    public String confid;
    public char rpuplo;

    public char lacs, dpvin, lot, rdiin, z4c;
    public String a1VendorName, a1SoftwareName, a1SoftwareVersion;
    public String a4VendorName, a4SoftwareName;
    public String a7VendorName, a7SoftwareName;

    public String listProc1, listProc2, listProc3;
    public String listId1, listId2;
    public String currentUser, jobId;
    public String listNumber;
    public String mailerNRU, mailerName, mailerName1, mailerName2, mailerName456;
    public String lcCC, lcDateR;

    public String hdDate;

    public String hdDesc;
    public String uhd, uft;
    public String matchingSWN, matchingSWV, matchingSWM,
    matchingDBV, matchingDBCSV, dpvDBMonth, dpvDBYear, dpvDBCSV,
    rdiDBMonth, rdiDBYear, rdiDBCSV, vintage;

    public String returnCode, errorMsg1, errorMsg2;
    public String lacsLinkDBVintage, suiteLinkDBVintage, dpvDBVintage;

    // Expiration Date for all DBVintages
    public String dpvDBExpDate, suiteDBExpDate, lackDBExpDate, cassDBExpDate;

    public String statFileName, rptTempFileName, rptTempPathFileName, statPathFileName;
    public String rptPathFileName, rptFileName, cassPathFilename;

    /**
     * Every other field keeps its Java default (char '\0', String null). old.matchingDBCSV must
     * not be null, or replaceFirst throws NullPointerException. Its first argument is read as a
     * regular expression, and only the first match is replaced.
     */
    public ReportParmsDef(ReportParmsDef old) {
        matchingSWV = old.matchingSWV;
        matchingSWM = old.matchingSWM;
        vintage = old.vintage;
        matchingDBV = old.matchingDBV;
        // instead of "Code-1 Plus" use the new name "USA Coder"
        matchingDBCSV = old.matchingDBCSV.replaceFirst("CODE-1 Plus", "USA Coder");
        dpvDBMonth = old.dpvDBMonth;
        dpvDBCSV = old.dpvDBCSV;
        rdiDBMonth = old.rdiDBMonth;
        rdiDBCSV = old.rdiDBCSV;
        lacsLinkDBVintage = old.lacsLinkDBVintage;
        suiteLinkDBVintage = old.suiteLinkDBVintage;
        dpvDBVintage = old.dpvDBVintage;
        dpvDBExpDate = old.dpvDBExpDate;
        lackDBExpDate = old.lackDBExpDate;
        suiteDBExpDate = old.suiteDBExpDate;
        cassDBExpDate = old.cassDBExpDate;
    }

    public ReportParmsDef() {
    }

    /**
     * Same as the two-argument form with an empty report file name, so listId1 ends up "" unless
     * the options already name a list file.
     */
    public void setOptions(ValidateAddressFunctionInputs.Options vaOptions) throws IOException {
        setOptions(vaOptions,"");
    }

    public void setOptions (ValidateAddressFunctionInputs.Options vaOptions, String rptFilename) throws IOException {
        z4lc='N'; crlc='N'; ltlc='N'; smlc='N'; dpvlc='N';

        // matching/report options
        if (vaOptions.outputReportSummary) {
            ndi='Y'; anmr='Y';
            z4st='Y'; crst='Y'; ltst='Y'; smst='Y';
            z43d='Y'; cr3d='Y'; lt3d='Y'; sm3d='Y';
        }
        else {
            ndi='N'; anmr='N';
            z4st='N'; crst='N'; ltst='N'; smst='N';
            z43d='N'; cr3d='N'; lt3d='N'; sm3d='N';
        }

        if (vaOptions.performDPV) {
            dpv='Y'; dpvin='X'; }
        else {
            // Blanks the DPV database month and text, including values copied in by the copy
            // constructor.
            dpv='N'; dpvin='N'; dpvDBCSV=""; dpvDBMonth=""; }

        if (vaOptions.performRDI) {
            rdi='Y'; rdiin='X'; rdilc='N'; }
        else {
            // Blanks the RDI database fields in the same way when RDI is off.
            rdi='N'; rdiin='N'; rdilc='N'; rdiDBCSV=""; rdiDBMonth="";	}

        staprs=' ';

        // These two are set only when either flag is on; otherwise rp3553 and cassok keep what
        // they held before, which is '\0' on a fresh instance.
        if (vaOptions.outputReport3553 || vaOptions.outputCASSDetail)  {
            rp3553='!'; cassok='!';
        }

        confid = "MMM";

        rpuplo = ' ';

        if (vaOptions.performLACSLink)		lacs='X';
        else								lacs='N';

        if (vaOptions.performLOT)			lot='X';
        else								lot='N';

        String vendorName		= "Acme Vendor";
        String softwareName	    = "Universal Addressing Module 11.10.00.N";
        String softwareVersion	= "\0";
        a1VendorName		= vendorName;
        a1SoftwareName		= softwareName;
        a1SoftwareVersion	= softwareVersion;

        a4VendorName = "";
        a4SoftwareName = "";
        z4c = ' ';

        a7VendorName = vendorName;
        // Built from the same name and version as the a1 fields, joined by one space char.
        a7SoftwareName = softwareName + ' ' + softwareVersion;

        // A null or empty processor name is replaced in vaOptions itself, so the caller's options
        // object keeps the default after this call.
        if(vaOptions.reportlistProcessorName == null || vaOptions.reportlistProcessorName.length()==0)
            vaOptions.reportlistProcessorName = "Universal Addressing Module";
        listProc1 = vaOptions.reportlistProcessorName;
        listProc2 = "";
        listProc3 = "";

        // Falls back to rptFilename and writes it into vaOptions too; a later call with a
        // different rptFilename keeps the first value, because the option is no longer empty.
        if(vaOptions.reportListFileName == null || vaOptions.reportListFileName.length() == 0)
            vaOptions.reportListFileName = rptFilename;
        listId1 = vaOptions.reportListFileName;
        listId2 = "";

        currentUser = vaOptions.currentUser;
        jobId = vaOptions.jobId;

        // default mailer information when none is given
        mailerNRU = "003";
        // Each blank mailer option gets a placeholder written back into vaOptions before the
        // mailer fields copy it; mailerName456 is not set here.
        if(vaOptions.reportMailerName == null || vaOptions.reportMailerName.length()==0)
            vaOptions.reportMailerName = "Acme Mailer";
        if(vaOptions.reportMailerAddress == null || vaOptions.reportMailerAddress.length()==0)
            vaOptions.reportMailerAddress = "100 Example St Ste 1";
        if(vaOptions.reportMailerCityLine == null || vaOptions.reportMailerCityLine.length()==0)
            vaOptions.reportMailerCityLine = "Springfield ST 00000-0000";
        mailerName = vaOptions.reportMailerName;
        mailerName1 = vaOptions.reportMailerAddress;
        mailerName2 = vaOptions.reportMailerCityLine;

        lcCC = "";
        lcDateR = "";

        hdDate = "";
        hdDesc = "";

        uhd="";	uft="";
    }

}
