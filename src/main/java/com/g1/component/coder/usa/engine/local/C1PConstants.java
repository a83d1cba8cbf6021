/*
 * Holds shared constants: a seed file name and the relative path built from it, a seed-violation
 * key and message prefix, single-letter DPV codes and the 'B' DPV_ON flag, ZIP type codes, two
 * lengths and three sizes.
 */
package com.g1.component.coder.usa.engine.local;

public class C1PConstants {
	
	public C1PConstants() {
		
	}

	public static final String DPVSEED_FILE_NAME = "dpv.txt";
	
	/**
	 * Built by concatenation, so the path always ends with DPVSEED_FILE_NAME. Being relative, it
	 * resolves against the process working directory.
	 */
	private static final String DPVSEED_PATH_NAME = "../modules/c1p/" + DPVSEED_FILE_NAME;
	
	public static final String SEED_RECORD_VIOLATION = "SeedRecordViolation";
	/**
	 * Ends with "Seed Code: ", so the seed code is meant to be appended directly after it.
	 */
	public static final String LACS_SEED_DESC_PREFIX = "LACS Seed Record Violation. Seed Code: ";
	
	public static final String DPV_Y = "Y";
	public static final String DPV_N = "N";
	public static final String DPV_S = "S";
	public static final String DPV_D = "D";
	public static final String DPV_M = "M";
	public static final String DPV_U = "U";
	
	public static final char DPV_ON = 'B';
	
	public static final String POBOXZIP = "P", UNIQUE_ZIP = "U", MILITARY_ZIP = "M",
								GOVERNMENT_INSTALLATION_ZIP = "G";
	
	public static final int SHORT_LEN = 6;
	public static final int LONG_LEN = 11;
	
	public static final int STATS_SIZE = 800, COUNTS_SIZE = 1800, Z3SEG_SIZE = 360000;
	
}
