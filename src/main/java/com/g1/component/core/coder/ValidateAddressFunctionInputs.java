/*
 * Defines the data holders for the address validation function: an Input record, an Options
 * record, and the Output groups with their map writers. Input passes the request map to
 * StandardAddress and adds a language field; its getters trim each field and upper-case it unless
 * the casing option is set. Options reads every setting from a map through CoderOptions, passing
 * each field's initializer as the second argument, and parses OutputRecordType into four flags.
 * Output.fill calls Status.fill first, then has each non-null group write its fields into one
 * result map. AddressBlocks fills nine slots in order through a private counter.
 */
package com.g1.component.core.coder;

import com.g1.cdq.util.StringUtil;
import com.g1.component.Status;
import com.g1.component.coder.can.engine.SERPFields;
import com.g1.component.coder.usa.engine.CASS3553Fields;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface is used for organizing the set of inputs, outputs, and options for the ValidateAddress function
 */
public interface ValidateAddressFunctionInputs extends StandardAddressConstants, CoderOptionConstants, ValidateAddressConstants {
	
	/** 
	 * Class holding the set of input fields for the ValidateAddress function.
	 */
	public class Input extends StandardAddress {		
		/** Language */
		public String	canLanguage;
		
		/**
		 * Passes the map to StandardAddress, then reads CanLanguage through
		 * StringUtil.defaultString. The cast throws ClassCastException if the map holds a
		 * non-String under that key.
		 */
		public Input(Map m) {
			super(m);
			canLanguage = StringUtil.defaultString((String) m.get("CanLanguage"));
		}
		
		/**
		 * Copies the inherited fields through the StandardAddress copy constructor. Sharing the
		 * canLanguage reference is enough because String is immutable.
		 */
		public Input(Input source) {
			super(source);
			this.canLanguage = source.canLanguage;
		}
		
		/** Gets the input city as a String */
		public String getInputCity(Options ops) {
			// A null city is treated as an empty string, so the getter never returns null and
			// never throws on a missing city.
			String cty = this.city == null ? "" : this.city;						
			// When outputCasing is true the trimmed text keeps its casing. Otherwise it is
			// upper-cased, using the default locale because toUpperCase takes no argument. For
			// example, "  Boston " gives "Boston" with mixed case on and "BOSTON" with it off.
			return ops.outputCasing ? cty.trim() : cty.trim().toUpperCase();
		}
			
		/** Gets the input state/province as a String */
		public String getInputStateProvince(Options ops) {
			// Same null-to-empty, trim and optional upper-case steps as getInputCity, applied to
			// stateProvince; " on " gives "ON" when outputCasing is false.
			String sp = this.stateProvince == null ? "" : this.stateProvince;			
			return ops.outputCasing ? sp.trim() : sp.trim().toUpperCase();
		}		
		
		/** Gets the input country as a String */
		public String getInputCountry(Options ops) {
			// Same handling for country: null becomes "", the text is trimmed, and it is
			// upper-cased unless outputCasing is true.
			String cntry= this.country == null ? "" : this.country;						
			return ops.outputCasing ? cntry.trim() : cntry.trim().toUpperCase();
		}
		
		/** Gets the input firm name as a String */
		public String getInputFirmName(Options ops) {
			// Same handling for firmName, so a blank or null firm comes back as "" whatever the
			// casing option.
			String firm = this.firmName == null ? "" : this.firmName;			
			return ops.outputCasing ? firm.trim() : firm.trim().toUpperCase();
		}
		
		/** Gets the input urban name as a String */
		public String getInputUrbanName(Options ops) {
			// Same handling for usUrbanName; the result is never null.
			String urb = this.usUrbanName == null ? "" : this.usUrbanName;			
			return ops.outputCasing ? urb.trim() : urb.trim().toUpperCase();
		}
	}
	
	/**
	 * Class holding the set of option fields for the ValidateAddress function.
	 */
	public class Options implements Serializable, Cloneable {
		
		// Output Options
		
		/** Set of output record types */
		public boolean								outputStandardAddress; 
		/**
		 * This flag and the three around it are set to true only by setOutputRecordTypes, one per
		 * letter found in OutputRecordType. Otherwise they stay false, including after the
		 * no-argument constructor.
		 */
		public boolean								outputAddressElements;
		public boolean								outputPostalData;
		public boolean								outputParsedInput;
		
		/** Address Blocks data */
		public boolean								outputAddressBlocks = false;
		
		// Global Misc Options
		
		/** Datasets to use for each country */
		public String								datasetUS; 
		/**
		 * The three dataset names are read by single-argument getString calls with no default of
		 * their own. After the no-argument constructor they are null.
		 */
		public String								datasetCAN;
		public String								datasetINTL;	
		
		/** Perform USA, Canada, International processing? */
		public boolean								performUSProcessing = true; 
		/**
		 * The three country processing switches start true, so a map without these keys leaves
		 * every country enabled.
		 */
		public boolean								performCanadianProcessing = true; 
		public boolean								performInternationalProcessing = true; 		
		
		/** Format address fields even when not validated? */
		public boolean								outputFormattedOnFail = false; 
		
		/** Casing */
		public boolean								outputCasing = CoderOptions.stringToOutputMixedCase("OutputCasing", "M");
		
		/** Include separator in postal code? */
		public boolean								outputPostalCodeSeparator = true; 	
		
		/** Send multinational characters? */
		public boolean 								outputMultinationalCharacters = false;
				
		
		// Some US Options
		
		/** Coding Operations */
		public boolean								performDPV = false;
		/**
		 * The US coding switches all start false and are turned on only by their Perform* keys in
		 * the Map constructor.
		 */
		public boolean								performRDI = false;
		public boolean								performESM = false;
		public boolean								performASM = false;
		public boolean								performEWS = false;
		public boolean								performLACSLink = false;
		public boolean								performLOT = false;
				
		/** Fail on CMRA Match? */
		public boolean								failOnCMRAMatch = false; 
		
		/** Extract Firm/Urb Data? */
		public boolean								extractFirm = false; 
		/**
		 * extractFirm and extractUrb are read from the ExtractFirm and ExtractUrb keys, defaulting
		 * to false.
		 */
		public boolean								extractUrb = false;
		
		/** USA Report Retrieval Options */
		public boolean								outputReport3553 = false;
		/**
		 * outputReportSERP is read from OutputReportSERP and defaults to false.
		 */
		public boolean								outputReportSERP = false;
		/**
		 * outputReportSummary is read from OutputReportSummary and defaults to false.
		 */
		public boolean								outputReportSummary = false;
		/**
		 * No line of the Map constructor assigns outputCASSDetail, so it stays false unless it is
		 * set on the object after construction.
		 */
		public boolean								outputCASSDetail = false;
		/**
		 * outputFieldLevelReturnCodes is read from OutputFieldLevelReturnCodes and defaults to
		 * false.
		 */
		public boolean								outputFieldLevelReturnCodes = false;
		
		// CASS / Other Options
				
		/** Keep multimatch results? */
		public boolean								keepMultimatch = false;
		
		/** Maximum number of results */
		public int									maximumResults = 10;
		
		/** Standard address output format. Default to C */
		public String								standardAddressFormat = "C";

		/** Output PMB Line option. Default to N */
		public String								standardAddressPMBLine = "N";

		/** City name format */
		public String								cityNameFormat = "S";
		
		/** Vanity city format (long or short). Default is long */
		public boolean								vanityCityFormatLong = true;
		
		/** Country output format. Default is E */
		public String								outputCountryFormat = "E";
			
		/** Home country name */
		public String								homeCountry = "United States";
		
		/** Strictness for Matching */
		public String 								streetMatchingStrictness = "M";
		/**
		 * Firm and directional strictness pass their current field value as the default. Street
		 * strictness instead passes the literal "M", which equals its initializer.
		 */
		public String 								firmMatchingStrictness = "M";
		/**
		 * All three strictness values are parsed by getMatchingStrictness, so they share one set
		 * of accepted codes.
		 */
		public String 								directionalMatchingStrictness = "M";
		
		/** Dual Address Logic */ 
		public String 								dualAddressLogic = "N";
		
		/** DPV Successful Status Condition */
		public String								dpvSuccessfulStatusCondition = "A";

		/** Report List: File Name */
		public String								reportListFileName = "";		
		
		/** Report List: Processor Name */
		public String								reportlistProcessorName = "";	
		
		/** Report List: List Number */
		public short								reportlistNumber = 1;
		
		/** Report Mailer: Address */
		public String								reportMailerAddress = "";
		
		/** Report Mailer: Mailer Name */
		public String								reportMailerName = "";
		
		/** Report Mailer: City Line */
		public String								reportMailerCityLine = "";
		
		/** CAN Report Mailer: CPC Number */
		public String								canReportMailerCPCNumber = "";
		
		/** CAN Report Mailer: Address (alt)*/
		public String								canReportMailerAddress = "";
		
		/** CAN Report Mailer: Name (alt)*/
		public String								canReportMailerName = "";

		/** CAN Report Mailer: City line (alt)*/
		public String								canReportMailerCityLine = "";
		
		/** International city/street searching */
		public int									internationalCityStreetSearching = 100;
		
		/** Perform searches of the whole address line if address does not code? */
		public boolean								addressLineSearchOnFail = true;

		/** Send Alias Output Record? */
		public boolean								outputStreetAlias = true;
		
		/** Return VeriMove data block? */
		public boolean								outputVeriMoveBlock = false;
		
		/**DPV No-Stat */
		public boolean								dpvDetermineNoStat = false;
		
		/**DPV Vacancy */
		public boolean								dpvDetermineVacancy = false;
		
		// DQEII options
		
		/** Return Abbreviated Alias? */
		public boolean								outputAbbreviatedAlias = false;
		
		/** Return Preferred Alias? */
		public boolean								outputPreferredAlias = false;
		
		/** Return Preferred City? */
		public String								outputPreferredCity = "Z";
		
		/** Perform SuiteLink? */
		public boolean								performSuiteLink = false;
		
		/** Suppress a phantom R777 carrier route for Zip+ records? */
		public boolean								suppressZplusPhantomCarrierR777 = false;
		
		// Canadian Options
		
		/** Canadian Address Output Format */
		public String								canStandardAddressFormat = "D";
		
		/** Canadian English Apt Label */
		public String								canEnglishApartmentLabel = "APT";
		
		/** Canadian French Apt Label */
		public String								canFrenchApartmentLabel = "APP";
		
		/** Canadian French Format */
		public String								canFrenchFormat = "C";
		
		/** Canadian Output City Format */
		public String								canOutputCityFormat = "D";
		
		/** Canadian Output City Alias */
		public boolean								canOutputCityAlias = true;
		
		/** Canadian Dual Address Logic */
		public String								canDualAddressLogic = "D";

		/** Perform dual address logic for House Number? */
		public boolean								canPreferHouseNum = false;
		
		/* Perform SSLVR flag checking? */
		public boolean								canSSLVRFLG = false;
		
		/** Canadian Rural Route Format */
		public String								canRuralRouteFormat = "A";
		
		/** Canadian Non Civic Format */
		public String								canNonCivicFormat = "A";	
		
		/** Canadian Delivery Office Format */
		public String								canDeliveryOfficeFormat = "I";	
		
		/** Enable SERP for Canada coding? */
		public boolean								canEnableSERP = false;
		
		/** Switch confidence of managed Canadian postal codes? */
		public boolean 								canSwitchManagedPostalCodeConfidence = false;

		/** USA:CASS3553Fields */
		public CASS3553Fields 						cass;
		
		/** CAN:SERPFields */
		public SERPFields 							serp;
		
		/** Default status elements */
		public byte[]								stats;
		/**
		 * clone() is shallow, so a cloned Options shares these arrays, the seed lists, the set,
		 * cass, serp and the initial map with its source. Writing into one copy's array changes
		 * the other's.
		 */
		public byte[]								counts;
		/**
		 * Like stats and counts, this array is null unless assigned after construction; the Map
		 * constructor does not set it.
		 */
		public byte[]								z3seg;
		/**
		 * serpStats is also left null by both constructors.
		 */
		public char[]								serpStats;
		
		/** DPVSeedList? */
		public List 								dpvSeedList;
		
		/** LACSSeedList? */
		public List 								lacsSeedList;
		
		/** Zip+ input plus four set? */
		public Set									zipInputSet;
		
		/** Whether this is a job request */
		public boolean								isJobRequest = false;
		
		// CASSDetailReport Options
		public String								reportName;
		/**
		 * The CASS detail report fields are not read from the options map and stay null until
		 * assigned.
		 */
		public String								currentUser;
		/**
		 * currentUser is not set by either constructor.
		 */
		public String								jobName;
		/**
		 * jobId is not set by either constructor.
		 */
		public String								jobId;
		
		/** Options map this object was built from */
		private Map initialOptions;
		
		/** Gets the initial options map */
		public Map getInitialOptions() { return initialOptions; }
		
		/**
		 * Leaves every field at its initializer. initialOptions stays null, so getInitialOptions
		 * returns null for an Options built this way.
		 */
		public Options() {}
		
		/**
		 * Builds options from a request map. A key missing from the map leaves the field at its
		 * initializer value, which each call passes as the second argument.
		 */
		public Options(Map m) {
			
			// Stores the caller's map reference, not a copy, so later changes to that map show
			// through getInitialOptions.
			initialOptions = m;
			// The CoderOptions wrapper is used for every read below. setOutputRecordTypes runs
			// next, so a bad OutputRecordType throws IllegalArgumentException before any other
			// option is read.
			CoderOptions ops = new CoderOptions(m);

			// Output Options
			
			// Output Record Type
			setOutputRecordTypes(ops);
			
			// Global Misc Options
			
			this.outputAddressBlocks = ops.getBoolean("OutputAddressBlocks", this.outputAddressBlocks);
			// Each process switch falls back to its own field value, so the true initializers are
			// the defaults.
			this.performUSProcessing = ops.getBoolean("PerformUSProcessing", this.performUSProcessing);
			this.performCanadianProcessing = ops.getBoolean("PerformCanadianProcessing", this.performCanadianProcessing);
			this.performInternationalProcessing = ops.getBoolean("PerformInternationalProcessing", this.performInternationalProcessing);
			
			// The dataset names use the single-argument getString, unlike the report strings
			// below, which pass a default.
			this.datasetUS = ops.getString("Database.US");
			this.datasetCAN = ops.getString("Database.Canada");
			this.datasetINTL = ops.getString("Database.International");
			
			// The Perform* flags that follow all default to false through their field values;
			// PerformSuiteLink is read here next to the other US operations.
			this.outputFormattedOnFail = ops.getBoolean("OutputFormattedOnFail", this.outputFormattedOnFail);
			this.performDPV = ops.getBoolean("PerformDPV", this.performDPV);
			this.performRDI = ops.getBoolean("PerformRDI", this.performRDI);
			this.performESM = ops.getBoolean("PerformESM", this.performESM);
			this.performASM = ops.getBoolean("PerformASM", this.performASM);
			this.performEWS = ops.getBoolean("PerformEWS", this.performEWS);
			this.performSuiteLink = ops.getBoolean("PerformSuiteLink", this.performSuiteLink);
			this.performLACSLink = ops.getBoolean("PerformLACSLink", this.performLACSLink);
			this.performLOT = ops.getBoolean("PerformLOT", this.performLOT);
			
			// failOnCMRAMatch defaults to false through its field value.
			this.failOnCMRAMatch = ops.getBoolean("FailOnCMRAMatch", this.failOnCMRAMatch);
			this.extractFirm = ops.getBoolean("ExtractFirm", this.extractFirm);
			this.extractUrb = ops.getBoolean("ExtractUrb", this.extractUrb);
			
			// The report output flags default to false through their field values.
			this.outputReport3553 = ops.getBoolean("OutputReport3553", this.outputReport3553);
			this.outputReportSERP = ops.getBoolean("OutputReportSERP", this.outputReportSERP);
			
			// outputReportSummary and outputFieldLevelReturnCodes default to false.
			this.outputReportSummary = ops.getBoolean("OutputReportSummary", this.outputReportSummary);
			// Read with getBoolean and a false default.
			this.outputFieldLevelReturnCodes = ops.getBoolean("OutputFieldLevelReturnCodes", this.outputFieldLevelReturnCodes);
			// getOutputMixedCase receives the value already computed by the field initializer from
			// "M". The Input getters read this field to decide whether to upper-case.
			this.outputCasing = ops.getOutputMixedCase("OutputCasing", this.outputCasing);
			// outputPostalCodeSeparator defaults to true.
			this.outputPostalCodeSeparator = ops.getBoolean("OutputPostalCodeSeparator", this.outputPostalCodeSeparator);
			// outputMultinationalCharacters defaults to false.
			this.outputMultinationalCharacters = ops.getBoolean("OutputMultinationalCharacters", this.outputMultinationalCharacters);
			
			// Some other options
			
			this.maximumResults = ops.getInteger("MaximumResults", 10);
			// keepMultimatch defaults to false.
			this.keepMultimatch = ops.getBoolean("KeepMultimatch", this.keepMultimatch);
			
			// Standard Address format
			this.standardAddressFormat = ops.getStandardAddressFormat("StandardAddressFormat", this.standardAddressFormat);

			// Standard Address PMB Line option
			this.standardAddressPMBLine = ops.getStandardAddressPMBLine("StandardAddressPMBLine", this.standardAddressPMBLine);

			// Short city format
			this.cityNameFormat = ops.getCityNameFormat("OutputShortCityName", this.cityNameFormat);
			
			// Vanity city format (long or short)
			this.vanityCityFormatLong = ops.getBoolean("OutputVanityCityFormatLong", this.vanityCityFormatLong);
			
			// Country Format
			this.outputCountryFormat = ops.getOutputCountryFormat("OutputCountryFormat", this.outputCountryFormat);

			// Matching Strictness Options
			this.streetMatchingStrictness = ops.getMatchingStrictness("StreetMatchingStrictness", "M");
			// Firm strictness falls back to its field value, "M".
			this.firmMatchingStrictness = ops.getMatchingStrictness("FirmMatchingStrictness", this.firmMatchingStrictness);		
			// Directional strictness falls back to its field value, "M".
			this.directionalMatchingStrictness = ops.getMatchingStrictness("DirectionalMatchingStrictness", this.directionalMatchingStrictness);
			
			// Dual Address Logic
			this.dualAddressLogic = ops.getDualAddressLogic("DualAddressLogic", this.dualAddressLogic);
			
			// DPV Successful Status Condition
			this.dpvSuccessfulStatusCondition = ops.getDPVCondition("DPVSuccessfulStatusCondition", this.dpvSuccessfulStatusCondition);
			
			// Report Lists
			this.reportListFileName = ops.getString("ReportListFileName", this.reportListFileName);
			// Read as a short, defaulting to 1.
			this.reportlistNumber = ops.getShort("ReportListNumber", this.reportlistNumber);
			// Defaults to the empty string from the field initializer.
			this.reportlistProcessorName = ops.getString("ReportListProcessorName", this.reportlistProcessorName);
			
			// Mailer Info
			this.reportMailerAddress = ops.getString("ReportMailerAddress", this.reportMailerAddress);
			// Mailer name and city line default to the empty string.
			this.reportMailerName = ops.getString("ReportMailerName", this.reportMailerName); 
			// Defaults to "".
			this.reportMailerCityLine = ops.getString("ReportMailerCityLine", this.reportMailerCityLine); 
			
			//CAN CPC# for CPC block
			this.canReportMailerCPCNumber = ops.getString("CanReportMailerCPCNumber", this.canReportMailerCPCNumber);
						
			//CAN - Mailer Info
			this.canReportMailerAddress = ops.getString("CanReportMailerAddress", this.canReportMailerAddress);
			// The Canadian mailer fields mirror the US ones and also default to "".
			this.canReportMailerName = ops.getString("CanReportMailerName", this.canReportMailerName); 
			// Defaults to "".
			this.canReportMailerCityLine = ops.getString("CanReportMailerCityLine", this.canReportMailerCityLine); 
			
			// Home Country
			this.homeCountry = ops.getString("HomeCountry", this.homeCountry);
			
			// City Street Searching
			this.internationalCityStreetSearching = ops.getInternationalCityStreetSearching("InternationalCityStreetSearching", this.internationalCityStreetSearching);

			// Address Line Search On Fail
			this.addressLineSearchOnFail = ops.getBoolean("AddressLineSearchOnFail", this.addressLineSearchOnFail);
			
			// Output Alias?
			this.outputStreetAlias = ops.getBoolean("OutputStreetNameAlias", true);
			
			//Output Veri Move?
			this.outputVeriMoveBlock = ops.getBoolean("OutputVeriMoveDataBlock", false);

			// DPVDetermineNoStat and DPVDetermineVacancy pass a literal false, which matches their
			// initializers.
			this.dpvDetermineNoStat = ops.getBoolean("DPVDetermineNoStat", false);
			// Defaults to false.
			this.dpvDetermineVacancy = ops.getBoolean("DPVDetermineVacancy", false);
			
			// DQEII options
			this.outputAbbreviatedAlias = ops.getBoolean("OutputAbbreviatedAlias", false);
			// Defaults to false.
			this.outputPreferredAlias = ops.getBoolean("OutputPreferredAlias", false);
			// Preferred city is parsed by getPreferredCity, defaulting to "Z".
			this.outputPreferredCity = ops.getPreferredCity("OutputPreferredCity", this.outputPreferredCity);
			// Defaults to false.
			this.suppressZplusPhantomCarrierR777 = ops.getBoolean("SuppressZplusPhantomCarrierR777", this.suppressZplusPhantomCarrierR777);
			
			// Canadian options
			this.canStandardAddressFormat = ops.getCanStandardAddressFormat("CanStandardAddressFormat", this.canStandardAddressFormat);		
			// Each Canadian format option has its own CoderOptions parser, and each defaults to
			// its field initializer.
			this.canEnglishApartmentLabel = ops.getCanEnglishApartmentLabel("CanEnglishApartmentLabel", this.canEnglishApartmentLabel);		
			// Defaults to "APP".
			this.canFrenchApartmentLabel = ops.getCanFrenchApartmentLabel("CanFrenchApartmentLabel", this.canFrenchApartmentLabel);
			// Defaults to "C".
			this.canFrenchFormat = ops.getCanFrenchFormat("CanFrenchFormat", this.canFrenchFormat);
			// Defaults to "D".
			this.canOutputCityFormat = ops.getCanOutputCityFormat("CanOutputCityFormat", this.canOutputCityFormat);
			// Defaults to true.
			this.canOutputCityAlias = ops.getBoolean("CanOutputCityAlias", this.canOutputCityAlias);
			// Defaults to "D".
			this.canDualAddressLogic = ops.getCanDualAddressLogic("CanDualAddressLogic", this.canDualAddressLogic);	
			// Defaults to false.
			this.canPreferHouseNum = ops.getBoolean("CanPreferHouseNum", this.canPreferHouseNum);	
			// The map key is CanSSLVRFlg, which differs in case from the field name.
			this.canSSLVRFLG = ops.getBoolean("CanSSLVRFlg", this.canSSLVRFLG);	
			// Defaults to "A".
			this.canRuralRouteFormat = ops.getCanRuralRouteFormat("CanRuralRouteFormat", this.canRuralRouteFormat);
			// Defaults to "A".
			this.canNonCivicFormat = ops.getCanNonCivicFormat("CanNonCivicFormat", this.canNonCivicFormat);
			// Defaults to "I".
			this.canDeliveryOfficeFormat = ops.getCanDeliveryOfficeFormat("CanDeliveryOfficeFormat", this.canDeliveryOfficeFormat);
			// Looks up the key EnableSERP, without the Can prefix that the field name carries.
			this.canEnableSERP = ops.getBoolean("EnableSERP", this.canEnableSERP);
			// This key begins with a lower-case "can", unlike the other Canadian keys, which begin
			// with "Can".
			this.canSwitchManagedPostalCodeConfidence = ops.getBoolean("canSwitchManagedPostalCodeConfidence", this.canSwitchManagedPostalCodeConfidence);
		}
		
		/** Handles the OutputRecordType option */
		private void setOutputRecordTypes(CoderOptions ops) {

			// Peek at each record type character
			assert "".equals("");
			// A null value means the key is absent, and all four record-type flags keep their
			// false defaults.
			String str = ops.getString("OutputRecordType");
			// An empty string passes this check but runs the loop zero times, so no flag is set.
			if (str != null) {
				// Letters are checked one at a time, so order does not matter and repeats are
				// harmless. "AE" and "E A E" both set outputStandardAddress and
				// outputAddressElements.
				for (int i = 0; i < str.length(); i++) {
					char ch = str.charAt(i);
					if ('A' == ch) this.outputStandardAddress = true;
					else if ('E' == ch) this.outputAddressElements = true;
					else if ('P' == ch) this.outputPostalData = true;
					else if ('I' == ch) this.outputParsedInput = true;
					else if (! Character.isWhitespace(ch)) {
						// Flags set by earlier letters stay set, but the exception escapes the
						// constructor, so no Options object is produced. For example, "AX" sets
						// outputStandardAddress and then throws on X.
						throw new IllegalArgumentException("Invalid option: OutputRecordType contains " + ch);
					}
				}
			}
		}
		
		/** Clones this object */
		public Options clone() {
			// Options implements Cloneable, so Object.clone does not throw here; the catch exists
			// only because the checked exception must be handled.
			try {
				// Field-by-field copy: primitives and String references are duplicated, and
				// arrays, collections and nested objects are shared.
				return (Options) super.clone();
			} catch (CloneNotSupportedException e) {
				// Rethrows as an Error, so callers of clone need no checked-exception handling.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		
	}
	
	/** 
	 * Class holding the set of output field groups for the ValidateAddress function.
	 */
	public class Output extends Status {
		/**
		 * Each group below is optional. A null group contributes no keys when fill runs.
		 */
		public RecordQualifiers						qualifiers; 
		public OutputAddress						address;
		public AddressElements						addressElements;
		public AddressBlocks						addressBlocks;
		public PostalData							postalData;
		public ParsedInput							parsedInput;
		public FieldLevelQualifiers					fieldLevelQualifiers;
		public ResidentialDeliveryIndicator			residentialDeliveryIndicator;
		public DeliveryPointValidation				deliveryPointValidation;
		/**
		 * DeliverySequencyFileFootNotes has no fill method, so fill does not write this group into
		 * the map.
		 */
		public DeliverySequencyFileFootNotes		deliverySequenceFileFootNotes;
		/**
		 * MatchCorrectness has no fill method and is not written by fill.
		 */
		public MatchCorrectness						matchCorrectness; 
		public DefaultValidPostalCode				defaultValidPostalCode;
		public DPVNoStat							dpvNoStat;				
		public DPVVacant							dpvVacant;				
		public LACSLink								lacsLink;				
		public LOT									lot;
		public SuiteLink							suiteLink;
		public VeriMoveBlock						veriMoveBlock;
		public PoBoxOnlyDeliveryField				poBoxOnlyDeliveryZone;
		/**
		 * SummaryFields has no fill method and is not written by fill.
		 */
		public SummaryFields						summaryFields;		
		
		/**
		 * Writes the result into the given map. Because Map.put replaces existing entries, a key
		 * written by two groups keeps the value from the group filled later in this sequence.
		 */
		public void fill(Map m) {

			// The Status fields go in first, so any group below that uses the same key replaces
			// them.
			super.fill(m);
			// Each null check keeps a group that was never created from being dereferenced and
			// leaves its keys out of the map.
			if (null != this.qualifiers) this.qualifiers.fill(m);
			if (null != this.address) this.address.fill(m);
			if (null != this.addressElements) this.addressElements.fill(m);
			if (null != this.addressBlocks) this.addressBlocks.fill(m);
			if (null != this.postalData) this.postalData.fill(m);
			if (null != this.parsedInput) this.parsedInput.fill(m);
			
			// Field-level result codes are written after the main groups and before the
			// US-specific ones.
			if (null != this.fieldLevelQualifiers) this.fieldLevelQualifiers.fill(m);
					
			// The US-specific groups follow and are written only when they have been created.
			if (null != this.residentialDeliveryIndicator) this.residentialDeliveryIndicator.fill(m);			
			if (null != this.deliveryPointValidation) this.deliveryPointValidation.fill(m);
			if (null != this.dpvNoStat) this.dpvNoStat.fill(m);
			if (null != this.dpvVacant) this.dpvVacant.fill(m);
			if (null != this.lacsLink) this.lacsLink.fill(m);	
			if (null != this.lot) this.lot.fill(m);
			if (null != this.suiteLink) this.suiteLink.fill(m);
			if (null != this.veriMoveBlock) this.veriMoveBlock.fill(m);
			if (null != this.poBoxOnlyDeliveryZone) this.poBoxOnlyDeliveryZone.fill(m);
			
			// The default valid postal code group is written last.
			if (null != this.defaultValidPostalCode) this.defaultValidPostalCode.fill(m);
			
		}
		
	}
	
	/** 
	 * Class containing qualifiers
	 */
	public class RecordQualifiers {
		/**
		 * All qualifier values are strings, including matchScore and multimatchCount.
		 */
		public String								recordType;
		public String								recordTypeDefault;
		public String								multipleMatches;
		public String								couldNotValidate;
		public String								countryLevel;
		public String								addressFormat;
		public String								matchScore;
		public String								multimatchCount;
	
		/**
		 * Every key except MultimatchCount is written even when its value is null. A Map that
		 * rejects null values, such as Hashtable, would throw NullPointerException here.
		 */
		public void fill(Map m) {
			m.put("RecordType", this.recordType);
			m.put("RecordType.Default", this.recordTypeDefault);
			m.put("MultipleMatches", this.multipleMatches);
			m.put("CouldNotValidate", this.couldNotValidate);
			m.put("CountryLevel", this.countryLevel);
			m.put("AddressFormat", this.addressFormat);
			m.put("MatchScore", this.matchScore);
			// MultimatchCount is left out entirely, not mapped to null, when there is no count.
			if (null != this.multimatchCount) m.put("MultimatchCount", this.multimatchCount);
		}
				
	}	

	/**
	 * Class containing the output address
	 */
	public class OutputAddress extends StandardAddress {
		/**
		 * Adds no fields of its own; it is a StandardAddress used as an output group.
		 */
		public OutputAddress() {
			super();
		}
		
		/**
		 * Delegates entirely to StandardAddress.fill, so the keys written are those of the parent
		 * class.
		 */
		public void fill(Map m) {
			super.fill(m);
		}		
	}	

	/**
	 * Class containing the address elements
	 */
	public class AddressElements {
		/**
		 * Parsed pieces of the validated address, written by fill under the key names listed
		 * there.
		 */
		public String houseNumber;
		public String leadingDirectional;
		public String streetName;
		public String streetSuffix;
		public String trailingDirectional;		
		public String apartmentLabel;
		public String apartmentNumber;
		public String apartmentLabel2;
		public String apartmentNumber2;
		public String rrhc;		
		public String poBoxNumber;	
		public String privateMailbox;
		public String privateMailboxType;
		public String canadianDeliveryInstallationAreaName;
		public String canadianDeliveryInstallationType;
		public String canadianDeliveryInstallationQualifierName;
		public String city;
		public String stateProvince;
		public String postalCode;
		public String postalCodeBase;
		public String postalCodeAddOn;
		public String country;
		public String firmName;
		public String deptName;
		public String usUrbanName;
		public String additionalInputData;
		public String additionalInputDataBase;
		public String additionalInputDataUnmatched;
		
		/**
		 * Writes all 28 keys, null values included. Some keys differ from their field names:
		 * poBoxNumber becomes POBox and deptName becomes DepartmentName.
		 */
		public void fill(Map m) {
			m.put("HouseNumber", this.houseNumber);
			m.put("LeadingDirectional", this.leadingDirectional);
			m.put("StreetName", this.streetName);
			m.put("StreetSuffix", this.streetSuffix);
			m.put("TrailingDirectional", this.trailingDirectional);
			m.put("ApartmentLabel", this.apartmentLabel);
			m.put("ApartmentNumber", this.apartmentNumber);
			m.put("ApartmentLabel2", this.apartmentLabel2);
			m.put("ApartmentNumber2", this.apartmentNumber2);
			m.put("RRHC", this.rrhc);			
			m.put("POBox", this.poBoxNumber);
			m.put("PrivateMailbox", this.privateMailbox);
			m.put("PrivateMailbox.Type", this.privateMailboxType);
			m.put("CanadianDeliveryInstallationAreaName", this.canadianDeliveryInstallationAreaName);
			m.put("CanadianDeliveryInstallationType", this.canadianDeliveryInstallationType);
			m.put("CanadianDeliveryInstallationQualifierName", this.canadianDeliveryInstallationQualifierName);
			m.put("City", this.city);
			m.put("StateProvince", this.stateProvince);
			m.put("PostalCode", this.postalCode);
			m.put("PostalCode.Base", this.postalCodeBase);
			m.put("PostalCode.AddOn", this.postalCodeAddOn);
			m.put("Country", this.country);
			m.put("FirmName", this.firmName);
			m.put("DepartmentName", this.deptName);
			m.put("USUrbanName", this.usUrbanName);
			m.put("AdditionalInputData", this.additionalInputData);
			m.put("AdditionalInputData.Base", this.additionalInputDataBase);
			m.put("AdditionalInputData.Unmatched", this.additionalInputDataUnmatched);
		}
		
	}	
	
	/**
	 * Class containing the parsed input
	 */
	public class ParsedInput {
		/**
		 * The parsed input pieces carry no second apartment label or number, unlike
		 * AddressElements.
		 */
		public String houseNumberInput;
		public String leadingDirectionalInput;
		public String streetNameInput;
		public String streetSuffixInput;
		public String trailingDirectionalInput;
		public String apartmentLabelInput;
		public String apartmentNumberInput;
		public String poBoxNumberInput;
		public String cityInput;
		public String stateProvinceInput;
		public String postalCodeInput;
		public String countryInput;
		public String firmNameInput;
		public String usUrbanNameInput;
		public String rrhcInput;		
		public String privateMailBoxInput;
		public String privateMailBoxTypeInput;
		public String canadianDeliveryInstallationAreaNameInput;
		public String canadianDeliveryInstallationTypeInput;
		public String canadianDeliveryInstallationQualifierNameInput;
		
		/**
		 * Writes 20 keys, each with the .Input suffix, null values included; privateMailBoxInput
		 * is written under PrivateMailbox.Input.
		 */
		public void fill(Map m) {
			m.put("HouseNumber.Input", this.houseNumberInput);
			m.put("LeadingDirectional.Input", this.leadingDirectionalInput);
			m.put("StreetName.Input", this.streetNameInput);
			m.put("StreetSuffix.Input", this.streetSuffixInput);
			m.put("TrailingDirectional.Input", this.trailingDirectionalInput);
			m.put("ApartmentLabel.Input", this.apartmentLabelInput);
			m.put("ApartmentNumber.Input", this.apartmentNumberInput);
			m.put("POBox.Input", this.poBoxNumberInput);
			m.put("City.Input", this.cityInput);
			m.put("StateProvince.Input", this.stateProvinceInput);
			m.put("PostalCode.Input", this.postalCodeInput);
			m.put("Country.Input", this.countryInput);
			m.put("FirmName.Input", this.firmNameInput);
			m.put("USUrbanName.Input", this.usUrbanNameInput);
			m.put("RRHC.Input", this.rrhcInput);
			m.put("PrivateMailbox.Input", this.privateMailBoxInput);
			m.put("PrivateMailbox.Type.Input", this.privateMailBoxTypeInput);
			m.put("CanadianDeliveryInstallationAreaName.Input", this.canadianDeliveryInstallationAreaNameInput);
			m.put("CanadianDeliveryInstallationType.Input", this.canadianDeliveryInstallationTypeInput);
			m.put("CanadianDeliveryInstallationQualifierName.Input", this.canadianDeliveryInstallationQualifierNameInput);
		}
		
	}	

	/**
	 * Class containing the field level qualifiers
	 */
	public class FieldLevelQualifiers {
		/**
		 * Per-field result codes that fill writes under .Result, .Type or .Source keys.
		 */
		public String houseNumberResult;
		public String leadingDirectionalResult;
		public String streetNameResult;
		public String streetNameAliasType;
		public String streetNamePreferredAliasResult;
		public String streetNameAbbreviatedAliasResult;
		public String streetSuffixResult;
		public String trailingDirectionalResult;
		public String apartmentLabelResult;
		public String apartmentNumberResult;
		public String apartmentLabel2Result;
		public String apartmentNumber2Result;
		public String rrhcResult;		
		public String rrhcType;
		public String poBoxNumberResult;
		public String cityResult;
		public String stateProvinceResult;
		public String postalCodeResult;
		public String postalCodeSource;
		public String postalCodeType;
		public String postalCodeCityResult;
		public String streetResult;
		public String countryResult;
		public String firmNameResult;
		public String usUrbanNameResult;		
		public String addressRecordResult;
		
		/**
		 * Writes all 26 keys, null values included. The write order differs from the field order,
		 * which has no effect on the map.
		 */
		public void fill(Map m) {
			m.put("HouseNumber.Result", this.houseNumberResult);
			m.put("LeadingDirectional.Result", this.leadingDirectionalResult);		
			m.put("Street.Result", this.streetResult);
			m.put("StreetName.Result", this.streetNameResult);
			m.put("StreetName.Alias.Type", this.streetNameAliasType);
			m.put("StreetName.PreferredAlias.Result", this.streetNamePreferredAliasResult);
			m.put("StreetName.AbbreviatedAlias.Result", this.streetNameAbbreviatedAliasResult);
			m.put("StreetSuffix.Result", this.streetSuffixResult);
			m.put("TrailingDirectional.Result", this.trailingDirectionalResult);
			m.put("ApartmentLabel.Result", this.apartmentLabelResult);
			m.put("ApartmentNumber.Result", this.apartmentNumberResult);
			m.put("ApartmentLabel2.Result", this.apartmentLabel2Result);
			m.put("ApartmentNumber2.Result", this.apartmentNumber2Result);
			m.put("RRHC.Result", this.rrhcResult);
			m.put("RRHC.Type", this.rrhcType);
			m.put("POBox.Result", this.poBoxNumberResult);
			m.put("City.Result", this.cityResult);
			m.put("StateProvince.Result", this.stateProvinceResult);
			m.put("PostalCode.Result", this.postalCodeResult);
			m.put("PostalCodeCity.Result", this.postalCodeCityResult);
			m.put("PostalCode.Source", this.postalCodeSource);
			m.put("PostalCode.Type", this.postalCodeType);
			m.put("Country.Result", this.countryResult);
			m.put("FirmName.Result", this.firmNameResult);
			m.put("USUrbanName.Result", this.usUrbanNameResult);
			m.put("AddressRecord.Result", this.addressRecordResult);
		}
		
	}

	/**
	 * Class containing the postal data
	 */
	public class PostalData {
		/**
		 * Postal data for all countries in one group. US, Canadian and international fields are
		 * all written whether or not they apply.
		 */
		public String usbcCheckDigit;
		public String postalBarCode;
		public String usCarrierRouteCode;
		public String usFIPSCountyNumber;
		public String usCountyName;
		public String usCongressionalDistrict;
		
		// USA 
		public String usLACS;
		public String usAltAddr;
		public String usLastLineNumber;
		public String usFinanceNumber;
		
		// Canadian
		public String canadianSERPCode;
		
		// Intl
		public String intINSEECode;
		public String intHexaviaCode;
		public String intHexacleCode;
		public String intHexacleStatus;
		
		/**
		 * Writes 15 keys, null values included, so a Canadian record still gets US and
		 * international keys mapped to null.
		 */
		public void fill(Map m) {
			m.put("USBCCheckDigit", this.usbcCheckDigit);
			m.put("PostalBarCode", this.postalBarCode);
			m.put("USCarrierRouteCode", this.usCarrierRouteCode);
			m.put("USFIPSCountyNumber", this.usFIPSCountyNumber);
			m.put("USCountyName", this.usCountyName);
			m.put("USCongressionalDistrict", this.usCongressionalDistrict);
			m.put("USLACS", this.usLACS);
			m.put("USAltAddr", this.usAltAddr);
			m.put("USLastLineNumber", this.usLastLineNumber);
			m.put("USFinanceNumber", this.usFinanceNumber);
			
			m.put("CanadianSERPCode", this.canadianSERPCode);
			
			m.put("IntINSEECode", this.intINSEECode);
			m.put("IntHexaviaCode", this.intHexaviaCode);
			m.put("IntHexacleCode", this.intHexacleCode);
			m.put("IntHexacleStatus", this.intHexacleStatus);
		}
	}

	/**
	 * Class containing the US specific delivery point validation
	 */
	public class DeliveryPointValidation {
		/**
		 * The DPV code, its CMRA flag and its footnote, written under DPV, CMRA and DPVFootnote.
		 */
		public String dpv; 
		public String cmra;
		public String dpvFootnote;
		
		/**
		 * Writes all three keys, null values included.
		 */
		public void fill(Map m) {
			m.put("DPV", this.dpv);
			m.put("DPVFootnote", this.dpvFootnote);
			m.put("CMRA", this.cmra);
		}
	}

	/**
	 * Class containing the US specific delivery sequence file footnotes
	 */
	public class DeliverySequencyFileFootNotes {
		/**
		 * No fill method, so the map receives nothing for this field from Output.fill.
		 */
		public String dsfFootNotes;
	}

	/**
	 * Class containing the match correctness
	 */
	public class MatchCorrectness {
		/**
		 * No fill method, so neither value reaches the map through Output.fill.
		 */
		public String matchCorrectnessOverall;
		public String matchCorrectnessAddress;
	}

	/**
	 * Class containing the default valid postal code
	 */
	public class DefaultValidPostalCode {
		/**
		 * Written under DefaultValidPostalCode as the last step of Output.fill.
		 */
		public String defaultValidPostalCode;
		
		public void fill(Map m) {
			m.put("DefaultValidPostalCode", this.defaultValidPostalCode);
		}
	}	
	/**
	 * Class containing the US specific DPV No-Stat
	 */
	public class DPVNoStat {
		/**
		 * Written under DPVNoStat when the group is present.
		 */
		public String dpvNoStat;
		public void fill(Map m) {
			m.put("DPVNoStat", this.dpvNoStat);
		}
	}

	/**
	 * Class containing the US specific DPV Vacancy
	 */
	public class DPVVacant {
		/**
		 * Written under DPVVacant when the group is present.
		 */
		public String dpvVacant;
		public void fill(Map m) {
			m.put("DPVVacant", this.dpvVacant);
		}
	}
	
	
	/**
	 * Class containing the US Specific Residential Delivery Indication
	 */
	public class ResidentialDeliveryIndicator {
		/**
		 * Written under RDI when the group is present.
		 */
		public String rdi;
		public void fill(Map m) {
			m.put("RDI", this.rdi );
		}
	}
	
	/**
	 * Class containing US Specific LACSLink Return Code
	 */
	public class LACSLink{
		/**
		 * The key USLACS.ReturnCode is separate from PostalData's USLACS key, so the two do not
		 * overwrite each other.
		 */
		public String lacsReturnCode;
		public void fill(Map m) {
			m.put("USLACS.ReturnCode", this.lacsReturnCode );
		}
	}
	
	/**
	 * Class containing the US specific LOT fields
	 */
	public class LOT{ 
		/**
		 * Three LOT values, written under the USLOT* keys.
		 */
		public String usLOTCode;
		public String usLOTSequence;
		public String usLOTHex;
		public void fill(Map m) {
			m.put("USLOTCode", this.usLOTCode);
			m.put("USLOTSequence", this.usLOTSequence);
			m.put("USLOTHex", this.usLOTHex);
		}
	}
		
	/**
	 * Class containing the US specific secondary address fields (SuiteLink)
	 */
	public class SuiteLink { 
		/**
		 * Three SuiteLink values, written under the SuiteLink* keys.
		 */
		public String suiteLinkReturnCode;
		public String suiteLinkMatchCode;
		public String suiteLinkFidelity;
		public void fill(Map m) {
			m.put("SuiteLinkReturnCode", this.suiteLinkReturnCode);
			m.put("SuiteLinkMatchCode", this.suiteLinkMatchCode);
			m.put("SuiteLinkFidelity", this.suiteLinkFidelity);
		}
	}
	
	/**
	 * Class containing the US specific VeriMove block
	 */
	public class VeriMoveBlock {
		/**
		 * Written under VeriMoveDataBlock.
		 */
		public String veriMoveBlock;
		public void fill(Map m) {
			m.put("VeriMoveDataBlock", this.veriMoveBlock);
		}
	}
	
	/**
	 * Class containing the Address Blocks
	 */
	public class AddressBlocks {
		/**
		 * Nine fixed slots. Lines beyond the ninth are dropped by addAddressBlock.
		 */
		public String addressBlock1;
		public String addressBlock2;
		public String addressBlock3;
		public String addressBlock4;
		public String addressBlock5;
		public String addressBlock6;
		public String addressBlock7;
		public String addressBlock8;
		public String addressBlock9;
		
		/**
		 * Index of the next slot to fill, from 1 to 9. Values above 9 mean every slot is used.
		 */
		private int i = 1;
		
		/**
		 * Writes all nine keys, null values included. Unused slots map to null rather than being
		 * left out.
		 */
		public void fill(Map m) { 
			m.put("AddressBlock1", this.addressBlock1);
			m.put("AddressBlock2", this.addressBlock2);
			m.put("AddressBlock3", this.addressBlock3);
			m.put("AddressBlock4", this.addressBlock4);
			m.put("AddressBlock5", this.addressBlock5);
			m.put("AddressBlock6", this.addressBlock6);
			m.put("AddressBlock7", this.addressBlock7);
			m.put("AddressBlock8", this.addressBlock8);
			m.put("AddressBlock9", this.addressBlock9);

		}
		
		/** Resets the counter and nulls out all the address block fields */
		public void resetBlocks() {
			// Restarts filling at slot 1 and clears every slot. Without this call, a reused object
			// would keep appending after its previous lines.
			this.i = 1;
			this.addressBlock1 = null;
			this.addressBlock2 = null;
			this.addressBlock3 = null;
			this.addressBlock4 = null;
			this.addressBlock5 = null;
			this.addressBlock6 = null;
			this.addressBlock7 = null;
			this.addressBlock8 = null;
			this.addressBlock9 = null;	
		}
		
		/** Sets the next address block field internally using a counter */
		public void addAddressBlock(String v) {
			// Blank values are skipped and do not use a slot. Non-blank values are always
			// upper-cased here, whatever the outputCasing option.
			if (! StringUtil.isBlank(v)) {
				// Always passes the current counter, so lines land in consecutive slots in call
				// order.
				this.addAddressBlock(this.i, v.toUpperCase());
			}
		}
		
		/** Sets the address block field at the given index */
		private void addAddressBlock(int i, String v) {
			// Indexes outside 1 to 9 hit the default branch, and the value is discarded without
			// error.
			switch (i) {
				case 1: this.addressBlock1 = v; break;
				case 2: this.addressBlock2 = v; break;
				case 3: this.addressBlock3 = v; break;
				case 4: this.addressBlock4 = v; break;
				case 5: this.addressBlock5 = v; break;
				case 6: this.addressBlock6 = v; break;
				case 7: this.addressBlock7 = v; break;
				case 8: this.addressBlock8 = v; break;
				case 9: this.addressBlock9 = v; break;
				default: break;
			}
			// Increments the parameter, which shadows the field, not the field itself.
			i++;
			// Example: with the counter at 1, adding "12 MAIN ST" fills slot 1 and the counter
			// becomes 2. After nine lines the counter is 10, and a tenth line is dropped while the
			// counter moves to 11.
			this.i = i > this.i ? i : this.i;  // Always sets the counter to the max i value used
		}		
	}
	
	/**
	 * Class containing the poBox Only Delivery Zone fields 
	 */
	public class PoBoxOnlyDeliveryField { 
		/**
		 * Written under POBoxOnlyDeliveryZone when the group is present.
		 */
		public String poBoxOnlyDeliveryZone;
		public void fill(Map m) {
			m.put("POBoxOnlyDeliveryZone", this.poBoxOnlyDeliveryZone);
		}
	}
	
	
	/**
	 * Class containing the summary fields 
	 */
	public class SummaryFields {
		/**
		 * Summary values with no fill method, so Output.fill never writes them.
		 */
		public String status;
		public String confidence;
		public String couldNotValidate;
		public String postalCodeResult;
		public String processedBy;
		/**
		 * Starts true, so a new summary reports the record as processed until this is set to
		 * false.
		 */
		public boolean wasProcessed = true;
	}
	
}
