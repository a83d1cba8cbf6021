/*
 * Holds the fixed engine environment settings that C1PEnvironmentConfiguration copies into its
 * properties under matching keys.
 */
package com.g1.component.coder.usa.engine;

public interface C1PEnvironmentConstants {
	public static final String FILE_ALIAS_PREFIX = "DD_ \"\"";
	/**
	 * Space-separated list of shared library file names.
	 */
	public static final String SHARED_LIBRARY_LIST = "NCSCSHA.dll LACSSTB.dll DPVSTB.dll STELINK.dll FILEMAP.dll g14cb.dll ADDRSCAN.dll RDI.dll";
	public static final int WARNINGS = 0;
	public static final int REL_DELETED_VALUE = 5;
	public static final int REL_LOCK_READ_THROUGH = 1;
	public static final int A_CGI = 1;
	public static final String CharsetName = "ISO8859_1";
}
