/*
 * Adapts a US address engine to the AddressCoder contract: each lookup is delegated to a
 * USACoderEngine built around a C1P handle and a casing, and engine-specific checked exceptions
 * are rethrown as ComponentException. For batch jobs, preValidateAddress allocates per-job buffers
 * and seed lists on the options object. validateAddress then reads those seed lists to switch off
 * licensed features, and postValidateAddress passes the options back to the engine. configure must
 * be called before validateAddress, since the seed checks read the stored config.
 */
package com.g1.component.coder.usa;

import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.AddressCoder;
import com.g1.component.coder.usa.engine.USACoderEngine;
import com.g1.component.coder.usa.engine.USAConfig;
import com.g1.component.coder.usa.engine.local.C1PDBStatus;
import com.g1.component.coder.usa.engine.local.MatchOutput;
import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.core.coder.LicenseViolation;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.VersionInfo;
import com.g1.dcg.component.Versionable;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.LicenseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class USACoder implements AddressCoder, Versionable {

	private static final Log log = LogFactory.getLog(USACoder.class);

	private C1P c1p;
	private USACoderEngine usaCoderEngine;
	private USAConfig config;

	/**
	 * Sets a static flag shared by every coder from this handle's debug flag, so the most recently
	 * constructed coder decides it.
	 */
	public USACoder(C1P c1p, Casing casing) throws ConfigurationException {
		this.c1p = c1p;
		this.usaCoderEngine = new USACoderEngine(c1p, casing);
		ComponentUtil.DUMP_C1P_FIELDS = c1p.getDebugFlag();
	}

	/**
	 * The same config object is kept here for the seed checks and handed to the engine.
	 */
	public void configure(USAConfig localConfig) throws ConfigurationException {
		this.config = localConfig;
		usaCoderEngine.configure(localConfig);
	}

	@Override
	public String getFeatureCode() {
		return usaCoderEngine.getFeatureCode();
	}

	public void setFeatureCode(String featureCode) {
		usaCoderEngine.setFeatureCode(featureCode);
	}

	public String getDPVFeatureCode() {
		return usaCoderEngine.getDPVFeatureCode();
	}

	public void setDPVFeatureCode(String featureCode) {
		usaCoderEngine.setDPVFeatureCode(featureCode);
	}

	public String getLACSFeatureCode() {
		return usaCoderEngine.getLACSFeatureCode();
	}

	public void setLACSFeatureCode(String featureCode) {
		usaCoderEngine.setLACSFeatureCode(featureCode);
	}

	@Override
    public void preValidateAddress(ValidateAddressFunctionInputs.Options options) throws ComponentException {
		// The C1P handle prepares first; its exception is rethrown with only the message, not the
		// cause.
		try {
			c1p.preValidateAddress(options);
		} catch (C1PException pe) {
			throw new ComponentException(pe.getMessage());
		}

		// Non-job requests get no buffers and leave the seed lists null, which the null checks in
		// validateAddress allow for.
		if (options.isJobRequest) {

			// DPV wins: with DPV on, stats are filled with 0x00 even when reports are also
			// requested; otherwise any report gets stats filled with 0x20.
			if (options.performDPV) {
				options.dpvSeedList = new ArrayList<>(1);
				options.zipInputSet = new HashSet<>(1);
				options.stats = initStats((byte) 0x00);
			} else if (options.outputReport3553 || options.outputReportSummary
					|| options.outputCASSDetail) {
				options.stats = initStats((byte) 0x20);
			}

			// Counts are needed by any of the three report kinds, independent of DPV.
			if (options.outputReportSummary || options.outputReport3553 || options.outputCASSDetail) {
				options.counts = initCounts();
			}

			if (options.outputReportSummary) {
				options.z3seg = initZ3Seg();
			}

			if (options.performLACSLink) {
				options.lacsSeedList = new ArrayList<>(1);
			}
		}
	}

	/**
	 * Returns a new 25 * 32 = 800-byte array with every byte set to b.
	 */
	private static byte[] initStats(byte b) {
		byte[] bytes = new byte[25 * 32];
		Arrays.fill(bytes, b);
		return bytes;
	}

	private static byte[] initCounts() {
		// 3 * 25 * 24 = 1800 bytes, each set to 0x30.
		byte[] bytes = new byte[3 * 25 * 24];
		Arrays.fill(bytes, (byte) 0x30);
		return bytes;
	}

	private static byte[] initZ3Seg() {
		// 360000 bytes set to 0x20, allocated once per job request that asks for the summary
		// report.
		byte[] bytes = new byte[360000];
		Arrays.fill(bytes, (byte) 0x20);
		return bytes;
	}

	@Override
	public List /* Output */ validateAddress(ValidateAddressFunctionInputs.Input input, ValidateAddressFunctionInputs.Options options, License licenseMgr) throws ComponentException,LicenseException {
		try {
			ValidateAddressFunctionInputs.Output vaOutput = null;
			List validateAddress = usaCoderEngine.validateAddress(input, options, vaOutput);

			// When a seed list is non-empty after the match and the config flag is 'Y', that
			// feature is disabled in the license manager; the results of this call are still
			// returned.
			if ((options.dpvSeedList != null) && !options.dpvSeedList.isEmpty() && (config.dpvSeedIsError == 'Y')) {
				licenseMgr.disable(USACoderFactory.DPV_FEATURE);
			}

			if ((options.lacsSeedList != null) && !options.lacsSeedList.isEmpty() && (config.lacsSeedIsError == 'Y')) {
				licenseMgr.disable(USACoderFactory.LACS_FEATURE);
			}

			return validateAddress;
		} catch (UnsupportedEncodingException e) {
			throw new ComponentException(e);
		} catch (C1PException e) {
			throw new ComponentException(e);
		} catch (CasingException e) {
			throw new ComponentException(e);
		}
	}

	/**
	 * Asks the engine for this record's violations and disables the DPV or LACS feature under the
	 * same 'Y' config flags as validateAddress.
	 */
	private void checkSeedViolations(ValidateAddressFunctionInputs.Options vaOptions, MatchOutput mo, ValidateAddressFunctionInputs.Output vaOutput, License licenseMgr)
			throws ComponentException, UnsupportedEncodingException, LicenseException {
		LicenseViolation licenseViolation = usaCoderEngine.checkSeedViolations(vaOptions, mo, vaOutput);
		if (licenseViolation.isDpvSeedViolation() && (config.dpvSeedIsError == 'Y')) {
			licenseMgr.disable(USACoderFactory.DPV_FEATURE);
		}
		if (licenseViolation.isLacsSeedViolation() && (config.lacsSeedIsError == 'Y')) {
			licenseMgr.disable(USACoderFactory.LACS_FEATURE);
		}
	}

	@Override
	public void postValidateAddress(ValidateAddressFunctionInputs.Options options) throws ComponentException {
		try {
			// Hands the job options to the engine; I/O and C1P failures are wrapped with their
			// cause kept.
			usaCoderEngine.postValidateAddresss(options);
		} catch (IOException e) {
			throw new ComponentException(e);
		} catch (C1PException e) {
			throw new ComponentException(e);
		}
	}

	@Override
	public List getCityStateProvince(GetCityStateProvinceFunctionInputs.Input cmpInput, GetCityStateProvinceFunctionInputs.Options cmpOptions) throws ComponentException {
		try {
			// Like the lookups below, this only delegates and wraps the engine's checked
			// exceptions with the cause kept.
			return usaCoderEngine.getCityStateProvince(cmpInput, cmpOptions);
		} catch (UnsupportedEncodingException e) {
			throw new ComponentException(e);
		} catch (C1PException e) {
			throw new ComponentException(e);
		}
	}

	@Override
	public List getPostalCodes(GetPostalCodesFunctionInputs.Input input,GetPostalCodesFunctionInputs.Options options) throws ComponentException {
		try {
			return usaCoderEngine.getPostalCodes(input, options);
		} catch (UnsupportedEncodingException e) {
			throw new ComponentException(e);
		} catch (C1PException e) {
			throw new ComponentException(e);
		}
	}

	@Override
	public List getCandidateAddresses(GetCandidateAddressesFunctions.Input input, GetCandidateAddressesFunctions.Options options) throws ComponentException {
		try {
			List candidateAddresses = usaCoderEngine.getCandidateAddresses(input, options);
			return candidateAddresses;
		} catch (UnsupportedEncodingException e) {
			throw new ComponentException(e);
		} catch (C1PException e) {
			throw new ComponentException(e);
		} catch (CasingException e) {
            throw new ComponentException(e);
        }
	}

	/**
	 * Checks a city and postal code pair through the engine, wrapping its checked exceptions the
	 * same way.
	 */
	public boolean validateUSLastLine(String city,String postalCode) throws ComponentException {
		try {
			return usaCoderEngine.validateUSLastLine(city, postalCode);
		} catch (UnsupportedEncodingException e) {
			throw new com.g1.dcg.component.ComponentException(e);
		} catch (C1PException e) {
			throw new com.g1.dcg.component.ComponentException(e);
		}
	}

	public VersionInfo getVersionInfo() {
		// Version data comes from the C1P handle, not the engine.
		return c1p.getVersionInfo();
	}

	public C1PDBStatus getDBStatus() {
		return usaCoderEngine.getDBStatus();
	}

}
