/*
 * Profiling rule that grades how well records' addresses validate. The setters inject the coder
 * factories, country identifier and license factory, and they must run before any other call.
 * configuredToRun and init both check the license. init also stores the chosen options, builds a
 * fresh CoderCache with the selected dataset names and declares one virtual output field.
 * processValue then reads the mapped address fields from each record and picks a US, Canadian or
 * international coder by country. It validates the address and turns each returned confidence into
 * a range label, using "0" when nothing comes back or coding fails.
 */
package com.g1.component.unc;

import com.g1.component.ci.CountryIdentifier;
import com.g1.component.ci.CountryIdentifierException;
import com.g1.component.coder.DisabledCoderFactory;
import com.g1.component.coder.ValidateAddress;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.core.coder.ValidateAddressFunctionInputs;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.component.remote.RemoteComponentException;
import com.g1.dcg.license.License;
import com.g1.dcg.license.LicenseException;
import com.g1.dcg.license.LicenseFactory;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.StageException;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleOutputFieldType;
import com.pb.spectrum.productsdk.profiling.ProfilingRuleProcessingException;
import com.pb.spectrum.productsdk.profiling.rule.ProfilingRule;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleAvailability;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleContext;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOption;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutput;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputField;
import com.pb.spectrum.productsdk.profiling.rule.iometadata.RuleOutputMetadata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Profiling rule that validates the configured address fields and reports
 * the range of the resulting address confidence.
 */
public class UAMAddressingRule implements ProfilingRule{
	/**
	 * Option values keyed by option name, as chosen by the user: field names for the address
	 * options and dataset names for the database options; null until init runs.
	 */
	private Map<String, Object> ruleOptions;

	private USACoderFactory usaCoderFactory;
    private CANCoderFactory canCoderFactory;
    private INTLCoderFactory intlCoderFactory;
    /**
     * Supplies the coders returned when processing for the identified country is switched off in
     * options.
     */
    private DisabledCoderFactory disabledCoders = new DisabledCoderFactory();

    /**
     * Rebuilt on every init, so coders cached by an earlier run are never reused with new dataset
     * choices.
     */
    private CoderCache coderCache = null;

    private ValidateAddressFunctionInputs.Options options;

    private CountryIdentifier countryIdentifier;

    
    /**
     * Labels for the confidence buckets produced by getConfidenceRange; the string values, not the
     * constant names, are what appear in the output.
     */
    private static final String RANGE_ZERO = "0";
    private static final String RANGE_1_25 = "1-25";
    private static final String RANGE_26_50 = "26-50";
    private static final String RANGE_50_80 = "51-80";
    private static final String RANGE_80_99 = "81-99";
    private static final String RANGE_100 = "100";
    
    private LicenseFactory licenseFactory;
    
    private static Log log = LogFactory.getLog(UAMAddressingRule.class);
    private static final String MODULE_LICENSE_CODE = "UNC";

    /**
     * @param usaCoderFactory the usaCoderFactory to set
     */
    public void setUsaCoderFactory(USACoderFactory usaCoderFactory) {
        this.usaCoderFactory = usaCoderFactory;
    }

    /**
     * @param canCoderFactory the canCoderFactory to set
     */
    public void setCanCoderFactory(CANCoderFactory canCoderFactory) {
        this.canCoderFactory = canCoderFactory;
    }

    /**
     * @param intlCoderFactory the intlCoderFactory to set
     */
    public void setIntlCoderFactory(INTLCoderFactory intlCoderFactory) {
        this.intlCoderFactory = intlCoderFactory;
    }

    public void setCountryIdentifier(CountryIdentifier countryIdentifier) {
        this.countryIdentifier = countryIdentifier;
    }

    
    public void setLicenseFactory(LicenseFactory licenseFactory) {
		this.licenseFactory = licenseFactory;
	}

	@Override
	public String getDisplayName() {
		 return "US Address Analysis";
		
	}


	/**
	 * Checks the module license code against the US coder factory's feature code, so
	 * licenseFactory and usaCoderFactory must both be set before this runs.
	 */
	private void checkLicense() throws LicenseException  {
		 License license = licenseFactory.newLicense(MODULE_LICENSE_CODE);
         license.check(usaCoderFactory.getFeatureCode());
	}
	
	@Override
	public RuleAvailability configuredToRun() {
		RuleAvailability ruleAvailability = new RuleAvailability();
		
		ruleAvailability.setConfigured(true);//Default Value is true; set to false if the license check fails.
		ruleAvailability.setMessage("");
		
		try {
			checkLicense();
		} catch (LicenseException e) {
			ruleAvailability.setConfigured(false);
			ruleAvailability.setMessage("License not available for US Address Analysis, This rule will be disabled"); 
			log.error("License not available for US Address Analysis, This rule will be disabled"); 
		}
		return ruleAvailability;
	}

	@Override
	public RuleOutputMetadata init(RuleContext ruleContext) throws ProfilingRuleProcessingException {
		// Check license using the feature code of the US coder factory
        try {
        	// Unlike configuredToRun, a missing license here aborts initialization by wrapping the
        	// LicenseException.
        	checkLicense();
		} catch (LicenseException e) {
			log.error("License not available for US Address Analysis, This rule will be disabled");
            throw new ProfilingRuleProcessingException(e);
		}
		ruleOptions = ruleContext.getOptions();

        // The factories are read at this point, so setters called after init have no effect on
        // this cache.
        coderCache = new CoderCache(usaCoderFactory, canCoderFactory, intlCoderFactory);
       
        // Dataset names are set only for options that were given; a region left unset keeps a null
        // name, which is passed as is to its factory on first use.
        if (ruleOptions != null && ruleOptions.get("US Address Coder database") != null ) {
            coderCache.setUSDataset(ruleOptions.get("US Address Coder database").toString());
        }

        if (ruleOptions != null && ruleOptions.get("CAN Database") != null ) {
            coderCache.setCanDataset(ruleOptions.get("CAN Database").toString());
        }

        if (ruleOptions != null && ruleOptions.get("INTL Database") != null ) {
            coderCache.setIntlDataset(ruleOptions.get("INTL Database").toString());
        }

        // A single set of default options is used for all values.
        options = new ValidateAddressFunctionInputs.Options();

        RuleOutputMetadata rom = new RuleOutputMetadata();
      //create a virtual field from the input fields that are configured as options
        List<String> inputFieldsUsed= new ArrayList<String>();
        // Collects each input field whose name equals the string form of some option value. A
        // field chosen for two options is added twice. For example, with fields {Addr, Town} and
        // options mapping "AddressLine1 field" to Addr, only Addr is listed.
        if (ruleContext.getInputFieldsSchema() != null && ruleContext.getInputFieldsSchema().keySet() != null) {
			for (String inputField: ruleContext.getInputFieldsSchema().keySet()) {
				if (ruleContext.getOptions() != null && ruleContext.getOptions().values() != null) {
					for (Object configuredInput: ruleContext.getOptions().values()) {
						if (StringUtils.equals(configuredInput.toString(), inputField)) {
							inputFieldsUsed.add(inputField);
						}
					}
				}
			}
		}
		// The virtual field ties the used input fields to the single AddressConfidence output
		// declared in getRuleOutputFields.
		rom.addVirtualField("AddressConfidence", inputFieldsUsed, new ArrayList<String>(Arrays.asList("AddressConfidence")));
        return rom;
	}

	
	@Override
	public RuleOutput processValue(DataMap dm) throws ProfilingRuleProcessingException {
		RuleOutput ro = new RuleOutput();
		Map inputMap = new HashMap();
		if (ruleOptions != null && dm.get(ruleOptions.get("AddressLine1 field")) != null) {
			inputMap.put("AddressLine1", dm.get(ruleOptions.get("AddressLine1 field").toString()) );
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("AddressLine2 field")) != null) {
        	inputMap.put("AddressLine2", dm.get(ruleOptions.get("AddressLine2 field")).toString()) ;
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("AddressLine3 field")) != null) {
        	inputMap.put("AddressLine3", dm.get(ruleOptions.get("AddressLine3 field")).toString());
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("AddressLine4 field")) != null) {
        	inputMap.put("AddressLine4", dm.get(ruleOptions.get("AddressLine4 field")).toString());
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("AddressLine5 field")) != null) {
        	inputMap.put("AddressLine5", dm.get(ruleOptions.get("AddressLine5 field")).toString()) ;
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("City")) != null) {
        	inputMap.put("City", dm.get(ruleOptions.get("City")).toString()) ;
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("StateProvince")) != null) {
        	inputMap.put("StateProvince", dm.get(ruleOptions.get("StateProvince")).toString());
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("PostalCode")) != null) {
        	inputMap.put("PostalCode", dm.get(ruleOptions.get("PostalCode")).toString()) ;
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("Country")) != null) {
        	inputMap.put("Country", dm.get(ruleOptions.get("Country")).toString() );
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("FirmName field")) != null) {
        	inputMap.put("FirmName", dm.get(ruleOptions.get("FirmName field")).toString()) ;
		}
        
        if (ruleOptions != null && dm.get(ruleOptions.get("USUrbanName")) != null) {
        	inputMap.put("USUrbanName", dm.get(ruleOptions.get("USUrbanName")).toString()) ;
		}
        ValidateAddressFunctionInputs.Input input = new ValidateAddressFunctionInputs.Input(inputMap);
        
        ValidateAddress coder;
    	List outputList;
		try {
			// Choosing the coder may itself create a cached coder, and any failure there or in
			// validation is caught below and reported as "0".
			coder = getAddressCoder(input, options, coderCache);
			outputList = coder.validateAddress(input, options, null);
			if (outputList != null && outputList.size()>0) {
				Iterator it =  outputList.iterator();
				// One AddressConfidence entry is added per coder result, so a record with several
				// candidate results yields several range labels.
				while (it.hasNext()) {
					ValidateAddressFunctionInputs.Output op = (ValidateAddressFunctionInputs.Output) it.next();
					String confidence = op.confidence;
					String confidenceRange = getConfidenceRange(confidence);
					ro.addOutput("AddressConfidence", "AddressConfidence", confidenceRange);
				}
			}
			else {
				
				// A null or empty result list is treated the same as zero confidence.
				ro.addOutput("AddressConfidence", "AddressConfidence", RANGE_ZERO);
			}
		} catch (CountryIdentifierException | ComponentException | StageException e) {
			ro.addOutput("AddressConfidence", "AddressConfidence", RANGE_ZERO);
		}
		
		return ro;
	}

	
	 /**
	  * Asks the country identifier for a one-letter code: 'U' for US, 'C' for Canada, 'I' for
	  * international. Any other letter throws. When US processing is on, the US coder is built
	  * first and handed to the identifier, even if the address then goes to another coder.
	  */
	 private ValidateAddress getAddressCoder(
	            ValidateAddressFunctionInputs.Input input,
	            ValidateAddressFunctionInputs.Options options,
	            CoderCache coderCache)
	                throws CountryIdentifierException, ComponentException,
	                    StageException {
	        char cid =
	            countryIdentifier.getCountryIdentification(input,
	                    options.homeCountry,
	                    options.performUSProcessing ? coderCache.getUSACoder() : null);

	        switch(cid) {
	            case 'U':
	                // A switched-off region gets its disabled coder, so the cache is not asked to
	                // build a coder for it.
	                return !options.performUSProcessing ? 
	                    disabledCoders.getUSACoder() : coderCache.getUSACoder();

	            case 'C':
	                return !options.performCanadianProcessing ?
	                    disabledCoders.getCANCoder() : coderCache.getCANCoder();

	            case 'I':
	                return !options.performInternationalProcessing ?
	                    disabledCoders.getINTLCoder() : coderCache.getINTLCoder();

	            default:
	                throw new ComponentException(
	                "Unable to resolve which Address Coder to use for input Address");
	        }
	    }

	@Override
	public List<RuleOutputField> getRuleOutputFields() {
		List<RuleOutputField> ruleOutputFieldList = new ArrayList<RuleOutputField>();
		ruleOutputFieldList.add(new RuleOutputField("AddressConfidence", ProfilingRuleOutputFieldType.String));
	    return ruleOutputFieldList;
	}
	
/**
 * Legal values come from the dataset names registered with each factory's remote manager. If any
 * of those lookups throws, the exception is printed and the list is returned as it stood at that
 * point.
 */
private List<RuleOption> getDatabaseOption() {
        
        List<RuleOption> ruleOptions = new ArrayList<RuleOption>();
        Collection<String> databases;
		try {
			databases = usaCoderFactory.getMgr().getRegisteredNames();
		
			
			RuleOption ro = new RuleOption();
            ro.setName("US Address Coder database");
            ro.setDescription("US database");
            ro.setLabel("US Address Coder database");
            ro.setType("java.lang.String");
            ro.setLegalValues(new ArrayList<String>(databases));
            ro.setRequired(true);
            
            // CAN Database Options
	        databases = canCoderFactory.getMgr().getRegisteredNames();
            RuleOption ro1 = new RuleOption();
            ro1.setName("CAN Database");
            ro1.setDescription("CAN Database");
            ro1.setLabel("CAN Addressing Engine Database");
            ro1.setType("java.lang.String");
            ro1.setLegalValues(new ArrayList<String>(databases));
            
            
            //INTL Database Options
	        databases = intlCoderFactory.getMgr().getRegisteredNames();
            RuleOption ro2 = new RuleOption();
            ro2.setName("INTL Database");
            ro2.setDescription("INTL Database");
            ro2.setLabel("INTL Addressing Engine Database");
            ro2.setType("java.lang.String");
            ro2.setLegalValues(new ArrayList<String>(databases));

           
	        // Only the US database option is added to the returned list here.
	        ruleOptions.add(ro);
		} catch (RemoteComponentException e) {
			e.printStackTrace();
		}
        
        return ruleOptions;
    }
	
	@Override
	public List<RuleOption> getOptions() {
		List<RuleOption> ruleOptions = getDatabaseOption();
		// AddressLine1 is the only field mapping marked required.
		ruleOptions.add(getRuleOption("AddressLine1 field", true));
		ruleOptions.add(getRuleOption("AddressLine2 field", false));
		ruleOptions.add(getRuleOption("AddressLine3 field", false));
		ruleOptions.add(getRuleOption("AddressLine4 field", false));
		ruleOptions.add(getRuleOption("AddressLine5 field", false));
		ruleOptions.add(getRuleOption("City", false));
		ruleOptions.add(getRuleOption("Country", false));
		ruleOptions.add(getRuleOption("USUrbanName", false));
		ruleOptions.add(getRuleOption("FirmName field", false));
		ruleOptions.add(getRuleOption("PostalCode", false));
		ruleOptions.add(getRuleOption("StateProvince", false));
		
		return ruleOptions;
	}
	
	 /**
     * This function will get the confidence range based on the address
     * confidence returned by the coder
     * @param confidence the confidence value as text, may be null
     * @return String
     */
    private String getConfidenceRange(String confidence) {
    	// Text that is null, not a number, negative or above 100 all map to "0". For example, "73"
    	// parses to 73, fails the first three tests and matches 50 < 73 <= 80, giving "51-80".
    	// "100" gives "100", while "150" falls through every test to "0".
    	int confidenceInt = 0;
    	if (confidence != null) {
    		try {
    			confidenceInt = Integer.parseInt(confidence);
    		}
    		catch( NumberFormatException nfe) { 		
    			log.debug("Error Parsing : " + confidence);
    		}
    		if (confidenceInt == 0) {
    			return RANGE_ZERO;
    		}
    		if (confidenceInt >0 && confidenceInt<=25) {
    			return RANGE_1_25;
    		}
    		if (confidenceInt >25 && confidenceInt<=50) {
    			return RANGE_26_50;
    		}
    		if (confidenceInt >50 && confidenceInt<=80) {
    			return RANGE_50_80;
    		}
    		if (confidenceInt >80 && confidenceInt<=99) {
    			return RANGE_80_99;
    		}
    		if (confidenceInt ==100) {
    			return RANGE_100;
    		}
    	}
    	
    	return RANGE_ZERO;
    }
    
    
    /**
     * Builds a String-typed option whose description and label both repeat its name.
     */
    private RuleOption getRuleOption(String name, boolean required) {
		RuleOption ruleOption = new RuleOption();
        ruleOption.setName(name);
        ruleOption.setDescription(name);
        ruleOption.setLabel(name);
        ruleOption.setType("java.lang.String");
        ruleOption.setRequired(required);
        return ruleOption;
	}
}
