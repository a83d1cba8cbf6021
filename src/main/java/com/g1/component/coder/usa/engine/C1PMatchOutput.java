package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.usa.engine.local.C1PDBStatus;
import com.g1.component.coder.usa.engine.local.MatchOutput;
import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.core.coder.Confidence;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts the parsed output of the US match engine (MatchOutput) into the ValidateAddress
 * result. A blank cGenRC is a match, 'M' is several matches, and any other code is no match.
 */
public class C1PMatchOutput {

    private USAConfig config;

    private Confidence confidence;

    /**
     * Creates a converter for the output of the C1P match engine.
     *
     * @param config
     *            Configuration that holds the ZIP+4 separator, barcode, APO and country settings.
     * @param confidence
     *            Used to compute the confidence of a match (a C1PConfidence).
     * @param casing
     *            The casing interface (not used; casing goes through the static Casing methods).
     */
    public C1PMatchOutput(USAConfig config, Confidence confidence, Casing casing) {
        this.config = config;
        this.confidence = confidence;
    }

    /**
     * Builds the output for one engine result. The database status is not needed here: missing
     * files are refused before the match, and a database error in the result itself is thrown.
     */
    public ValidateAddressFunctionInputs.Output getOutput(
            ValidateAddressFunctionInputs.Options options,
            ValidateAddressFunctionInputs.Input input, MatchOutput mo,
            C1PDBStatus dbStatus) throws UnsupportedEncodingException,
            CasingException, C1PException {

        // Checked before anything is built, so a database error never yields a partial output.
        if (mo.hasDatabaseError()) {
            throw new C1PException("USA : " + mo.getDatabaseError());
        }

        ValidateAddressFunctionInputs.Output output = new ValidateAddressFunctionInputs.Output();
        setOutputQualifiers(options, output, mo);
        // Each group adds its text fields to this map only when OutputCasing is on; the mixed-case
        // pass below then writes them back into every group.
        Map<String, String> fieldMap = new HashMap<String, String>(32);

        // Elements are built whenever the standard address is requested as well, because the
        // address copies its last line, firm and additional data from them.
        ValidateAddressFunctionInputs.AddressElements ae = options.outputAddressElements
                || options.outputStandardAddress ? newAddressElements(options, input, mo, fieldMap) : null;
        if (options.outputAddressElements) {
            output.addressElements = ae;
        }
        if (options.outputStandardAddress) {
            output.address = newStandardAddress(options, ae, input, mo, fieldMap);
        }
        if (options.outputPostalData) {
            output.postalData = newPostalData(options, mo, fieldMap);
        }
        if (options.outputParsedInput) {
            output.parsedInput = newParsedInput(options, mo, input, fieldMap);
        }

        // The groups registered their text fields in one map, so one casing pass covers them all.
        if (options.outputCasing) {
            Casing.toMixedCase(fieldMap);
            Casing.setFields(output.address, fieldMap);
            Casing.setFields(output.addressElements, fieldMap);
            Casing.setFields(output.postalData, fieldMap);
            Casing.setFields(output.parsedInput, fieldMap);
        }

        if (options.outputFieldLevelReturnCodes) {
            output.fieldLevelQualifiers = getFieldLevelQualifiers(options, input, mo);
        }

        // Runs after setOutputQualifiers, whose status and confidence it copies.
        if (options.outputReportSummary) {
            output.summaryFields = newSummaryFields(input, output, mo);
        }

        // Built after the casing pass, from cloned options with casing off, so the blocks never go
        // through the mixed-case pass.
        if (options.outputAddressBlocks) {
            output.addressBlocks = newAddressBlocks(options, input, mo);
        }

        // Runs whatever the match result, so the option groups are present even on failure.
        setUSExtras(options, output, mo);
        return output;
    }

    /**
     * Sets status, confidence, processed-by and the record qualifiers. A match that fails the CMRA
     * or DPV condition is reported as a failure with confidence "0".
     */
    private void setOutputQualifiers(ValidateAddressFunctionInputs.Options options,
            ValidateAddressFunctionInputs.Output output, MatchOutput mo) {

        ValidateAddressFunctionInputs.RecordQualifiers q = new ValidateAddressFunctionInputs.RecordQualifiers();
        output.qualifiers = q;

        // A valid result leaves status unset and takes its confidence from the Confidence given to
        // the constructor.
        if (isValid(mo, options)) {
            output.confidence = confidence.getConfidence(mo);
        } else {
            output.status = "F";
            output.confidence = "0";
            // A match can still fail here; when both CMRA and the DPV condition fail, the
            // description names CMRA.
            if (isMatched(mo)) {
                output.statusCode = "UnableToValidate";
                output.statusDescription = isCMRAFailure(mo, options) ? "CMRA Match" : "DPV Condition Not Met";
                // Set to "" rather than null, and the summary copies it as it stands.
                q.couldNotValidate = "";
            } else if (mo.cGenRC == 'M') {
                output.statusCode = "MultipleMatchesFound";
                output.statusDescription = "Possible Multiple Adresses Found";
                q.multipleMatches = getMultipleMatches(mo);
            } else {
                output.statusCode = "UnableToValidate";
                output.statusDescription = "Address Not Found";
                q.couldNotValidate = getCouldNotValidate(mo);
            }
        }

        // These qualifiers are set on success and failure alike.
        q.recordType = getRecordType(mo);
        q.recordTypeDefault = isRecordTypeDefault(mo) ? "Y" : null;
        q.countryLevel = "A";
        q.matchScore = isBlank(mo.cMatScore) ? null : String.valueOf(mo.cMatScore);
        output.processedBy = "USA";
    }

    /** Maps the ZIP+4 record type letter to its output name; an unknown letter gives null. */
    private static String getRecordType(MatchOutput mo) {
        switch (mo.cZIP4RecType) {
        case 'F':
            return ValidateAddressFunctionInputs.FIRM_RECORD;
        case 'G':
            return ValidateAddressFunctionInputs.GENERAL_DELIVERY;
        case 'H':
            return ValidateAddressFunctionInputs.HIGH_RISE;
        case 'P':
            return ValidateAddressFunctionInputs.POST_OFFICE_BOX;
        case 'R':
            return ValidateAddressFunctionInputs.RR_HIGHWAY_CONTRACT;
        case 'S':
            return ValidateAddressFunctionInputs.NORMAL;
        default:
            return null;
        }
    }

    /**
     * True when the engine matched a default record, or, with TreatApoAsRecordTypeDefault=Y, when
     * the address is military (state AA, AE or AP, the APO/FPO states).
     */
    private boolean isRecordTypeDefault(MatchOutput mo) {
        if (!isBlank(mo.cDefRecMat)) {
            return true;
        }
        String state = str(mo.szStateAbbr);
        return config.getTreatApoAsRecordTypeDefault() == 'Y'
                && ("AA".equals(state) || "AE".equals(state) || "AP".equals(state));
    }

    /** Lists the components that the engine flagged as having several candidates. */
    private static String getMultipleMatches(MatchOutput mo) {
        // The order is fixed; with no flag set the result is "", not null.
        return join(", ",
                isBlank(mo.cMltLeadDir) ? null : "LeadingDirectional",
                isBlank(mo.cMltStrNam) ? null : "StreetName",
                isBlank(mo.cMltStrSfx) ? null : "StreetSuffix",
                isBlank(mo.cMltTrailDir) ? null : "TrailingDirectional",
                StringUtil.isBlank(mo.szMultZIP1) ? null : "PostalCode");
    }

    /**
     * Lists the elements that could not be validated, in a fixed order, from the general and field
     * return codes (the failure codes are those C1PConfidence scores as failures).
     */
    private static String getCouldNotValidate(MatchOutput mo) {
        // A null input is enough: only a "U" result lists PostalCode, and "U" never depends on the
        // input. The same failure tests appear in getFieldLevelQualifiers.
        return join(", ",
                mo.cGenRC == 'A' || mo.cAptRC == 'A' ? "ApartmentNumber" : null,
                mo.cGenRC == 'S' ? "StreetName" : null,
                mo.cGenRC == 'H' ? "HouseNumber" : null,
                mo.cDirRC == 'D' || mo.cDirRC == 'F' ? "Directional" : null,
                mo.cSfxRC == 'S' ? "StreetSuffix" : null,
                "U".equals(getPostalCodeResult(null, mo)) ? "PostalCode" : null);
    }

    private static boolean isMatched(MatchOutput mo) {
        return mo.cGenRC == ' ';
    }

    /** A match counts as valid unless it is a CMRA to fail on or misses the DPV condition. */
    private static boolean isValid(MatchOutput mo, ValidateAddressFunctionInputs.Options options) {
        return isMatched(mo) && !isCMRAFailure(mo, options) && isDPVConditionMet(mo, options);
    }

    private static boolean isCMRAFailure(MatchOutput mo, ValidateAddressFunctionInputs.Options options) {
        return options.failOnCMRAMatch && mo.cDPVCMRA == 'Y';
    }

    /**
     * With DPV on, condition F (full) needs DPV 'Y', P (partial) also accepts 'S' and 'D', and A
     * (always) accepts any result.
     */
    private static boolean isDPVConditionMet(MatchOutput mo, ValidateAddressFunctionInputs.Options options) {
        String condition = options.dpvSuccessfulStatusCondition;
        // Any condition other than A or P, null included, needs 'Y'. With P a DPV result of 'S'
        // passes; with F it fails.
        if (!options.performDPV || ValidateAddressFunctionInputs.DPV_CONDITON_ALWAYS.equals(condition)) {
            return true;
        }
        return mo.cDPVRC == 'Y' || (ValidateAddressFunctionInputs.DPV_CONDITON_PARTIAL.equals(condition)
                && (mo.cDPVRC == 'S' || mo.cDPVRC == 'D'));
    }

    /** Street lines and street elements are withheld on failure unless formatted output is asked for. */
    private static boolean allowFormattedOutput(MatchOutput mo, ValidateAddressFunctionInputs.Options options) {
        return isValid(mo, options) || options.outputFormattedOnFail;
    }

    /** With OutputStreetNameAlias=N, the base (non-alias) street replaces a matched alias. */
    private static boolean useBase(MatchOutput mo, ValidateAddressFunctionInputs.Options options) {
        return !options.outputStreetAlias && !StringUtil.isBlank(mo.szBaseAddr);
    }

    private ValidateAddressFunctionInputs.OutputAddress newStandardAddress(
            ValidateAddressFunctionInputs.Options options,
            ValidateAddressFunctionInputs.AddressElements ae,
            ValidateAddressFunctionInputs.Input input, MatchOutput mo,
            Map<String, String> fieldMap) {

        ValidateAddressFunctionInputs.OutputAddress address = new ValidateAddressFunctionInputs.OutputAddress();

        // When formatted output is withheld the address lines stay unset, but the last line, firm
        // and extra data are still copied below.
        if (allowFormattedOutput(mo, options)) {
            String[] lines = getStandardLines(options, mo);
            if (lines.length == 0) {
                // No standardized line: the input lines are echoed.
                lines = new String[] { input.addressLine1, input.addressLine2, input.addressLine3,
                        input.addressLine4, input.addressLine5 };
                for (int i = 0; i < lines.length; i++) {
                    // Echoed lines are upper-cased unless casing is on, in which case the
                    // mixed-case pass handles them; a null line becomes "".
                    lines[i] = cased(lines[i], options);
                }
            }
            // getStandardLines gives at most four lines and the input echo five, so the cap of
            // five drops nothing.
            for (int i = 0; i < lines.length && i < 5; i++) {
                address.setAddressLine(i + 1, lines[i]);
            }
        }

        // ae is never null here: getOutput builds it whenever the standard address is requested,
        // and newAddressBlocks builds it first.
        address.city = ae.city;
        address.stateProvince = ae.stateProvince;
        address.postalCodeBase = ae.postalCodeBase;
        address.postalCodeAddOn = ae.postalCodeAddOn;
        address.postalCode = ae.postalCode;
        address.country = ae.country;
        address.firmName = ae.firmName;
        address.usUrbanName = ae.usUrbanName;
        address.additionalInputData = ae.additionalInputData;
        if (options.outputCasing) {
            Casing.getFields(address, fieldMap);
        }
        return address;
    }

    /**
     * Returns the non-blank standardized lines, or none when the engine gave no street line.
     * StandardAddressFormat C keeps the unit on the street line, S puts it on its own line, and D
     * adds the unused dual address as a line. StandardAddressPMBLine 1 appends the private mailbox
     * to the street line, 2 gives it its own line, and N leaves it to the elements.
     */
    private static String[] getStandardLines(ValidateAddressFunctionInputs.Options options, MatchOutput mo) {
        boolean separateUnit = ValidateAddressFunctionInputs.STANDARD_ADDRESS_FORMAT_SEPARATE_UNIT
                .equals(options.standardAddressFormat);
        boolean base = useBase(mo, options);
        // With S the street comes without its unit, and szSAAptTypNum follows as its own line.
        String street = separateUnit ? pick(base, mo.szBaseAddrNoApt, mo.szSAStrNoApt)
                : pick(base, mo.szBaseAddr, mo.szStdAddr);
        if (StringUtil.isBlank(street)) {
            return new String[0];
        }
        String pmbLine = options.standardAddressPMBLine;
        if (ValidateAddressFunctionInputs.STANDARD_ADDRESS_PMB_LINE_1.equals(pmbLine)) {
            street = join(" ", street, mo.szPrivMailBox);
        }
        String lines = join("\n", street,
                separateUnit ? mo.szSAAptTypNum : null,
                ValidateAddressFunctionInputs.STANDARD_ADDRESS_PMB_LINE_2.equals(pmbLine) ? mo.szPrivMailBox : null,
                isSeparateDual(options) ? mo.szExtraDual : null);
        return lines.split("\n");
    }

    private static boolean isSeparateDual(ValidateAddressFunctionInputs.Options options) {
        return ValidateAddressFunctionInputs.STANDARD_ADDRESS_FORMAT_SEPARATE_DUAL.equals(options.standardAddressFormat);
    }

    private ValidateAddressFunctionInputs.AddressElements newAddressElements(
            ValidateAddressFunctionInputs.Options options,
            ValidateAddressFunctionInputs.Input input, MatchOutput mo,
            Map<String, String> fieldMap) {

        ValidateAddressFunctionInputs.AddressElements ae = new ValidateAddressFunctionInputs.AddressElements();
        boolean formatted = allowFormattedOutput(mo, options);

        // When formatted output is withheld the street elements stay null, not "".
        if (formatted && isMatched(mo)) {
            boolean base = useBase(mo, options);
            ae.houseNumber = str(mo.szSAHouseNum);
            ae.leadingDirectional = pick(base, mo.szBaseLeadDir, mo.szSALeadDir);
            ae.streetName = pick(base, mo.szBaseStNam, mo.szSAStrNam);
            ae.streetSuffix = pick(base, mo.szBaseStSfx, mo.szSAStrSfx);
            ae.trailingDirectional = pick(base, mo.szBaseTrailDir, mo.szSATrailDir);
            ae.apartmentLabel = str(mo.szSAAptType);
            ae.apartmentNumber = str(mo.szSAAptNum);
            ae.rrhc = str(mo.szSARRHC);
            ae.poBoxNumber = getBoxNumber(mo);
            ae.privateMailbox = str(mo.szPrivMailBox);
        } else if (formatted) {
            // Not matched: the engine's parse of the first address line is used.
            ae.houseNumber = str(mo.szA1HouseNum);
            ae.leadingDirectional = str(mo.szA1PreDir);
            ae.streetName = str(mo.szA1StreetName);
            ae.streetSuffix = str(mo.szA1Sfx);
            ae.trailingDirectional = str(mo.szA1PostDir);
            ae.apartmentLabel = str(mo.szA1AptType);
            ae.apartmentNumber = str(mo.szA1AptNum);
            // Type "RR" and number "2" give "RR 2"; either part alone is kept by itself.
            ae.rrhc = join(" ", mo.szA1RRHCType, mo.szA1RRHC);
            ae.poBoxNumber = str(mo.szA1BoxNum);
            ae.privateMailbox = str(mo.szA1PrivMailBox);
        }

        // The last line, country, firm and urbanization are always filled in; the input value
        // stands in for a blank engine value only when formatted output is allowed.
        ae.city = orElse(getCity(options, mo), formatted ? input.getInputCity(options) : "");
        ae.stateProvince = orElse(str(mo.szStateAbbr), formatted ? input.getInputStateProvince(options) : "");
        ae.postalCodeBase = str(mo.szFinalZIP);
        // The first four characters of the delivery-point barcode are the add-on, so "678901"
        // gives "6789".
        ae.postalCodeAddOn = StringUtil.substring(str(mo.szDPBC), 0, 4);
        // A blank engine postal code falls back to the input one, again only when formatted output
        // is allowed.
        ae.postalCode = orElse(getPostalCode(options, ae.postalCodeBase, ae.postalCodeAddOn),
                formatted ? str(input.postalCode) : "");
        ae.country = config.getCountry(options);
        // Unlike city, state and postal code, firm and urbanization fall back to the input even
        // when formatted output is withheld.
        ae.firmName = orElse(str(mo.szSAFirmName), input.getInputFirmName(options));
        ae.usUrbanName = orElse(str(mo.szUrbanNam), input.getInputUrbanName(options));
        ae.additionalInputData = getAdditionalInputData(options, input, mo);
        // newAddressBlocks passes a null map but turns casing off, so getFields is never handed
        // null.
        if (options.outputCasing) {
            Casing.getFields(ae, fieldMap);
        }
        return ae;
    }

    /** The PO box number, or for a rural route or highway contract its box number. */
    private static String getBoxNumber(MatchOutput mo) {
        return orElse(str(mo.szSAPOBox), str(mo.szSARRHCBox));
    }

    /**
     * Short city name for OutputShortCityName=Y, or for V (vanity) with
     * OutputVanityCityFormatLong=N; otherwise the long name. A blank short name falls back to the
     * long one.
     */
    private static String getCity(ValidateAddressFunctionInputs.Options options, MatchOutput mo) {
        // Format V with the long vanity format on keeps the long name, as does any other format
        // value.
        boolean useShort = ValidateAddressFunctionInputs.CITY_FORMAT_SHORT.equals(options.cityNameFormat)
                || (ValidateAddressFunctionInputs.CITY_FORMAT_VANITY.equals(options.cityNameFormat)
                        && !options.vanityCityFormatLong);
        return useShort ? orElse(str(mo.szShortCityNam), str(mo.szLongCityNam)) : str(mo.szLongCityNam);
    }

    /** ZIP, then the configured separator (when OutputPostalCodeSeparator=Y) and the ZIP+4 add-on. */
    private String getPostalCode(ValidateAddressFunctionInputs.Options options, String zip, String addOn) {
        // Both parts are needed: "12345" with "6789" and a separator of "-" gives "12345-6789", or
        // "123456789" with the separator off; a blank add-on leaves "12345".
        if (StringUtil.isBlank(zip) || StringUtil.isBlank(addOn)) {
            return zip;
        }
        return zip + (options.outputPostalCodeSeparator ? config.outputZip4Separator : "") + addOn;
    }

    /**
     * Joins with "; " the care-of lines, the parts of the input the engine did not use (the
     * unused dual address only when it is not output as a line), the input lines that were not
     * sent to the engine, and the caller's own additional data. The extra lines are stored in
     * reverse order (Extra5 holds the earliest line), so they are read from 5 down to 1.
     */
    private static String getAdditionalInputData(ValidateAddressFunctionInputs.Options options,
            ValidateAddressFunctionInputs.Input input, MatchOutput mo) {
        // Blank parts are skipped, so missing extras leave no empty separators.
        return join(ValidateAddressFunctionInputs.ADDL_INPUT_DATA_SEPARATOR,
                mo.szCODrop1, mo.szCODrop2, mo.szExtraAddr1, mo.szExtraAddr2,
                isSeparateDual(options) ? null : mo.szExtraDual, mo.szExtraFirm, mo.szExtraCST,
                input.additionalInputDataExtra5, input.additionalInputDataExtra4,
                input.additionalInputDataExtra3, input.additionalInputDataExtra2,
                input.additionalInputDataExtra1, input.additionalInputData);
    }

    /**
     * PostalBarCode is the two delivery-point digits, or with OutputFullPostalBarCode=Y the whole
     * code: ZIP, ZIP+4 add-on, delivery point and check digit.
     */
    private ValidateAddressFunctionInputs.PostalData newPostalData(
            ValidateAddressFunctionInputs.Options options, MatchOutput mo, Map<String, String> fieldMap) {

        ValidateAddressFunctionInputs.PostalData pd = new ValidateAddressFunctionInputs.PostalData();
        String dpbc = str(mo.szDPBC);
        pd.usbcCheckDigit = str(mo.cDPBCChkDigit);
        // ZIP "12345", barcode "678901" and check digit "2" give "123456789012" in full, or "01"
        // otherwise. The full form needs a non-blank barcode and falls back to the two digits.
        pd.postalBarCode = config.outputFullPostalBarCode == 'Y' && !StringUtil.isBlank(dpbc)
                ? str(mo.szFinalZIP) + dpbc + pd.usbcCheckDigit : StringUtil.substring(dpbc, 4, 6);
        pd.usCarrierRouteCode = str(mo.szCRC);
        pd.usFIPSCountyNumber = str(mo.szFIPSCountyNum);
        pd.usCountyName = str(mo.szCountyNam);
        pd.usCongressionalDistrict = str(mo.szCongressDist);
        pd.usLACS = str(mo.cLACSMatch);
        pd.usAltAddr = str(mo.cAltAddr);
        pd.usLastLineNumber = str(mo.szLastLineNum);
        pd.usFinanceNumber = str(mo.szFinNum);
        if (options.outputCasing) {
            Casing.getFields(pd, fieldMap);
        }
        return pd;
    }

    private static ValidateAddressFunctionInputs.ParsedInput newParsedInput(
            ValidateAddressFunctionInputs.Options options, MatchOutput mo,
            ValidateAddressFunctionInputs.Input input, Map<String, String> fieldMap) {

        ValidateAddressFunctionInputs.ParsedInput pi = new ValidateAddressFunctionInputs.ParsedInput();
        pi.houseNumberInput = str(mo.szA1HouseNum);
        pi.leadingDirectionalInput = str(mo.szA1PreDir);
        pi.streetNameInput = str(mo.szA1StreetName);
        pi.streetSuffixInput = str(mo.szA1Sfx);
        pi.trailingDirectionalInput = str(mo.szA1PostDir);
        pi.apartmentLabelInput = str(mo.szA1AptType);
        pi.apartmentNumberInput = str(mo.szA1AptNum);
        pi.poBoxNumberInput = str(mo.szA1BoxNum);
        pi.rrhcInput = join(" ", mo.szA1RRHCType, mo.szA1RRHC);
        pi.privateMailBoxInput = str(mo.szA1PrivMailBox);
        pi.cityInput = input.getInputCity(options);
        pi.stateProvinceInput = input.getInputStateProvince(options);
        // Kept as given, untrimmed and possibly null, unlike the other parsed fields.
        pi.postalCodeInput = input.postalCode;
        pi.countryInput = input.getInputCountry(options);
        pi.firmNameInput = input.getInputFirmName(options);
        pi.usUrbanNameInput = input.getInputUrbanName(options);
        if (options.outputCasing) {
            Casing.getFields(pi, fieldMap);
        }
        return pi;
    }

    /**
     * Street elements compare the engine's parse of the input with the standardized value; the
     * last line uses the same return codes that C1PConfidence scores.
     */
    private static ValidateAddressFunctionInputs.FieldLevelQualifiers getFieldLevelQualifiers(
            ValidateAddressFunctionInputs.Options options,
            ValidateAddressFunctionInputs.Input input, MatchOutput mo) {

        ValidateAddressFunctionInputs.FieldLevelQualifiers flq = new ValidateAddressFunctionInputs.FieldLevelQualifiers();
        Map<String, List<String>> dirs = USADirectionalRevMapFactory.getMap();
        boolean m = isMatched(mo);
        boolean base = useBase(mo, options);
        // A directional failure marks only the directionals present in the input; a blank input
        // directional is never reported as "U".
        boolean dirFailed = mo.cDirRC == 'D' || mo.cDirRC == 'F';

        flq.houseNumberResult = getResult(m, mo.cGenRC == 'H', mo.szA1HouseNum, mo.szSAHouseNum, null);
        flq.leadingDirectionalResult = getResult(m, dirFailed && !StringUtil.isBlank(mo.szA1PreDir),
                mo.szA1PreDir, pick(base, mo.szBaseLeadDir, mo.szSALeadDir), dirs);
        flq.streetNameResult = getResult(m, mo.cGenRC == 'S', mo.szA1StreetName,
                pick(base, mo.szBaseStNam, mo.szSAStrNam), null);
        flq.streetSuffixResult = getResult(m, mo.cSfxRC == 'S', mo.szA1Sfx,
                pick(base, mo.szBaseStSfx, mo.szSAStrSfx), USASuffixRevMapFactory.getMap());
        flq.trailingDirectionalResult = getResult(m, dirFailed && !StringUtil.isBlank(mo.szA1PostDir),
                mo.szA1PostDir, pick(base, mo.szBaseTrailDir, mo.szSATrailDir), dirs);
        // Label, rural route and box can never come out "U".
        flq.apartmentLabelResult = getResult(m, false, mo.szA1AptType, mo.szSAAptType, null);
        flq.apartmentNumberResult = getResult(m, mo.cGenRC == 'A' || mo.cAptRC == 'A',
                mo.szA1AptNum, mo.szSAAptNum, null);
        flq.rrhcResult = getResult(m, false, join(" ", mo.szA1RRHCType, mo.szA1RRHC), mo.szSARRHC, null);
        flq.poBoxNumberResult = getResult(m, false, mo.szA1BoxNum, getBoxNumber(mo), null);
        flq.cityResult = getCityResult(mo);
        flq.stateProvinceResult = getStateProvinceResult(mo);
        flq.postalCodeResult = getPostalCodeResult(input, mo);
        // Firm is compared even without a match: "U" when the input had a firm and the engine
        // returned none.
        flq.firmNameResult = StringUtil.isBlank(mo.szSAFirmName) && !StringUtil.isBlank(input.firmName)
                ? "U" : getResult(true, false, input.firmName, mo.szSAFirmName, null);
        flq.usUrbanNameResult = getResult(m, false, input.usUrbanName, mo.szUrbanNam, null);
        return flq;
    }

    /**
     * Compares an input element with its output: "U" when the engine failed on it, null when not
     * matched or both are blank, "A" added, "D" dropped, "V" the same (or the input was a spelling
     * the map lists for the standard abbreviation, such as AVENUE for AVE), otherwise "C".
     */
    private static String getResult(boolean matched, boolean failed, String in, String out,
            Map<String, List<String>> spellings) {
        if (failed) {
            return "U";
        }
        if (!matched) {
            return null;
        }
        // Compared case-insensitively after trimming; the spelling map is looked up by the
        // standardized form.
        String i = str(in).toUpperCase();
        String o = str(out).toUpperCase();
        if (i.isEmpty()) {
            return o.isEmpty() ? null : "A";
        }
        if (o.isEmpty()) {
            return "D";
        }
        List<String> forms = spellings == null ? null : spellings.get(o);
        return i.equals(o) || (forms != null && forms.contains(i)) ? "V" : "C";
    }

    private static String getCityResult(MatchOutput mo) {
        if (!isMatched(mo)) {
            return null;
        }
        if (mo.cFinOutCityRC == 'B') {
            return "A";
        }
        // Reported as changed only when the engine standardized the name ('C') and the input city
        // type is blank; otherwise verified.
        return mo.cCityNamStd == 'C' && mo.cInCityType == ' ' ? "C" : "V";
    }

    private static String getStateProvinceResult(MatchOutput mo) {
        if (!isMatched(mo)) {
            return null;
        }
        if (mo.cStateStd == 'S') {
            // A standardized state counts as added when the final city code is 'B', otherwise as
            // changed.
            return mo.cFinOutCityRC == 'B' ? "A" : "C";
        }
        return "V";
    }

    /**
     * From the ZIP status: C verified, A corrected ("A" added when no postal code was input),
     * blank no result, any other letter (or a general result 'Z') unable to validate.
     */
    private static String getPostalCodeResult(ValidateAddressFunctionInputs.Input input, MatchOutput mo) {
        String result;
        // A general result of 'Z' overrides any ZIP status.
        if (mo.cGenRC == 'Z') {
            result = "U";
        } else if (mo.cZIPStatus == 'C') {
            result = "V";
        } else if (mo.cZIPStatus == 'A') {
            result = input != null && StringUtil.isBlank(input.postalCode) ? "A" : "C";
        } else {
            result = isBlank(mo.cZIPStatus) ? null : "U";
        }
        return result;
    }

    private static ValidateAddressFunctionInputs.SummaryFields newSummaryFields(
            ValidateAddressFunctionInputs.Input input,
            ValidateAddressFunctionInputs.Output output, MatchOutput mo) {

        ValidateAddressFunctionInputs.SummaryFields sf = new ValidateAddressFunctionInputs.SummaryFields();
        // Passes the real input, so a corrected ZIP with no input postal code reports "A" here.
        sf.postalCodeResult = getPostalCodeResult(input, mo);
        sf.status = output.status;
        sf.confidence = output.confidence;
        sf.couldNotValidate = output.qualifiers.couldNotValidate;
        sf.processedBy = output.processedBy;
        return sf;
    }

    /**
     * Firm, urbanization, the address lines, the last line and the country, built with formatted
     * output forced on. Blank blocks are skipped and all are upper case.
     */
    private ValidateAddressFunctionInputs.AddressBlocks newAddressBlocks(
            ValidateAddressFunctionInputs.Options options,
            ValidateAddressFunctionInputs.Input input, MatchOutput mo) {

        // Cloned so the caller's options keep their values. Casing off makes cased() upper-case
        // the echoed input and keeps the null field map unused.
        ValidateAddressFunctionInputs.Options myoptions = options.clone();
        myoptions.outputFormattedOnFail = true;
        myoptions.outputCasing = false;
        ValidateAddressFunctionInputs.AddressElements ae = newAddressElements(myoptions, input, mo, null);
        ValidateAddressFunctionInputs.OutputAddress address = newStandardAddress(myoptions, ae, input, mo, null);

        ValidateAddressFunctionInputs.AddressBlocks ab = new ValidateAddressFunctionInputs.AddressBlocks();
        ab.addAddressBlock(address.firmName);
        ab.addAddressBlock(address.usUrbanName);
        for (int i = 1; i <= 5; i++) {
            ab.addAddressBlock(address.getAddressLine(i));
        }
        // For example "ANYTOWN", "NY" and "12345-6789" give "ANYTOWN NY 12345-6789"; blank parts
        // are skipped.
        ab.addAddressBlock(join(" ", address.city, address.stateProvince, address.postalCode));
        ab.addAddressBlock(address.country);
        return ab;
    }

    /** The delivery point, RDI, LACSLink, LOT and SuiteLink groups, each when its option is on. */
    private static void setUSExtras(ValidateAddressFunctionInputs.Options options,
            ValidateAddressFunctionInputs.Output output, MatchOutput mo) {

        if (options.performDPV) {
            // Never null with DPV on (the seed check reads dpv). A blank result is written as "U",
            // which the summary counts as blank; an empty string would break it.
            output.deliveryPointValidation = new ValidateAddressFunctionInputs.DeliveryPointValidation();
            output.deliveryPointValidation.dpv = isBlank(mo.cDPVRC) ? "U" : String.valueOf(mo.cDPVRC);
            output.deliveryPointValidation.cmra = str(mo.cDPVCMRA);
            output.deliveryPointValidation.dpvFootnote = str(mo.szDPVFootNotes);
            output.deliverySequenceFileFootNotes = new ValidateAddressFunctionInputs.DeliverySequencyFileFootNotes();
            output.deliverySequenceFileFootNotes.dsfFootNotes = str(mo.szDSFFootNotes);
            output.poBoxOnlyDeliveryZone = new ValidateAddressFunctionInputs.PoBoxOnlyDeliveryField();
            output.poBoxOnlyDeliveryZone.poBoxOnlyDeliveryZone = str(mo.cPOBoxonlyZip);
            if (options.dpvDetermineNoStat) {
                output.dpvNoStat = new ValidateAddressFunctionInputs.DPVNoStat();
                output.dpvNoStat.dpvNoStat = str(mo.cDPVNoStat);
            }
            if (options.dpvDetermineVacancy) {
                output.dpvVacant = new ValidateAddressFunctionInputs.DPVVacant();
                output.dpvVacant.dpvVacant = str(mo.cDPVVacant);
            }
        }
        if (options.performRDI) {
            output.residentialDeliveryIndicator = new ValidateAddressFunctionInputs.ResidentialDeliveryIndicator();
            output.residentialDeliveryIndicator.rdi = str(mo.cRDIInd);
        }
        if (options.performLACSLink) {
            output.lacsLink = new ValidateAddressFunctionInputs.LACSLink();
            output.lacsLink.lacsReturnCode = str(mo.szLACSRC);
        }
        if (options.performLOT) {
            output.lot = new ValidateAddressFunctionInputs.LOT();
            output.lot.usLOTCode = str(mo.szLOTCode);
            output.lot.usLOTSequence = str(mo.szLOTAltSeq);
            // Always at least two hex digits, even for a blank: a value of 10 gives "0A", and a
            // space gives "20".
            output.lot.usLOTHex = String.format("%02X", (int) mo.cLOTAltHex);
        }
        if (options.performSuiteLink) {
            output.suiteLink = new ValidateAddressFunctionInputs.SuiteLink();
            output.suiteLink.suiteLinkReturnCode = str(mo.szSuiteLinkRC);
            output.suiteLink.suiteLinkMatchCode = str(mo.cSuiteLinkMC);
            output.suiteLink.suiteLinkFidelity = str(mo.cSteLnkFidelity);
        }
        // The summary reads the first character of each, so a blank one is left null.
        if (!isBlank(mo.cMatProbCorr) || !isBlank(mo.cAddrProbCorr)) {
            output.matchCorrectness = new ValidateAddressFunctionInputs.MatchCorrectness();
            output.matchCorrectness.matchCorrectnessOverall = isBlank(mo.cMatProbCorr) ? null : str(mo.cMatProbCorr);
            output.matchCorrectness.matchCorrectnessAddress = isBlank(mo.cAddrProbCorr) ? null : str(mo.cAddrProbCorr);
        }
    }

    // Small text helpers.

    private static boolean isBlank(char c) {
        // Both a space and NUL count as no value.
        return c == ' ' || c == 0;
    }

    private static String str(char c) {
        return isBlank(c) ? "" : String.valueOf(c);
    }

    /** Trimmed text, or "" for null. */
    private static String str(String s) {
        return s == null ? "" : s.trim();
    }

    private static String pick(boolean first, String a, String b) {
        return str(first ? a : b);
    }

    private static String orElse(String value, String fallback) {
        // A non-blank value is returned untrimmed; only the fallback is trimmed.
        return StringUtil.isBlank(value) ? str(fallback) : value;
    }

    /** The trimmed text, upper case unless output casing is on. */
    private static String cased(String s, ValidateAddressFunctionInputs.Options options) {
        return options.outputCasing ? str(s) : str(s).toUpperCase();
    }

    /** Joins the non-blank parts, trimmed, with the separator. */
    private static String join(String separator, String... parts) {
        // With no non-blank part the result is "", never null.
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            String p = str(part);
            if (!p.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(p);
            }
        }
        return sb.toString();
    }
}
