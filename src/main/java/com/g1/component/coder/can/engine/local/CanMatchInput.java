package com.g1.component.coder.can.engine.local;

import com.g1.cdq.util.ByteArrayWriter;
import com.g1.cdq.util.ComponentUtils;

import java.io.UnsupportedEncodingException;

/**
 * Fixed-layout request record for the engine's match call. The write order and widths in toBytes
 * define the layout.
 */
public class CanMatchInput {
	
		public char cFunc;  			// Function code
		public char cEnviron;			// Environment flag
		public char cBoxOnly;			// PO Box only search flag
		public char cStreetSwap;		// tells if primary and secondary street address may be swapped
		public char cAccents;			// accents flag
		public String szIOModuleNam;	// I/O module name
		public char cUseAdrBlk;			// use input address block
		public char cFixedCntry;   		// tells if the country is not allowed to change
		public char cFixedPC;			// tells if the postal code is not allowed to change
		public char cFixedCity;			// tells if the city is not allowed to change
		public char cFixedProv;			// tells if the province is not allowed to change
		public char cFixedAddr;			// tells if the street address is not allowed to change
		public char cAltCityFlg;   		// alternate city flag
		public char cIntProdFlg;		// tells if the customer is an international customer
		public char cAptFormat;			// apartment format
		public char cAssRtDelv;
		public char cNonCivic;   		// how non civic addresses are treated
		public char cAssDelvOff;
		public char cFrenchFmt;			// French format flag
		public char cOvrFlow;			// how the overflow condition is handled
		public char cLanguage;

		public char cExtra;				// how extra information that doesn't validate is handled
		public char cHousePCFlg;
		public char cSSLVRFlg;
		public String szEngApt;			// English apartment designator
		public String szFrnApt;			// French apartment designator
		public String szPkdAdd1;
		public String szPkdAdd2;
		public String szLVRName;
		public String szPriAddr;    	// PRI_ADDR   
		public String szSecAddr;		//DIR_ADDR
		public String szCity;   		//CITY_NAME  
		public String szProvince;		//TERR_NAME
		public String szPostalCode;		//POSTAL_CODE

	    // Canadian Address format control field values
	
	    public static final char CAN_STANDARD_ADDRESS_FORMAT_COMBINED_UNIT_FRONT_HYPHEN = 'F';
	    // standard, combined unit at FRONT of primary address, hyphen
	
	    public static final char CAN_STANDARD_ADDRESS_FORMAT_SEPARATE_UNIT = 'S';
	    // standard, separate unit fields filled
	
	    public static final char CAN_STANDARD_ADDRESS_FORMAT_COMBINED_UNIT_BACK = 'B';
	    // standard, combined unit at BACK of primary address
	
	    public static final char CAN_STANDARD_ADDRESS_FORMAT_COMBINED_UNIT_LIKE_INPUT = 'D';
	    // unit number in same position as input address
	
	    public static final char CAN_STANDARD_ADDRESS_FORMAT_COMBINED_UNIT_FRONT_STRING = 'E';
	    // standard, combined unit at FRONT of primary address, no hyphen

		private static final int SZ_IO_MODULE_NAM_LENGTH = 9;
		private static final int SZ_ENG_APT_LENGTH = 10;
		private static final int SZ_FRN_APT_LENGTH = 12;
		private static final int SZ_PKD_ADD_1_LENGTH = 4;
		private static final int SZ_PKD_ADD_2_LENGTH = 4;
		private static final int SZ_LVR_NAME_LENGTH = 51;
		private static final int SZ_PRI_ADDR_LENGTH = 101;
		private static final int SZ_SEC_ADDR_LENGTH = 101;
		private static final int SZ_CITY_LENGTH = 51;
		private static final int SZ_PROVINCE_LENGTH = 51;
		private static final int SZ_POSTAL_CODE_LENGTH = 11;

		
		/**
		 * Total record size is 24 single-character flags plus 404 bytes of strings, which gives
		 * 428.
		 */
		private static final int HARDCODED_SIZEOF = 428;
		
		
		private String encoding;

		public CanMatchInput( String encoding ) {
			this.encoding = encoding;
		}

		/**
		 * The write order must match the engine's layout. Adding, removing or reordering a field
		 * changes where every later field lands and requires updating HARDCODED_SIZEOF.
		 */
		public byte[] toBytes() throws UnsupportedEncodingException {
			ByteArrayWriter byteWriter = ComponentUtils.getByteArrayWriter( HARDCODED_SIZEOF, encoding );
			byteWriter.write( cFunc );
			byteWriter.write( cEnviron );
			byteWriter.write( cBoxOnly );
			byteWriter.write( cStreetSwap );
			byteWriter.write( cAccents );
			// Each string is written into a slot of the stated width.
			byteWriter.write( szIOModuleNam, SZ_IO_MODULE_NAM_LENGTH );
			byteWriter.write( cUseAdrBlk );
			byteWriter.write( cFixedCntry );
			byteWriter.write( cFixedPC );
			byteWriter.write( cFixedCity );
			byteWriter.write( cFixedProv );
			byteWriter.write( cFixedAddr );
			byteWriter.write( cAltCityFlg );
			byteWriter.write( cIntProdFlg );
			byteWriter.write( cAptFormat );
			byteWriter.write( cAssRtDelv );
			byteWriter.write( cNonCivic );
			byteWriter.write( cAssDelvOff );
			byteWriter.write( cFrenchFmt );
			byteWriter.write( cOvrFlow );
			byteWriter.write( cLanguage );
			byteWriter.write( cExtra );
			byteWriter.write( cHousePCFlg );
			byteWriter.write( cSSLVRFlg );
			byteWriter.write( szEngApt, SZ_ENG_APT_LENGTH );
			byteWriter.write( szFrnApt, SZ_FRN_APT_LENGTH );
			byteWriter.write( szPkdAdd1, SZ_PKD_ADD_1_LENGTH );
			byteWriter.write( szPkdAdd2, SZ_PKD_ADD_2_LENGTH );
			byteWriter.write( szLVRName, SZ_LVR_NAME_LENGTH );
			byteWriter.write( szPriAddr, SZ_PRI_ADDR_LENGTH );
			byteWriter.write( szSecAddr, SZ_SEC_ADDR_LENGTH );
			byteWriter.write( szCity, SZ_CITY_LENGTH );
			byteWriter.write( szProvince, SZ_PROVINCE_LENGTH );
			byteWriter.write( szPostalCode, SZ_POSTAL_CODE_LENGTH );
			return byteWriter.getBytes();
		}
	
		@Override
		public String toString() {
			return "CanMatchInput [cFunc=" + cFunc
			+ "\n cEnviron=" + cEnviron 
			+ "\n cBoxOnly=" + cBoxOnly
			+ "\n cStreetSwap=" + cStreetSwap 
			+ "\n cAccents=" + cAccents 
			+ "\n szIOModuleNam=" + szIOModuleNam 
			+ "\n cUseAdrBlk=" + cUseAdrBlk
			+ "\n cFixedCntry=" + cFixedCntry
			+ "\n cFixedPC=" + cFixedPC
			+ "\n cFixedCity=" + cFixedCity
			+ "\n cFixedProv=" + cFixedProv
			+ "\n cFixedAddr=" + cFixedAddr
			+ "\n cAltCityFlg=" + cAltCityFlg 
			+ "\n cIntProdFlg=" + cIntProdFlg
			+ "\n cAptFormat=" + cAptFormat
			+ "cAssRtDelv=" + cAssRtDelv
			+ "\n cNonCivic=" + cNonCivic
			+ "\n cAssDelvOff=" + cAssDelvOff
			+ "\n cFrenchFmt=" + cFrenchFmt
			+ "cOvrFlow=" + cOvrFlow 
			+ "\n cLanguage=" + cLanguage
			+ "\n cExtra=" + cExtra
			+ "\n cHousePCFlg=" + cHousePCFlg 
			+ "\n cSSLVRFlg=" + cSSLVRFlg 
			+ "\n szEngApt=" + szEngApt 
			+ "\n szFrnApt=" + szFrnApt
			+ "\n szPkdAdd1=" + szPkdAdd1
			+ "\n szPkdAdd2=" + szPkdAdd2 
			+ "\n szLVRName=" + szLVRName 
			+ "\n szPriAddr=" + szPriAddr
			+ "\n szSecAddr=" + szSecAddr 
			+ "\n szCity=" + szCity
			+ "\n szProvince=" + szProvince 
			+ "\n szPostalCode=" + szPostalCode
			+ ", encoding=" + encoding
			+ "]";
		}
	
	    public static int getSizeof() {
	        return HARDCODED_SIZEOF;
	    }
}
