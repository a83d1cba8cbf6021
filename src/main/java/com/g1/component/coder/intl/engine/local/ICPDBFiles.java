/*
 * Checks whether the international base database files exist under the directory named by the
 * BASE_DB_PATH property. Two DBFiles sets are built over that same directory, one with Windows
 * file names and one with Unix file names, and the database counts as present if either set is.
 */
package com.g1.component.coder.intl.engine.local;

import com.g1.component.core.coder.DBFiles;

import java.util.Properties;

public class ICPDBFiles {

	private static final String BASE_DB_PATH = "BASE_DB_PATH";
	/**
	 * Each table appears as a .dat file followed by its .vix file.
	 */
	private static final String[] baseFilenamesWindows = {
		"g1iccty.dat",		"g1iccty.vix",
		"g1icdbi.dat",		"g1icdbi.vix",
		"g1icgdr.dat",		"g1icgdr.vix",
		"g1icglu.dat",		"g1icglu.vix",
		"g1icgpr.dat",		"g1icgpr.vix",
		"g1iclic.dat",		"g1iclic.vix",
		"g1icpcc.dat",		"g1icpcc.vix",
		"g1icpcs.dat",		"g1icpcs.vix",
		"g1ictbl.dat",		"g1ictbl.vix"
	};
	
	/**
	 * Same tables as the Windows list, but the data files have no .dat extension; the .vix names
	 * are unchanged.
	 */
	private static final String[] baseFilenamesUnix = {
		"g1iccty",			"g1iccty.vix",
		"g1icdbi",			"g1icdbi.vix",
		"g1icgdr",			"g1icgdr.vix",
		"g1icglu",			"g1icglu.vix",
		"g1icgpr",			"g1icgpr.vix",
		"g1iclic",			"g1iclic.vix",
		"g1icpcc",			"g1icpcc.vix",
		"g1icpcs",			"g1icpcs.vix",
		"g1ictbl",			"g1ictbl.vix"
	};
	
	private DBFiles baseWinFiles = null;
	private DBFiles baseUnixFiles = null;

	public ICPDBFiles(Properties props) {
		this.baseWinFiles = new DBFiles("Base", getPath(BASE_DB_PATH, props), baseFilenamesWindows);
		// Both sets use the same path, so either one could supply the root path.
		this.baseUnixFiles = new DBFiles("Base", getPath(BASE_DB_PATH, props), baseFilenamesUnix);
	}

	public String getRootPath() {
		return baseWinFiles.getRootPath();
	}

	private String getPath(String key, Properties props) {
		String path = props.getProperty(key);
		// A missing property becomes the empty string.
		return (path != null) ? path : "";
	}

	/**
	 * True if either naming layout is complete.
	 */
	public boolean isDatabasePresent() {
		return (baseWinFiles.isFileListPresent() || baseUnixFiles.isFileListPresent());
	}
}
