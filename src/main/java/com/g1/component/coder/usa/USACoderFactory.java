/*
 * Creates USACoder instances that share one configuration and casing. initialize parses the XML
 * config once; each newInstance borrows a C1P handle from the remote component manager, wraps it
 * in a new coder, sets its three feature codes and applies the shared config.
 * setRemoteComponentManager, setCasing and initialize must all run before newInstance.
 */
package com.g1.component.coder.usa;

import com.g1.cdq.util.XMLUtil;
import com.g1.component.casing.Casing;
import com.g1.component.coder.usa.engine.USAConfig;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class USACoderFactory {

	private final static  String LICENSED_FEATURE = "USA";
	/**
	 * Also read by USACoder when it disables features after seed hits.
	 */
	public final static String DPV_FEATURE = "DPV";
	public final static String LACS_FEATURE = "LLK";


	private Casing casing;

	private USAConfig config;

	private MultiInstanceRemoteComponentManager mgr;

	public void setRemoteComponentManager(MultiInstanceRemoteComponentManager mgr) {
		this.mgr = mgr;
	}

	public void setCasing(Casing casing) {
		this.casing = casing;
	}

	public void initialize() throws ConfigurationException {

		// Looks for <g1.server.modules.dir>/c1p/conf/usacoder-config.xml; a missing file fails
		// before any parsing.
		File modulesDir = new File(System.getProperty("g1.server.modules.dir"), "c1p");
		File confDir = new File(modulesDir, "conf");
		File configFile = new File( confDir, "usacoder-config.xml");
		if (!configFile.exists()) {
			throw new ConfigurationException("Unable to find config file: " + configFile.getAbsolutePath());
		}

		Reader reader = null;
		try {
			reader = new FileReader(configFile);
			// The document element is the root, so leading comments or a doctype are skipped.
			config = new USAConfig(XMLUtil.createDocument(reader).getDocumentElement());
		} catch (Exception e) {
			// Any read or parse failure is wrapped; the reader is closed in finally, and errors
			// from close are ignored.
			throw new ConfigurationException(e);
		} finally {
			if( reader != null) {
				try { reader.close(); } catch (IOException e) {}
			}
		}
	}

	public String getFeatureCode() {
		return LICENSED_FEATURE;
	}

	public String getDPVFeatureCode() {
		return DPV_FEATURE;
	}

	public String getLACSFeatureCode() {
		return LACS_FEATURE;
	}

	public USACoder newInstance(String name) throws ConfigurationException {
		// Borrows under the "US" group and the caller's name; every coder receives the same
		// USAConfig object.
		C1P c1p =  (C1P)mgr.borrowComponent("US",name);
		USACoder coder = new USACoder(c1p, casing);
		coder.setFeatureCode(getFeatureCode());
		coder.setDPVFeatureCode(getDPVFeatureCode());
		coder.setLACSFeatureCode(getLACSFeatureCode());
		coder.configure(config);
		return coder;
	}

	public MultiInstanceRemoteComponentManager getMgr() {
		return mgr;
	}

}
