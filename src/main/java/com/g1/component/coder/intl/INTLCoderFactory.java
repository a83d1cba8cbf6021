/*
 * Builds configured INTLCoder instances. initialize reads the XML configuration once, and
 * newInstance borrows a named engine from the remote component manager. Each new coder gets that
 * shared configuration and casing. The manager and casing setters and initialize must all be
 * called before newInstance.
 */
package com.g1.component.coder.intl;

import com.g1.cdq.util.XMLUtil;
import com.g1.component.casing.Casing;
import com.g1.component.coder.intl.engine.INTLConfig;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.remote.MultiInstanceRemoteComponentManager;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class INTLCoderFactory {

	private static final String LICENSED_FEATURE = "INA";

	private Casing casing;

	private INTLConfig config;

	private MultiInstanceRemoteComponentManager mgr;

	public void setRemoteComponentManager(
			MultiInstanceRemoteComponentManager mgr) {
		this.mgr = mgr;
	}

	public void setCasing(Casing casing) {
		this.casing = casing;
	}

	public void initialize() throws ConfigurationException {
		// Resolves to <g1.server.modules.dir>/icp/conf/intlcoder-config.xml. If the property is
		// unset, the parent is null and the path is relative to the working directory.
		File modulesDir = new File(System.getProperty("g1.server.modules.dir"), "icp");
		File confDir = new File(modulesDir, "conf");

		File configFile = new File(confDir, "intlcoder-config.xml");
		if (!configFile.exists()) {
			throw new ConfigurationException(
					"Unable to find config file: " + configFile.getAbsolutePath());
		}
		Reader reader = null;
		try {
			// FileReader decodes the file with the platform default charset.
			reader = new FileReader(configFile);
			// The document element is the root, so leading comments or a doctype are skipped. Any
			// parse failure becomes a ConfigurationException.
			config = new INTLConfig(XMLUtil
					.createDocument(reader).getDocumentElement());
		} catch (Exception e) {
			throw new ConfigurationException(e);
		} finally {
			// The reader is always closed, and close failures are ignored because parsing has
			// already finished or failed.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					// Ignore
				}
			}
		}
	}

	public String getFeatureCode() {
		return LICENSED_FEATURE;
	}

	public INTLCoder newInstance(String name) throws ConfigurationException {
		// Fails with a ClassCastException if the borrowed component is not an ICP.
		ICP icp = (ICP) mgr.borrowComponent("International", name);
		INTLCoder coder = new INTLCoder(icp, casing);
		coder.setFeatureCode(getFeatureCode());
		// Every coder receives the same INTLConfig object, not a copy of it.
		coder.configure(config);
		return coder;
	}

	public MultiInstanceRemoteComponentManager getMgr() {
		return mgr;
	}
}
