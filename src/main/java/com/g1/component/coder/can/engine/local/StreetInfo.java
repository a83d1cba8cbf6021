package com.g1.component.coder.can.engine.local;

import com.g1.cdq.util.ByteArrayReader;

import java.io.UnsupportedEncodingException;

public class StreetInfo {

    // Properties
    public String szRtnCity;
    public String szLoHouse;
    public String szHiHouse;
    public char cEOInd;
    public char cCInd;
    public CivicData civicData;
    public NonCivicData nonCivicData;

    //Lengths of fields
    private static final int SZ_RTN_CITY_LENGTH = 31;
    private static final int SZ_LO_HOUSE_LENGTH = 10;
    private static final int SZ_HI_HOUSE_LENGTH = 10;
    /**
     * If either record size changes, this and the skip of 10 in readBytes must change with it, or
     * every following field shifts.
     */
    private static final int CIVIC_UNION_LENGTH = 74;  // larger of CivicData.SIZEOF and NonCivicData.SIZEOF

    public StreetInfo() {
        // use default constructor
    }

    /**
     * Construct the object from bytes in the supplied reader.
     * Populates either {@link #civicData} or {@link #nonCivicData}.
     */
    public StreetInfo(ByteArrayReader bytes) throws UnsupportedEncodingException {
        readBytes(bytes, false);
    }

    /**
     * Construct this object from bytes in the supplied reader.
     */
    public StreetInfo(ByteArrayReader bytes, boolean skipDetail) throws UnsupportedEncodingException {
        readBytes(bytes, skipDetail);
    }
    
    /**
     * Always consumes 31 + 10 + 10 + 1 + 1 + 74 = 127 bytes whichever branch runs, so records that
     * follow stay aligned.
     */
    private void readBytes(ByteArrayReader bytes, boolean skipDetail) throws UnsupportedEncodingException {
        this.szRtnCity = bytes.readString(SZ_RTN_CITY_LENGTH);
        this.szLoHouse = bytes.readString(SZ_LO_HOUSE_LENGTH);
        this.szHiHouse = bytes.readString(SZ_HI_HOUSE_LENGTH);
        this.cEOInd = bytes.readChar();
        this.cCInd = bytes.readChar();

        // With skipDetail both civicData and nonCivicData stay null.
        if(skipDetail) {
            bytes.skip(CIVIC_UNION_LENGTH);
        } else if(this.cCInd != 'N') {
            this.civicData = new CivicData(bytes);
            // The civic portion is 64 bytes of the 74-byte union, so 10 bytes remain.
            bytes.skip(10);  // skip rest of CIVIC_UNION; only need CivicData portion
        } else {
            // NonCivicData fills the whole 74-byte union, so nothing is left to skip.
            this.nonCivicData = new NonCivicData(bytes);
        }
    }

    /**
     * @return String representing this object in text form suitable for writing to a file
     */
    @Override
    public String toString() {
        return "\n StreetInfo [szRtnCity=" + szRtnCity + ", szLoHouse=" + szLoHouse + ", szHiHouse=" + szHiHouse
                + ", cEOInd=" + cEOInd + ", cCInd=" + cCInd + ", civicData=" + civicData + ", nonCivicData="
                + nonCivicData + "]";
    }
}
