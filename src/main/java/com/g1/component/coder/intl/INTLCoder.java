/*
 * Adapts a matching engine to the address-coder interface for international addresses. Validation
 * and candidate lookup both work the same way: a converter turns the request into a byte array,
 * the engine's matchAddress runs on that array, and an output converter builds results from the
 * same array. The four converters are created in configure, so configure must run before any
 * lookup. When multiple matches are kept, each candidate is validated again one at a time and
 * given the original multimatch status. City/state and postal code lookups always throw.
 */
package com.g1.component.coder.intl;

import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.AddressCoder;
import com.g1.component.coder.can.jni.CANException;
import com.g1.component.coder.intl.engine.ICPCandidateInput;
import com.g1.component.coder.intl.engine.ICPCandidateOutput;
import com.g1.component.coder.intl.engine.ICPConfidence;
import com.g1.component.coder.intl.engine.ICPMatchInput;
import com.g1.component.coder.intl.engine.ICPMatchOutput;
import com.g1.component.coder.intl.engine.INTLConfig;
import com.g1.component.coder.intl.jni.INTLException;
import com.g1.component.core.coder.Confidence;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.component.ConfigurationException;
import com.g1.dcg.component.VersionInfo;
import com.g1.dcg.component.Versionable;
import com.g1.dcg.stage.License;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class INTLCoder implements AddressCoder, Versionable {
	private ICP icp;

	private INTLConfig config = null;

	private Confidence confidence;

	private Casing casing;

	private ICPMatchInput matchInput = null;

	private ICPMatchOutput matchOutput = null;

	private ICPCandidateInput candidateInput = null;

	private ICPCandidateOutput candidateOutput = null;

	private String featureCode;

	private String charset;

	/**
	 * Returned whenever the caller turns off international processing. It is built once when the
	 * class loads, and the same list instance is returned each time.
	 */
	private static final List DISABLED_VA_OUTPUT = ComponentUtil
			.getDiabledVAOutput("INT", "PerformInternationalProcessing");

	private static final List DISABLED_GCA_OUTPUT = ComponentUtil
			.getDiabledGCAOutput("INT", "PerformInternationalProcessing");

	/**
	 * Reads the charset and debug flag from the engine only once. The debug flag goes into a
	 * static ComponentUtil field, so the most recently built coder sets it for all coders.
	 */
	public INTLCoder(ICP icp, Casing casing) throws ConfigurationException {
		this.icp = icp;
		this.casing = casing;
		confidence = new ICPConfidence();
		charset = this.icp.getCharset();
		ComponentUtil.DUMP_ICP_FIELDS = icp.getDebugFlag();
	}

	/**
	 * Package-private, and called by the factory right after construction. Until it runs, the
	 * converter fields are null and any enabled lookup fails with a NullPointerException. All
	 * converters share the same config, casing and charset.
	 */
	void configure(INTLConfig configuration) throws ConfigurationException {
		config = configuration;
		matchInput = new ICPMatchInput(config, charset);
		matchOutput = new ICPMatchOutput(confidence, casing, charset);
		candidateInput = new ICPCandidateInput(config, charset);
		candidateOutput = new ICPCandidateOutput(casing, charset);
	}

	/**
	 * No-op hook; this coder needs no per-batch setup.
	 */
	public void preValidateAddress(ValidateAddressFunctionInputs.Options options)
			throws ComponentException {
	}

	/**
	 * No-op hook; there is nothing to release after a batch.
	 */
	public void postValidateAddress(ValidateAddressFunctionInputs.Options options)
			throws ComponentException {
	}

	public List validateAddress(ValidateAddressFunctionInputs.Input input,
			ValidateAddressFunctionInputs.Options options, License licenseMgr)
			throws ComponentException {
		if (!options.performInternationalProcessing) {
			return DISABLED_VA_OUTPUT;
		}
		try {

			icp.checkDB();
			byte[] bytes = matchInput.toBytes(options, input);

			// Offset 0 means the whole array is passed. The same array then goes to getOutput,
			// which reads the match result from it.
			icp.matchAddress(bytes, 0);

			ValidateAddressFunctionInputs.Output vaOutput = matchOutput
					.getOutput(options, input, bytes);

			// Expands into separate candidates only when keepMultimatch is set and the engine
			// reported multiple matches. In every other case the result is a single-element list.
			if (options.keepMultimatch
					&& "MultipleMatchesFound".equals(vaOutput.statusCode)) {
				return handleMultiMatchResults(input, vaOutput, options, bytes);
			} else {
				List list = new ArrayList(1);
				list.add(vaOutput);
				return list;
			}
		} catch (INTLException e) {
			throw new ComponentException(e);
		} catch (CasingException e) {
			throw new ComponentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new ComponentException(e);
		} catch (CANException e) {
			throw new ComponentException(e);
		}
	}

	/**
	 * Always throws; this coder has no city/state lookup.
	 */
	public List getCityStateProvince(
			GetCityStateProvinceFunctionInputs.Input input,
			GetCityStateProvinceFunctionInputs.Options options)
			throws ComponentException {
		throw new ComponentException(
				"GetCityStateProvince not supported in International Address Coder");
	}

	public List getCandidateAddresses(
			GetCandidateAddressesFunctions.Input input,
			GetCandidateAddressesFunctions.Options options)
			throws ComponentException {
		if (!options.performInternationalProcessing) {
			return DISABLED_GCA_OUTPUT;
		}
		try {
			icp.checkDB();

			String[] nonBlankAddressLines = StringUtil.getNonBlank(
					new String[] { input.addressLine1, input.addressLine2,
							input.addressLine3, input.addressLine4,
							input.addressLine5 });
			input.addressLine1 = nonBlankAddressLines.length > 0 ? nonBlankAddressLines[0]
					: null;
			input.addressLine2 = nonBlankAddressLines.length > 1 ? nonBlankAddressLines[1]
					: null;
			input.addressLine3 = null;
			input.addressLine4 = null;
			input.addressLine5 = null;
			input.additionalInputData = StringUtil
					.concatinate(
							nonBlankAddressLines.length > 2 ? nonBlankAddressLines[2]
									: null,
							nonBlankAddressLines.length > 3 ? nonBlankAddressLines[3]
									: null, "; ");

			byte[] bytes = candidateInput.toBytes(options, input);

			icp.matchAddress(bytes, 0);

			GetCandidateAddressesFunctions.Output gcOutput = candidateOutput
					.getOutput(options, input, bytes);

			// The capacity of 10 is only a starting size. The loop stops at maximumResults, so a
			// maximumResults of zero or less yields an empty list.
			List results = new ArrayList(10);
			Iterator iter = gcOutput.iterator();
			for (int i = 0; i < options.maximumResults && iter.hasNext(); i++) {
				results.add(iter.next());
			}
			return results;

		} catch (INTLException e) {
			throw new ComponentException(e);
		} catch (CasingException e) {
			throw new ComponentException(e);
		} catch (UnsupportedEncodingException e) {
			throw new ComponentException(e);
		}
	}

	/**
	 * Always throws; postal code lookup is not offered here.
	 */
	public List getPostalCodes(GetPostalCodesFunctionInputs.Input input,
			GetPostalCodesFunctionInputs.Options options)
			throws ComponentException {
		throw new ComponentException(
				"GetPostalCodes not supported in International Address Coder");
	}

	public VersionInfo getVersionInfo() {
		// Reports the version of the borrowed engine, not of this class.
		return icp.getVersionInfo();
	}

	public String getFeatureCode() {
		return featureCode;
	}

	/**
	 * Set by the factory to its licensed feature code.
	 */
	public void setFeatureCode(String code) {
		featureCode = code;
	}

	/**
	 * Turns one multimatch result into up to maximumResults validated addresses. It reads the
	 * candidate rows from the engine's output array, then runs a fresh match for each row.
	 */
	private List handleMultiMatchResults(
			ValidateAddressFunctionInputs.Input vaInput,
			ValidateAddressFunctionInputs.Output vaOutput,
			ValidateAddressFunctionInputs.Options vaOptions, byte[] nativeOut)
			throws ComponentException, UnsupportedEncodingException,
			INTLException, CasingException, CANException {
		// The candidate input below is built from vaOutput.address. If either flag is off, the
		// output is parsed again with both on so that address gets filled. The caller's flag
		// values are restored afterwards.
		if (vaOptions.outputFormattedOnFail == false
				|| vaOptions.outputStandardAddress == false) {
			boolean outputFormattedOnFail = vaOptions.outputFormattedOnFail;
			boolean outputStandardAddress = vaOptions.outputStandardAddress;
			vaOptions.outputFormattedOnFail = true;
			vaOptions.outputStandardAddress = true;
			vaOutput = matchOutput.getOutput(vaOptions, vaInput, nativeOut);

			vaOptions.outputFormattedOnFail = outputFormattedOnFail;
			vaOptions.outputStandardAddress = outputStandardAddress;
		}

		GetCandidateAddressesFunctions.Input gcInput = new GetCandidateAddressesFunctions.Input(
				vaOutput.address);
		// Only the options copied below come from the validation options; every other candidate
		// option keeps its default.
		GetCandidateAddressesFunctions.Options gcOptions = new GetCandidateAddressesFunctions.Options(
				new HashMap(12));
		gcOptions.maximumResults = vaOptions.maximumResults;
		gcOptions.outputCasing = vaOptions.outputCasing;
		gcOptions.performESM = vaOptions.performESM;
		gcOptions.performASM = vaOptions.performASM;
		gcOptions.streetMatchingStrictness = vaOptions.streetMatchingStrictness;
		gcOptions.firmMatchingStrictness = vaOptions.firmMatchingStrictness;
		gcOptions.directionalMatchingStrictness = vaOptions.directionalMatchingStrictness;
		gcOptions.dualAddressLogic = vaOptions.dualAddressLogic;

		gcOptions.cityNameFormat = vaOptions.cityNameFormat;

		// Reuses nativeOut from the first match instead of calling the engine again.
		GetCandidateAddressesFunctions.Output gcOutput = candidateOutput
				.getOutput(gcOptions, gcInput, nativeOut);

		int rowCount = gcOutput.size();
		// Counts all candidates, not the number kept. With 7 candidates and maximumResults 3,
		// three results are returned and each reports "7".
		String multimatchCount = String.valueOf(rowCount);

		List results = new ArrayList(gcOptions.maximumResults);
		Iterator iter = gcOutput.iterator();
		for (int i = 0; i < gcOptions.maximumResults && iter.hasNext(); i++) {
			GetCandidateAddressesFunctions.OutputRecord out = (GetCandidateAddressesFunctions.OutputRecord) iter
					.next();
			ValidateAddressFunctionInputs.Input address = new ValidateAddressFunctionInputs.Input(
					new HashMap(0));
			// Rows with match level 'B' take their address lines from the first validation output
			// instead of from the row.
			if (out.matchLevel == 'B') {
				address.addressLine1 = vaOutput.address.addressLine1;
				address.addressLine2 = vaOutput.address.addressLine2;
				address.addressLine3 = vaOutput.address.addressLine3;
				address.addressLine4 = vaOutput.address.addressLine4;
			} else {
				// Null row fields become empty strings, so the converter receives no nulls.
				address.addressLine1 = out.addressLine1 != null ? out.addressLine1
						: "";
				address.addressLine2 = out.addressLine2 != null ? out.addressLine2
						: "";
				address.addressLine3 = out.addressLine3 != null ? out.addressLine3
						: "";
				address.addressLine4 = out.addressLine4 != null ? out.addressLine4
						: "";
			}
			// If the row has no firm name, the trimmed input firm name is used instead. It is
			// mixed-cased with 'F' when outputCasing is on, or upper-cased when it is off.
			if (out.firmName == null && vaInput.firmName != null
					&& vaInput.firmName.trim().length() > 0) {
				address.firmName = vaOptions.outputCasing ? Casing.toMixedCase(
						vaInput.firmName.trim(), 'F') : vaInput.firmName.trim()
						.toUpperCase();
			} else {
				address.firmName = out.firmName;
			}

			address.city = out.city != null ? out.city : "";
			address.stateProvince = out.stateProvince != null ? out.stateProvince
					: "";
			address.postalCode = out.postalCode != null ? out.postalCode : "";
			address.postalCodeAddOn = out.postalCodeAddOn != null ? out.postalCodeAddOn
					: "";
			address.country = out.country != null ? out.country : "";

			boolean keepValueAddressLineSearchOnFail = vaOptions.addressLineSearchOnFail;

			// Turned off only for the per-candidate match, then restored to the caller's value.
			vaOptions.addressLineSearchOnFail = false;

			// Builds a new request array for each candidate and runs the engine on it separately.
			byte[] bytes = matchInput.toBytes(vaOptions, address);

			icp.matchAddress(bytes, 0);

			ValidateAddressFunctionInputs.Output tempOut = matchOutput
					.getOutput(vaOptions, address, bytes);

			vaOptions.addressLineSearchOnFail = keepValueAddressLineSearchOnFail;

			// The new result keeps its own address fields but takes the status, confidence,
			// qualifiers and parsed input from the multimatch result. This way every row reports
			// the overall outcome.
			tempOut.status = vaOutput.status;
			tempOut.statusCode = vaOutput.statusCode;
			tempOut.statusDescription = vaOutput.statusDescription;
			tempOut.confidence = vaOutput.confidence;
			tempOut.fieldLevelQualifiers = vaOutput.fieldLevelQualifiers;
			tempOut.qualifiers.multipleMatches = vaOutput.qualifiers.multipleMatches;
			tempOut.qualifiers.couldNotValidate = vaOutput.qualifiers.couldNotValidate;
			tempOut.qualifiers.multimatchCount = multimatchCount;
			tempOut.parsedInput = vaOutput.parsedInput;
			results.add(tempOut);
		}
		return results;
	}
}
