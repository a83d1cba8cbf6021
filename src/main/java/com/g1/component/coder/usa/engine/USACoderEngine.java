/*
 * Wraps a native C1P engine to serve US address functions: validating addresses, listing candidate
 * addresses, looking up cities, states and postal codes, and building seed files and CASS 3553
 * report fields at the end of a job. The functions check that the base database is usable, encode
 * their inputs into byte arrays with the encoders built in configure, call C1PEngine and decode
 * the filled output buffer into result records. configure must run before any match or lookup,
 * because those encoders and decoders are created there. When validation reports multiple matches
 * and the caller keeps them, candidate addresses are fetched and each is matched again. DPV and
 * LACSLink seed hits are gathered on the options object and written either at once or by
 * postValidateAddresss at job end.
 */
package com.g1.component.coder.usa.engine;

import com.g1.cdq.util.FieldLogger;
import com.g1.cdq.util.StringUtil;
import com.g1.component.casing.Casing;
import com.g1.component.casing.CasingException;
import com.g1.component.coder.usa.engine.local.C1PDBStatus;
import com.g1.component.coder.usa.engine.local.C1PDPVHdrDef;
import com.g1.component.coder.usa.engine.local.C1PLACSHdrDef;
import com.g1.component.coder.usa.engine.local.ExtAddr2Parm;
import com.g1.component.coder.usa.engine.local.ExtaParm;
import com.g1.component.coder.usa.engine.local.ExtraData;
import com.g1.component.coder.usa.engine.local.LookupOutput;
import com.g1.component.coder.usa.engine.local.MatchOutput;
import com.g1.component.coder.usa.engine.local.ReportParmsDef;
import com.g1.component.coder.usa.jni.C1PException;
import com.g1.component.core.coder.CoderOptionConstants;
import com.g1.component.core.coder.Confidence;
import com.g1.component.core.coder.DBStatus;
import com.g1.component.core.coder.GetCandidateAddressesFunctions;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs;
import com.g1.component.core.coder.LicenseViolation;
import com.g1.component.core.coder.StandardAddress;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.component.util.ComponentUtil;
import com.g1.component.util.FieldsWriterUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class USACoderEngine implements CoderOptionConstants {

	
	/**
	 * Read once per JVM from the system property uam.us.log.c1p.io; Boolean.getBoolean is true
	 * only when that property is set to "true", ignoring case.
	 */
	private static final boolean logFields = Boolean.getBoolean("uam.us.log.c1p.io");
	/**
	 * Stays null unless logFields is set, and matchAddress logs decoded engine output only when it
	 * is non-null. Using the static log here is valid because static fields are initialized before
	 * any instance field.
	 */
	private FieldLogger fieldLogger = logFields ? FieldLogger.getLogWarnInstance(log) : null;
	
	
	
	
	private static final Log log = LogFactory.getLog(USACoderEngine.class);
	/**
	 * Used in the exception that validateAddress throws when the base database files are absent.
	 */
	private static final String DB_MISSING_TEXT = "C1P database files not present.";
	/**
	 * Prefix for exception messages and label passed to ComponentUtil when the disabled-output
	 * lists are built.
	 */
	public static final String COMPONENT_LABEL = "USA";
		
	/**
	 * Plain holders set and read through the accessors below; nothing else in this class reads
	 * them.
	 */
	private String licenseCode, dpvFeatureCode, lacsFeatureCode;
	
	//instance variables
	private C1PEngine c1pEngine;
	/**
	 * Filled lazily by getDBStatus on first use and then reused for the life of this engine, so a
	 * later change in database state is not seen.
	 */
	private C1PDBStatus dbStatus;
	/**
	 * Set by configure; checkSeedViolations reads its dpvSeedIsError and lacsSeedIsError flags.
	 */
	private USAConfig config;
	private Confidence confidence;
	private Casing casing;
	/**
	 * This encoder and the decoders below are null until configure runs, so the US functions need
	 * configure first.
	 */
	private C1PMatchInput matchInput;
	private C1PMatchOutput matchOutput;
	private C1PCandidateOutput candidateOutput;
	private SeedFiles seedFiles;
	
	
	/**
	 * Encoder and decoder for city lookups, shared by getCityStateProvince and getPostalCodes.
	 */
	private C1PLookupInput lookupInput = null;
	private C1PLookupOutput lookupOutput = null;
	private C1PCandidateInput candidateInput = null;
	
	
	/**
	 * Taken from the engine in the constructor and passed to every encoder and decoder, so strings
	 * cross the native boundary in the engine's own encoding.
	 */
	private String charset;
	private static Map VALIDATE_US_LAST_LINE_OPTIONS;
	/**
	 * One normalizer per engine instance, applied to validateAddress input before matching.
	 */
	private CSPCNormalizer cspcNormalizer = new CSPCNormalizer();
	static{
		//Set Get City State Province to alwayes find a match
        VALIDATE_US_LAST_LINE_OPTIONS = new HashMap(2);
        // Values kept as strings keyed by option name, matching what validateUSLastLine sets
        // directly on its options object.
        VALIDATE_US_LAST_LINE_OPTIONS.put("MaximumResults", "999");
        VALIDATE_US_LAST_LINE_OPTIONS.put("OutputVanityCity", "Y");
	}
    
    
    /**
     * Returned unchanged by validateAddress when performUSProcessing is false, so disabled calls
     * share one list and never reach the engine.
     */
    private static final List DISABLED_VA_OUTPUT = ComponentUtil.getDiabledVAOutput(COMPONENT_LABEL, "PerformUSProcessing");
    private static final List DISABLED_GCA_OUTPUT = ComponentUtil.getDiabledGCAOutput(COMPONENT_LABEL, "PerformUSProcessing");
    private static final List DISABLED_GCSP_OUTPUT = ComponentUtil.getDiabledGCSPOutput(COMPONENT_LABEL, "PerformUSProcessing");
	
	
	
	/**
	 * Only the engine and casing are stored here; the charset is read from the engine at once, so
	 * the engine must already know it.
	 */
	public USACoderEngine(C1PEngine c1pEngine, Casing casing) {
		this.c1pEngine = c1pEngine;
		this.casing = casing;
		this.confidence = new C1PConfidence();
		this.charset = c1pEngine.getCharset();
	}
	
	/**
	 * Replaces every encoder, decoder and the seed file writer, so calling configure again
	 * rebuilds them all against the new config and the stored charset.
	 */
	public void configure(USAConfig localConfig) {
		this.config = localConfig;
		matchInput = new C1PMatchInput(charset);
		matchOutput = new C1PMatchOutput(localConfig, confidence, casing);
		
		//get candidate addresses
		candidateInput = new C1PCandidateInput(localConfig, charset);
		candidateOutput = new C1PCandidateOutput(localConfig, casing, this.charset);
		
		//get city, state, province
		lookupInput = new C1PLookupInput(charset);
		lookupOutput = new C1PLookupOutput(localConfig, c1pEngine, charset);
		
		//seed lists
		seedFiles = new SeedFiles(charset);
	}
	
	public String getFeatureCode() {
		return licenseCode;
	}
	
	public void setFeatureCode(String code) {
		this.licenseCode = code;
	}

	public String getDPVFeatureCode() {
		return dpvFeatureCode;
	}
	
	public void setDPVFeatureCode(String featureCode) {
		this.dpvFeatureCode = featureCode;
	}

	public String getLACSFeatureCode() {
		return lacsFeatureCode;
	}
	
	public void setLACSFeatureCode(String featureCode) {
		this.lacsFeatureCode = featureCode;
	}
	
	//US FUNCTIONS
    public List validateAddress(ValidateAddressFunctionInputs.Input input, ValidateAddressFunctionInputs.Options options, ValidateAddressFunctionInputs.Output vaOutput) throws C1PException, UnsupportedEncodingException, CasingException {
        if(!options.performUSProcessing) return DISABLED_VA_OUTPUT;
        C1PDBStatus dbStatus = this.getDBStatus();
        if(!dbStatus.getBaseDBStatus().isFilesPresent()){
            throw new C1PException("USA : " + DB_MISSING_TEXT);
        }
        
        //save off a couple of inputs for possible use on a multimatch
        byte[] statsBackup = null, countsBackup = null;
        // The stats and counts arrays are handed to the engine on each match; copying them first
        // lets the multimatch path restore the values from before this first match.
        if(options.keepMultimatch){
            statsBackup = copy(options.stats);
            countsBackup = copy(options.counts);
        }

        //normalize csp
        cspcNormalizer.normalize(input);
        //extract unk urb
        if(options.extractUrb){
            extractUrb(input);
        }

        //match address, convert output then return
        MatchOutput mo = callMatchAddress(input, options);
        // The caller's vaOutput argument is replaced here, so callers must read the returned list
        // instead.
        vaOutput = this.matchOutput.getOutput(options, input, mo, dbStatus);
        
        //handle multimatches and multiple matches
        if(options.keepMultimatch && "MultipleMatchesFound".equals(vaOutput.statusCode)){
            // Restores the copies taken before matching, discarding any change the first engine
            // call made to these arrays, before the candidate rematches run.
            options.stats = statsBackup;
            options.counts = countsBackup;
            return handleMultiMatchResults(input, vaOutput, options, mo, dbStatus);
        }
        
        //checkSeedViolations currently returns null
        if(options.performDPV || options.performLACSLink){
            this.checkSeedViolations(options, mo, vaOutput);
        }

        // Sized for exactly one record, since this path always returns a single output.
        List outputList = new ArrayList(1);
        outputList.add(vaOutput);
        return outputList;
    }

    /**
     * need to override option
     * need to fix addional input
     * need to write seed files and override options if dpv or lacs are performed
     */
    private List handleMultiMatchResults(ValidateAddressFunctionInputs.Input vaInput, ValidateAddressFunctionInputs.Output vaOutput, ValidateAddressFunctionInputs.Options vaOptions, MatchOutput mo, C1PDBStatus dbStatus) throws UnsupportedEncodingException, C1PException, CasingException {
        // Works on a clone so the flag changes below and the disabled DPV and extraction do not
        // leak into the caller's options.
        vaOptions = vaOptions.clone();
        // The candidate lookup is built from vaOutput.address, so the output is rendered again
        // with formatted-on-fail and standard address forced on; the flags are put back on the
        // clone afterward so the per-candidate outputs honor the caller's choices.
        if(!vaOptions.outputFormattedOnFail || !vaOptions.outputStandardAddress){
            boolean outputFormattedOnFail = vaOptions.outputFormattedOnFail;
            boolean outputStandardAddress = vaOptions.outputStandardAddress;
            vaOptions.outputFormattedOnFail = true;
            vaOptions.outputStandardAddress = true;
            vaOutput = this.matchOutput.getOutput(vaOptions, vaInput, mo, dbStatus);
            vaOptions.outputFormattedOnFail = outputFormattedOnFail;
            vaOptions.outputStandardAddress = outputStandardAddress;
        }
        
        //get candidate matches
        String[] careOf = new String[]{mo.szCODrop1, mo.szCODrop2};
        // Candidates are already complete addresses, so firm and urb extraction and DPV are turned
        // off for their rematches.
        vaOptions.extractFirm = false;
        vaOptions.extractUrb = false;
        vaOptions.performDPV = false;
        GetCandidateAddressesFunctions.Input gcInput = new GetCandidateAddressesFunctions.Input(vaOutput.address);
        gcInput.city = vaInput.city;
        gcInput.stateProvince = vaInput.stateProvince;
        gcInput.postalCode = vaInput.postalCode;
        // Copies only the matching-related settings from the validate options; every other
        // candidate option keeps the defaults of an empty map.
        GetCandidateAddressesFunctions.Options gcOptions = new GetCandidateAddressesFunctions.Options(new HashMap(10));
        gcOptions.maximumResults = vaOptions.maximumResults;
        gcOptions.outputCasing = vaOptions.outputCasing;
        gcOptions.performESM = vaOptions.performESM;
        gcOptions.performASM = vaOptions.performASM;
        gcOptions.streetMatchingStrictness = vaOptions.streetMatchingStrictness;
        gcOptions.firmMatchingStrictness = vaOptions.firmMatchingStrictness;
        gcOptions.directionalMatchingStrictness = vaOptions.directionalMatchingStrictness;
        gcOptions.dualAddressLogic = vaOptions.dualAddressLogic;
        gcOptions.cityNameFormat = vaOptions.cityNameFormat; // USE vanity city vs city chosen by user
        
        List candidates = this.getCandidateAddresses(gcInput, gcOptions);
        int rowCount = candidates.size();
        // Every returned record carries the candidate count; for example three candidates give "3"
        // on each of the three records.
        String multimatchCount = String.valueOf(rowCount);
        List results = new ArrayList(rowCount);
        Iterator iter = candidates.iterator();
        while(iter.hasNext()){
            GetCandidateAddressesFunctions.OutputRecord out = (GetCandidateAddressesFunctions.OutputRecord)iter.next();
            StandardAddress address = new StandardAddress();
            address.addressLine1 = out.addressLine1;
            address.firmName = out.firmName;
            address.city = out.city;
            address.usUrbanName = out.usUrbanName;
            address.stateProvince = out.stateProvince;
            address.postalCode = out.postalCode;
            address.postalCodeAddOn = out.postalCodeAddOn;
            address.country = out.country;
            // Each candidate is matched again as a full address to get its own standardized
            // fields, reusing the clone's options including stats and counts.
            mo = this.callMatchAddress(address, vaOptions);
            ValidateAddressFunctionInputs.Output tempOutput = this.matchOutput.getOutput(vaOptions, vaInput, mo, dbStatus);
            //other fields have already been set at this point, but many qualifiers should have the following set
            tempOutput.status = vaOutput.status;
            tempOutput.statusCode =vaOutput.statusCode;
            tempOutput.statusDescription = vaOutput.statusDescription;
            tempOutput.confidence = vaOutput.confidence;
            tempOutput.fieldLevelQualifiers = vaOutput.fieldLevelQualifiers;
            tempOutput.qualifiers.multipleMatches = vaOutput.qualifiers.multipleMatches;
            tempOutput.qualifiers.couldNotValidate = vaOutput.qualifiers.couldNotValidate;
            tempOutput.qualifiers.multimatchCount = multimatchCount;
            tempOutput.parsedInput = vaOutput.parsedInput;
            fixMultimatchAdditionalInput(tempOutput, careOf);
            
            // Because performDPV was turned off above, only LACSLink can trigger a seed check here
            // unless the flag is set elsewhere.
            if(vaOptions.performDPV || vaOptions.performLACSLink){
                this.checkSeedViolations(vaOptions, mo, tempOutput);
            }
            
            results.add(tempOutput);
        }
        
        return results;
    }
    
    /**
     * Prepends the care-of lines to the additional input data and writes the result to both the
     * output address and the address elements when they exist; if both are null nothing changes.
     */
    private static void fixMultimatchAdditionalInput(ValidateAddressFunctionInputs.Output output, String[] careOf) throws CasingException{
        ValidateAddressFunctionInputs.OutputAddress address = output.address;
        ValidateAddressFunctionInputs.AddressElements elements = output.addressElements;
        if(address != null || elements != null){
            String additionalInputData;
            // The address object takes precedence as the source; elements is read only when
            // address is null.
            if(address != null) additionalInputData = address.additionalInputData;
            else additionalInputData = elements.additionalInputData;
            //build the c/o
            String localCareOf = "";
            for(int i = 0; i < careOf.length; i++){
                // Each care-of line is put in mixed case and appended with "; " as separator
                // through StringUtil.concatinate, which decides how blank parts are handled.
                localCareOf = StringUtil.concatinate(localCareOf, Casing.toMixedCase(careOf[i], 'S'), "; ");
            }
            additionalInputData = StringUtil.concatinate(localCareOf, additionalInputData, "; ");
            if(address != null) address.additionalInputData = additionalInputData;
            if(elements != null) elements.additionalInputData = additionalInputData;
        }
    }
	
	/**
	 * Finds any data that looks like an urb in any of the lines, moves it to the urb 
	 * and clears or cuts the address line.
	 * @param input
	 */
	private void extractUrb(ValidateAddressFunctionInputs.Input input){
		if(StringUtil.isBlank(input.usUrbanName)){
			//search for urb or cond in addresses
			for(int i = 1; i <= 5; i++){
				String addressLine = input.getAddressLine(i);
				if(addressLine != null && addressLine.length() > 5 && (
						addressLine.substring(0,4).equalsIgnoreCase("URB ") || addressLine.substring(0,5).equalsIgnoreCase("COND "))){
					input.usUrbanName = addressLine;
					input.setAddressLine(i, "");
					break;
				}
			}
		}
	
		//search for urb anywhere in address lines
		if(StringUtil.isBlank(input.usUrbanName)){
			for(int i = 1; i <= 5; i++){
				String addressLine = input.getAddressLine(i);
				// Lines of six characters or fewer are skipped, since they cannot hold " URB "
				// with anything after it.
				if(StringUtil.isBlank(addressLine) || addressLine.length() <= 6) continue;
				addressLine = addressLine.toUpperCase();
				int loc = addressLine.indexOf(" URB ");
				if(loc != -1){
					//found the URB now cut off the address at that point
					input.usUrbanName = addressLine.substring(loc);
					input.setAddressLine(i, addressLine.substring(0, loc));
					break;
				}
			}
		}
	}

	/**
	 * When firm extraction is enabled and there is more than one address line, builds an ExtaParm and
	 * an ExtAddr2Parm from the address lines, matches with them and then rewrites the input's address
	 * lines, firm name and additional data from what the engine extracted.  Otherwise the address lines
	 * are collapsed into two lines plus additional data and matched directly.
	 */
	private MatchOutput callMatchAddress(StandardAddress input, ValidateAddressFunctionInputs.Options options) throws UnsupportedEncodingException, C1PException {
		String[] inputAddresses = new String[]{input.addressLine1, input.addressLine2, input.addressLine3, input.addressLine4, input.addressLine5};
		List nonBlankAddressIndexes = StringUtil.getNonBlankIndexes(inputAddresses);
		// Extraction needs at least two non-blank lines; with one line the else branch matches
		// directly.
		int addrCount = nonBlankAddressIndexes.size();
		
		//Extract Firm Name and/or Urb if the extractFirm option is set to true
		//add to additionalInputData
		MatchOutput mo = null;
		boolean extractFirmEnabled = options.extractFirm; 
		
		if(extractFirmEnabled && addrCount > 1){

			//address lines are passed to the engine in reverse order
			ExtaParm extaParm = new ExtaParm(charset);
			extaParm.szInpAdr1 = input.addressLine5 == null ? null : input.addressLine5.trim();
			extaParm.szInpAdr2 = input.addressLine4 == null ? null : input.addressLine4.trim();
			extaParm.szInpAdr3 = input.addressLine3 == null ? null : input.addressLine3.trim();
			extaParm.szInpAdr4 = input.addressLine2 == null ? null : input.addressLine2.trim();
			extaParm.szInpAdr5 = input.addressLine1 == null ? null : input.addressLine1.trim();
			// Adding 5 to the character '0' gives the character '5', so the engine is told five
			// address lines are supplied.
			extaParm.cNumAdrLines = 5+'0';
			extaParm.cFirmProc = 'Y';
			extaParm.cUrbProc = 'N';
			extaParm.cCSZInAdr = 'N';

			ExtAddr2Parm extAddr2Parm = new ExtAddr2Parm(charset);
			extAddr2Parm.szInpAdr1 = input.addressLine5 == null ? null : input.addressLine5.trim();
			extAddr2Parm.szInpAdr2 = input.addressLine4 == null ? null : input.addressLine4.trim();
			extAddr2Parm.szInpAdr3 = input.addressLine3 == null ? null : input.addressLine3.trim();
			extAddr2Parm.szInpAdr4 = input.addressLine2 == null ? null : input.addressLine2.trim();
			extAddr2Parm.szInpAdr5 = input.addressLine1 == null ? null : input.addressLine1.trim();
			extAddr2Parm.cNoMergeSecPmb = 'S';
			//skip firm extraction when a firm name was given
			extAddr2Parm.cSkipFirm = StringUtil.isBlank(input.firmName) ? ' ' : 'S';

			//skip urb and city/state/zip extraction
			extAddr2Parm.cSkipUrb='S';
			extAddr2Parm.cSkipCSZ='S';
			//if we're in debug mode then set the verbose to true
			if(log.isDebugEnabled()) extAddr2Parm.cVerbose = 'V'; 
			extAddr2Parm.szLineTypes = "AAAA  ";
			ExtraData extraData = new ExtraData(charset);
			// matchAddress copies the engine's changes back into extAddr2Parm and extraData, which
			// the code below reads.
			mo = this.matchAddress(extaParm, extAddr2Parm, extraData, input, options);

			//if any of the fields were extracted then overwrite address and addiontal
			if(!StringUtil.isBlank(extAddr2Parm.szIndex1)){
				input.addressLine1 = null; input.addressLine2 = null; input.addressLine3 = null; input.addressLine4 = null; input.addressLine5 = null; 
				int currLine = 1;
				input.setAddressLine(currLine++, extAddr2Parm.szOutAdr1);
				if(!StringUtil.isBlank(extAddr2Parm.szOutAdr2)) input.setAddressLine(currLine++, extAddr2Parm.szOutAdr2);
				if(!StringUtil.isBlank(extAddr2Parm.szOutFirm)) {
					input.firmName = extAddr2Parm.szOutFirm;
				}				
			}
			//write this zip to the zip list if there is one to write to
			if(options.zipInputSet != null && input.postalCode != null && input.postalCode.length() >= 5
					&& mo.szFinalZIP.equals(StringUtil.substring(input.postalCode, 0, 5))){
				options.zipInputSet.add(StringUtil.substring(input.postalCode, 0, 5));
			}
			input.additionalInputDataExtra1=extraData.szExtraLine1;			
			input.additionalInputDataExtra2=extraData.szExtraLine2;
			input.additionalInputDataExtra3=extraData.szExtraLine3;
			input.additionalInputDataExtra4=extraData.szExtraLine4;
			input.additionalInputDataExtra5=extraData.szExtraLine5;
			// The index string is szIndex1 followed by the firm, urb and ZIP index characters, in
			// that order.
			StringBuilder stringBuilder = new StringBuilder(extAddr2Parm.szIndex1);
			stringBuilder.append(extAddr2Parm.cFirmIdx);
			stringBuilder.append(extAddr2Parm.cUrbIdx);
			stringBuilder.append(extAddr2Parm.cZipIdx);
			input.additionalInputDataIndexes =stringBuilder.toString();
			

		} else {
			//assign all the address lines to address line 1 and 2 - call match address
			StandardAddress.assign2AddressLinesAnd2Additional(input, inputAddresses, nonBlankAddressIndexes);
			
			// Moves the extras set by the collapse into slots 1 and 2 and clears slots 4 and 5;
			// slot 3 is left as it was.
			input.additionalInputDataExtra1=input.additionalInputDataExtra5;
			input.additionalInputDataExtra2=input.additionalInputDataExtra4;
			input.additionalInputDataExtra4= null;
			input.additionalInputDataExtra5=null;
			
			mo = this.matchAddress(input, options);
			
			
			//write this zip to the zip list if there is one to write to
			if(options.zipInputSet != null && input.postalCode != null && input.postalCode.length() >= 5
					&& mo.szFinalZIP.equals(StringUtil.substring(input.postalCode, 0, 5))){
				options.zipInputSet.add(StringUtil.substring(input.postalCode, 0, 5));
			}
		}

		// The flag is read from ComponentUtil, so debug dumps of every match are switched there,
		// not per call.
		if(ComponentUtil.DUMP_C1P_FIELDS) {
			writeDebugOutputFields(mo);
		}
		
		return mo;
	}
	
	
	/**
	 * Matches the address without any extraction parameters
	 */
	private MatchOutput matchAddress(StandardAddress input, ValidateAddressFunctionInputs.Options options) throws C1PException, UnsupportedEncodingException {
		// Passing nulls makes the engine run without firm or line extraction.
		return matchAddress(null, null, null, input, options);
	}
	
	/**
	 * Runs the engine match and reads the extraction outputs back into the given parameters
	 */
	private MatchOutput matchAddress(ExtaParm extaParm, ExtAddr2Parm extAddr2Parm, ExtraData extraData, StandardAddress input, ValidateAddressFunctionInputs.Options options) throws UnsupportedEncodingException, C1PException {
		// Each optional parameter becomes a byte array only when supplied; a null stays null
		// through the engine call.
		byte[] extaBytes = extaParm == null ? null : extaParm.toBytes();
        byte[] extAddr2Bytes = extAddr2Parm == null ? null : extAddr2Parm.toBytes();
        byte[] extraDataBytes = extraData == null ? null : extraData.toBytes();
        byte[] fmiBytes = this.matchInput.toBytes(input, options);
        // The output buffer must be exactly the engine's MatchOutput size, since the engine fills
        // it in place.
        byte[] moBytes = new byte[MatchOutput.getSizeof()];
        
        
        // The engine writes into the same arrays it reads, so the extraction results are decoded
        // from extAddr2Bytes and extraDataBytes below rather than from fresh buffers.
        this.c1pEngine.matchAddress(extaBytes, extAddr2Bytes, extraDataBytes, fmiBytes, moBytes, 0, options.stats, options.counts);
        
        
        MatchOutput mo = new MatchOutput(moBytes, this.charset);
		if(extAddr2Bytes != null) extAddr2Parm.fromBytes(extAddr2Bytes, charset);
		if(extraDataBytes != null) extraData.fromBytes(extraDataBytes, charset);

        if(fieldLogger != null){
            fieldLogger.logPublicMemberFields(mo);
        }
        
        return mo;
	}
	
	/**
	 * Appends the decoded fields and the current time to the C1P debug dump through
	 * FieldsWriterUtil.
	 */
	private void writeDebugOutputFields(MatchOutput mo){
		StringBuilder debugInfo = new StringBuilder("VALIDATE ADDRESS -Output fields from C1P Engine:- >> \n"+mo.toString()+"\n");
		debugInfo.append("VALIDATE ADDRESS request Ends at:- "+(new Date().toString()));
		debugInfo.append("\n=============================================================================\n");
		
		FieldsWriterUtil.writeC1PData(debugInfo.toString());
	}
	
	/**
	 * Returns a new array with the same bytes, or null for null input, so restoring it later is
	 * unaffected by writes to the original.
	 */
	private static byte[] copy(byte[] src){
		if(src == null) return null;
		byte[] dest = new byte[src.length];
		System.arraycopy(src, 0, dest, 0, src.length);
		return dest;
	}
	
	
	/**
	 * Checks to see if the address passed in was a violation that we need to record for
	 * the customer and will write the seed file if necessary.
	 * Always returns null.
	 */
	public LicenseViolation checkSeedViolations(ValidateAddressFunctionInputs.Options vaOptions, MatchOutput mo, ValidateAddressFunctionInputs.Output vaOutput) throws UnsupportedEncodingException{
        
        // A DPV value of "V" marks a seed hit; its record line is appended to the options' list,
        // created on first use.
        boolean dpvSeedViolation = false;
        if(vaOptions.performDPV && "V".equals(vaOutput.deliveryPointValidation.dpv)){
            dpvSeedViolation = true;
            if(vaOptions.dpvSeedList == null) vaOptions.dpvSeedList = new ArrayList(1);
            vaOptions.dpvSeedList.add(mo.getDPVSeedRecordLine());
        }

        boolean lacsSeedViolation = false;
        // A LACS indicator of 'F' marks a LACSLink seed hit, recorded the same way.
        if(vaOptions.performLACSLink && mo.cLACSInd == 'F'){
        	lacsSeedViolation = true;
            if(vaOptions.lacsSeedList == null) vaOptions.lacsSeedList = new ArrayList(1);
            vaOptions.lacsSeedList.add(mo.getLACSSeedRecordLine());
        }

        //Is this a violation - lacs or dpv, seed is considered error
		//not a job request, or the seed file settings are error then write the seed files
		if((dpvSeedViolation || lacsSeedViolation) && 
				(!vaOptions.isJobRequest ||
				(dpvSeedViolation && this.config.dpvSeedIsError == 'Y') ||
                (lacsSeedViolation && this.config.lacsSeedIsError == 'Y'))){
            // Both lists are created before the write, so the seed file writer always receives two
            // lists here even when only one kind of hit occurred.
            if(vaOptions.dpvSeedList == null) vaOptions.dpvSeedList = new ArrayList(1);
            if(vaOptions.lacsSeedList == null) vaOptions.lacsSeedList = new ArrayList(1);
            //Write seed files
        	this.seedFiles.writeSeedFiles(vaOptions.reportMailerName, vaOptions.reportMailerAddress, vaOptions.reportMailerCityLine, vaOptions.dpvSeedList, vaOptions.lacsSeedList, null, null, 0);			
		}
		return null;
	}
	
	/**
	 * The first call asks the engine, and later calls return the cached status even if the
	 * database changes.
	 */
	public C1PDBStatus getDBStatus(){
		if(this.dbStatus == null) this.dbStatus = c1pEngine.getDBStatus();
		return this.dbStatus;
	}
	
	/**
	 * Checks that the base database is valid, collapses the input to two lines plus additional
	 * data, runs a match with the candidate encoder and returns at most maximumResults records.
	 */
	public List getCandidateAddresses(GetCandidateAddressesFunctions.Input input, GetCandidateAddressesFunctions.Options options) throws C1PException, UnsupportedEncodingException, CasingException {
        if(!options.performUSProcessing) return DISABLED_GCA_OUTPUT;
        DBStatus usStatus = this.getDBStatus().getBaseDBStatus();
        if(!usStatus.isValidDatabase()){
            throw new C1PException(COMPONENT_LABEL + ": US Coder will not function. Check server.log for more information. " + usStatus.getMessage());
        }
		String[] inputAddresses = {input.addressLine1, input.addressLine2, input.addressLine3, input.addressLine4, input.addressLine5};
		StandardAddress.assign2AddressLinesAnd2Additional(input, inputAddresses, StringUtil.getNonBlankIndexes(inputAddresses));		
        byte[] bytes = new byte[MatchOutput.getSizeof()];
		this.c1pEngine.matchAddress(null, null, null, this.candidateInput.toBytes(options, input), bytes, 0, null, null);
		// The decoder needs the engine's own offsets and output size to walk the list of candidate
		// entries inside the raw buffer.
		GetCandidateAddressesFunctions.Output gcOutput = this.candidateOutput.getOutput(options, input, bytes, this.c1pEngine.getOffsetofSzStackEntries(), this.c1pEngine.getOffsetofAddrLine(), this.c1pEngine.getSizeofMatchOutput());
		List results = new ArrayList(10);
		Iterator iter = gcOutput.iterator();
		// Stops at maximumResults; for example 5 candidates with maximumResults 2 give 2 records,
		// and a value of 0 or less gives an empty list.
		for(int i = 0; i < options.maximumResults && iter.hasNext(); i++) results.add(iter.next());
		
		return results;
	}
	
	
	/**
	 * Generates cass3553 report and seed files
	 */
	public void postValidateAddresss(ValidateAddressFunctionInputs.Options options) throws IOException, C1PException {
		// Only job requests produce seed files or report data; single requests had their seed
		// files written in checkSeedViolations.
		if(options.isJobRequest){
            //generate the seed files
            boolean hasSeeds = false;
            int numberOfZips = 0;
            if(options.performDPV){
            	if(options.dpvSeedList != null && options.dpvSeedList.size() > 0) {
            		hasSeeds = true;
            	}
                // zipInputSet is read whenever DPV is on, so it must be non-null for DPV jobs.
                numberOfZips = options.zipInputSet.size();
            }
            if(options.performLACSLink){
            	if(options.lacsSeedList !=null && options.lacsSeedList.size() > 0){
                hasSeeds = true;
            	}
            }
            if(hasSeeds){
            	C1PLACSHdrDef lacsSeedHdr = null;
            	C1PDPVHdrDef dpvSeedHdr = null;
            	if(options.performLACSLink) {
            		// The LACS header is built only when LACSLink ran, while the DPV header is
            		// built whenever stats exist.
            		lacsSeedHdr = c1pEngine.getLacsHdrCounts(options.stats, charset);
            	}
            	if(options.stats != null){
            		dpvSeedHdr = c1pEngine.getDpvHdrCounts(options.stats, charset);
            	}
            	seedFiles.writeSeedFiles(options.reportMailerName, options.reportMailerAddress, options.reportMailerCityLine, options.dpvSeedList,
            			options.lacsSeedList,dpvSeedHdr,lacsSeedHdr,numberOfZips);
            }
            
            //generate the 3553 CASS report
            if(options.outputReport3553 || options.outputCASSDetail){
                String reportName = options.reportName;
                String currentUser = options.currentUser;
                String jobId = options.jobId;
                ReportParmsDef reportParms = new ReportParmsDef(this.c1pEngine.getReportParms());
                reportParms.setOptions(options, reportName);
                reportParms.setOptions(options, currentUser);
                reportParms.setOptions(options, jobId);
                //the 3553 report cannot be built without statistics
                if(options.stats == null) throw new C1PException("Cannot retrieve statistics from base US address engine!!!");
                // The report fields are kept on the options for the caller to read.
                options.cass = new CASS3553Fields(reportParms, options.counts, options.stats);
            }
            
        }
	}
	
	/**
	 * Looks up the cities for the input with the postal code flow flag set to false and returns
	 * every record the decoder yields, with no result cap applied here.
	 */
	public List getCityStateProvince(GetCityStateProvinceFunctionInputs.Input cmpInput, GetCityStateProvinceFunctionInputs.Options cmpOptions)
			throws UnsupportedEncodingException, C1PException {
        boolean isPostalCodeFlow = false;
        if(!cmpOptions.performUSProcessing) return DISABLED_GCSP_OUTPUT;
        DBStatus usStatus = this.getDBStatus().getBaseDBStatus();
        if(!usStatus.isValidDatabase()){
            throw new C1PException(COMPONENT_LABEL + ": US Coder will not function. Check server.log for more information. " + usStatus.getMessage());
        }
		byte[] bytes = LookupOutput.newByteArray();
		c1pEngine.cityLookup(lookupInput.toBytes(cmpInput, cmpOptions, isPostalCodeFlow), bytes, 0);
		GetCityStateProvinceFunctionInputs.Output cmpOutput = lookupOutput.getOutput(cmpOptions, cmpInput, bytes, isPostalCodeFlow);
		List results = new ArrayList(50);
		Iterator iter = cmpOutput.iterator();
		while(iter.hasNext()) results.add(iter.next());
		
		return results;
	}

	public List getPostalCodes(GetPostalCodesFunctionInputs.Input input, GetPostalCodesFunctionInputs.Options options) throws UnsupportedEncodingException, C1PException {
        DBStatus usStatus = this.getDBStatus().getBaseDBStatus();
        if(!usStatus.isValidDatabase()){
            throw new C1PException(COMPONENT_LABEL + ": US Coder will not function. Check server.log for more information. " + usStatus.getMessage());
        }
		
		GetPostalCodesFunctionInputs.Output cmpOutput;
		// A blank city gives one failure record with status "F" and code UnableToLookup, and the
		// engine is not called.
		if(StringUtil.isBlank(input.city)){
			//catch the case were city is blank and create an erro record instead of passing it into C1P
			GetPostalCodesFunctionInputs.OutputRecord recordError = new GetPostalCodesFunctionInputs.OutputRecord();
			recordError.status = "F";
			recordError.processedBy = "USA";
			recordError.statusCode = "UnableToLookup";
			recordError.statusDescription = "Input City was blank";
			recordError.cityType = ' ';
			recordError.postalCode = "";
			cmpOutput = new GetPostalCodesFunctionInputs.Output();
			cmpOutput.add(recordError);
		} else {
			byte[] bytes = LookupOutput.newByteArray();
			c1pEngine.cityLookup(lookupInput.toBytes(input, options), bytes, 0);
			cmpOutput = lookupOutput.getOutput(options, input, bytes);
		}
		List results = new ArrayList(50);
		Iterator iter = cmpOutput.iterator();
		while(iter.hasNext()) results.add(iter.next());
		return results;	
	}
	
    /**
     * Checks whether the city is one of the cities found for the postal code.
     * 
     * @param city
     * @param postalCode
     * @return true if the city matches a city returned for the postal code
     * @throws UnsupportedEncodingException
     * @throws C1PException
     */
    public boolean validateUSLastLine(String city, String postalCode) throws UnsupportedEncodingException, C1PException{
        GetCityStateProvinceFunctionInputs.Options options = new GetCityStateProvinceFunctionInputs.Options(new HashMap(2));
        options.maximumResults = 999;
        options.outputVanityCity = true;
        GetCityStateProvinceFunctionInputs.Input input = new GetCityStateProvinceFunctionInputs.Input(postalCode);
        List results = this.getCityStateProvince(input, options);
        return isCityMatchPostalCode(city,postalCode,results);
       }

	/**
	 * Returns false for a blank city or postal code. Records with status "F" are skipped, and the
	 * loop stops at the first record whose postal code equals the input's first five characters
	 * and whose city matches, both trimmed and ignoring case.
	 */
	private static boolean isCityMatchPostalCode(String city, String postalCode, List results){
	    Iterator iterator = results.iterator();
	    boolean isMatchFound = false;
	    if(StringUtil.isBlank(postalCode) || StringUtil.isBlank(city)) return false;
	    while(!isMatchFound && iterator.hasNext()){
	        GetCityStateProvinceFunctionInputs.OutputRecord result = (GetCityStateProvinceFunctionInputs.OutputRecord)iterator.next();
	        //skip f records
	        if("F".equals(result.status)) continue;
	        String resultPostalCode = result.postalCode.trim().toUpperCase();
	        String resultCity = result.city.trim().toUpperCase();
	        // Only the five-digit base is compared; for example "12345-6789" is compared as
	        // "12345".
	        String basePostalCode = postalCode.substring(0,5);
	        boolean isPostalCodeEqual = basePostalCode.trim().equalsIgnoreCase(resultPostalCode);
	        boolean isCityEqual = city.trim().equalsIgnoreCase(resultCity);
	        isMatchFound = isPostalCodeEqual && isCityEqual;
	    }
	    return isMatchFound;
	}
}
