/*
 * Decodes one fixed-width street record from a ByteArrayReader that the caller supplies and
 * positions. The record holds six strings and a trailing flag character. The constructor reads
 * them in order and leaves the reader just past the record, and toString prints the fields on one
 * line.
 */
package com.g1.component.coder.can.engine.local;

import com.g1.cdq.util.ByteArrayReader;

import java.io.UnsupportedEncodingException;

public class CivicData {
    public String szStreetName;
    public String szSuffix;
    public String szDir;
    public String szRteInf;
    public String szLoApt;
    public String szHiApt;
    public char cStrFlg;
    
    private static final int SZ_STREET_NAME_LENGTH = 31;
    private static final int SZ_SUFFIX_LENGTH      =  7;
    private static final int SZ_DIR_LENGTH         =   3;
    private static final int SZ_RTE_INF_LENGTH     =   8;
    private static final int SZ_LO_APT_LENGTH      =   7;
    private static final int SZ_HI_APT_LENGTH      =   7;
    

    /**
     * This total is 31 + 7 + 3 + 8 + 7 + 7 for the strings plus one unit for cStrFlg, which gives
     * 64. Changing any width without updating it breaks that agreement.
     */
    public static final int SIZEOF = 64;
    
    /**
     * Reading starts at the reader's current position, so the caller must have advanced it to the
     * start of a record.
     */
    public CivicData( ByteArrayReader bytes ) throws UnsupportedEncodingException {
        szStreetName = bytes.readString( SZ_STREET_NAME_LENGTH );
        szSuffix = bytes.readString( SZ_SUFFIX_LENGTH );
        szDir = bytes.readString( SZ_DIR_LENGTH );
        szRteInf = bytes.readString( SZ_RTE_INF_LENGTH );
        szLoApt = bytes.readString( SZ_LO_APT_LENGTH );
        szHiApt = bytes.readString( SZ_HI_APT_LENGTH );
        cStrFlg = bytes.readChar();
    }
    
    @Override
    public String toString() {
        return "CivicData [szStreetName=" + szStreetName + ", szSuffix="
                + szSuffix + ", szDir=" + szDir + ", szRteInf=" + szRteInf
                + ", szLoApt=" + szLoApt + ", szHiApt=" + szHiApt
                + ", cStrFlg=" + cStrFlg + "]";
    }
}
