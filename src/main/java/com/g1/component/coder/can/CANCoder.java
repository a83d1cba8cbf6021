/*
 * Validates Canadian addresses, looks up city and province by postal code, and lists candidate
 * addresses by driving the C6P engine through byte buffers. The constructor stores the engine and
 * the casing helper. configure must then run to build the converters that turn inputs into engine
 * bytes and engine bytes back into outputs, and every lookup uses them after checking the engine
 * database. When Canadian processing is off, each operation returns a shared disabled result. A
 * multiple match can be expanded into one validated record per candidate by matching each
 * candidate again.
 */
package com.g1.component.coder.can;

import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.AddressCoder;
import com.g1.component.coder.can.engine.C6PCandidateInput;
import com.g1.component.coder.can.engine.C6PCandidateOutput;
import com.g1.component.coder.can.engine.C6PConfidence;
import com.g1.component.coder.can.engine.C6PLookupInOut;
import com.g1.component.coder.can.engine.C6PMatchInput;
import com.g1.component.coder.can.engine.C6PMatchOutput;
import com.g1.component.coder.can.engine.CANConfig;
import com.g1.component.coder.can.engine.SERPFields;
import com.g1.component.coder.can.engine.local.CanMatchOutput;
import com.g1.component.coder.can.engine.local.CanReportParmsDef;
import com.g1.component.coder.can.jni.CANException;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Canadian Coder
 *
 *
 */
public class CANCoder implements AddressCoder, Versionable {
    /**
     * The one engine used by every call; match and lookup results are written into byte arrays
     * that the caller of the engine supplies.
     */
    private C6P c6p;
    private CANConfig config;
    private Confidence confidence;
    private Casing casing;
    private String charset;

    /**
     * configure builds these from the current CANConfig and charset, and they are null until then,
     * so any validate or lookup call made before configure fails.
     */
    private C6PMatchInput matchInput;
    private C6PMatchOutput matchOutput;
    private C6PLookupInOut lookupInput;
    private C6PLookupInOut lookupOutput;
    private C6PCandidateInput candidateInput;
    private C6PCandidateOutput candidateOutput;

    private String featureCode;

    /**
     * These lists are built once per class and returned unchanged whenever Canadian processing is
     * off, so every caller shares them.
     */
    private static final List DISABLED_VA_OUTPUT = ComponentUtil.getDiabledVAOutput("CAN", "PerformCanadianProcessing");
    private static final List DISABLED_GCA_OUTPUT = ComponentUtil.getDiabledGCAOutput("CAN", "PerformCanadianProcessing");
    private static final List DISABLED_GCSP_OUTPUT = ComponentUtil.getDiabledGCSPOutput("CAN", "PerformCanadianProcessing");

    public CANCoder(C6P c6p, Casing casing) throws ConfigurationException {
         this.c6p = c6p;
         this.casing = casing;

         confidence = new C6PConfidence();

         // The engine's charset is read once here and handed to every converter that configure
         // builds.
         this.charset = c6p.getCharset();
         // This sets a static flag in ComponentUtil, so the most recently constructed CANCoder
         // decides field dumping for all instances.
         ComponentUtil.DUMP_C6P_FIELDS = c6p.getDebugFlag();
    }

    /**
     * Calling this again replaces all six converters with ones bound to the new configuration. The
     * lookup input and lookup output are two separate instances built from the same arguments.
     */
    void configure(CANConfig configuration) throws ConfigurationException {
        this.config = configuration;

        matchInput = new C6PMatchInput(config, charset);
        matchOutput = new C6PMatchOutput(config, confidence, casing, charset);

        candidateInput = new C6PCandidateInput(config, charset);
        candidateOutput = new C6PCandidateOutput(charset);

        lookupInput = new C6PLookupInOut(config, c6p, charset);
        lookupOutput = new C6PLookupInOut(config, c6p, charset);
    }

    @Override
    public void preValidateAddress(ValidateAddressFunctionInputs.Options options) throws ComponentException {
        // nothing to do
    }
    
    /**
     * Acts only when SERP reporting is requested: the report parameters are filled from the
     * options and the report name, and the resulting SERPFields object is stored back on the
     * options. An IOException is rethrown as a ComponentException.
     */
    @Override
    public void postValidateAddress(ValidateAddressFunctionInputs.Options vaOptions) throws ComponentException {
        
        if(vaOptions.outputReportSERP) {
            String reportName = vaOptions.reportName;
            CanReportParmsDef reportParms = new CanReportParmsDef();
            try {
                reportParms.setOptions(vaOptions, reportName);
                vaOptions.serp = new SERPFields(reportParms);
            } catch(IOException ioe) {
                throw new ComponentException(ioe);
            }
        }
    }

    @Override
    public VersionInfo getVersionInfo() {
        return c6p.getVersionInfo();
    }

    @Override
    public List validateAddress(ValidateAddressFunctionInputs.Input input, ValidateAddressFunctionInputs.Options options, License licenseMgr) throws ComponentException {

        if (!options.performCanadianProcessing) {
            return DISABLED_VA_OUTPUT;
        } else {

            try {
            	// Runs first on every enabled request; any CANException it throws is wrapped in a
            	// ComponentException below.
            	c6p.checkDB();
            	
                ValidateAddressFunctionInputs.Input normalizedInput = new ValidateAddressFunctionInputs.Input(input);
              
                // Move the non-blank address lines to the top
                String[] nonBlankAddressLines =StringUtil.getNonBlank(new String[]{input.addressLine1, input.addressLine2, input.addressLine3, input.addressLine4} );
                normalizedInput.addressLine1 = nonBlankAddressLines.length > 0 ? nonBlankAddressLines[0].trim() : "";
                normalizedInput.addressLine2 = nonBlankAddressLines.length > 1 ? nonBlankAddressLines[1].trim() : "";
                normalizedInput.addressLine3 = nonBlankAddressLines.length > 2 ? nonBlankAddressLines[2].trim() : "";
                normalizedInput.addressLine4 = nonBlankAddressLines.length > 3 ? nonBlankAddressLines[3].trim() : "";

                // An interactive request with SERP enabled gets a single failure record instead of
                // an exception, and no match is attempted.
                if(options.canEnableSERP && !options.isJobRequest) {
                    ValidateAddressFunctionInputs.Output failedOuput = C6PMatchOutput.newFailureRecord("SERPOnlyAllowedInBatchMode", "SERP mode is only allowed in batch mode, disable the 'Enable SERP Settings' checkbox and try again");
                    List list = new ArrayList(1);
                    list.add(failedOuput);
                    return list;
                }
                                
                // The buffer is sized to the engine's match output structure; the engine fills it,
                // and matchOutput decodes it together with the return code.
                byte[] outBytes = new byte[CanMatchOutput.getSizeof()]; //allocate buffer

                long rc = c6p.matchAddress(matchInput.toBytes(options, normalizedInput), outBytes, 0);
                ValidateAddressFunctionInputs.Output vaOutput = matchOutput.getOutput(options, normalizedInput, rc, outBytes);
                // Only a MultipleMatchesFound status with keepMultimatch set is expanded; every
                // other result, including failures, is returned as a one-element list.
                if (options.keepMultimatch && "MultipleMatchesFound".equals(vaOutput.statusCode)) {
                    return handleMultiMatchResults(normalizedInput, vaOutput, options, rc, outBytes);
                } else {
                    List list = new ArrayList(1);
                    list.add(vaOutput);
                    return list;
                }

            } catch (CANException e) {
                throw new ComponentException(e);
            } catch (CasingException e) {
				throw new ComponentException(e);
			} catch (UnsupportedEncodingException e) {
				throw new ComponentException(e);
			}
        }
    }

    @Override
    public List getCityStateProvince(GetCityStateProvinceFunctionInputs.Input input, GetCityStateProvinceFunctionInputs.Options options) throws ComponentException {
        if (!options.performCanadianProcessing) {
            return DISABLED_GCSP_OUTPUT;
        } else {
            try {
            	c6p.checkDB();
            	
                // The same array carries the request in and the engine's reply out: revLookup
                // writes into ioBytes, and lookupOutput then decodes it.
                byte[] ioBytes = lookupInput.toBytes(input);
                long rc = c6p.revLookup(ioBytes, 0);
                GetCityStateProvinceFunctionInputs.Output cmpOutput = lookupOutput.getOutput(options, input, rc, ioBytes);
                // Every decoded record is copied; unlike candidate lookups, this result has no
                // size limit.
                List results = new ArrayList(10);
                Iterator iter = cmpOutput.iterator();
                while (iter.hasNext()) {
                    results.add(iter.next());
                }

                return results;
            } catch (CANException e) {
                throw new ComponentException(e);
            } catch (UnsupportedEncodingException e) {
				throw new ComponentException(e);
			}
        }
    }

    @Override
    public List getCandidateAddresses(GetCandidateAddressesFunctions.Input input, GetCandidateAddressesFunctions.Options options) throws ComponentException {
        if (!options.performCanadianProcessing) {
            return DISABLED_GCA_OUTPUT;
        } else {
            try {
            	c6p.checkDB();
            	
                GetCandidateAddressesFunctions.Output gcOutput;
                // When both of the first two lines are null or empty, the request becomes a postal
                // code lookup; otherwise the address is matched and its candidates are read.
                if ((input.addressLine1 == null || input.addressLine1.equals("")) && (input.addressLine2 == null || input.addressLine2.equals(""))) {
                    // The stripped value is written back into the caller's input object, so a
                    // postal code such as "A1A 1A1" becomes "A1A1A1" before encoding.
                    input.postalCode = StringUtil.stripNonAlphaNumeric(input.postalCode);
                    byte[] ioBytes = lookupInput.toBytes(input);
                    long rc = c6p.revLookup(ioBytes, 0);
                    gcOutput = lookupOutput.getOutput(options, input, rc, ioBytes);
                } else {
                    byte[] outBytes = new byte[CanMatchOutput.getSizeof()];

                    long rc = c6p.matchAddress(candidateInput.toBytes(options, input), outBytes, 0);
                    gcOutput = candidateOutput.getOutput(options, input, rc, outBytes);
                }

                // Results are capped at maximumResults: with 8 candidates and a limit of 5, only
                // the first 5 are returned, and a limit of 0 gives an empty list.
                List results = new ArrayList(options.maximumResults);
                Iterator iter = gcOutput.iterator();
                for (int i = 0; i < options.maximumResults && iter.hasNext(); i++) {
                    results.add(iter.next());
                }
                return results;
            } catch (CANException e) {
                throw new ComponentException(e);
			} catch (CasingException e) {
				throw new ComponentException(e);
			} catch (UnsupportedEncodingException e) {
				throw new ComponentException(e);
			} 
        }
    }
    
    /**
     * Postal code lookup is not supported for Canada, so every call throws, unlike the disabled
     * coders, which return an empty list.
     */
    @Override
    public List getPostalCodes(GetPostalCodesFunctionInputs.Input input, GetPostalCodesFunctionInputs.Options options)
			throws ComponentException {
    	throw new ComponentException("GetPostalCodes not supported in Canadian Address Coder");
	}

    /**
     * Null until setFeatureCode is called.
     */
    @Override
    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String code) {
        this.featureCode = code;
    }

    // Expands a multiple-match result into one validated record per candidate
	private List handleMultiMatchResults(ValidateAddressFunctionInputs.Input vaInput, ValidateAddressFunctionInputs.Output vaOutput, ValidateAddressFunctionInputs.Options vaOptions, long rc, byte[] pstMatchOut) throws ComponentException, UnsupportedEncodingException, CANException, CasingException {
		// Re-read the match output with the formatted standard address forced on
        if (!vaOptions.outputFormattedOnFail || !vaOptions.outputStandardAddress) {
            // The caller's two flags are saved, forced on for one decode of the original match
            // buffer, and then restored. The address from that decode then seeds the candidate
            // input below.
            boolean outputFormattedOnFail = vaOptions.outputFormattedOnFail;
            boolean outputStandardAddress = vaOptions.outputStandardAddress;
            vaOptions.outputFormattedOnFail = true;
            vaOptions.outputStandardAddress = true;
            vaOutput = matchOutput.getOutput(vaOptions, vaInput, rc, pstMatchOut);
            vaOptions.outputFormattedOnFail = outputFormattedOnFail;
            vaOptions.outputStandardAddress = outputStandardAddress;
        }

        GetCandidateAddressesFunctions.Input gcInput = new GetCandidateAddressesFunctions.Input(vaOutput.address);
        // The candidate options start from an empty map and copy only the limit, casing, matching
        // and city format settings from the validation options.
        GetCandidateAddressesFunctions.Options gcOptions = new GetCandidateAddressesFunctions.Options(new HashMap(0));
        gcOptions.maximumResults = vaOptions.maximumResults;
        gcOptions.outputCasing = vaOptions.outputCasing;
        gcOptions.performESM = vaOptions.performESM;
        gcOptions.performASM = vaOptions.performASM;
        gcOptions.streetMatchingStrictness = vaOptions.streetMatchingStrictness;
        gcOptions.firmMatchingStrictness = vaOptions.firmMatchingStrictness;
        gcOptions.directionalMatchingStrictness = vaOptions.directionalMatchingStrictness;
        gcOptions.dualAddressLogic = vaOptions.dualAddressLogic;
        gcOptions.cityNameFormat = vaOptions.cityNameFormat;
        // Candidates are decoded from the same buffer and return code as the original result. Each
        // match in the loop below overwrites that buffer, so this decoding has to come first.
        GetCandidateAddressesFunctions.Output gcOutput = candidateOutput.getOutput(gcOptions, gcInput, rc, pstMatchOut);
        int rowCount = gcOutput.size();
        // The count is the total number of candidates, not the number returned: 7 candidates with
        // a limit of 5 give 5 records, each reporting 7.
        String multimatchCount = String.valueOf(rowCount);

        List results = new ArrayList(gcOptions.maximumResults);
        Iterator iter = gcOutput.iterator();
        for (int i = 0; i < gcOptions.maximumResults && iter.hasNext(); i++) {

            GetCandidateAddressesFunctions.OutputRecord out = (GetCandidateAddressesFunctions.OutputRecord) iter.next();

            ValidateAddressFunctionInputs.Input address = new ValidateAddressFunctionInputs.Input(new HashMap(0));
            address.addressLine1 = out.addressLine1 == null ? "" : out.addressLine1;
            // Rebuild an input address from the candidate, keeping the input firm name when the candidate has none
            if (out.firmName == null && vaInput.firmName != null && vaInput.firmName.trim().length() > 0) {
                address.firmName = vaOptions.outputCasing ? Casing.toMixedCase(vaInput.firmName.trim(), 'F') : vaInput.firmName.trim().toUpperCase();
            } else {
                address.firmName = out.firmName;
            }
            address.city = out.city == null ? "" : out.city;
            address.stateProvince = out.stateProvince == null ? "" : out.stateProvince;
            address.postalCode = out.postalCode == null ? "" : out.postalCode;
            address.postalCodeAddOn = out.postalCodeAddOn == null ? "" : out.postalCodeAddOn;
            address.country = out.country == null ? "" : out.country;

            // Each rebuilt address is matched again to get a full validated record, which
            // overwrites pstMatchOut and rc.
            rc = c6p.matchAddress(matchInput.toBytes(vaOptions, address), pstMatchOut, 0);
            ValidateAddressFunctionInputs.Output tempOut = matchOutput.getOutput(vaOptions, address, rc, pstMatchOut);

            // Status, confidence, qualifiers and parsed input are taken from the original
            // multiple-match result, so every record reports the multiple match rather than the
            // outcome of its own match.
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
