/*
 * Decodes one fixed-layout record, given as bytes in a named encoding, into public fields. The
 * record holds a header, three parallel blocks (destination, origin and a Gen-prefixed block), a
 * name block and a ZIP tail. All work happens in the only constructor, which reads every field in
 * one pass from a ByteArrayReader, so the order of its read calls is the record layout itself.
 * When the format flag read just before the name block is 'M', the 266-position name block is cut
 * into six parts by midString and szPersonalName is emptied; otherwise the block stays whole and
 * the six part fields stay null.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class FourStateOutput
{

    /**
     * These starting values are replaced on construction, because the constructor assigns each
     * field from here through szDPBCAddOn from the record, apart from the six name-part fields.
     */
    public char cDestTyp = ' ';

    public char cGenTyp = ' ';

    public char cOrigTyp = ' ';

    public String szStatus = "    ";

    public String szTotOutCnt = "000000000000000000";

    public char cOff = ' ';

    public char cDestPayTyp = ' ';

    public char cAutoSeq = 'X';

    public String szSeqNum = "000000000";

    public String szSeqNumLast = "000000000";

    public String szDestPayload = "                                                       ";
    public String szDestRaw = "                               ";

    public String szDestBarCode = "00";

    public char cDestBarCodeIn = ' ';

    public String szDestSpcSvcs = "040";

    public char cDestSpcSvcIn = ' ';

    public String szDestClientID = "000000";

    public char cDestClientIDIn = ' ';

    public char cDestNthInd = ' ';

    public String szDestNthCnt = "000000000000000";

    public String szDestNthFrac = "000000000";

    public String szDestOutCnt = "000000000";

    public char cOrgPayTyp = ' ';

    public String szOrgBarCode = "00";

    public char cOrgBarCodeIn = ' ';

    public String szOrgCustID = "000000000000000";

    public char cOrgCustIDIn = ' ';

    public String szOrgZIP = "           ";

    public char szOrgZIPIn = ' ';

    public String szOrgPayload = "                                                       ";

    public String szOrgRaw = "                               ";

    public String szOrgSpcSvcs = "050";

    public char cOrgNthInd = ' ';

    public String szOrgNthCnt = "000000000000000";

    public String szOrgNthFrac = "000000000";

    public String szOrgOutCnt = "000000000";

    public char cGenPayTyp = ' ';

    public String szGenBarCode = "00";

    public char cGenBarCodeIn = ' ';

    public String szGenCustID = "000000000";

    public char cGenCustIDIn = ' ';

    public String szGenPayload = "                                                       ";

    public String szGenRaw = "                               ";

    public String szGenSpcSvcs = "080";

    public char cGenSpcSvcsIn = ' ';

    public String szGenClientID = "000000";

    public char cGenClientIDIn = ' ';

    public char cGenNthInd = ' ';

    public String szGenNthCnt = "000000000000000";

    public String szGenNthFrac = "000000000";

    public String szGenOutCnt = "000000000";

    /**
     * After construction this holds the whole 266-position name block when cPersNameFormat is not
     * 'M', and an empty string when it is 'M'.
     */
    public String szPersonalName = FourStateOutput.BLANK_STRING;

    /**
     * Assigned only in the constructor's 'M' branch, so this and the five name-part fields below
     * are null for any other format flag.
     */
    public String szTitle;

    public String szFirstName;

    public String szMiddleName;

    public String szLastName;

    public String szMaturity;

    public String szGeneral;

    public String szZIP = "     ";

    public String szZIP4 = "    ";

    public String szDPBCAddOn = "  ";

    /**
     * Read from the record just before the name block; the value 'M' selects splitting that block
     * into parts.
     */
    char cPersNameFormat = 'S';

    /**
     * Read widths of the multi-position fields, in the reader's units. Changing any width shifts
     * every field read after it, so a width must match the record exactly.
     */
    private static final int SZ_STATUS_LENGTH = 5;

    private static final int SZ_TOT_OUT_CNT_LENGTH = 19;

    private static final int SZ_SEQ_NUM_LENGTH = 10;

    private static final int SZ_SEQ_NUM_LAST_LENGTH = 10;

    private static final int SZ_DEST_PAYLOAD_LENGTH = 66;

    private static final int SZ_DEST_RAW_LENGTH = 32;

    private static final int SZ_DEST_BARCODE_LENGTH = 3;

    private static final int SZ_DEST_SPC_SVCS_LENGTH = 4;

    private static final int SZ_DEST_CLIENT_ID_LENGTH = 7;

    private static final int SZ_DEST_NTH_CNT_LENGTH = 15;

    private static final int SZ_DEST_NTH_FRAC_LENGTH = 10;

    private static final int SZ_DEST_OUT_CNT_LENGTH = 10;

    private static final int SZ_ORG_BARCODE_LENGTH = 3;

    private static final int SZ_ORG_CUST_ID_LENGTH = 16;

    private static final int SZ_ORG_ZIP_LENGTH = 12;

    private static final int SZ_ORG_PAYLOAD_LENGTH = 66;

    private static final int SZ_ORG_RAW_LENGTH = 32;

    private static final int SZ_ORG_SPC_SVCS_LENGTH = 4;

    private static final int SZ_ORG_NTH_CNT_LENGTH = 15;

    private static final int SZ_ORG_NTH_FRAC_LENGTH = 10;

    private static final int SZ_ORG_OUT_CNT_LENGTH = 10;

    private static final int SZ_GEN_BARCODE_LENGTH = 3;

    private static final int SZ_GEN_CUST_ID_LENGTH = 10;

    private static final int SZ_GEN_PAYLOAD_LENGTH = 66;

    private static final int SZ_GEN_RAW_LENGTH = 32;

    private static final int SZ_GEN_SPC_SVCS_LENGTH = 4;

    private static final int SZ_GEN_CLIENT_ID_LENGTH = 7;

    private static final int SZ_GEN_NTH_CNT_LENGTH = 15;

    private static final int SZ_GEN_NTH_FRAC_LENGTH = 10;

    private static final int SZ_GEN_OUT_CNT_LENGTH = 10;

    private static final int SZ_TITLE_LENGTH = 36;

    private static final int SZ_FIRST_NAME_LENGTH = 61;

    private static final int SZ_MIDDLE_NAME_LENGTH = 36;

    private static final int SZ_LAST_NAME_LENGTH = 61;

    private static final int SZ_MATURITY_LENGTH = 36;

    private static final int SZ_GENERAL_LENGTH = 36;

    /**
     * 36 + 61 + 36 + 61 + 36 + 36 = 266 positions, and the 'M' branch slices the name block at
     * these same widths.
     */
    private static final int SZ_PERSONAL_NAME_LENGTH = SZ_TITLE_LENGTH + SZ_FIRST_NAME_LENGTH + SZ_MIDDLE_NAME_LENGTH
            + SZ_LAST_NAME_LENGTH + SZ_MATURITY_LENGTH + SZ_GENERAL_LENGTH;

    private static final int SZ_ZIP_LENGTH = 6;

    private static final int SZ_ZIP4_LENGTH = 5;

    private static final int SZ_DPBC_ADD_ON_LENGTH = 3;

    /**
     * A string of 266 spaces, built once in the static block below at class initialisation, so it
     * exists before any instance initialiser uses it as szPersonalName's starting value.
     */
    private static final String BLANK_STRING;
    static
    {
        char[] nameChars = new char[SZ_PERSONAL_NAME_LENGTH];
        Arrays.fill(nameChars, ' ');
        BLANK_STRING = new String(nameChars);
    }

    public FourStateOutput(byte[] byteArray, String encoding) throws UnsupportedEncodingException
    {

        // One reader walks the whole array, and each readChar or readString call continues where
        // the previous one stopped. The reads below cover 818 positions in total: 50 for the
        // header, 151 for the destination block, 173 for the origin block, 163 for the Gen block,
        // 267 for the flag and name, and 14 for the ZIP tail.
        ByteArrayReader br = ComponentUtils.getByteArrayReader(byteArray, encoding, false);

        this.cDestTyp = br.readChar();

        this.cGenTyp = br.readChar();

        this.cOrigTyp = br.readChar();

        this.szStatus = br.readString(SZ_STATUS_LENGTH);

        this.szTotOutCnt = br.readString(SZ_TOT_OUT_CNT_LENGTH);

        this.cOff = br.readChar();

        this.cDestPayTyp = br.readChar();

        this.cAutoSeq = br.readChar();

        this.szSeqNum = br.readString(SZ_SEQ_NUM_LENGTH);

        this.szSeqNumLast = br.readString(SZ_SEQ_NUM_LAST_LENGTH);

        this.szDestPayload = br.readString(SZ_DEST_PAYLOAD_LENGTH);

        this.szDestRaw = br.readString(SZ_DEST_RAW_LENGTH);

        this.szDestBarCode = br.readString(SZ_DEST_BARCODE_LENGTH);

        this.cDestBarCodeIn = br.readChar();

        this.szDestSpcSvcs = br.readString(SZ_DEST_SPC_SVCS_LENGTH);

        this.cDestSpcSvcIn = br.readChar();

        this.szDestClientID = br.readString(SZ_DEST_CLIENT_ID_LENGTH);

        this.cDestClientIDIn = br.readChar();

        this.cDestNthInd = br.readChar();

        this.szDestNthCnt = br.readString(SZ_DEST_NTH_CNT_LENGTH);

        this.szDestNthFrac = br.readString(SZ_DEST_NTH_FRAC_LENGTH);

        this.szDestOutCnt = br.readString(SZ_DEST_OUT_CNT_LENGTH);

        this.cOrgPayTyp = br.readChar();

        this.szOrgBarCode = br.readString(SZ_ORG_BARCODE_LENGTH);

        this.cOrgBarCodeIn = br.readChar();

        this.szOrgCustID = br.readString(SZ_ORG_CUST_ID_LENGTH);

        this.cOrgCustIDIn = br.readChar();

        this.szOrgZIP = br.readString(SZ_ORG_ZIP_LENGTH);

        this.szOrgZIPIn = br.readChar();

        this.szOrgPayload = br.readString(SZ_ORG_PAYLOAD_LENGTH);

        this.szOrgRaw = br.readString(SZ_ORG_RAW_LENGTH);

        this.szOrgSpcSvcs = br.readString(SZ_ORG_SPC_SVCS_LENGTH);

        this.cOrgNthInd = br.readChar();

        this.szOrgNthCnt = br.readString(SZ_ORG_NTH_CNT_LENGTH);

        this.szOrgNthFrac = br.readString(SZ_ORG_NTH_FRAC_LENGTH);

        this.szOrgOutCnt = br.readString(SZ_ORG_OUT_CNT_LENGTH);

        this.cGenPayTyp = br.readChar();

        this.szGenBarCode = br.readString(SZ_GEN_BARCODE_LENGTH);

        this.cGenBarCodeIn = br.readChar();

        this.szGenCustID = br.readString(SZ_GEN_CUST_ID_LENGTH);

        this.cGenCustIDIn = br.readChar();

        this.szGenPayload = br.readString(SZ_GEN_PAYLOAD_LENGTH);

        this.szGenRaw = br.readString(SZ_GEN_RAW_LENGTH);

        this.szGenSpcSvcs = br.readString(SZ_GEN_SPC_SVCS_LENGTH);

        this.cGenSpcSvcsIn = br.readChar();

        this.szGenClientID = br.readString(SZ_GEN_CLIENT_ID_LENGTH);

        this.cGenClientIDIn = br.readChar();

        this.cGenNthInd = br.readChar();

        this.szGenNthCnt = br.readString(SZ_GEN_NTH_CNT_LENGTH);

        this.szGenNthFrac = br.readString(SZ_GEN_NTH_FRAC_LENGTH);

        this.szGenOutCnt = br.readString(SZ_GEN_OUT_CNT_LENGTH);

        // The format flag must be read before the name block because it decides below how that
        // block is stored.
        this.cPersNameFormat = br.readChar();

        this.szPersonalName = br.readString(SZ_PERSONAL_NAME_LENGTH);

        // Splitting only slices the string already read and makes no reader calls, so the reader
        // sits at the ZIP field in both branches.
        if (this.cPersNameFormat == 'M')
        {
            // The offsets advance 0, 36, 97, 133, 194, 230 and end at 266, matching the sum used
            // for SZ_PERSONAL_NAME_LENGTH.
            int offset = 0;
            this.szTitle = midString(this.szPersonalName, offset, SZ_TITLE_LENGTH);
            offset += SZ_TITLE_LENGTH;
            this.szFirstName = midString(this.szPersonalName, offset, SZ_FIRST_NAME_LENGTH);
            offset += SZ_FIRST_NAME_LENGTH;
            this.szMiddleName = midString(this.szPersonalName, offset, SZ_MIDDLE_NAME_LENGTH);
            offset += SZ_MIDDLE_NAME_LENGTH;
            this.szLastName = midString(this.szPersonalName, offset, SZ_LAST_NAME_LENGTH);
            offset += SZ_LAST_NAME_LENGTH;
            this.szMaturity = midString(this.szPersonalName, offset, SZ_MATURITY_LENGTH);
            offset += SZ_MATURITY_LENGTH;
            this.szGeneral = midString(this.szPersonalName, offset, SZ_GENERAL_LENGTH);
            // Once the parts are filled, the whole-name field is emptied, so in this case only the
            // six part fields carry the name.
            this.szPersonalName = "";
        }

        // The ZIP tail follows the name block whichever branch ran above.
        this.szZIP = br.readString(SZ_ZIP_LENGTH);

        this.szZIP4 = br.readString(SZ_ZIP4_LENGTH);

        this.szDPBCAddOn = br.readString(SZ_DPBC_ADD_ON_LENGTH);

    }

    /**
     * Cuts a slice that is clamped to the string's end rather than throwing. An offset past the
     * end gives an empty string, and a slice running past the end gives the remaining tail. For
     * example, with a 100-character string, offset 97 and length 36, 97 + 36 = 133 > 100, so
     * substring(97) returns 3 characters. An offset equal to the length falls into the tail case
     * and yields an empty string.
     */
    private static String midString(String s, int offset, int length)
    {
        int inLen = s.length();
        if (offset > inLen)
        {
            return "";
        }
        else if (offset + length > inLen)
        {
            return s.substring(offset);
        }
        else
        {
            return s.substring(offset, offset + length);
        }

    }

}
