/*
 * Checks that an installed component's reported version is at least an expected version. The
 * constructor takes the name and version from VersionInfo, and falls back to the component key
 * when the name is blank. checkCompatibility compares the two dotted version strings and throws
 * ConfigurationException when the installed version is older.
 */
package com.g1.component.coder;

import com.g1.cdq.util.StringUtil;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.VersionInfo;

import java.math.BigInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Version compatibility checker class
 *
 */
public class ProductVersion {
	private static final Log log = LogFactory.getLog(ProductVersion.class);
	
	private String expectedVersion;
	private String actualVersion; 
	private String name;

	public ProductVersion(String expectedVersion, String componentKey, VersionInfo versionInfo) {
		
	    if(log.isTraceEnabled()) {
			log.trace("new ProductVersion(" + expectedVersion +", " + componentKey + ", " + versionInfo + ")");
		}
	    
		this.expectedVersion = expectedVersion;

		// With no VersionInfo, only a warning is logged and actualVersion stays null, so a later
		// checkCompatibility call fails inside compareVersions.
		if (versionInfo == null) {
			String message = "VersionInfo is null for " + componentKey + ". "
					+ "Please make sure that " + componentKey
					+ " version " + expectedVersion + " or newer is correctly installed";
			log.warn(message);
		} else {
			name = versionInfo.getName();
			if (name == null || name.length() < 1) {
				name = componentKey;
			}

			actualVersion = versionInfo.getVersion();
		}
	}

	/**
	 * Returns the sign of expected compared with actual; a positive result means the installed
	 * version is older than required.
	 */
	protected int compareVersions() throws ConfigurationException {
		if(this.actualVersion == null) {
			throw new ConfigurationException(this.name + " returned null version.");
		}
		if(StringUtil.isBlank(this.actualVersion)) {
			throw new ConfigurationException(this.name + " returned blank version.");
		}
		// Dotted components are compared numerically where both are digits, otherwise as strings.
		return compareComponents(expectedVersion, actualVersion);
	}

	private static int compareComponents(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		// The shorter list is padded with "0", so 1.2 equals 1.2.0. Parts made only of digits
		// compare as numbers, so expected 2.10 against actual 2.9 compares 10 with 9 and gives a
		// positive result. A part such as 2b falls back to string order.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0";
			String q = i < y.length ? y[i] : "0";
			int c;
			if (p.matches("\\d+") && q.matches("\\d+")) {
				c = new BigInteger(p).compareTo(new BigInteger(q));
			} else {
				c = p.compareTo(q);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	public void checkCompatibility() throws ConfigurationException {
	    if(log.isTraceEnabled()) {
	        log.trace("checkCompatibility()");
	    }
		if (compareVersions() > 0) {
			String message = name + " version " + actualVersion
					+ " was detected, version " + expectedVersion
					+ " or newer is required.";
			throw new ConfigurationException(message);
		}
	}
}
