package com.g1.component.coder.usa.engine.local;

/**
 * Shared version and header widths for the LACS records.
 */
public class LACSConstants {
	// LACS version and length information
	public static final String LACS_CUR_VER="0100";

	// Length information
	//
	public static final int VERSION_LEN = 4;
	/**
	 * Every LACS record starts with a 4-character version and a 5-character API id.
	 */
	public static final int APIID_LEN = 5;

}
