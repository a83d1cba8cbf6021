/*
 * Decodes the fixed-layout response buffer of a Canadian address-match call into public fields.
 * Both constructors hand off to readBuffer, which wraps the bytes in a ByteArrayReader and takes
 * each field in strict sequence. A field's place in the buffer therefore depends only on the
 * widths of the fields read before it. After the fixed part, a three-character count says how many
 * CanMultiAnswer records follow, and those are read from the same reader only when keepMultiMatch
 * is true. toString prints the fields one per line, and getSizeof reports a size that includes the
 * maximum of ten stack records.
 */
package com.g1.component.coder.can.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * The fields are public and are assigned only inside readBuffer, so an instance reflects exactly
 * one decoded buffer. Nothing here re-reads or re-encodes the buffer.
 */
public class CanMatchOutput {

    // CanResponseMessage
    public String szAbendRC;            // [3] Hi-Level Ret Code, right justified w/ leading zeros
    public String szAbendTxt;           // [81] Returned textual explanation of szAbendRC.

    public String szRelModNum;          // [9] returned Release Module Number (W or Z)
    public char cValCorCode;          // Positive Match RetCode Position 1 "0" or "6"
    public char cGenRC;               // Return Code Position 2 "0" to "6"
    /**
     * These fourteen one-character codes, cValCorCode through cPostalSource, are read back to back
     * right after szRelModNum. Counting one unit per character, they start at offset 93 (3 + 81 +
     * 9).
     */
    public char cDirRC;               // Return Code Position 3 "0" or "1"
    public char cSfxRC;               // Return Code Position 4 "0" or "1"

    public char cAptRC;               // Return Code Position 5 "0", "1" or "2"
    public char cLVRRC;               // Return Code Position 6 "0", "6", "D", "L" or "M"
    public char cSARC;                // Return Code Position 7 "0" to "5"
    public char cPostalRC;            // Return Code Position 8 "0" or "1"

    public char cCityMatchRC;         // Return Code Position 9 "1" to "6"
    public char cMatSource;           // Matching logic source "0" to "8"
    public char cRuralRC;             // Postal Return Code Position 11 "0", "1" or "2" - Rural
    public char cMatProbCorr;         // Matching Probability Correction Factor

    // returned ODMA Validity and Source.
    public char cAddrAptNum;          // Return Code Position 13
    public char cPostalSource;        // Return Code Position 14

    // returned Canadian Specific Info
    public String szCPCRecType;         //[3] returned CPC Record Type
    public char cUrbRurForRC;         // Urban/Rural/Forward Sortation Area

    public String szFinalPostal;        //[7] returned FSA+LDU
    /**
     * Like every char field here, this gets whatever single character sits at this point of the
     * buffer. No check against "Y" happens during parsing.
     */
    public char cIntProdFlg;          // if "Y" is forces Interactive CAN Mode
    public char cCanProdFlg;          // if "Y" is runs Interactive Production Database

    public String szSAHouseNum;         //[11] returned Nullia.SuiteAnalyser HouseNum
    public String szSAStrNam;           //[31] returned Nullia.SuiteAnalyser StreetNam

    public String szSAStrSfx;           //[07] returned Nullia.SuiteAnalyser StreetSfx
    public String szSATrailDir;         //[03] returned Nullia.SuiteAnalyser TrailDir

    public String szSAAptNum;           //[09] returned Nullia.SuiteAnalyser AptNum
    public String szSAAptType;          //[07] returned Nullia.SuiteAnalyser AptType

    public String szSARRHC;             //[06] returned Nullia.SuiteAnalyser RRHC
    public String szSAPOBox;            //[11] returned Nullia.SuiteAnalyser POBox
    public String szSADelivType;        //[06] returned Nullia.SuiteAnalyser DelivType
    public String szSADelivQual;        //[16] returned Nullia.SuiteAnalyser DelivQual
    public String szSADelivNam;         //[31] returned Nullia.SuiteAnalyser DelivNam

    public String szProvinceAbbr;       // [03] returned Province Abbreviation


    public String szLongCityNam;        // [31] returned Nullia.PostalCode CityName
    public String szMedCityNam;         // [19] returned Nullia.PostalCode MediumCityName
    public String szShortCityNam;       // [14] returned Nullia.PostalCode ShortCityName

    public String szLVRNam;             // [61] returned LVR Name from SG2
    public String szFrnLVRNam;          // [61] returned LVR Name from SG3


    public String szBlackBar;           // [10] Barcode
    public String szMultPostal1;        // [07] Mulitple Postal Code 1
    public String szMultPostal2;        // [07] Mulitple Postal Code 2
    public String szMultPostal3;        // [07] Mulitple Postal Code 3
    public String szMultPostal4;        // [07] Mulitple Postal Code 4

    public String szProdName;           // [21] "Product    Software"

    public String szSWRelNum;           // [09] "Z010_0000" or "W020_0000"
    public String szDBVer;              // [16] "Z010_XX00_YYYY_ZZ" or "W020_XX00_YYYY_ZZ"
    public String szDBEffDate;          // [11] "DD MMM YYYY"

    public String szHouseNum;           // [11] House Number
    public String szStreetNam;          // [31] StreetName
    public String szSuffix;             // [07] Street Suffix
    public String szTrailDir;           // [03] Trail Direction

    public String szAptString;          // [09] Apt Assignment String
    public String szAptType;            // [07] Apt Type
    public String szRRHCNum;            // [06]  RRHC Num
    public String szBoxNum;             // [11] Box Num

    public String szDelivType;          // [06] Deliver Type
    public String szDelivQual;          // [16] Deliver Quality
    public String szDelivNam;           // [31] Deliver Name

    /**
     * This is the only field read with the extra false argument to readString. Any change to how
     * it is read should keep that argument.
     */
    public String szAddAnz;             // [51] Standardized field separated by spaces
    public String szStdAddr1;           // [99] First Alternate
    /**
     * Each truncation flag sits immediately after the address it belongs to. A 99-wide address and
     * its flag together take 100 units.
     */
    public char cTrunc1;              // Truncation First Alternate
    public String szStdAddr2;           // [99] Second Alternate
    public char cTrunc2;              // Truncation Second Alternate
    public String szExtraAddr;          // [99] Third Alternate
    public char cTruncExtra;          // Truncation Third Alternate

    public String szSAFullStrNam;       // [44] Nullia.SuiteAnalyser FullStrNam
    public String szSAStrNoApt;         // [52] Nullia.SuiteAnalyser StrNoApt
    public String szLongCSP;            // [44] Nullia.SuiteAnalyser LongCSP
    public String szShortCSP;           // [29] Nullia.SuiteAnalyser ShortCSP
    public String szSAAptTypNum;        // [14] Nullia.SuiteAnalyser AptTypNum


    public String szSERPAddrLine1;      // [100] SERP Address Line 1
    public String szSERPAddrLine2;      // [100] SERP Address Line 2
    public String szSERPCity;           // [31] SERP City
    public String szSERPProvince;       // [31] SERP Province
    public String szSERPPostalCode;     // [08] SERP Postal Code

    /**
     * This holds the stack count as text. readBuffer parses it only when multi-match answers are
     * kept, and the parsed value decides how many CanMultiAnswer records are read after it.
     */
    public String szStackEntries;       // [03] number of returned stack entries

    // Stack data
    public CanMultiAnswer[] addrLine = null;    // [10] Stack Answers


    // FIELD SIZES
    private static final int SZ_ABEND_RC_LENGTH                = 3;
    private static final int SZ_ABEND_TXT_LENGTH               =  81;

    /*------------------------------------ Canadian specific return fields */
    private static final int SZ_REL_MOD_NUM_LENGTH             = 9;

    private static final int SZ_CPC_REC_TYPE_LENGTH            = 3;

    private static final int SZ_FINAL_POSTAL_LENGTH            = 7;

    /*..... SuiteAnalyser info */
    private static final int SZ_SA_HOUSE_NUM_LENGTH            = 11;
    private static final int SZ_SA_STR_NAM_LENGTH              = 31;

    private static final int SZ_SA_STR_SFX_LENGTH              =  7;
    private static final int SZ_SA_TRAIL_DIR_LENGTH            =   3;
    private static final int SZ_SA_APT_NUM_LENGTH              =   9;

    private static final int SZ_SA_APT_TYPE_LENGTH             =   7;
    private static final int SZ_SARRHC_LENGTH                  =   6;
    private static final int SZ_SAPO_BOX_LENGTH                =  11;

    private static final int SZ_SA_DELIV_TYPE_LENGTH           =   6;
    private static final int SZ_SA_DELIV_QUAL_LENGTH           =  16;
    private static final int SZ_SA_DELIV_NAM_LENGTH            =  31;
    private static final int SZ_PROVINCE_ABBR_LENGTH           =   3;
    private static final int SZ_LONG_CITY_NAM_LENGTH           =  31;
    private static final int SZ_MED_CITY_NAM_LENGTH            =  19;
    private static final int SZ_SHORT_CITY_NAM_LENGTH          =  14;
    private static final int SZ_LVR_NAM_LENGTH                 =  61;
    
    private static final int SZ_FRN_LVR_NAM_LENGTH             =  61;
    private static final int SZ_BLACK_BAR_LENGTH               =  10;
    // Multi log Postals 
    private static final int SZ_MULT_POSTAL_1_LENGTH           =   7;
    private static final int SZ_MULT_POSTAL_2_LENGTH           =   7;
    private static final int SZ_MULT_POSTAL_3_LENGTH           =   7;
    private static final int SZ_MULT_POSTAL_4_LENGTH           =   7;

    private static final int SZ_PROD_NAME_LENGTH               =  21;
    private static final int SZ_SW_REL_NUM_LENGTH              =   9;
    private static final int SZ_DB_VER_LENGTH                  =  16;
    private static final int SZ_DB_EFF_DATE_LENGTH             =  11;
    private static final int SZ_HOUSE_NUM_LENGTH               =  11;

    private static final int SZ_STREET_NAM_LENGTH              =  31;
    private static final int SZ_SUFFIX_LENGTH                  =   7;
    private static final int SZ_TRAIL_DIR_LENGTH               =   3;
    private static final int SZ_APT_STRING_LENGTH              =   9;

    private static final int SZ_APT_TYPE_LENGTH                =   7;
    private static final int SZ_RRHC_NUM_LENGTH                =   6;
    private static final int SZ_BOX_NUM_LENGTH                 =  11;

    private static final int SZ_DELIV_TYPE_LENGTH              =   6;
    private static final int SZ_DELIV_QUAL_LENGTH              =  16;
    private static final int SZ_DELIV_NAM_LENGTH               =  31;
    private static final int SZ_ADD_ANZ_LENGTH                 =  51;
    private static final int SZ_STD_ADDR_1_LENGTH              =  99;
    private static final int SZ_STD_ADDR_2_LENGTH              =  99;

    private static final int SZ_EXTRA_ADDR_LENGTH              =  99;
    private static final int SZ_SA_FULL_STR_NAM_LENGTH         =  44;
    private static final int SZ_SA_STR_NO_APT_LENGTH           =  52;
    private static final int SZ_LONG_CSP_LENGTH                =  44;

    private static final int SZ_SHORT_CSP_LENGTH               =  29;
    private static final int SZ_SA_APT_TYP_NUM_LENGTH          =  14;

    private static final int SZ_SERP_ADDR_LINE1_LENGTH         = 100;
    private static final int SZ_SERP_ADDR_LINE2_LENGTH         = 100;
    private static final int SZ_SERP_CITY_LENGTH               =  31;
    private static final int SZ_SERP_PROVINCE_LENGTH           =  31;
    private static final int SZ_SERP_POSTAL_CODE_LENGTH        =   8;

    private static final int SZ_STACK_ENTRIES_LENGTH           =   3;

    /**
     * This caps the parsed stack count, so addrLine never holds more than ten entries. It matches
     * the ten records counted in HARDCODED_SIZEOF.
     */
    private static final int MAX_STACK_ENTRIES                 =  10;

    /**
     * The fixed fields through szStackEntries add up to 1487 units: the sum of every declared
     * width plus one per readChar. Ten CanMultiAnswer records of 565 add 5650, and 1487 + 5650 =
     * 7137.
     */
    private static final int HARDCODED_SIZEOF                  = 7137;


    /**
     * Passes keepMultiMatch as false. The stack records are then never read and addrLine stays
     * null.
     */
    public CanMatchOutput( byte[] byteArray, String encoding ) throws UnsupportedEncodingException {
        this.readBuffer( byteArray, encoding, false );
    }
    /**
     * With keepMultiMatch true, up to ten CanMultiAnswer records are decoded into addrLine after
     * the fixed fields.
     */
    public CanMatchOutput( byte[] byteArray, String encoding, boolean keepMultiMatch ) throws UnsupportedEncodingException {
        this.readBuffer( byteArray, encoding, keepMultiMatch );
    }

    /**
     * The reads below must follow the buffer layout exactly, because the reader advances with each
     * call. Inserting, removing or reordering one read, or changing one width constant, shifts
     * every later field and the stack records too.
     */
    private void readBuffer( byte[] byteArray, String encoding, boolean keepMultiMatch ) throws UnsupportedEncodingException {
        // A single reader serves the whole decode. The same instance is passed to each
        // CanMultiAnswer so that they continue from where the fixed part ends.
        ByteArrayReader bytes = ComponentUtils.getByteArrayReader( byteArray, encoding, true );

        // This is the first field, at offset 0 of the buffer.
        szAbendRC = bytes.readString( SZ_ABEND_RC_LENGTH );
        szAbendTxt = bytes.readString( SZ_ABEND_TXT_LENGTH );
        szRelModNum = bytes.readString( SZ_REL_MOD_NUM_LENGTH );
        cValCorCode = bytes.readChar();
        cGenRC = bytes.readChar();
        cDirRC = bytes.readChar();
        cSfxRC = bytes.readChar();
        cAptRC = bytes.readChar();
        cLVRRC = bytes.readChar();
        cSARC = bytes.readChar();
        cPostalRC = bytes.readChar();
        cCityMatchRC = bytes.readChar();
        cMatSource = bytes.readChar();
        cRuralRC = bytes.readChar();
        cMatProbCorr = bytes.readChar();
        cAddrAptNum = bytes.readChar();
        cPostalSource = bytes.readChar();
        // Counting one unit per character, the CPC record type starts at offset 107, right after
        // the fourteen return-code characters.
        szCPCRecType = bytes.readString( SZ_CPC_REC_TYPE_LENGTH );
        cUrbRurForRC = bytes.readChar();
        szFinalPostal = bytes.readString( SZ_FINAL_POSTAL_LENGTH );
        cIntProdFlg = bytes.readChar();
        cCanProdFlg = bytes.readChar();
        szSAHouseNum = bytes.readString( SZ_SA_HOUSE_NUM_LENGTH );
        szSAStrNam = bytes.readString( SZ_SA_STR_NAM_LENGTH );
        szSAStrSfx = bytes.readString( SZ_SA_STR_SFX_LENGTH );
        szSATrailDir = bytes.readString( SZ_SA_TRAIL_DIR_LENGTH );
        szSAAptNum = bytes.readString( SZ_SA_APT_NUM_LENGTH );
        szSAAptType = bytes.readString( SZ_SA_APT_TYPE_LENGTH );
        szSARRHC = bytes.readString( SZ_SARRHC_LENGTH );
        szSAPOBox = bytes.readString( SZ_SAPO_BOX_LENGTH );
        szSADelivType = bytes.readString( SZ_SA_DELIV_TYPE_LENGTH );
        szSADelivQual = bytes.readString( SZ_SA_DELIV_QUAL_LENGTH );
        szSADelivNam = bytes.readString( SZ_SA_DELIV_NAM_LENGTH );
        szProvinceAbbr = bytes.readString( SZ_PROVINCE_ABBR_LENGTH );
        szLongCityNam = bytes.readString( SZ_LONG_CITY_NAM_LENGTH );
        szMedCityNam = bytes.readString( SZ_MED_CITY_NAM_LENGTH );
        szShortCityNam = bytes.readString( SZ_SHORT_CITY_NAM_LENGTH );
        szLVRNam = bytes.readString( SZ_LVR_NAM_LENGTH );
        szFrnLVRNam = bytes.readString( SZ_FRN_LVR_NAM_LENGTH );
        szBlackBar = bytes.readString( SZ_BLACK_BAR_LENGTH );
        szMultPostal1 = bytes.readString( SZ_MULT_POSTAL_1_LENGTH );
        szMultPostal2 = bytes.readString( SZ_MULT_POSTAL_2_LENGTH );
        szMultPostal3 = bytes.readString( SZ_MULT_POSTAL_3_LENGTH );
        szMultPostal4 = bytes.readString( SZ_MULT_POSTAL_4_LENGTH );

        // The product, release and database identification fields begin here, at offset 485, after
        // the four 7-wide multiple postal codes.
        szProdName = bytes.readString( SZ_PROD_NAME_LENGTH );
        szSWRelNum = bytes.readString( SZ_SW_REL_NUM_LENGTH );
        szDBVer = bytes.readString( SZ_DB_VER_LENGTH );
        szDBEffDate = bytes.readString( SZ_DB_EFF_DATE_LENGTH );
        szHouseNum = bytes.readString( SZ_HOUSE_NUM_LENGTH );
        szStreetNam = bytes.readString( SZ_STREET_NAM_LENGTH );
        szSuffix = bytes.readString( SZ_SUFFIX_LENGTH );
        szTrailDir = bytes.readString( SZ_TRAIL_DIR_LENGTH );
        szAptString = bytes.readString( SZ_APT_STRING_LENGTH );
        szAptType = bytes.readString( SZ_APT_TYPE_LENGTH );
        szRRHCNum = bytes.readString( SZ_RRHC_NUM_LENGTH );
        szBoxNum = bytes.readString( SZ_BOX_NUM_LENGTH );
        szDelivType = bytes.readString( SZ_DELIV_TYPE_LENGTH );
        szDelivQual = bytes.readString( SZ_DELIV_QUAL_LENGTH );
        szDelivNam = bytes.readString( SZ_DELIV_NAM_LENGTH );
        // The analysed address field starts at offset 680 and runs 51 units.
        szAddAnz = bytes.readString( SZ_ADD_ANZ_LENGTH, false );
        // The three alternate address lines with their flags run from offset 731 to 1031. Each
        // pair is 99 units of text plus one flag character.
        szStdAddr1 = bytes.readString( SZ_STD_ADDR_1_LENGTH );
        cTrunc1 = bytes.readChar();
        szStdAddr2 = bytes.readString( SZ_STD_ADDR_2_LENGTH );
        cTrunc2 = bytes.readChar();
        szExtraAddr = bytes.readString( SZ_EXTRA_ADDR_LENGTH );
        cTruncExtra = bytes.readChar();
        szSAFullStrNam = bytes.readString( SZ_SA_FULL_STR_NAM_LENGTH );
        szSAStrNoApt = bytes.readString( SZ_SA_STR_NO_APT_LENGTH );
        szLongCSP = bytes.readString( SZ_LONG_CSP_LENGTH );
        szShortCSP = bytes.readString( SZ_SHORT_CSP_LENGTH );
        szSAAptTypNum = bytes.readString( SZ_SA_APT_TYP_NUM_LENGTH );
        // The SERP block runs from offset 1214 to 1484. Two 100-wide lines, city, province and an
        // 8-wide postal code sum to 270 units.
        szSERPAddrLine1 = bytes.readString( SZ_SERP_ADDR_LINE1_LENGTH );
        szSERPAddrLine2 = bytes.readString( SZ_SERP_ADDR_LINE2_LENGTH );
        szSERPCity = bytes.readString( SZ_SERP_CITY_LENGTH );
        szSERPProvince = bytes.readString( SZ_SERP_PROVINCE_LENGTH );
        szSERPPostalCode = bytes.readString( SZ_SERP_POSTAL_CODE_LENGTH );
        // This is the last fixed field, at offset 1484. The fixed part ends at 1487, where the
        // stack records begin.
        szStackEntries = bytes.readString( SZ_STACK_ENTRIES_LENGTH );

        // The stack is parsed only when it was asked for and the count text is non-empty.
        // Otherwise addrLine keeps its initial null and the stack bytes are left unread.
        if ( keepMultiMatch && (szStackEntries!=null) && (szStackEntries.length()>0) ) {
            // Integer.parseInt throws NumberFormatException for text that is not a decimal
            // integer, and that exception leaves the constructor unchecked. The cap works like
            // this: "003" gives 3 entries, while "012" parses to 12 and is cut to 10.
            int iStackEntries = Math.min(Integer.parseInt( szStackEntries ), MAX_STACK_ENTRIES); 
            // A count of "000" yields an empty array rather than null. Callers can therefore tell
            // "no answers" apart from "not requested".
            addrLine = new CanMultiAnswer[ iStackEntries ];
            for ( int i = 0; i < iStackEntries; i++ ) {
                // Each CanMultiAnswer consumes the next record from the shared reader. The records
                // are thus read strictly one after another in buffer order.
                addrLine[i] = new CanMultiAnswer( bytes );
            }
        }
    }


    @Override
    public String toString() {
        // Arrays.toString renders a null addrLine as "null". Output when multi-match answers were
        // not requested differs only in that part.
        return " CanMatchOutput [szAbendRC=" + szAbendRC + "\n szAbendTxt="
                + szAbendTxt + "\n szRelModNum=" + szRelModNum
                + "\n cValCorCode=" + cValCorCode + "\n cGenRC=" + cGenRC
                + "\n cDirRC=" + cDirRC + "\n cSfxRC=" + cSfxRC + "\n cAptRC="
                + cAptRC + "\n cLVRRC=" + cLVRRC + "\n cSARC=" + cSARC
                + "\n cPostalRC=" + cPostalRC + "\n cCityMatchRC="
                + cCityMatchRC + "\n cMatSource=" + cMatSource + "\n cRuralRC="
                + cRuralRC + "\n cMatProbCorr=" + cMatProbCorr
                + "\n cAddrAptNum=" + cAddrAptNum + "\n cPostalSource="
                + cPostalSource + "\n szCPCRecType=" + szCPCRecType
                + "\n cUrbRurForRC=" + cUrbRurForRC + "\n szFinalPostal="
                + szFinalPostal + "\n cIntProdFlg=" + cIntProdFlg
                + "\n cCanProdFlg=" + cCanProdFlg + "\n szSAHouseNum="
                + szSAHouseNum + "\n szSAStrNam=" + szSAStrNam
                + "\n szSAStrSfx=" + szSAStrSfx + "\n szSATrailDir="
                + szSATrailDir + "\n szSAAptNum=" + szSAAptNum
                + "\n szSAAptType=" + szSAAptType + "\n szSARRHC=" + szSARRHC
                + "\n szSAPOBox=" + szSAPOBox + "\n szSADelivType="
                + szSADelivType + "\n szSADelivQual=" + szSADelivQual
                + "\n szSADelivNam=" + szSADelivNam + "\n szProvinceAbbr="
                + szProvinceAbbr + "\n szLongCityNam=" + szLongCityNam
                + "\n szMedCityNam=" + szMedCityNam + "\n szShortCityNam="
                + szShortCityNam + "\n szLVRNam=" + szLVRNam
                + "\n szFrnLVRNam=" + szFrnLVRNam + "\n szBlackBar="
                + szBlackBar + "\n szMultPostal1=" + szMultPostal1
                + "\n szMultPostal2=" + szMultPostal2 + "\n szMultPostal3="
                + szMultPostal3 + "\n szMultPostal4=" + szMultPostal4
                + "\n szProdName=" + szProdName + "\n szSWRelNum="
                + szSWRelNum + "\n szDBVer=" + szDBVer + "\n szDBEffDate="
                + szDBEffDate + "\n szHouseNum=" + szHouseNum
                + "\n szStreetNam=" + szStreetNam + "\n szSuffix=" + szSuffix
                + "\n szTrailDir=" + szTrailDir + "\n szAptString="
                + szAptString + "\n szAptType=" + szAptType + "\n szRRHCNum="
                + szRRHCNum + "\n szBoxNum=" + szBoxNum + "\n szDelivType="
                + szDelivType + "\n szDelivQual=" + szDelivQual
                + "\n szDelivNam=" + szDelivNam + "\n szAddAnz=" + szAddAnz
                + "\n szStdAddr1=" + szStdAddr1 + "\n cTrunc1=" + cTrunc1
                + "\n szStdAddr2=" + szStdAddr2 + "\n cTrunc2=" + cTrunc2
                + "\n szExtraAddr=" + szExtraAddr + "\n cTruncExtra="
                + cTruncExtra + "\n szSAFullStrNam=" + szSAFullStrNam
                + "\n szSAStrNoApt=" + szSAStrNoApt + "\n szLongCSP="
                + szLongCSP + "\n szShortCSP=" + szShortCSP
                + "\n szSAAptTypNum=" + szSAAptTypNum + "\n szSERPAddrLine1="
                + szSERPAddrLine1 + "\n szSERPAddrLine2=" + szSERPAddrLine2
                + "\n szSERPCity=" + szSERPCity + "\n szSERPProvince="
                + szSERPProvince + "\n szSERPPostalCode=" + szSERPPostalCode
                + "\n szStackEntries=" + szStackEntries + "\n addrLine="
                + Arrays.toString( addrLine ) + "]";
    }

    /**
     * This always returns the full-size constant, whatever the instance's actual stack count. A
     * buffer decoded with fewer stack entries consumes fewer units than this.
     */
    public static int getSizeof() {
        return HARDCODED_SIZEOF;
    }

}
