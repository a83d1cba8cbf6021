/*
 * Declares the contract between lookup callers and the USA address engine. Callers pass
 * fixed-layout byte buffers to cityLookup and matchAddress, and use the offset and size getters to
 * find fields inside those buffers. They decode the LACS and DPV header buffers with a named
 * charset. The constants name the component and its software release.
 */
package com.g1.component.coder.usa.engine;

import com.g1.component.coder.usa.engine.local.C1PDBStatus;
import com.g1.component.coder.usa.engine.local.C1PDPVHdrDef;
import com.g1.component.coder.usa.engine.local.C1PLACSHdrDef;
import com.g1.component.coder.usa.engine.local.ReportParmsDef;
import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.io.UnsupportedEncodingException;

/** This interface defines the functionality required for USA Engine interface
 */
public interface C1PEngine {
	public static final String SOFTWARE_CASS_NAME = "Universal Addressing Module";
	public static final String SOFTWARE_CASS_VERSION = "11.10.00.N";
	public static final String SOFTWARE_CASS_YEAR = "2012";
	/**
	 * Keeps the last two characters of the year, so "2012" becomes "12".
	 */
	public static final String SOFTWARE_CASS_YEAR_2 = SOFTWARE_CASS_YEAR.substring(2);
	public static final String SOFTWARE_NAME = SOFTWARE_CASS_NAME;

	public static final String COMPONENT_LABEL = "USA";
	public static final String COMPONENT_KEY = "C1P";

	C1PDBStatus getDBStatus();
	ReportParmsDef getReportParms();
	String getCharset();

	void preValidateAddress(ValidateAddressFunctionInputs.Options options) throws C1PException;

	/**
	 * C1PLookupOutput calls this with a buffer built by C1PLookupInput.toBytes, an output buffer
	 * from LookupOutput.newByteArray and flag 0, then decodes pOutput; it does not read the
	 * returned value.
	 */
	long cityLookup(byte[] pHdr, byte[] pOutput, long pFlag)
		throws C1PException;
	long matchAddress(byte[] pInHdr, byte[] pLacsHdr, byte[] pDpvHdr, byte[] pEws, byte[] pRdi, long pFlag, byte[] pOutput, byte[] pAuxOut)
		throws C1PException;

	int getOffsetofSzStackEntries();
	int getOffsetofAddrLine();
	int getSizeofMatchOutput();

	C1PLACSHdrDef getLacsHdrCounts(byte[] buff, String charset) throws UnsupportedEncodingException;
	C1PDPVHdrDef getDpvHdrCounts(byte[] buff, String charset) throws UnsupportedEncodingException;

	String getReportDir();
	boolean getDebugFlag();
}
