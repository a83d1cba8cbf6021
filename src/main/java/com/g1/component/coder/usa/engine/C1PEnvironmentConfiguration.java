/*
 * Builds the Properties table that configures the engine environment. Fixed settings come from
 * C1PEnvironmentConstants, module paths sit under modulesDir, and the main database files sit
 * under baseDBPath. The LACS, DPV, SLK, EWS and RDI files sit under directories set one by one
 * through the setters. getProperties reads every field when it is called, so any setter must run
 * before it to take effect.
 */
package com.g1.component.coder.usa.engine;

import java.util.Properties;

/**
 * This file is used for managing properties environment configuration
 */
public class C1PEnvironmentConfiguration implements C1PEnvironmentConstants {
	
	private String modulesDir;
	
	private String baseDBPath;
	
	// Optional database paths, set separately from the base path of dbs
	private String lacsDBPath;
	private String dpvDBPath;
	private String slkDBPath;
	private String ewsDBPath;
	private String rdiDBPath;
	
	/**
	 * Key names for the inherited constants; each key is paired with the constant of the same
	 * meaning in getProperties.
	 */
	private final String FILE_ALIAS_PREFIX_PROP = "FILE_ALIAS_PREFIX";
	private final String SHARED_LIBRARY_LIST_PROP = "SHARED_LIBRARY_LIST";
	private final String WARNINGS_PROP = "WARNINGS";
	private final String REL_DELETED_VALUE_PROP = "REL_DELETED_VALUE";
	private final String REL_LOCK_READ_THROUGH_PROP = "REL_LOCK_READ_THROUGH";
	private final String A_CGI_PROP = "A_CGI";
	private final String CHARSETNAME_PROP = "CharsetName";
	
	private final String PATH = "Path";
	private final String G1C1P = "G1C1P";
	private final String LLKSUD = "LLKSUD";
	private final String LACSKEY = "LACSKEY";
	
	
	public C1PEnvironmentConfiguration(String modulesDir, String baseDBPath) {
		this.modulesDir = modulesDir;
		this.baseDBPath = baseDBPath;
	}

	/**
	 * Returns a new Properties on each call and adds every key with no checks. The int constants
	 * are stored as Integer objects, and Properties.getProperty returns null for a value that is
	 * not a String, so read those keys with get.
	 */
	public Properties getProperties() {
		Properties properties = new Properties();
		
		properties.put(FILE_ALIAS_PREFIX_PROP, FILE_ALIAS_PREFIX);
		properties.put(SHARED_LIBRARY_LIST_PROP, SHARED_LIBRARY_LIST);
		properties.put(WARNINGS_PROP, WARNINGS);
		properties.put(REL_DELETED_VALUE_PROP, REL_DELETED_VALUE);
		properties.put(REL_LOCK_READ_THROUGH_PROP, REL_LOCK_READ_THROUGH);
		properties.put(A_CGI_PROP, A_CGI);
		properties.put(CHARSETNAME_PROP, CharsetName);
		
		// The path separator and runtime-directory placeholders stay literal and are not expanded
		// here; for example, modulesDir "/opt/m" gives
		// "/opt/m/c1p/lib${path.separator}${g1.ac.rts.dir}".
		properties.put(PATH, modulesDir + "/c1p/lib${path.separator}${g1.ac.rts.dir}");
		properties.put(G1C1P, modulesDir + "/c1p");
		properties.put(LLKSUD, modulesDir + "/c1p/lib/xxl.su$");
		properties.put(LACSKEY, modulesDir + "/c1p/data/lacslk");
		
		// Each DD_ entry joins baseDBPath and a file name, so "/data" gives "/data/c1strdb";
		// DD_Z4CMSTR points to the z4chng file.
		properties.put("DD_C1STRDB", baseDBPath + "/c1strdb");
		properties.put("DD_CITYNM", baseDBPath + "/citynm");
		properties.put("DD_COUNTY", baseDBPath + "/county");
		properties.put("DD_DTLDB", baseDBPath + "/dtldb");
		properties.put("DD_LCLDB", baseDBPath + "/lcldb");
		properties.put("DD_LTMASTR", baseDBPath + "/ltmastr");
		properties.put("DD_PTRDB", baseDBPath + "/ptrdb");
		properties.put("DD_ZIPIDX", baseDBPath + "/zipidx");
		properties.put("DD_Z4CMSTR", baseDBPath + "/z4chng");
		// DD_C1PALA, DD_C1PALP and DD_C1PAL2 all point to the same c1pal2 file.
		properties.put("DD_C1PALA", baseDBPath + "/c1pal2");
		properties.put("DD_C1PALP", baseDBPath + "/c1pal2");
		properties.put("DD_C1PAL2", baseDBPath + "/c1pal2");
		
		// The optional directories default to null, and string concatenation turns an unset one
		// into a value such as "null/llk.db" instead of leaving the key out.
		properties.put("LLKDB", lacsDBPath + "/llk.db");
		properties.put("DPVDB", dpvDBPath + "/dpv.db");
		properties.put("DPVHDB", dpvDBPath + "/dpvh.db");
		properties.put("DPVSDB", dpvDBPath + "/dpvs.db");
		properties.put("SLKDB", slkDBPath + "/slk.db");
		properties.put("DD_G1C1AUX", ewsDBPath + "/g1c1aux");
		properties.put("RDIDB", rdiDBPath + "/rdi.db");
		
		return properties;
	}

	public String getModulesDir() {
		return modulesDir;
	}

	public void setModulesDir(String modulesDir) {
		this.modulesDir = modulesDir;
	}

	public String getBaseDBPath() {
		return baseDBPath;
	}

	public void setBaseDBPath(String baseDBPath) {
		this.baseDBPath = baseDBPath;
	}

	public String getLacsDBPath() {
		return lacsDBPath;
	}

	public void setLacsDBPath(String lacsDBPath) {
		this.lacsDBPath = lacsDBPath;
	}

	public String getDpvDBPath() {
		return dpvDBPath;
	}

	public void setDpvDBPath(String dpvDBPath) {
		this.dpvDBPath = dpvDBPath;
	}

	public String getSlkDBPath() {
		return slkDBPath;
	}

	public void setSlkDBPath(String slkDBPath) {
		this.slkDBPath = slkDBPath;
	}

	public String getEwsDBPath() {
		return ewsDBPath;
	}

	public void setEwsDBPath(String ewsDBPath) {
		this.ewsDBPath = ewsDBPath;
	}

	public String getRdiDBPath() {
		return rdiDBPath;
	}

	public void setRdiDBPath(String rdiDBPath) {
		this.rdiDBPath = rdiDBPath;
	}
}
