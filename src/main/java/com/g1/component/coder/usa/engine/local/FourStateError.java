package com.g1.component.coder.usa.engine.local;

import com.g1.component.coder.usa.jni.C1PException;

/**
 * Maps the numeric codes of the four-state barcode encoder to their symbolic names (STATUS) and to
 * readable text (DESCRIPTION). The int constants and the hex indices used below are the same
 * numbers, for example 0x3A = 58 = G14CB_ERR_BARCODEID_INVALID_DIGIT2. Any new code must be added
 * both as a constant and in both tables.
 */
public class FourStateError {
    public static final int G14CB_ERR_SUCCESS = 0;
    public static final int G14CB_ERR_API_BYTE_CONVERSION_FAILED = 3;
    public static final int G14CB_ERR_API_RETRIEVE_TABLE_FAILED = 4;
    public static final int G14CB_ERR_API_CODEWORD_CONVERSION_FAILED = 5;
    public static final int G14CB_ERR_API_CHARACTER_RANGE_ERROR = 6;
    public static final int G14CB_ERR_APISTRUCTURE_NULL_POINTER = 51;
    public static final int G14CB_ERR_APISTRUCTURE_BAD_VERSION = 52;
    public static final int G14CB_ERR_APISTRUCTURE_BAD_APP = 53;
    public static final int G14CB_ERR_OPTION_UNKNOWN = 54;
    public static final int G14CB_ERR_BARCODEID_NULL_POINTER = 55;
    public static final int G14CB_ERR_BARCODEID_INVALID_CHAR = 56;
    public static final int G14CB_ERR_BARCODEID_INVALID_LENGTH = 57;
    public static final int G14CB_ERR_BARCODEID_INVALID_DIGIT2 = 58;
    public static final int G14CB_ERR_SERVICETYPEID_NULL_POINTER = 60;
    public static final int G14CB_ERR_SERVICETYPEID_INVALID_CHAR = 61;
    public static final int G14CB_ERR_SERVICETYPEID_INVALID_LENGTH = 62;
    public static final int G14CB_ERR_SERVICETYPEID_INVALID_CODE = 63;
    public static final int G14CB_ERR_SUBSCRIBERID_NULL_POINTER = 65;
    public static final int G14CB_ERR_SUBSCRIBERID_INVALID_CHAR = 66;
    public static final int G14CB_ERR_MAILINGID_NULL_POINTER = 70;
    public static final int G14CB_ERR_MAILINGID_INVALID_CHAR = 71;
    public static final int G14CB_ERR_MAILINGID_INVALID_LENGTH = 72;
    public static final int G14CB_ERR_ROUTINGZIP_NULL_POINTER = 75;
    public static final int G14CB_ERR_ROUTINGZIP_INVALID_CHAR = 76;
    public static final int G14CB_ERR_ROUTINGZIP_INVALID_LENGTH = 77;
    public static final int G14CB_ERR_CUSTOMERID_NULL_POINTER = 80;
    public static final int G14CB_ERR_CUSTOMERID_INVALID_CHAR = 81;
    public static final int G14CB_ERR_CUSTOMERID_INVALID_LENGTH = 82;
    public static final int G14CB_ERR_RAWSTRING_NULL_POINTER = 85;
    public static final int G14CB_ERR_RAWSTRING_INVALID_CHAR = 86;
    public static final int G14CB_ERR_RAWSTRING_INVALID_LENGTH = 87;
    public static final int G14CB_ERR_RAWSTRING_INVALID_DIGIT2 = 88;
    public static final int G14CB_ERR_QUERY_UNKNOWN = 90;
    /**
     * Both tables are static and shared by all instances. Their size of 100 caps every code at 99,
     * and the slots with no code (1, 2, 7 to 50, 59 and others) stay null. getIntErrorCode relies
     * on those nulls to reject unknown codes.
     */
    public static String[] STATUS = new String[100];
    public static String[] DESCRIPTION = new String[100];

    // the shared tables are (re)filled each time an instance is created
    public FourStateError() {
        //no error
        STATUS[0] = "G14CB_ERR_SUCCESS"; //no error
        //api errors
        STATUS[0x03] = "G14CB_ERR_API_BYTE_CONVERSION_FAILED"; //A Byte conversion failed during encoding.
        // The STATUS and DESCRIPTION blocks must fill the same set of indices. getStringErrorCode
        // and getDescription index them with the same code.
        STATUS[0x04] = "G14CB_ERR_API_RETRIEVE_TABLE_FAILED"; //A table was unavailable during encoding.
        STATUS[0x05] = "G14CB_ERR_API_CODEWORD_CONVERSION_FAILED"; //Codeword conversion failed during encoding.
        STATUS[0x06] = "G14CB_ERR_API_CHARACTER_RANGE_ERROR"; //A character was out of range of a table during encoding.
        //structure errors
        STATUS[0x33] = "G14CB_ERR_APISTRUCTURE_NULL_POINTER"; //A NULL pointer was passed for the api structure.
        STATUS[0x34] = "G14CB_ERR_APISTRUCTURE_BAD_VERSION"; //An unknown version is in the passed api structure.
        STATUS[0x35] = "G14CB_ERR_APISTRUCTURE_BAD_APP"; //Bad application of structure, for example priming as generic, then generating as origin.
        //option errors
        STATUS[0x36] = "G14CB_ERR_OPTION_UNKNOWN"; //Unknown option.
        //barCodeID errors
        STATUS[0x37] = "G14CB_ERR_BARCODEID_NULL_POINTER"; //A NULL pointer was passed for the barCodeID.
        STATUS[0x38] = "G14CB_ERR_BARCODEID_INVALID_CHAR"; //An invalid character was in the barCodeID. Must be digits.
        STATUS[0x39] = "G14CB_ERR_BARCODEID_INVALID_LENGTH"; //The length of the barCodeID was invalid. Must be 2.
        STATUS[0x3A] = "G14CB_ERR_BARCODEID_INVALID_DIGIT2"; //The barCodeID's second digit was invalid. (Must be 0-4).
        //serviceTypeID errors
        STATUS[0x3C] = "G14CB_ERR_SERVICETYPEID_NULL_POINTER"; //A NULL pointer was passed for serviceTypeID.
        STATUS[0x3D] = "G14CB_ERR_SERVICETYPEID_INVALID_CHAR"; //An invalid character was in the serviceTypeID. Must be digits.
        STATUS[0x3E] = "G14CB_ERR_SERVICETYPEID_INVALID_LENGTH"; //The length of the serviceTypeID was invalid. Must be 3.
        STATUS[0x3F] = "G14CB_ERR_SERVICETYPEID_INVALID_CODE"; //The value of the serviceTypeID was invalid. 
        //subscriberID errors
        STATUS[0x41] = "G14CB_ERR_SUBSCRIBERID_NULL_POINTER"; //A NULL pointer was passed for the subscriberID.
        STATUS[0x42] = "G14CB_ERR_SUBSCRIBERID_INVALID_CHAR"; //An invalid character was in the subscriberID. Must be digits.
        //mailingID errors
        STATUS[0x46] = "G14CB_ERR_MAILINGID_NULL_POINTER"; //A NULL pointer was passed for the mailingID.
        STATUS[0x47] = "G14CB_ERR_MAILINGID_INVALID_CHAR"; //An invalid character was in the mailingID. Must be digits.
        STATUS[0x48] = "G14CB_ERR_MAILINGID_INVALID_LENGTH"; //The length of the mailingID was invalid. Must be 9.
        //routingZip errors
        STATUS[0x4B] = "G14CB_ERR_ROUTINGZIP_NULL_POINTER"; //A NULL pointer was passed for the routingZip.
        STATUS[0x4C] = "G14CB_ERR_ROUTINGZIP_INVALID_CHAR"; //An invalid character was in the routingZip. Must be digits.
        STATUS[0x4D] = "G14CB_ERR_ROUTINGZIP_INVALID_LENGTH"; //The length of the routingZip was invalid. Must be 0, 5, 9 or 11. For Origin must be 9 or 11.
        //customerID errors
        STATUS[0x50] = "G14CB_ERR_CUSTOMERID_NULL_POINTER"; //A NULL pointer was passed for the customerID.
        STATUS[0x51] = "G14CB_ERR_CUSTOMERID_INVALID_CHAR"; //An invalid character was in the customerID. Must be digits.
        STATUS[0x52] = "G14CB_ERR_CUSTOMERID_INVALID_LENGTH"; //The length of the customerID was invalid. Must be 15.
        //rawString errors
        STATUS[0x55] = "G14CB_ERR_RAWSTRING_NULL_POINTER"; //A NULL pointer was passed for the rawString.
        STATUS[0x56] = "G14CB_ERR_RAWSTRING_INVALID_CHAR"; //An invalid character was in the rawString. Must be digits.
        STATUS[0x57] = "G14CB_ERR_RAWSTRING_INVALID_LENGTH"; //The length of the rawString was invalid. Must be 20, 25, 29 or 31.
        STATUS[0x58] = "G14CB_ERR_RAWSTRING_INVALID_DIGIT2"; //The rawString's second digit was invalid. (Must be 0-4).
        //query error
        STATUS[0x5A] = "G14CB_ERR_QUERY_UNKNOWN"; //The query string is unknown.
        //api errors
        DESCRIPTION[0x03] = "A Byte conversion failed during encoding. ";
        DESCRIPTION[0x06] = "A character was out of range of a table during encoding. ";
        DESCRIPTION[0x05] = "Codeword conversion failed during encoding. ";
        DESCRIPTION[0x04] = "A table was unavailable during encoding. ";
        //structure errors
        DESCRIPTION[0x35] = "Bad application of structure, for example priming as generic, then generating as origin. ";
        DESCRIPTION[0x34] = "An unknown version is in the passed api structure. ";
        DESCRIPTION[0x33] = "A NULL pointer was passed for the api structure. ";
        //barCodeID errors
        DESCRIPTION[0x38] = "An invalid character was in the barCodeID. Must be digits. ";
        DESCRIPTION[0x3A] = "The barCodeID's second digit was invalid. (Must be 0-4).";
        DESCRIPTION[0x39] = "The length of the barCodeID was invalid. Must be 2. ";
        DESCRIPTION[0x37] = "A NULL pointer was passed for the barCodeID. ";
        //customerID errors
        DESCRIPTION[0x51] = "An invalid character was in the customerID. Must be digits. ";
        DESCRIPTION[0x52] = "The length of the customerID was invalid. Must be 15. ";
        DESCRIPTION[0x50] = "A NULL pointer was passed for the customerID. ";
        //mailingID errors
        DESCRIPTION[0x47] = "An invalid character was in the mailingID. Must be digits. ";
        DESCRIPTION[0x48] = "The length of the mailingID was invalid. Must be 9. ";
        DESCRIPTION[0x46] = "A NULL pointer was passed for the mailingID. ";
        //option error
        DESCRIPTION[0x36] = "Unknown option. ";
        //query error
        DESCRIPTION[0x5A] = "The query string is unknown. ";
        //rawString error
        DESCRIPTION[0x56] = "An invalid character was in the rawString. Must be digits. ";
        DESCRIPTION[0x58] = "The rawString's second digit was invalid. (Must be 0-4).";
        DESCRIPTION[0x57] = "The length of the rawString was invalid. Must be 20, 25, 29 or 31. ";
        DESCRIPTION[0x55] = "A NULL pointer was passed for the rawString. ";
        //routingZip error
        DESCRIPTION[0x4C] = "An invalid character was in the routingZip. Must be digits. ";
        DESCRIPTION[0x4D] = "The length of the routingZip was invalid. Must be 0, 5, 9 or 11. For Origin must be 9 or 11. ";
        DESCRIPTION[0x4B] = "A NULL pointer was passed for the routingZip. ";
        //serviceTypeID errors
        DESCRIPTION[0x3D] = "An invalid character was in the serviceTypeID. Must be digits. ";
        DESCRIPTION[0x3F] = "The value of the serviceTypeID was invalid. ";
        DESCRIPTION[0x3E] = "The length of the serviceTypeID was invalid. Must be 3. ";
        DESCRIPTION[0x3C] = "A NULL pointer was passed for serviceTypeID. ";
        //subscriberID error
        DESCRIPTION[0x42] = "An invalid character was in the subscriberID. Must be digits. ";
        DESCRIPTION[0x41] = "A NULL pointer was passed for the subscriberID. ";
        //no error
        DESCRIPTION[0x00] = "No error. ";
    }

    /**
     * Accepts the status as text, because it may arrive with padding or be blank. Surrounding
     * whitespace is ignored. A blank string means success and yields 0. A null status fails on
     * trim() with a NullPointerException, not a C1PException.
     */
    public int getIntErrorCode(String status) throws C1PException {
        status = status.trim();
        // Only plain decimal digits pass, so a sign, a decimal point or hex text is rejected below
        // and the parsed value is never negative. Leading zeros are allowed: "058" parses to 58.
        if (status.matches("\\d+")){
            //is digits
            int errorCode = Integer.parseInt(status);
            // The length check must come first, or a code of 100 or more would throw
            // ArrayIndexOutOfBoundsException before the null check. A null slot means no such code
            // exists, so "7" or "59" is rejected even though each is in range.
            if (errorCode < STATUS.length && STATUS[errorCode] != null){
                return errorCode;
            }else{
                throw new C1PException("Invalid Four State Error Code [" + errorCode + "]");
            }
        }else if ("".equals(status)){
            return 0;
        }else{
            throw new C1PException("Expecting Digits Four State Error Code, but actual code is [" + status + "]");
        }
    }

    /**
     * The code has already been checked by getIntErrorCode, so the lookup stays within the table
     * and never returns null. It can still throw whatever getIntErrorCode throws.
     */
    public String getStringErrorCode(String status) throws C1PException{
        return STATUS[getIntErrorCode(status)];
    }

    /**
     * No validation is done here. A code outside 0 to 99 throws ArrayIndexOutOfBoundsException,
     * and an in-range code with no entry returns null. Pass it a value returned by getIntErrorCode
     * to get a text.
     */
    public String getDescription(int intErrorCode) throws C1PException {
        return DESCRIPTION[intErrorCode];
    }

}
