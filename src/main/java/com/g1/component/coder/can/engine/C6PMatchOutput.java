/*
 * Converts the byte buffer returned by the match engine into the generic validate-address output.
 * getOutput wraps the bytes in a CanMatchOutput and rejects a zero return code with blank address
 * and database fields as a database error. It then fills each output section only when that
 * section's option flag is set. The general result code cGenRC drives most choices. A space or 'N'
 * counts as a valid match, 'N' sends city, province and firm back to input values, and other codes
 * produce a failed record or an engine exception. One field map is shared by the builders so that
 * casing fields can be gathered and later written back in mixed case.
 */
package com.g1.component.coder.can.engine;

import com.g1.cdq.util.FieldLogger;
import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.can.engine.local.CanMatchOutput;
import com.g1.component.coder.can.jni.CANException;
import com.g1.component.core.coder.Confidence;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class C6PMatchOutput {
	private static final Log log = LogFactory.getLog(C6PMatchOutput.class);

	/**
	 * Supplies the output country and the postal code separator that getPostalCode inserts.
	 */
	private CANConfig config;

	/**
	 * Character set handed to CanMatchOutput when the raw engine buffer is wrapped.
	 */
	private String charset;

	/**
	 * Computes the confidence string in setOutputQualifiers for space and 'N' results.
	 */
	private Confidence confidence;

	/**
	 * Read once at class load; Boolean.getBoolean is true only when the system property
	 * uam.can.log.c6p.io equals "true", ignoring case.
	 */
	private static final boolean logFields = Boolean
			.getBoolean("uam.can.log.c6p.io");

	/**
	 * Null when field logging is off, which is why getOutput tests it before logging the engine
	 * fields.
	 */
	private FieldLogger fieldLogger = logFields ? FieldLogger
			.getLogWarnInstance(log) : null;

	/**
	 * Creates a converter for the output of the C6P match engine.
	 * 
	 * @param config
	 *            Configuration that contains default settings.
	 * @param confidence
	 *            Used to compute the confidence of a match.
	 * @param casing
	 *            The casing interface (not used).
	 * @param charset
	 *            is the C character set of the engine output.
	 */
	public C6PMatchOutput(CANConfig config, Confidence confidence,
			Casing casing, String charset) {
		// Only config, confidence and charset are kept for later getOutput calls.
		this.config = config;
		this.confidence = confidence;
		this.charset = charset;
	}

	/**
	 * Reports a database failure only for a zero return code whose standardized first line,
	 * database version and effective date are all blank. For example, rc 0 with szDBVer filled
	 * returns false, and a nonzero rc is never reported here.
	 */
	protected static boolean isDatabaseError(long rc, CanMatchOutput mo) {
		boolean isError = rc == 0 && StringUtil.isBlank(mo.szStdAddr1)
				&& StringUtil.isBlank(mo.szDBVer)
				&& StringUtil.isBlank(mo.szDBEffDate);
		// Debug details are written only for the error case, so normal records pay no logging
		// cost.
		if (isError && log.isDebugEnabled()) {
			log.debug("CAN: Return code = " + rc);
			log.debug("CAN: szStdAddr1 = " + mo.szStdAddr1);
			log.debug("CAN: szDBVer = " + mo.szDBVer);
			log.debug("CAN: szStdAddr1 = " + mo.szStdAddr1);
			log.debug("CAN: szDBEffDate = " + mo.szDBEffDate);
		}
		return isError;
	}

	public ValidateAddressFunctionInputs.Output getOutput(
			ValidateAddressFunctionInputs.Options options,
			ValidateAddressFunctionInputs.Input input, long rc,
			byte[] pstMatchOut) throws CANException, CasingException,
			UnsupportedEncodingException {

		// Every later step reads from this wrapper, which is built with the configured charset.
		CanMatchOutput mo = new CanMatchOutput(pstMatchOut, charset);

		if (ComponentUtil.DUMP_C6P_FIELDS) {
			writeDebugInputFields(mo);
		}

		if (fieldLogger != null) {
			fieldLogger.logPublicMemberFields(mo);
		}

		// Checked after the optional dumps so that the engine fields are still recorded for a
		// record that then fails with CANException.
		if (isDatabaseError(rc, mo)) {
			throw new CANException("CAN : Invalid or missing database");
		}

		ValidateAddressFunctionInputs.Output output = new ValidateAddressFunctionInputs.Output();
		// Must run first. It sets status and confidence, can throw CANException on an engine abend
		// before any section is built, and fills the qualifiers that newSummaryFields reads later.
		setOutputQualifiers(options, output, mo);
		// Shared by the builders: each one with casing on adds its fields through
		// Casing.getFields, and Casing.setFields later writes the mixed-case values back.
		Map fieldMap = new HashMap(16);
		// Elements are also built when the standard address or address blocks are requested,
		// because newStandardAddress copies city, province, postal code and firm from them. ae
		// stays null only when all three options are off.
		ValidateAddressFunctionInputs.AddressElements ae = options.outputAddressElements
				|| options.outputStandardAddress
				|| options.outputAddressBlocks ? newAddressElements(options,
				input, mo, fieldMap) : null;
		// Elements are attached only when asked for; otherwise they serve only as the source for
		// the standard address.
		if (options.outputAddressElements) {
			output.addressElements = ae;
		}

		if (options.outputStandardAddress) {
			output.address = newStandardAddress(options, ae, input, mo, fieldMap);
		}

		if (options.outputPostalData) {
			output.postalData = newPostalData(mo);
		}

		if (options.outputParsedInput) {
			output.parsedInput = newParsedInput(options, mo, input, fieldMap);
			// Parsed-input casing is applied here, before the address and element casing below,
			// which converts the same map again.
			if (options.outputCasing) {
				Casing.toMixedCase(fieldMap);
				Casing.setFields(output.parsedInput, fieldMap);
			}
		}

		// With parsed input also requested, the map already holds parsed-input fields when it is
		// converted a second time.
		if (options.outputCasing) {
			Casing.toMixedCase(fieldMap);
			Casing.setFields(output.address, fieldMap);
			Casing.setFields(output.addressElements, fieldMap);
		}

		if (options.outputFieldLevelReturnCodes) {
			output.fieldLevelQualifiers = getFieldLevelQualifiers(input, mo,
					options);
		}

		// Must follow setOutputQualifiers and the other sections, because the summary copies
		// status, confidence, processedBy and couldNotValidate from output.
		if (options.outputReportSummary) {
			output.summaryFields = newSummaryFields(input, output, mo, options);
		}

		if (options.outputAddressBlocks) {
			// Address blocks rebuild parsed input and elements with their own option copy,
			// independent of the sections above.
			output.addressBlocks = newAddressBlocks(mo, options, input, fieldMap);
		}

		// Set on every record. It is "Y" only for an 'N' general result with validation code 'V',
		// and "" otherwise.
		output.defaultValidPostalCode = newDefaultValidPostalCode(mo);
		
		// The apartment, rural and general result characters go back to the caller through the
		// options object, in that order, not through the output.
		if(options.canEnableSERP){
			options.serpStats = new char[3];
			options.serpStats[0] = mo.cAptRC;
			options.serpStats[1] = mo.cRuralRC;
			options.serpStats[2] = mo.cGenRC;
		}
		return output;
	}

	private static ValidateAddressFunctionInputs.ParsedInput newParsedInput(
			ValidateAddressFunctionInputs.Options options,
			CanMatchOutput mo, ValidateAddressFunctionInputs.Input input,
			Map fieldMap) {
		// Street-level parts come from the engine's parsed, unstandardized fields, while province,
		// city, postal code, country, firm and urban name come from the caller's input.
		ValidateAddressFunctionInputs.ParsedInput pi = new ValidateAddressFunctionInputs.ParsedInput();

		// Only the house number is trimmed; the other engine fields are copied as they are.
		pi.houseNumberInput = mo.szHouseNum.trim();
		pi.streetNameInput = mo.szStreetNam;
		pi.streetSuffixInput = mo.szSuffix;
		pi.trailingDirectionalInput = mo.szTrailDir;
		// The six-character apartment tags are expanded so the label reads as a full word.
		pi.apartmentLabelInput = untruncateApartment(mo.szAptType);
		pi.apartmentNumberInput = mo.szAptString;
		pi.poBoxNumberInput = mo.szBoxNum;
		pi.rrhcInput = mo.szRRHCNum;
		pi.canadianDeliveryInstallationAreaNameInput = mo.szDelivNam;
		pi.canadianDeliveryInstallationTypeInput = mo.szDelivType;
		pi.canadianDeliveryInstallationQualifierNameInput = mo.szDelivQual;
		// input.stateProvince must be non-null here, or toUpperCase throws NullPointerException.
		pi.stateProvinceInput = input.stateProvince.toUpperCase();
		pi.cityInput = input.getInputCity(options);
		pi.postalCodeInput = input.postalCode;
		pi.countryInput = input.getInputCountry(options);
		pi.firmNameInput = input.getInputFirmName(options);
		pi.usUrbanNameInput = input.getInputUrbanName(options);

		// Fields are only collected here; getOutput performs the mixed-case conversion.
		if (options.outputCasing) {
			Casing.getFields(pi, fieldMap);
		}

		return pi;
	}

	/**
	 * Returns Canada specific field level output qualifiers.
	 * 
	 * @param input
	 *            The input address.
	 * @param mo
	 *            Data structure output by the C6P engine that holds match
	 *            results.
	 * @param options
	 *            Options that control field level output qualifiers.
	 * @return Structure holding field level result codes.
	 */
	private static ValidateAddressFunctionInputs.FieldLevelQualifiers getFieldLevelQualifiers(
			ValidateAddressFunctionInputs.Input input,
			CanMatchOutput mo,
			ValidateAddressFunctionInputs.Options options) {

		ValidateAddressFunctionInputs.FieldLevelQualifiers flq = new ValidateAddressFunctionInputs.FieldLevelQualifiers();

		// Each result is computed on its own from the engine output. Nine of these helpers turn a
		// non-null result into "P" when cGenRC is 'N', while city and province return "P" for 'N'
		// directly.
		flq.houseNumberResult = getHouseNumberResult(mo, options);
		flq.leadingDirectionalResult = getLeadingDirectionalResult(mo);
		flq.streetNameResult = getStreetNameResult(mo, options);
		flq.streetSuffixResult = getStreetSuffixResult(mo, options);
		flq.trailingDirectionalResult = getTrailingDirectionalResult(mo,
				options);
		flq.apartmentLabelResult = getApartmentLabelResult(mo, options);
		flq.apartmentNumberResult = getApartmentNumberResult(mo, options);
		flq.rrhcResult = getRrhcResult(mo, options);
		flq.poBoxNumberResult = getPoBoxNumberResult(mo, options);
		flq.cityResult = getCityResult(mo, options);
		flq.stateProvinceResult = getStateProvinceResult(mo, options);
		flq.postalCodeResult = getPostalCodeResult(input, mo, options);
		flq.firmNameResult = getFirmNameResult(input, mo);

		return flq;
	}

	/**
	 * Unlike the other element results, this one reads only cDirRC and ignores szAddAnz and
	 * isValid. Example: cDirRC 'F' gives "S", but with cGenRC 'N' it becomes "P"; any unmapped
	 * cDirRC stays null.
	 */
	private static String getLeadingDirectionalResult(
			CanMatchOutput canMatchOutput) {

		String fieldResult = null;

		switch (canMatchOutput.cDirRC) {
		case 'N':
			fieldResult = "A";
			break; // Add
		case 'F':
			fieldResult = "S";
			break; // Coerced
		case 'D':
			fieldResult = "U";
			break; // Delete (unable to validate)
		}

		if ((fieldResult != null) && (canMatchOutput.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	/**
	 * Get the result code to the user for key address element.
	 * 
	 * @param canMatchOutput
	 *            A structure with values returned from the match engine.
	 * @param options
	 *            Output options. These control the types of information to
	 *            output.
	 * 
	 * @return A single character indicating the result for the address element.
	 */
	private static String getHouseNumberResult(CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		// A general result of 'H' marks the house number as unvalidated and skips the analysis
		// string entirely.
		if (canMatchOutput.cGenRC == 'H') {
			fieldResult = "U";
		} else {

			if (isValid(canMatchOutput, options)) {
				// Position 8 of szAddAnz is read for the house number; an unmapped character
				// leaves the result null.
				switch (StringUtil.charAt(canMatchOutput.szAddAnz, 8)) {
				case ' ':
					fieldResult = "V";
					break; // Verified
				case 'A':
					fieldResult = "A";
					break; // Add
				case 'P':
					fieldResult = "C";
					break; // Coerced (Casing)
				case 'R':
					fieldResult = "R";
					break; // Replace
				}
			}
		}

		// Applied last so that an 'N' general result wins over any mapped code, while a null
		// result stays null.
		if ((fieldResult != null) && (canMatchOutput.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	private static String getStreetNameResult(CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		// A general result of 'S' forces "U" for the street name; otherwise position 15 of
		// szAddAnz decides within a valid match.
		if (canMatchOutput.cGenRC == 'S') {
			fieldResult = "U";
		} else {

			if (isValid(canMatchOutput, options)) {

				switch (StringUtil.charAt(canMatchOutput.szAddAnz, 15)) {
				case ' ':
				case 'V':
					fieldResult = "V";
					break; // Verified
				case 'A':
					fieldResult = "A";
					break; // Add
				case 'Y':
				case 'N':
					fieldResult = "S";
					break; // SoundEx
				case 'C':
				case 'R':
					fieldResult = "C";
					break; // Replace, Coerced
				}
			}
		}

		if ((fieldResult != null) && (canMatchOutput.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	private static String getStreetSuffixResult(CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		// Starts from the suffix code, where 'S' gives "U" and 'N' gives "A". With a valid match,
		// a recognized character at position 10 replaces that value, and an unrecognized one keeps
		// it. Example: cSfxRC 'N' with position 10 'E' yields "V".
		if (canMatchOutput.cSfxRC == 'S') {
			fieldResult = "U";
		}

		if (canMatchOutput.cSfxRC == 'N') {
			fieldResult = "A";
		}

		if (isValid(canMatchOutput, options)) {

			switch (StringUtil.charAt(canMatchOutput.szAddAnz, 10)) {
			case ' ':
			case 'E':
				fieldResult = "V";
				break; // Verified, Exact Match
			case 'A':
				fieldResult = "A";
				break; // Add
			case 'R':
			case 'C':
				fieldResult = "S";
				break; // SoundEx, Coerced
			case 'D':
				fieldResult = "D";
				break; // Delete
			case 'F':
				fieldResult = "C";
				break; // Casing
			}
		}

		if ((fieldResult != null) && (canMatchOutput.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	private static String getTrailingDirectionalResult(
			CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		if (isValid(canMatchOutput, options)) {
			char trailingDirectionalAnz = StringUtil.charAt(
					canMatchOutput.szAddAnz, 9);

			// Position 9 'D' reports a delete at once. Otherwise an empty or single-space
			// standardized trailing directional can only yield "D", when cDirRC is 'D' and the
			// parsed directional is neither "" nor " ". Any other case falls to the switch below.
			if (trailingDirectionalAnz == 'D') {
				fieldResult = "D";
			} else if ("".equals(canMatchOutput.szSATrailDir)
					|| " ".equals(canMatchOutput.szSATrailDir)) {
				if (('D' == canMatchOutput.cDirRC) && (!"".equals(canMatchOutput.szTrailDir))
						&& (!" ".equals(canMatchOutput.szTrailDir))) {
					fieldResult = "D";
				}
			} else {
				switch (trailingDirectionalAnz) {
				case ' ':
				case 'E':
					fieldResult = "V";
					break; // Verified, Exact Match
				case 'A':
					fieldResult = "A";
					break; // Add
				case 'F':
					fieldResult = "S";
					break; // SoundEx
				case 'R':
				case 'C':
					fieldResult = "C";
					break; // Replace, Coerced
				}
			}
		}

		if ((fieldResult != null) && (canMatchOutput.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	private static String getApartmentLabelResult(CanMatchOutput mo, ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		// The label is reported only for a valid match where the standardized or parsed apartment
		// type differs from ""; when both are "" the result stays null.
		if (isValid(mo, options)
				&& (!"".equals(mo.szSAAptType) || !"".equals(mo.szAptType))) {
			switch (StringUtil.charAt(mo.szAddAnz, 11)) {
			case ' ':
				fieldResult = "V";
				break; // Verified
			case 'A':
				fieldResult = "A";
				break; // Add
			case 'R':
				fieldResult = "C";
				break; // Coerced
			case 'F':
				fieldResult = "S";
				break; // Soundex
			case 'D':
				fieldResult = "D";
				break; // Delete
			}
		}

		if ((fieldResult != null) && (mo.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	private static String getApartmentNumberResult(CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		// Within a valid match that has a standardized or parsed apartment number, position 12
		// decides; 'R' maps to "S" and 'P' maps to "C".
		if (isValid(canMatchOutput, options)
				&& (!"".equals(canMatchOutput.szSAAptNum) || !""
						.equals(canMatchOutput.szAptString))) {
			switch (StringUtil.charAt(canMatchOutput.szAddAnz, 12)) {
			case ' ':
				fieldResult = "V";
				break; // Verified
			case 'A':
				fieldResult = "A";
				break; // Add
			case 'R':
				fieldResult = "S";
				break; // Soundex
			case 'P':
				fieldResult = "C";
				break; // Replace
			case 'D':
				fieldResult = "D";
				break; // Delete
			}
		}

		// Used only when the analysis gave nothing. An 'A' in the general or apartment code yields
		// "U", and an apartment code of 'N' then overrides it to "A". For example, cGenRC 'A' with
		// cAptRC 'N' ends as "A".
		if (fieldResult == null) {
			if ((canMatchOutput.cGenRC == 'A')
					|| (canMatchOutput.cAptRC == 'A')) {
				fieldResult = "U";
			}

			if (canMatchOutput.cAptRC == 'N') {
				fieldResult = "A";
			}
		}

		if ((fieldResult != null) && (canMatchOutput.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	private static String getRrhcResult(CanMatchOutput mo, ValidateAddressFunctionInputs.Options options) {
		String fieldResult = null;

		if (mo.cGenRC == 'R') {
			fieldResult = "U";
		}

		// Later checks overwrite earlier ones, so their order sets priority: position 14 'A' gives
		// "U", the clean-pair case gives "V", the substitution letters give "S", and position 13
		// 'F' wins with "C".
		if (isValid(mo, options)) {
			char rrhcAnz1 = StringUtil.charAt(mo.szAddAnz, 13);
			char rrhcAnz2 = StringUtil.charAt(mo.szAddAnz, 14);

			if (rrhcAnz2 == 'A') {
				fieldResult = "U";
			}

			// Example: position 13 'E', position 14 ' ', record type "42" and a non-blank szSARRHC
			// give "V", unless a later check matches.
			if (((rrhcAnz1 == ' ') || (rrhcAnz1 == 'E')) && (rrhcAnz2 == ' ')
					&& (("42".equals(mo.szCPCRecType)) || ("21"
							.equals(mo.szCPCRecType)))
					&& !StringUtil.isBlank(mo.szSARRHC)) {

				fieldResult = "V";
			}
			if (((rrhcAnz1 == 'A') || (rrhcAnz1 == 'C') || (rrhcAnz1 == 'D')
					|| (rrhcAnz1 == 'R') || (rrhcAnz2 == 'R'))
					) {
				fieldResult = "S";
			}

			if (rrhcAnz1 == 'F') {
				fieldResult = "C";
			}
		}

		if (fieldResult != null && (mo.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	private static String getPoBoxNumberResult(CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		if (canMatchOutput.cGenRC == 'P') {
			fieldResult = "U";
		}

		// Positions 17 and 18 are checked in sequence, and each later match replaces the earlier
		// one. Example: 17 'F' and 18 'A' first give "C" and then end as "A".
		if (isValid(canMatchOutput, options)) {
			char poBoxNumberAnz1 = StringUtil.charAt(canMatchOutput.szAddAnz, 17);
			char poBoxNumberAnz2 = StringUtil.charAt(canMatchOutput.szAddAnz, 18);

			if (((poBoxNumberAnz1 == ' ') || (poBoxNumberAnz1 == 'E'))
					&& (poBoxNumberAnz2 == ' ')
					&& ("32".equals(canMatchOutput.szCPCRecType))) {

				fieldResult = "V";
			}

			if (((poBoxNumberAnz1 == 'A') || (poBoxNumberAnz1 == 'C')
					|| (poBoxNumberAnz1 == 'D') || (poBoxNumberAnz1 == 'R') || (poBoxNumberAnz2 == 'R'))) {

				fieldResult = "S";
			}

			if ((poBoxNumberAnz1 == 'F') || (poBoxNumberAnz2 == 'P')) {
				fieldResult = "C";
			}

			if (poBoxNumberAnz2 == 'A') {
				fieldResult = "A";
			}
		}

		if ((fieldResult != null) && (canMatchOutput.cGenRC == 'N')) {
			fieldResult = "P";
		}

		return fieldResult;
	}

	private static String getCityResult(CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		// City and province check 'N' before validity, so they report "P" even when the analysis
		// would map a code. Any other non-valid general code leaves them null.
		if (canMatchOutput.cGenRC == 'N') {
			fieldResult = "P";
		} else if (isValid(canMatchOutput, options)) {
			// Position 3 of szAddAnz decides; both 'H' and 'P' map to "F".
			switch (StringUtil.charAt(canMatchOutput.szAddAnz, 3)) {
			case ' ':
				fieldResult = "V";
				break; // Verified
			case 'A':
				fieldResult = "A";
				break; // Add
			case 'C':
			case 'E':
				fieldResult = "C";
				break; // Coerced
			case 'Y':
				fieldResult = "S";
				break; // Soundex
			case 'H':
			case 'P':
				fieldResult = "F";
				break; // Forced
			}
		}

		return fieldResult;
	}

	private static String getStateProvinceResult(CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		if (canMatchOutput.cGenRC == 'N') {
			fieldResult = "P";
		} else if (isValid(canMatchOutput, options)) {
			// Position 4 of szAddAnz decides; both 'R' and 'C' map to "S".
			switch (StringUtil.charAt(canMatchOutput.szAddAnz, 4)) {
			case ' ':
				fieldResult = "V";
				break; // Verified
			case 'A':
				fieldResult = "A";
				break; // Add
			case 'R':
			case 'C':
				fieldResult = "S";
				break; // Soundex
			}
		}

		return fieldResult;
	}

	/**
	 * Returns the postal code result code, derived from the address analysis
	 * and overridden by the postal code source reported by the engine.
	 */
	private static String getPostalCodeResult(
			ValidateAddressFunctionInputs.Input input,
			CanMatchOutput canMatchOutput,
			ValidateAddressFunctionInputs.Options options) {

		String fieldResult = null;

		if (canMatchOutput.cGenRC == 'Z') {
			fieldResult = "U";
		} else if (isValid(canMatchOutput, options)) {

			// Position 1 decides for the digits '9', '3' and '4'; any other character falls back
			// to position 2, where 'C' gives "C".
			char postalCodeAnz1 = StringUtil.charAt(canMatchOutput.szAddAnz, 1);
			char postalCodeAnz2 = StringUtil.charAt(canMatchOutput.szAddAnz, 2);

			switch (postalCodeAnz1) {
			case '9':
				fieldResult = "V";
				break;
			case '3':
				fieldResult = "U";
				break;
			case '4':
				fieldResult = "C";
				break;
			default:
				if (postalCodeAnz2 == 'C') {
					fieldResult = "C";
				}
			}
		}

		// When the postal source is 'C', 'B', 'A' or 'O', it replaces the analysis result
		// entirely, including the "U" set for a 'Z' general code.
		switch (canMatchOutput.cPostalSource) {
		case 'C':
			fieldResult = "V";
			break; // Verified
		case 'B':
			fieldResult = "U";
			break; // Unable to validate
		case 'A':
			fieldResult = "C";
			break; // Coerced
		case 'O':
			fieldResult = "P";
			break; // Out of scope
		}

		// A coerced code with a blank input postal code is reported as added. For example, source
		// 'A' with an empty input gives "A" instead of "C".
		if ("C".equals(fieldResult) && StringUtil.isBlank(input.postalCode)) {
			fieldResult = "A";
		}

		return fieldResult;
	}

	private static String getFirmNameResult(
			ValidateAddressFunctionInputs.Input input,
			CanMatchOutput canMatchOutput) {

		// Every branch assigns a string, so this result is never null.
		String fieldResult = null;

		// When the engine returned neither firm name, the input alone decides: "" for no input
		// firm, "P" when cLVRRC is 'M', and "U" otherwise.
		if (StringUtil.isBlank(canMatchOutput.szFrnLVRNam)
				&& StringUtil.isBlank(canMatchOutput.szLVRNam)) {
			if (StringUtil.isBlank(input.firmName)) {
				fieldResult = "";
			} else if (canMatchOutput.cLVRRC == 'M') {
				fieldResult = "P"; // No Result
			} else {
				fieldResult = "U"; // Unable to Validate
			}
		} else if (StringUtil.isBlank(input.firmName)) {
			fieldResult = "A"; // Add
		} else if (input.firmName.equalsIgnoreCase(canMatchOutput.szFrnLVRNam)
				|| input.firmName.equalsIgnoreCase(canMatchOutput.szLVRNam)) {

			fieldResult = "V";
		} else {
			fieldResult = "U"; // Unable to Validate
		}

		return fieldResult;
	}

	/**
	 * Sets the output result qualifiers based on the flags set by the
	 * matching engine.
	 * 
	 * @param options Flags to control what result data is returned.
	 * @param output Output fields object holding result data.
	 * @param mo is the structure from the matching engine.
	 * 
	 * @throws CANException Thrown when the engine reports an abend.
	 */
	private void setOutputQualifiers(
			ValidateAddressFunctionInputs.Options options,
			ValidateAddressFunctionInputs.Output output,
			CanMatchOutput mo)
			throws CANException {

		// Fresh qualifiers are created for each record, so recordType and failure details are set
		// only from this engine output.
		output.qualifiers = new ValidateAddressFunctionInputs.RecordQualifiers();

		if (mo.cGenRC == ' ') {
			// Fully or formatted success...
			output.confidence = confidence.getConfidence(mo);
		} else if (mo.cGenRC == 'N') {
	        // An 'N' result uses the alternate confidence only when the validation code is 'V' and
	        // the managed postal code confidence option is on.
	        if (mo.cGenRC == 'N' && mo.cValCorCode=='V' && options.canSwitchManagedPostalCodeConfidence) {
	            output.confidence = confidence.getVNConfidence(mo);
	        } else {   
	            output.confidence = confidence.getConfidence(mo);
	        }

		} else {
			// Any non-blank abend code aborts the record with CANException instead of a failed
			// status. Known codes add a label before szAbendTxt, and an unrecognized code throws
			// with only the "CAN : " prefix.
			if (!StringUtil.isBlank(mo.szAbendRC)) {
				StringBuffer statusDescription = new StringBuffer("CAN : ");
				if ("P".equals(mo.szAbendRC)) {
					statusDescription.append("Parser Error: "
							+ mo.szAbendTxt);
				} else if ("D".equals(mo.szAbendRC)) {
					statusDescription.append("ICDBMAT Error: "
							+ mo.szAbendTxt);
				} else if ("L".equals(mo.szAbendRC)) {
					statusDescription.append("ICDBLIO Error: "
							+ mo.szAbendTxt);
				} else if ("G".equals(mo.szAbendRC)) {
					statusDescription.append("GENIOXXX: " + mo.szAbendTxt);
				} else if ("MC".equals(mo.szAbendRC)) {
					statusDescription.append("Invalid country level for input country: "
							+ mo.szAbendTxt);
				}
				throw new CANException(statusDescription.toString());
			}

			// Reached for the remaining general codes when there is no abend: the record fails
			// with confidence "0". An 'M' code is reported as multiple matches, and every other
			// code lists the elements that could not be validated.
			output.status = "F";
			output.confidence = "0";

			if (mo.cGenRC == 'M') {
                output.statusCode = "MultipleMatchesFound";
                output.statusDescription = "Possible Multiple Adresses Found";
                output.qualifiers.multipleMatches = getMultipleMatches(mo);
            } else {
                output.statusCode = "UnableToValidate";
                output.statusDescription = "Address Not Found";
                output.qualifiers.couldNotValidate = getCouldNotValidate(mo);
            }
		}

		// Record type is set for success and failure alike from the engine's record type code; an
		// unlisted code leaves recordType unset.
		if ("B1".equals(mo.szCPCRecType)) {
			output.qualifiers.recordType = "FirmRecord";
		} else if ("52".equals(mo.szCPCRecType)) {
			output.qualifiers.recordType = "GeneralDelivery";
		} else if ("A1".equals(mo.szCPCRecType)) {
			output.qualifiers.recordType = "HighRise";
		} else if ("32".equals(mo.szCPCRecType)) {
			output.qualifiers.recordType = "PostOfficeBox";
		} else if ("42".equals(mo.szCPCRecType)) {
			output.qualifiers.recordType = "RRHighwayContract";
		} else if (("11".equals(mo.szCPCRecType))
				|| ("21".equals(mo.szCPCRecType))) {
			output.qualifiers.recordType = "Normal";
		}

		output.qualifiers.countryLevel = "A";
		output.processedBy = "CAN";

		// Address format is set only on a full success: a space at position 5 of szAddAnz gives
		// "E", and any other character gives "F".
		if (mo.cGenRC == ' ') {
			if (StringUtil.charAt(mo.szAddAnz, 5) == ' ') {
				output.qualifiers.addressFormat = "E";
			} else {
				output.qualifiers.addressFormat = "F";
			}
		}
	}

	private ValidateAddressFunctionInputs.OutputAddress newStandardAddress(
			ValidateAddressFunctionInputs.Options options,
			ValidateAddressFunctionInputs.AddressElements ae,
			ValidateAddressFunctionInputs.Input input,
			CanMatchOutput mo,
			Map fieldMap) {

		ValidateAddressFunctionInputs.OutputAddress address = new ValidateAddressFunctionInputs.OutputAddress();

		// Lines are filled only for a valid match or when formatted output on failure is enabled.
		// Otherwise they stay unset unless canEnableSERP sets them below.
		if (allowFormattedOutput(mo, options)) {
			// If success or formatted output allowed on failure.

            if (mo.cGenRC!='N' && (!"".equals(mo.szStdAddr1) || !"".equals(mo.szStdAddr2))) {
                address.addressLine1 = mo.szStdAddr1;
                address.addressLine2 = mo.szStdAddr2;
            } else {
				// The caller's four input lines are used when the result is 'N' or the engine left
				// both standardized lines empty. Without casing they are upper-cased, which
				// requires all four input lines to be non-null.
				if(options.outputCasing){
					address.addressLine1 = input.addressLine1;
					address.addressLine2 = input.addressLine2;
					address.addressLine3 = input.addressLine3;
					address.addressLine4 = input.addressLine4;
				} else{
					address.addressLine1 = input.addressLine1.toUpperCase();
					address.addressLine2 = input.addressLine2.toUpperCase();
					address.addressLine3 = input.addressLine3.toUpperCase();
					address.addressLine4 = input.addressLine4.toUpperCase();	
				}
            }
        }
       
        if(options.canEnableSERP){
        	if(options.outputCasing){
				address.addressLine1 = mo.szSERPAddrLine1;
				address.addressLine2 = mo.szSERPAddrLine2;
        	}else{
        		address.addressLine1 = mo.szSERPAddrLine1.toUpperCase();
				address.addressLine2 = mo.szSERPAddrLine2.toUpperCase();
        	}
		}
        
		// Without elements, the address computes its own city, province, postal code, country and
		// firm before its casing fields are collected. With elements, casing fields are collected
		// before those values are copied in from ae.
		if (ae == null) {
			address.city = getCity(options, mo, input);
			address.stateProvince = getStateProvince(options, mo, input);
			address.postalCode = getPostalCode(options, mo);
			address.country = config.getCountry(options);
			address.firmName = getFirmName(mo, input, options);
			address.additionalInputData = mo.szExtraAddr;
			if (options.outputCasing) {
				Casing.getFields(address, fieldMap);
			}
		} else {
			if (options.outputCasing) {
				Casing.getFields(address, fieldMap);
			}
			address.city = ae.city;
			address.stateProvince = ae.stateProvince;
			address.postalCodeBase = ae.postalCodeBase;
			address.postalCodeAddOn = ae.postalCodeAddOn;
			address.postalCode = ae.postalCode;
			address.country = ae.country;
			address.firmName = ae.firmName;
			address.usUrbanName = ae.usUrbanName;
			address.additionalInputData = ae.additionalInputData;
		}
	
		return address;
	}

	private ValidateAddressFunctionInputs.AddressElements newAddressElements(
			ValidateAddressFunctionInputs.Options options,
			ValidateAddressFunctionInputs.Input input,
			CanMatchOutput mo,
			Map fieldMap) {

		ValidateAddressFunctionInputs.AddressElements ae = new ValidateAddressFunctionInputs.AddressElements();

		// A valid non-'N' match takes the standardized values and extra address data. An 'N'
		// result, or a failure with formatted output allowed, falls to the parsed engine values. A
		// failure without that option leaves the street-level fields unset.
		if (isValid(mo, options) && mo.cGenRC != 'N') {
			// If success output both formatted and matched values.

			ae.houseNumber = mo.szSAHouseNum;
			ae.streetName = mo.szSAStrNam;
			ae.streetSuffix = mo.szSAStrSfx;
			ae.trailingDirectional = mo.szSATrailDir;
			// Only the standardized apartment type is expanded here; the parsed type in the branch
			// below is copied as it is.
			ae.apartmentLabel = untruncateApartment(mo.szSAAptType);
			ae.apartmentNumber = mo.szSAAptNum;
			ae.rrhc = mo.szSARRHC;
			ae.poBoxNumber = mo.szSAPOBox;
			ae.canadianDeliveryInstallationAreaName = mo.szSADelivNam;
			ae.canadianDeliveryInstallationType = mo.szSADelivType;
			ae.canadianDeliveryInstallationQualifierName = mo.szSADelivQual;
			ae.additionalInputData = mo.szExtraAddr;
		} else if (allowFormattedOutput(mo, options)) {
			// If success or formatted output allowed on failure.

			ae.houseNumber = mo.szHouseNum;
			ae.streetName = mo.szStreetNam;
			ae.streetSuffix = mo.szSuffix;
			ae.trailingDirectional = mo.szTrailDir;
			ae.apartmentLabel = mo.szAptType;
			ae.apartmentNumber = mo.szAptString;
			ae.rrhc = mo.szRRHCNum;
			ae.poBoxNumber = mo.szBoxNum;
			ae.canadianDeliveryInstallationAreaName = mo.szDelivNam;
			ae.canadianDeliveryInstallationType = mo.szDelivType;
			ae.canadianDeliveryInstallationQualifierName = mo.szDelivQual;
		}

		// City, province, postal code, country and firm are set in every case, and each helper
		// chooses between engine and input values by itself.
		ae.city = getCity(options, mo, input);
		ae.stateProvince = getStateProvince(options, mo, input);
		ae.postalCode = getPostalCode(options, mo);
		ae.country = config.getCountry(options);
		ae.firmName = getFirmName(mo, input, options);
		if (options.outputCasing) {
			Casing.getFields(ae, fieldMap);
		}
		return ae;
	}

	
	/**
	 * Expands the six-character English and French apartment tags to full words; any other value
	 * comes back unchanged.
	 */
	private static String untruncateApartment(String inApt){
		String retVal = inApt;
		if (!StringUtil.isBlank(inApt)) {
			if ("APARTM".equals(inApt)) { // English (6 character tag)
				retVal = "APARTMENT";
			} else if ("APPART".equals(inApt)) { // French (6 character tag)
				retVal = "APPARTEMENT";
			}
		}
		return retVal;
	}

	private static ValidateAddressFunctionInputs.PostalData newPostalData(CanMatchOutput mo) {
		ValidateAddressFunctionInputs.PostalData pd = new ValidateAddressFunctionInputs.PostalData();
		pd.postalBarCode = mo.szBlackBar;
        // The single validation code character becomes a one-character string.
        pd.canadianSERPCode = String.valueOf(mo.cValCorCode);
		return pd;
	}

	private static ValidateAddressFunctionInputs.DefaultValidPostalCode newDefaultValidPostalCode(CanMatchOutput mo) {
        ValidateAddressFunctionInputs.DefaultValidPostalCode defaultValidPostal = new ValidateAddressFunctionInputs.DefaultValidPostalCode();       
        if (mo.cGenRC == 'N' && mo.cValCorCode == 'V'){
            defaultValidPostal.defaultValidPostalCode = "Y"; 
        } else {
            defaultValidPostal.defaultValidPostalCode ="";
        }
        return defaultValidPostal;
	}
	
	private static ValidateAddressFunctionInputs.SummaryFields newSummaryFields(
			ValidateAddressFunctionInputs.Input input,
			ValidateAddressFunctionInputs.Output output,
			CanMatchOutput mo,
			ValidateAddressFunctionInputs.Options options) {

		ValidateAddressFunctionInputs.SummaryFields sf = new ValidateAddressFunctionInputs.SummaryFields();
		// The postal code result is recomputed instead of being read from the field level
		// qualifiers, so it is present even when those are not requested.
		sf.postalCodeResult = getPostalCodeResult(input, mo, options);
		sf.status = output.status;
		sf.confidence = output.confidence;
		sf.couldNotValidate = output.qualifiers.couldNotValidate;
		sf.processedBy = output.processedBy;
		return sf;
	}

	/**
	 * Get the list of elements that could not be validated based on the engine
	 * results.
	 * 
	 * @param mo
	 *            A structure with values returned from the match engine.
	 * @return a String containing the elements that could not be validated
	 */
	private static String getCouldNotValidate(CanMatchOutput mo) {
		// Each element name is added with a leading separator, and the final substring drops the
		// first one. For example, the apartment and street flags build ", ApartmentNumber,
		// StreetName" and return "ApartmentNumber, StreetName".
		StringBuffer sb = new StringBuffer();
		
		final String separator = ", ";
		
		// If GenRC is A the apartment is treated as invalid.
		if (mo.cGenRC == 'A') {
            // For this general code no other element is examined.
            sb.append(separator).append("ApartmentNumber");
        }
        else {
            // An apartment code other than space, or a postal code return of 'A', adds the
            // apartment. When no flag is set the method returns "".
            if (mo.cAptRC != ' ' || mo.cPostalRC == 'A') {
                sb.append(separator).append("ApartmentNumber");
            }
            
            if (mo.cGenRC == 'S' || mo.cPostalRC == 'S') {
                sb.append(separator).append("StreetName");
            }
            if (mo.cGenRC == 'H' || mo.cPostalRC == 'H') {
                sb.append(separator).append("HouseNumber");
            }
            if (mo.cGenRC == 'P') {
                sb.append(separator).append("POBoxNumber");
            }
            if (mo.cGenRC == 'R') {
                sb.append(separator).append("RuralRoute");
            }
            if (mo.cDirRC == 'N' || mo.cDirRC == 'F' || mo.cDirRC == 'D') {
                sb.append(separator).append("Directional");
            }
            if (mo.cSfxRC != ' ') {
                sb.append(separator).append("StreetSuffix");
            }
            if (mo.cLVRRC != ' ') {
                sb.append(separator).append("Firm");
            }
            // The postal code is listed for a 'Z' postal return or for the postal sources 'B' and
            // 'O', the same sources that getPostalCodeResult maps to "U" and "P".
            if ((mo.cPostalRC == 'Z') || mo.cPostalSource == 'B'
                    || mo.cPostalSource == 'O') {
                sb.append(separator).append("PostalCode");
            }
            if (mo.cCityMatchRC == 'B' || mo.cCityMatchRC == 'C') {
                sb.append(separator).append("City");
            }

        }		
		return (sb.length() > 0) ? sb.substring(separator.length()) : "";
	}
	
    private static String getMultipleMatches(CanMatchOutput mo) {
        StringBuffer sb = new StringBuffer();
        
        final String separator = ", ";
              
        // Only a postal code return of 'M' is named; any other multiple-match case yields "".
        if (mo.cPostalRC=='M'){
            sb.append(separator).append("PostalCode");
        }
        return (sb.length() > 0) ? sb.substring(separator.length()) : "";
    }

	private static boolean isValid(CanMatchOutput mo, ValidateAddressFunctionInputs.Options options) {
		// The options argument is not read; validity depends only on the general code being a
		// space or 'N'.
		return mo.cGenRC == ' ' || mo.cGenRC == 'N';
	}

	private static boolean allowFormattedOutput(
			CanMatchOutput mo,
			ValidateAddressFunctionInputs.Options options) {

		boolean allowOutput = true;

		// True for any valid result; invalid results are allowed only when outputFormattedOnFail
		// is set.
		if ((!isValid(mo, options) && !options.outputFormattedOnFail)) {
			allowOutput = false;
		}

		return allowOutput;
	}

	private static String getCity(ValidateAddressFunctionInputs.Options options,
			CanMatchOutput mo,
			ValidateAddressFunctionInputs.Input input) {

		String city;

		// For any code other than 'N', the city comes from the engine, chosen by
		// canOutputCityFormat and cityNameFormat. For 'N' it is the trimmed input city,
		// upper-cased unless casing is on.
		if (mo.cGenRC != 'N') {
			// Format "D" defers to cityNameFormat. "Y" falls back from short to medium to long,
			// while "S" and "I" take the SERP city directly.
			if ("D".equals(options.canOutputCityFormat)) {
				if ("Y".equals(options.cityNameFormat)) {
					if (!StringUtil.isBlank(mo.szShortCityNam)) {
						// Use szShortCityNam when option Y
						city = mo.szShortCityNam;
					} else if (!StringUtil.isBlank(mo.szMedCityNam)) {
						// if szShortCityNam is undefined, use szMedCityNam
						city = mo.szMedCityNam;
					} else {
						// and if that is undefined, use szLongCityNam
						city = mo.szLongCityNam;
					}
				} else if ("S".equals(options.cityNameFormat)) {
					city = mo.szSERPCity;
				} else {
					// Use szLongCityNam for any other option
					city = mo.szLongCityNam;
				}
			} else if ("I".equals(options.canOutputCityFormat)) {
				city = mo.szSERPCity;
			} else if ("L".equals(options.canOutputCityFormat)) {
				// Use szLongCityNam when addressing option L
				city = mo.szLongCityNam;
			} else if ("M".equals(options.canOutputCityFormat)) {
				// Use szMedCityNam when addressing option M
				if (!StringUtil.isBlank(mo.szMedCityNam)) {
					city = mo.szMedCityNam;
				} else {
					// if szMedCityNam is undefined, use szLongCityNam
					city = mo.szLongCityNam;
				}

			} else {
				// Use szShortCityNam for any other addressing option
				if (!StringUtil.isBlank(mo.szShortCityNam)) {
					city = mo.szShortCityNam;
				} else {
					// if szShortCityNam is undefined, use szLongCityNam
					city = mo.szLongCityNam;
				}

			}
			// Any engine choice that ends up blank falls back to the SERP city, for example format
			// "L" with an empty long name.
			if (StringUtil.isBlank(city)) {
				city = mo.szSERPCity;
			}
		} else {
			if(options.outputCasing){
				city = input.city.trim();
			}else{
				city = input.city.trim().toUpperCase();
			}
		}
		// canEnableSERP overrides both branches and requires szSERPCity to be non-null for the
		// trim.
		if(options.canEnableSERP){
			if(options.outputCasing){
				city = mo.szSERPCity.trim();
			}else{
				city = mo.szSERPCity.trim().toUpperCase();
			}
		}
		return city;
	}

	private static String getStateProvince(
			ValidateAddressFunctionInputs.Options options,
			CanMatchOutput mo,
			ValidateAddressFunctionInputs.Input input) {

		String stateProvince;

		// For any code other than 'N', the engine abbreviation is used, falling back to the SERP
		// province when blank. For 'N' the input province is trimmed and upper-cased even with
		// casing on.
		if (mo.cGenRC != 'N') {
			stateProvince = mo.szProvinceAbbr;
			if (StringUtil.isBlank(stateProvince)) {
				stateProvince = mo.szSERPProvince;
			}
		} else {
			stateProvince = input.stateProvince.trim().toUpperCase();
		}
		if(options.canEnableSERP){
			if(options.outputCasing){
				stateProvince = mo.szSERPProvince.trim();
			}else{
				stateProvince = mo.szSERPProvince.trim().toUpperCase();
			}
		}

		return stateProvince;
	}

	private String getPostalCode(ValidateAddressFunctionInputs.Options options,
			CanMatchOutput mo) {

		StringBuilder sb;
		// The SERP postal code is used when that option is on or when the final postal code is
		// blank.
		if (options.canEnableSERP || StringUtil.isBlank(mo.szFinalPostal)) {
			sb = new StringBuilder(mo.szSERPPostalCode);
		} else {
			sb = new StringBuilder(mo.szFinalPostal);
		}
		// The separator goes after the third character only for a six-character code. "A1B2C3"
		// becomes "A1B", then the configured separator, then "2C3"; a code of any other length is
		// left alone.
		if (options.outputPostalCodeSeparator && sb.length() == 6) {
			sb.insert(3, config.outputCanadaPostalCodeSeparator);
		}

		return sb.toString();
	}

	private static String getFirmName(
			CanMatchOutput mo,
			ValidateAddressFunctionInputs.Input input,
			ValidateAddressFunctionInputs.Options options) {

		String retVal;

		// A non-space firm return code means the input firm is returned. Otherwise position 5 'F'
		// selects szFrnLVRNam over szLVRNam.
		if (mo.cLVRRC != ' ') {
			retVal = input.getInputFirmName(options);
		} else {
			if (StringUtil.charAt(mo.szAddAnz, 5) == 'F') {
				retVal = mo.szFrnLVRNam;
			} else {
				retVal = mo.szLVRNam;
			}
		}

		// A blank result falls back to the input firm when cSARC is 'M', when the general code is
		// 'N', or when a non-abend failure has formatted output on failure enabled. retVal must be
		// non-null for the trim.
		if (StringUtil.isBlank(retVal.trim())
				&& ((mo.cSARC == 'M')
						|| (mo.cGenRC == 'N') || ((mo.cGenRC != ' ') && 
								StringUtil.isBlank(mo.szAbendRC) && options.outputFormattedOnFail))) {
			retVal = input.getInputFirmName(options);
		}

		return retVal;
	}
	
	/**
	 * Matches a leading SS, RR or MR label followed by whitespace and digits; group 1 holds the
	 * label and number together.
	 */
	private static Pattern addrBlockPattern = Pattern.compile("^((SS|RR|MR)\\s+\\d+)");

	private ValidateAddressFunctionInputs.AddressBlocks newAddressBlocks(CanMatchOutput mo, 
			ValidateAddressFunctionInputs.Options options, 
			ValidateAddressFunctionInputs.Input input,
			Map fieldMap) {
		// Generate the full parse outputs
		ValidateAddressFunctionInputs.Options myoptions = new ValidateAddressFunctionInputs.Options(options.getInitialOptions());
		// These settings go on a copy built from the initial options, so forcing formatted output,
		// elements and the postal separator affects only the blocks.
		myoptions.outputFormattedOnFail = true;
		myoptions.outputAddressElements = true;
		myoptions.outputPostalCodeSeparator = true;		
		// Reuses the same builders as getOutput and passes the shared field map, so casing fields
		// from these calls can enter it too.
		ValidateAddressFunctionInputs.ParsedInput pi = newParsedInput(myoptions, mo, input, fieldMap);
		ValidateAddressFunctionInputs.AddressElements ae = newAddressElements(myoptions, input, mo, fieldMap);
				
		// Setup the address block output fields
		ValidateAddressFunctionInputs.AddressBlocks ab = new ValidateAddressFunctionInputs.AddressBlocks();
		String adnlData = ae.additionalInputData;
		// The engine firm is used unless it is blank, in which case the parsed input firm is used.
		String firm = StringUtil.isBlank(ae.firmName)?pi.firmNameInput:ae.firmName;
		String addr1 = mo.szStdAddr1;
		String addr2 = mo.szStdAddr2;
		
		// Setup address lines
		if (StringUtil.isBlank(addr1) && StringUtil.isBlank(addr2)) {
			addr1 = input.addressLine1.trim();
			addr2 = input.addressLine2.trim();
		}
		
		// Setup CSP
		String csp = "Y".equals(myoptions.cityNameFormat)?mo.szShortCSP:mo.szLongCSP;
		if (StringUtil.isBlank(csp)) {
			csp = StringUtil.concatinate(ae.city,ae.stateProvince,ae.postalCode, " ");
		} 
		
		// Verify if we need to switcharoo
		boolean isSwitch = isMatch(getRrhcResult(mo, myoptions)) && !StringUtil.isBlank(ae.houseNumber) && !StringUtil.isBlank(addr1) && addr1.toUpperCase().startsWith(ae.houseNumber.toUpperCase());
		String adnlData1 = null;
		if (adnlData != null){
			adnlData = adnlData.toUpperCase();
			Matcher m = addrBlockPattern.matcher(adnlData);
			// A leading label and number in the extra data forces the switch. The label and number
			// stay in adnlData, and the trimmed remainder becomes adnlData1. For example, "RR 2
			// STN MAIN" gives adnlData "RR 2" and adnlData1 "STN MAIN".
			if (m.find()) {
				isSwitch=true;
				if (m.groupCount() >= 2) {
					adnlData1 = adnlData.replaceFirst(m.group(1), "").trim();
					adnlData=m.group(1);
				}
			}
		}
		// Checks the label pattern once more against adnlData, which after the split above holds
		// only the label and number.
		isSwitch = isSwitch || (adnlData != null && adnlData.toUpperCase().matches("^((SS|RR|MR)\\s+\\d+)(.*)"));
		
		// Add ABs with or without switcharoo
		ab.addAddressBlock(firm);
		if (isSwitch){
			ab.addAddressBlock(addr1);
			ab.addAddressBlock(adnlData1);
			ab.addAddressBlock(adnlData);
		} else{
			if (!"52".equals(mo.szCPCRecType)) {
				ab.addAddressBlock(adnlData);
			} 				
			ab.addAddressBlock(addr1);
		}
		ab.addAddressBlock(addr2);
		ab.addAddressBlock(csp);
		ab.addAddressBlock("CANADA");
		
		return ab;
	}
	
	private boolean isMatch(String resultCode){
		// A null result or one starting with 'U', 'P' or 'R' is not a match; a non-null result
		// must be non-empty for charAt(0).
		return resultCode != null && resultCode.charAt(0) != 'U' && resultCode.charAt(0) != 'P' && resultCode.charAt(0) != 'R';
	}

	public static ValidateAddressFunctionInputs.Output newFailureRecord(String statusCode,
			String statusDescription) {

		// Only status, processedBy, status code and description are set; qualifiers and confidence
		// stay unset on this record.
		ValidateAddressFunctionInputs.Output record = new ValidateAddressFunctionInputs.Output();

		record.status = "F";
		record.processedBy = "CAN";
		record.statusCode = statusCode;
		record.statusDescription = statusDescription;
		return record;
	}
	
	private void writeDebugInputFields(CanMatchOutput mo) {
		// Joins the engine field dump, an end timestamp and a separator line into one string
		// passed to FieldsWriterUtil.
		StringBuilder debugInfo = new StringBuilder("VALIDATE ADDRESS " 
					+ "-output fields from C6P Engine:- >> \n" + mo.toString() + "\n");

		debugInfo.append("VALIDATE ADDRESS request Ends at:- " + (new Date()).toString());
		debugInfo.append(
					"\n=============================================================================\n");

		FieldsWriterUtil.writeC6PData(debugInfo.toString());
	}

}
