/*
 * Holds one fixed-width coder input record as public fields and converts it to and from a byte
 * array in a chosen character encoding. The byte-array constructor reads every field in a fixed
 * sequence at a fixed width, and toBytes writes the same fields in the same sequence and widths
 * into a buffer sized by HARDCODED_SIZEOF, so the field list, the width constants, the size sum
 * and both methods must change together. The 266-character personal name block is carried either
 * as one string or as six name parts, depending on cPersNameFormat.
 */
package com.g1.component.coder.usa.engine.local;

import com.g1.cdq.util.ByteArrayReader;
import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/** 
 * <p> Fixed-length input record for the four-state coder; a new instance holds defaults for all attributes, mostly filled with spaces.
 * <p> encoding: the character encoding used to read and write the raw record bytes.
 */
public class FourStateInput {
    // All "sz-prefixed" values are fixed-length strings
    // All "c-prefixed" values are single characters
    public char cDestTyp = ' ';
    /**
     * Single-character fields take one unit in the record; they are counted as the literal 1s and
     * 3s in HARDCODED_SIZEOF.
     */
    public char cGenTyp = ' ';
    public char cOrigTyp = ' ';
    /**
     * The string defaults are set independently of the width constants below: for example,
     * szStatus holds four spaces while SZ_STATUS_LENGTH is five. toBytes always writes at the
     * constant's width, not at the default's length.
     */
    public String szStatus = "    ";
    public String szTotOutCnt = "000000000000000000";
    public char cOff = ' ';
    public char cDestPayTyp = ' ';
    /**
     * Several indicator fields default to 'X' rather than a space, so a new record is not all
     * blanks.
     */
    public char cAutoSeq = 'X';
    public String szSeqNum = "         ";
    public String szSeqNumLast = "         ";
    public String szDestPayload = "                                                                 ";
    public String szDestRaw = "                               ";
    public String szDestBarCode = "  ";
    public char cDestBarCodeIn = 'X';
    public String szDestSpcSvcs = "   ";
    public char cDestSpcSvcIn = 'X';
    public String szDestClientID = "      ";
    public char cDestClientIDIn = 'X';
    public char cDestNthInd = ' ';
    public String szDestNthCnt = "              ";
    public String szDestNthFrac = "         ";
    public String szDestOutCnt = "000000000";

    public char cOrgPayTyp = ' ';
    public String szOrgBarCode = "  ";
    public char cOrgBarCodeIn = 'X';
    public String szOrgCustID = "               ";
    public char cOrgCustIDIn = 'X';
    public String szOrgZIP = "           ";
    public char cOrgZIPIn = 'X';
    public String szOrgPayload = "                                                                 ";
    public String szOrgRaw = "                               ";
    public String szOrgSpcSvcs = "   ";
    public char cOrgNthInd = ' ';
    public String szOrgNthCnt = "              ";
    public String szOrgNthFrac = "         ";
    public String szOrgOutCnt = "000000000";

    public char cGenPayTyp = ' ';
    public String szGenBarCode = "  ";
    public char cGenBarCodeIn = 'X';
    public String szGenCustID = "         ";
    public char cGenCustIDIn = 'X';
    public String szGenPayload = "                                                                 ";
    public String szGenRaw = "                               ";
    public String szGenSpcSvcs = "   ";
    public char cGenSpcSvcsIn = 'X';
    public String szGenClientID = "      ";
    public char cGenClientIDIn = 'X';
    public char cGenNthInd = ' ';
    public String szGenNthCnt = "              ";
    public String szGenNthFrac = "         ";
    public String szGenOutCnt = "000000000";
    
    
    /**
     * Package-private flag, read by both the byte constructor and toBytes, that decides the layout
     * of the name block. Only 'M' splits the block into the six name parts; any other value,
     * including this default 'S', keeps it as the single szPersonalName string.
     */
    char cPersNameFormat = 'S';
    /**
     * BLANK_STRING is declared further down, but static initialization finishes before any
     * instance exists, so this is already 266 spaces.
     */
    public String szPersonalName = BLANK_STRING;
    /**
     * The six name parts have no default and stay null unless the byte constructor read an 'M'
     * flag. In 'M' mode toBytes writes only these parts.
     */
    public String szTitle;
    public String szFirstName;
    public String szMiddleName;
    public String szLastName;
    public String szMaturity;
    public String szGeneral;
    /**
     * ZIP, ZIP4 and add-on come after the name block and are written at widths of 6, 5 and 3.
     */
    public String szZIP = "     ";
    public String szZIP4 = "    ";
    public String szDPBCAddOn = "  ";
    

    // Blank personal name: 266 spaces
    private static final String BLANK_STRING;
    static {
        // 266 equals SZ_PERSONAL_NAME_LENGTH, so a blank name fills the whole name block exactly.
        char[] nameChars = new char[266];
        Arrays.fill(nameChars, ' ');
        BLANK_STRING = new String(nameChars);
    }
    
    /**
     * Each width is used by both the reader and the writer, so changing one changes the position
     * of every field after it in the record.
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
     * 36+61+36+61+36+36 = 266. The running sums 0, 36, 97, 133, 194 and 230 are the start offsets
     * of the six parts inside the name block.
     */
    private static final int SZ_PERSONAL_NAME_LENGTH = SZ_TITLE_LENGTH
            + SZ_FIRST_NAME_LENGTH + SZ_MIDDLE_NAME_LENGTH
            + SZ_LAST_NAME_LENGTH + SZ_MATURITY_LENGTH + SZ_GENERAL_LENGTH;
    private static final int SZ_ZIP_LENGTH = 6;
    private static final int SZ_ZIP4_LENGTH = 5;
    private static final int SZ_DPBC_ADD_ON_LENGTH = 3;
    
    
    /**
     * Sum of all field widths, in record order: the destination group gives 201, the origin group
     * 173, the general group 163, and the name flag, name block and ZIP fields 1+266+6+5+3 = 281,
     * for 818 in total. Any field added to the constructor and toBytes must also be added here.
     */
    public static final int HARDCODED_SIZEOF =
            3
            + SZ_STATUS_LENGTH
            + SZ_TOT_OUT_CNT_LENGTH
            + 3
            + SZ_SEQ_NUM_LENGTH
            + SZ_SEQ_NUM_LAST_LENGTH
            + SZ_DEST_PAYLOAD_LENGTH
            + SZ_DEST_RAW_LENGTH
            + SZ_DEST_BARCODE_LENGTH
            + 1
            + SZ_DEST_SPC_SVCS_LENGTH
            + 1
            + SZ_DEST_CLIENT_ID_LENGTH
            + 1
            + 1
            + SZ_DEST_NTH_CNT_LENGTH
            + SZ_DEST_NTH_FRAC_LENGTH
            + SZ_DEST_OUT_CNT_LENGTH



            + 1
            + SZ_ORG_BARCODE_LENGTH
            + 1
            + SZ_ORG_CUST_ID_LENGTH
            + 1
            + SZ_ORG_ZIP_LENGTH
            + 1
            + SZ_ORG_PAYLOAD_LENGTH
            + SZ_ORG_RAW_LENGTH
            + SZ_ORG_SPC_SVCS_LENGTH
            + 1
            + SZ_ORG_NTH_CNT_LENGTH
            + SZ_ORG_NTH_FRAC_LENGTH
            + SZ_ORG_OUT_CNT_LENGTH



            + 1
            + SZ_GEN_BARCODE_LENGTH
            + 1
            + SZ_GEN_CUST_ID_LENGTH
            + 1
            + SZ_GEN_PAYLOAD_LENGTH
            + SZ_GEN_RAW_LENGTH
            + SZ_GEN_SPC_SVCS_LENGTH
            + 1
            + SZ_GEN_CLIENT_ID_LENGTH
            + 1
            + 1
            + SZ_GEN_NTH_CNT_LENGTH
            + SZ_GEN_NTH_FRAC_LENGTH
            + SZ_GEN_OUT_CNT_LENGTH

            + 1
            + SZ_PERSONAL_NAME_LENGTH
            + SZ_ZIP_LENGTH
            + SZ_ZIP4_LENGTH
            + SZ_DPBC_ADD_ON_LENGTH;
    
    /**
     * Fixed at construction and used by toBytes. The byte constructor also uses it to decode the
     * input.
     */
    private String encoding;
    

    // PUBLIC CONSTRUCTOR: FOR "NEW" INPUT - SET ALL DEFAULTS
    public FourStateInput(String encoding) {
        // Only the encoding is taken from the caller; every other field keeps its declared
        // default.
        this.encoding = encoding;
        this.szPersonalName = BLANK_STRING; 
    }

    // CONSTRUCTOR: FOR CLONING FROM RAW BYTES (ATTRIBUTE-ORDER MATTERS)
    public FourStateInput(byte[] byteArray, String encoding) throws UnsupportedEncodingException {
        this.encoding = encoding;
        ByteArrayReader reader = ComponentUtils.getByteArrayReader(byteArray, encoding, false);
        
        // Each read advances the reader, so this sequence must match toBytes field for field.
        // Reordering or skipping one read shifts every later field.
        this.cDestTyp = reader.readChar();
        this.cGenTyp = reader.readChar();
        this.cOrigTyp = reader.readChar();
        this.szStatus = reader.readString(SZ_STATUS_LENGTH);
        this.szTotOutCnt = reader.readString(SZ_TOT_OUT_CNT_LENGTH);
        this.cOff = reader.readChar();
        this.cDestPayTyp = reader.readChar();
        this.cAutoSeq = reader.readChar();
        this.szSeqNum = reader.readString(SZ_SEQ_NUM_LENGTH);
        this.szSeqNumLast = reader.readString(SZ_SEQ_NUM_LAST_LENGTH);
        this.szDestPayload = reader.readString(SZ_DEST_PAYLOAD_LENGTH);
        this.szDestRaw = reader.readString(SZ_DEST_RAW_LENGTH);
        this.szDestBarCode = reader.readString(SZ_DEST_BARCODE_LENGTH);
        this.cDestBarCodeIn = reader.readChar();
        this.szDestSpcSvcs = reader.readString(SZ_DEST_SPC_SVCS_LENGTH);
        this.cDestSpcSvcIn = reader.readChar();
        this.szDestClientID = reader.readString(SZ_DEST_CLIENT_ID_LENGTH);
        this.cDestClientIDIn = reader.readChar();
        this.cDestNthInd = reader.readChar();
        this.szDestNthCnt = reader.readString(SZ_DEST_NTH_CNT_LENGTH);
        this.szDestNthFrac = reader.readString(SZ_DEST_NTH_FRAC_LENGTH);
        this.szDestOutCnt = reader.readString(SZ_DEST_OUT_CNT_LENGTH);

        // The origin group starts at offset 201, right after the 201-unit destination group.
        this.cOrgPayTyp = reader.readChar();
        this.szOrgBarCode = reader.readString(SZ_ORG_BARCODE_LENGTH);
        this.cOrgBarCodeIn = reader.readChar();
        this.szOrgCustID = reader.readString(SZ_ORG_CUST_ID_LENGTH);
        this.cOrgCustIDIn = reader.readChar();
        this.szOrgZIP = reader.readString(SZ_ORG_ZIP_LENGTH);
        this.cOrgZIPIn = reader.readChar();
        this.szOrgPayload = reader.readString(SZ_ORG_PAYLOAD_LENGTH);
        this.szOrgRaw = reader.readString(SZ_ORG_RAW_LENGTH);
        this.szOrgSpcSvcs = reader.readString(SZ_ORG_SPC_SVCS_LENGTH);
        this.cOrgNthInd = reader.readChar();
        this.szOrgNthCnt = reader.readString(SZ_ORG_NTH_CNT_LENGTH);
        this.szOrgNthFrac = reader.readString(SZ_ORG_NTH_FRAC_LENGTH);
        this.szOrgOutCnt = reader.readString(SZ_ORG_OUT_CNT_LENGTH);

        // The general group starts at offset 374 (201 + 173).
        this.cGenPayTyp = reader.readChar();
        this.szGenBarCode = reader.readString(SZ_GEN_BARCODE_LENGTH);
        this.cGenBarCodeIn = reader.readChar();
        this.szGenCustID = reader.readString(SZ_GEN_CUST_ID_LENGTH);
        this.cGenCustIDIn = reader.readChar();
        this.szGenPayload = reader.readString(SZ_GEN_PAYLOAD_LENGTH);
        this.szGenRaw = reader.readString(SZ_GEN_RAW_LENGTH);
        this.szGenSpcSvcs = reader.readString(SZ_GEN_SPC_SVCS_LENGTH);
        this.cGenSpcSvcsIn = reader.readChar();
        this.szGenClientID = reader.readString(SZ_GEN_CLIENT_ID_LENGTH);
        this.cGenClientIDIn = reader.readChar();
        this.cGenNthInd = reader.readChar();
        this.szGenNthCnt = reader.readString(SZ_GEN_NTH_CNT_LENGTH);
        this.szGenNthFrac = reader.readString(SZ_GEN_NTH_FRAC_LENGTH);
        this.szGenOutCnt = reader.readString(SZ_GEN_OUT_CNT_LENGTH);
        
        
        // The name flag sits at offset 537 (374 + 163). The 266-unit name block follows at 538,
        // ending where the ZIP fields begin at 804.
        this.cPersNameFormat = reader.readChar();
        this.szPersonalName = reader.readString(SZ_PERSONAL_NAME_LENGTH);
        
        // In 'M' format the block is cut into consecutive slices at offsets 0, 36, 97, 133, 194
        // and 230, with i advanced by each part's width after each cut.
        if (this.cPersNameFormat == 'M') {
            int i = 0;
            this.szTitle = midString(this.szPersonalName, i, SZ_TITLE_LENGTH);
            i+=SZ_TITLE_LENGTH;
            this.szFirstName = midString(this.szPersonalName, i, SZ_FIRST_NAME_LENGTH);
            i+=SZ_FIRST_NAME_LENGTH;
            this.szMiddleName = midString(this.szPersonalName, i, SZ_MIDDLE_NAME_LENGTH);
            i+=SZ_MIDDLE_NAME_LENGTH;
            this.szLastName = midString(this.szPersonalName, i, SZ_LAST_NAME_LENGTH);
            i+=SZ_LAST_NAME_LENGTH;
            this.szMaturity = midString(this.szPersonalName, i, SZ_MATURITY_LENGTH);
            i+=SZ_MATURITY_LENGTH;
            this.szGeneral = midString(this.szPersonalName, i, SZ_GENERAL_LENGTH);
            // The whole-name string is emptied so that only the parts hold the name. toBytes in
            // 'M' mode does not write szPersonalName.
            this.szPersonalName = "";
        }
        
        // Read at the same position whatever the name format, because the name block is always 266
        // units wide.
        this.szZIP = reader.readString(SZ_ZIP_LENGTH);
        this.szZIP4 = reader.readString(SZ_ZIP4_LENGTH);
        this.szDPBCAddOn = reader.readString(SZ_DPBC_ADD_ON_LENGTH);
    } 

    /**
     * Returns up to iLength characters from iStart, cut short at the end of inStr instead of
     * throwing. For a 100-character input, start 97 with length 36 gives the 3-character tail, and
     * start 133 gives "".
     */
    private static String midString(String inStr, int iStart, int iLength) {
        int inLen = inStr.length();

        // Only a start strictly past the end lands here. A start equal to the length falls through
        // to the next branch, where substring(inLen) also yields "".
        if (iStart > inLen)
            return ("");

        // The requested slice runs past the end, so only what remains from iStart is returned.
        if ((iStart + iLength) > inLen)
            return (inStr.substring(iStart));

        return (inStr.substring(iStart, (iStart + iLength)));
    }
    

    /** result will be in byte[] with given encoding */
    public byte[] toBytes() throws UnsupportedEncodingException {
        // The buffer capacity is the 818 units summed in HARDCODED_SIZEOF, matching the widths
        // written below.
        ByteArrayWriter writer = ComponentUtils.getByteArrayWriter(HARDCODED_SIZEOF, this.encoding);
        
        // The write order mirrors the byte constructor exactly, so bytes produced here can be read
        // back into equal field values.
        writer.write(this.cDestTyp);
        writer.write(this.cGenTyp);
        writer.write(this.cOrigTyp);
        writer.write(this.szStatus, SZ_STATUS_LENGTH);
        writer.write(this.szTotOutCnt, SZ_TOT_OUT_CNT_LENGTH);
        writer.write(this.cOff);
        writer.write(this.cDestPayTyp);
        writer.write(this.cAutoSeq);
        writer.write(this.szSeqNum, SZ_SEQ_NUM_LENGTH);
        writer.write(this.szSeqNumLast, SZ_SEQ_NUM_LAST_LENGTH);
        writer.write(this.szDestPayload, SZ_DEST_PAYLOAD_LENGTH);
        writer.write(this.szDestRaw, SZ_DEST_RAW_LENGTH);
        writer.write(this.szDestBarCode, SZ_DEST_BARCODE_LENGTH);
        writer.write(this.cDestBarCodeIn);
        writer.write(this.szDestSpcSvcs, SZ_DEST_SPC_SVCS_LENGTH);
        writer.write(this.cDestSpcSvcIn);
        writer.write(this.szDestClientID, SZ_DEST_CLIENT_ID_LENGTH);
        writer.write(this.cDestClientIDIn);
        writer.write(this.cDestNthInd);
        writer.write(this.szDestNthCnt, SZ_DEST_NTH_CNT_LENGTH);
        writer.write(this.szDestNthFrac, SZ_DEST_NTH_FRAC_LENGTH);
        writer.write(this.szDestOutCnt, SZ_DEST_OUT_CNT_LENGTH);

        writer.write(this.cOrgPayTyp);
        writer.write(this.szOrgBarCode, SZ_ORG_BARCODE_LENGTH);
        writer.write(this.cOrgBarCodeIn);
        writer.write(this.szOrgCustID, SZ_ORG_CUST_ID_LENGTH);
        writer.write(this.cOrgCustIDIn);
        writer.write(this.szOrgZIP, SZ_ORG_ZIP_LENGTH);
        writer.write(this.cOrgZIPIn);
        writer.write(this.szOrgPayload, SZ_ORG_PAYLOAD_LENGTH);
        writer.write(this.szOrgRaw, SZ_ORG_RAW_LENGTH);
        writer.write(this.szOrgSpcSvcs, SZ_ORG_SPC_SVCS_LENGTH);
        writer.write(this.cOrgNthInd);
        writer.write(this.szOrgNthCnt, SZ_ORG_NTH_CNT_LENGTH);
        writer.write(this.szOrgNthFrac, SZ_ORG_NTH_FRAC_LENGTH);
        writer.write(this.szOrgOutCnt, SZ_ORG_OUT_CNT_LENGTH);

        writer.write(this.cGenPayTyp);
        writer.write(this.szGenBarCode, SZ_GEN_BARCODE_LENGTH);
        writer.write(this.cGenBarCodeIn);
        writer.write(this.szGenCustID, SZ_GEN_CUST_ID_LENGTH);
        writer.write(this.cGenCustIDIn);
        writer.write(this.szGenPayload, SZ_GEN_PAYLOAD_LENGTH);
        writer.write(this.szGenRaw, SZ_GEN_RAW_LENGTH);
        writer.write(this.szGenSpcSvcs, SZ_GEN_SPC_SVCS_LENGTH);
        writer.write(this.cGenSpcSvcsIn);
        writer.write(this.szGenClientID, SZ_GEN_CLIENT_ID_LENGTH);
        writer.write(this.cGenClientIDIn);
        writer.write(this.cGenNthInd);
        writer.write(this.szGenNthCnt, SZ_GEN_NTH_CNT_LENGTH);
        writer.write(this.szGenNthFrac, SZ_GEN_NTH_FRAC_LENGTH);
        writer.write(this.szGenOutCnt, SZ_GEN_OUT_CNT_LENGTH);
        
        // The flag is written before the block, so a reader can choose the block's layout before
        // reading it.
        writer.write(this.cPersNameFormat);
        // The six part widths add up to 266, so either branch fills the same block width and the
        // ZIP fields keep their offsets.
        if (this.cPersNameFormat == 'M') {
            // the name parts together fill the personal name block
            writer.write(this.szTitle, SZ_TITLE_LENGTH);
            writer.write(this.szFirstName, SZ_FIRST_NAME_LENGTH);
            writer.write(this.szMiddleName, SZ_MIDDLE_NAME_LENGTH);
            writer.write(this.szLastName, SZ_LAST_NAME_LENGTH);
            writer.write(this.szMaturity, SZ_MATURITY_LENGTH);
            writer.write(this.szGeneral, SZ_GENERAL_LENGTH);
        } else
            writer.write(this.szPersonalName, SZ_PERSONAL_NAME_LENGTH);

        // Written after the name block in both formats, at widths 6, 5 and 3.
        writer.write(this.szZIP, SZ_ZIP_LENGTH);
        writer.write(this.szZIP4, SZ_ZIP4_LENGTH);
        writer.write(this.szDPBCAddOn, SZ_DPBC_ADD_ON_LENGTH);

        // Returns the writer's contents, the complete encoded record.
        return writer.getBytes();
    } 
    
    
    /**
     * Static so callers can size or split a buffer of records without an instance; returns 818.
     */
    public static int getSizeof() {
        return HARDCODED_SIZEOF;
    }

    /**
     * Lists every field one per line, including the encoding. Name parts print as null unless an
     * 'M'-format record was read.
     */
    @Override
    public String toString() {
        // Values are concatenated as stored, so padding spaces appear unchanged. In 'M' records
        // szPersonalName prints as empty.
        return "FourStateInput [\n cDestTyp=" + cDestTyp + "\n cGenTyp=" + cGenTyp + "\n cOrigTyp=" + cOrigTyp
                + "\n szStatus=" + szStatus + "\n szTotOutCnt=" + szTotOutCnt + "\n cOff=" + cOff + "\n cDestPayTyp="
                + cDestPayTyp + "\n cAutoSeq=" + cAutoSeq + "\n szSeqNum=" + szSeqNum + "\n szSeqNumLast="
                + szSeqNumLast + "\n szDestPayload=" + szDestPayload + "\n szDestRaw=" + szDestRaw + "\n szDestBarCode="
                + szDestBarCode + "\n cDestBarCodeIn=" + cDestBarCodeIn + "\n szDestSpcSvcs=" + szDestSpcSvcs
                + "\n cDestSpcSvcIn=" + cDestSpcSvcIn + "\n szDestClientID=" + szDestClientID + "\n cDestClientIDIn="
                + cDestClientIDIn + "\n cDestNthInd=" + cDestNthInd + "\n szDestNthCnt=" + szDestNthCnt
                + "\n szDestNthFrac=" + szDestNthFrac + "\n szDestOutCnt=" + szDestOutCnt + "\n cOrgPayTyp="
                + cOrgPayTyp + "\n szOrgBarCode=" + szOrgBarCode + "\n cOrgBarCodeIn=" + cOrgBarCodeIn
                + "\n szOrgCustID=" + szOrgCustID + "\n cOrgCustIDIn=" + cOrgCustIDIn + "\n szOrgZIP=" + szOrgZIP
                + "\n cOrgZIPIn=" + cOrgZIPIn + "\n szOrgPayload=" + szOrgPayload + "\n szOrgRaw=" + szOrgRaw
                + "\n szOrgSpcSvcs=" + szOrgSpcSvcs + "\n cOrgNthInd=" + cOrgNthInd + "\n szOrgNthCnt=" + szOrgNthCnt
                + "\n szOrgNthFrac=" + szOrgNthFrac + "\n szOrgOutCnt=" + szOrgOutCnt + "\n cGenPayTyp=" + cGenPayTyp
                + "\n szGenBarCode=" + szGenBarCode + "\n cGenBarCodeIn=" + cGenBarCodeIn + "\n szGenCustID="
                + szGenCustID + "\n cGenCustIDIn=" + cGenCustIDIn + "\n szGenPayload=" + szGenPayload + "\n szGenRaw="
                + szGenRaw + "\n szGenSpcSvcs=" + szGenSpcSvcs + "\n cGenSpcSvcsIn=" + cGenSpcSvcsIn
                + "\n szGenClientID=" + szGenClientID + "\n cGenClientIDIn=" + cGenClientIDIn + "\n cGenNthInd="
                + cGenNthInd + "\n szGenNthCnt=" + szGenNthCnt + "\n szGenNthFrac=" + szGenNthFrac + "\n szGenOutCnt="
                + szGenOutCnt + "\n cPersNameFormat=" + cPersNameFormat + "\n szPersonalName=" + szPersonalName
                + "\n szTitle=" + szTitle + "\n szFirstName=" + szFirstName + "\n szMiddleName=" + szMiddleName
                + "\n szLastName=" + szLastName + "\n szMaturity=" + szMaturity + "\n szGeneral=" + szGeneral
                + "\n szZIP=" + szZIP + "\n szZIP4=" + szZIP4 + "\n szDPBCAddOn=" + szDPBCAddOn + "\n encoding="
                + encoding + "]";
    }
    
    
}
