/*
 * Decodes one stack answer from a response buffer. The constructor reads each field in a fixed
 * order from a ByteArrayReader that the caller already holds, so the record starts wherever the
 * reader currently stands. It leaves the reader positioned just after the record, ready for the
 * next one. CanMatchOutput builds these one after another from its own reader when multi-match
 * answers are kept. toString prints the decoded fields one per line.
 */
package com.g1.component.coder.can.engine.local;

import com.g1.cdq.util.ByteArrayReader;

import java.io.UnsupportedEncodingException;

/**
 * All fields are public and assigned once in the constructor. No other method here changes them.
 */
public class CanMultiAnswer {

    // APISTruct
    public String szPostalCode;
    public String szProvAbbr;
    public String szStreetNam;
    public String szMatchStreetNam;
    public String szSuffix;
    public String szTrailDir;
    public char cStreetTypeLang;
    public String szCity;
    public String szMatchCity;
    public String szShortCity;
    public String szMediumCity;
    public String szRRHCType;
    public String szRRHCNum;
    public String szDelivType;
    public String szDelivQual;
    public String szDelivNam;
    
    public String szLoHouse;
    public String szHiHouse;
    public char cEOInd;
    public char cLoSuffix;
    public String szLoSuffixAns;
    public char cHiSuffix;
    public String szHiSuffixAns;
    public String szLoSuite;
    public String szHiSuite;
    public String szLVRName;
    public String szGNEDept;
    public String szGNEBranch;
    public String szGNFDept;
    public String szGNFBranch;
    public String szBasicAddr1;
    public String szBasicAddr2;
    
    // FIELD SIZES
    private static final int POSTAL_CODE_LENGTH               = 7;
    private static final int PROV_ABBR_LENGTH                 = 3;
    private static final int STREET_NAME_LENGTH               = 31;
    private static final int MATCH_STREET_LENGTH              = 31;
    private static final int SUFFFIX_LENGTH                   = 7;
    private static final int TRAIL_DIR_LENGTH                 = 3;
    private static final int CITY_LENGTH                      = 31;
    private static final int MATCH_CITY_LENGTH                = 31;
    private static final int SHORT_CITY_LENGTH                = 14;
    private static final int MEDIUM_CITY_LENGTH               = 19;
    private static final int RRHC_TYPE_LENGTH                 = 3;
    /**
     * This width is used for szRRHCNum. It is 5, whereas CanMatchOutput reads its own szRRHCNum
     * with a width of 6.
     */
    private static final int TTHC_NUM_LENGTH                  = 5;
    private static final int DELIVER_TYPE_LENGTH              = 6;
    private static final int DELIVER_QUAL_LENGTH              = 16;
    private static final int DELIVER_NAME_LENGTH              = 31;
    private static final int LO_HOUSE_LENGTH                  = 7;
    private static final int HI_HOUSE_LENGTH                  = 7;
    private static final int LO_SUFFIX_ANS_LENGTH             = 4;
    private static final int HI_SUFFIX_ANS_LENGTH             = 4;
    private static final int LO_SUITE_LENGTH                  = 7;
    private static final int HI_SUITE_LENGTH                  = 7;
    private static final int LVR_NAME_LENGTH                  = 61;
    private static final int GNE_DEPT_LENGTH                  = 31;
    private static final int GNE_BRANCH_LENGTH                = 31;
    private static final int GNF_DEPT_LENGTH                  = 31;
    private static final int GNF_BRANCH_LENGTH                = 31;
    private static final int BASIC_ADDR1_LENGTH               = 51;
    private static final int BASIC_ADDR2_LENGTH               = 51;
    
    /**
     * This total is the sum of all 30 string widths plus one unit for each of the 4 readChar calls
     * (561 + 4 = 565). CanMatchOutput relies on the same 565 per record in its hard-coded size of
     * 7137.
     */
    public static final int SIZEOF = 565;
    
    /**
     * The reads must stay in this exact order and use these widths. Any change moves every later
     * field, and in CanMatchOutput also every following stack record, because all of them share
     * the caller's reader.
     */
    public CanMultiAnswer( ByteArrayReader bytes ) throws UnsupportedEncodingException {

        szPostalCode = bytes.readString( POSTAL_CODE_LENGTH );
        szProvAbbr = bytes.readString( PROV_ABBR_LENGTH );
        szStreetNam = bytes.readString( STREET_NAME_LENGTH );
        szMatchStreetNam = bytes.readString( MATCH_STREET_LENGTH );
        szSuffix = bytes.readString( SUFFFIX_LENGTH );
        szTrailDir = bytes.readString( TRAIL_DIR_LENGTH );
        // This single language character sits between the trail direction and the city. In the
        // one-unit-per-char count behind SIZEOF it takes offset 82.
        cStreetTypeLang = bytes.readChar();
        szCity = bytes.readString( CITY_LENGTH );
        szMatchCity = bytes.readString( MATCH_CITY_LENGTH );
        szShortCity = bytes.readString( SHORT_CITY_LENGTH );
        szMediumCity = bytes.readString( MEDIUM_CITY_LENGTH );
        szRRHCType = bytes.readString( RRHC_TYPE_LENGTH );
        // The RRHC type (3) is followed by the number, read with TTHC_NUM_LENGTH (5). Together
        // they take offsets 178 to 186.
        szRRHCNum = bytes.readString( TTHC_NUM_LENGTH );
        szDelivType = bytes.readString( DELIVER_TYPE_LENGTH );
        szDelivQual = bytes.readString( DELIVER_QUAL_LENGTH );
        szDelivNam = bytes.readString( DELIVER_NAME_LENGTH );
        szLoHouse = bytes.readString( LO_HOUSE_LENGTH );
        szHiHouse = bytes.readString( HI_HOUSE_LENGTH );
        // cEOInd, cLoSuffix, szLoSuffixAns, cHiSuffix and szHiSuffixAns alternate single
        // characters and 4-wide strings. Together they span offsets 253 to 264.
        cEOInd = bytes.readChar();
        cLoSuffix = bytes.readChar();
        szLoSuffixAns = bytes.readString( LO_SUFFIX_ANS_LENGTH );
        cHiSuffix = bytes.readChar();
        szHiSuffixAns = bytes.readString( HI_SUFFIX_ANS_LENGTH );
        szLoSuite = bytes.readString( LO_SUITE_LENGTH );
        szHiSuite = bytes.readString( HI_SUITE_LENGTH );
        szLVRName = bytes.readString( LVR_NAME_LENGTH );
        szGNEDept = bytes.readString( GNE_DEPT_LENGTH );
        szGNEBranch = bytes.readString( GNE_BRANCH_LENGTH );
        szGNFDept = bytes.readString( GNF_DEPT_LENGTH );
        szGNFBranch = bytes.readString( GNF_BRANCH_LENGTH );
        // The two basic address lines close the record. They run from offset 463 to 565, which
        // equals SIZEOF.
        szBasicAddr1 = bytes.readString( BASIC_ADDR1_LENGTH );
        szBasicAddr2 = bytes.readString( BASIC_ADDR2_LENGTH );
        
    }

    /**
     * Prints the decoded values one per line. CanMatchOutput's toString embeds this through
     * Arrays.toString.
     */
    @Override
    public String toString() {
        return "CanMultiAnswer [szPostalCode=" + szPostalCode
                + "\n szProvAbbr=" + szProvAbbr + "\n szStreetNam=" + szStreetNam
                + "\n szMatchStreetNam=" + szMatchStreetNam + "\n szSuffix="
                + szSuffix + "\n szTrailDir=" + szTrailDir
                + "\n cStreetTypeLang=" + cStreetTypeLang + "\n szCity=" + szCity
                + "\n szMatchCity=" + szMatchCity + "\n szShortCity="
                + szShortCity + "\n szMediumCity=" + szMediumCity
                + "\n szRRHCType=" + szRRHCType + "\n szRRHCNum=" + szRRHCNum
                + "\n szDelivType=" + szDelivType + "\n szDelivQual="
                + szDelivQual + "\n szDelivNam=" + szDelivNam + "\n szLoHouse="
                + szLoHouse + "\n szHiHouse=" + szHiHouse + "\n cEOInd="
                + cEOInd + "\n cLoSuffix=" + cLoSuffix + "\n szLoSuffixAns="
                + szLoSuffixAns + "\n cHiSuffix=" + cHiSuffix
                + "\n szHiSuffixAns=" + szHiSuffixAns + "\n szLoSuite="
                + szLoSuite + "\n szHiSuite=" + szHiSuite + "\n szLVRName="
                + szLVRName + "\n szGNEDept=" + szGNEDept + "\n szGNEBranch="
                + szGNEBranch + "\n szGNFDept=" + szGNFDept + "\n szGNFBranch="
                + szGNFBranch + "\n szBasicAddr1=" + szBasicAddr1
                + "\n szBasicAddr2=" + szBasicAddr2 + "]";
    }
}
